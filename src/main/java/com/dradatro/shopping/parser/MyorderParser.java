/*
 * Requests the ORDER_LIST class for one member of one app and wraps the orders in the reply in a
 * MyOrderList.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.bean.MyOrder;
import com.dradatro.shopping.bean.MyOrderList;

import java.util.List;

public class MyorderParser extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "ORDER_LIST";
	private String appid;
	private String memberid;

	public MyorderParser(String appid, String memberid) {
		super();
		this.appid = appid;
		this.memberid = memberid;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		String Check = key.getChecksum(packageName, className);
		// AppId and MemberId go between quotes as given, with no escaping.
		String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"AppId\":\"" + appid
				+ "\",\"MemberId\":\"" + memberid + "\",\"CheckStr\":\""
				+ Check + "\"}";
		return json + "";
	}

	@Override
	public BaseEntity jsonParser(String respons) {
		List<MyOrder> list = null;
		MyOrderList myOrderList = new MyOrderList();
		try {
			// The whole reply is read as a top-level JSON array of MyOrder objects, not as an
			// object that holds a list. Any exception is printed and leaves list null, so
			// MyOrderList gets null and not an empty list.
			list = JSON.parseArray(respons, MyOrder.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		myOrderList.setList(list);
		return myOrderList;
	}

}
