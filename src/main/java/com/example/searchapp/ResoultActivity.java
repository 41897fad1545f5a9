/*
 * Lists nearby places matching a keyword passed in the Intent, using Baidu place search around the
 * coordinates held in Const. onCreate runs search once and the refresh icon runs it again. search
 * shows a progress dialog and sends a GET; the callback turns the JSON into ResoultMapBean items
 * through parse, and show dismisses the dialog and fills the list.
 */
package com.example.searchapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.tool.BaiDuPushUtils;
import com.example.searchapp.adapter.SearchAdapter;
import com.example.searchapp.bean.ResoultMapBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.tool.UtilsTool;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 周边搜索结果：百度地点检索 place/v2/search
 */
public class ResoultActivity extends Activity {

	private static final String PLACE_URL = "http://api.map.baidu.com/place/v2/search";
	private String keyword;
	private ListView result_lv;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		keyword = getIntent().getStringExtra("keyword");
		result_lv = (ListView) findViewById(R.id.result_lv);
		TextView result_tv = (TextView) findViewById(R.id.result_tv);
		TextView find_address = (TextView) findViewById(R.id.find_address);
		ImageView img_refresh = (ImageView) findViewById(R.id.result_img_refresh);
		result_tv.setText(keyword);
		find_address.setText(Const.position);
		img_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search();
			}
		});
		// Created once and reused: shown at the start of each search and dismissed in show.
		dialog = UtilsTool.showProgressDialog(this, "搜索中...");
		search();
	}

	private void search() {
		dialog.show();
		try {
			// The keyword is URL-encoded as UTF-8, and Const.lat and Const.lng are read at request
			// time, so a refresh picks up their current values.
			String url = PLACE_URL + "?query=" + URLEncoder.encode(keyword, "UTF-8")
					+ "&location=" + Const.lat + "," + Const.lng
					+ "&radius=2000&scope=2&page_size=20&output=json&ak="
					+ BaiDuPushUtils.getMetaValue(this, "com.baidu.lbsapi.API_KEY");
			new FinalHttp().get(url, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String json) {
					List<ResoultMapBean> list = null;
					try {
						// A parse exception leaves list null, so malformed JSON is reported the
						// same way as a network failure.
						list = parse(json);
					} catch (Exception e) {
						e.printStackTrace();
					}
					show(list);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					show(null);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void show(List<ResoultMapBean> list) {
		dialog.dismiss();
		if (list == null) {
			Toast.makeText(this, "网络连接失败！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (list.size() == 0) {
			Toast.makeText(this, "附近没有找到" + keyword, Toast.LENGTH_SHORT).show();
		}
		// Reached for an empty list as well, so a search with no results clears the rows of an
		// earlier one.
		result_lv.setAdapter(new SearchAdapter(this, list));
	}

	/** results[]转为ResoultMapBean，detail_info原样放在Distance中 */
	private List<ResoultMapBean> parse(String json) {
		List<ResoultMapBean> list = new ArrayList<ResoultMapBean>();
		JSONObject obj = JSON.parseObject(json);
		JSONArray results = obj.getJSONArray("results");
		// fastjson's getIntValue gives 0 for a missing status. Only a non-zero status or a missing
		// results array counts as failure, and either gives an empty list and the "nothing found"
		// toast.
		if (obj.getIntValue("status") != 0 || results == null) {
			return list;
		}
		for (int i = 0; i < results.size(); i++) {
			JSONObject item = results.getJSONObject(i);
			ResoultMapBean bean = new ResoultMapBean();
			bean.setName(item.getString("name"));
			bean.setAddress(item.getString("address"));
			bean.setTelephone(item.getString("telephone"));
			JSONObject location = item.getJSONObject("location");
			// lat and lng stay null when an item has no location object.
			if (location != null) {
				bean.setLat(location.getString("lat"));
				bean.setLng(location.getString("lng"));
			}
			JSONObject detail = item.getJSONObject("detail_info");
			// Storing "{}" when detail_info is missing keeps Distance parseable as JSON.
			bean.setDistance(detail == null ? "{}" : detail.toJSONString());
			list.add(bean);
		}
		return list;
	}
}
