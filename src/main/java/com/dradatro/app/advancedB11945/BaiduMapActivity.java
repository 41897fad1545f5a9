/*
 * Shows one place on the map, with its name in the title bar. Coordinates are read in onResume, so
 * each return to the screen uses the latest values. The back image finishes the activity.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.dradatro.app.advancedB11945.tool.Info;
import com.example.searchapp.bean.ResoultMapBean;

/**
 * 地图上显示位置：搜索结果(extra "map")或企业/会员(Info中的经纬度)
 */
public class BaiduMapActivity extends Activity {

	private MapView mMapView;
	private TextView top_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locationoverlay);
		mMapView = (MapView) findViewById(R.id.bmapView);
		top_text = (TextView) findViewById(R.id.top_text);
		findViewById(R.id.map_img_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 作为会员详情的tab时，Info中的位置可能刚由详情页更新
		String lat = Info.memberDetailLat, lng = Info.memberDetailLng, name = Info.companyName;
		// A ResoultMapBean in the "map" extra takes precedence over the Info fields and replaces
		// latitude, longitude and name together.
		ResoultMapBean bean = (ResoultMapBean) getIntent().getSerializableExtra("map");
		if (bean != null) {
			lat = bean.getLat();
			lng = bean.getLng();
			name = bean.getName();
		}
		top_text.setText(name);
		// The title is set before this check, so a place with a missing coordinate still shows its
		// name, with a toast and no marker.
		if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
			Toast.makeText(this, "暂无位置信息", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both strings must parse as doubles here; a non-numeric value makes Double.parseDouble
		// throw NumberFormatException.
		mMapView.setCenter(Double.parseDouble(lat), Double.parseDouble(lng));
		mMapView.setMarker(name);
	}
}
