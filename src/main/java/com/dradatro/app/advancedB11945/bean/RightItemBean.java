/*
 * One menu row holding a label, Flag and Icon, all Strings with getters and setters. Flag is text,
 * so any branching on it has to compare strings.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 右侧用户菜单
 */
public class RightItemBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String Menu;
	private String Flag;
	private String Icon;

	public String getMenu() {
		return Menu;
	}

	public void setMenu(String menu) {
		Menu = menu;
	}

	public String getFlag() {
		return Flag;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}
}
