/*
 * Sends a store query and turns the reply into four lists of stores, levels, category choices and
 * goods held on a ShopMainBean. Five constructors fill different subsets of the filters, and every
 * filter not set keeps its empty default and is still sent. getSendJson concatenates the filters
 * after Pack and Class and passes only the store name through escapeJson. jsonParser reads each
 * reply array in its own try block, so one missing or malformed array does not block the rest.
 */
package com.dradatro.shopping.parser;

import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.bean.ShopGoodsBean;
import com.dradatro.shopping.bean.ShopLevelBean;
import com.dradatro.shopping.bean.ShopListBean;
import com.dradatro.shopping.bean.ShopMainBean;
import com.dradatro.shopping.bean.ShopSelectBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description:商铺管理样板
 */
public class ShopManageParser extends AbstractBaseParser {
	private String app_id;
	private String moduleId;
	/**
	 * Empty defaults mean any filter a constructor leaves out is sent as "" rather than null.
	 */
	private String classId = "";
	private String level = "";
	private String recommended = "";
	private String storedid = "";
	private String storename = "";

	/**
	 * Default Class value, which only the four-argument constructor replaces.
	 */
	private String className = "STORE";
	private String packageName = "App";

	/**
	 * Only app and module are set, so ClassId, Level, Recommended, StoreId and StoreName all go
	 * out empty.
	 */
	public ShopManageParser(String app_id, String moduleId) {
		this.app_id = app_id;
		this.moduleId = moduleId;

	}

	/**
	 * Filters by store name, which is the one value that is escaped when the request is built.
	 */
	public ShopManageParser(String app_id, String moduleId, String storename) {
		this.app_id = app_id;
		this.moduleId = moduleId;
		this.storename = storename;
	}

	/**
	 * Replaces className, so this request's Class comes from the caller; this form sets level,
	 * while the four-argument form of ShopManageFenleiParser sets recommended.
	 */
	public ShopManageParser(String app_id, String moduleId, String level, String className) {
		this.app_id = app_id;
		this.moduleId = moduleId;
		this.level = level;
		this.className = className;

	}

	/**
	 * Sets every filter except StoreId, which stays empty.
	 */
	public ShopManageParser(String app_id, String moduleid, String classid, String level, String recommended,  String storename) {
		this.app_id = app_id;
		this.moduleId = moduleid;
		this.classId = classid;
		this.level = level;
		this.recommended = recommended;
		this.storename = storename;
	}

	/**
	 * Sets all seven filters, so no request field keeps its empty default.
	 */
	public ShopManageParser(String app_id, String moduleid, String classid, String level, String recommended,
			String storedid, String storename) {
		this.app_id = app_id;
		this.moduleId = moduleid;
		this.classId = classid;
		this.level = level;
		this.recommended = recommended;
		this.storedid = storedid;
		this.storename = storename;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		key.getChecksum(packageName, className);
		// Only storename goes through escapeJson before being placed between quotes. The other
		// values are inserted as they are, e.g. AppId 12 gives "AppId":"12", and a null app id
		// gives "AppId":"null".
		String s = "{\"Pack\":\"" + packageName + "\",\"Class\":\"" + className + "\",\"AppId\":\"" + app_id
				+ "\",\"ModuleId\":\"" + moduleId + "\",\"ClassId\":\"" + classId + "\",\"Level\":\"" + level
				+ "\",\"Recommended\":\"" + recommended + "\",\"StoreId\":\"" + storedid + "\",\"StoreName\":\""
				+ escapeJson(storename) + "\"}";

		return "" + s;
	}

	@Override
	public BaseEntity jsonParser(String parser) {

		ShopMainBean bean = new ShopMainBean();
		List<ShopListBean> shoplist = null;
		List<ShopLevelBean> shoplevel = null;
		List<ShopSelectBean> shopselect = null;
		List<ShopGoodsBean> shopgods = null;

		try {
			// Created before the read, so a missing List key yields an empty list. A store entry
			// missing any of its 27 keys makes getString throw and ends the loop, keeping the
			// entries added before it.
			shoplist = new ArrayList<ShopListBean>();
			JSONArray jsonShoplist = new JSONObject(parser).getJSONArray("List");
			for (int i = 0; i < jsonShoplist.length(); i++) {
				JSONObject jsonObj = jsonShoplist.getJSONObject(i);
				String id = jsonObj.getString("Id");
				String storeid = jsonObj.getString("StoreId");
				String appid = jsonObj.getString("AppId");
				String moduelid = jsonObj.getString("ModuleId");
				String classid = jsonObj.getString("ClassId");
				String storename = jsonObj.getString("StoreName");
				String titleimage = jsonObj.getString("TitleImage");
				String adimage = jsonObj.getString("AdImage");
				String level = jsonObj.getString("Level");
				String province = jsonObj.getString("Province");
				String city = jsonObj.getString("City");
				String Address = jsonObj.getString("Address");
				String Lat = jsonObj.getString("Lat");
				String Lng = jsonObj.getString("Lng");
				String Tel = jsonObj.getString("Tel");
				String Header = jsonObj.getString("Header");
				String Phone = jsonObj.getString("Phone");
				String Web = jsonObj.getString("Web");
				String Account = jsonObj.getString("Account");
				String Pid = jsonObj.getString("Pid");
				// This Key is a string value read from the store entry, unrelated to the checksum
				// class used in getSendJson.
				String Key = jsonObj.getString("Key");
				String RsaPrivate = jsonObj.getString("RsaPrivate");
				String CreateDate = jsonObj.getString("CreateDate");
				String RsaPublic = jsonObj.getString("RsaPublic");
				String detail = jsonObj.getString("Detail");
				String status = jsonObj.getString("Status");
				String recommend = jsonObj.getString("Recommended");
				shoplist.add(new ShopListBean(id, storeid, appid, moduelid, classid, storename, titleimage, adimage,
						level, province, city, Address, Lat, Lng, Tel, Header, Phone, Web, Account, Pid, Key, RsaPrivate,
						CreateDate, RsaPublic, detail, status, recommend));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// The reply string is parsed again for each array, so invalid JSON makes every block
			// fail and leaves all four lists empty.
			shoplevel = new ArrayList<ShopLevelBean>();
			JSONArray jsonShoplevel = new JSONObject(parser).getJSONArray("Level");
			for (int i = 0; i < jsonShoplevel.length(); i++) {
				JSONObject jsO1 = jsonShoplevel.getJSONObject(i);
				// The level id is read from LId, while the level itself is stored under LevelName.
				String levelid = jsO1.getString("LId");
				String levlename = jsO1.getString("LevelName");
				shoplevel.add(new ShopLevelBean(levelid, levlename));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			shopselect = new ArrayList<ShopSelectBean>();
			JSONArray jsonShopSelect = new JSONObject(parser).getJSONArray("Select");
			for (int i = 0; i < jsonShopSelect.length(); i++) {
				JSONObject jsO2 = jsonShopSelect.getJSONObject(i);
				String classid = jsO2.getString("ClassId");
				String classame = jsO2.getString("ClassName");
				shopselect.add(new ShopSelectBean(classid, classame));
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		try {
			// Goods values such as Price, SPrice, Sold and Number are read and kept as strings,
			// not converted to numbers.
			shopgods = new ArrayList<ShopGoodsBean>();
			JSONArray jsonShopgods = new JSONObject(parser).getJSONArray("Goods");
			for (int i = 0; i < jsonShopgods.length(); i++) {
				JSONObject jsO3 = jsonShopgods.getJSONObject(i);
				String goodsid = jsO3.getString("GoodsId");
				String goodsname = jsO3.getString("GoodsName");
				String titleimage = jsO3.getString("TitleImage");
				String province = jsO3.getString("Province");
				String city = jsO3.getString("City");
				String price = jsO3.getString("Price");
				String Sprice = jsO3.getString("SPrice");
				String sold = jsO3.getString("Sold");
				String number = jsO3.getString("Number");
				shopgods.add(new ShopGoodsBean(goodsid, goodsname, titleimage, province, city, price, Sprice, sold,
						number));
			}
		} catch (JSONException e3) {
			e3.printStackTrace();
		}

		// None of the four lists is null here, since each was created as the first step of its try
		// block, though any of them may be empty.
		bean.setShopgoods(shopgods);
		bean.setShoplevel(shoplevel);
		bean.setShoplist(shoplist);
		bean.setShopselect(shopselect);

		return bean;
	}
}
