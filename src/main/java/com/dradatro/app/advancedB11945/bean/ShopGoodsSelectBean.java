/*
 * Pairs a class id with a class name, both set by the only constructor; getId and setId use
 * classid, while getNum and setNum read and write classname.
 */
package com.dradatro.app.advancedB11945.bean;

public class ShopGoodsSelectBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String classid;
	private String classname;

	public ShopGoodsSelectBean(String id, String name) {
		this.classid = id;
		this.classname = name;
	}

	public String getId() {
		return classid;
	}

	public void setId(String classid) {
		this.classid = classid;
	}

	public void setNum(String classname) {
		this.classname = classname;
	}

	public String getNum() {
		return classname;
	}

	@Override
	public String toString() {
		return "ShopLevelBean [Id=" + classid + ", name=" + classname
				+ "]";
	}

}
