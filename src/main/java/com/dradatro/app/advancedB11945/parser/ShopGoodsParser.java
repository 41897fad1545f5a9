/*
 * Builds the STOREGOODS_INFO request for one goods id and turns the reply into a single
 * ShopGoodsInfo. getSendJson produces the request text. jsonParser reads only the first entry of
 * the GoodsInfo array, and returns null when there is no entry or the reply cannot be read.
 */
package com.dradatro.app.advancedB11945.parser;

import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.shopping.bean.ShopGoodsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopGoodsParser extends AbstractBaseParser{

	/**
	 * String GoodsId (商品ID)
	 */
	
	private String packageName="App";
	private String className="STOREGOODS_INFO";
	
	/**
	 * Sent unchanged as GoodsId. A null value becomes the text null through string concatenation.
	 */
	private String goodsid;



	
	public ShopGoodsParser(String goodsid) {
		super();

		this.goodsid = goodsid;
	}

	
	
	@Override
	public String getSendJson() {
		Key key=new Key();
		key.getChecksum(packageName, className);
		
		// The JSON is built by hand with concatenation, so each value lands between quotes as it
		// is. For goodsid 42 the result is
		// {"Pack":"App","Class":"STOREGOODS_INFO","GoodsId":"42"}.
		String sendjsonstr="{\"Pack\":\""+packageName+
				"\",\"Class\":\""+className+
				"\",\"GoodsId\":\""+goodsid+
				"\"}";
		return ""+sendjsonstr;
	}

	@Override
	public BaseEntity jsonParser(String str) {
		// Stays null unless the first array entry is read in full. Callers therefore get null for
		// an empty GoodsInfo array, a missing key, or text that is not JSON.
		ShopGoodsInfo mbean=null;
		try {
			JSONObject  jo=new JSONObject(str);
		    JSONArray ja=jo.getJSONArray("GoodsInfo");
			
				// 只取第一条商品信息
				int i=0;
				// The index is fixed at 0, so this acts as a check for a non-empty array rather
				// than as a loop. Later entries are ignored.
				if(i<ja.length()){
					JSONObject js= ja.getJSONObject(i);
					String Id =js.getString("Id");                  //店铺编号
					String GoodsId =js.getString("GoodsId");        //商品编号
					String ModuleId =js.getString("ModuleId");      //模块编号
					String ClassId =js.getString("ClassId");        //分类编号 
					String StoreId =js.getString("StoreId");        //发布者编号
					String AppId =js.getString("AppId");            //应用编号
					String GoodsName =js.getString("GoodsName");    //商品名称
					String Price =js.getString("Price");            //商品价格
					String SPrice =js.getString("SPrice");          //促销价格
					String Number =js.getString("Number");          //库存数量
					String Hot =js.getString("Hot");                //是否热销 0  否   1是
					String Sold =js.getString("Sold");              //是否促销 0  否   1是
					String Province =js.getString("Province");      //省
					String City =js.getString("City");              // 市
					String StartDate =js.getString("StartDate");    //开始时间
					String EndDate =js.getString("EndDate");        //结束时间
					String TitleImage =js.getString("TitleImage");  //图片
					String Detail =js.getString("Detail");          // 商品描述
					String Status =js.getString("Status");
					String Recommended =js.getString("Recommended");  //推荐
					String ViewCount =js.getString("ViewCount");      //页面访问次数
					String Url =js.getString("Url");                   //url地址
					
					ShopGoodsInfo m2bean = new ShopGoodsInfo(Id, GoodsId, ModuleId,
							ClassId, StoreId, AppId, GoodsName, Price, SPrice,
							Number, Hot, Sold, Province, City, StartDate,
							EndDate, TitleImage, Detail, Status, Recommended, ViewCount, Url);

					mbean=m2bean;
				}
		
		} catch (JSONException e) {
		}

		return mbean;
	}

}
