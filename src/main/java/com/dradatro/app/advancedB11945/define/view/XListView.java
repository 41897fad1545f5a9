/*
 * Extends ListView with a pull-down refresh header and a load-more footer, both driven by
 * onTouchEvent. Dragging down while the first row is visible grows the header, and releasing it
 * beyond the header's content height fires onRefresh. At the end of the list, an upward drag past
 * 50 px or a click on the footer fires onLoadMore. mPullRefreshing and mPullLoading block repeat
 * callbacks until the owner calls stopRefresh or stopLoadMore.
 */
package com.dradatro.app.advancedB11945.define.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的列表。
 * 头部占第0项，所以条目点击的position要减1
 */
public class XListView extends ListView {
	/**
	 * The finger distance is divided by this value, so a 90 px drag opens the header by 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f; // 拉动的阻尼
	private final static int PULL_LOAD_MORE_DELTA = 50; // 上拉多少加载更多

	/**
	 * -1 means no gesture is being tracked; it is reset whenever a gesture ends.
	 */
	private float mLastY = -1;
	private float mDownY;
	private IXListViewListener mListViewListener;
	private XListViewHeader mHeaderView;
	private XListViewFooter mFooterView;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = new XListViewHeader(context);
		// The header is added as a non-selectable row 0, so adapter position p appears as list
		// position p+1.
		addHeaderView(mHeaderView, null, false);
		mFooterView = new XListViewFooter(context);
		// The footer content stays collapsed until setPullLoadEnable(true).
		mFooterView.setShow(false);
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，并且在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setShow(enable);
		if (!enable) {
			// Clearing the loading flag lets a later re-enable start loading again.
			mPullLoading = false;
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setVisiableHeight(0);
			mHeaderView.setState(XListViewHeader.STATE_NORMAL);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderView.setRefreshTime(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void startLoadMore() {
		// When loading is disabled or already running, this returns early, so one load produces
		// one onLoadMore until stopLoadMore is called.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private boolean atEnd() {
		// getCount includes the header and footer rows, so this is true only when the footer row
		// is the last visible row.
		return getLastVisiblePosition() == getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A gesture can arrive without an ACTION_DOWN, for example after a child took the down
		// event, so the first event seeds both positions.
		if (mLastY == -1) {
			mLastY = mDownY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header keeps following the finger while it is partly open, even on upward moves,
			// so the user can push it closed again.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// 第一项可见，拉出头部
				int height = mHeaderView.getVisiableHeight() + (int) (deltaY / OFFSET_RADIO);
				mHeaderView.setVisiableHeight(height);
				mHeaderView.setState(height > mHeaderView.getContentHeight()
						? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
				// Pinning the selection to row 0 keeps the list at the top while the header grows.
				// Returning true stops ListView from also scrolling the rows.
				setSelection(0);
				return true;
			}
			if (mEnablePullLoad && !mPullLoading && atEnd()) {
				// mDownY - mLastY is the upward distance since the finger went down. More than 50
				// px switches the footer hint to ready.
				mFooterView.setState(mDownY - mLastY > PULL_LOAD_MORE_DELTA
						? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
			}
			break;
		default:
			// The default branch handles up, cancel and any other action as the end of a gesture.
			mLastY = -1;
			if (mHeaderView.getVisiableHeight() > 0 && !mPullRefreshing) {
				// Releasing past the content height snaps the header to exactly that height and
				// starts a refresh; releasing short of it collapses the header.
				if (mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()) {
					// 松开刷新
					mPullRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					mHeaderView.setVisiableHeight(mHeaderView.getContentHeight());
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					mHeaderView.setVisiableHeight(0);
				}
			} else if (atEnd() && mDownY - ev.getRawY() > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
