/*
 * Shows a product screen with a detail tab and a comment tab, each an embedded child activity
 * drawn inside one container view. onCreate colors the top bar from the shared app color settings
 * and wires the tab buttons. It then posts a request for Info.goodsid and keeps the product data
 * only if the response is non-null. Only at that point are the remaining click listeners attached
 * and the detail tab shown. switchActivity swaps the container's content, and
 * Info.mLeftAppInfoList is saved to and restored from instance state because onCreate reads its
 * color bean.
 */
package com.dradatro.shopping;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.bean.GoodsInfoBean;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.Network;
import com.dradatro.shopping.parser.ShopDetialParse;

public class MainActivityGroupActivity extends ActivityGroup{
	// tab布局
	private RadioButton radio1,radio3;
	private Button conn_img_back, conn_img_meun;
    private TextView conn_tv_title;
	private LinearLayout container;
	private SharedPreferences sp ;
	private AppColorBean mAppColorBean;
	private MyProgressDialog myProgressDialog;
	private GoodsInfoBean bean ;
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Saved so that a recreated activity can restore the static list before onCreate reads its
		// color bean.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avtivitygroup_main_layout);
		sp = getSharedPreferences("person_info", Context.MODE_PRIVATE);
		
		// The restore must come before Info.mLeftAppInfoList is dereferenced below; on a fresh
		// start the static value is used as it stands.
		if(savedInstanceState != null){
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
		}
		
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		// mod_top_bg is a bracketed comma list; for example "[255,0,0]" becomes
		// Color.rgb(255,0,0).
		liner_top.setBackgroundColor(change2RGB(mAppColorBean.getMod_top_bg()));
		
		radio1 = (RadioButton) findViewById(R.id.detail_radio_show);
		
		// These listeners only recolor the tab text (checked is white, unchecked is black); the
		// click listener l does the actual switching.
		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					radio1.setTextColor(Color.WHITE);
					
				}
				else{
					radio1.setTextColor(Color.BLACK);
				}
			}
		});
		
		radio3=(RadioButton) findViewById(R.id.detail_radio_comment);
		
		radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					radio3.setTextColor(Color.WHITE);
				}else{
					radio3.setTextColor(Color.BLACK);
				}
			}
		});
		
		container = (LinearLayout) findViewById(R.id.container);
		
		conn_img_back = (Button) findViewById(R.id.img_left);
		conn_tv_title = (TextView) findViewById(R.id.conn_tv_title);
		conn_img_meun = (Button) findViewById(R.id.img_right);
		conn_img_meun.setBackgroundResource(R.drawable.icon_64_cart);
		conn_img_meun.setPadding(6, 2, 6, 2);
		
		conn_tv_title.setText(Info.shopname);
		conn_img_back.setBackgroundResource(R.drawable.icon_64_6);
		
		// The cart button works before loading finishes, while the back button and the tabs get
		// listener l only in the response callback.
		conn_img_meun.setOnClickListener(l);
		
		
		
		myProgressDialog = new MyProgressDialog(this, getString(R.string.loading));
		ShopDetialParse parser = new ShopDetialParse(Info.goodsid);
		myProgressDialog.showProgressDialog();
		// Listeners on the tabs are attached inside this callback, so a tab cannot be switched
		// before bean is set; switchActivity(1) dereferences bean. On a null response, the dialog
		// is not closed and no tab is shown.
		Network.httppost(this, parser, new HttpResponse() {

			@Override
			public void comeback(BaseEntity response) {
				if(response != null){
					myProgressDialog.closeProgressDialog();
					bean = (GoodsInfoBean) response;
					
					radio1.setOnClickListener(l);
					
					radio3.setOnClickListener(l);
					
					conn_img_back.setOnClickListener(l);
					
					conn_img_meun.setOnClickListener(l);
					
					// The detail view is loaded first, and then radio1 is checked so its change
					// listener paints it white.
					switchActivity(0);
					radio1.setChecked(true);
				}
			}
			
		});
	}
	
	/**
	 * One listener is shared by back, cart and both tabs, and it dispatches on the clicked view's
	 * id.
	 */
	private View.OnClickListener l = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				switch (v.getId()) {
				case R.id.img_left:
					finish();
					break;
					
				case R.id.img_right:
					Intent intent = new Intent(MainActivityGroupActivity.this,Shopping_Buy_Car.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
					break;
				
				case R.id.detail_radio_show:
					switchActivity(0);
					break;
					
				case R.id.detail_radio_comment:
					switchActivity(1);
					break;

				default:
					break;
				}
			}
	};

	/**
	 * Needs at least three integer parts: fewer parts throw ArrayIndexOutOfBoundsException, and a
	 * part with spaces or other non-digits throws NumberFormatException.
	 */
	private int change2RGB(String bean) {
		String[] str = bean.replace("[", "").replace("]", "").split(",");
		int r = Integer.parseInt(str[0]);
		int g = Integer.parseInt(str[1]);
		int b = Integer.parseInt(str[2]);
		return Color.rgb(r,g,b);
	}

	/**
	 * Clears the container and then adds the decor view of the child started under a fixed id: 0
	 * is details, 1 is comments, and any other id leaves the container empty.
	 */
	private void switchActivity(int id) {
		container.removeAllViews();
		switch (id) {
		case 0:
			Intent intent = new Intent(this, ShopProductDetailActivity.class);
			intent.putExtra("bean", bean);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			// Each tab uses its own fixed id, so the local activity manager tracks one child per
			// tab.
			Window subActivity = getLocalActivityManager().startActivity("subActivity", intent);
			container.addView(subActivity.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			break;
		case 1:
			Intent intent1 = new Intent(this, ShopProducDianpingActivity.class);
			// The comment tab receives only the id and name of the first goods entry, so an empty
			// list throws here.
			intent1.putExtra("goodsid", bean.getGoodsInfo_list().get(0).getGoodsId());
			intent1.putExtra("goodsname", bean.getGoodsInfo_list().get(0).getGoodsName());
			Window commentActivity = getLocalActivityManager().startActivity("commentActivity", intent1);
			container.addView(commentActivity.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			break;
		}
	}
	
}
