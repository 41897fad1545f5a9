/*
 * A filled-in form field holding the same five values as OrderBean. The names are lower case,
 * including orderitem rather than OrderItem, so renaming a field changes the key it produces in
 * the JSON.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 填写后的表单字段（转成 JSON 发送）
 */
public class OrderHandBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String field;
	private String type;
	private String value;
	private String isList;
	private String orderitem;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getIsList() {
		return isList;
	}

	public void setIsList(String isList) {
		this.isList = isList;
	}

	public String getOrderitem() {
		return orderitem;
	}

	public void setOrderitem(String orderitem) {
		this.orderitem = orderitem;
	}
}
