/*
 * Shows search results as list rows and starts a dial or map screen from each row. getView reads
 * one ResoultMapBean from the shared list and parses its distance string as JSON into a
 * ResuiltItemBeanBean. It fills the name, address, phone, distance, price and up to five star
 * backgrounds from those two objects. It then attaches two click listeners that look up the same
 * list entry again when they are clicked.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.searchapp.bean.ResoultMapBean;
import com.example.searchapp.bean.ResuiltItemBeanBean;
import com.dradatro.app.advancedB11945.BaiduMapActivity;
import com.dradatro.app.advancedB11945.R;

import java.io.Serializable;
import java.util.List;

public class SearchAdapter extends BaseAdapter{
	/**
	 * Holds the caller's list by reference, and the row binding and both click handlers index into
	 * it by position.
	 */
	private List<ResoultMapBean> ResoultMaplist;
	private Context context1;
	/*
	 *  		  添加构造函数
	 * 
	 */
	public SearchAdapter(Context context,List<ResoultMapBean> ResoultMaplist) {
		this.context1=context;
		this.ResoultMaplist=ResoultMaplist;
	}
	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so getView is then never asked for a position.
		return ResoultMaplist!=null&& ResoultMaplist.size()>0?ResoultMaplist.size():0;
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/*
	 * 		搜索页面适配
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so each row starts from the layout's default star
		// backgrounds and texts.
		View view_map=View.inflate(this.context1, R.layout.result_item, null);
		TextView tv2_distance=(TextView) view_map.findViewById(R.id.distance);
		ImageView view=(ImageView) view_map.findViewById(R.id.img);
		TextView tv2_name=(TextView) view_map.findViewById(R.id.name);
		TextView tv_star_1=(TextView) view_map.findViewById(R.id.result_tv_star_1);
		TextView tv_star_2=(TextView) view_map.findViewById(R.id.result_tv_star_2);
		TextView tv_star_3=(TextView) view_map.findViewById(R.id.result_tv_star_3);
		TextView tv_star_4=(TextView) view_map.findViewById(R.id.result_tv_star_4);
		TextView tv_star_5=(TextView) view_map.findViewById(R.id.result_tv_star_5);
		TextView tv_price=(TextView) view_map.findViewById(R.id.result_tv_price);
		TextView tv_address=(TextView) view_map.findViewById(R.id.result_tv_address);
		TextView tv_map=(TextView) view_map.findViewById(R.id.result_tv_map);
		TextView tv2_phone=(TextView) view_map.findViewById(R.id.phone);
		 LinearLayout make_phone = (LinearLayout) view_map.findViewById(R.id.make_phone);
		
		 
		ResoultMapBean bean=ResoultMaplist.get(position);
		String phone = ResoultMaplist.get(position).getTelephone();
		String distance = bean.getDistance();
		// The distance field carries a JSON object; rating, price and the numeric distance all
		// come from this parsed bean, not from ResoultMapBean.
		ResuiltItemBeanBean itemBean=JSON.parseObject(distance, ResuiltItemBeanBean.class);
		
		// A null or empty phone is replaced by a placeholder for display only; the dial handler
		// reads the list again and never sees it.
		if(phone!=null&&!"".equals(phone)){
			tv2_phone.setText(phone);
		}else{
			phone="暂无电话";
			tv2_phone.setText(phone);
		}
		/*
		 * 		一颗star为一分
		 */
		String stat = itemBean.getOverall_rating();
		if(stat!=null&&!stat.equalsIgnoreCase("")){
			// The rating is truncated, not rounded: "3.7" gives star 3, so stars 1 to 3 turn red.
			// A value of 0, or anything at 6 or above, leaves all stars unchanged.
			float overrate=Float.parseFloat(itemBean.getOverall_rating());
			int star=(int) overrate;
			if(star==0){
				
			}else if(star==1){
				tv_star_1.setBackgroundResource(R.drawable.stor_red);
			}else if(star==2){
				tv_star_1.setBackgroundResource(R.drawable.stor_red);
				tv_star_2.setBackgroundResource(R.drawable.stor_red);
			}else if(star==3){
				tv_star_1.setBackgroundResource(R.drawable.stor_red);
				tv_star_2.setBackgroundResource(R.drawable.stor_red);
				tv_star_3.setBackgroundResource(R.drawable.stor_red);
			}else if(star==4){
				tv_star_1.setBackgroundResource(R.drawable.stor_red);
				tv_star_2.setBackgroundResource(R.drawable.stor_red);
				tv_star_3.setBackgroundResource(R.drawable.stor_red);
				tv_star_4.setBackgroundResource(R.drawable.stor_red);
			}else if(star==5){
				tv_star_1.setBackgroundResource(R.drawable.stor_red);
				tv_star_2.setBackgroundResource(R.drawable.stor_red);
				tv_star_3.setBackgroundResource(R.drawable.stor_red);
				tv_star_4.setBackgroundResource(R.drawable.stor_red);
				tv_star_5.setBackgroundResource(R.drawable.stor_red);
			}
		}
		

		
		tv2_name.setText(bean.getName());
		tv2_distance.setText(itemBean.getDistance()+"米");	
		tv_address.setText(bean.getAddress());
		String price = itemBean.getPrice();
		// Only a null price shows a dash; an empty string gives just the currency sign.
		if(price!=null){
			tv_price.setText("￥"+itemBean.getPrice());
		}else{
			tv_price.setText("￥"+"-");
		}
		
		/*
		 * 		电话
		 */
	       
		make_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();  
	            intent.setAction(Intent.ACTION_DIAL);  
	            // The number is read from the list at click time through the captured final
	            // position.
	            intent.setData(Uri.parse("tel:" + ResoultMaplist.get(position).getTelephone())); 
	            context1.startActivity(intent);
			}
		});
	/*
	 * 	地图显示
	 */
	tv_map.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent intent=new Intent(context1,BaiduMapActivity.class);
			// The bean must be Serializable at runtime or this cast throws; the receiving activity
			// reads it under the key "map".
			intent.putExtra("map",(Serializable) ResoultMaplist.get(position));
			context1.startActivity(intent);
		}
	});
		return view_map;
		
	}
	
}
