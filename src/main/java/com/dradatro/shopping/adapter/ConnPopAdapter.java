/*
 * Backs a pop-up menu list with plain strings: a caller hands over a list through setDatas, which
 * asks the list to redraw, and getView shows each string in the item_tv view of one row layout.
 * Rows are reused whenever the list passes in a convertView.
 */
package com.dradatro.shopping.adapter;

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
 * 弹出菜单的列表适配器
 */
public class ConnPopAdapter extends BaseAdapter {
	private LayoutInflater layoutInflator;
	/**
	 * Starts empty, so getCount returns 0 until setDatas is called.
	 */
	private List<String> list_content = new ArrayList<String>();

	public ConnPopAdapter(Context context) {
		layoutInflator = LayoutInflater.from(context);
	}

	public void setDatas(List<String> datas) {
		// Keeps the caller's own list object, so later changes to it show up at the next refresh.
		list_content = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list_content.size();
	}

	@Override
	public Object getItem(int position) {
		return list_content.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = layoutInflator.inflate(R.layout.pop_item_inner, parent, false);
		TextView tv_item = (TextView) convertView.findViewById(R.id.item_tv);
		tv_item.setText(list_content.get(position));
		return convertView;
	}
}
