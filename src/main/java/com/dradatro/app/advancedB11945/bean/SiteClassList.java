/*
 * Groups a list of SiteClassBean with a list of SiteSearchBean; both start null, and the setters
 * store the caller's list itself, not a copy.
 */
package com.dradatro.app.advancedB11945.bean;

import java.util.List;

public class SiteClassList extends BaseEntity {
	private List<SiteClassBean> list;
	private List<SiteSearchBean> list_search;
	public List<SiteClassBean> getList() {
		return list;
	}

	public void setList(List<SiteClassBean> list) {
		this.list = list;
	}
	public void setList_search(List<SiteSearchBean> list_search) {
		this.list_search = list_search;
	}
	public List<SiteSearchBean> getList_search() {
		return list_search;
	}

}
