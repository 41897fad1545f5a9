/*
 * Fetches a module's store data, either for every store or for one store id, and maps the reply
 * into a ShopMainBean holding four lists: stores, levels, class selections and goods. jsonParser
 * parses the reply text afresh for each section and reads every field with org.json getString,
 * building each bean by hand. Each section has its own try block, so one failing section leaves
 * the others intact. Unlike the other requests in this package, the JSON sent here has no CheckStr
 * entry.
 */
package com.dradatro.app.advancedB11945.parser;

import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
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
 *  商城服务端
 *
 */
public class ShopByStoreIdManageParser extends AbstractBaseParser {
	private String app_id;    // 应用ID
	private String moduleId;  // 模块ID
	/**
	 * classId, level, recommended and storename are set only by their initializers, so they are
	 * always sent as empty strings. storedid is also empty unless the three-argument constructor
	 * is used.
	 */
	private String classId = "";
	private String level = "";    //  等级
	private String recommended = "";
	private String storedid = "" ;   //  店铺ID
	private String storename = ""; 
	
	private String packageName = "App";
	private String className = "STORE";

	/**
	 * Leaves storedid empty, so StoreId goes out as an empty string.
	 */
	public ShopByStoreIdManageParser(String app_id, String moduleId) {
		this.app_id = app_id;
		this.moduleId = moduleId;
	}
	
	public ShopByStoreIdManageParser(String app_id, String moduleId,String storedid) {
		this.app_id = app_id;
		this.moduleId = moduleId;
		this.storedid = storedid;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		key.getChecksum(packageName, className);
		String json = "{\"Pack\":\"" + this.packageName + "\",\"Class\":\""
				+ this.className + "\",\"AppId\":\"" + this.app_id+ "\",\"ModuleId\":\"" 
				+ this.moduleId + "\",\"ClassId\":\""
				+ this.classId + "\",\"Level\":\""
				+ this.level + "\",\"Recommended\":\""
				+ this.recommended + "\",\"StoreId\":\""
				+ this.storedid + "\",\"StoreName\":\""+ this.storename + "\"}";
		return json + "";
	}

	@Override
	public BaseEntity jsonParser(String jsonString) {

		ShopMainBean bean = new ShopMainBean();
		
		List<ShopListBean> shoplist = null;
		List<ShopLevelBean> shoplevel = null;
		List<ShopSelectBean> shopselect = null;
		List<ShopGoodsBean> shopgods = null;

		
		try {
			// Each list is created before parsing, so on malformed input the bean receives an
			// empty list rather than null.
			shoplist = new ArrayList<ShopListBean>();
			JSONArray jsonShoplist = new JSONObject(jsonString).getJSONArray("List");
			for (int i = 0; i < jsonShoplist.length(); i++) {
				JSONObject jsonObj = jsonShoplist.getJSONObject(i);
				// getString throws JSONException when a key is missing, which ends the whole loop.
				// If the third store lacks Phone, the list keeps only the first two stores.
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
				String Key = jsonObj.getString("Key");
	            String RsaPrivate = jsonObj.getString("RsaPrivate");
				String CreateDate = jsonObj.getString("CreateDate");
				String RsaPublic = jsonObj.getString("RsaPublic");
				String detail = jsonObj.getString("Detail");
				String status = jsonObj.getString("Status");
				String recommend = jsonObj.getString("Recommended");
				// The constructor takes its 27 values by position, so this argument order must
				// match ShopListBean's parameter order.
				shoplist.add(new ShopListBean(id, storeid, appid,
						moduelid,classid,storename,
						titleimage,adimage,level,
						province,city,Address,
						Lat,Lng,Tel,
						Header,Phone,Web,
						Account,Pid,Key,
						RsaPrivate,CreateDate,RsaPublic,
						detail,status,recommend));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			shoplevel = new ArrayList<ShopLevelBean>();			
			// The raw text is parsed again for this section rather than reusing one JSONObject, so
			// each block depends on nothing from the others.
			JSONArray jsonShoplevel = new JSONObject(jsonString).getJSONArray("Level");			
			for (int i = 0; i < jsonShoplevel.length(); i++) {
				JSONObject jsO1 = jsonShoplevel.getJSONObject(i);
				// Level entries map LId and LevelName to a ShopLevelBean. A missing key stops this
				// list at the entries read so far.
				String levelid = jsO1.getString("LId");
				String levlename = jsO1.getString("LevelName");
				shoplevel.add(new ShopLevelBean(levelid, levlename));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			shopselect = new ArrayList<ShopSelectBean>();			
			JSONArray jsonShopSelect = new JSONObject(jsonString).getJSONArray("Select");			
			for (int i = 0; i < jsonShopSelect.length(); i++) {
				JSONObject jsO2 = jsonShopSelect.getJSONObject(i);
				// Select entries supply class id and name pairs. They are cut short the same way
				// when a key is missing.
				String classid = jsO2.getString("ClassId");
				String classame = jsO2.getString("ClassName");
				shopselect.add(new ShopSelectBean(classid, classame));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			shopgods = new ArrayList<ShopGoodsBean>();			
			JSONArray jsonShopgods = new JSONObject(jsonString).getJSONArray("Goods");			
			for (int i = 0; i < jsonShopgods.length(); i++) {
				JSONObject jsO3 = jsonShopgods.getJSONObject(i);
				// Goods keeps Price and SPrice as separate text values along with Sold and Number.
				// A missing key truncates this list the same way.
				String goodsid = jsO3.getString("GoodsId");
				String goodsname = jsO3.getString("GoodsName");
				String titleimage = jsO3.getString("TitleImage");
				String province = jsO3.getString("Province");
				String city = jsO3.getString("City");
				String price = jsO3.getString("Price");
				String Sprice = jsO3.getString("SPrice");
				String sold = jsO3.getString("Sold");
				String number = jsO3.getString("Number");			
				shopgods.add(new ShopGoodsBean(goodsid, goodsname, titleimage,
						province, city, price, Sprice, sold,number));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
				

		// All four lists are set even when empty, so callers can iterate them without a null
		// check.
		bean.setShopgoods(shopgods);
		bean.setShoplevel(shoplevel);
		bean.setShoplist(shoplist);
		bean.setShopselect(shopselect);
		
		
		return bean;
	}

}
