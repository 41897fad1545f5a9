/*
 * Builds the SEARCH_INIT request for an app, menu and page. It maps the reply's PClass and List
 * arrays onto SiteClassBean and SiteSearchBean lists with fastjson, and returns them together in a
 * SiteClassList.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.SiteClassBean;
import com.dradatro.app.advancedB11945.bean.SiteClassList;
import com.dradatro.app.advancedB11945.bean.SiteSearchBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteClassParser extends AbstractBaseParser{

	
	private String packageName="App";
	private String className="SEARCH_INIT";

	 private String appId;
	 private String size;		//一页数量
	 private String page;		//页码
	 private String MenuId;
	
	public SiteClassParser(String appId,String size,String page,String MenuId) {
		super();
		 this.appId = appId;		
		 this.size = size;
		 this.page = page;
		 this.MenuId = MenuId;
	}
	
	@Override
	public String getSendJson() {
		Key key=new Key();
		
		// Unlike the goods parsers, this request includes the checksum from Key, sent as CheckStr.
		String sendjsonstr="{\"Pack\":\""+packageName+
				"\",\"Page\":\""+page+
				"\",\"MenuId\":\""+MenuId+
				"\",\"Size\":\""+size+
				"\",\"Class\":\""+className+
				"\",\"AppId\":\""+appId+
				"\",\"CheckStr\":\""+key.getChecksum(packageName, className)+
				"\"}";
		return ""+sendjsonstr;
	}

	@Override
	public BaseEntity jsonParser(String str) {
		// Both start as empty lists, so each stays empty rather than null when its array is
		// missing or unreadable.
		List<SiteClassBean> listBean = new ArrayList<SiteClassBean>();
		List<SiteSearchBean> listBean_seacher = new ArrayList<SiteSearchBean>();
		
		JSONObject jo=null;
		
		SiteClassList list= new SiteClassList();
		
		try {
			jo=new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	
			try {
				// If the text was not JSON, jo is null and this throws NullPointerException. The
				// catch of Exception absorbs it, leaving both lists empty.
				JSONArray pArray=jo.getJSONArray("PClass");
				// The org.json array is turned back into text so that fastjson can bind its
				// entries to bean fields.
				listBean=JSON.parseArray(pArray.toString(), SiteClassBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				JSONArray ListArray=jo.getJSONArray("List");
				listBean_seacher=JSON.parseArray(ListArray.toString(), SiteSearchBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
	
	
		
		list.setList(listBean);
		list.setList_search(listBean_seacher);

		return list;
	}

}
