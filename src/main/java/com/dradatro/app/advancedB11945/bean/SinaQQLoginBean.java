/*
 * Carries two string identifiers, media_uid and social_uid, through plain accessors; it extends
 * BaseEntity and also declares Serializable itself.
 */
package com.dradatro.app.advancedB11945.bean;

import java.io.Serializable;

public class SinaQQLoginBean extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both fields stay null until their setters run.
	 */
	private String media_uid;
	private String social_uid;
	public String getMedia_uid() {
		return media_uid;
	}
	public void setMedia_uid(String media_uid) {
		this.media_uid = media_uid;
	}
	public String getSocial_uid() {
		return social_uid;
	}
	public void setSocial_uid(String social_uid) {
		this.social_uid = social_uid;
	}
	

}
