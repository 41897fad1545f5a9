/*
 * Carries a name, read back through getName, and an icon string set through setIcon;
 * ResoultDetailActivity receives it as an Intent extra.
 */
package com.example.searchapp.bean;

/**
 * 推荐应用（传给详情页）
 */
public class AppBean extends com.dradatro.app.advancedB11945.bean.BaseEntity {

	private static final long serialVersionUID = 1L;
	private String Name;
	private String Icon;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public void setIcon(String icon) {
		this.Icon = icon;
	}
}
