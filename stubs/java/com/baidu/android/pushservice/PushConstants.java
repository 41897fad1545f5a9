// Stand-in for Baidu Cloud Push SDK 4.x com.baidu.android.pushservice.PushConstants (no push server here).
package com.baidu.android.pushservice;

public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;
}
