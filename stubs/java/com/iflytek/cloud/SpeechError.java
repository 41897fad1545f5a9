// Stand-in for iFlytek MSC com.iflytek.cloud.SpeechError: a recognition error.
package com.iflytek.cloud;

public class SpeechError extends Exception {

	private static final long serialVersionUID = 1L;

	public SpeechError(int code, String desc) {
		super(desc);
	}
}
