/*
 * Requests one page of the GROUPGOODS_LIST class and turns the reply into a MainShoppingBean.
 * getSendJson builds the request text from the fields that a constructor set, plus a checksum from
 * Key. jsonParser reads the reply's PClass, SClass, List and BannerList arrays into lists on the
 * bean. The class has no setters for these fields, so asking for a different page or category
 * means building a new parser.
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

public class GroupBuyingListParse extends AbstractBaseParser {

	/**
	 * Page and Size are sent as strings. Size stays "10" in every constructor, and page stays "1"
	 * unless the four-argument constructor sets it.
	 */
	private String page = "1";
	private String Size = "10";
	private String packageName = "App";
	private String className = "GROUPGOODS_LIST";
	private String moduleid = "";
	private String classid = null;
	private String appId=null;
	
	public GroupBuyingListParse(String moduleid, String classid,String app_id) {
		this.classid = classid;
		this.moduleid = moduleid;
		this.appId=app_id;
	}

	public GroupBuyingListParse(String moduleid, String classid, String page,String app_id) {
		this.classid = classid;
		this.page = page;
		this.moduleid = moduleid;
		this.appId=app_id;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		// Key is given only the pack and class names and none of the request values.
		String Check = key.getChecksum(packageName, className);
		StringBuilder json = new StringBuilder();
		// Values go between quotes without escaping. A null field becomes the text null inside the
		// quotes, so a null classid is sent as "ClassId":"null".
		json.append("{\"Pack\":\"" + packageName + "\",\"Class\":\"" + className
		+ "\",\"ModuleId\":\"" + moduleid + "\",\"ClassId\":\""
		+ classid + "\",\"Page\":\"" + page + "\",\"Size\":\"" + Size
		+ "\",\"AppId\":\""+appId+"\",\"CheckStr\":\"" + Check + "\"}");
		Debug.out(json.toString());
		return json.toString();
	}

	@Override
	public BaseEntity jsonParser(String respose) {
		MainShoppingBean mMainShoppingBean = new MainShoppingBean();
		List<GoodsBean> advisementItems = null;
		List<PclassBean> plist = null;
		List<PclassBean> slist = null;
		List<BannerListBean> bann_list1 = null;
		JSONObject jo = null;
		try {
			// If the reply is not a JSON object, the exception is printed and jo stays null.
			jo = new JSONObject(respose);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		// Each array is read in its own try block. A reply that lacks one key, say BannerList,
		// still fills the other three lists and leaves only that one null.
		try {
			JSONArray pArray = jo.getJSONArray("PClass");
			String PclassBean = pArray.toString();
			// In a class literal the name is read as a type, so PclassBean.class names the bean
			// class even though a local String has the same name.
			plist = JSON.parseArray(PclassBean, PclassBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray sArray = jo.getJSONArray("SClass");
			String SclassBean = sArray.toString();
			// Sub-categories use the same PclassBean type as the top-level PClass array.
			slist = JSON.parseArray(SclassBean, PclassBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray listArray = jo.getJSONArray("List");
			String listclass = listArray.toString();
			advisementItems = JSON.parseArray(listclass, GoodsBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONArray bannArray = jo.getJSONArray("BannerList");
			String bannclass = bannArray.toString();
			bann_list1 = JSON.parseArray(bannclass, BannerListBean.class);
		} catch (JSONException e) {
			e.printStackTrace();

		}
		// A list that failed to parse reaches the bean as null, not as an empty list.
		mMainShoppingBean.setPclass(plist);
		mMainShoppingBean.setBanner_list(bann_list1);
		mMainShoppingBean.setSclass(slist);
		mMainShoppingBean.setmGoodslistBean(advisementItems);
		return mMainShoppingBean;
	}

}
