/*
 * Holds one list entry with company id, title, content, location, price, image, contact and
 * coordinate fields behind plain getters and setters, and maps to the SQLite table MemberListBean
 * through the afinal annotations. CompanyId carries @Id, so it is the row key for that table.
 * Every other field, including image sizes, price and coordinates, is a String that callers must
 * parse themselves. The class is Serializable with no declared serialVersionUID, so the JVM
 * derives one from the class shape and any field change alters it.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "MemberListBean")
public class MemberListBean extends BaseEntity implements Serializable {

	/**
	 * Primary key of the afinal table; two entries with the same CompanyId share one key.
	 */
	@Id
	private String CompanyId;
	private String ClassId;
	private String Title;
	private String Content;
	private String Provice;
	private String Ciity;
	private String Price;
	private String TitleImage;
	/**
	 * ImgWidth and ImgHeight are strings, so a caller computing an aspect ratio must parse both
	 * and handle null or non-numeric text.
	 */
	private String ImgWidth;
	private String ImgHeight;
	private String Address;
	private String ContactName;
	private String Phone;
	private String Email;
	/**
	 * Lat, Lng and type are declared together; they have accessors but do not appear in toString.
	 */
	private String Lat, Lng, type;

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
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

	/**
	 * Concatenates the fields from CompanyId through Email; a null field prints as the text null
	 * rather than throwing.
	 */
	@Override
	public String toString() {
		return "MemberListBean [ProductId=" + CompanyId + ", ClassId="
				+ ClassId + ", Title=" + Title + ", Content=" + Content
				+ ", Provice=" + Provice + ", Ciity=" + Ciity + ", Price="
				+ Price + ", TitleImage=" + TitleImage + ", ImgWidth="
				+ ImgWidth + ", ImgHeight=" + ImgHeight + ", Address="
				+ Address + ", ContactName=" + ContactName + ", Phone="
				+ Phone + ", Email=" + Email + "]";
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

	public void setCompanyId(String companyId) {
		this.CompanyId = companyId;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public void setLat(String lat) {
		this.Lat = lat;
	}

	public String getLat() {
		return Lat;
	}

	public void setLng(String lng) {
		this.Lng = lng;
	}

	public String getLng() {
		return Lng;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
