/*
 * Holds one store record as 27 string properties, covering ids, names, images, location, contact
 * details, account and key strings, a creation date, a description, status and a recommended
 * value. The only constructor sets every property at once, and each property has a plain getter
 * and setter that store or return the value unchanged. Nothing is parsed or checked, so level,
 * status, Lat and Lng stay as text. The class extends BaseEntity and implements Serializable, and
 * toString prints every property.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.io.Serializable;

public class ShopListBean extends BaseEntity implements Serializable {

	/**
	 * Fixed version number for Java serialization; changing it makes instances serialized earlier
	 * fail to deserialize into this class.
	 */
	private static final long		serialVersionUID	= 1L;
	private String					id;
	private String					storedid;
	private String					appid;
	private String					moduleid;
	private String					classid;
	private String					storedname;
	private String					titleImage;
	private String					adimage;
	private String					level;
	private String					procince;
	private String					city;
	/**
	 * From here the field names start with a capital letter, so the constructor and setters assign
	 * them without this: the lowercase parameter names do not hide the fields.
	 */
	private String					Address;
	/**
	 * Lat and Lng are kept as raw strings; a caller that needs numbers must parse them itself and
	 * handle null or non-numeric text.
	 */
	private String					Lat;
	private String					Lng;
	private String					Tel;
	private String					Header;
	private String					Phone;
	private String					Web;
	private String					Account;
	private String					Pid;
	private String					Key;
	private String					RsaPrivate;
	private String					CreateDate;
	private String					RsaPublic;
	private String					detail;
	private String					status;
	private String					recommended;

	/**
	 * Arguments map one-to-one onto the fields in declaration order, so swapping two of the 27
	 * String arguments still compiles and stores values under the wrong property; null arguments
	 * are stored as null.
	 */
	public ShopListBean(String id, String storedid, String appid,
			String moduleid, String classid, String storedname,
			String titleImage, String adimage, String level, String procince,
			String city, String address, String lat, String lng, String tel,
			String header, String phone, String web, String account,
			String pid, String key, String rsaPrivate, String createDate,
			String rsaPublic, String detail, String status, String recommended) {
		super();
		this.id = id;
		this.storedid = storedid;
		this.appid = appid;
		this.moduleid = moduleid;
		this.classid = classid;
		this.storedname = storedname;
		this.titleImage = titleImage;
		this.adimage = adimage;
		this.level = level;
		this.procince = procince;
		this.city = city;
		Address = address;
		Lat = lat;
		Lng = lng;
		Tel = tel;
		Header = header;
		Phone = phone;
		Web = web;
		Account = account;
		Pid = pid;
		Key = key;
		RsaPrivate = rsaPrivate;
		CreateDate = createDate;
		RsaPublic = rsaPublic;
		this.detail = detail;
		this.status = status;
		this.recommended = recommended;
	}

	/**
	 * Getters return whatever the constructor or the last setter stored, including null; no
	 * defaults are filled in.
	 */
	public String getId() {
		return id;
	}



	/**
	 * Setters overwrite without any checks, so an empty or null value is accepted as is.
	 */
	public void setId(String id) {
		this.id = id;
	}



	public String getStoredid() {
		return storedid;
	}



	public void setStoredid(String storedid) {
		this.storedid = storedid;
	}



	public String getAppid() {
		return appid;
	}



	public void setAppid(String appid) {
		this.appid = appid;
	}



	public String getModuleid() {
		return moduleid;
	}



	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}



	public String getClassid() {
		return classid;
	}



	public void setClassid(String classid) {
		this.classid = classid;
	}



	public String getStoredname() {
		return storedname;
	}



	public void setStoredname(String storedname) {
		this.storedname = storedname;
	}



	public String getTitleImage() {
		return titleImage;
	}



	public void setTitleImage(String titleImage) {
		this.titleImage = titleImage;
	}



	public String getAdimage() {
		return adimage;
	}



	public void setAdimage(String adimage) {
		this.adimage = adimage;
	}



	public String getLevel() {
		return level;
	}



	public void setLevel(String level) {
		this.level = level;
	}



	public String getProcince() {
		return procince;
	}



	public void setProcince(String procince) {
		this.procince = procince;
	}



	public String getCity() {
		return city;
	}



	public void setCity(String city) {
		this.city = city;
	}



	/**
	 * The accessor names follow bean naming, so getAddress and setAddress pair up even though the
	 * field itself is capitalized.
	 */
	public String getAddress() {
		return Address;
	}



	public void setAddress(String address) {
		Address = address;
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



	public String getTel() {
		return Tel;
	}



	public void setTel(String tel) {
		Tel = tel;
	}



	public String getHeader() {
		return Header;
	}



	public void setHeader(String header) {
		Header = header;
	}



	public String getPhone() {
		return Phone;
	}



	public void setPhone(String phone) {
		Phone = phone;
	}



	public String getWeb() {
		return Web;
	}



	public void setWeb(String web) {
		Web = web;
	}



	public String getAccount() {
		return Account;
	}



	public void setAccount(String account) {
		Account = account;
	}



	public String getPid() {
		return Pid;
	}



	public void setPid(String pid) {
		Pid = pid;
	}



	public String getKey() {
		return Key;
	}



	public void setKey(String key) {
		Key = key;
	}



	public String getRsaPrivate() {
		return RsaPrivate;
	}



	public void setRsaPrivate(String rsaPrivate) {
		RsaPrivate = rsaPrivate;
	}



	public String getCreateDate() {
		return CreateDate;
	}



	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}



	public String getRsaPublic() {
		return RsaPublic;
	}



	public void setRsaPublic(String rsaPublic) {
		RsaPublic = rsaPublic;
	}



	public String getDetail() {
		return detail;
	}



	public void setDetail(String detail) {
		this.detail = detail;
	}



	public String getStatus() {
		return status;
	}



	public void setStatus(String status) {
		this.status = status;
	}



	public String getRecommended() {
		return recommended;
	}



	public void setRecommended(String recommended) {
		this.recommended = recommended;
	}



	/**
	 * Concatenates all 27 fields in declaration order; a null field appears as the text null, so
	 * unset values never make this method throw.
	 */
	@Override
	public String toString() {
		return "ShopListBean [id=" + id + ", storedid=" + storedid + ", appid="
				+ appid + ", moduleid=" + moduleid + ", classid=" + classid
				+ ", storedname=" + storedname + ", titleImage=" + titleImage
				+ ", adimage=" + adimage + ", level=" + level + ", procince="
				+ procince + ", city=" + city + ", Address=" + Address
				+ ", Lat=" + Lat + ", Lng=" + Lng + ", Tel=" + Tel
				+ ", Header=" + Header + ", Phone=" + Phone + ", Web=" + Web
				+ ", Account=" + Account + ", Pid=" + Pid + ", Key=" + Key
				+ ", RsaPrivate=" + RsaPrivate + ", CreateDate=" + CreateDate
				+ ", RsaPublic=" + RsaPublic + ", detail=" + detail
				+ ", status=" + status + ", recommended=" + recommended + "]";
	}

}
