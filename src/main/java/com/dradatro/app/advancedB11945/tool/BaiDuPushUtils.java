/*
 * Reads values from the manifest's application meta-data and checks a push-binding flag stored in
 * default shared preferences.
 */
package com.dradatro.app.advancedB11945.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * 百度推送工具
 */
public class BaiDuPushUtils {

	// 读取AndroidManifest里的meta-data,如 api_key
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Returns null when the application has no meta-data, when the key is absent, or when
			// the package lookup fails.
			if (ai.metaData != null) {
				return ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 是否已经绑定,绑定成功后推送接收器写入 bind_flag
	public static boolean hasBind(Context context) {
		// Any case of "ok" counts as bound; a missing key reads as an empty string and gives
		// false.
		return "ok".equalsIgnoreCase(PreferenceManager
				.getDefaultSharedPreferences(context).getString("bind_flag", ""));
	}
}
