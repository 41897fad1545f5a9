/*
 * Binds a list of label strings to the home-page grid of buttons, pairing each position's text
 * with the drawable at the same index of img_arrs. The holder kept in each cell's tag lets a
 * recycled cell skip inflation and lookups, so only its text and background are replaced.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;

import gxj.zlin.base.RootApdater;

/**
 * 主页
 */
public class MainChoiceAdapter extends RootApdater<String> {
	private class Holder {
		ImageView img;
		TextView tv_content;
	}

	public MainChoiceAdapter(Context context, GridView listview) {
		super(context, listview);
	}


	/**
	 * 得到图片资源
	 */
	private int[] img_arrs = new int[] { R.drawable.main_icon_food,R.drawable.icon_coffee,R.drawable.icon_mar,
			R.drawable.main_icon_hot,R.drawable.icon_mask,R.drawable.icon_tourism,R.drawable.icon_mic,R.drawable.icon_hotel};//主页下方适配器每个按钮对应的图片资源
	@Override
	protected View getExView(int item, View view, ViewGroup view_parent) {
		Holder holder;
		// On first use of a cell, inflate the shared item layout and cache its image and text
		// children.
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.activity_main_item_1_layout, null);
				holder.img = (ImageView) view.findViewById(R.id.main_item_grid_1_img);
				holder.tv_content = (TextView) view.findViewById(R.id.main_item_grid_1_tv);
				view.setTag(holder);
		} else {
			// A reused cell returns the Holder stored when it was first inflated.
			holder = (Holder) view.getTag();
		}
		holder.tv_content.setText(getDatas().get(item));
		// Position picks the drawable by index, so position 3 shows main_icon_hot; more than eight
		// labels would run past the array.
		holder.img.setBackgroundResource(img_arrs[item]);
		return view;
	}
}
