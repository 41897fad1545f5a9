/*
 * Forecast data holding the city, temp1 to temp5, image fields img1, img3, img5, img7 and img9,
 * one wind field and three index fields. Each is a String with a getter and setter. Values are
 * kept exactly as received, and nothing here parses, converts or checks them.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 天气预报（weatherinfo）
 */
public class WeatherBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String city;
	/**
	 * The five temperatures are text, so any numeric use needs parsing, and a missing value stays
	 * null.
	 */
	private String temp1;
	private String temp2;
	private String temp3;
	private String temp4;
	private String temp5;
	/**
	 * Only odd-numbered image fields exist, so img2, img4 and the like have nowhere to be stored.
	 */
	private String img1;
	private String img3;
	private String img5;
	private String img7;
	private String img9;
	/**
	 * Only one wind value is held, unlike the five temperatures.
	 */
	private String wind1;
	/**
	 * The index field names, underscores and digits included, are used as they stand in the getter
	 * and setter names.
	 */
	private String index48_d;
	private String index_tr;
	private String index_cl;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTemp1() {
		return temp1;
	}

	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	public String getTemp2() {
		return temp2;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	public String getTemp3() {
		return temp3;
	}

	public void setTemp3(String temp3) {
		this.temp3 = temp3;
	}

	public String getTemp4() {
		return temp4;
	}

	public void setTemp4(String temp4) {
		this.temp4 = temp4;
	}

	public String getTemp5() {
		return temp5;
	}

	public void setTemp5(String temp5) {
		this.temp5 = temp5;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getImg5() {
		return img5;
	}

	public void setImg5(String img5) {
		this.img5 = img5;
	}

	public String getImg7() {
		return img7;
	}

	public void setImg7(String img7) {
		this.img7 = img7;
	}

	public String getImg9() {
		return img9;
	}

	public void setImg9(String img9) {
		this.img9 = img9;
	}

	public String getWind1() {
		return wind1;
	}

	public void setWind1(String wind1) {
		this.wind1 = wind1;
	}

	public String getIndex48_d() {
		return index48_d;
	}

	public void setIndex48_d(String index48_d) {
		this.index48_d = index48_d;
	}

	public String getIndex_tr() {
		return index_tr;
	}

	public void setIndex_tr(String index_tr) {
		this.index_tr = index_tr;
	}

	public String getIndex_cl() {
		return index_cl;
	}

	public void setIndex_cl(String index_cl) {
		this.index_cl = index_cl;
	}
}
