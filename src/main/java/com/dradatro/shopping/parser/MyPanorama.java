/*
 * Fetches the IMG360_LIST entries for one app module and turns the reply's List array into a
 * PanoramaList of MyPanoramaBean items. getSendJson sends the app and module ids with a Key
 * checksum. jsonParser reads the seven string fields of each entry one by one, using org.json and
 * not fastjson.
 */
package com.dradatro.shopping.parser;

import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.bean.MyPanoramaBean;
import com.dradatro.shopping.bean.PanoramaList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPanorama extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "IMG360_LIST";
	private String app_id;
	private String moduelid;
	public MyPanorama(String moduelid,String app_id) {
		super();
		this.moduelid = moduelid;
		this.app_id = app_id;
	}
	@Override
	public String getSendJson() {
		Key key = new Key();
		String Check = key.getChecksum(packageName, className);
		// The ids go between quotes without escaping, so a null id is sent as the text null.
		String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"AppId\":\"" + app_id
				+ "\",\"ModuleId\":\"" + moduelid + "\",\"CheckStr\":\""
				+ Check + "\"}";
		return json + "";
	}

	@Override
	public BaseEntity jsonParser(String respons) {
		PanoramaList bean = new PanoramaList();
		List<MyPanoramaBean> list = null;
		try {
			// The list is created before parsing starts, so a reply that fails to parse gives an
			// empty list, not null.
			list = new ArrayList<MyPanoramaBean>();
			JSONObject jsonObject = new JSONObject(respons);
			JSONArray jsonObjs = jsonObject.getJSONArray("List");
			// getString throws when a key is missing, and that ends the loop. If entry 2 lacks
			// Url, entries 0 and 1 are kept and every later entry is dropped.
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject jsonObj = jsonObjs.getJSONObject(i);
				String id = jsonObj.getString("Id");
				String appid = jsonObj.getString("AppId");
				String moduleid = jsonObj.getString("ModuleId");
				String title = jsonObj.getString("Title");
				String detail = jsonObj.getString("Detail");
				String url = jsonObj.getString("Url");
				String indeximg =jsonObj.getString("IndexImg");
				
				// The constructor takes its arguments in this order: id, app id, module id, title,
				// detail, url, index image. Keep this call in step with MyPanoramaBean.
				list.add(new MyPanoramaBean(id, appid, moduleid, title,
						detail, url, indeximg));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bean.setList(list);
		return bean;
		
	}
	

}
