/*
 * Builds the request body for creating an order and turns the server's reply into a result bean.
 * The constructor takes every order value, including the pay type, and getSendJson joins them into
 * one JSON string under pack "App" and class "COMPANYORDER_CREATE", with a CheckStr from Key. The
 * pay type given at construction also decides, in jsonParser, which bean the reply becomes.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.bean.OrderMsgBean;
import com.dradatro.shopping.bean.UpdatePayBean;

/**
 * @Description:创建订单
 */
public class Product_ORDER_Creat_Parse extends AbstractBaseParser {
	private String app_id = "YOUR_APP_ID";
	private String paymoney;
	private String memberid;
	private String address;
	private String truename;
	private String consignee;
	private String mobile;
	private String goods;
	private String Remark;
	private String PayType = "1";
	private String companyid;

	private String className = "COMPANYORDER_CREATE";
	private String packageName = "App";

	/**
	 * The goods argument is named list and is stored in goods; it must already be JSON array text,
	 * since getSendJson inserts it unquoted.
	 */
	public Product_ORDER_Creat_Parse(String app_id,String PayType,String paymoney,String memberid,String address,String consignee,
			String mobile,String truename,String list,String Remark,String companyid) {
		this.app_id = app_id;
		this.paymoney = paymoney;
		this.memberid = memberid;
		this.address = address;
		this.consignee = consignee;
		this.mobile = mobile;		
		this.truename = truename;
		this.goods = list;
		this.Remark = Remark;
		this.PayType = PayType;
		this.companyid=companyid;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		// The checksum comes only from the pack and class names, so it is the same for every order
		// this class builds.
		String keyMap = key.getChecksum(packageName, className);
		// GoodsList is already a JSON array and is inserted without quotes
		String s = "{\"Pack\":\"" + packageName + "\",\"Class\":\"" + className + "\",\"AppId\":\"" + app_id
				+ "\",\"PayType\":\"" + PayType  + "\",\"MemberId\":\"" + memberid + "\",\"CompanyId\":\"" + companyid + "\",\"Paymoney\":\"" + paymoney
				+ "\",\"TrueName\":\"" + escapeJson(truename) + "\",\"Mobile\":\"" + escapeJson(mobile) + "\",\"Consignee\":\"" + escapeJson(consignee)
				+ "\",\"GoodsList\":" + goods + ",\"Address\":\"" + escapeJson(address) + "\",\"Remark\":\"" + escapeJson(Remark) + "\",\"CheckStr\":\""
				+ keyMap + "\"}";

		return "" + s;
	}

	@Override
	public BaseEntity jsonParser(String parser) {

		BaseEntity entity;
		   // The match ignores case, so a PayType of "1" gives an UpdatePayBean and any other
		   // value, such as "2", gives an OrderMsgBean.
		   if (PayType.equalsIgnoreCase("1")) {
			UpdatePayBean paybean = new UpdatePayBean();
					paybean = JSON.parseObject(parser, UpdatePayBean.class);
		  entity = paybean;
		} else {
			OrderMsgBean bean = new OrderMsgBean();
					bean = JSON.parseObject(parser, OrderMsgBean.class);
	        entity = bean;
		}
		return entity;

	}
}
