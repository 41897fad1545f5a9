/*
 * Carries one nearby-place search result as plain strings (name, address, telephone, distance and
 * coordinates), each with a getter and setter, and is serializable through BaseEntity.
 */
package com.example.searchapp.bean;

/**
 * 周边搜索结果，Distance中为detail_info的json
 */
public class ResoultMapBean extends com.dradatro.app.advancedB11945.bean.BaseEntity {

	private static final long serialVersionUID = 1L;
	private String Name;
	private String Address;
	private String Telephone;
	private String Distance;
	/**
	 * Latitude and longitude stay as text, so a caller that needs numbers must parse them and
	 * handle a null or malformed value itself.
	 */
	private String Lat;
	private String Lng;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		this.Telephone = telephone;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		this.Distance = distance;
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
