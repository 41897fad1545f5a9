/*
 * Requests the basic app configuration for the vertical layout and splits the reply into three
 * parts. getSendJson sends the app id, a fixed Android system marker and a checksum over the pack
 * and class names. jsonParser uses org.json to pull out the Info object, the ModuleList array and
 * the ColorStyle object. It then maps each with fastjson into a CheckVersionBean, a
 * LeftAppInfoBean list and an AppColorBean, and combines them in a LeftAppInfoList.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.example.searchapp.bean.CheckVersionBean;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * (常用)：获取APP基本信息，竖属版
 * @param appid 应用ID     
 * 
 * */
public class Left_Vertical_Parser extends AbstractBaseParser{
	private String packageName = "App";
	private String className="APP_INIT";
	private String appid;
	
	@Override
	public String getSendJson() {
		Key key = new Key();
		StringBuilder sb = new StringBuilder();
		sb.append("{\"Pack\":\"" + packageName 
				+ "\",\"AppId\":\"" + appid 
				+ "\",\"System\":\"Android\""
				+ ",\"CheckStr\":\"" + key.getChecksum(packageName, className) 
				+ "\",\"Class\":\""+ className+"\"}");
		return sb.toString();
	}
	public Left_Vertical_Parser(String appid){
		this.appid = appid;
	}
	@Override
	public BaseEntity jsonParser(String parser) {
		String json = "";
		String colorJson = "";
		String info = "";
		// All three keys must be present, because getJSONObject and getJSONArray throw
		// JSONException on a missing key or a wrong type. In that case the whole result is null
		// rather than partly filled.
		try {
			JSONObject jo = new JSONObject(parser);
			JSONObject infoArray = jo.getJSONObject("Info");
			JSONArray array = jo.getJSONArray("ModuleList");
			JSONObject color = jo.getJSONObject("ColorStyle");
			// Each piece is turned back into text because the fastjson calls below parse from
			// strings, not from org.json objects.
			json = array.toString();
			colorJson = color.toString();
			info = infoArray.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		LeftAppInfoList list = new LeftAppInfoList();
		List<LeftAppInfoBean> ret = JSON.parseArray(json, LeftAppInfoBean.class);
		CheckVersionBean infos = JSON.parseObject(info,CheckVersionBean.class);
		AppColorBean color = JSON.parseObject(colorJson,AppColorBean.class);
		list.setList(ret);
		list.setColorBean(color);
		list.setInfos(infos);
		return list;
	}
}
