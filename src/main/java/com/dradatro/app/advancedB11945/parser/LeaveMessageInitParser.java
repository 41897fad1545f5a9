/*
 * Builds the request for a paged message-board listing and turns the reply into a list of
 * comments. The constructor stores the app, page, size, module and member values. getSendJson
 * joins them into a flat JSON object and adds a checksum made from the fixed pack and class names.
 * jsonParser reads the reply as an array of EntityComment.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityComment;
import com.dradatro.app.advancedB11945.bean.EntityComments;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言板初始化
 * @param Page 所查询的页数
 * @param Size  每页显示的数量
 * @param AppId 应用ID
 * @param ModuleId 模块ID
 *
 */
public class LeaveMessageInitParser  extends AbstractBaseParser{
	private String packageName = "App";
	private String className="MSG_BOARD";
	private String Page="1";
	private String Size="10";
	private String ModuleId="";
	private String MemberId="";
	private String appId;
	
	@Override
	public String getSendJson() {
		Key key = new Key();
		StringBuilder sb = new StringBuilder();
		// Each value is placed between quotes as it is, so every field goes out as a JSON string;
		// for example, Page "1" becomes "Page":"1".
		sb.append("{\"Pack\":\"" + packageName 
				+ "\",\"ModuleId\":\"" + ModuleId 
				+ "\",\"Class\":\""+ className 
				+ "\",\"AppId\":\""+ appId 
				+ "\",\"Page\":\""+ Page
				+ "\",\"Size\":\""+ Size
				+ "\",\"MemberId\":\""+ MemberId
				+ "\",\"CheckStr\":\"" + key.getChecksum(packageName, className) + "\"}");
		return sb.toString();
	}
	public LeaveMessageInitParser(String appId,String Page,String Size,String ModuleId,String MemberId){
		this.Page =Page;
		this.Size =Size;
		this.appId =appId;
		this.ModuleId=ModuleId;
		this.MemberId=MemberId;
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		EntityComments list = new EntityComments();
		List<EntityComment> comments = null;
		try {
			// If parsing throws, the trace is printed and comments stays null, so the returned
			// wrapper is still non-null but holds a null list.
			comments = (ArrayList<EntityComment>) JSON.parseArray(parser, EntityComment.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		list.setComments(comments);
		return list;
	}

}
