/*
 * Builds the COMPANY_INFO request for one company id and maps the reply object into a
 * MemberDetailListBean. The CompanyInfo, Custom and ImageList arrays are each read with org.json
 * and converted to beans with fastjson; the first CompanyInfo entry becomes the detail bean,
 * Custom becomes the custom list and ImageList the image list.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.CownBasebean;
import com.dradatro.app.advancedB11945.bean.MemberDeailBannerBean;
import com.dradatro.app.advancedB11945.bean.MemberDetailBean;
import com.dradatro.app.advancedB11945.bean.MemberDetailListBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 商家详情
 * 
 */
public class MemeberDetailParser extends AbstractBaseParser {

	private String packageName = "App";
	private String className = "COMPANY_INFO";
	private String companyId = "";
	private List<MemberDetailBean> plist;
	private List<MemberDeailBannerBean> slist;

	public MemeberDetailParser(String companyId) {
		this.companyId = companyId;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		String s = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"CompanyId\":\"" + companyId + "\",\"CheckStr\":\""
				+ key.getChecksum(packageName, className) + "\"}";
		return s + "";
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		JSONObject jo = null;
		MemberDetailListBean list = new MemberDetailListBean();
		try {
			jo = new JSONObject(parser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 1

		try {
			// This block and the Custom block catch any Exception, while the ImageList block
			// catches only org.json's JSONException.
			JSONArray pArray = jo.getJSONArray("CompanyInfo");
			String pClass = pArray.toString();
			plist = JSON.parseArray(pClass, MemberDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 2
		List<CownBasebean> CownBasebean_list = null;
		// Custom is held in a local, so it stays null when the key is absent, unlike plist and
		// slist, which are fields and keep earlier results.
		try {
			JSONArray listArray = jo.getJSONArray("Custom");
			String listClass = listArray.toString();
			CownBasebean_list = JSON.parseArray(listClass, CownBasebean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			JSONArray sArray = jo.getJSONArray("ImageList");
			String sClass = sArray.toString();
			slist = JSON.parseArray(sClass, MemberDeailBannerBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		list.setList(slist);
		
			// Only element 0 of CompanyInfo is kept; any further entries are dropped.
			list.setBean(plist.get(0));
			list.setCustom(CownBasebean_list);
		
		return list;
	}

}
