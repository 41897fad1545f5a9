/*
 * Runnable that switches which of two views is visible and starts the closing half of a 3D flip on
 * their container. The rotation pivots on the container's centre, so it must run after layout,
 * when width and height are non-zero. The animation lasts 500 ms, decelerates and keeps its final
 * state.
 */
package com.dradatro.app.advancedB11945.view;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.dradatro.app.advancedB11945.tool.Rotate3dAnimation;

/**
 * 3D翻转前半段结束后交换两个视图，并播放后半段翻转。
 * position > -1：隐藏first，显示second；否则反过来
 */
public class SwapViews implements Runnable {
	private final int mPosition;
	private final View mFirst;
	private final View mSecond;
	private final View mContainer;

	public SwapViews(int position, View first, View second, View container) {
		mPosition = position;
		mFirst = first;
		mSecond = second;
		mContainer = container;
	}

	@Override
	public void run() {
		final float centerX = mContainer.getWidth() / 2.0f;
		final float centerY = mContainer.getHeight() / 2.0f;
		Rotate3dAnimation rotation;
		if (mPosition > -1) {
			// 前半段 0 -> 90，接着 270 -> 360
			mFirst.setVisibility(View.GONE);
			mSecond.setVisibility(View.VISIBLE);
			// Focus moves to the view that has just become visible.
			mSecond.requestFocus();
			rotation = new Rotate3dAnimation(270, 360, centerX, centerY, 310.0f, false);
		} else {
			// 前半段 360 -> 270，接着 90 -> 0
			mSecond.setVisibility(View.GONE);
			mFirst.setVisibility(View.VISIBLE);
			mFirst.requestFocus();
			rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
		}
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		mContainer.startAnimation(rotation);
	}
}
