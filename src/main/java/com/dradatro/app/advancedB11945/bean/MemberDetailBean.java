/*
 * A member's name, province, city, address, mobile, website, description and coordinates. All are
 * Strings with getters and setters.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 会员（商家）详情
 */
public class MemberDetailBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String Name;
	private String Province;
	private String City;
	private String Address;
	private String Mobile;
	private String WebSite;
	private String Description;
	/**
	 * Lat and Lng are text, so a map or distance calculation must parse them to numbers and handle
	 * null or blank values first.
	 */
	private String Lat;
	private String Lng;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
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

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getWebSite() {
		return WebSite;
	}

	public void setWebSite(String webSite) {
		WebSite = webSite;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public String getLng() {
		return Lng;
	}

	public void setLng(String lng) {
		Lng = lng;
	}
}
