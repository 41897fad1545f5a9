/*
 * Wraps the single Ret string returned after an order is placed, with a getter and setter.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 下单结果（不在线支付）
 */
public class OrderMsgBean extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String Ret;

	public String getRet() {
		return Ret;
	}

	public void setRet(String ret) {
		this.Ret = ret;
	}
}
