// Stand-in for Baidu Cloud Push SDK 4.x com.baidu.android.pushservice.PushNotificationBuilder (no push server here):
// holds the notification style that was set.
package com.baidu.android.pushservice;

public abstract class PushNotificationBuilder {

	protected int mNotificationFlags;
	protected int mNotificationDefaults;
	protected int mStatusbarIcon;

	public void setNotificationFlags(int flags) {
		mNotificationFlags = flags;
	}

	public void setNotificationDefaults(int defaults) {
		mNotificationDefaults = defaults;
	}

	public void setStatusbarIcon(int icon) {
		mStatusbarIcon = icon;
	}
}
