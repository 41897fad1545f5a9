/*
 * Two-step province and city picker. Provinces are parsed from the bundled cities.txt, tapping one
 * fills the city list from that ProviceBean, and tapping a city stores the pair in Info.province
 * and Info.city and returns them with result code 20. Every way out goes through close(), which
 * first calls the static BackCites callback: a city pick, the cancel button, a tap on the blank
 * area or back. A caller can therefore register with setBackCites to be notified even when nothing
 * was chosen.
 */
package com.dradatro.app.advancedB11945;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dradatro.app.advancedB11945.bean.CityBean;
import com.dradatro.app.advancedB11945.bean.ProviceBean;
import com.dradatro.app.advancedB11945.tool.Info;

/**
 * 
 * 选择省市：先选省，再选市；结果码20，省"p"，市"c"
 * 
 */
public class CitiesActivity extends Activity {
	/**
	 * Static, so one callback is shared by every instance and stays set after this activity
	 * finishes, until it is replaced.
	 */
	private static BackCites backCites;// 选好城市的回调
	private ListView lv_country, lv_city;// 省列表/市列表
	private List<ProviceBean> provices;
	/**
	 * Set only by a province tap; the city list has no adapter before that, so a city tap always
	 * finds it non-null.
	 */
	private ProviceBean provice;// 选中的省

	public interface BackCites {
		void back();
	}

	public static void setBackCites(BackCites back) {
		backCites = back;
	}

	/**
	 * 读取随应用发布的省市列表 cities.txt（每行 省|市:天气城市代码,市:代码）
	 */
	public static List<ProviceBean> getProvices() {
		// Lines starting with "#" and blank lines are skipped. For a line "A|B:1,C:2" the province
		// is A, with cities B (code 1) and C (code 2).
		List<ProviceBean> list = new ArrayList<ProviceBean>();
		Scanner in = new Scanner(CitiesActivity.class.getResourceAsStream("cities.txt"), "UTF-8");
		while (in.hasNextLine()) {
			String item = in.nextLine();
			if (item.startsWith("#") || item.trim().length() == 0) {
				continue;
			}
			String[] pc = item.split("\\|");
			ProviceBean bean = new ProviceBean();
			bean.setProvice(pc[0]);
			for (String city : pc[1].split(",")) {
				String[] nc = city.split(":");
				bean.getCity_list().add(new CityBean(nc[0], nc[1]));
			}
			list.add(bean);
		}
		in.close();
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cities_layout);
		provices = getProvices();
		lv_country = (ListView) findViewById(R.id.country);
		lv_city = (ListView) findViewById(R.id.city);
		List<String> names = new ArrayList<String>();
		for (ProviceBean bean : provices) {
			names.add(bean.getProvice());
		}
		lv_country.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
		lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				provice = provices.get(position);
				List<String> cities = new ArrayList<String>();
				for (CityBean city : provice.getCity_list()) {
					cities.add(city.getCityName());
				}
				lv_city.setAdapter(new ArrayAdapter<String>(CitiesActivity.this,
						android.R.layout.simple_list_item_1, cities));
			}
		});
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the city list of the currently selected province, in the same
				// order the adapter was filled from getCity_list().
				Info.province = provice.getProvice();
				Info.city = provice.getCity_list().get(position).getCityName();
				Intent intent = new Intent();
				intent.putExtra("p", Info.province);
				intent.putExtra("c", Info.city);
				setResult(20, intent);
				close();
			}
		});
		View.OnClickListener cancel = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		};
		findViewById(R.id.city_cancal).setOnClickListener(cancel);
		findViewById(R.id.cities_rl).setOnClickListener(cancel);// 点空白处关闭
	}

	@Override
	public void onBackPressed() {
		close();
	}

	// 关闭时通知调用者（SendOpportunitView 由此取 Info.province/city 并清除焦点）
	private void close() {
		if (backCites != null) {
			backCites.back();
		}
		finish();
	}
}
