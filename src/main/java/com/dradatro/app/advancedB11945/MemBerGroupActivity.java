/*
 * Shows a member's content in a tab host driven by a row of radio buttons, with an underline image
 * that slides under the checked button. onCreate restores the member bean, module id and shared
 * app list from the saved state or the launching intent, sets Info.companyId, colours the bars
 * from the colour bean and adds the tabs; an isShow extra leaves the first tab out. A radio change
 * both switches the tab by tag and animates the underline; onSaveInstanceState writes back the
 * same three values and onDestroy stores the last tab tag in preferences.
 */
package com.dradatro.app.advancedB11945;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.MemberListBean;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;

/**
 * Activity的Tab切换
 * 
 */
public class MemBerGroupActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {
	private RadioButton tab1_radio, tab2_radio,tab3_radio;
	private TabHost tabHost;
	private Intent tab1, tab2,tab3;
	/**
	 * Tag of the last checked tab; it stays empty until the user checks a radio, because Tab1 is
	 * checked before its listener is attached.
	 */
	public String whichTab = ""; // 具体哪一个?
	private ImageView img_line;
	public MemberListBean bean;
	public int moudId;
	private String isShow;
	public AppColorBean mAppColorBean;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main10);
		// A saved bundle takes priority over the intent extras, and it also refills the shared
		// Info.mLeftAppInfoList.
		if (savedInstanceState != null) {
			bean = (MemberListBean)savedInstanceState.getSerializable("memberbean");
			moudId = savedInstanceState.getInt("moudId",0);
			Info.mLeftAppInfoList = (LeftAppInfoList)savedInstanceState.getSerializable("MainBean");
			
		} else { 
			if(getIntent().getSerializableExtra("memberbean") != null){
				bean = (MemberListBean)getIntent().getSerializableExtra("memberbean");
				moudId = getIntent().getIntExtra("moudId",0);
			}
		}
		// Requires bean to be set by one of the two sources above; this line and the title below
		// dereference it.
		Info.companyId = bean.getCompanyId();
		tab1 = new Intent(this, MemberProductListActivity.class);
		tab2 = new Intent(this, MenBerDetailActivity.class);
		tab3 = new Intent(this, BaiduMapActivity.class);
		img_line = (ImageView) findViewById(R.id.img_line);
		LinearLayout linear_top = (LinearLayout) findViewById(R.id.linear_top) ;
		Button back = (Button) findViewById(R.id.img_left);
		Button rigt = (Button) findViewById(R.id.img_right);
		rigt.setVisibility(View.INVISIBLE);
		// Underline width is a third of the screen for three tabs, or half when isShow hides the
		// first one; e.g. 1080 px gives 360 or 540.
		int width=Info.widthPixels/3;
		if(getIntent().getStringExtra("isShow")!=null)
			width=Info.widthPixels/2;
		img_line.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, 4);
		img_line.setLayoutParams(params);
		
		
		img_line.setPadding(0, 0, 0, 1);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			
			public void onClick(View arg0) {
				finish();

			}
		});
		back.setBackgroundResource(R.drawable.icon_64_6);
		TextView tv_text = (TextView) findViewById(R.id.conn_tv_title);
		tv_text.setText(bean.getTitle());
		tab1_radio = (RadioButton) findViewById(R.id.Tab1);
		
		 mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		 RadioGroup main_tab = (RadioGroup) findViewById(R.id.main_tab);
		 main_tab.setBackgroundColor(change2RGB(mAppColorBean.getMod_class_bg()));
		//顶部字体及背景颜色
		linear_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));	
		int color = change2RGB(mAppColorBean.getMod_class_text());
		// Checked before the listeners are attached, so neither listener runs for this initial
		// state.
		tab1_radio.setChecked(true);
		tab1_radio.setOnCheckedChangeListener(this);
		tab2_radio = (RadioButton) findViewById(R.id.Tab2);
		tab2_radio.setOnCheckedChangeListener(this);
		
		tab3_radio = (RadioButton) findViewById(R.id.Tab3);
		tab3_radio.setOnCheckedChangeListener(this);
		img_line.setBackgroundColor(color);
		tabHost = getTabHost();
		//带isShow参数时 不需要有产品列表
		if(getIntent().getStringExtra("isShow")==null)
		tabHost.addTab(buildTabSpec("tab1", "第一", R.drawable.ic_launcher, tab1));
		else {
			//影藏商品列表按钮
			tab1_radio.setVisibility(View.GONE);
		}
		// The detail tab receives the whole bean under the picUrl key.
		tabHost.addTab(buildTabSpec("tab2", "第二", R.drawable.ic_launcher,
				tab2.putExtra("picUrl", bean)));
		tabHost.addTab(buildTabSpec("tab3", "第二", R.drawable.ic_launcher,tab3));
		
		main_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// These fields keep the underline's last x offset between calls, so each animation
			// starts where the previous one ended.
			int startX = 0;
			int endX = 0;
			int position = 0 ;

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.Tab1:
					position = 0 ;
					break;
				case R.id.Tab2:
					// With isShow the first radio is gone, so Tab2 and Tab3 take slots 0 and 1 and
					// the underline moves by one slot at most.
					if(getIntent().getStringExtra("isShow")!=null)
						position = 0;
					else
						position = 1 ;
					break;
				case R.id.Tab3:
					if(getIntent().getStringExtra("isShow")!=null)
						position = 1;
					else
						position = 2 ;
					break;
				}
				// Offset is slot index times the width of the child at that index; e.g. slot 2
				// with 360 px buttons gives endX 720.
				int mTabSpecWidth = group.getChildAt(position).getWidth();
				endX = position*mTabSpecWidth;
				TranslateAnimation mTranslateAnimation = new TranslateAnimation(startX, endX, 0, 0);
				mTranslateAnimation.setDuration(200);
				mTranslateAnimation.setFillEnabled(true);
				// Fill-after keeps the line at endX when the 200 ms animation ends instead of
				// snapping back to its layout position.
				mTranslateAnimation.setFillAfter(true);
				img_line.startAnimation(mTranslateAnimation);
				startX = endX ;
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same keys that onCreate reads from the saved bundle.
		outState.putSerializable("memberbean", bean);
		outState.putInt("moudId", moudId);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}

	/**
	 * 构建一个TabSpec
	 */
	private TabHost.TabSpec buildTabSpec(String tag, String label, int icon,
			final Intent content) {
		// The icon is loaded from resources and the intent becomes the tab's activity content.
		return this.tabHost.newTabSpec(tag)
				.setIndicator(label, getResources().getDrawable(icon))
				.setContent(content);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the previous button also calls this; only the newly checked one switches the
		// tab.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.Tab1:
				whichTab = "tab1";
				tabHost.setCurrentTabByTag("tab1");
				break;
			case R.id.Tab2:
				whichTab = "tab2";
				tabHost.setCurrentTabByTag("tab2");
				break;
			case R.id.Tab3:
				whichTab = "tab3";
				tabHost.setCurrentTabByTag("tab3");
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stores the last tab tag in the private preferences file "tab" under key "curent"; commit
		// writes synchronously before the activity is torn down.
		SharedPreferences settings = getSharedPreferences("tab",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("curent", whichTab);
		editor.commit();
		super.onDestroy();
	}
	
	private int change2RGB(String rgb) {
		// Parses text like [255,128,0] into an opaque colour by stripping brackets and splitting
		// on commas; fewer than three parts, or parts with spaces or non-digits, throw.
		String[] str = rgb.replace("[", "").replace("]", "").split(",");
		int r = Integer.parseInt(str[0]);
		int g = Integer.parseInt(str[1]);
		int b = Integer.parseInt(str[2]);
		return Color.rgb(r, g, b);
	}
}
