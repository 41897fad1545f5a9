/*
 * Pairs an item id with a quantity. Both are Strings and use lower-case names, unlike most other
 * beans here.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 提交订单的商品（转成 JSON 发送）
 */
public class OrderGoodsHandInBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String id;
	private String num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
