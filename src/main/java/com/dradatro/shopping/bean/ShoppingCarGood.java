/*
 * Represents one cart item as a FinalDb row keyed by shopping_id through @Id. It holds the image,
 * title, unit price, chosen quantity, stock, selected type, size and colour.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 购物车中的商品（FinalDb实体，也存于shopping表）
 */
public class ShoppingCarGood extends BaseEntity {

	/**
	 * As the primary key, shopping_id has to be distinct for every stored cart row.
	 */
	@Id
	private String shopping_id;// 商品id
	private String url;// 图片地址
	private String title;
	/**
	 * money stays a string, unlike the int quantities below.
	 */
	private String money;// 单价
	/**
	 * count and allcount are ints with no bounds check here, so keeping count within stock is left
	 * to the callers.
	 */
	private int count;// 购买数量
	private int allcount;// 库存
	private String type;// 选中类型
	private String size;
	private String color;

	public String getShopping_id() {
		return shopping_id;
	}

	public void setShopping_id(String shopping_id) {
		this.shopping_id = shopping_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getAllcount() {
		return allcount;
	}

	public void setAllcount(int allcount) {
		this.allcount = allcount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
