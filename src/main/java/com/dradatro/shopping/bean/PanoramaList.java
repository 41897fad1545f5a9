/*
 * Wraps a single list of MyPanoramaBean entries behind a getter and setter.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 全景图列表数据
 */
public class PanoramaList extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until setList runs; the setter keeps the given reference rather than a copy.
	 */
	private List<MyPanoramaBean> list;

	public List<MyPanoramaBean> getList() {
		return list;
	}

	public void setList(List<MyPanoramaBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "PanoramaList [list=" + list + "]";
	}
	
}
