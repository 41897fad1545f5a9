/*
 * Builds the appointment-form list request for one module page and turns the server's reply into
 * an OrderListBean. A caller sends the text from getSendJson, then passes the reply, which must be
 * a bare JSON array, to jsonParser.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.OrderBean;
import com.dradatro.app.advancedB11945.bean.OrderListBean;

import java.util.List;

/**
 * 预约下单解析类
 *
 */
public class Order_parser extends AbstractBaseParser {
	private String appid = "";
	private String Size = "10";
	private String Page = "1";
	private String ModuleId = "";

	private List<OrderBean> list;
	private String packageName = "App";
	private String className = "APPOINTMENT_FORM";

	public Order_parser(String appid, String ModuleId, String Page, String Size) {

		this.appid = appid;
		this.ModuleId = ModuleId;
		this.Page = Page;
		this.Size = Size;

	}

	@Override
	public String getSendJson() {

		Key key = new Key();
		// Page and Size go in as quoted strings, so Page "2" with Size "10" gives
		// "Page":"2","Size":"10". CheckStr is computed by Key from the pack and class names, not
		// from the request values.
		String js = "{\"Pack\":\"" + this.packageName + "\",\"AppId\":\""
				+ this.appid + "\",\"Class\":\"" + this.className
				+ "\",\"ModuleId\":\"" + this.ModuleId + "\",\"Page\":\""
				+ this.Page + "\",\"Size\":\"" + this.Size
				+ "\",\"CheckStr\":\""
				+ key.getChecksum(this.packageName, this.className) + "\"}";

		return js + "";
	}

	/**
	 * json解析
	 */
	@Override
	public BaseEntity jsonParser(String jsonString) {

		OrderListBean bean = new OrderListBean();
		try {
			// The reply must be a top-level JSON array of OrderBean objects. Because list is a
			// field, a failed parse leaves the bean holding whatever an earlier call stored, or
			// null on the first call.
			list = JSON.parseArray(jsonString, OrderBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		bean.setOrder_list(list);

		return bean;
	}

}
