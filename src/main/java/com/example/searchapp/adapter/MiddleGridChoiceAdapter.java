/*
 * Fills a grid with text cells from the string list held by RootApdater, one string per cell.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;

import gxj.zlin.base.RootApdater;

/**
 * 主页中间美食、酒店、娱乐的文字格子
 */
public class MiddleGridChoiceAdapter extends RootApdater<String> {
	/**
	 * Caches the cell's TextView in the view tag, so reused cells skip findViewById.
	 */
	private class Holder {
		TextView tv_content;
	}

	public MiddleGridChoiceAdapter(Context context, GridView listview) {
		super(context, listview);
	}

	@Override
	protected View getExView(int item, View view, ViewGroup view_parent) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.activity_main_item_2_layout, null);
			holder.tv_content = (TextView) view.findViewById(R.id.main_item_grid_2_tv);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// getDatas and inflater are inherited from RootApdater, and item indexes that list
		// directly.
		holder.tv_content.setText(getDatas().get(item));
		return view;
	}
}
