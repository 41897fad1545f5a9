/*
 * Builds the request body for an order payment call and turns the reply into an
 * UpdatePayOrderBean. The constructors store the app, member and order ids. getSendJson joins them
 * with the fixed Pack and Class values and a checksum from Key. jsonParser hands the reply text
 * straight to fastjson.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.bean.UpdatePayOrderBean;

/**
 * @Description:付款之前信息
 */
public class Product_Order_pay_Parse extends AbstractBaseParser {
	private String app_id;
	private String memberid;
	private String orderid;
	/**
	 * Stays empty unless the four-argument constructor supplies a pay type, so the PayType key is
	 * always sent, possibly with an empty value.
	 */
	private String PayType = "";

	private String className = "ORDER_PAY";
	private String packageName = "App";

	public Product_Order_pay_Parse(String app_id, String memberid, String orderid) {
		this.app_id = app_id;
		this.memberid = memberid;
		this.orderid = orderid;
	}

	public Product_Order_pay_Parse(String app_id, String memberid, String orderid, String paytype) {
		this.app_id = app_id;
		this.memberid = memberid;
		this.orderid = orderid;
		this.PayType = paytype;

	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		// The checksum is computed from the two fixed strings Pack and Class alone, not from any
		// order data.
		String keyMap = key.getChecksum(packageName, className);
		// Each value is concatenated between quotes as it is, so a null field becomes the text
		// null, e.g. "OrderId":"null".
		String s = "{\"Pack\":\"" + packageName + "\",\"Class\":\"" + className + "\",\"MemberId\":\"" + memberid
				+ "\",\"AppId\":\"" + app_id + "\",\"OrderId\":\"" + orderid + "\",\"PayType\":\"" + PayType
				+ "\",\"CheckStr\":\"" + keyMap + "\"}";
		return "" + s;
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		return JSON.parseObject(parser, UpdatePayOrderBean.class);
	}
}
