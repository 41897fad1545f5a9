/*
 * Builds the user login request and reads the reply. getSendJson escapes the user name and
 * password into the JSON text and adds a checksum from the fixed pack and class names. jsonParser
 * maps the whole reply to a LoginListBean and, separately, its Info object to a LoginBean, then
 * attaches the LoginBean to the LoginListBean.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LoginBean;
import com.dradatro.app.advancedB11945.bean.LoginListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登陆
 * @param appId    应用ID
 * @param mobile 用户名     
 * @param password    密码
 * 
 * */
public class LoginParser extends AbstractBaseParser{
	private String packageName = "App";
	private String className = "USER_LOGIN";
	private String mobile;
	private String password;
	private String appId;
	@Override
	public String getSendJson() {
		Key key = new Key();
		StringBuilder sb = new StringBuilder();
		sb.append("{\"Pack\":\"" + packageName 
				+ "\",\"Class\":\"" + className 
				+ "\",\"AppId\":\"" + appId 
				+ "\",\"UserName\":\"" + escape(mobile) 
				+ "\",\"Password\":\"" + escape(password) 
				+ "\",\"CheckStr\":\"" + key.getChecksum(packageName, className) + "\"}");
		return sb.toString();
	}

	private static String escape(String value) {
		String quoted = JSON.toJSONString(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}

	public LoginParser(String appId ,String mobile,String password){
		this.appId = appId;
		this.mobile = mobile;
		this.password = password;
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		LoginListBean bean=null;
		LoginBean bea = null;
		// A reply without an Info object, or with Info that is not an object, only prints the
		// exception. bea then stays null and is set on the bean as null.
		try {
			JSONObject jo_1 = new JSONObject(parser);
			JSONObject jo_2 = jo_1.getJSONObject("Info");
			bea= JSON.parseObject(jo_2.toString(), LoginBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			bean = JSON.parseObject(parser, LoginListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		bean.setBean(bea);
		return bean;
	}
}
