/*
 * Describes one supply entry as eleven String fields with getter and setter pairs and no declared
 * constructor, so every field starts null and is filled one at a time. It extends BaseEntity and
 * declares Serializable directly.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;

public class SupplyBean extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String SupplyId;
	private String Title;
	private String Content;
	private String TitleImage;
	/**
	 * Stored as text; no set of allowed values is checked here.
	 */
	private String Replyable;
	private String Province;
	private String City;
	/**
	 * Width and height are stored as text, so a caller sizing an image must parse them, e.g.
	 * Integer.parseInt("320"), and handle null or non-numeric values itself.
	 */
	private String ImgWidth;
	private String ImgHeight;
	private String Url;
	/**
	 * Kept as an unparsed String; no date format is enforced here.
	 */
	private String ExpireDate;

	public String getSupplyId() {
		return SupplyId;
	}

	public void setSupplyId(String supplyId) {
		SupplyId = supplyId;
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

	public String getTitleImage() {
		return TitleImage;
	}

	public void setTitleImage(String titleImage) {
		TitleImage = titleImage;
	}

	public String getReplyable() {
		return Replyable;
	}

	public void setReplyable(String replyable) {
		Replyable = replyable;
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

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	@Override
	public String toString() {
		return "SupplyBean [SupplyId=" + SupplyId + ", Title=" + Title
				+ ", Content=" + Content + ", TitleImage=" + TitleImage
				+ ", Replyable=" + Replyable + ", Province=" + Province
				+ ", City=" + City + ", ImgWidth=" + ImgWidth + ", ImgHeight="
				+ ImgHeight + ", Url=" + Url + "]";
	}

	public String getExpireDate() {
		return ExpireDate;
	}

	public void setExpireDate(String expireDate) {
		ExpireDate = expireDate;
	}

}
