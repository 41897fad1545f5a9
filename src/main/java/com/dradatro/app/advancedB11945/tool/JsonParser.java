/*
 * Joins the first candidate word of each ws entry in a dictation result into one sentence. On
 * malformed JSON it prints the stack trace and returns whatever was appended before the failure,
 * possibly "".
 */
package com.dradatro.app.advancedB11945.tool;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果
 */
public class JsonParser {

	// 把 ws[].cw[0].w 拼成一句话
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
}
