/*
 * Backs a PbXListView of group-buying goods with its own list of GoodsBean. The constructor starts
 * with an empty list and attaches the adapter to the view; addItemTop, addItemLast and setDatas
 * change the list; getView builds each row from the bean at its position. Rows show the title, raw
 * price, struck-through market price, computed discount, joined count, remaining time and a
 * ScaleImageView picture sized from the bean's image dimensions. Only setDatas calls
 * notifyDataSetChanged, so after the add methods the caller must refresh the view.
 */
package com.dradatro.shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.libs.PbXListView;
import com.dradatro.app.advancedB11945.libs.ScaleImageView;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.bean.GoodsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupBuyingPubliuAdapter extends BaseAdapter{
	/**共用的上下文*/
	private Context mContext;
	/**布局加载器，负责加载布局 */
	private  LayoutInflater layoutInflator;
	private String newStr = "";
	
	/**要展示的内容的列表*/
	private List<GoodsBean> list_content;

	/**
	 * 全部滚动加载更多的适配器
	 * 构造方法
	 */
	public GroupBuyingPubliuAdapter(Context context,PbXListView xListView) {
		mContext = context;
		layoutInflator = LayoutInflater.from(mContext);
		list_content = new ArrayList<GoodsBean>();
		// The list view uses this adapter as soon as it is constructed, before any data is added,
		// when getCount is 0.
		xListView.setAdapter(this);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row keeps its Holder as its tag so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = layoutInflator.inflate(R.layout.group_buying_item_layout, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.news_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.news_price);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_market_price = (TextView) convertView.findViewById(R.id.lower_price);
			holder.img = (ScaleImageView) convertView.findViewById(R.id.news_pic);
			holder.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		} 
		// For example, price "45" and market "50" give 0.9, shown as "9.00折". Double.parseDouble
		// throws NumberFormatException on non-numeric text. When either price is empty, the
		// discount view is not updated.
		if(!TextUtils.isEmpty(list_content.get(position).getMarketPrice())&&!TextUtils.isEmpty(list_content.get(position).getPrice())){
			double discout=Double.parseDouble(list_content.get(position).getPrice())*1.0/Double.parseDouble(list_content.get(position).getMarketPrice())*1.0/1.0;

			holder.tv_discount.setText(String.format("%.2f",10*discout)+"折");
		}
		// The joined count is written only when present, followed by 人.
		if(list_content.get(position).getJoinNum()!=null){
			holder.tv_number.setText(list_content.get(position).getJoinNum()+"人");
		}
		holder.tv_title.setText(list_content.get(position).getGoodsname());
		
		// The price is shown exactly as received, with no trimming of decimals.
		String newStr = list_content.get(position).getPrice();
		
		holder.tv_price.setText("￥"+newStr);
		
		// setFlags replaces the whole flag set, leaving only strike-through and anti-aliasing on
		// the market price.
		holder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG   | Paint.ANTI_ALIAS_FLAG); 
		
		// Remaining time from now (formatted yyyy-MM-dd HH:mm:ss) to the expiry string comes from
		// getTimeSpacing; this is skipped when there is no expiry date.
		if(list_content.get(position).getExpireDate()!=null&&list_content.get(position).getExpireDate().length()>0){
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 格式化时间

			String str_time = dateFormat.format(new Date());//放入现在的时间

			String end_time = list_content.get(position).getExpireDate();//放入结束的时间
			
			String time_spacing = UtilsTool.getTimeSpacing(str_time, end_time);
			holder.tv_time.setText(time_spacing);
		}
		// A null market price makes the view invisible while it still takes up its space.
		if(list_content.get(position).getMarketPrice()!=null)
		holder.tv_market_price.setText('￥'+list_content.get(position).getMarketPrice());
		else
			holder.tv_market_price.setVisibility(View.INVISIBLE);
		
 		// Both dimension strings must be integers, or Integer.parseInt throws
 		// NumberFormatException; the sizes are set before imageload is called.
 		holder.img.setImageWidth(Integer.parseInt(list_content.get(position).getImgWidth()));
 		holder.img.setImageHeight(Integer.parseInt(list_content.get(position).getImgHeight()));
		String picPath=list_content.get(position).getTitleImage();
		UtilsTool.imageload(mContext, holder.img, picPath);
		return convertView;
	}


	@Override
	public int getCount() {
		// setDatas can store null, so a null list counts as zero rows.
		return list_content==null ? 0 : list_content.size();
	}

	/**
	 * 初始化
	 * 判断是否有数据
	 * @return
	 */
	public boolean init() {
		// True when at least one item is held.
		return list_content.size()>0;
	}

	/**
	 * 把要底部添加的列表内容添加到原数据
	 * @param datas
	 */
	public void addItemLast(List<GoodsBean> datas){
		// Appends in the given order without notifying the view.
		list_content.addAll(datas);
	}

	/**
	 * 把新的列别内容添加到顶部
	 * @param datas
	 */
	public void addItemTop(List<GoodsBean> datas) {
		// Each item is inserted at index 0 in turn, so the batch ends up reversed above the old
		// items: adding [a, b] to [c] gives [b, a, c]. The view is not notified.
		for (GoodsBean info : datas) {
			list_content.add(0, info);
		}
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself as an Integer, not the GoodsBean; getDatas().get(position)
		// gives the bean.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Returns the live list, so changes made through it change the rows directly.
	 */
	public List<GoodsBean> getDatas(){
		return list_content;
	}

	/**
	 * Stores the given list reference itself and refreshes the view; later additions go into that
	 * same list.
	 */
	public void setDatas(List<GoodsBean> datas) {
		list_content=datas;
		notifyDataSetChanged();
	}
	
	/**
	 * Child views of one row, stored as that row's tag.
	 */
	private class Holder{
		TextView tv_title;
		TextView tv_price;
		TextView tv_time;
		TextView tv_number;
		TextView tv_market_price;
		ScaleImageView img;
		TextView tv_discount;
	}
	
}
