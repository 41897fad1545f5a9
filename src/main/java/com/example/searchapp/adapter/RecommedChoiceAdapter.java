/*
 * Fills the home-page recommendation grid from MainAppContentBean items. Each cell shows the
 * item's title and intro text, with an icon loaded by UtilsTool.imageload from the item's icon
 * value. Cells are recycled through a Holder kept in the view tag, so only the first use of a cell
 * inflates the layout.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.tool.UtilsTool;
import com.dradatro.app.advancedB11945.R;

import gxj.zlin.base.RootApdater;

/**
 * 主页下面推荐模块
 * 
 * @ClassName: RecommedChoiceAdapter
 */
public class RecommedChoiceAdapter extends RootApdater<MainAppContentBean> {

	public RecommedChoiceAdapter(Context context, GridView listview) {
		super(context, listview);
	}

	private class Holder {
		ImageView img;
		TextView tv_title;
		TextView tv_content;
	}

	@Override
	protected View getExView(int item, View view, ViewGroup view_parent) {
		Holder holder;
		// No recycled cell exists, so the item layout is inflated and its three children are
		// cached.
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.activity_main_recomd_item_layout,
					null);
			holder.img = (ImageView) view.findViewById(R.id.main_grid_recomd_img);
			holder.tv_title = (TextView)view.findViewById(R.id.main_grid_recomd_tv_title);
			holder.tv_content = (TextView) view.findViewById(R.id.main_grid_recomd_tv_content);
			view.setTag(holder);
		} else {
			// The stored Holder lets a reused cell skip inflation and lookups.
			holder = (Holder) view.getTag();
		}
		holder.tv_title.setText(getDatas().get(item).getTitle());
		holder.tv_content.setText(getDatas().get(item).getIntro());
		// Runs on every bind, recycled cells included, with the current position's icon value.
		UtilsTool.imageload(context, holder.img, getDatas().get(item).getIcon());
		return view;
	}
}
