/*
 * Holds a current weather reading for a city as three strings (city, temperature and SD), and
 * extends BaseEntity so a parser can return it as its result type.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 实时天气，SD 为湿度
 */
public class Weather_2Bean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String city;
	private String temp;
	private String SD;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getSD() {
		return SD;
	}

	public void setSD(String sd) {
		SD = sd;
	}
}
