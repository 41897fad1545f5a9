/*
 * Bundles three lists for one response: SupplyBean entries, PclassBean entries and BannerListBean
 * entries; each is null until its setter runs.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;
import java.util.List;

public class SupplyListBean extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<SupplyBean> list;
	private List<PclassBean> plist = null;
	/**
	 * The accessors use the spelling banner_lsit, so that is the property name that bean-based
	 * mapping sees.
	 */
	private List<BannerListBean> banner_lsit;
	public List<SupplyBean> getList() {
		return list;
	}

	public void setList(List<SupplyBean> list) {
		this.list = list;
	}

	public void setPlist(List<PclassBean> plist) {
		this.plist = plist;
	}

	public List<PclassBean> getPlist() {
		return plist;
	}

	public void setBanner_lsit(List<BannerListBean> banner_lsit) {
		this.banner_lsit = banner_lsit;
	}

	public List<BannerListBean> getBanner_lsit() {
		return banner_lsit;
	}

}
