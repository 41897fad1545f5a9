/*
 * SAX handler that fills a single Weather object. Text is collected after each start tag, and each
 * end tag's name selects a setter taking one String, which is called by reflection with the
 * trimmed text. Elements with no matching setter are skipped. Read the result with getWeather once
 * parsing finishes.
 */
package com.dradatro.app.advancedB11945.tool;

import java.lang.reflect.Method;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.dradatro.app.advancedB11945.bean.Weather;

/**
 * 解析新浪天气XML,元素名与Weather的字段同名(如 <chy_l> -> setChy_l)
 */
public class WeatherHandler extends DefaultHandler {
	private Weather weather = new Weather();
	private StringBuilder text = new StringBuilder();

	public Weather getWeather() {
		return weather;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// localName is empty when the parser is not namespace-aware, so qName is used in that
		// case.
		String name = localName.length() > 0 ? localName : qName;
		if (name.length() == 0) {
			return;
		}
		try {
			Method m = Weather.class.getMethod("set"
					+ Character.toUpperCase(name.charAt(0)) + name.substring(1),
					String.class);
			m.invoke(weather, text.toString().trim());
		} catch (NoSuchMethodException e) {
			// 不需要的元素
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
