/*
 * Holds a single Ret string, null until setRet is called.
 */
package com.dradatro.app.advancedB11945.bean;

public class SendOpportunityBean extends BaseEntity {
	private String Ret;

	public String getRet() {
		return Ret;
	}

	public void setRet(String ret) {
		Ret = ret;
	}
}
