/*
 * Carries one goods list entry with every field kept as a String, so prices, counts and image
 * sizes must be parsed by whoever uses them. The afinal Table and Id annotations map the class to
 * a SQLite table named GoodsBean keyed by goodsid, so goodsid must be set and unique before a row
 * is saved. Getters and setters only read and write the fields; no value is checked or converted.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding or
 * removing fields changes it.
 */
@Table(name="GoodsBean")
public class GoodsBean extends BaseEntity implements Serializable {
	private String Discount;// 折扣/返利
	private String Star;// 商品星级
	private String Unit;
	private String Url;// 跳转地址字段
	/**
	 * Key column of the afinal table, so each stored row needs its own goodsid.
	 */
	@Id
	private String goodsid;
	private String goodsname;
	/**
	 * Kept as text like the other numeric-looking fields, e.g. "19.90"; compare prices numerically
	 * only after parsing.
	 */
	private String price;
	private String type;// 商品类型

	private String TitleImage;// 商品图片
	private String DiscountLabel;
	private String ViewCount;
	private String Number;
	/**
	 * Width and height are strings, e.g. "300" and "200"; parse both before computing an aspect
	 * ratio such as 300/200 = 1.5.
	 */
	private String ImgWidth;
	private String ImgHeight;
	private String MarketPrice;
	private String ExpireDate;
	private String JoinNum;
	private String ButtonImg;
	private String ButtonImg2;
    public String getDiscountLabel() {
		return DiscountLabel;
	}
	public void setDiscountLabel(String discountLabel) {
		DiscountLabel = discountLabel;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getStar() {
		return Star;
	}

	public void setStar(String star) {
		Star = star;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getButtonImg() {
		return ButtonImg;
	}

	public void setButtonImg(String buttonImg) {
		ButtonImg = buttonImg;
	}

	public String getTitleImage() {
		return TitleImage;
	}

	public void setTitleImage(String titleImage) {
		TitleImage = titleImage;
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

	

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setImgWidth(String imgWidth) {
		ImgWidth = imgWidth;
	}

	public String getImgWidth() {
		return ImgWidth;
	}

	public void setImgHeight(String imgHeight) {
		ImgHeight = imgHeight;
	}

	public String getImgHeight() {
		return ImgHeight;
	}

	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}

	public String getMarketPrice() {
		return MarketPrice;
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
	public String getButtonImg2() {
		return ButtonImg2;
	}
	public void setButtonImg2(String buttonImg2) {
		ButtonImg2 = buttonImg2;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	

}
