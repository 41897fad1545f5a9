/*
 * Shows a recommended entry. The AppBean passed as the "name" extra supplies the title for two
 * text views, and the intro is looked up in Const.list_appcontent_1 by exact title match.
 */
package com.example.searchapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;
import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.consts.Const;

/**
 * 推荐详情：名称及首页推荐中的简介
 */
public class ResoultDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_detail_layout);
		AppBean bean = (AppBean) getIntent().getSerializableExtra("name");
		TextView tv_info = (TextView) findViewById(R.id.tv_info);
		TextView tv_lager = (TextView) findViewById(R.id.result_tv_lager);
		TextView tv_detail = (TextView) findViewById(R.id.result_detail_tv_detail);
		tv_info.setText(bean.getName());
		tv_lager.setText(bean.getName());
		if (Const.list_appcontent_1 != null) {
			// The loop does not stop at a match, so with duplicate titles the last intro wins;
			// with no match the detail view is left unchanged.
			for (MainAppContentBean content : Const.list_appcontent_1) {
				if (bean.getName().equals(content.getTitle())) {
					tv_detail.setText(content.getIntro());
				}
			}
		}
	}
}
