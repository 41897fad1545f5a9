/*
 * Holds a list of SiteSearchBean entries alongside whatever BaseEntity provides.
 */
package com.dradatro.app.advancedB11945.bean;

import java.util.List;

public class SiteSearchList extends BaseEntity {
	/**
	 * Null until setList is called; the caller's list is stored as given.
	 */
	private List<SiteSearchBean> list;

	public List<SiteSearchBean> getList() {
		return list;
	}

	public void setList(List<SiteSearchBean> list) {
		this.list = list;
	}
}
