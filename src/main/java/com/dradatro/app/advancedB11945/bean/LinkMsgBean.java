/*
 * Holds one Url string with a getter and setter; its format is not checked here.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 外链
 */
public class LinkMsgBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String Url;

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
