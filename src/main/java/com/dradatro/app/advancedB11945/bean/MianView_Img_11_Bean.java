/*
 * Adds nothing to MianViewstlyBean and reuses ImageUrl and the other inherited fields under its
 * own type.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 首页样式11背景图（ImageUrl）
 */
public class MianView_Img_11_Bean extends MianViewstlyBean {

	private static final long serialVersionUID = 1L;
}
