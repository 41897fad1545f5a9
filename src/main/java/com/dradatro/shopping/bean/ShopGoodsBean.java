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
	private String province;
	private String city;
	private String price;
	private String sprice;
	private String sold;
	private String number;

	public ShopGoodsBean(String goodsid, String goodsname, String titleimage, String province, String city,
			String price, String sprice, String sold, String number) {
		this.goodsid = goodsid;
		this.goodsname = goodsname;
		this.titleimage = titleimage;
		this.province = province;
		this.city = city;
		this.price = price;
		this.sprice = sprice;
		this.sold = sold;
		this.number = number;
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

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	// 原价
	public String getPrivce() {
		return price;
	}

	// 店铺价
	public String getSprice() {
		return sprice;
	}

	public String getSold() {
		return sold;
	}

	public String getNumber() {
		return number;
	}
}
