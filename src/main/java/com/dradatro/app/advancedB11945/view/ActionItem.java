/*
 * Pairs a popup entry's title with its icon. The drawable is resolved from its resource id once,
 * with the given context.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹窗里的一项：图标和文字
 */
public class ActionItem {
	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItem(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}
