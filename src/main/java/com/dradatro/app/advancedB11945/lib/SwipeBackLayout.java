/*
 * Moves an Activity's content under this FrameLayout and lets ViewDragHelper drag it rightward
 * from the left edge. The drag callback keeps the content between 0 and its own width, stores the
 * left offset that onLayout uses and the dragged fraction in mScrollPercent. On release, the
 * callback settles the content either back to 0 or past the right edge. mSettleRunnable reposts
 * itself each animation frame while settling continues, and the Activity finishes once the content
 * reaches its full width. attachToActivity must run before any drag can start, because
 * tryCaptureView accepts only mContentView.
 */
package com.dradatro.app.advancedB11945.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 滑动返回布局：从左边缘拖动内容，松手超过阈值即关闭Activity
 */
public class SwipeBackLayout extends FrameLayout {
	/** 左边缘 */
	public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
	/** 超过该比例松手就关闭 */
	private static final float SCROLL_THRESHOLD = 0.3f;
	/**
	 * The extra pixels push the content fully past its width, so mScrollPercent reaches at least 1
	 * and the Activity finishes.
	 */
	private static final int OVERSCROLL_DISTANCE = 10;

	private Activity mActivity;
	private View mContentView;
	private ViewDragHelper mDragHelper;
	private int mContentLeft;
	private float mScrollPercent;

	/** 滑动动画，每帧推进一次 */
	private Runnable mSettleRunnable = new Runnable() {
		@Override
		public void run() {
			// continueSettling returns true while the view is still moving; the runnable stops
			// reposting once it returns false.
			if (mDragHelper.continueSettling(false))
				ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
		}
	};

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
		// The minimum fling velocity is 400 dp per second, converted to pixels with the screen
		// density.
		mDragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
		setEdgeTrackingEnabled(EDGE_LEFT);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		mDragHelper.setEdgeTrackingEnabled(edgeFlags);
	}

	/**
	 * 把Activity的内容放进本布局
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		// Looks up the theme's window background resource and applies it to the moved content, so
		// the background travels with the content as it slides.
		TypedArray a = activity.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();

		// The decor's first child is detached, placed inside this layout, and this layout takes
		// its place in the decor.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
		decorChild.setBackgroundResource(background);
		decor.removeView(decorChild);
		addView(decorChild);
		mContentView = decorChild;
		decor.addView(this);
	}

	/**
	 * 内容滑出屏幕后关闭Activity
	 */
	public void scrollToFinishActivity() {
		// When there is no content to animate or the slide cannot start, the Activity finishes at
		// once.
		if (mContentView == null || !mDragHelper.smoothSlideViewTo(mContentView,
				mContentView.getWidth() + OVERSCROLL_DISTANCE, 0)) {
			finishActivity();
			return;
		}
		ViewCompat.postOnAnimation(this, mSettleRunnable);
	}

	private void finishActivity() {
		if (mActivity != null && !mActivity.isFinishing()) {
			mActivity.finish();
			// The zero animations suppress the default exit transition, since the content has
			// already slid away.
			mActivity.overridePendingTransition(0, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return mDragHelper.shouldInterceptTouchEvent(ev);
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDragHelper.processTouchEvent(event);
		// Always consumes the event, so the helper keeps receiving the rest of the drag.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Only the content child is positioned, shifted right by mContentLeft and kept at the
		// measured size.
		if (mContentView != null)
			mContentView.layout(mContentLeft, 0,
					mContentLeft + mContentView.getMeasuredWidth(),
					mContentView.getMeasuredHeight());
	}

	private class ViewDragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Only touches that start at the left edge can capture the content.
			return child == mContentView
					&& mDragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// A nonzero range makes the helper treat the child as horizontally draggable.
			return 1;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Clamps to the range 0 to the child's width, so -30 becomes 0 and any value past the
			// width becomes the width.
			return Math.min(child.getWidth(), Math.max(left, 0));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top,
				int dx, int dy) {
			mContentLeft = left;
			// For example, a left of 216 on a 720 px wide view gives exactly 0.3.
			mScrollPercent = Math.abs((float) left / mContentView.getWidth());
			invalidate();
			if (mScrollPercent >= 1)
				finishActivity();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int width = releasedChild.getWidth();
			// The condition reads as xvel > 0 || (xvel == 0 && percent > 0.3). A rightward fling
			// always closes and a leftward fling always returns. With no velocity, only more than
			// 30% closes, so 216 of 720 (exactly 0.3) slides back.
			int left = xvel > 0 || xvel == 0 && mScrollPercent > SCROLL_THRESHOLD
					? width + OVERSCROLL_DISTANCE : 0;
			mDragHelper.settleCapturedViewAt(left, 0);
			ViewCompat.postOnAnimation(SwipeBackLayout.this, mSettleRunnable);
		}
	}
}
