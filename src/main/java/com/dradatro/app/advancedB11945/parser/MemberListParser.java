/*
 * Requests one page of the registered-member list for a module and category, and gathers the reply
 * into a ClassBeanList. getSendJson sends the module id, class id, page and size with a checksum
 * from the fixed pack and class names. jsonParser parses the reply with org.json, then reads the
 * PClass and SClass category arrays, the member List and the BannerList one by one. Each is mapped
 * with fastjson and set on the result.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.MemberListBean;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.tool.Debug;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册会员列表
 * @param Page   所查询的页数
 * @param Size    每页显示的数量
 * @param ClassId   要查询的类别
 * @param ModuleId    模块ID
 *
 */
public class MemberListParser extends AbstractBaseParser {
	/**
	 * These lists are instance fields, not locals. A second jsonParser call on the same parser
	 * therefore keeps a list from the earlier reply whenever that section is missing from the new
	 * one.
	 */
	private List<PclassBean> plist;
	private List<MemberListBean> list1;
	private List<PclassBean> slist;
	private List<BannerListBean> bann_list1;
	private String packageName = "App";
	private String className = "COMPANY_LIST";
	private String Page;
	private String Size;
	private String ModuleId;
	private String ClassId;
	@Override
	public String getSendJson() {
		Key key = new Key();
		StringBuilder sb = new StringBuilder();
		sb.append("{\"Pack\":\"" + packageName + "\",\"Class\":\"" + className
				+ "\",\"ModuleId\":\"" + ModuleId
				+ "\",\"ClassId\":\"" + ClassId
				+ "\",\"Page\":\"" + Page
				+ "\",\"Size\":\"" + Size
				+ "\",\"CheckStr\":\"" + key.getChecksum(packageName, className) + "\"}");
		return sb.toString();
	}

	/**
	 * No field here has a default, so a null argument is written into the request as the text null
	 * by string concatenation.
	 */
	public MemberListParser(String ModuleId,String ClassId,String Page,String Size){
		this.ModuleId=ModuleId;
		this.ClassId=ClassId;
		this.Page=Page;
		this.Size=Size;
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
		// Each section has its own try, so a missing key or a non-array value, which makes
		// getJSONArray throw JSONException, skips only that section.
		try {
			// PClass and SClass are both mapped to PclassBean, so the two category levels are read
			// with one shape.
			JSONArray pArray = jo.getJSONArray("PClass");
			String pClass = pArray.toString();
			plist = JSON.parseArray(pClass, PclassBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray sArray = jo.getJSONArray("SClass");
			String sClass = sArray.toString();
			slist = JSON.parseArray(sClass, PclassBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray listArray = jo.getJSONArray("List");
			String listClass = listArray.toString();
			list1 = JSON.parseArray(listClass, MemberListBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray bannArray = jo.getJSONArray("BannerList");
			String bannClass = bannArray.toString();
			bann_list1 = JSON.parseArray(bannClass, BannerListBean.class);
			Debug.out("22222"+bann_list1);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Sections that failed or were absent are set on the result as null, or as the value kept
		// from an earlier call, as noted on the fields.
		list.setPclass(plist);
		list.setSclass(slist);
		list.setMember_list(list1);
		list.setBanner_list(bann_list1);
		return list;
	}
}
