/*
 * Builds the request body for a store module's goods-list call and turns the reply into a
 * ShopManageGoodsListBean. A constructor picks which filter fields are filled: none, a goods name,
 * a price with a class name, or a province and city with a class name. getSendJson then writes
 * every field as a string member. jsonParser reads the goods array "List" and the category array
 * "Select" into two bean lists, each on its own. jsonParser only reads its argument and changes no
 * field, so the same parser can build a request and read its reply in either order.
 */
package com.dradatro.app.advancedB11945.parser;

import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ShopGoodsSelectBean;
import com.dradatro.app.advancedB11945.bean.ShopManageGoodsListBean;
import com.dradatro.app.advancedB11945.bean.ShopManagerGoodsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopManageGoodsParser extends AbstractBaseParser{


	
	/**
	 * String ClassId（分类编号）
	 * String StoreId （店铺ID）
	 * String GoodsId （商品ID）
	 * String GoodsName（商品名字）
	 * String Price （价格）
	 * String Sold（是否促销）
	 * String Hot（是否热销）
	 */
	private String classId="";
	
	/**
	 * These, together with classId, sold and hot, are never assigned after construction in this
	 * class, so they always reach getSendJson as empty strings.
	 */
	private String storedid="";
	private String goodsid="";
	private String goodsname="";
	private String packageName="App";
	/**
	 * Request class name; the price and province/city constructors replace it with their classname
	 * argument, while the other two keep this value.
	 */
	private String className="STOREGOODS";
	
	private String province="";
	private String city="";
	private String price="";
	private String sold="";
	private String hot="";
	/**
	 * Set by every constructor; unlike the other fields they have no default, so each constructor
	 * must assign them.
	 */
	private String app_id;
	private String moduleId;


	/**
	 * 全部
	 * @param app_id
	 * @param moduleId
	 */
	public ShopManageGoodsParser(String app_id,
			String moduleId) {
		super();

		this.app_id = app_id;
		this.moduleId = moduleId;
	}
	
	
	/**
	 * 搜索商品
	 * @param app_id
	 * @param moduleId
	 * @param goodsname
	 */
	public ShopManageGoodsParser(String app_id,
			String moduleId, String goodsname) {
		super();
		this.app_id = app_id;
		this.moduleId = moduleId;

		// Only this constructor sets the name; in getSendJson it is the one value passed through
		// escapeJson.
		this.goodsname=goodsname;

	}

	
	/**
	 * 按照 价格 排序
	 * @param app_id
	 * @param moduleId
	 * @param price
	 * @param classname
	 */
	public ShopManageGoodsParser(String app_id, String moduleId, String price,String classname) {
		super();
		this.app_id = app_id;
		this.moduleId = moduleId;
	
		this.price = price;
		this.className=classname;
	}
	
	/**
	 * 这里主要是关键词搜索商品省市
	 * @param app_id
	 * @param moduleId
	 * @param province
	 * @param city
	 * @param classname
	 */
	public ShopManageGoodsParser(String app_id,
			String moduleId,String province,String city,String classname) {
		super();
		this.app_id = app_id;
		this.moduleId = moduleId;
		this.province = province;
		this.city=city;
		this.className=classname;
	
	}
	
	@Override
	public String getSendJson() {
		Key key=new Key();
		key.getChecksum(packageName, className);
		
		// Assembled by concatenation in a fixed key order; with the first constructor, app_id "7"
		// and moduleId "3", every filter is "", giving
		// {"Pack":"App","Class":"STOREGOODS","AppId":"7","ModuleId":"3","ClassId":"",...}.
		String sendjsonstr="{\"Pack\":\""+packageName+
				"\",\"Class\":\""+className+
				"\",\"AppId\":\""+app_id+
				"\",\"ModuleId\":\""+moduleId+
				"\",\"ClassId\":\""+classId+
				"\",\"StoreId\":\""+storedid+
				"\",\"GoodsId\":\""+goodsid+
				"\",\"Province\":\""+province+
				"\",\"City\":\""+city+
				"\",\"Price\":\""+price+
				"\",\"Sold\":\""+sold+
				"\",\"Hot\":\""+hot+
				"\",\"GoodsName\":\""+escapeJson(goodsname)+
				"\"}";
		return ""+sendjsonstr;
	}

	@Override
	public BaseEntity jsonParser(String str) {
		ShopManageGoodsListBean shopgoodslist=new ShopManageGoodsListBean();
		List<ShopManagerGoodsBean> shopgoods=null;
		List<ShopGoodsSelectBean> shopgoodsselect=null;
		try {
			
			// The list is created before parsing, so if str is not valid JSON, has no "List"
			// array, or an item lacks a key, the catch leaves it holding the goods read so far,
			// possibly none, rather than null.
			shopgoods=new ArrayList<ShopManagerGoodsBean>();
			JSONObject  jo1=new JSONObject(str);
			JSONArray  jsonGoodslist=jo1.getJSONArray("List");
			for(int i=0;i<jsonGoodslist.length();i++){
				JSONObject  jsonObj=jsonGoodslist.getJSONObject(i);
				// getString throws JSONException for a missing key, which ends the whole loop, not
				// just this item.
				String Id =jsonObj.getString("Id");                  //店铺编号
				String GoodsId =jsonObj.getString("GoodsId");        //商品编号
				String ModuleId =jsonObj.getString("ModuleId");      //模块编号
				String ClassId =jsonObj.getString("ClassId");        //分类编号 
				String StoreId =jsonObj.getString("StoreId");        //发布者编号
				String AppId =jsonObj.getString("AppId");            //应用编号
				String GoodsName =jsonObj.getString("GoodsName");    //商品名称
				String Price =jsonObj.getString("Price");            //商品价格
				String SPrice =jsonObj.getString("SPrice");          //促销价格
				String Number =jsonObj.getString("Number");          //库存数量
				String Hot =jsonObj.getString("Hot");                //是否热销 0  否   1是
				String Sold =jsonObj.getString("Sold");              //是否促销 0  否   1是
				String Province =jsonObj.getString("Province");      //省
				String City =jsonObj.getString("City");              // 市
				String StartDate =jsonObj.getString("StartDate");    //开始时间
				String EndDate =jsonObj.getString("EndDate");        //结束时间
				String TitleImage =jsonObj.getString("TitleImage");  //图片
				String Detail =jsonObj.getString("Detail");          // 商品描述
				String Status =jsonObj.getString("Status");
				String Recommended =jsonObj.getString("Recommended");  //推荐
				
				// Arguments follow the ShopManagerGoodsBean constructor's order; since all are
				// String, reordering them would swap fields without any compile error.
				ShopManagerGoodsBean m2Bean=new  ShopManagerGoodsBean(Id, GoodsId, ModuleId,
						ClassId, StoreId, AppId, GoodsName, Price, SPrice,
						Number, Hot, Sold, Province, City, StartDate,
						EndDate, TitleImage, Detail, Status, Recommended);
				shopgoods.add(m2Bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		// str is parsed again in its own try, so a failure reading the goods list does not stop
		// the categories from being read, and the reverse.
		try {
			
			shopgoodsselect=new ArrayList<ShopGoodsSelectBean>();
			JSONObject  jo1=new JSONObject(str);
			JSONArray  jsonShopSelect=jo1.getJSONArray("Select");
			for(int i=0;i<jsonShopSelect.length();i++){
				JSONObject  jsO2=jsonShopSelect.getJSONObject(i);
				String classid = jsO2.getString("ClassId");//分类编号
				String classame = jsO2.getString("ClassName");//分类名字
				ShopGoodsSelectBean selectbean=new ShopGoodsSelectBean(classid, classame);
				shopgoodsselect.add(selectbean);
			}
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both lists are non-null here whatever happened above, so callers get an entity even for
		// a malformed reply.
		shopgoodslist.setGoodslist(shopgoods);
		shopgoodslist.setGoodselect(shopgoodsselect);
		return shopgoodslist;
	}

}
