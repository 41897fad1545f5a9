/*
 * Pairs a MenuId with a Name as two String fields; both start null and are set only through their
 * setters.
 */
package com.dradatro.app.advancedB11945.bean;

public class SiteClassBean extends BaseEntity {
	private String MenuId;
	private String Name;
	public void setMenuId(String MenuId) {
		this.MenuId = MenuId;
	}
	public String getMenuId() {
		return MenuId;
	}
	public void setName(String Name) {
		this.Name = Name;
	}
	public String getName() {
		return Name;
	}
}
