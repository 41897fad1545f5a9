// Stand-in for iFlytek MSC com.iflytek.cloud.SpeechRecognizer. There is no speech engine here: the dictation
// itself is RecognizerDialog's, so the recognizer only takes the parameters (the app's init listeners do nothing).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer();
	}

	public void setParameter(String key, String value) {
	}
}
