/*
 * Shows a grouped list of cities: each province name from CitiesActivity.getProvices() is a gray
 * header row that cannot be clicked, followed by that province's cities. Tapping a city does three
 * things in order. It saves the city to the "person_info" preferences, hands it to the static
 * callback set through setOnCItyBack, and then slides the activity closed. The two lists items and
 * provices are filled in the same loop, so one row position indexes both. The shared
 * Info.mLeftAppInfoList is saved into and restored from the instance state so the top bar can
 * still be tinted after the process is recreated.
 */
package com.dradatro.app.advancedB11945;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.CityBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.ProviceBean;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;

/**
 * 
 * 天气：选择城市（按省分组的城市列表）
 * 
 */
public class PlaceSectionListActivity extends SwipeBackActivity {
	/**
	 * Static, so it stays registered across instances until replaced; when null, a pick is only
	 * saved to preferences.
	 */
	private static CItyBack cItyBack;// 选好城市的回调
	private List<Object> items = new ArrayList<Object>();// 省名(String)和城市(CityBean)
	/**
	 * Runs parallel to items, and a header row gets its own province. Example: province A with
	 * cities X and Y gives items [A, X, Y] and provices [A, A, A].
	 */
	private List<String> provices = new ArrayList<String>();// 每一项所属的省

	public interface CItyBack {
		void Back(CityBean city);
	}

	public static void setOnCItyBack(CItyBack back) {
		cItyBack = back;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under "MainBean" so onCreate can put it back before getColorBean is read.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This restore has to happen before getColorBean is read below, or the tint would read
		// state that may be lost after recreation.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
		}
		setContentView(R.layout.place_selection_layout);
		// Only a swipe from the left edge drags the activity closed.
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
		btnBack.setBackgroundResource(R.drawable.icon_64_6);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
		((TextView) findViewById(R.id.titlestr)).setText("选择城市");

		// Provinces and cities appear in the order getProvices returns them.
		for (ProviceBean bean : CitiesActivity.getProvices()) {
			items.add(bean.getProvice());
			provices.add(bean.getProvice());
			for (CityBean city : bean.getCity_list()) {
				items.add(city);
				provices.add(bean.getProvice());
			}
		}
		ListView listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(new PlaceAdapter());
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast relies on isEnabled keeping header rows, which hold Strings, from being
				// clicked.
				CityBean city = (CityBean) items.get(position);
				// 保存用户选择的城市（WeatherFragment1 读取时去掉最后一个字）
				getSharedPreferences("person_info", MODE_PRIVATE).edit()
						.putString("city", city.getCityName() + "市")
						.putString("provice", provices.get(position)).commit();
				// A pick with no registered callback is still saved and still closes the activity.
				if (cItyBack != null) {
					cItyBack.Back(city);
				}
				scrollToFinishActivity();
			}
		});
	}

	class PlaceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Header rows return false, which keeps them from being selected.
			return items.get(position) instanceof CityBean;// 省名是分组标题
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// City rows show the city name, and header rows show the province on light gray.
			TextView tv = (TextView) View.inflate(PlaceSectionListActivity.this,
					android.R.layout.simple_list_item_1, null);
			Object item = items.get(position);
			if (item instanceof CityBean) {
				tv.setText(((CityBean) item).getCityName());
			} else {
				tv.setText((String) item);
				tv.setBackgroundColor(Color.LTGRAY);
			}
			return tv;
		}
	}
}
