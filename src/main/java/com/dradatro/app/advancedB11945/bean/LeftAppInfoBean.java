/*
 * One menu entry, made of app, menu and module identifiers, a display name, icon and image
 * references, and three style numbers. Each is a plain String with a getter and setter, and none
 * is validated or converted here.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 模块菜单
 */
public class LeftAppInfoBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String AppId;
	private String MenuId;
	private String MenuName;
	private String ModuleId;
	private String Icon;
	private String Image;
	/**
	 * StyleNO, CStyleNO and LStyleNO are independent strings; nothing in this class links them or
	 * requires any of them to be set.
	 */
	private String StyleNO;
	private String CStyleNO;
	private String LStyleNO;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getMenuId() {
		return MenuId;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public String getMenuName() {
		return MenuName;
	}

	public void setMenuName(String menuName) {
		MenuName = menuName;
	}

	public String getModuleId() {
		return ModuleId;
	}

	public void setModuleId(String moduleId) {
		ModuleId = moduleId;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getStyleNO() {
		return StyleNO;
	}

	public void setStyleNO(String styleNO) {
		StyleNO = styleNO;
	}

	public String getCStyleNO() {
		return CStyleNO;
	}

	public void setCStyleNO(String cStyleNO) {
		CStyleNO = cStyleNO;
	}

	public String getLStyleNO() {
		return LStyleNO;
	}

	public void setLStyleNO(String lStyleNO) {
		LStyleNO = lStyleNO;
	}
}
