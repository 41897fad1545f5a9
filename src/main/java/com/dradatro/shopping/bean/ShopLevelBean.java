/*
 * Holds a level as an id and a name, both set by the constructor; getId and setId access the id,
 * while getNum and setNum access the name field.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

public class ShopLevelBean extends BaseEntity{
	private String levelId;//根据ID查询二级分类商品模块ID
	private String levelname;//根据ID查询二级分类商品模块name
	
	
	public ShopLevelBean(String id, String name) {
		super();
		this.levelId = id;
		this.levelname = name;
	}

	public String getId() {
		return levelId;
	}


	public void setId(String id) {
		this.levelId = id;
	}


	public void setNum(String num) {
		this.levelname = num;
	}
	
	/**
	 * Example: new ShopLevelBean("7", "Shoes").getNum() returns "Shoes".
	 */
	public String getNum() {
		return levelname;
	}
	


	@Override
	public String toString() {
		return "ShopLevelBean [Id=" + levelId + ", name=" + levelname + "]";
	}
	

}
