/*
 * Holds an order's detail: status, scores, delivery address, consignee and mobile as strings, plus
 * the list of Good items that make up the order.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailList extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String Status;
	private String Scores;
	private String Address;
	private String Consignee;
	private String Mobile;
	/**
	 * The goods list is stored and returned as the same object, so a change made through either
	 * reference affects this bean; it stays null until setGoods is called.
	 */
	private List<Good> Goods;

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getScores() {
		return Scores;
	}

	public void setScores(String scores) {
		this.Scores = scores;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getConsignee() {
		return Consignee;
	}

	public void setConsignee(String consignee) {
		this.Consignee = consignee;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}

	public List<Good> getGoods() {
		return Goods;
	}

	public void setGoods(List<Good> goods) {
		this.Goods = goods;
	}
}
