/*
 * Wraps the list of OrderBean fields; the list is held by reference and is null until
 * setOrder_list runs.
 */
package com.dradatro.app.advancedB11945.bean;

import java.util.List;

/**
 * 预约表单
 */
public class OrderListBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private List<OrderBean> order_list;

	public List<OrderBean> getOrder_list() {
		return order_list;
	}

	public void setOrder_list(List<OrderBean> order_list) {
		this.order_list = order_list;
	}
}
