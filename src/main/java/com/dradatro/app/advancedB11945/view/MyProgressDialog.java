/*
 * Keeps one lazily created AppsLoadingDialog in a field. showProgressDialog builds and shows it,
 * and closeProgressDialog cancels, dismisses and clears it, so the next show starts again from the
 * null case.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class MyProgressDialog {
	private boolean isCancelable = false;
	private AppsLoadingDialog mProgressDialog = null;
	private Context context;
	private String loadText;
	
	public MyProgressDialog(Context context, String loadText) {
		this.context = context;
		this.loadText = loadText;
	}
	
	public boolean isCancelable() {
		return isCancelable;
	}
	public void setCancelable(boolean isCancelable) {
		this.isCancelable = isCancelable;
	}
	public void showProgressDialog()
	{
		if(mProgressDialog == null)
		{
			mProgressDialog=new AppsLoadingDialog(context);
			mProgressDialog.show(loadText);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}
		else
		{
			// A dialog that is still showing is replaced by a new one that is cancelable and has
			// the key listener. A held dialog that is no longer showing is left alone, and nothing
			// is shown.
			if(mProgressDialog.isShowing())
			{
				mProgressDialog = null;
				mProgressDialog=new AppsLoadingDialog(context);
				mProgressDialog.show(loadText);
				mProgressDialog.setCancelable(true);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setOnKeyListener(keylistener);
				mProgressDialog.show();
			}	
		}
	}
	public void closeProgressDialog()
	{
		if(mProgressDialog != null && mProgressDialog.isShowing()==true)
		{
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
		// Cleared even when nothing was showing, so a hidden dialog kept from before cannot block
		// the next showProgressDialog.
		mProgressDialog = null;
	}
	
	private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener(){      
		@Override
        public boolean onKey(DialogInterface dialog, int keyCode, 
        		KeyEvent event) {
			if((keyCode== KeyEvent.KEYCODE_BACK) && event.getRepeatCount()== 0)
			{
			} 
			// Returning false leaves every key, back included, to the dialog's default handling.
			return false;
		}
	};
}
