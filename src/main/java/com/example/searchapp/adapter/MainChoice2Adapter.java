/*
 * Fills a grid of service shortcuts. Each cell shows the string at its position as its label, with
 * the drawable at the same index in img_arrs as its background. Cells are inflated once and then
 * reused through a Holder stored in the view's tag, so later binds only replace the text and the
 * image.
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
 * 主界面模块适配器
 */
public class MainChoice2Adapter extends RootApdater<String> {

	private class Holder{
		ImageView img;
		TextView tv_content;
	}

	public  MainChoice2Adapter(Context context, GridView listview) {
		super(context, listview);
	}
	
	/**
	 * 准备资源
	 */
	private int[] img_arrs = new  int[]{
			R.drawable.icon_ticket,R.drawable.icon_oil,R.drawable.icon_hos,R.drawable.icon_bank,
			R.drawable.icon_lease,R.drawable.icon_clothing,R.drawable.icon_education,R.drawable.icon_train
			};
	@Override
	protected View getExView(int item, View view, ViewGroup arg2) {
		Holder holder;
		// A null view means there is no recycled cell, so the layout is inflated and its two
		// children are looked up once.
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.activity_main_item_1_layout, null);
			holder.img = (ImageView) view.findViewById(R.id.main_item_grid_1_img);
			holder.tv_content = (TextView) view.findViewById(R.id.main_item_grid_1_tv);
			view.setTag(holder);
		}else {
			// A recycled cell already carries its Holder, so the findViewById lookups are skipped.
			holder = (Holder) view.getTag();
		}
		
		holder.tv_content.setText(getDatas().get(item));
		// Position indexes the eight-entry img_arrs directly, so position 0 shows icon_ticket and
		// the label list must hold no more than eight items.
		holder.img.setBackgroundResource(img_arrs[item]);
		return view;
	}

}
