/*
 * Starts a request by executing a MyTask, built from the callback, parser and activity, against
 * the URL held in the main_url string resource.
 */
package com.dradatro.shopping.network;

import android.app.Activity;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.interface_back.HttpResponse;

public class Network {
	public static void httppost(Activity context,AbstractBaseParser baseparser,HttpResponse back) {
		new MyTask(back,baseparser,context).execute(context.getString(R.string.main_url));
	}
}
