/*
 * Requests one page of comments for a content item and reads the reply as a list. getSendJson
 * sends ModuleId, MenuId, ContentId, Page and Size under class "COMMENT_LIST" with a CheckStr from
 * Key. jsonParser expects a JSON array of EntityComment and wraps it in EntityComments.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityComment;
import com.dradatro.app.advancedB11945.bean.EntityComments;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;

import java.util.ArrayList;

/**
 * @Description:商品点评
 */
public class ShopProductDianpingParser extends AbstractBaseParser {
	private String ModuleId;
	private String MenuId;
	private String contentId;
	private String Page;
	private String Size;

	private String className = "COMMENT_LIST";
	private String packageName = "App";

	public ShopProductDianpingParser(String ModuleId,String MenuId,String contentId,String Page,String Size) {
		this.ModuleId = ModuleId;
		this.MenuId = MenuId;
		this.contentId = contentId;
		this.Page = Page;
		this.Size = Size;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		String keyMap = key.getChecksum(packageName, className);
		// No field is escaped, and Page and Size are sent as quoted strings, for example
		// "Page":"1","Size":"10".
		String s = "{\"Pack\":\"" + packageName + "\",\"Class\":\"" + className + "\",\"ModuleId\":\"" + ModuleId
			+ "\",\"MenuId\":\"" + MenuId + "\",\"ContentId\":\"" + contentId + "\",\"Page\":\"" + Page
			+ "\",\"Size\":\"" + Size + "\",\"CheckStr\":\"" + keyMap + "\"}";

		return "" + s;
	}

	@Override
	public BaseEntity jsonParser(String parser) {

		EntityComments list = new EntityComments();
		ArrayList<EntityComment> comments = null;
		
			// If parsing throws, the stack trace is printed and comments stays null.
			try {
				
				comments = (ArrayList<EntityComment>) JSON.parseArray(parser, EntityComment.class);
			} catch (Exception e) {
			
				e.printStackTrace();
			}
		
		// An EntityComments is always returned, even after a failed parse, so callers must check
		// its comment list for null.
		list.setComments(comments);
		return list;
	}
}
