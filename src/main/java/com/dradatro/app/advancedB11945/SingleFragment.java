/*
 * Shows one entry of the shared menu list Info.mLeftAppInfoList, picked by a position argument, as
 * a web page inside a WebView. onCreate reads the position and restores the list from saved state,
 * and onCreateView colours the inherited header, finds the WebView and calls init. For menu id
 * "MD005" init builds the page URL from a string resource and the module id and loads it at once.
 * For "MD012" it starts a network request whose callback loads the returned URL. The WebViewClient
 * shows and hides a loading dialog around each page and hands video and PDF URLs to other apps
 * through ACTION_VIEW intents.
 */
package com.dradatro.app.advancedB11945;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.example.searchapp.tool.Logg;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.LinkMsgBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.Ext_linkParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

public class SingleFragment extends MiddleFragment{
	/**
	 * Set in onAttach, which runs before onCreateView, so init can use it for resources and
	 * dialogs.
	 */
	private FragmentActivity activity;
	private WebView web_egal;
	private MyProgressDialog myProgressDialog;
    /**
     * Stays null unless the menu id is MD005 or the network callback sets it; init loads it only
     * when non-null.
     */
    private String imgurl;
    /**
     * Index into Info.mLeftAppInfoList.getList(), read from the arguments in onCreate; every
     * lookup by it throws if it is out of range.
     */
    private int piosition;
    private ProgressDialog dialog;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity=(FragmentActivity) activity;
	}
/**
 * The value is stored under "position", the key onCreate reads back.
 */
public static SingleFragment newInstance(int piosition) {
    SingleFragment df = new SingleFragment();
    Bundle args = new Bundle();
    args.putInt("position", piosition);
    df.setArguments(args);
    return df;
}
	@SuppressLint("SetJavaScriptEnabled") public void init() {
		// The menu id is trimmed and compared ignoring case, so " md005" also matches; any other
		// id leaves imgurl unset and init loads nothing.
		if (Info.mLeftAppInfoList.getList().get(piosition).getMenuId().trim().equalsIgnoreCase("MD005")) {
		 StringBuffer sb=new StringBuffer();
		 sb.append("http://");
		 sb.append(activity.getString(R.string.main_url));
		 // The main_url resource is joined to "Wap/Page.php" with no separator, so any slash must
		 // come from the resource itself.
		 sb.append("Wap/Page.php?Mid=").append( Info.mLeftAppInfoList.getList().get(piosition).getModuleId());
		 imgurl=sb.toString();
		} else if (Info.mLeftAppInfoList.getList().get(piosition).getMenuId().trim().equalsIgnoreCase("MD012")) {
			Ext_linkParser parser = new Ext_linkParser(getResources().getString(R.string.app_id),
					Info.mLeftAppInfoList.getList().get(piosition).getModuleId());
			// The result comes back through newsNetTaskResultInterface, which loads the returned
			// URL into web_egal.
			NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog,
					activity);
		}

		// Created before the WebViewClient is set, because onPageStarted and onPageFinished call
		// show and dismiss on it.
		dialog = UtilsTool.showProgressDialog(activity, "正在加载中");// 加载动画的显示
		web_egal.getSettings().setDefaultTextEncodingName("utf-8"); // 设置头部编码
		web_egal.setSelected(true);
		web_egal.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// webview滚动条滚进内容区域
		WebSettings webSetting = web_egal.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setAllowFileAccess(false);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
		webSetting.setNeedInitialFocus(false);
		webSetting.setPluginState(WebSettings.PluginState.ON);
		web_egal.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				// Downloads are only logged; nothing is saved or opened.
				Logg.showlog("url-onDownloadStart" + url);
			}
		});

		webSetting.setDefaultFontSize(14);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

		web_egal.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Logg.showlog("url--onPageStarted" + url);

				dialog.show();

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				Logg.showlog("url--stop" + url);
				dialog.dismiss();
				// The match is a substring test, so "clip.mp4?x=1" also counts; all five types are
				// sent with the "video/mp4" type, and a missing player is only logged.
				if (url.contains(".flv") || url.contains(".3gp")
						|| url.contains(".mp4") || url.contains(".rmvb")
						|| url.contains(".swf")) {
					Intent it = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					it.setDataAndType(uri, "video/mp4");
					try {
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						Logg.showlog("url--noActivity" + url);
					}
				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Logg.showlog("url--shouldOverrideUrlLoading" + url);
				// Every URL is loaded here first. Only URLs ending exactly in .m3u8 or .pdf are
				// also sent to another app and return true, so a trailing query string such as
				// ".pdf?v=1" does not match.
				view.loadUrl(url);
				if (url.endsWith(".m3u8")) {
					Intent it = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					it.setDataAndType(uri, "video/mp4");
					try {
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						Logg.showlog("url--noActivity" + url);
					}
				}else if (url.endsWith(".pdf")) {
					// No MIME type is set here, so the system picks a handler from the URI alone.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logg.showlog("url--noActivity" + url);
                    }
		     }else {
					return super.shouldOverrideUrlLoading(view, url);
				}
				return true;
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
		web_egal.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long quota,
					long estimatedDatabaseSize, long totalQuota,
					android.webkit.WebStorage.QuotaUpdater quotaUpdater) {

				Logg.showlog("url--onExceededDatabaseQuota" + url);
				// Both storage quota callbacks only log, or do nothing, before deferring to the
				// default behaviour.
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
		// For MD012, imgurl is normally still null here, so loading is left to the network
		// callback.
		if (imgurl != null) {
			Logg.showlog(imgurl);
			web_egal.loadUrl(imgurl);
			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// With attachToRoot true, inflate returns root itself, so view is the parent container and
		// lottery_web is looked up inside it.
		View view=  inflater.inflate(R.layout.lottery_layout, (ViewGroup) root,true);
		AppColorBean mAppColorBean=Info.mLeftAppInfoList.getColorBean();
		// Header colours come from the colour bean of the shared list and are converted by
		// change2RGB.
		liner.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg()));

		tv_title.setTextColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_name()));
		tabs.setVisibility(View.GONE);
		web_egal=(WebView) view.findViewById(R.id.lottery_web);
		myProgressDialog = new MyProgressDialog(activity,activity.getString(R.string.loading));
		// Runs only after web_egal and myProgressDialog are assigned, because init uses both.
		init();
		return view;
	}
	@Override
	public void onResume() {
		// WebView.onResume and onPause exist only from API level 11, hence the version guard.
		if (Build.VERSION.SDK_INT >= 11) {
			web_egal.onResume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (Build.VERSION.SDK_INT >= 11) {
			web_egal.onPause();
		}
	}
	@Override
	public void onDestroy() {
		// Guarded in case the view was never created.
		if (web_egal != null) {
			web_egal.destroy();
		}
	
		super.onDestroy();
	}
	//加载头部
		@Override
		protected void inintHeader(Button img_left, Button img_right,
				TextView tv_title) {
			super.inintHeader(img_left, img_right, tv_title);
			// INVISIBLE hides both buttons but keeps their space in the header.
			if (DemoApplication.PackWay.equalsIgnoreCase("Vertical")) {
				img_left.setVisibility(View.INVISIBLE);
				img_right.setVisibility(View.INVISIBLE);
			}
			
			tv_title.setText(Info.mLeftAppInfoList.getList().get(piosition).getMenuName());
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (savedInstanceState != null) {
				// Restores the list that onSaveInstanceState stored, so the lookups by piosition
				// read the same data as before recreation.
				Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
						.getSerializable("MainBean");
			}
			// Needs the arguments set by newInstance; if the key is missing, the position falls
			// back to 0.
			piosition = getArguments().getInt("position",0);
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		}
 //网络请求
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
		private LinkMsgBean bean;
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// The progress dialog is closed even when the request returned nothing. A null entity
			// leaves the page blank, and the cast expects the Ext_linkParser result to be a
			// LinkMsgBean.
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {

				bean=(LinkMsgBean) myBaseEntity;
				imgurl=bean.getUrl();
				web_egal.loadUrl(imgurl);
				
			}

		}
	};
}
