/*
 * Adds no members to what BaseEntity declares, apart from a serialVersionUID.
 */
package com.dradatro.shopping.bean;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 消息项（旧接口，未使用）
 */
public class MessageItemBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

}
