// Stand-in for Baidu Location SDK (locSDK 3.x/4.x) com.baidu.location.LocationClient. It is a device with a fixed
// position: start() reports the static location (default 北京市海淀区; a test may replace it with setLocation)
// once to the registered listeners, posted on the main looper.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private static BDLocation sLocation = defaultLocation();

	private Context mContext;
	private LocationClientOption mOption;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private boolean mStarted;

	public LocationClient(Context context) {
		mContext = context;
	}

	public static void setLocation(BDLocation location) {
		sLocation = location;
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (mListeners) {
			mListeners.add(listener);
		}
	}

	public boolean isStarted() {
		return mStarted;
	}

	public void start() {
		mStarted = true;
		final BDLocation location = sLocation;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!mStarted)
					return;
				List<BDLocationListener> listeners;
				synchronized (mListeners) {
					listeners = new ArrayList<BDLocationListener>(mListeners);
				}
				for (BDLocationListener l : listeners)
					l.onReceiveLocation(location);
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
		location.setLocType(BDLocation.TypeNetWorkLocation);
		return location;
	}
}
