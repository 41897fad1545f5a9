/*
 * Queries the ORDER_STATUS class for one order of a member and returns a Status that holds only
 * the reply's Ret value.
 */
package com.dradatro.shopping.parser;

import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.bean.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class MyorderstateParser extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "ORDER_STATUS";
	private String app_id;
	private String memberid;
	private String orderid;

	/**
	 * The arguments come in the order memberid, orderid, app_id, which is not the order in which
	 * they are sent.
	 */
	public MyorderstateParser(String memberid, String orderid,String app_id) {
		super();
		this.memberid = memberid;
		this.orderid = orderid;
		this.app_id = app_id;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		String Check = key.getChecksum(packageName, className);
		// Values are quoted but not escaped, in the order AppId, MemberId, OrderId, CheckStr.
		String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"AppId\":\"" + app_id
				+ "\",\"MemberId\":\"" + memberid + "\",\"OrderId\":\""
				+ orderid + "\",\"CheckStr\":\"" + Check + "\"}";
		return json + "";
	}

	@Override
	public BaseEntity jsonParser(String respons) {
		// Ret stays empty when the reply is not a JSON object or has no readable Ret key. setRet
		// then gets "" and not null, so a caller cannot tell a failed parse from an empty Ret.
		String start_tag = "";
		Status status = new Status();
		try {
			JSONObject jo = new JSONObject(respons);
			start_tag = jo.getString("Ret");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		status.setRet(start_tag);
		return status;
	}

}
