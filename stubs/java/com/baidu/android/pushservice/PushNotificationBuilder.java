// Stand-in for Baidu Cloud Push SDK 4.x com.baidu.android.pushservice.PushNotificationBuilder. There is no push
// server here, so no notification is ever built: the setters only take the calls.
package com.baidu.android.pushservice;

public abstract class PushNotificationBuilder {

	public void setNotificationFlags(int flags) {
	}

	public void setNotificationDefaults(int defaults) {
	}

	public void setStatusbarIcon(int icon) {
	}
}
