/*
 * Requests the detail page of one product and splits the reply into a banner image list and a
 * single product record. getSendJson sends only the product id with the pack, class and check
 * string. jsonParser reads the ProductInfo and ImageList arrays of the reply object into the plist
 * and slist fields, then packs them into a ProductDetailListBean.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ProductDeailBannerBean;
import com.dradatro.app.advancedB11945.bean.ProductDetailBean;
import com.dradatro.app.advancedB11945.bean.ProductDetailListBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品介绍页面
 *
 */
public class ProductDetailParser extends AbstractBaseParser {
	private String productId;
	private List<ProductDeailBannerBean> slist;
	private List<ProductDetailBean> plist;
	private String packageName = "App";
	private String className = "PRODUCT_INFO";

	public ProductDetailParser(String productId) {
		this.productId = productId;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		String js = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
				+ className + "\",\"ProductId\":\"" + productId
				+ "\",\"CheckStr\":\""
				+ key.getChecksum(packageName, className) + "\"}";

		return js + "";
	}

	@Override
	public BaseEntity jsonParser(String jsonString) {
		JSONObject jo = null;
		ProductDetailListBean list = new ProductDetailListBean();

		ProductDetailBean object = null;

		try {
			jo = new JSONObject(jsonString);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {

			// ProductInfo arrives as an array even though only its first element is kept below; it
			// is turned back into text so fastjson can bind it to ProductDetailBean.
			JSONArray pArray = jo.getJSONArray("ProductInfo");
			String pClass = pArray.toString();
			plist = JSON.parseArray(pClass, ProductDetailBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// ImageList is parsed on its own, so a failure in the ProductInfo block does not stop
			// the banners from being read.
			JSONArray sArray = jo.getJSONArray("ImageList");
			String sclass = sArray.toString();
			slist = JSON.parseArray(sclass, ProductDeailBannerBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The bean starts as null and is replaced only when ProductInfo held at least one item; an
		// array of three products keeps the first.
		list.setBean(object);
		list.setList(slist);
		if (plist != null && !plist.isEmpty()) {
			list.setBean(plist.get(0));
		}
		return list;

	}

}
