/*
 * Shows a detail page in a WebView, loading the URL passed in as the "opportunityItem" extra and
 * showing a progress dialog while each page loads. The header color comes from the shared
 * Info.mLeftAppInfoList, so that object must be set before onCreate runs. Both values are saved
 * and restored across activity recreation. The back button either reloads the detail URL (when
 * btnSelect is 1) or closes the activity.
 */
package com.dradatro.app.advancedB11945;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

public class OpportunityDetail extends SwipeBackActivity {

	private String opportunityItem;
	private WebView mWebview;
	private MyProgressDialog myProgressDialog;
	private TextView btnComment;
	private EditText edit;
	private TextView titletv;
	private int btnSelect = 0;// 0代表默认,1代表显示评论

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.son_view);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		// 1: 左边缘滑动返回
		mSwipeBackLayout.setEdgeTrackingEnabled(1);
		
		// On recreation the static Info.mLeftAppInfoList may have been cleared, so it is restored
		// from the bundle before initMainView reads its color bean.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			opportunityItem = savedInstanceState
					.getString("opportunityItem");
		} else {
			opportunityItem = getIntent().getStringExtra(
					"opportunityItem");
			Logg.showlog(opportunityItem);
		}
		// The dialog must exist before initWebContent, because the WebViewClient callbacks show
		// and close it on the first load.
		myProgressDialog = new MyProgressDialog(OpportunityDetail.this,
				getString(R.string.loading));
		initMainView();
		initWebContent();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These two keys must match the ones read back in onCreate.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putString("opportunityItem",
				opportunityItem);
	}

	private void initMainView() {
		TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
		TextView con_title = (TextView) findViewById(R.id.titlestr);
		LinearLayout liear_top = (LinearLayout) findViewById(R.id.top);
		// Info.mLeftAppInfoList and its color bean must be non-null here, or setup fails.
		liear_top.setBackgroundColor(UtilsTool.change2RGB(Info.mLeftAppInfoList.getColorBean().getMod_top_bg()));
		con_title.setText("供求详情");
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In comment mode (btnSelect 1), back returns to the detail page and shows the
				// WebView and comment button again instead of leaving. In any other state it
				// finishes.
				if (btnSelect == 1) {
					titletv.setText("");
					String str_url = opportunityItem;
					if (opportunityItem != null) {
						mWebview.loadUrl(str_url);
						btnComment.setVisibility(View.VISIBLE);
						mWebview.setVisibility(View.VISIBLE);
					}
					btnSelect = 0;
				} else {
					finish();
				}
			}
		});
		// This is the same view as con_title, since both look up R.id.titlestr.
		titletv = (TextView) findViewById(R.id.titlestr);
	}

	

	/**
	 * Reads edit's window token, so edit must be assigned before this is called.
	 */
	private void noFocus() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	private void initWebContent() {
		mWebview = (WebView) findViewById(R.id.content);
		mWebview.getSettings().setSupportZoom(false);
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				myProgressDialog.closeProgressDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				myProgressDialog.showProgressDialog();
				super.onPageStarted(view, url, favicon);
			}
		});
		// Starts the first load; onPageStarted then shows the dialog.
		mWebview.loadUrl(opportunityItem);
	}


}
