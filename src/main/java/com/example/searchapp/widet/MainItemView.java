/*
 * One page of the home recommendation pager: a grid showing a four-item slice of
 * Const.list_appcontent_1 chosen by the page index. init builds that slice, gives it to
 * RecommedChoiceAdapter and wires taps to open ResoultDetailActivity. The activity receives an
 * AppBean holding the tapped item's title and icon, plus the position extra "2". The list must be
 * non-null before construction.
 */
package com.example.searchapp.widet;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.example.searchapp.ResoultDetailActivity;
import com.example.searchapp.adapter.RecommedChoiceAdapter;
import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.consts.Const;
import com.dradatro.app.advancedB11945.R;

import java.util.ArrayList;
import java.util.List;

public class MainItemView extends LinearLayout {

	private Context context;
	/**
	 * Page index; the AttributeSet constructor leaves it at 0, so such a view shows the first
	 * page.
	 */
	private int position;
	public MainItemView(Context context, int position) {
		super(context);
		this.context = context;
		this.position = position;
		init();
	}
	public MainItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	private List<MainAppContentBean> list_son;
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.main_recomd_2_layout, null);
		GridView grid_recommend = (GridView) view.findViewById(R.id.main_item_grid_recommend);
		RecommedChoiceAdapter adapter_recommd = new RecommedChoiceAdapter(context, grid_recommend);
		List<MainAppContentBean> list = Const.list_appcontent_1;
		list_son = new ArrayList<MainAppContentBean>();
		// 每页取4条
		for(int i = 0;i< list.size();i++ ){
			if(position == 0){
				if(i < 4 ){
					list_son.add(list.get(i));
				}
			}else{
				if(i >= position * 4 && i <(position+1)*4){
					list_son.add(list.get(i));
				}
			}
		}
		grid_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				AppBean bean = new AppBean();
				// index is read against list_son, the same list given to setDatas below.
				bean.setName(list_son.get(index).getTitle());
				bean.setIcon(list_son.get(index).getIcon());
				Intent intent = new Intent(context, ResoultDetailActivity.class);
				intent.putExtra("name", bean);
				intent.putExtra("position", "2");
				context.startActivity(intent);
			}
		});
		adapter_recommd.setDatas(list_son);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}
}
