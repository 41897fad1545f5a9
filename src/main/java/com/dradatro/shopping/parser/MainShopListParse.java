/*
 * Requests a page of the GOODS_LIST class with filter and sort options, and turns the reply into a
 * MainShoppingBean of categories, sub-categories, goods and banners. The constructors only fill
 * fields. getSendJson writes every field plus a Key checksum into the request. jsonParser uses
 * none of those fields: it reads the reply's four arrays on their own, in the same way as the
 * group-buying list parser.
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

public class MainShopListParse extends AbstractBaseParser {

	/**
	 * A default holds only where a constructor leaves the field alone. Page stays "1" in the
	 * constructors without a page argument, and SortType and PriceSort stay empty in the two
	 * without sort arguments. Size never changes from "10".
	 */
	private String page = "1";
	private String Size = "10";
	private String packageName = "App";
	private String className = "GOODS_LIST";
	private String moduleid = "";
	private String classid = null;
	private String Sort = "0";
	private String ShowClass = "0";
	private String appId=null;
	private String SortType = "";
	private String PriceSort = "";
	/**
	 * MemberId has no default, but every constructor sets it. A null argument is sent as the text
	 * null.
	 */
	private String MemberId;
	/**
	 * Six-argument form: asks for the first page, with no sort type and no price order.
	 */
	public MainShopListParse(String moduleid, String Sort, String classid,
			String ShowClass,String app_id,String MemberId) {
		
		this.Sort = Sort;
		this.classid = classid;
		this.moduleid = moduleid;
		this.ShowClass = ShowClass;
		this.appId=app_id;
		this.MemberId = MemberId;
	}

	/**
	 * Same as the six-argument form but with an explicit page, which comes after classid and
	 * before ShowClass.
	 */
	public MainShopListParse(String moduleid, String Sort, String classid,
			String page, String ShowClass,String app_id, String MemberId) {
		
		this.Sort = Sort;
		this.classid = classid;
		this.page = page;
		this.moduleid = moduleid;
		this.ShowClass = ShowClass;
		this.appId=app_id;
		this.MemberId = MemberId;
	}
	/**
	 * Eight-argument form: asks for the first page with sort options. The PriceType argument is
	 * stored as PriceSort and sent under that key.
	 */
	public MainShopListParse(String moduleid, String Sort, String classid,
			String ShowClass,String app_id,String MemberId,String SortType,String PriceType) {
		
		this.Sort = Sort;
		this.classid = classid;
		this.moduleid = moduleid;
		this.ShowClass = ShowClass;
		this.appId=app_id;
		this.MemberId = MemberId;
		this.SortType = SortType;
		this.PriceSort = PriceType;
	}
	/**
	 * Nine-argument form: combines an explicit page with the sort options.
	 */
	public MainShopListParse(String moduleid, String Sort, String classid,
			String page, String ShowClass,String app_id, String MemberId,String SortType,String PriceType) {
		
		this.Sort = Sort;
		this.classid = classid;
		this.page = page;
		this.moduleid = moduleid;
		this.ShowClass = ShowClass;
		this.appId=app_id;
		this.MemberId = MemberId;
		this.SortType = SortType;
		this.PriceSort = PriceType;
	}
	@Override
	public String getSendJson() {
		Key key = new Key();
		// The checksum is built from only the pack and class names, so the filter values have no
		// effect on it.
		String Check = key.getChecksum(packageName, className);
		StringBuilder json = new StringBuilder();
		// Each value is written as a quoted string without escaping, in this key order: ShowClass,
		// ModuleId, ClassId, Sort, Page, Size, AppId, SortType, PriceSort, MemberId, then
		// CheckStr.
		json.append("{\"Pack\":\"" + packageName + "\",\"Class\":\"" + className + "\",\"ShowClass\":\""+ ShowClass+ "\",\"ModuleId\":\"" + moduleid + "\",\"ClassId\":\""
		+ classid + "\",\"Sort\":\""+Sort+"\",\"Page\":\"" + page + "\",\"Size\":\"" + Size
		+ "\",\"AppId\":\""+appId+"\",\"SortType\":\""+SortType+"\",\"PriceSort\":\""+PriceSort+"\",\"MemberId\":\""+MemberId+"\",\"CheckStr\":\"" + Check + "\"}");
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
			jo = new JSONObject(respose);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		// PClass, SClass, List and BannerList are each read in their own try block, so one missing
		// or malformed key leaves only its own list null.
		try {
			JSONArray pArray = jo.getJSONArray("PClass");
			String PclassBean = pArray.toString();
			// The class literal resolves to the bean type, not to the local String that has the
			// same name.
			plist = JSON.parseArray(PclassBean, PclassBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray sArray = jo.getJSONArray("SClass");
			String SclassBean = sArray.toString();
			// SClass entries are read into PclassBean, the same type as the PClass entries.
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
		// A list that failed to parse is set as null, so callers must check each getter before
		// use.
		mMainShoppingBean.setPclass(plist);
		mMainShoppingBean.setBanner_list(bann_list1);
		mMainShoppingBean.setSclass(slist);
		mMainShoppingBean.setmGoodslistBean(advisementItems);
		return mMainShoppingBean;
	}

}
