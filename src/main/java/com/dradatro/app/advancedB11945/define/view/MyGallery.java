/*
 * Replaces Gallery's fling with one simulated arrow-key press, so a swipe moves exactly one item
 * instead of coasting through several.
 */
package com.dradatro.app.advancedB11945.define.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 一次滑动只翻一张的Gallery
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 用左右方向键代替惯性滑动，只移动一项
		if (e2.getX() > e1.getX()) {
			// A finger ending to the right of where it started steps to the previous item; an
			// equal x counts as a leftward swipe and steps forward.
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		// Returning true marks the fling as consumed, so no momentum scroll follows.
		return true;
	}
}
