/*
 * Holds one product list entry and maps to the SQLite table ProducListBean through afinal, keyed
 * by the string ProductId. It shares the title, content, location, price and image fields of
 * MemberListBean, adds ShowPrice, and offers only plain getters and setters, with no toString or
 * validation. Because it is Serializable without a declared serialVersionUID, its serialized form
 * depends on the computed class-shape hash.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "ProducListBean")
public class ProducListBean extends BaseEntity implements Serializable {
	/**
	 * Row key; entries sharing a ProductId map to one key in the table.
	 */
	@Id
	private String ProductId;
	private String ClassId;
	private String Title;
	private String Content;
	private String Provice;
	private String Ciity;
	private String Price;
	private String TitleImage;
	private String ImgWidth;
	private String ImgHeight;
	/**
	 * ShowPrice sits next to Price as a second string; nothing here links the two, so a caller
	 * picks which one to display.
	 */
	private String type, ShowPrice;

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getClassId() {
		return ClassId;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getProvice() {
		return Provice;
	}

	public void setProvice(String provice) {
		Provice = provice;
	}

	public String getCiity() {
		return Ciity;
	}

	public void setCiity(String ciity) {
		Ciity = ciity;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getTitleImage() {
		return TitleImage;
	}

	public void setTitleImage(String titleImage) {
		TitleImage = titleImage;
	}

	public String getImgWidth() {
		return ImgWidth;
	}

	public void setImgWidth(String imgWidth) {
		ImgWidth = imgWidth;
	}

	public String getImgHeight() {
		return ImgHeight;
	}

	public void setImgHeight(String imgHeight) {
		ImgHeight = imgHeight;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShowPrice() {
		return ShowPrice;
	}

	public void setShowPrice(String showPrice) {
		ShowPrice = showPrice;
	}
}
