/*
 * Builds the request for one order's details and parses the reply into an OrderDetailList.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.bean.OrderDetailList;

public class MyorderDetailParser extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "ORDER_INFO";
	private String orderid;
	public MyorderDetailParser(String orderid) {
		super();
		this.orderid = orderid;
	}
	@Override
	public String getSendJson() {
		Key key = new Key();
		String Check = key.getChecksum(packageName, className);
	    // The order id is placed between literal quotes exactly as given, so it must not contain
	    // quotes or backslashes. The checksum again uses only the package and class names.
	    String json="{\"Pack\":\""+packageName+"\",\"Class\":\""+className+"\",\"OrderId\":\""+orderid+"\",\"CheckStr\":\""+Check+"\"}";
		return json+"";
	}

	@Override
	public BaseEntity jsonParser(String respons) {
		return JSON.parseObject(respons,OrderDetailList.class);
	}

}
