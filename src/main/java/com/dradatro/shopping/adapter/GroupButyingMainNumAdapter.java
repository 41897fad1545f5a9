/*
 * Renders each group-buying goods row of an XListView with a fixed-proportion picture. getExView
 * inflates or recycles the row, caches its child views in a Holder, then fills in the title,
 * joined count, trimmed price, struck-through market price, discount and remaining time from the
 * GoodsBean at that position. Row data (getDatas), the inflater and the context come from
 * RootApdater. The picture size is derived from the screen width in Info, so every row gets the
 * same height.
 */
package com.dradatro.shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.bean.GoodsBean;

import gxj.zlin.base.RootApdater;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GroupButyingMainNumAdapter extends RootApdater<GoodsBean> {

	/**
	 * Scratch value for the formatted price; every getExView call overwrites it, so it only ever
	 * holds the last row's price.
	 */
	private String newStr="";
	
	public GroupButyingMainNumAdapter(Context context, XListView listview) {
		super(context, listview);
	}

	@Override
	protected View getExView(final int position, View convertView,
			ViewGroup parent) {
		Holder holder;
		// A null convertView means no recycled row is available; the new row keeps its Holder as
		// its tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.group_buying_item_img_layout, null);
			
			holder.tv_title = (TextView) convertView.findViewById(R.id.news_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.news_price);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_number=(TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_market_price=(TextView) convertView.findViewById(R.id.lower_price);
			holder.img = (ImageView) convertView.findViewById(R.id.news_pic);
			holder.tv_discount=(TextView) convertView.findViewById(R.id.tv_discount);
			holder.linear=(LinearLayout) convertView.findViewById(R.id.liner);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		} 
		
		// Discount text from the bean, replaced further down when both prices are present.
		holder.tv_discount.setText(getDatas().get(position).getDiscount());
		
		holder.tv_number.setText(getDatas().get(position).getJoinNum()+"人已参团");
		holder.tv_title.setText(getDatas().get(position).getGoodsname());
		
		// 价格最多保留两位小数
		String[] str = getDatas().get(position).getPrice().split("\\.");
		// split takes a regex, hence the escaped dot; decimals are cut, not rounded: "12.345"
		// gives "12.34", "12.5" stays "12.5", "12" stays "12", and a value with two dots such as
		// "1.2.3" keeps only "1".
		if(str.length==2&&str[1]!=null){
			newStr = str[0]+"."+str[1].substring(0, Math.min(2, str[1].length()));
		}else{
			newStr = str[0];
		}
		holder.tv_price.setText("￥"+newStr);
		
		// setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
		// remain on the market price text.
		holder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG   | Paint.ANTI_ALIAS_FLAG); 
		
		// The remaining time is written only when an expiry date exists; otherwise tv_time is not
		// touched.
		if(getDatas().get(position).getExpireDate()!=null&&getDatas().get(position).getExpireDate().length()>0){
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 格式化时间

			// The current time, formatted as yyyy-MM-dd HH:mm:ss, is passed with the expiry string
			// to getTimeSpacing, whose result is the text shown.
			String str_time = dateFormat.format(new Date());//放入现在的时间

			String end_time = getDatas().get(position).getExpireDate();//放入结束的时间
			
			String time_spacing = UtilsTool.getTimeSpacing(str_time, end_time);
			holder.tv_time.setText(time_spacing);
		}
		// A char plus a String concatenates, giving for example "￥99.00"; INVISIBLE hides the view
		// but keeps its space in the row.
		if(getDatas().get(position).getMarketPrice()!=null)
		holder.tv_market_price.setText('￥'+getDatas().get(position).getMarketPrice());
		else
			holder.tv_market_price.setVisibility(View.INVISIBLE);

		if(!TextUtils.isEmpty(getDatas().get(position).getMarketPrice())&&!TextUtils.isEmpty(getDatas().get(position).getPrice())){           			
			// Discount is price divided by market price, shown in tenths: price "80" and market
			// "100" give 0.8, displayed as "8.00折". The *1.0 and /1.0 factors leave the value
			// unchanged.
			double discout=Double.parseDouble(getDatas().get(position).getPrice())*1.0/Double.parseDouble(getDatas().get(position).getMarketPrice())*1.0/1.0;

			holder.tv_discount.setText(String.format("%.2f",10*discout)+"折");
		}
		// The picture takes a third of the screen width at a 1.6:1 ratio: a 1080-pixel screen
		// gives a 360×225 image, and the row is set to that 225 height.
		int width=Info.widthPixels;
		int width_1=width/3;
		int height=(int) (width_1/1.6);
		holder.linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(width_1,height);    

		// Margins are in pixels; FIT_XY stretches the loaded picture to exactly this box, whatever
		// its own aspect ratio.
		lp.setMargins(6, 6, 6, 6);  
		lp.gravity=Gravity.CENTER_VERTICAL;
		holder.img.setLayoutParams(lp);
		
		String picPath=getDatas().get(position).getTitleImage();
		UtilsTool.imageload(context, holder.img, picPath);
		return convertView;
	}

	/**
	 * Returns its argument unchanged.
	 */
	public String gettime(String time){
		return time;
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
		ImageView img;
		TextView tv_discount;
		LinearLayout linear;
	}
}
