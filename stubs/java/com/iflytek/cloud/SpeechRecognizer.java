// Stand-in for iFlytek MSC com.iflytek.cloud.SpeechRecognizer. There is no speech engine here: it holds the
// parameters and reports a successful init (code 0); the dictation itself is RecognizerDialog's.
package com.iflytek.cloud;

import java.util.HashMap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

	private final HashMap<String, String> mParams = new HashMap<String, String>();

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return new SpeechRecognizer();
	}

	public boolean setParameter(String key, String value) {
		mParams.put(key, value);
		return true;
	}
}
