/*
 * Builds the SUPPLY_LIST request for a module, class, page and size. It splits the reply into
 * supply items, PClass categories and banners, each mapped by fastjson and stored together in a
 * SupplyListBean.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.bean.SupplyBean;
import com.dradatro.app.advancedB11945.bean.SupplyListBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Supply_NewListParser extends AbstractBaseParser{

	
	private String packageName="App";
	private String className="SUPPLY_LIST";

	
	   private String Page;   //页码
	   private String Size;    // 数量
	   private String ModuleId;
       private String ClassId;
       
     /**
      * Held as fields rather than locals. On a repeated call, an array that fails to parse keeps
      * the list from the previous call, or null on the first call.
      */
     private List<SupplyBean> plist;
     private List<PclassBean> mplist;
     private List<BannerListBean> binnerlist;

	
	public Supply_NewListParser( String ModuleId,String ClassId,String Page,String Size ) {
		super();
		this.ModuleId = ModuleId;	
		this.ClassId = ClassId;
		this.Page = Page;
		this.Size = Size;
	}

	@Override
	public String getSendJson() {
		Key key=new Key();
		String sendjsonstr="{\"Pack\":\""+packageName+
				"\",\"ClassId\":\""+ClassId+
				"\",\"Page\":\""+Page+
				"\",\"Size\":\""+Size+
				"\",\"ModuleId\":\""+ModuleId+
				"\",\"CheckStr\":\""+key.getChecksum(packageName, className)+
				"\",\"Class\":\""+className+
				"\"}";
		return ""+sendjsonstr;
	}

	@Override
	public BaseEntity jsonParser(String str) {
		JSONObject jo=null;	
		SupplyListBean list = new SupplyListBean();
		

		
		try {
			// If this fails, jo stays null and the next getJSONArray throws NullPointerException.
			// The JSONException catches below do not handle it, so it leaves jsonParser.
			jo=new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	
			try {
				JSONArray pArray=jo.getJSONArray("List");
				String pClass = pArray.toString();
				// Only org.json's JSONException is caught. Errors raised inside fastjson's
				// parseArray are not.
				plist = JSON.parseArray(pClass,SupplyBean.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}		
		
			try {
				JSONArray mpArray=jo.getJSONArray("PClass");
				String mpClass = mpArray.toString();
				mplist = JSON.parseArray(mpClass,PclassBean.class);	
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				JSONArray mBinnerArray=jo.getJSONArray("BannerList");
				String binnner = mBinnerArray.toString();
				binnerlist = JSON.parseArray(binnner,BannerListBean.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		// Any of the three lists may be null when its array was absent on the first call.
		list.setList(plist);
		list.setPlist(mplist);
		list.setBanner_lsit(binnerlist);
		return list;
	}
}
