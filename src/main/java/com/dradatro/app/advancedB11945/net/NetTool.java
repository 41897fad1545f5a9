/*
 * Launches a network request for an Activity: the public entry reads the main_url string resource
 * and passes it to a private overload, which checks connectivity, shows the progress dialog if one
 * is given, then builds and executes a NetTask.
 */
package com.dradatro.app.advancedB11945.net;

import android.app.Activity;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

public class NetTool {
	public static void netWork(NetTaskResultInterface ntri,
			AbstractBaseParser baseparser, MyProgressDialog myProgressDialog, Activity act) {
		netWork(act.getString(R.string.main_url), ntri, baseparser, myProgressDialog, act);
	}
	
	private static void netWork(String url, NetTaskResultInterface ntri,AbstractBaseParser baseparser, MyProgressDialog myProgressDialog, Activity act) {
		// When offline, only a short toast appears: no dialog is shown, no task runs, and ntri is
		// not called here.
		if(!UtilsTool.isConnected(act)) {
			Toast.makeText(act, "亲！请检查网络连接!", Toast.LENGTH_SHORT).show();
		} else {
			if(null != myProgressDialog) {
				myProgressDialog.showProgressDialog();
			}
			NetTask netTask = new NetTask(ntri, baseparser, act);
			netTask.execute(url);
		}
	}

}
