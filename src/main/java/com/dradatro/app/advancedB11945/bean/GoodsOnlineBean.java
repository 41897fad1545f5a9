/*
 * Name and count of one ordered item. Count is a String, so any arithmetic needs parsing first.
 * OrderFoodOnlineBean holds a list of these.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 在线订餐订单的商品
 */
public class GoodsOnlineBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String GoodsName;
	private String Count;

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}
}
