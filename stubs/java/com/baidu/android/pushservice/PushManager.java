// Stand-in for Baidu Cloud Push SDK 4.x com.baidu.android.pushservice.PushManager. There is no push server here:
// it only records the calls in the public static fields below (a test may read them).
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

public class PushManager {

	public static boolean started;
	public static int loginType;
	public static String apiKey;
	public static boolean lbsEnabled;
	public static int notificationBuilderId;
	public static PushNotificationBuilder notificationBuilder;
	/** 当前在前台的 Activity (activityStarted 设置, activityStoped 清除) */
	public static Activity activeActivity;

	public static void startWork(Context context, int loginType, String apiKey) {
		PushManager.started = true;
		PushManager.loginType = loginType;
		PushManager.apiKey = apiKey;
	}

	public static void enableLbs(Context context) {
		lbsEnabled = true;
	}

	public static void setNotificationBuilder(Context context, int id, PushNotificationBuilder builder) {
		notificationBuilderId = id;
		notificationBuilder = builder;
	}

	public static void activityStarted(Activity activity) {
		activeActivity = activity;
	}

	public static void activityStoped(Activity activity) {
		if (activeActivity == activity)
			activeActivity = null;
	}
}
