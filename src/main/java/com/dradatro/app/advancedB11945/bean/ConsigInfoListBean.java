/*
 * Wraps a single list of ConsigInfoBean in the field conifon, null until set, and prints it
 * through the list's own toString.
 */
package com.dradatro.app.advancedB11945.bean;

import java.util.List;

public class ConsigInfoListBean extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private List<ConsigInfoBean> conifon;

	public List<ConsigInfoBean> getConifon() {
		return conifon;
	}

	public void setConifon(List<ConsigInfoBean> conifon) {
		this.conifon = conifon;
	}

	@Override
	public String toString() {
		return "ConsigInfoListBean [conifon=" + conifon + "]";
	}

}
