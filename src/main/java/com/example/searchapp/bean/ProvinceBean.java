/*
 * Write-only holder of a city name and a sort key: it has setters but no getters.
 */
package com.example.searchapp.bean;

/**
 * 省份（城市数据库）
 */
public class ProvinceBean {

	private String CityName;
	private String NameSort;

	public void setCityName(String cityName) {
		this.CityName = cityName;
	}

	public void setNameSort(String nameSort) {
		this.NameSort = nameSort;
	}
}
