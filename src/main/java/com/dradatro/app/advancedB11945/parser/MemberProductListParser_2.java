/*
 * Builds the COMPANY_PRODUCT_1 request from module, class and member ids plus paging, and splits
 * the reply object into four lists: PClass and SClass as PclassBean, List as ProducListBean and
 * BannerList as BannerListBean. Each array is read with org.json, turned back into text and mapped
 * to beans with fastjson, then all four are set on one ClassBeanList. The lists are instance
 * fields, so they persist between calls on the same parser.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.bean.ProducListBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 商家产品列表
 * 
 */
public class MemberProductListParser_2 extends AbstractBaseParser {

	private String packageName = "App";
	private String className = "COMPANY_PRODUCT_1";
	private String ModuleId = "", ClassId = "", MemberId = "", Page = "",
			Size = "";
	private List<PclassBean> plist, slist;
	private List<ProducListBean> list1;
	private List<BannerListBean> bann_list1;

	public MemberProductListParser_2(String ModuleId, String ClassId,
			String Page, String Size, String MemberId) {
		this.ModuleId = ModuleId;
		this.MemberId = MemberId;
		this.ClassId = ClassId;
		this.Page = Page;
		this.Size = Size;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		// Parameters go in as string values in the order ClassId, ModuleId, MemberId, Page, Size,
		// and the CheckStr depends only on the pack and class names.
		String s = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"ClassId\":\"" + ClassId
				+ "\",\"ModuleId\":\"" + ModuleId + "\",\"MemberId\":\""
				+ MemberId + "\",\"Page\":\"" + Page + "\",\"Size\":\"" + Size
				+ "\"," + "\"CheckStr\":\""
				+ key.getChecksum(packageName, className) + "\"}";
		return s + "";
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		JSONObject jo = null;
		ClassBeanList list = new ClassBeanList();
		try {
			jo = new JSONObject(parser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 1
		try {
			// Each key is read in its own try block, so a missing or non-array key prints its
			// trace and skips only that list; the field then keeps what an earlier call stored, or
			// null.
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
			list1 = JSON.parseArray(listClass, ProducListBean.class);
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

		list.setPclass(plist);
		list.setSclass(slist);
		list.setProduct_list(list1);
		list.setBanner_list(bann_list1);
		return list;
	}

}
