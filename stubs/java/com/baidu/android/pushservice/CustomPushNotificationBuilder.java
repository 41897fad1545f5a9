// Stand-in for Baidu Cloud Push SDK 4.x com.baidu.android.pushservice.CustomPushNotificationBuilder. There is no
// push server here, so no notification is ever built: it only takes the calls.
package com.baidu.android.pushservice;

import android.content.Context;

public class CustomPushNotificationBuilder extends PushNotificationBuilder {

	public CustomPushNotificationBuilder(Context context, int layoutId, int layoutIconId, int layoutTitleId, int layoutTextId) {
	}

	public void setLayoutDrawable(int drawableId) {
	}
}
