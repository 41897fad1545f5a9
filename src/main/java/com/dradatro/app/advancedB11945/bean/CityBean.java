/*
 * Pairs a city name with its code, both set once in the constructor and read-only afterwards;
 * PlaceSectionListActivity lists these and returns the chosen one.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 城市（名称 + 天气城市代码）
 */
public class CityBean {

	private String CityName;
	private String CityCode;

	public CityBean(String cityName, String cityCode) {
		CityName = cityName;
		CityCode = cityCode;
	}

	public String getCityName() {
		return CityName;
	}

	public String getCityCode() {
		return CityCode;
	}
}
