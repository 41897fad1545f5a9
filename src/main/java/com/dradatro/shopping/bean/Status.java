/*
 * Entity holding one string, Ret, which is read and written through getRet and setRet.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 修改订单状态结果
 */
public class Status extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String Ret;

	public String getRet() {
		return Ret;
	}

	public void setRet(String ret) {
		this.Ret = ret;
	}
}
