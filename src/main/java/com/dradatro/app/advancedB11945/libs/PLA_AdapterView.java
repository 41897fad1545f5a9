/*
 * Abstract XListView subclass that keeps an item click listener in a protected field, so
 * subclasses such as PbXListView decide when to call it and with which position.
 */
package com.dradatro.app.advancedB11945.libs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

import com.dradatro.app.advancedB11945.define.view.XListView;

/**
 * 瀑布流列表的基类：下拉刷新、加载更多同XListView，条目点击用自己的监听
 */
public abstract class PLA_AdapterView<T extends Adapter> extends XListView {
	protected OnItemClickListener mOnItemClickListener;

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Passing null clears the listener, and subclasses check for null before calling it.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * 条目点击的回调
	 */
	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}
}
