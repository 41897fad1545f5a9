/*
 * Subclass of the shopping MyTask that changes only the URL handed to the parent's background
 * work; the constructor passes everything through unchanged.
 */
package com.example.searchapp.network;

import android.app.Activity;

import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.interface_back.HttpResponse;

/**
 * 同 shopping 的 MyTask,只是地址前带 "http://"
 */
public class MyTask extends com.dradatro.shopping.network.MyTask {

	public MyTask(HttpResponse back, AbstractBaseParser baseParse, Activity activity) {
		super(back, baseParse, activity);
	}

	@Override
	protected BaseEntity doInBackground(String... url) {
		return super.doInBackground(url[0].replaceFirst("^http://", ""));
	}
}
