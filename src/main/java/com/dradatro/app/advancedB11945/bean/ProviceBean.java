/*
 * Holds a province name with its cities; city_list starts as an empty ArrayList, the getter
 * returns that same list for in-place additions, and setCity_list may replace it, even with null.
 */
package com.dradatro.app.advancedB11945.bean;

import java.util.ArrayList;
import java.util.List;

public class ProviceBean {

	private String Provice;
	private List<CityBean> city_list = new ArrayList<CityBean>();

	public String getProvice() {
		return Provice;
	}

	public void setProvice(String provice) {
		Provice = provice;
	}

	public List<CityBean> getCity_list() {
		return city_list;
	}

	public void setCity_list(List<CityBean> city_list) {
		this.city_list = city_list;
	}

	@Override
	public String toString() {
		return "Person_2 [Provice=" + Provice + ", city_list=" + city_list + "]";
	}
}
