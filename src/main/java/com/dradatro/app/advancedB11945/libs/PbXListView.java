/*
 * Shows adapter views in two columns inside one footer view, while the list's own adapter stays
 * empty, so only the header, this column block and the load-more footer appear as rows. A
 * DataSetObserver on the supplied adapter calls populate on each change. populate rebuilds the
 * columns, reuses the previous views by index as convertViews, and wires each click to
 * mOnItemClickListener. Columns measures each child at half the width and places it under
 * whichever column is currently shorter.
 */
package com.dradatro.app.advancedB11945.libs;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.dradatro.app.advancedB11945.define.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流列表：两列，新条目放进较短的一列；下拉刷新、加载更多同XListView。
 * 两列整个作为列表的一个底部视图（在加载更多之前），
 * 所以条目点击的position = 适配器位置 + 头部数（含刷新头部）
 */
public class PbXListView extends PLA_AdapterView<ListAdapter> {
	private Columns mColumns;
	private ListAdapter mAdapter;
	private List<View> mItemViews = new ArrayList<View>();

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
		mColumns = new Columns(context);
		// The column block is added here, before the next line's super.setAdapter triggers
		// XListView's own footer, so the block sits above the load-more footer.
		addFooterView(mColumns, null, false);
		// 列表自身没有条目，只显示头部、两列和加载更多
		super.setAdapter(new ArrayAdapter<Object>(context, 0));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering stops the previous adapter from repopulating this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mObserver);
		// Clearing means the new adapter's first populate receives no convertViews from the old
		// adapter.
		mItemViews.clear();
		populate();
	}

	/** 按适配器重新生成条目，旧条目作为convertView复用 */
	private void populate() {
		mColumns.removeAllViews();
		List<View> old = mItemViews;
		mItemViews = new ArrayList<View>();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Reuse is by index: item 3 gets the view previously built for item 3 if one exists,
			// otherwise null.
			View v = mAdapter.getView(i, i < old.size() ? old.get(i) : null, mColumns);
			final int position = i;
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mOnItemClickListener != null) {
						// Adds the header count, which includes the refresh header, so with only
						// that header, adapter item 0 is reported as position 1.
						mOnItemClickListener.onItemClick(PbXListView.this, view,
								position + getHeaderViewsCount(), mAdapter.getItemId(position));
					}
				}
			});
			mColumns.addView(v);
			mItemViews.add(v);
		}
	}

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener extends XListView.IXListViewListener {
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
			// Integer halving drops an odd pixel; for example, a width of 721 gives 360-px
			// columns.
			int colWidth = width / 2;
			int[] heights = new int[2];
			int n = getChildCount();
			mLeft = new int[n];
			mTop = new int[n];
			for (int i = 0; i < n; i++) {
				View child = getChildAt(i);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				// A fixed layout height is measured exactly; any other value, or no params, lets
				// the child choose its own height.
				int hSpec = lp != null && lp.height >= 0
						? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				child.measure(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY), hSpec);
				// Ties go to the left column. For example, with column heights 300 and 200, the
				// next child goes right at top 200, and the right column becomes 200 plus its
				// height.
				int col = heights[0] <= heights[1] ? 0 : 1;
				mLeft[i] = col * colWidth;
				mTop[i] = heights[col];
				heights[col] += child.getMeasuredHeight();
			}
			// The block is as tall as its taller column.
			setMeasuredDimension(width, Math.max(heights[0], heights[1]));
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// The length check skips children added after the last measure, which have no stored
			// position yet.
			for (int i = 0; i < getChildCount() && i < mLeft.length; i++) {
				View child = getChildAt(i);
				child.layout(mLeft[i], mTop[i], mLeft[i] + child.getMeasuredWidth(),
						mTop[i] + child.getMeasuredHeight());
			}
		}
	}
}
