package com.dradatro.app.advancedB11945.libs;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.dradatro.app.advancedB11945.define.view.XListViewFooter;
import com.dradatro.app.advancedB11945.define.view.XListViewHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流列表：两列，新条目放进较短的一列；下拉刷新，滑到底或点击底部加载更多。
 * 刷新头部占第0项，addHeaderView的头部依次在后，所以条目点击的position = 适配器位置 + 1 + 头部数
 */
public class PbXListView extends PLA_AdapterView<ListAdapter> {
	private final static float OFFSET_RADIO = 1.8f; // 拉动的阻尼

	private LinearLayout mBody;
	private LinearLayout mHeaders;
	private Columns mColumns;
	private XListViewHeader mHeaderView;
	private XListViewFooter mFooterView;
	private ListAdapter mAdapter;
	private List<View> mItemViews = new ArrayList<View>();
	private IXListViewListener mListViewListener;
	private float mLastY;
	private int mTouchSlop;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public PbXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mBody = new LinearLayout(context);
		mBody.setOrientation(LinearLayout.VERTICAL);
		addView(mBody, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mHeaderView = new XListViewHeader(context);
		mHeaders = new LinearLayout(context);
		mHeaders.setOrientation(LinearLayout.VERTICAL);
		mColumns = new Columns(context);
		mFooterView = new XListViewFooter(context);
		mFooterView.setShow(false);
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mBody.addView(mHeaderView);
		mBody.addView(mHeaders);
		mBody.addView(mColumns);
		mBody.addView(mFooterView);
	}

	public void addHeaderView(View v) {
		mHeaders.addView(v);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mItemViews.clear();
		populate();
	}

	/** 按适配器重新生成条目，旧条目作为convertView复用 */
	private void populate() {
		mColumns.removeAllViews();
		List<View> old = mItemViews;
		mItemViews = new ArrayList<View>();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = mAdapter.getView(i, i < old.size() ? old.get(i) : null, mColumns);
			final int position = i;
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					performItemClick(view, position + 1 + mHeaders.getChildCount(),
							mAdapter.getItemId(position));
				}
			});
			mColumns.addView(v);
			mItemViews.add(v);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setShow(enable);
		if (!enable) {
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
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 滑到底部时加载更多
		if (t > oldt && t + getHeight() >= mBody.getHeight()) {
			startLoadMore();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0
				&& !mPullRefreshing && ev.getRawY() - mLastY > mTouchSlop) {
			// 在顶部往下拉，由自己处理
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (!mPullRefreshing && getScrollY() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				int height = mHeaderView.getVisiableHeight() + (int) (deltaY / OFFSET_RADIO);
				mHeaderView.setVisiableHeight(height);
				mHeaderView.setState(height > mHeaderView.getContentHeight()
						? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mHeaderView.getVisiableHeight() > 0 && !mPullRefreshing) {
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

	/** 两列的容器：每个条目按列宽测量，放进当前较短的一列 */
	private static class Columns extends ViewGroup {
		private int[] mLeft = new int[0];
		private int[] mTop = new int[0];

		Columns(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int colWidth = width / 2;
			int[] heights = new int[2];
			int n = getChildCount();
			mLeft = new int[n];
			mTop = new int[n];
			for (int i = 0; i < n; i++) {
				View child = getChildAt(i);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				int hSpec = lp != null && lp.height >= 0
						? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				child.measure(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY), hSpec);
				int col = heights[0] <= heights[1] ? 0 : 1;
				mLeft[i] = col * colWidth;
				mTop[i] = heights[col];
				heights[col] += child.getMeasuredHeight();
			}
			setMeasuredDimension(width, Math.max(heights[0], heights[1]));
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			for (int i = 0; i < getChildCount() && i < mLeft.length; i++) {
				View child = getChildAt(i);
				child.layout(mLeft[i], mTop[i], mLeft[i] + child.getMeasuredWidth(),
						mTop[i] + child.getMeasuredHeight());
			}
		}
	}
}
