/*
 * Sends a place name in a JSON request for its weather city code and parses the reply into a
 * WeatherGpsBean.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.WeatherGpsBean;

/**
 * 由地名取天气城市代码（9位，放在City中）
 * @param placeName 城市名（不带“市”）
 */
public class WeatherPlaceParser extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "WEATHER_CITY";
	private String placeName;

	public WeatherPlaceParser(String placeName) {
		this.placeName = placeName;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		// Only the city name goes through escapeJson; the pack, class and checksum are inserted as
		// they are.
		return "{\"Pack\":\"" + packageName
				+ "\",\"Class\":\"" + className
				+ "\",\"CityName\":\"" + escapeJson(placeName)
				+ "\",\"CheckStr\":\"" + key.getChecksum(packageName, className) + "\"}";
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		WeatherGpsBean bean = null;
		try {
			// On a parse failure the stack trace is printed and the method returns null.
			bean = JSON.parseObject(parser, WeatherGpsBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
