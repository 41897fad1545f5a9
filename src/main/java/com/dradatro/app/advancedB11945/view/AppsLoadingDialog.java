/*
 * Progress dialog that swaps in a custom layout and, when first created, shows a stored message in
 * that layout's text view; dismiss calls while hidden do nothing.
 */
package com.dradatro.app.advancedB11945.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;

public class AppsLoadingDialog extends ProgressDialog {
	
	private TextView loadingTextView;
	
	private String message;

	public AppsLoadingDialog(Context context) {
		super(context);
	}

	public AppsLoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_loading_dialog);
		loadingTextView = (TextView) findViewById(R.id.loadingTextView);
		// The message is read only here, so show(String) must run before the dialog is first
		// created for its text to appear.
		loadingTextView.setText(message);
		setCanceledOnTouchOutside(false);
	}

	public void show(String message) {
		this.message = message;
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}

	
}
