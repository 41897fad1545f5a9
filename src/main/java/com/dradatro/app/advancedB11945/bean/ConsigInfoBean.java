/*
 * A consignee record made of an id, name, phone, province, city and address, each a String with a
 * getter and setter.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 收货人
 */
public class ConsigInfoBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String ConsigneeId;
	private String Consignee;
	private String Phone;
	private String Province;
	private String City;
	private String Address;

	/**
	 * Leaves every field null until the setters run.
	 */
	public ConsigInfoBean() {
	}

	// 解析器传入全部字段,只保留界面用到的
	public ConsigInfoBean(String consigneeId, String memberId, String consignee, String phone,
			String province, String city, String address, String status, String createDate) {
		// memberId, status and createDate are accepted but not stored, so no getter returns them,
		// and they are lost after construction.
		ConsigneeId = consigneeId;
		Consignee = consignee;
		Phone = phone;
		Province = province;
		City = city;
		Address = address;
	}

	public String getConsigneeId() {
		return ConsigneeId;
	}

	public void setConsigneeId(String consigneeId) {
		ConsigneeId = consigneeId;
	}

	public String getConsignee() {
		return Consignee;
	}

	public void setConsignee(String consignee) {
		Consignee = consignee;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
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
}
