/*
 * Builds the SEARCH_LIST request from app, menu, keyword and paging values with a Key checksum.
 * The reply is read as a top-level JSON array of SiteSearchBean and wrapped in a SiteClassList.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.SiteClassList;
import com.dradatro.app.advancedB11945.bean.SiteSearchBean;

import java.util.ArrayList;
import java.util.List;

public class SiteSearchParser extends AbstractBaseParser{


	
	private String packageName="App";
	private String className="SEARCH_LIST";

	 private String appId;
	 private String size;
	 private String page;
	 private String keyId;
	 private String menuId;
	
	 public SiteSearchParser( String appId, String menuId,String keyId,
			 String page, String size ) {
		super();
		this.appId = appId;
		this.menuId = menuId;
		this.keyId = keyId;
		this.page = page;
		this.size = size;
	}
	
	@Override
	public String getSendJson() {
		Key key=new Key();
		
		String sendjsonstr="{\"Pack\":\""+packageName+
				"\",\"Class\":\""+className+
				"\",\"AppId\":\""+appId+
				"\",\"MenuId\":\""+menuId+
				"\",\"Key\":\""+escapeJson(keyId)+
				"\",\"Page\":\""+page+
				"\",\"Size\":\""+size+
				"\",\"CheckStr\":\""+key.getChecksum(packageName, className)+
				"\"}";
		return ""+sendjsonstr;
	}

	@Override
	public BaseEntity jsonParser(String str) {
		// Starts as an empty list so that, if fastjson throws, the assignment below never happens
		// and the bean still receives an empty list.
		List<SiteSearchBean> listBean_seacher = new ArrayList<SiteSearchBean>();
		
		SiteClassList bean= new SiteClassList();
		
		try {
			// Expects str itself to be a JSON array, not an object holding one under "List" as the
			// other two parsers read.
			listBean_seacher=JSON.parseArray(str, SiteSearchBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}


		bean.setList_search(listBean_seacher);
		return bean;
	}

}
