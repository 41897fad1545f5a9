/*
 * Wraps the right-hand column list of RightItemBean entries; the list stays null until setList is
 * called.
 */
package com.dradatro.app.advancedB11945.bean;

import java.util.List;

/**
 * 类名称：RightListBean
 * 类描述：系统栏目右列表
 */
public class RightListBean extends BaseEntity {
	private List<RightItemBean> list;

	public List<RightItemBean> getList() {
		return list;
	}

	public void setList(List<RightItemBean> list) {
		this.list = list;
	}

}
