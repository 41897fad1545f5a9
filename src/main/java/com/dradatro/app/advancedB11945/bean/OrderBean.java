/*
 * Describes one form field by its name, Type, current Value, IsList flag and OrderItem, all
 * Strings with getters and setters.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 预约表单字段
 */
public class OrderBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String Field;
	private String Type;
	private String Value;
	/**
	 * IsList is a String, not a boolean, so checks on it compare text. OrderHandBean mirrors these
	 * five fields with lower-case names.
	 */
	private String IsList;
	private String OrderItem;

	public String getField() {
		return Field;
	}

	public void setField(String field) {
		Field = field;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getIsList() {
		return IsList;
	}

	public void setIsList(String isList) {
		IsList = isList;
	}

	public String getOrderItem() {
		return OrderItem;
	}

	public void setOrderItem(String orderItem) {
		OrderItem = orderItem;
	}
}
