/*
 * Keeps the menu position in the fragment arguments, then points the web view inherited from
 * SingleFragment at that module's WAP page.
 */
package com.dradatro.app.advancedB11945;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dradatro.app.advancedB11945.tool.Info;

/**
 * 抽奖: 模块的WAP页面 (网页、标题、生命周期同单页模块 SingleFragment)
 */
public class LotteryFragment extends SingleFragment {

	public LotteryFragment() {
	}

	public LotteryFragment(int position) {
		// Arguments, unlike a field, are restored when the system recreates the fragment through
		// the no-argument constructor.
		Bundle args = new Bundle();
		args.putInt("position", position);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// 抽奖页和单页模块一样由WAP页面提供
		((WebView) view.findViewById(R.id.lottery_web)).loadUrl("http://" + getString(R.string.main_url)
				+ "Wap/Page.php?Mid=" + Info.mLeftAppInfoList.getList().get(getArguments().getInt("position")).getModuleId());
		return view;
	}
}
