/*
 * Posts a member's comment, a title and a body, on a content item and reads the server's reply.
 * getSendJson builds the JSON under class "COMMENT_SEND" with a CheckStr from Key, and jsonParser
 * maps the reply to a RegisterBean.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.RegisterBean;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;

/**
 * @Description:商品点评发出
 */
public class ShopProductDianpingSendParser extends AbstractBaseParser {
	private String contentid;
	private String memberid;
	private String title;
	private String content;
	private String ModuleId;
	private String MenuId;

	private String className = "COMMENT_SEND";
	private String packageName = "App";

	/**
	 * Arguments come in this order: ModuleId, MenuId, content id, title, content and member id.
	 */
	public ShopProductDianpingSendParser(String ModuleId,String MenuId, String contentid,String title, String content,String memberid) {
		this.ModuleId = ModuleId;
		this.MenuId = MenuId;
		this.contentid = contentid;
		this.title = title;
		this.content = content;
		this.memberid = memberid;
		
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		String keyMap = key.getChecksum(packageName, className);
		// Only Title and Content go through escapeJson; the id fields are inserted unchanged.
		String s = "{\"Pack\":\"" + packageName + "\",\"Class\":\"" + className + "\",\"ModuleId\":\"" + ModuleId
				+ "\",\"MenuId\":\"" + MenuId + "\",\"ContentId\":\"" + contentid + "\",\"Title\":\"" + escapeJson(title)
				+ "\",\"Content\":\"" + escapeJson(content) + "\",\"MemberId\":\"" + memberid + "\",\"CheckStr\":\"" + keyMap + "\"}";

		return "" + s;
	}

	@Override
	public BaseEntity jsonParser(String parser) {

		RegisterBean bean = null;
		
			// If parsing throws, the stack trace is printed and null is returned in place of a
			// bean.
			try {
				bean = JSON.parseObject(parser, RegisterBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		return bean;

	}
}
