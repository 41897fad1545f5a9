/*
 * Carries the server's reply after an order is placed: a Ret result, the order id, amount, title
 * and notify url, plus the account, partner id and key pair needed to start an Alipay payment. All
 * are strings with plain accessors.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 下单后的支付宝支付参数
 */
public class UpdatePayBean extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * Ret is kept as a raw string; the caller decides which values count as success.
	 */
	private String Ret;
	private String Orderid;
	private String Paymoney;
	private String Title;
	private String NotifUrl;
	private String Account;
	private String Partenerid;
	/**
	 * Privatekey and Publickey are stored exactly as received; this bean does no decoding or
	 * validation.
	 */
	private String Privatekey;
	private String Publickey;

	public String getRet() {
		return Ret;
	}

	public void setRet(String ret) {
		this.Ret = ret;
	}

	public String getOrderid() {
		return Orderid;
	}

	public void setOrderid(String orderid) {
		this.Orderid = orderid;
	}

	public String getPaymoney() {
		return Paymoney;
	}

	public void setPaymoney(String paymoney) {
		this.Paymoney = paymoney;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getNotifUrl() {
		return NotifUrl;
	}

	public void setNotifUrl(String notifUrl) {
		this.NotifUrl = notifUrl;
	}

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		this.Account = account;
	}

	public String getPartenerid() {
		return Partenerid;
	}

	public void setPartenerid(String partenerid) {
		this.Partenerid = partenerid;
	}

	public String getPrivatekey() {
		return Privatekey;
	}

	public void setPrivatekey(String privatekey) {
		this.Privatekey = privatekey;
	}

	public String getPublickey() {
		return Publickey;
	}

	public void setPublickey(String publickey) {
		this.Publickey = publickey;
	}
}
