/*
 * Builds the RESERVEORDER_INFO request for one order id and maps the reply object into an
 * OrderFoodOnlineBean. The top-level fields are bound by fastjson first; the Goods and ReserveInfo
 * arrays are then parsed separately into GoodsOnlineBean and ReserveInfoBean lists and set on that
 * same bean.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.GoodsOnlineBean;
import com.dradatro.app.advancedB11945.bean.OrderFoodOnlineBean;
import com.dradatro.app.advancedB11945.bean.ReserveInfoBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要预订的网上预订详情
 * 
 */
public class Order_Food_Online_detail_Parse extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "RESERVEORDER_INFO";
	private String OrderId = "";

	public Order_Food_Online_detail_Parse(String OrderId) {
		this.OrderId = OrderId;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		String keyMap = key.getChecksum(packageName, className);
		String s = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"OrderId\":\"" + OrderId
				+ "\",\"CheckStr\":\"" + keyMap + "\"}";
		return s + "";

	}

	@Override
	public BaseEntity jsonParser(String parser) {
		OrderFoodOnlineBean bean = new OrderFoodOnlineBean();
		List<GoodsOnlineBean> list_Goods = null;
		List<ReserveInfoBean> list_ReserveInfo = null;
		JSONObject jo = null;
		try {
			jo = new JSONObject(parser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply is re-serialised from the org.json object and bound as a whole, replacing the
		// empty bean created above.
		bean = JSON.parseObject(jo.toString(), OrderFoodOnlineBean.class);
		try {
			JSONArray listArray = jo.getJSONArray("Goods");
			String listClass = listArray.toString();
			list_Goods = JSON.parseArray(listClass, GoodsOnlineBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONArray bannArray = jo.getJSONArray("ReserveInfo");
			String bannClass = bannArray.toString();
			list_ReserveInfo = JSON.parseArray(bannClass, ReserveInfoBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// These setters run after the whole-object binding, so their values win for these two
		// lists; a missing array key gives null here.
		bean.setList_Goods(list_Goods);
		bean.setList_ReserveInfo(list_ReserveInfo);
		return bean;

	}
}
