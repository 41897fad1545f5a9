/*
 * Groups four lists into one object: stores, levels, select classes and goods. Each list has a
 * getter and setter that store and return the list reference as given.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.util.List;

public class ShopMainBean extends BaseEntity {

	private static final long		serialVersionUID	= 1L;

	/**
	 * Each list stays null until its setter runs, so callers must check for null before iterating.
	 */
	private List<ShopListBean>		shoplist;

	private List<ShopLevelBean>		shoplevel;

	private List<ShopSelectBean>	shopselect;

	private List<ShopGoodsBean>		shopgoods;

	public List<ShopListBean> getShoplist() {
		return shoplist;
	}

	public void setShoplist(List<ShopListBean> shoplist) {
		this.shoplist = shoplist;
	}

	public List<ShopLevelBean> getShoplevel() {
		return shoplevel;
	}

	public void setShoplevel(List<ShopLevelBean> shoplevel) {
		this.shoplevel = shoplevel;
	}

	public List<ShopSelectBean> getShopselect() {
		return shopselect;
	}

	public void setShopselect(List<ShopSelectBean> shopselect) {
		this.shopselect = shopselect;
	}

	public List<ShopGoodsBean> getShopgoods() {
		return shopgoods;
	}

	public void setShopgoods(List<ShopGoodsBean> shopgoods) {
		this.shopgoods = shopgoods;
	}

	@Override
	public String toString() {
		// Builds its text from each list's own toString, which in turn calls toString on every
		// element.
		return "ShopMainBean [shoplist=" + shoplist + ", shoplevel=" + shoplevel + ", shopselect=" + shopselect + ", shopgoods=" + shopgoods
				+ "]";
	}

}
