/*
 * Writes info-level Android log lines under one fixed tag. Appending "" makes a null message log
 * as the text "null".
 */
package com.dradatro.app.advancedB11945.tool;

import android.util.Log;

/**
 * 调试日志
 */
public class Logg {
	private static final String TAG = "advancedB11945";

	public static void showlog(String msg) {
		Log.i(TAG, msg + "");
	}
}
