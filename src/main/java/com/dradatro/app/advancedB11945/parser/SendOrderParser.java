/*
 * Submits a filled-in appointment form for a member and module and reads the server's
 * acknowledgement into an EntityAddComment. The form content travels as a single string in the
 * Form field.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityAddComment;

/**
 * 预约下单解析类
 *
 */
public class SendOrderParser extends AbstractBaseParser {

	private String appId;
	private String MemBerId;
	private String moduleId;
	private String Form = "App";

	private String packageName = "App";
	private String className = "APPOINTMENT_SEND";

	public SendOrderParser(String appId, String moduleId, String Form,
			String MemBerId) {
		this.appId = appId;
		this.moduleId = moduleId;
		this.Form = Form;
		this.MemBerId = MemBerId;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		// Form is inserted between quotes exactly as passed, with no escaping done here. The field
		// MemBerId is sent under the key MemberId.
		String js = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"AppId\":\"" + appId + "\",\"Form\":\""
				+ Form + "\",\"ModuleId\":\"" + moduleId + "\",\"MemberId\":\""
				+ MemBerId + "\",\"CheckStr\":\""
				+ key.getChecksum(packageName, className) + "\"}";

		return js + "";
	}

	/**
	 * json解析
	 */
	@Override
	public BaseEntity jsonParser(String jsonString) {
		EntityAddComment bean = null;
		try {
			// On a binding failure the method returns null, not an empty entity.
			bean = JSON.parseObject(jsonString, EntityAddComment.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

}
