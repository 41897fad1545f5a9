/*
 * Base adapter for a drop-down list that renders each item as text through String.valueOf, so the
 * item type's toString decides what is shown. Subclasses supply only the item type, and
 * refreshData swaps in a new list and tells attached views to redraw.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框的Adapter
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
	private Context mContext;
	private List<T> mObjects = new ArrayList<T>();

	public AbstractSpinerAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Keeps the caller's list reference rather than a copy; notifyDataSetChanged makes attached
	 * views re-query the count and rows.
	 */
	public void refreshData(List<T> objects) {
		this.mObjects = objects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		// A recycled row is reused as is; a row is inflated only when none is passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.spiner_item_layout, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.textView);
		// A null item displays as the text "null".
		textView.setText(String.valueOf(mObjects.get(pos)));
		return convertView;
	}
}
