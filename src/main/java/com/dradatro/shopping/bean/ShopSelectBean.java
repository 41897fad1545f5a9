/*
 * Pairs a class id with its class name, both set by the constructor.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

public class ShopSelectBean extends BaseEntity {

	public ShopSelectBean(String classid, String classname) {
		super();
		this.classid = classid;
		this.classname = classname;
	}

	private String classid;
	private String classname;
	
	/**
	 * getId and setId read and write classid; there is no separate id field.
	 */
	public String getId() {
		return classid;
	}
	public void setId(String id) {
		this.classid = id;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	
}
