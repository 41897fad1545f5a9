package com.dradatro.app.advancedB11945;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;

/**
 * 抽奖: 模块的WAP页面
 */
public class LotteryFragment extends MiddleFragment {

	private WebView web_lottery;
	private ProgressDialog dialog;
	private int position;

	public LotteryFragment() {
	}

	public LotteryFragment(int position) {
		super();
		this.position = position;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.lottery_layout, (ViewGroup) root, true);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		tv_title.setTextColor(UtilsTool.change2RGB(mAppColorBean.getMod_name()));
		tabs.setVisibility(View.GONE);
		web_lottery = (WebView) view.findViewById(R.id.lottery_web);
		web_lottery.getSettings().setDefaultTextEncodingName("utf-8");
		web_lottery.getSettings().setJavaScriptEnabled(true);
		web_lottery.getSettings().setDomStorageEnabled(true);
		dialog = UtilsTool.showProgressDialog(activity, "正在加载中");
		web_lottery.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				dialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dialog.dismiss();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// 抽奖页和单页模块一样由WAP页面提供
		web_lottery.loadUrl("http://" + activity.getString(R.string.main_url) + "Wap/Page.php?Mid="
				+ Info.mLeftAppInfoList.getList().get(position).getModuleId());
		return view;
	}

	@Override
	protected void inintHeader(Button img_left, Button img_right, TextView tv_title) {
		super.inintHeader(img_left, img_right, tv_title);
		tv_title.setText(Info.mLeftAppInfoList.getList().get(position).getMenuName());
	}

	@Override
	public void onResume() {
		super.onResume();
		web_lottery.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		web_lottery.onPause();
	}

	@Override
	public void onDestroy() {
		if (web_lottery != null) {
			web_lottery.destroy();
		}
		super.onDestroy();
	}
}
