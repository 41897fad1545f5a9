/*
 * Bundles a list of ShopManagerGoodsBean goods with a list of ShopGoodsSelectBean id and name
 * pairs; both lists are null until their setters run, and the getters return them unchanged.
 */
package com.dradatro.app.advancedB11945.bean;

import java.util.List;

public class ShopManageGoodsListBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private List<ShopManagerGoodsBean> goodslist;
	private List<ShopGoodsSelectBean> goodselect;

	public List<ShopManagerGoodsBean> getGoodslist() {
		return goodslist;
	}

	public void setGoodslist(List<ShopManagerGoodsBean> goodslist) {
		this.goodslist = goodslist;
	}

	public List<ShopGoodsSelectBean> getGoodselect() {
		return goodselect;
	}

	public void setGoodselect(List<ShopGoodsSelectBean> goodselect) {
		this.goodselect = goodselect;
	}

}
