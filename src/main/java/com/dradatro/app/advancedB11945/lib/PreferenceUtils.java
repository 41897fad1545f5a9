/*
 * Stores an int in the app's default shared preferences with commit, which writes synchronously
 * before returning.
 */
package com.dradatro.app.advancedB11945.lib;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtils {

	public static void setPrefInt(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(key, value).commit();
	}
}
