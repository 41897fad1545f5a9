/*
 * Sends a member's profile details and maps the reply onto an EntityAddComment. getSendJson builds
 * the JSON text by concatenation, passing Name and Email through escapeJson and inserting the
 * other values as given. jsonParser returns the mapped bean, or null when fastjson throws.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityAddComment;

/**
 * 完善个人信息
 */
public class MineSelf_InfoParser extends AbstractBaseParser{

	private String packageName = "App";
	private String className = "IMPROVE_MEMBER_INFO";
	private String appId,Mobile,MemberId,Name,Sex,Email;
	
	public MineSelf_InfoParser(String appId,String Mobile,String MemberId,String Name
			,String Sex,String Email){
		this.appId = appId;
		this.Mobile = Mobile;
		this.MemberId = MemberId;
		this.Name = Name;
		this.Email = Email;
		this.Sex = Sex;
	}
	
	@Override
	public String getSendJson() {
		Key key = new Key();
		// Keys go out in the order Pack, Class, AppId, Mobile, MemberId, Name, Email, Sex,
		// CheckStr; the checksum covers only the pack and class names.
		String s = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"AppId\":\"" + appId + "\",\"Mobile\":\"" + Mobile + "\",\"MemberId\":\""
				+ MemberId + "\",\"Name\":\"" + escapeJson(Name) + "\",\"Email\":\""
				+ escapeJson(Email) + "\",\"Sex\":\"" + Sex + "\"," + "\"CheckStr\":\""
				+ key.getChecksum(packageName, className) + "\"}";
		return s + "";
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		EntityAddComment bean = null;
		try {
			// Any exception here is caught and leaves bean null, so callers must handle a null
			// result.
			bean = JSON.parseObject(parser, EntityAddComment.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

}
