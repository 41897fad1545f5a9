/*
 * Adds no fields and reuses Field and Value from CownBasebean.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 在线订餐订单的预约信息（Field/Value）
 */
public class ReserveInfoBean extends CownBasebean {

	private static final long serialVersionUID = 1L;
}
