/*
 * Builds the GROUPORDER_CREATE request that places a group-buying order, and maps the reply to a
 * bean that PayType selects. getSendJson escapes the scalar values through quote but puts the
 * goods list and the form text in unchanged. jsonParser checks PayType again to choose the result
 * type, so the same instance must be used for both calls.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.bean.OrderMsgBean;
import com.dradatro.shopping.bean.UpdatePayBean;

import org.json.JSONObject;

public class GroupOrderCreateParse extends AbstractBaseParser{
	
	private String goods;
	private String paymoney;
	private String truename;
	private String mobile;
	private String memberid;
	private String address;
	private String consignee;
	/**
	 * The only constructor overwrites the Remark and PayType defaults, so the caller always
	 * decides both values.
	 */
	private String Remark = "[]";
	private String app_id = "";
	private String packageName = "App";
	private String className = "GROUPORDER_CREATE";
	private String PayType = "1";
	
	
	public GroupOrderCreateParse(String app_id, String PayType, String paymoney,
			String memberid, String address, String consignee, String mobile, 
			String truename, String list, String Remark) {
		super();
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
	}


	@Override
	public String getSendJson() {
		Key key = new Key();
		String Check = key.getChecksum(packageName, className);
		
		// GoodsList and Form are inserted as raw JSON, not as strings
		String json = "{\"Pack\":\""
			+ packageName
			+ "\",\"Class\":\""
			+ className
			+ "\",\"AppId\":"
			+ quote(app_id)
			+ ",\"PayType\":"
			+ quote(PayType)
			+ ",\"MemberId\":"
			+ quote(memberid)
			+ ",\"Paymoney\":"
			+ quote(paymoney)
			+ ",\"TrueName\":"
			+ quote(truename)
			+ ",\"Mobile\":"
			+ quote(mobile)
			+ ",\"Consignee\":"
			+ quote(consignee)
			+ ",\"GoodsList\":"
			+goods
			+ ",\"Address\":"
			+ quote(address)
			+ ",\"Form\":"
			+ Remark
			+ ",\"CheckStr\":\"" + Check + "\"}";
	return json + "";

	}

	/**
	 * JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and control
	 * characters. A null value first becomes the text null, so it is sent as the string "null" and
	 * not as a JSON null.
	 */
	private static String quote(String value) {
		return JSONObject.quote(String.valueOf(value));
	}

	@Override
	public BaseEntity jsonParser(String respons) {
		BaseEntity bean = null;
		// A PayType of "1", in any case, reads the reply as UpdatePayBean. Every other value reads
		// it as OrderMsgBean.
		if (PayType.equalsIgnoreCase("1")) {
			bean = new UpdatePayBean();
			bean = JSON.parseObject(respons, UpdatePayBean.class);
		} else {
			bean = new OrderMsgBean();
			bean = JSON.parseObject(respons, OrderMsgBean.class);
		}
		return bean;
	}

}
