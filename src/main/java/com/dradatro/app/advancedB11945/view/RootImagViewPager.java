/*
 * ViewPager meant to sit inside another pager. On each move whose horizontal distance from the
 * touch-down point is greater than the vertical, it asks its parent not to intercept, so this
 * pager keeps horizontal swipes. setNoParentViewScoll(false) turns this off.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在外层ViewPager里的图片ViewPager，横向拖动时不让外层拦截
 */
public class RootImagViewPager extends ViewPager {
	private boolean noParentViewScoll = true;
	private float downX, downY;

	public RootImagViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoParentViewScoll(boolean isScooll) {
		noParentViewScoll = isScooll;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && noParentViewScoll
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			// 横向拖动时不让外层拦截
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
