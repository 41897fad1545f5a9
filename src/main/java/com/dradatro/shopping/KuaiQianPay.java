/*
 * Shows a payment page in a WebView on a swipe-back screen. The page URL comes from the launching
 * intent's "payurl" extra, or from the saved state after the activity is recreated, which also
 * restores the app-info bean kept in a static field on Info. onCreate colours the header from that
 * bean, opens a loading dialog and wires the back button. It then configures the WebView and loads
 * the URL only when its scheme is http or https. onResume, onPause and onDestroy pass the
 * lifecycle on to the WebView, so they rely on initWebContent having run during onCreate.
 */
package com.dradatro.shopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

public class KuaiQianPay extends SwipeBackActivity {
	private WebView mWebview;
	/** 网站url */
	private String pryurl;
	/** 进度圈 */
	private MyProgressDialog myProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuaiqianpay);
		// 设置滑动返回手势方向
		getSwipeBackLayout().setEdgeTrackingEnabled(1);
		// On recreation the static bean is read back from the bundle before getColorBean is called
		// on it below, because a static field does not survive the process being killed.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			pryurl = savedInstanceState.getString("payurl");
		} else {
			pryurl = getIntent().getStringExtra("payurl");
		}
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg())); // 头部背景
		myProgressDialog = new MyProgressDialog(this,
				getString(R.string.loading));
		// The dialog opens before the WebView is set up. The page callbacks close it, or
		// initWebContent closes it when the URL is rejected.
		myProgressDialog.showProgressDialog();
		initMainView();
		initWebContent();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreate, or a recreated screen gets a null bean
		// and URL.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putString("payurl", pryurl);
	}

	private void initMainView() {
		TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
		TextView titlestr = (TextView) findViewById(R.id.titlestr);
		titlestr.setText("支付详情");
		btnBack.setBackgroundResource(R.drawable.icon_64_6);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
	}

	private void initWebContent() {
		mWebview = (WebView) findViewById(R.id.content);
		mWebview = (WebView) findViewById(R.id.content);
		final WebSettings webSetting = mWebview.getSettings();
		mWebview.setSelected(true);

		mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 是否启用 javaScript 支持
		webSetting.setJavaScriptEnabled(true);
		// 启动HTML5 localStorage 支持
		webSetting.setDomStorageEnabled(true);
		// 是否允许开启文件系统访问 API
		// 调用api对本地文件进行读或写
		webSetting.setAllowFileAccess(true);
		// 是否允许 js 的 window.open()接口执行新窗口打开
		webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
		// 是否要在web视图创建之前聚焦第一个节点（通常为输入字段）
		webSetting.setNeedInitialFocus(false);
		// The constant is deprecated, so the warning is suppressed only on this local declaration.
		@SuppressWarnings("deprecation")
		WebSettings.PluginState pluginsEnabled = android.webkit.WebSettings.PluginState.ON;
		webSetting.setPluginState(pluginsEnabled);
		// Downloads are only logged and nothing is fetched, so a link the WebView treats as a
		// download leaves the page unchanged.
		mWebview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Logg.showlog("url-onDownloadStart" + url);
			}
		});
		// 默认的缩放比例文字尺寸
		@SuppressWarnings("deprecation")
		int fontSize = 14;
		webSetting.setDefaultFontSize(fontSize);
		// 设置缓存模式
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 如果页面中链接，如果希望点击链接继续在当前browser中响应
		mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Logg.showlog("url--onPageStarted" + url);
				myProgressDialog.closeProgressDialog();

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Logg.showlog("url--stop" + url);
				myProgressDialog.closeProgressDialog();
				// This is a substring test, so "…/clip.mp4?x=1" matches too. Any matching URL is
				// handed to an external viewer typed as video/mp4, whatever its real extension.
				if (url.contains(".flv") || url.contains(".3gp")
						|| url.contains(".mp4") || url.contains(".rmvb")
						|| url.contains(".swf")) {
					Intent it = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					it.setDataAndType(uri, "video/mp4");
					startActivity(it);
				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logg.showlog("url--shouldOverrideUrlLoading" + url);
				view.loadUrl(url);
				// This check uses endsWith, so "…/list.m3u8?t=1" does not match. Returning true
				// tells the WebView the app handled this navigation itself.
				if (url.endsWith(".m3u8")) {
					Intent it = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					it.setDataAndType(uri, "video/mp4");
					startActivity(it);
					return true;
				} else
					return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				Logg.showlog("url--onLoadResource" + url);
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Logg.showlog("url--onReceivedError" + failingUrl);

				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long quota,
					long estimatedDatabaseSize, long totalQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				Logg.showlog("url--onExceededDatabaseQuota" + url);
				super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
						estimatedDatabaseSize, totalQuota, quotaUpdater);
			}

			@Override
			public void onReachedMaxAppCacheSize(long requiredStorage,
					long quota, WebStorage.QuotaUpdater quotaUpdater) {
				super.onReachedMaxAppCacheSize(requiredStorage, quota,
						quotaUpdater);
			}

		});
		if (isWebUrl(pryurl)) {
			mWebview.loadUrl(pryurl);
		} else {
			myProgressDialog.closeProgressDialog();
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		// The WebView is released before the activity tears down.
		mWebview.destroy();
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		// WebView.onResume and onPause exist only from API level 11, which is why the NewApi lint
		// check is suppressed here. The WebView resumes before the activity does.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			mWebview.onResume();
		}
		super.onResume();
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		// Pausing runs in the reverse order to onResume: the activity pauses first, then the
		// WebView stops its timers and scripts.
		super.onPause();
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			mWebview.onPause();
		}
	}
	
}
