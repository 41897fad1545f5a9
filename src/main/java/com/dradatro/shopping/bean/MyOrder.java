/*
 * Describes one entry in an order list (id, title, amount paid, item count, status, creation date,
 * order type and store id), with a plain getter and setter for each string field.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 订单列表项
 */
public class MyOrder extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String Orderid;
	private String Title;
	/**
	 * Paymoney, Count and CreateDate are plain strings; no parsing, formatting or range check
	 * happens here.
	 */
	private String Paymoney;
	private String Count;
	/**
	 * Status and OrderType hold whatever values are set; the class defines no constants or checks
	 * for them.
	 */
	private String Status;
	private String CreateDate;
	private String OrderType;
	private String StoreId;

	public String getOrderid() {
		return Orderid;
	}

	public void setOrderid(String orderid) {
		this.Orderid = orderid;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getPaymoney() {
		return Paymoney;
	}

	public void setPaymoney(String paymoney) {
		this.Paymoney = paymoney;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		this.Count = count;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		this.CreateDate = createDate;
	}

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		this.OrderType = orderType;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		this.StoreId = storeId;
	}
}
