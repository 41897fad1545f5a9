/*
 * Builds the MSG_LIST request from an app id and member id and maps the reply, a top-level JSON
 * array, into MsgListBean entries wrapped in a MsgBean.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MsgBean;
import com.dradatro.app.advancedB11945.bean.MsgListBean;

import java.util.List;

public class MyMsgParser extends AbstractBaseParser {

	private String packageName = "App";
	private String className = "MSG_LIST";
	private String appId;
	private String memberId;

	public MyMsgParser(String appId, String memberId) {
		this.appId = appId;
		this.memberId = memberId;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		String s = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"AppId\":\"" + appId + "\",\"MemberId\":\""
				+ memberId + "\",\"CheckStr\":\""
				+ key.getChecksum(packageName, className) + "\"}";
		return s + "";
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		MsgBean bean = new MsgBean();
		List<MsgListBean> comments = null;
		try {
			// Any parse exception is printed and comments stays null, so the returned MsgBean then
			// holds a null list rather than an empty one.
			comments = JSON.parseArray(parser, MsgListBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		bean.setMsglistBean(comments);
		return bean;
	}

}
