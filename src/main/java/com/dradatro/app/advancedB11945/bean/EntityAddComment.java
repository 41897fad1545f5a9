/*
 * Carries Ret, Msg and OrderId as Strings. RegisterBean, and through it LoginListBean, inherit
 * them. Ret is text, so a check compares "1", not the number 1.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 提交结果 Ret（1 成功 / 0 失败）
 */
public class EntityAddComment extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String Ret;
	private String Msg;
	private String OrderId;

	public String getRet() {
		return Ret;
	}

	public void setRet(String ret) {
		Ret = ret;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
}
