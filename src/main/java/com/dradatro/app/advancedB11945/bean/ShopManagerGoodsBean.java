/*
 * Holds one goods record for a store as twenty String fields. Instances are built only through the
 * all-arguments constructor, since no no-argument constructor is declared, and are then read or
 * changed through plain getter and setter pairs. No field is validated, converted or defaulted, so
 * numeric-looking values such as Price or Number stay text and callers must parse them. toString
 * prints every field for logging.
 */
package com.dradatro.app.advancedB11945.bean;

public class ShopManagerGoodsBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String Id;
	private String GoodsId;
	private String ModuleId;
	private String ClassId;
	private String StoreId;
	private String AppId;
	private String GoodsName;
	/**
	 * Kept as a String, so arithmetic needs parsing first, and comparing two such values as
	 * strings is lexicographic: "9" sorts after "10".
	 */
	private String Price;
	private String Sprice;
	private String Number;
	private String Hot;
	private String Sold;
	private String Province;
	private String City;
	private String StartDate;
	private String EndData;
	private String TitleImage;
	private String Detail;
	private String Status;
	/**
	 * Its accessors are named getRecommend and setRecommend, so bean-style tools see a property
	 * called recommend rather than recommended.
	 */
	private String Recommended;
	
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

	public String getSprice() {
		return Sprice;
	}

	public void setSprice(String sprice) {
		Sprice = sprice;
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

	public String getEndData() {
		return EndData;
	}

	public void setEndData(String endData) {
		EndData = endData;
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

	public String getRecommend() {
		return Recommended;
	}

	public void setRecommend(String recommend) {
		Recommended = recommend;
	}

	/**
	 * Static accessor that returns the constant 1L; it needs no instance and reads no instance
	 * field.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "ShopManagerGoodsBean [Id=" + Id + ", GoodsId=" + GoodsId
				+ ", ModuleId=" + ModuleId + ", ClassId=" + ClassId
				+ ", StoreId=" + StoreId + ", AppId=" + AppId + ", GoodsName="
				+ GoodsName + ", Price=" + Price + ", Sprice=" + Sprice
				+ ", Number=" + Number + ", Hot=" + Hot + ", Sold=" + Sold
				+ ", Province=" + Province + ", City=" + City
				+ ", StartDate=" + StartDate + ", EndData=" + EndData
				+ ", TitleImage=" + TitleImage + ", Detail=" + Detail
				+ ", Status=" + Status + ", Recommend=" + Recommended + "]";
	}

	/**
	 * As the only declared constructor, it suppresses Java's implicit no-argument one, so every
	 * instance needs all twenty values. All parameters are Strings, so passing two of them in
	 * swapped order (price and sprice, or startDate and endData) still compiles; the parameter
	 * order is the only guard.
	 */
	public ShopManagerGoodsBean(String id, String goodsId, String moduleId,
			String classId, String storeId, String appId, String goodsName,
			String price, String sprice, String number, String hot,
			String sold, String province, String city, String startDate,
			String endData, String titleImage, String detail, String status,
			String recommend) {
		// Explicit call to BaseEntity's no-argument constructor, which runs before any field here
		// is assigned.
		super();
		Id = id;
		GoodsId = goodsId;
		ModuleId = moduleId;
		ClassId = classId;
		StoreId = storeId;
		AppId = appId;
		GoodsName = goodsName;
		Price = price;
		Sprice = sprice;
		Number = number;
		Hot = hot;
		Sold = sold;
		Province = province;
		City = city;
		StartDate = startDate;
		EndData = endData;
		TitleImage = titleImage;
		Detail = detail;
		Status = status;
		Recommended = recommend;
	}

}
