/*
 * Declares nothing beyond a serialVersionUID; any other members come from BaseEntity.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 分类名称项（旧接口，未使用）
 */
public class AllChioceClassBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

}
