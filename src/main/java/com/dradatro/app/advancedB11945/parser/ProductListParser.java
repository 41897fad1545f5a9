/*
 * Requests one page of a module's product list for a class id and unpacks the reply into a
 * ClassBeanList. jsonParser reads four arrays from the reply object: PClass and SClass, both bound
 * to PclassBean, then List and BannerList. Each array sits in its own try block, so a missing or
 * malformed one does not stop the others. Parsed lists are held in fields before being copied onto
 * the result.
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

/**
 * 产品列表
 *
 */
public class ProductListParser extends AbstractBaseParser {
	private String ModuleId;
	private String ClassId;
	private String Page;
	private String Size;

	/**
	 * These lists persist across calls; when a section fails to parse, the result receives that
	 * field's value from the previous call, or null the first time.
	 */
	private List<PclassBean> plist;
	private List<PclassBean> slist;
	private List<ProducListBean> list1;
	private List<BannerListBean> bann_list1;

	private String packageName = "App";
	private String className = "PRODUCT_LIST";

	public ProductListParser(String ModuleId, String ClassId, String Page,
			String Size) {
		this.ModuleId = ModuleId;
		this.ClassId = ClassId;
		this.Page = Page;
		this.Size = Size;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		// ClassId, Page and Size are sent as quoted text, so Page "1" with Size "20" produces
		// "Page":"1","Size":"20".
		String js = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"ModuleId\":\"" + ModuleId
				+ "\",\"ClassId\":\"" + ClassId + "\",\"Page\":\"" + Page
				+ "\",\"Size\":\"" + Size + "\",\"CheckStr\":\""
				+ key.getChecksum(packageName, className) + "\"}";

		return js + "";
	}

	@Override
	public BaseEntity jsonParser(String jsonString) {
		JSONObject jo = null;
		ClassBeanList list = new ClassBeanList();
		try {
			jo = new JSONObject(jsonString);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {

			JSONArray pArray = jo.getJSONArray("PClass");
			String pClass = pArray.toString();
			plist = JSON.parseArray(pClass, PclassBean.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONArray sArray = jo.getJSONArray("SClass");
			String sclass = sArray.toString();
			slist = JSON.parseArray(sclass, PclassBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			JSONArray listArray = jo.getJSONArray("List");
			String listClass = listArray.toString();
			list1 = JSON.parseArray(listClass, ProducListBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {

			// The banner list is set on the result only inside this block, so when BannerList is
			// absent or malformed the ClassBeanList keeps its own default for it.
			if (jo.getJSONArray("BannerList") != null) {
				JSONArray bannArray = jo.getJSONArray("BannerList");
				String bannClass = bannArray.toString();
				bann_list1 = JSON.parseArray(bannClass, BannerListBean.class);
				list.setBanner_list(bann_list1);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// These three are set unconditionally, so a failed section still writes the field's
		// current value, possibly null.
		list.setPclass(plist);
		list.setSclass(slist);
		list.setProduct_list(list1);

		return list;
	}

}
