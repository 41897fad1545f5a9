/*
 * Holds the Alipay parameters returned when paying an existing order (result code, account, parent
 * id, key pair, notify url and amount) as string fields with getters and setters.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 订单支付的支付宝参数
 */
public class UpdatePayOrderBean extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String Ret;
	private String Account;
	private String ParentId;
	/**
	 * The keys are kept as received; no decoding happens here.
	 */
	private String Privatekey;
	private String Publickey;
	private String Notifyurl;
	/**
	 * Paymoney is a string, so callers parse or format the amount themselves.
	 */
	private String Paymoney;

	public String getRet() {
		return Ret;
	}

	public void setRet(String ret) {
		this.Ret = ret;
	}

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		this.Account = account;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		this.ParentId = parentId;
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

	public String getNotifyurl() {
		return Notifyurl;
	}

	public void setNotifyurl(String notifyurl) {
		this.Notifyurl = notifyurl;
	}

	public String getPaymoney() {
		return Paymoney;
	}

	public void setPaymoney(String paymoney) {
		this.Paymoney = paymoney;
	}
}
