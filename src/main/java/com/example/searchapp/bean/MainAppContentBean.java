/*
 * Holds a recommended item's title, intro and icon as strings; ResoultDetailActivity matches
 * getTitle against an AppBean name to pick the intro it shows.
 */
package com.example.searchapp.bean;

/**
 * 推荐应用项
 */
public class MainAppContentBean extends com.dradatro.app.advancedB11945.bean.BaseEntity {

	private static final long serialVersionUID = 1L;
	private String Title;
	private String Intro;
	private String Icon;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String intro) {
		this.Intro = intro;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		this.Icon = icon;
	}
}
