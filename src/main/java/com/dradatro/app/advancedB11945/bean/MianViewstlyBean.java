/*
 * One home-screen button: image URL, target MenuId, label, OrderId and Type, all Strings.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 首页按钮
 */
public class MianViewstlyBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String ImageUrl;
	private String MenuId;
	private String Name;
	/**
	 * OrderId is text, so comparing it as a string puts "10" before "9" unless it is parsed first.
	 */
	private String OrderId;
	private String Type;

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getMenuId() {
		return MenuId;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}
}
