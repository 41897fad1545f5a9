// Stand-in for Baidu Cloud Push SDK 4.x com.baidu.android.pushservice.CustomPushNotificationBuilder. There is no
// push server here, so no notification is ever built: it only keeps the resource ids it is given (a test may read them).
package com.baidu.android.pushservice;

import android.content.Context;

public class CustomPushNotificationBuilder extends PushNotificationBuilder {

	public int layoutId, layoutIconId, layoutTitleId, layoutTextId, drawableId;

	public CustomPushNotificationBuilder(Context context, int layoutId, int layoutIconId, int layoutTitleId, int layoutTextId) {
		this.layoutId = layoutId;
		this.layoutIconId = layoutIconId;
		this.layoutTitleId = layoutTitleId;
		this.layoutTextId = layoutTextId;
	}

	public void setLayoutDrawable(int drawableId) {
		this.drawableId = drawableId;
	}
}
