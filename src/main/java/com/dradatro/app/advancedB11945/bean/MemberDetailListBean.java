/*
 * Combines one MemberDetailBean with a list of MemberDeailBannerBean and a list of CownBasebean
 * held in Custom, each null until set.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;
import java.util.List;

public class MemberDetailListBean extends BaseEntity implements Serializable {

	private List<MemberDeailBannerBean> list;
	private List<CownBasebean> Custom;
	private MemberDetailBean bean;

	public List<MemberDeailBannerBean> getList() {
		return list;
	}

	public void setList(List<MemberDeailBannerBean> list) {
		this.list = list;
	}

	public MemberDetailBean getBean() {
		return bean;
	}

	public void setBean(MemberDetailBean bean) {
		this.bean = bean;
	}

	public List<CownBasebean> getCustom() {
		return Custom;
	}

	public void setCustom(List<CownBasebean> custom) {
		Custom = custom;
	}

	/**
	 * Prints both lists and the bean through their own toString methods, showing null for any
	 * field never set.
	 */
	@Override
	public String toString() {
		return "MemberDetailListBean [list=" + list + ", Custom=" + Custom
				+ ", bean=" + bean + "]";
	}
	
}
