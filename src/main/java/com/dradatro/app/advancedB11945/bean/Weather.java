/*
 * Holds one weather report as twenty-eight String fields, each with a getter and a setter, plus a
 * toString that prints them all. Unlike the BaseEntity subclasses beside it, it extends nothing
 * and implements no interface. It declares no constructor, so every field starts null and is
 * filled by its setter. Values are kept exactly as given; nothing is parsed, checked or derived
 * from another field.
 */
package com.dradatro.app.advancedB11945.bean;

public class Weather {
	/**
	 * Several fields come in pairs that share a stem with _l and _s suffixes, and others in
	 * numbered pairs ending 1 and 2. The class keeps each member of a pair independent, with no
	 * rule linking them.
	 */
	private String chy_l;

	/**
	 * This is the partner of chy_l in place of a chy_s field; nothing here ties the two together.
	 */
	private String chy_shuoming;

	private String city;

	private String direction1;

	private String direction2;

	private String gm_l;

	private String gm_s;

	private String ktk_l;

	private String ktk_s;

	/**
	 * Stored as text, so ordering two reports by this field compares strings character by
	 * character unless the caller parses it first.
	 */
	private String lastfreshtime;

	private String pollution_l;

	private String pollution_s;

	private String power1;

	private String power2;

	private String savedate_weather;

	private String ssd_l;

	private String ssd_s;

	private String status1;

	private String status2;

	/**
	 * Temperatures are Strings too, so comparing them as text gives the wrong numeric order: "9"
	 * compares greater than "10". Parse them before any arithmetic or comparison.
	 */
	private String temperature1;

	private String temperature2;

	/**
	 * Only one field with this stem exists; it has no numbered partner.
	 */
	private String tgd1;

	private String xc_l;

	private String xc_s;

	private String yd_l;

	private String yd_s;

	private String zwx_l;

	private String zwx_s;

	/**
	 * Getters return the stored reference unchanged, including null for a field never set.
	 */
	public String getChy_l() {
		return this.chy_l;
	}

	public String getChy_shuoming() {
		return this.chy_shuoming;
	}

	public String getCity() {
		return this.city;
	}

	public String getDirection1() {
		return this.direction1;
	}

	public String getDirection2() {
		return this.direction2;
	}

	public String getGm_l() {
		return this.gm_l;
	}

	public String getGm_s() {
		return this.gm_s;
	}

	public String getKtk_l() {
		return this.ktk_l;
	}

	public String getKtk_s() {
		return this.ktk_s;
	}

	public String getLastfreshtime() {
		return this.lastfreshtime;
	}

	public String getPollution_l() {
		return this.pollution_l;
	}

	public String getPollution_s() {
		return this.pollution_s;
	}

	public String getPower1() {
		return this.power1;
	}

	public String getPower2() {
		return this.power2;
	}

	public String getSavedate_weather() {
		return this.savedate_weather;
	}

	public String getSsd_l() {
		return this.ssd_l;
	}

	public String getSsd_s() {
		return this.ssd_s;
	}

	public String getStatus1() {
		return this.status1;
	}

	public String getStatus2() {
		return this.status2;
	}

	public String getTemperature1() {
		return this.temperature1;
	}

	public String getTemperature2() {
		return this.temperature2;
	}

	public String getTgd1() {
		return this.tgd1;
	}

	public String getXc_l() {
		return this.xc_l;
	}

	public String getXc_s() {
		return this.xc_s;
	}

	public String getYd_l() {
		return this.yd_l;
	}

	public String getYd_s() {
		return this.yd_s;
	}

	public String getZwx_l() {
		return this.zwx_l;
	}

	public String getZwx_s() {
		return this.zwx_s;
	}

	/**
	 * Every setter assigns the given value directly, so passing null clears the field, and no
	 * trimming or conversion happens.
	 */
	public void setChy_l(String value) {
		this.chy_l = value;
	}

	public void setChy_shuoming(String value) {
		this.chy_shuoming = value;
	}

	public void setCity(String value) {
		this.city = value;
	}

	public void setDirection1(String value) {
		this.direction1 = value;
	}

	public void setDirection2(String value) {
		this.direction2 = value;
	}

	public void setGm_l(String value) {
		this.gm_l = value;
	}

	public void setGm_s(String value) {
		this.gm_s = value;
	}

	public void setKtk_l(String value) {
		this.ktk_l = value;
	}

	public void setKtk_s(String value) {
		this.ktk_s = value;
	}

	public void setLastfreshtime(String value) {
		this.lastfreshtime = value;
	}

	public void setPollution_l(String value) {
		this.pollution_l = value;
	}

	public void setPollution_s(String value) {
		this.pollution_s = value;
	}

	public void setPower1(String value) {
		this.power1 = value;
	}

	public void setPower2(String value) {
		this.power2 = value;
	}

	public void setSavedate_weather(String value) {
		this.savedate_weather = value;
	}

	public void setSsd_l(String value) {
		this.ssd_l = value;
	}

	public void setSsd_s(String value) {
		this.ssd_s = value;
	}

	public void setStatus1(String value) {
		this.status1 = value;
	}

	public void setStatus2(String value) {
		this.status2 = value;
	}

	public void setTemperature1(String value) {
		this.temperature1 = value;
	}

	public void setTemperature2(String value) {
		this.temperature2 = value;
	}

	public void setTgd1(String value) {
		this.tgd1 = value;
	}

	public void setXc_l(String value) {
		this.xc_l = value;
	}

	public void setXc_s(String value) {
		this.xc_s = value;
	}

	public void setYd_l(String value) {
		this.yd_l = value;
	}

	public void setYd_s(String value) {
		this.yd_s = value;
	}

	public void setZwx_l(String value) {
		this.zwx_l = value;
	}

	public void setZwx_s(String value) {
		this.zwx_s = value;
	}

	/**
	 * Overrides Object.toString without the annotation; it prints all twenty-eight fields in
	 * declaration order and shows null for any not yet set.
	 */
	public String toString() {
		return "Weather [chy_l=" + this.chy_l + ", chy_shuoming="
				+ this.chy_shuoming + ", city=" + this.city + ", direction1="
				+ this.direction1 + ", direction2=" + this.direction2
				+ ", gm_l=" + this.gm_l + ", gm_s=" + this.gm_s + ", ktk_l="
				+ this.ktk_l + ", ktk_s=" + this.ktk_s + ", lastfreshtime="
				+ this.lastfreshtime + ", pollution_l=" + this.pollution_l
				+ ", pollution_s=" + this.pollution_s + ", power1="
				+ this.power1 + ", power2=" + this.power2 + ", savedate_weather="
				+ this.savedate_weather + ", ssd_l=" + this.ssd_l + ", ssd_s="
				+ this.ssd_s + ", status1=" + this.status1 + ", status2="
				+ this.status2 + ", temperature1=" + this.temperature1
				+ ", temperature2=" + this.temperature2 + ", tgd1=" + this.tgd1
				+ ", xc_l=" + this.xc_l + ", xc_s=" + this.xc_s + ", yd_l="
				+ this.yd_l + ", yd_s=" + this.yd_s + ", zwx_l=" + this.zwx_l
				+ ", zwx_s=" + this.zwx_s + "]";
	}
}
