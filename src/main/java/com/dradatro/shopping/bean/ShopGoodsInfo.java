/*
 * Carries one store goods record as twenty-two String fields, filled all at once by the only
 * constructor and then readable or replaceable one at a time through accessors. No field is parsed
 * or checked, so prices, counts, flags and dates stay in whatever text form they were given.
 * toString prints every field in declaration order.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 店铺商品数据类
 */

public class ShopGoodsInfo extends BaseEntity{

	private static final  long serialVersionUID = 1L;
	/**
	 * Id and GoodsId are separate strings; the constructor takes Id first and GoodsId second.
	 */
	private String Id;//自增主键				
	private String GoodsId;//商品id				
	private String ModuleId;//模块id				
	private String ClassId;//分类id				
	private String StoreId;//店铺id				
	private String AppId;//应用ID				
	private String GoodsName;//商品名字				
	/**
	 * Price and SPrice are separate texts, e.g. "120" and "99"; a difference of 120 - 99 = 21
	 * needs both parsed first.
	 */
	private String Price;//商品价格				
	private String SPrice;//销售价格				
	private String Number;//商品编号				
	/**
	 * Hot and Recommended are flags kept as strings; the class fixes no spelling for true or
	 * false, so compare with the exact values the data uses.
	 */
	private String Hot;//是否热门				
	/**
	 * Sold and ViewCount are numbers in text form; sorting them as strings puts "10" before "9",
	 * so parse before ordering.
	 */
	private String Sold;//月销量				
	private String Province;//所在地-省/直辖市				
	private String City;//所在地-市/区				
	/**
	 * StartDate and EndDate are raw strings; no format is parsed or compared here, so any before
	 * or after check falls to the caller.
	 */
	private String StartDate;//发布时间				
	private String EndDate;//下架时间				
	private String TitleImage;//标题图片				
	private String Detail;//详情描述				
	private String Status;//状态				
	private String Recommended;//推荐				
	private String ViewCount;//卖出指数				
	private String Url;//跳转地址
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getGoodsId() {
		return GoodsId;
	}
	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}
	public String getModuleId() {
		return ModuleId;
	}
	public void setModuleId(String moduleId) {
		ModuleId = moduleId;
	}
	public String getClassId() {
		return ClassId;
	}
	public void setClassId(String classId) {
		ClassId = classId;
	}
	public String getStoreId() {
		return StoreId;
	}
	public void setStoreId(String storeId) {
		StoreId = storeId;
	}
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getSPrice() {
		return SPrice;
	}
	public void setSPrice(String sPrice) {
		SPrice = sPrice;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public String getHot() {
		return Hot;
	}
	public void setHot(String hot) {
		Hot = hot;
	}
	public String getSold() {
		return Sold;
	}
	public void setSold(String sold) {
		Sold = sold;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getTitleImage() {
		return TitleImage;
	}
	public void setTitleImage(String titleImage) {
		TitleImage = titleImage;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getRecommended() {
		return Recommended;
	}
	public void setRecommended(String recommended) {
		Recommended = recommended;
	}
	public String getViewCount() {
		return ViewCount;
	}
	public void setViewCount(String viewCount) {
		ViewCount = viewCount;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	
	@Override
	public String toString() {
		// Every field is printed; a null one appears as the word null, e.g. ", Url=null]".
		return "ShopGoodsInfo [Id=" + Id + ", GoodsId=" + GoodsId
				+ ", ModuleId=" + ModuleId + ", ClassId=" + ClassId
				+ ", StoreId=" + StoreId + ", AppId=" + AppId + ", GoodsName="
				+ GoodsName + ", Price=" + Price + ", SPrice=" + SPrice
				+ ", Number=" + Number + ", Hot=" + Hot + ", Sold=" + Sold
				+ ", Province=" + Province + ", City=" + City + ", StartDate="
				+ StartDate + ", EndDate=" + EndDate + ", TitleImage="
				+ TitleImage + ", Detail=" + Detail + ", Status=" + Status
				+ ", Recommended=" + Recommended + ", ViewCount=" + ViewCount
				+ ", Url=" + Url + "]";
	}
	/**
	 * Takes all twenty-two values in declaration order; since every parameter is a String,
	 * swapping two neighbours such as price and sPrice still compiles and stores them in the wrong
	 * fields.
	 */
	public ShopGoodsInfo(String id, String goodsId, String moduleId,
			String classId, String storeId, String appId, String goodsName,
			String price, String sPrice, String number, String hot,
			String sold, String province, String city, String startDate,
			String endDate, String titleImage, String detail, String status,
			String recommended, String viewCount, String url) {
		// Runs BaseEntity's no-argument constructor before any field is assigned.
		super();
		Id = id;
		GoodsId = goodsId;
		ModuleId = moduleId;
		ClassId = classId;
		StoreId = storeId;
		AppId = appId;
		GoodsName = goodsName;
		Price = price;
		SPrice = sPrice;
		Number = number;
		Hot = hot;
		Sold = sold;
		Province = province;
		City = city;
		StartDate = startDate;
		EndDate = endDate;
		TitleImage = titleImage;
		Detail = detail;
		Status = status;
		Recommended = recommended;
		ViewCount = viewCount;
		Url = url;
	}
	
	
}
