/*
 * Holds one City string with a getter and setter; its length and characters are not checked here.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * City 为天气城市代码（9 位）
 */
public class WeatherGpsBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String City;

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}
}
