/*
 * Holds a list of MyOrder entries on a BaseEntity.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.util.List;

public class MyOrderList extends BaseEntity {

	/**
	 * Null until setList is called.
	 */
	private List<MyOrder> list;

	public List<MyOrder> getList() {
		return list;
	}

	public void setList(List<MyOrder> list) {
		this.list = list;
	}
}
