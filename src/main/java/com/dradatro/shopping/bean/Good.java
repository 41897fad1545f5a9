/*
 * Holds one product line of an order detail: name, price, quantity, colour, size and image, each
 * kept as a string behind a plain getter and setter.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 订单详情中的商品
 */
public class Good extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String Goodsname;
	/**
	 * Price and Count are strings, so any arithmetic needs the caller to parse them first.
	 */
	private String Price;
	private String Count;
	private String GoodsColor;
	private String GoodsSize;
	/**
	 * GoodsImage is stored as given; nothing here loads or checks it.
	 */
	private String GoodsImage;

	public String getGoodsname() {
		return Goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.Goodsname = goodsname;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		this.Price = price;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		this.Count = count;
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

	public String getGoodsImage() {
		return GoodsImage;
	}

	public void setGoodsImage(String goodsImage) {
		this.GoodsImage = goodsImage;
	}
}
