/*
 * Adds no fields and reuses Ret, Msg and OrderId from EntityAddComment.
 */
package com.dradatro.app.advancedB11945.bean;

/**
 * 注册结果（Ret/Msg）
 */
public class RegisterBean extends EntityAddComment {

	private static final long serialVersionUID = 1L;
}
