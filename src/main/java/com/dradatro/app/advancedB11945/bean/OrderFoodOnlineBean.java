/*
 * An order made of its id, creation date and title plus two lists. One list holds the goods as
 * GoodsOnlineBean items. The other holds the reservation answers as ReserveInfoBean field/value
 * pairs.
 */
package com.dradatro.app.advancedB11945.bean;

import java.util.List;

/**
 * 在线订餐订单详情
 */
public class OrderFoodOnlineBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String OrderId;
	private String CreateDate;
	private String Title;
	/**
	 * Both lists are stored and returned as the same references passed in, so changes made through
	 * a getter appear in this bean; each is null until set.
	 */
	private List<GoodsOnlineBean> list_Goods;
	private List<ReserveInfoBean> list_ReserveInfo;

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public List<GoodsOnlineBean> getList_Goods() {
		return list_Goods;
	}

	public void setList_Goods(List<GoodsOnlineBean> list_Goods) {
		this.list_Goods = list_Goods;
	}

	public List<ReserveInfoBean> getList_ReserveInfo() {
		return list_ReserveInfo;
	}

	public void setList_ReserveInfo(List<ReserveInfoBean> list_ReserveInfo) {
		this.list_ReserveInfo = list_ReserveInfo;
	}
}
