/*
 * Extends RegisterBean with a LoginBean, so one object carries Ret, Msg, OrderId and the member
 * profile.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 登录结果（Ret/Msg 同注册），bean 为 Info
 */
public class LoginListBean extends RegisterBean {

	private static final long serialVersionUID = 1L;

	private LoginBean bean;

	public LoginBean getBean() {
		return bean;
	}

	public void setBean(LoginBean bean) {
		this.bean = bean;
	}
}
