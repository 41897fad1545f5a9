/*
 * Wraps a single list of MianViewstlyBean in the field son, which is null until setSon is called.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;
import java.util.List;

public class MainItem10Bean extends BaseEntity implements Serializable {
	private List<MianViewstlyBean> son;

	public List<MianViewstlyBean> getSon() {
		return son;
	}

	public void setSon(List<MianViewstlyBean> son) {
		this.son = son;
	}
}
