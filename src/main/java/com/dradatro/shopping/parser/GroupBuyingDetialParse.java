/*
 * Requests the GROUPGOODS_INFO details for one goods id and builds a GoodsInfoBean from the reply.
 * The reply is an object whose GoodsInfo and ImageList arrays are located with org.json, and
 * fastjson then maps their text into bean lists. Each array is read separately, so a missing one
 * leaves only its own list null.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.bean.GoodsInfoBean;
import com.dradatro.shopping.bean.GoodsInfoDetailBean;
import com.dradatro.shopping.bean.GoodsInfoImagBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyingDetialParse extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "GROUPGOODS_INFO";
	private String goodsid;
	public GroupBuyingDetialParse(String goodsid){
		this.goodsid=goodsid;
	}
	@Override
	public String getSendJson() {

		Key key = new Key();
		String keyMap = key.getChecksum(packageName, className);
		
		// The goods id is sent as a quoted string next to the package, the class and the Key
		// checksum.
		String Json="{\"Pack\":\""+packageName+"\",\"Class\":\""+className+"\",\"GoodsId\":\""+goodsid+"\",\"CheckStr\":\""+keyMap+"\"}";
		return  "" + Json;
}


	@Override
	public BaseEntity jsonParser(String parser) {
		GoodsInfoBean mMainShoppingBean = new GoodsInfoBean();
		List<GoodsInfoDetailBean> Info_list = null;
		
		List<GoodsInfoImagBean> img_list = null;

		JSONObject jo = null;
		try {
			jo = new JSONObject(parser);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONArray pArray;
		try {
			pArray = jo.getJSONArray("GoodsInfo");
			String GoodsInfo = pArray.toString();
			Info_list = JSON.parseArray(GoodsInfo, GoodsInfoDetailBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			JSONArray sArray = jo.getJSONArray("ImageList");
			String ImageList = sArray.toString();
			img_list = JSON.parseArray(ImageList, GoodsInfoImagBean.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	
		// Both lists are set even when null, so code reading the bean must allow for a missing
		// section.
		mMainShoppingBean.setGoodsInfo_list(Info_list);
		mMainShoppingBean.setImgurl_List(img_list);
		return mMainShoppingBean;
	}
}
