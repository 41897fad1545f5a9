/*
 * Builds the SEARCH_SHOP request, which carries search mode, sort, keyword and paging values plus
 * a checksum from Key over the pack and class names. The reply's "List" array is mapped to
 * GoodsBean objects inside a MainShoppingBean. The constructor fixes all request values;
 * getSendJson and jsonParser only read them.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.shopping.bean.GoodsBean;
import com.dradatro.shopping.bean.MainShoppingBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopPingSearchParser extends AbstractBaseParser{

	 private String appId;
	 private String ShowType="";	    //是否是搜索 0普通   1搜索
	 private String Sort="";	        //  排序值  0默认老品排序
	 private String keyId;	    //  搜索关键词 0   代表不搜索
	 private String page;			//页码
	 private String size;			//搜索数量
	
	private String packageName="App";
	private String className="SEARCH_SHOP";

	
	
	
	public ShopPingSearchParser( String appId,String ShowType,String Sort,String keyId,
			String page,String size) {
		super();
		 this.appId = appId;
		 this.ShowType = ShowType;	    
		 this.Sort = Sort;	       
		 this.keyId = keyId;
		 this.page = page;			
		 this.size = size;
	}
	

	
	@Override
	public String getSendJson() {
		Key key=new Key();
		
		// Only the keyword goes through escapeJson; the CheckStr value is computed from the fixed
		// pack and class names while the string is assembled.
		String sendjsonstr="{\"Pack\":\""+packageName+
				"\",\"Class\":\""+className+
				"\",\"AppId\":\""+appId+
				"\",\"ShowType\":\""+ShowType+
				"\",\"Sort\":\""+Sort+
				"\",\"Key\":\""+escapeJson(keyId)+
				"\",\"Page\":\""+page+
				"\",\"Size\":\""+size+
				"\",\"CheckStr\":\""+key.getChecksum(packageName, className)+
				"\"}";
		return ""+sendjsonstr;
	}

	@Override
	public BaseEntity jsonParser(String str) {
		MainShoppingBean mMainShoppingBean =new MainShoppingBean();
		List<GoodsBean> advisementItems =null;
		JSONObject jo=null;
		try {
			jo = new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONArray listArray=jo.getJSONArray("List");
			// The org.json array is turned back into text so fastjson can bind each element to
			// GoodsBean by property name.
			String listClass = listArray.toString();
			advisementItems = JSON.parseArray(listClass,GoodsBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// If "List" is missing, advisementItems is still null when stored, so callers must handle
		// a null goods list.
		mMainShoppingBean.setmGoodslistBean(advisementItems);

		return mMainShoppingBean;
	}
	

}
