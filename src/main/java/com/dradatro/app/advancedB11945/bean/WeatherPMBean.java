/*
 * Wraps a list of WeatherListPMBean entries that starts as an empty ArrayList, so the getter
 * returns a non-null list unless setList_weather is passed null.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeatherPMBean extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<WeatherListPMBean> list_weather = new ArrayList<WeatherListPMBean>();

	public List<WeatherListPMBean> getList_weather() {
		return list_weather;
	}

	public void setList_weather(List<WeatherListPMBean> list_weather) {
		this.list_weather = list_weather;
	}

}
