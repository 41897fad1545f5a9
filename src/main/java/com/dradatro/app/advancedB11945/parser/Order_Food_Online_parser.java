/*
 * Builds the RESERVE_FORM request from an app id and module id and maps the reply, a top-level
 * JSON array, into OrderBean entries wrapped in an OrderListBean.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.OrderBean;
import com.dradatro.app.advancedB11945.bean.OrderListBean;

import java.util.List;

public class Order_Food_Online_parser extends AbstractBaseParser{

	private List<OrderBean> list;
	private String appid="",ModuleId="";
	private String packageName = "App";
	private String className = "RESERVE_FORM";

	public Order_Food_Online_parser(String appid,String ModuleId){
		this.appid=appid;
		this.ModuleId=ModuleId;
		}
	
	@Override
	public String getSendJson() {
		Key key = new Key();
		String s = "{\"Pack\":\"" + packageName + "\",\"AppId\":\"" + appid + "\",\"Class\":\""
				+ className + "\",\"ModuleId\":\""+ModuleId+"\"," + "\"CheckStr\":\""
				+ key.getChecksum(packageName, className) + "\"}";
		return s + "";
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		OrderListBean bean = new OrderListBean();
		try {
			// The list is a field, so on a parse failure the trace is printed and the previous
			// call's list, or null, is returned.
			list = JSON.parseArray(parser,OrderBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		bean.setOrder_list(list);
		return bean;
	}

}
