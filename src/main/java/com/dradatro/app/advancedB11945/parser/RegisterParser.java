/*
 * Sends a user registration request with app id, mobile number, password and an optional
 * recommender, and binds the reply to a RegisterBean.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.RegisterBean;

public class RegisterParser extends AbstractBaseParser {

	private String appId;
	private String mobile;
	private String password;
	private String recommend = "";

	private String packageName = "App";
	private String className = "USER_REGISTER";

	/**
	 * Without a recommender, Recommend is sent as an empty string from the field's default.
	 */
	public RegisterParser(String appId, String mobile, String password) {
		this.appId = appId;
		this.mobile = mobile;
		this.password = password;
	}

	public RegisterParser(String appId, String mobile, String password,
			String recommend) {
		this.appId = appId;
		this.mobile = mobile;
		this.password = password;
		this.recommend = recommend;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		// Each value is placed between quotes exactly as given. CheckStr is derived from the pack
		// and class names, not from the user data.
		String js = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"AppId\":\"" + appId + "\",\"Mobile\":\""
				+ mobile + "\",\"Password\":\"" + password
				+ "\",\"Recommend\":\"" + recommend + "\",\"CheckStr\":\""
				+ key.getChecksum(packageName, className) + "\"}";

		return js + "";
	}

	@Override
	public BaseEntity jsonParser(String jsonString) {

		RegisterBean bean = null;
		try {
			// A reply that fails to bind yields null rather than an empty bean, so callers must
			// check for null.
			bean = JSON.parseObject(jsonString, RegisterBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

}
