/*
 * Carries one item of an order submission (product Id, quantity, colour and size) as strings with
 * plain accessors.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 下单时提交的商品（id、数量、颜色、尺寸）
 */
public class GoodOrderBean extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String Id;
	/**
	 * Num is a string; nothing here checks that it is numeric or positive.
	 */
	private String Num;
	private String GoodsColor;
	private String GoodsSize;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		this.Num = num;
	}

	public String getGoodsColor() {
		return GoodsColor;
	}

	public void setGoodsColor(String goodsColor) {
		this.GoodsColor = goodsColor;
	}

	public String getGoodsSize() {
		return GoodsSize;
	}

	public void setGoodsSize(String goodsSize) {
		this.GoodsSize = goodsSize;
	}
}
