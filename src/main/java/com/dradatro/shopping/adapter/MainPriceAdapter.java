/*
 * Produces rows for a ListView by inflating main_shop_item_layout, recycling convertView and
 * tagging each new row with a Holder; no GoodsBean field is bound, so every row shows only the
 * layout's own content.
 */
package com.dradatro.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.shopping.bean.GoodsBean;

import gxj.zlin.base.RootApdater;

public class MainPriceAdapter extends RootApdater<GoodsBean> {

	public MainPriceAdapter(Context context, ListView listview) {
		super(context, listview);
		
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row gets an empty Holder as its tag; a recycled row is returned as it is.
		if(convertView==null){
			holder=new Holder();
			convertView=inflater.inflate(R.layout.main_shop_item_layout, null);
			convertView.setTag(holder);	
		}else{
			holder=(Holder) convertView.getTag();
		}
		return convertView;
	}

	private class Holder{
		TextView tv_content;

	}
}
