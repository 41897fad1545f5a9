/*
 * Holds a store product's id, name, title image, original price and store price, set once by the
 * constructor and read only through getters.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 店铺商品
 */
public class ShopGoodsBean extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String goodsid;
	private String goodsname;
	private String titleimage;
	/**
	 * price and sprice are both strings, so comparing them or working out a discount needs parsing
	 * by the caller.
	 */
	private String price;
	private String sprice;

	// 解析器传入全部字段,只保留界面用到的
	public ShopGoodsBean(String goodsid, String goodsname, String titleimage, String province, String city,
			String price, String sprice, String sold, String number) {
		this.goodsid = goodsid;
		this.goodsname = goodsname;
		this.titleimage = titleimage;
		this.price = price;
		this.sprice = sprice;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public String getGoodname() {
		return goodsname;
	}

	public String getTitleimage() {
		return titleimage;
	}

	// 原价
	public String getPrivce() {
		return price;
	}

	// 店铺价
	public String getSprice() {
		return sprice;
	}
}
