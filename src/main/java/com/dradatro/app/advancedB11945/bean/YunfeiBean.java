/*
 * Holds a single ExpressFee value as an unparsed String, with accessors and a toString that prints
 * the value, or null when unset.
 */
package com.dradatro.app.advancedB11945.bean;

public class YunfeiBean extends BaseEntity {
	
	private static final long serialVersionUID = 1L;
	
	private String ExpressFee;
	
	

	public String getExpressFee() {
		return ExpressFee;
	}

	public void setExpressFee(String expressFee) {
		ExpressFee = expressFee;
	}

	@Override
	public String toString() {
		return "YunfeiBean [ExpressFee=" + ExpressFee + "]";
	}
	

}
