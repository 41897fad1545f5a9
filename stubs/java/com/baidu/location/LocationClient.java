// Stand-in for Baidu Location SDK (locSDK 3.x/4.x) com.baidu.location.LocationClient. It is a device with a fixed
// position: start() reports the static location (default 北京市海淀区; a test may replace it with setLocation)
// once to the registered listener (the app registers one), posted on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private static BDLocation sLocation = defaultLocation();

	private BDLocationListener mListener;
	private boolean mStarted;

	public LocationClient(Context context) {
	}

	public static void setLocation(BDLocation location) {
		sLocation = location;
	}

	/** 位置是固定的,不需要参数 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListener = listener;
	}

	public void start() {
		mStarted = true;
		final BDLocation location = sLocation;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mStarted && mListener != null)
					mListener.onReceiveLocation(location);
			}
		});
	}

	public void stop() {
		mStarted = false;
	}

	private static BDLocation defaultLocation() {
		BDLocation location = new BDLocation();
		location.setLatitude(39.965);
		location.setLongitude(116.305);
		location.setProvince("北京市");
		location.setCity("北京市");
		location.setDistrict("海淀区");
		location.setAddrStr("北京市海淀区中关村大街");
		return location;
	}
}
