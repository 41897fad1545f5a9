/*
 * Inflates the load-more footer layout and switches its progress bar and hint text among the three
 * states XListView sets: normal, ready and loading.
 */
package com.dradatro.app.advancedB11945.define.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;

/**
 * 加载更多的底部，点击或上拉时加载
 */
public class XListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;

	public XListViewFooter(Context context) {
		super(context);
		addView(LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null),
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mContentView = findViewById(R.id.xlistview_footer_content);
		mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		// Loading shows the progress bar in place of the hint; ready and normal show the hint with
		// different text. INVISIBLE keeps each view's space, so the footer height does not jump
		// between states.
		mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mHintView.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	/** 显示或隐藏底部内容（隐藏后高度为0） */
	public void setShow(boolean show) {
		// GONE on the inner content collapses its space, while the footer row itself stays
		// attached to the list.
		mContentView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
