/*
 * FrameLayout whose first child must be a ViewPager. Child clipping is turned off so pages next to
 * the current one can be drawn outside the pager's bounds.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 包住ViewPager的容器，可以显示相邻的几页
 */
public class PagerContainer extends FrameLayout {

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}

	public ViewPager getViewPager() {
		return (ViewPager) getChildAt(0);
	}
}
