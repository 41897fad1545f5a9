// Stand-in for iFlytek MSC com.iflytek.cloud.ui.RecognizerDialog (the dictation dialog). It is a device with no
// microphone: show() delivers, once, the text given by setNextText as an iFlytek dictation result
// ({"ws":[{"cw":[{"w":"..."}]}]}, isLast=true), posted on the main looper; with no text it reports an error.
package com.iflytek.cloud.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {

	private static String sNextText;

	private RecognizerDialogListener mListener;

	public RecognizerDialog(Context context, InitListener listener) {
	}

	/** 下一次 show() 要"听到"的话 (只用一次) */
	public static void setNextText(String text) {
		sNextText = text;
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	public void show() {
		final RecognizerDialogListener listener = mListener;
		final String text = sNextText;
		sNextText = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (text == null)
					listener.onError(new SpeechError(10118, "您好像没有说话哦."));// 10118: 没有说话
				else
					listener.onResult(new RecognizerResult(toJson(text)), true);
			}
		});
	}

	private static String toJson(String text) {
		try {
			JSONObject ws = new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", text)));
			return new JSONObject().put("ws", new JSONArray().put(ws)).toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
