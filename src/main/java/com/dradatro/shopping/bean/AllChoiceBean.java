/*
 * Holds a list of AllChioceClassBean entries on a BaseEntity, read and replaced through its getter
 * and setter.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AllChoiceBean extends BaseEntity{
	/**
	 * Starts as an empty list, so the getter returns no null unless null is set.
	 */
	private List<AllChioceClassBean> classname_List=new ArrayList<AllChioceClassBean>();

	public List<AllChioceClassBean> getClassname_List() {
		return classname_List;
	}

	public void setClassname_List(List<AllChioceClassBean> classname_List) {
		this.classname_List = classname_List;
	}
	
}
