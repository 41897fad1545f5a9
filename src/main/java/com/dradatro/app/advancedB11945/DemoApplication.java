/*
 * Creates one Baidu LocationClient for the whole app and registers a listener on it. The listener
 * copies each fix into Const statics and broadcasts the "gps" action, so any screen can read the
 * shared location after the broadcast.
 */
package com.dradatro.app.advancedB11945;

import android.app.Application;
import android.content.Intent;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.example.searchapp.consts.Const;

public class DemoApplication extends Application {
	// 生成器选择的样式: "Horizontal" 侧滑, "Vertical" 底部菜单
	public static String PackWay = "Horizontal";
	public LocationClient mLocationClient;
	public Vibrator mVibrator01;

	@Override
	public void onCreate() {
		super.onCreate();
		// 百度定位,参数和开始/停止由使用的界面设置
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new MyLocationListener());
	}

	/**
	 * 定位结果保存到Const,然后发广播 "gps"
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			// Coordinates are stored as decimal strings built by concatenation; for example, 31.2
			// becomes "31.2".
			Const.lat = location.getLatitude() + "";
			Const.lng = location.getLongitude() + "";
			// 没有地址时保留默认的省和区
			if (location.getDistrict() != null) {
				Const.position = location.getAddrStr();
				Const.provice = location.getProvince();
				Const.city = location.getCity();
				Const.district = location.getDistrict();
			}
			// The broadcast goes out even when no district came back, so receivers see fresh
			// coordinates but may read older address fields.
			sendBroadcast(new Intent("gps"));
		}
	}
}
