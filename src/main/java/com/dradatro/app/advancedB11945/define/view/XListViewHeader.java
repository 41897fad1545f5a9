/*
 * Wraps the inflated header layout in a container whose layout height is the visible height
 * XListView adjusts while the user pulls. The height starts at 0, so the header takes no space
 * until the user pulls. setState switches the arrow, progress bar and hint text among the normal,
 * ready and refreshing states. The inner content's declared height is the threshold XListView
 * compares against on release.
 */
package com.dradatro.app.advancedB11945.define.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;

/**
 * 下拉刷新的头部，可见高度随手指拉动变化
 */
public class XListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private LinearLayout mContainer;
	private View mContent;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	private int mState = STATE_NORMAL;

	public XListViewHeader(Context context) {
		super(context);
		// 初始时头部高度为0
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		// A height of 0 hides the header until the first pull.
		addView(mContainer, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0));
		// Bottom gravity aligns the container to the header's lower edge.
		setGravity(Gravity.BOTTOM);
		mContent = findViewById(R.id.xlistview_header_content);
		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		mTimeTextView = (TextView) findViewById(R.id.xlistview_header_time);
	}

	public void setState(int state) {
		// XListView calls setState on every move event, so repeated calls with the same state
		// return before resetting any views.
		if (state == mState) {
			return;
		}
		mState = state;
		mArrowImageView.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
		mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
		// The arrow turns 180 degrees in the ready state to show that releasing will refresh.
		mArrowImageView.setRotation(state == STATE_READY ? 180 : 0);
		if (state == STATE_READY) {
			mHintTextView.setText(R.string.xlistview_header_hint_ready);
		} else if (state == STATE_REFRESHING) {
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHintTextView.setText(R.string.xlistview_header_hint_normal);
		}
	}

	public void setVisiableHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		// Negative heights are clamped, so pushing the header up by 20 px beyond closed gives 0
		// rather than -20.
		lp.height = Math.max(0, height);
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Reads the requested layout height rather than the measured height, so the value is
		// current even before the next layout pass.
		return mContainer.getLayoutParams().height;
	}

	/** 头部内容的完整高度，拉过它松手即刷新 */
	public int getContentHeight() {
		// This is a pixel size only when the layout gives a fixed height; MATCH_PARENT and
		// WRAP_CONTENT read as -1 and -2.
		return mContent.getLayoutParams().height;
	}

	public void setRefreshTime(String time) {
		mTimeTextView.setText(time);
	}
}
