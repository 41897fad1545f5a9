/*
 * Adds nothing to BaseEntity except a fixed serialization version id.
 */
package com.example.searchapp.bean;

/**
 * 应用分类
 */
public class MainAppTitleBean extends com.dradatro.app.advancedB11945.bean.BaseEntity {

	private static final long serialVersionUID = 1L;

}
