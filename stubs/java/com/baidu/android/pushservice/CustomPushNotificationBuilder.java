// Stand-in for Baidu Cloud Push SDK 4.x com.baidu.android.pushservice.CustomPushNotificationBuilder (no push server here):
// holds the custom notification layout ids that were set.
package com.baidu.android.pushservice;

import android.content.Context;

public class CustomPushNotificationBuilder extends PushNotificationBuilder {

	protected int mLayoutId;
	protected int mLayoutIconId;
	protected int mLayoutTitleId;
	protected int mLayoutTextId;
	protected int mLayoutDrawable;

	public CustomPushNotificationBuilder(Context context, int layoutId, int layoutIconId, int layoutTitleId, int layoutTextId) {
		mLayoutId = layoutId;
		mLayoutIconId = layoutIconId;
		mLayoutTitleId = layoutTitleId;
		mLayoutTextId = layoutTextId;
	}

	public void setLayoutDrawable(int drawableId) {
		mLayoutDrawable = drawableId;
	}
}
