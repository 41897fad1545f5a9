/*
 * Shows goods in a scrolling list: each row has a title image sized from the screen width, the
 * goods name, a price and a struck-through market price. The adapter attaches itself to the
 * PbXListView in its constructor and holds list_content. Callers grow that list with addItemLast
 * or addItemTop, or replace it with setDatas. Only setDatas refreshes the list, so after the add
 * methods the caller must call notifyDataSetChanged.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.libs.PbXListView;
import com.dradatro.app.advancedB11945.libs.ScaleImageView;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class PubliuAdapter extends BaseAdapter {
	private List<GoodsBean> list_content;
	private Context mContext;

	class ViewHolder {
		ScaleImageView imageView;
		TextView contentView;
		TextView price;
		TextView market_price;
	}

	/**
	 * Starts with an empty list and registers this adapter, so the list view can query it at once.
	 */
	public PubliuAdapter(Context context, PbXListView xListView) {
		mContext = context;
		list_content = new ArrayList<GoodsBean>();
		xListView.setAdapter(this);
	}

	public View getView(int position, View view, ViewGroup arg2) {
		GoodsBean duitangInfo = list_content.get(position);
		if (view == null) {
			view = LayoutInflater.from(arg2.getContext()).inflate(
					R.layout.pubu_list_item, null);
			ViewHolder holder = new ViewHolder();
			holder.imageView = (ScaleImageView) view
					.findViewById(R.id.news_pic);
			holder.contentView = (TextView) view.findViewById(R.id.news_title);
			holder.price = (TextView) view.findViewById(R.id.news_price);
			holder.market_price = (TextView) view
					.findViewById(R.id.news_price_market);
			view.setTag(holder);
		}
		// Reads the holder for both new and recycled rows, because a new row has just stored it in
		// its tag.
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.price.setVisibility(View.VISIBLE);

		// Width is the screen width divided by 1.8 and height is that width divided by 1.6: a
		// widthPixels of 1080 gives 600 by 375 pixels.
		int width = (int) (Info.widthPixels / 1.8);
		int height = (int) (width / 1.6);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width,
				height);
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.imageView.setLayoutParams(lp1);
		UtilsTool.imageload(mContext, holder.imageView,duitangInfo.getTitleImage());

		holder.contentView.setText(duitangInfo.getGoodsname());
		if (!TextUtils.isEmpty(duitangInfo.getPrice())) {
			try {
				holder.price.setText("￥" + (duitangInfo.getPrice()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			// A null or empty price shows as ￥0, and the market price below follows the same rule.
			holder.price.setText("￥" + 0);
		}

		holder.market_price.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		if (!TextUtils.isEmpty(duitangInfo.getMarketPrice())) {
			holder.market_price.setText("市场价:" + "￥"
					+ (duitangInfo.getMarketPrice()));
		} else {
			holder.market_price.setText("市场价:" + "￥" + 0);
		}
		return view;
	}

	public List<GoodsBean> getDatas() {
		return list_content;
	}

	@Override
	public int getCount() {
		// Returns 0 if setDatas was given null.
		return list_content == null ? 0 : list_content.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the GoodsBean.
		return arg0;
	}

	public boolean init() {
		return list_content.size() > 0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void addItemLast(List<GoodsBean> datas) {
		list_content.addAll(datas);
	}

	public void setDatas(List<GoodsBean> datas) {
		this.list_content = datas;
		notifyDataSetChanged();
	}

	/**
	 * Each item is inserted at index 0, so the batch ends up reversed: adding a then b gives b, a,
	 * then the old items.
	 */
	public void addItemTop(List<GoodsBean> datas) {
		for (GoodsBean info : datas) {
			list_content.add(0, info);
		}
	}
}
