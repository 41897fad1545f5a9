package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 包住ViewPager的容器，可以显示相邻的几页
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
	private ViewPager mPager;

	public PagerContainer(Context context) {
		super(context);
		init();
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setClipChildren(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mPager = (ViewPager) getChildAt(0);
		mPager.setOnPageChangeListener(this);
	}

	public ViewPager getViewPager() {
		return mPager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 滑动时刷新，让两边的页跟着重画
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
