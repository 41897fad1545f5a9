/*
 * A Field/Value string pair with getters and setters; ReserveInfoBean extends it to reuse the same
 * two fields.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 会员详情自定义字段
 */
public class CownBasebean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String Field;
	private String Value;

	public String getField() {
		return Field;
	}

	public void setField(String field) {
		Field = field;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}
}
