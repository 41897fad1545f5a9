/*
 * Requests the home page content for a given template and page, and gathers every section of the
 * reply into one MianViewBean. getSendJson reads the global DemoApplication.PackWay to choose the
 * Layout field. It then sends layout, page, template id and app id with a checksum from the fixed
 * pack and class names. jsonParser first maps the top-level object to the bean, then parses each
 * known array on its own and sets it on the bean. Each array is parsed in its own try, so a
 * missing section leaves only that list null.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.DemoApplication;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MainItem10Bean;
import com.dradatro.app.advancedB11945.bean.MianViewBean;
import com.dradatro.app.advancedB11945.bean.MianView_Img_11_Bean;
import com.dradatro.app.advancedB11945.bean.MianViewstlyBean;
import com.dradatro.shopping.bean.GoodsBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面 (常用)-水平
 * @param AppId 应用ID
 * @param IndexId 要显示的模板id
 *
 */
public class Main_view_Parser extends AbstractBaseParser {

	private String appId;
	/**
	 * page stays "0" unless the three-argument constructor supplies one. Both constructors
	 * overwrite the default IndexId.
	 */
	private String page = "0";
	private String IndexId = "Index02";
	private String packageName = "App";
	private String className = "APP_INDEX";
	private String Layout = "";

	@Override
	public String getSendJson() {
		Key key = new Key();
		StringBuilder sb = new StringBuilder();

		// A PackWay of "Vertical" in any letter case and with surrounding spaces, for example "
		// vertical ", sends Layout "2"; any other value sends an empty Layout. The value is worked
		// out again on each call, so it follows the current PackWay.
		if (DemoApplication.PackWay.trim().equalsIgnoreCase("Vertical")) {
			Layout = "2";
		}else {
			Layout = "";
		}
		sb.append("{\"Pack\":\"" + packageName 
				+ "\",\"Layout\":\"" + Layout
				+ "\",\"Class\":\"" + className 
				+ "\",\"Page\":\"" + page
				+ "\",\"IndexId\":\"" + IndexId 
				+ "\",\"AppId\":\"" + appId 
				+ "\",\"CheckStr\":\"" + key.getChecksum(packageName, className) + "\"}");
		return sb.toString();
	}

	public Main_view_Parser(String appId,String IndexId) {
		this.appId = appId;
		this.IndexId = IndexId;
	}
	public Main_view_Parser(String appId,String IndexId,String page ) {
		this.appId = appId;
		this.IndexId  = IndexId;
		this.page = page ;
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		MianViewBean bean = new MianViewBean();
		List<MianViewstlyBean> list1 = null;
		List<MianViewstlyBean> list_label = null;
		List<MianViewstlyBean> list_img = null;
		List<MianView_Img_11_Bean> list_img_11 = null;
		List<MainItem10Bean> list10 = null;
		List<BannerListBean> list_banner = null;
		List<GoodsBean> list_groupbuying = null;
		JSONObject jo = null;
		try {
			jo = new JSONObject(parser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 水平
		bean = JSON.parseObject(jo.toString(), MianViewBean.class);
		try {
			// getJSONArray throws JSONException when a key is missing or is not an array. Each
			// block catches this on its own, so with no Group key, for example, only
			// list_groupbuying stays null and the other sections are still filled.
			JSONArray listArray = jo.getJSONArray("List");
			String listClass = listArray.toString();
			list1 = JSON.parseArray(listClass, MianViewstlyBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		//竖屏
		try {
			JSONArray list10Array = jo.getJSONArray("List10");
			String list10Class = list10Array.toString();
			list10 = JSON.parseArray(list10Class, MainItem10Bean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray list11Array = jo.getJSONArray("bgImage");
			String list11Class = list11Array.toString();
			list_img_11 = JSON.parseArray(list11Class, MianView_Img_11_Bean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray imgeArray = jo.getJSONArray("image");
			String imgeClass = imgeArray.toString();
			list_img = JSON.parseArray(imgeClass, MianViewstlyBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray labelArray = jo.getJSONArray("label");
			String labelClass = labelArray.toString();
			list_label = JSON.parseArray(labelClass, MianViewstlyBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray bannArray = jo.getJSONArray("Banner");
			String bannClass = bannArray.toString();
			list_banner = JSON.parseArray(bannClass, BannerListBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray groupArray = jo.getJSONArray("Group");
			String groupClass = groupArray.toString();
			list_groupbuying = JSON.parseArray(groupClass, GoodsBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Lists that could not be parsed are passed on as null, so callers see null rather than an
		// empty list for an absent section.
		bean.setList_MianViewstlyBean(list1);
		bean.setList_banner(list_banner);
		bean.setList_img(list_img);
		bean.setList_label(list_label);
		//竖屏
		bean.setList_10(list10);
		bean.setList_bg_11(list_img_11);
		bean.setList_groupbuying(list_groupbuying);
		return bean;
	}

	
}
