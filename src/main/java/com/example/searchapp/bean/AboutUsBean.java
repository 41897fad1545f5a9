/*
 * Holds company information for the about page: name, province, city, address, description, email,
 * mobile, phone, QQ, website, latitude and longitude. Each is a string with a getter and setter.
 */
package com.example.searchapp.bean;

/**
 * 关于我们（公司信息）
 */
public class AboutUsBean extends com.dradatro.app.advancedB11945.bean.BaseEntity {

	private static final long serialVersionUID = 1L;
	private String Name;
	private String Province;
	private String City;
	private String Address;
	private String Description;
	private String Email;
	/**
	 * Mobile and Phone are separate fields, and this class sets no format rules for either.
	 */
	private String Mobile;
	private String Phone;
	private String QQ;
	private String Web;
	/**
	 * Lat and Lng are strings, so turning them into numbers for a map or a distance is left to the
	 * caller; nothing here checks their format.
	 */
	private String Lat;
	private String Lng;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		this.Province = province;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		this.City = city;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		this.Description = description;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		this.Email = email;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		this.Phone = phone;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qQ) {
		this.QQ = qQ;
	}

	public String getWeb() {
		return Web;
	}

	public void setWeb(String web) {
		this.Web = web;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		this.Lat = lat;
	}

	public String getLng() {
		return Lng;
	}

	public void setLng(String lng) {
		this.Lng = lng;
	}
}
