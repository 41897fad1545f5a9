// Stand-in for iFlytek MSC com.iflytek.cloud.RecognizerResult: one dictation result in iFlytek's JSON form.
package com.iflytek.cloud;

public class RecognizerResult {

	private String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
