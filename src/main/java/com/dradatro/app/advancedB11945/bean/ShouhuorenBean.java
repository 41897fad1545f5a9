/*
 * Adds no fields; because Java does not inherit constructors, only the no-argument one exists
 * here.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 默认收货人（与收货人列表同一记录）
 */
public class ShouhuorenBean extends ConsigInfoBean {

	private static final long serialVersionUID = 1L;
}
