/*
 * Holds one size choice as an id string and a sizevaules string, both supplied by the only
 * constructor and exposed through plain accessors.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.io.Serializable;

public class GoodSize extends BaseEntity implements Serializable{
	private static final  long serialVersionUID = 1L;

	private String sizeid;
	private String sizevaules;
	
	public GoodSize(String sizeid, String sizevaules) {
		this.sizeid = sizeid;
		this.sizevaules = sizevaules;
	}
	
	public String getSizeid() {
		return sizeid;
	}
	
	public void setSizeid(String sizeid) {
		this.sizeid = sizeid;
	}
	
	public String getSizevaules() {
		return sizevaules;
	}
	
	public void setSizevaules(String sizevaules) {
		this.sizevaules = sizevaules;
	}

	@Override
	public String toString() {
		// Example: id "2" with sizevaules "XL" gives GoodSize [sizeid=2, sizevaules=XL]; a null
		// field prints as null.
		return "GoodSize [sizeid=" + sizeid + ", sizevaules=" + sizevaules
				+ "]";
	}
}
