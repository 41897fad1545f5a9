/*
 * Carries the full detail record of one goods item, with every field kept as a String so numbers,
 * flags and dates arrive unparsed. The afinal Id annotation marks GoodsId, not the field named Id,
 * as the key if the class is persisted through afinal. Accessors only read and write fields
 * without checks, and toString joins most fields for logging.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * @Title:  商品详情实体类
 */
public class GoodsInfoDetailBean extends BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Id;
	private String AppId;
	/**
	 * The imported annotation, not the field named Id above, applies here, so GoodsId is the key
	 * despite the other field's name.
	 */
	@Id
	private String GoodsId;
	private String ClassId;
	private String GoodsName;
	private String TitleImg;
	/**
	 * Free text stored exactly as given; no escaping or trimming happens in this class.
	 */
	private String Content;
	private String Status;
	/**
	 * Price, MarketPrice and Discount are text, e.g. "99.00" and "128.00"; showing the difference
	 * needs both parsed first, 128.00 - 99.00 = 29.00.
	 */
	private String Price;
	private String Number;
	private String Mobile;
	private String Discount;
	/**
	 * ViewCount and JoinNum are counts held as text, e.g. "15"; add to them only after
	 * Integer.parseInt, since "15" + "1" concatenates to "151".
	 */
	private String ViewCount;
	/**
	 * ExpireDate and CreateDate are raw strings; this class parses no date format and compares
	 * nothing.
	 */
	private String ExpireDate;
	private String JoinNum;
	private String Desc;
	private String MarketPrice;
	/**
	 * Flag kept as text; the class defines no accepted values, so compare against the exact
	 * strings the data uses.
	 */
	private String IsReal;
	private String CreateDate;
	private String ClassName;
	private String Sort;
	private String Star;
	private String Unit;
	private String ButtonImg;
	private String ButtonImg2;
	private String Point;
	private String ModuleId;
	private String DiscountLabel;
	/**
	 * size and color are plain strings; this class does not split or validate them.
	 */
	private String size;
	private String color;
	private String Url;
	
	
	
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getModuleId() {
		return ModuleId;
	}
	public void setModuleId(String moduleId) {
		ModuleId = moduleId;
	}
	public String getDiscountLabel() {
		return DiscountLabel;
	}
	public void setDiscountLabel(String discountLabel) {
		DiscountLabel = discountLabel;
	}
	/**
	 * getId and setId work on the plain Id field, not on the afinal key GoodsId.
	 */
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	/**
	 * Reads the key field, which must be set for a record stored through afinal.
	 */
	public String getGoodsId() {
		return GoodsId;
	}
	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}
	public String getClassId() {
		return ClassId;
	}
	public void setClassId(String classId) {
		ClassId = classId;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	public String getTitleImg() {
		return TitleImg;
	}
	public void setTitleImg(String titleImg) {
		TitleImg = titleImg;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}

	
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public String getViewCount() {
		return ViewCount;
	}
	public void setViewCount(String viewCount) {
		ViewCount = viewCount;
	}
	public String getIsReal() {
		return IsReal;
	}
	public void setIsReal(String isReal) {
		IsReal = isReal;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}
	public String getMarketPrice() {
		return MarketPrice;
	}
	public void setDesc(String desc) {
		Desc = desc;
	}
	public String getDesc() {
		return Desc;
	}
    public void setExpireDate(String expireDate) {
		ExpireDate = expireDate;
	}

	public String getExpireDate() {
		return ExpireDate;
	}

	public void setJoinNum(String joinNum) {
		JoinNum = joinNum;
	}

	public String getJoinNum() {
		return JoinNum;
	}

	public String getSort() {
		return Sort;
	}

	public void setSort(String sort) {
		Sort = sort;
	}

	public String getStar() {
		return Star;
	}

	public void setStar(String star) {
		Star = star;
	}

	public String getButtonImg() {
		return ButtonImg;
	}

	public void setButtonImg(String buttonImg) {
		ButtonImg = buttonImg;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getButtonImg2() {
		return ButtonImg2;
	}

	public void setButtonImg2(String buttonImg2) {
		ButtonImg2 = buttonImg2;
	}
	
	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	
	public String getPoint() {
		return Point;
	}

	public void setPoint(String point) {
		Point = point;
	}
	@Override
	public String toString() {
		// Point, ModuleId and Url are not included, so they never appear in this output; any null
		// field prints as the word null, e.g. ", Mobile=null".
		return "GoodsInfoDetailBean [Id=" + Id + ", AppId=" + AppId
				+ ", GoodsId=" + GoodsId + ", ClassId=" + ClassId
				+ ", GoodsName=" + GoodsName + ", TitleImg=" + TitleImg
				+ ", Content=" + Content + ", Status=" + Status + ", Price="
				+ Price + ", Number=" + Number + ", Mobile=" + Mobile
				+ ", Discount=" + Discount + ", ViewCount=" + ViewCount
				+ ", ExpireDate=" + ExpireDate + ", JoinNum=" + JoinNum
				+ ", Desc=" + Desc + ", MarketPrice=" + MarketPrice
				+ ", IsReal=" + IsReal + ", CreateDate=" + CreateDate
				+ ", ClassName=" + ClassName + ", Sort=" + Sort + ", Star="
				+ Star + ", Unit=" + Unit + ", ButtonImg=" + ButtonImg
				+ ", ButtonImg2=" + ButtonImg2 + ", DiscountLabel="
				+ DiscountLabel + ", size=" + size + ", color=" + color + "]";
	}


	
	
}
