/*
 * Header view listing seven fixed hot city names for the user to pick from. Both constructors
 * inflate city_header and back its ListView with HotAdapter over the str array. A tap stores the
 * name in Const.loacationCity, returns it to the host as the cityName extra with result code 20,
 * and finishes the host, so the view must be built with an Activity context.
 */
package com.example.searchapp.widet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.searchapp.consts.Const;
import com.dradatro.app.advancedB11945.R;

public class CityHeaderView extends LinearLayout {
	private String[] str = new String[]{"全国","上海","北京","广州","深圳","成都","重庆"};
	private ListView search_city_hot_lv;
	private HotAdapter hotAdapter;
	private Context context;

	public CityHeaderView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	public CityHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.city_header, null);
		hotAdapter = new HotAdapter();
		search_city_hot_lv = (ListView) view.findViewById(R.id.search_city_hot_lv);
		search_city_hot_lv.setAdapter(hotAdapter);
		search_city_hot_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					android.view.View view, int position, long id) {
				// getItemAtPosition goes through HotAdapter.getItem, so the String cast holds;
				// position 2 yields 北京.
				String loacationCity = (String) parent.getItemAtPosition(position);
				Const.loacationCity = loacationCity;
				Intent data = new Intent();
				data.putExtra("cityName", loacationCity);
				//设置返回数据
				((Activity)context).setResult(20, data);
				//关闭Activity
				((Activity)context).finish();
			}
		});
		// Full width and wrapped height, so the inflated header spans this LinearLayout
		// horizontally.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}





	class HotAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return str.length;
		}

		@Override
		public Object getItem(int position) {
			return str[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh city_item row is inflated on every call; convertView is not reused.
			View view = View.inflate(context,R.layout.city_item,null);
			TextView city_lv_item = (TextView) view.findViewById(R.id.city_lv_item);
			city_lv_item.setText(str[position]);
			return view;
		}
	}
}
