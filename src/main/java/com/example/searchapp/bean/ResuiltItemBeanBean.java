/*
 * A plain holder, not a BaseEntity, for a result's distance, overall rating and price, all kept as
 * strings, so any numeric use means parsing by the caller.
 */
package com.example.searchapp.bean;

/**
 * 搜索结果详情：距离、评分、价格
 */
public class ResuiltItemBeanBean {

	private String Distance;
	private String Overall_rating;
	private String Price;

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		this.Distance = distance;
	}

	public String getOverall_rating() {
		return Overall_rating;
	}

	public void setOverall_rating(String overall_rating) {
		this.Overall_rating = overall_rating;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		this.Price = price;
	}
}
