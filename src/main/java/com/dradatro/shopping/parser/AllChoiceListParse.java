/*
 * Requests a page of goods for the GOODS_LIST class and turns the reply into a MainShoppingBean.
 * The constructor fixes the module, class, sort, page and display options, and getSendJson joins
 * them with a checksum from Key into a flat JSON object. jsonParser reads the reply with org.json,
 * then hands the text of each of four arrays to fastjson to map into beans. Each array is read in
 * its own try block, so a missing key leaves only that list null.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.app.advancedB11945.tool.Debug;
import com.dradatro.shopping.bean.GoodsBean;
import com.dradatro.shopping.bean.MainShoppingBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllChoiceListParse extends AbstractBaseParser {

	private String packageName = "App";
	private String className = "GOODS_LIST";
	private String classid = "";
	private String moduleid = "";
	private String page = "1";
	/**
	 * The page size is fixed at ten, and no constructor argument changes it.
	 */
	private String Size = "10";
	private String ShowClass = "1";

	private String Sort = "0";

	public AllChoiceListParse(String moduleId, String sort, String classId,
			String page, String showClass) {

		super();
		Sort = sort;
		this.classid = classId;
		this.page = page;
		ShowClass = showClass;
		this.moduleid = moduleId;
	}

	@Override
	public String getSendJson() {

		Key key = new Key();
		// The checksum depends only on the package and class names, so it is the same for every
		// page and filter.
		String keyMap = key.getChecksum(packageName, className);
		StringBuilder sb = new StringBuilder();
		// Values are inserted without escaping. For example, module 3, sort 0, an empty class,
		// page 2 and showClass 1 give ModuleId 3, ClassId empty, Sort 0, Page 2 and Size 10 in the
		// body.
		sb
				.append("{\"Pack\":\"" + packageName + "\",\"Class\":\""
						+ className + "\",\"ShowClass\":\"" + ShowClass
						+ "\",\"ModuleId\":\"" + moduleid + "\",\"ClassId\":\""
						+ classid + "\",\"Sort\":\"" + Sort + "\",\"Page\":\""
						+ page + "\",\"Size\":\"" + Size + "\",\"CheckStr\":\""
						+ keyMap + "\"}");
		Debug.out(sb.toString());
		return sb.toString();
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		MainShoppingBean mMainShoppingBean = new MainShoppingBean();

		List<GoodsBean> advisementItems = null;

		List<PclassBean> plist = null;
		List<PclassBean> slist = null;
		List<BannerListBean> bann_list1 = null;

		JSONObject jo = null;
		try {
			jo = new JSONObject(parser.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONArray pArray;
		try {
			// A missing PClass key throws JSONException here, which is caught, so the remaining
			// arrays are still read.
			pArray = jo.getJSONArray("PClass");
			String pClass = pArray.toString();
			plist = JSON.parseArray(pClass, PclassBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			// SClass entries are mapped to the same PclassBean type as PClass.
			JSONArray sArray = jo.getJSONArray("SClass");
			String sClass = sArray.toString();
			slist = JSON.parseArray(sClass, PclassBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray listArray = jo.getJSONArray("List");
			String listClass = listArray.toString();
			advisementItems = JSON.parseArray(listClass, GoodsBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray bannArray = jo.getJSONArray("BannerList");
			String bannClass = bannArray.toString();
			bann_list1 = JSON.parseArray(bannClass, BannerListBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		mMainShoppingBean.setPclass(plist);
		mMainShoppingBean.setBanner_list(bann_list1);
		mMainShoppingBean.setSclass(slist);
		mMainShoppingBean.setmGoodslistBean(advisementItems);

		return mMainShoppingBean;
	}


}
