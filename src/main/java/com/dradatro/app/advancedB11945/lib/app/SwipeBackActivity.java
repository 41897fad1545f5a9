/*
 * Base Activity that inflates a SwipeBackLayout in onCreate and attaches it in onPostCreate. By
 * then subclasses have set their content in onCreate, so their views are the ones moved into the
 * swipe layout. The remaining methods pick enter and exit animations for starting or closing
 * screens.
 */
package com.dradatro.app.advancedB11945.lib.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dradatro.app.advancedB11945.ParentActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;

/**
 * 可滑动返回的Activity
 */
public class SwipeBackActivity extends ParentActivity {
	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(
				R.layout.swipeback_layout, null);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// This runs after the subclass has called setContentView in onCreate, so the moved decor
		// child already contains its layout.
		mSwipeBackLayout.attachToActivity(this);
	}

	/** 返回View而非泛型T，子类里 showAtLocation(findViewById(..), ..) 才不会有歧义 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	/**
	 * 向右滑出并关闭
	 */
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}

	/**
	 * startActivity之后调用：新页面从右边进入
	 */
	public void scrollToYOUStartActivity() {
		overridePendingTransition(R.anim.right_in_translate, R.anim.right_out_translate);
	}

	/**
	 * startActivity之后调用：新页面从下往上进入
	 */
	public void scrollToUPStartActivity() {
		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}

	/**
	 * 关闭，页面向下滑出
	 */
	public void downToFinishActivity() {
		finish();
		// No enter animation for the screen below; this screen leaves by sliding down.
		overridePendingTransition(0, R.anim.slide_down_out);
	}
}
