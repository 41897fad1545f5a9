/*
 * An air-quality reading for one area. It holds the aqi, quality and level, the pollutant values
 * pm2_5, pm10, so2, no2 and co, and a time point. All are Strings with getters and setters.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 城市空气质量
 */
public class WeatherListPMBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String area;
	/**
	 * aqi and the pollutant values are text, so any threshold or comparison has to parse them
	 * first and handle null when a value is absent.
	 */
	private String aqi;
	private String quality;
	private String level;
	private String pm2_5;
	private String pm10;
	private String so2;
	private String no2;
	private String co;
	/**
	 * time_point stays the raw text; no date parsing or time zone handling happens here.
	 */
	private String time_point;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAqi() {
		return aqi;
	}

	public void setAqi(String aqi) {
		this.aqi = aqi;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPm2_5() {
		return pm2_5;
	}

	public void setPm2_5(String pm2_5) {
		this.pm2_5 = pm2_5;
	}

	public String getPm10() {
		return pm10;
	}

	public void setPm10(String pm10) {
		this.pm10 = pm10;
	}

	public String getSo2() {
		return so2;
	}

	public void setSo2(String so2) {
		this.so2 = so2;
	}

	public String getNo2() {
		return no2;
	}

	public void setNo2(String no2) {
		this.no2 = no2;
	}

	public String getCo() {
		return co;
	}

	public void setCo(String co) {
		this.co = co;
	}

	public String getTime_point() {
		return time_point;
	}

	public void setTime_point(String time_point) {
		this.time_point = time_point;
	}
}
