/*
 * Drop-down popup that lists ActionItems, each as an icon with a title, under an anchor view.
 * addAction appends an item and refreshes the list. A tap dismisses the popup, then passes the
 * tapped item and its position to the listener if one is set. The popup takes focus and closes
 * when touched outside.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;

import java.util.ArrayList;

/**
 * 标题栏下拉弹窗
 */
public class TitlePopup extends PopupWindow {
	private Context mContext;
	private ListView mListView;
	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnItemOnClickListener mItemOnClickListener;

	public TitlePopup(Context context, int width, int height) {
		this.mContext = context;
		setFocusable(true);
		setOutsideTouchable(true);
		setWidth(width);
		setHeight(height);
		// A transparent ColorDrawable still counts as a background, which PopupWindow needs on
		// older Android versions before outside touches dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
		setContentView(LayoutInflater.from(mContext).inflate(R.layout.title_popup, null));
		setAnimationStyle(R.style.AnimationPreview);
		mListView = (ListView) getContentView().findViewById(R.id.title_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is dismissed before the callback, so it closes even when no listener
				// is set.
				dismiss();
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onItemClick(mActionItems.get(position), position);
				}
			}
		});
		mListView.setAdapter(new PopAdapter());
	}

	public void show(View view) {
		showAsDropDown(view);
	}

	public void addAction(ActionItem action) {
		mActionItems.add(action);
		((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
	}

	public ActionItem getAction(int position) {
		return mActionItems.get(position);
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		this.mItemOnClickListener = onItemOnClickListener;
	}

	private class PopAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mActionItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mActionItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every row is a plain TextView, so a recycled convertView can be cast directly.
			// Styling is applied only to new rows, while the title and icon are set again every
			// time.
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = new TextView(mContext);
				textView.setTextColor(0xffffffff);
				textView.setTextSize(14);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setPadding(20, 15, 20, 15);
				textView.setCompoundDrawablePadding(10);
			}
			ActionItem item = mActionItems.get(position);
			textView.setText(item.mTitle);
			// Intrinsic bounds size the icon to the drawable's own dimensions and place it left of
			// the title.
			textView.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
			return textView;
		}
	}

	/**
	 * 弹窗子类项的点击接口
	 */
	public static interface OnItemOnClickListener {
		public void onItemClick(ActionItem item, int position);
	}
}
