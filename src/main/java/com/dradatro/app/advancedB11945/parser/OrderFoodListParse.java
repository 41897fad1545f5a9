/*
 * Builds the RESERVE_LIST query for food reservations, with sort type, price sort, module and
 * class ids, page, app id and member id, logs it through Debug.out, and maps the reply object into
 * a MainShoppingBean. The reply's PClass and SClass arrays become PclassBean lists, List becomes
 * GoodsBean items and BannerList becomes BannerListBean entries, each read with org.json and
 * converted with fastjson.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.tool.Debug;
import com.dradatro.shopping.bean.GoodsBean;
import com.dradatro.shopping.bean.MainShoppingBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美食预订筛选/列表(移动统一)
 * 
 */
public class OrderFoodListParse extends AbstractBaseParser {

	private String classid;
	private String page = "1";
	/**
	 * Size is not a constructor argument and is assigned nowhere else in this class, so every
	 * request asks for pages of 10.
	 */
	private String Size = "10";
	private String packageName = "App";
	private String className = "RESERVE_LIST";
	private String moduleid = "";
	/**
	 * These defaults, like page and moduleid, are replaced by the constructor even when it is
	 * passed null.
	 */
	private String SortType = "ViewCount";
	private String PriceSort = "1";
	private String appId, MemberId;

	public OrderFoodListParse(String moduleid, String PriceSort,
			String classid, String page, String SortType, String appId,
			String MemberId) {
		this.PriceSort = PriceSort;
		this.classid = classid;
		this.page = page;
		this.moduleid = moduleid;
		this.SortType = SortType;
		this.appId = appId;
		this.MemberId = MemberId;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		// The checksum is taken from the pack and class names only, so two queries that differ in
		// page or sort carry the same CheckStr.
		String keyMap = key.getChecksum(packageName, className);
		final StringBuilder sb = new StringBuilder();
		// For page "2" and PriceSort "1", the body carries "PriceSort":"1","Page":"2","Size":"10"
		// between ClassId and AppId.
		sb.append("{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"SortType\":\"" + SortType
				+ "\",\"ModuleId\":\"" + moduleid + "\",\"ClassId\":\""
				+ classid + "\",\"PriceSort\":\"" + PriceSort + "\",\"Page\":\""
				+ page + "\",\"Size\":\"" + Size + "\",\"AppId\":\"" + appId
				+ "\",\"MemberId\":\"" + MemberId + "\",\"CheckStr\":\""
				+ keyMap + "\"}");
		Debug.out(sb.toString());
		return sb.toString();
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		MainShoppingBean mMainShoppingBean = new MainShoppingBean();
		List<GoodsBean> advisementItems = null;
		// The lists are locals, so each call starts from null and a key missing from this reply
		// leaves its setter with null.
		List<PclassBean> plist = null, slist = null;
		List<BannerListBean> bann_list1 = null;
		JSONObject jo = null;
		try {
			jo = new JSONObject(parser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 1
		try {
			JSONArray pArray = jo.getJSONArray("PClass");
			String pClass = pArray.toString();
			plist = JSON.parseArray(pClass, PclassBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 2
		try {
			JSONArray sArray = jo.getJSONArray("SClass");
			String sClass = sArray.toString();
			slist = JSON.parseArray(sClass, PclassBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 3
		try {
			JSONArray listArray = jo.getJSONArray("List");
			String listClass = listArray.toString();
			advisementItems = JSON.parseArray(listClass, GoodsBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 4
		try {
			JSONArray bannArray = jo.getJSONArray("BannerList");
			String bannClass = bannArray.toString();
			bann_list1 = JSON.parseArray(bannClass, BannerListBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mMainShoppingBean.setPclass(plist);
		mMainShoppingBean.setBanner_list(bann_list1);
		mMainShoppingBean.setSclass(slist);
		mMainShoppingBean.setmGoodslistBean(advisementItems);
		return mMainShoppingBean;
	}
}
