/*
 * Holds one color choice as an id string and a values string, both supplied by the only
 * constructor and exposed through plain accessors.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

import java.io.Serializable;

public class GoodColor extends BaseEntity implements Serializable {
	private static final  long serialVersionUID = 1L;

	private String colorid;
	private String colorvalues;
	
	public String getColorid() {
		return colorid;
	}
	
	public void setColorid(String colorid) {
		this.colorid = colorid;
	}
	
	public String getColorvalues() {
		return colorvalues;
	}
	
	public void setColorvalues(String colorvalues) {
		this.colorvalues = colorvalues;
	}
	
	
	public GoodColor(String colorid,String colorvalues){
		this.colorid=colorid;
		this.colorvalues=colorvalues;
	}

	@Override
	public String toString() {
		// Example: id "1" with values "red" gives GoodColor [colorid=1, colorvalues=red]; a null
		// field prints as null.
		return "GoodColor [colorid=" + colorid + ", colorvalues="
				+ colorvalues + "]";
	}	
}
