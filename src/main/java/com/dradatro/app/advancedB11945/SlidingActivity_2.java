/*
 * Main screen: it loads the app's menu from the server, builds a bottom tab bar from it and swaps
 * the page shown in the center frame. onCreate sets up push, stores the screen size in Info and
 * sends two requests: one for the menu list, one for the contact record. init() then puts a
 * MiddleFragment placeholder in the center frame. When the menu arrives, the callback colors the
 * header, builds the tabs and compares the app version with the server's. It then either offers an
 * update through the handler or calls LoginMain, which opens the starting position through
 * changeFragment. The loaded list, the theme colors and the Info fields are static, so other
 * screens can read them.
 */
package com.dradatro.app.advancedB11945;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.example.searchapp.MainActivity;
import com.example.searchapp.bean.AboutUsBean;
import com.example.searchapp.bean.CheckVersionBean;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.About_usParser;
import com.dradatro.app.advancedB11945.parser.Left_Vertical_Parser;
import com.dradatro.app.advancedB11945.tool.BaiDuPushUtils;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.MyOrdersActivity;
import com.dradatro.shopping.ShoppingFragment;
import com.dradatro.shopping.Shopping_Buy_Car;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SlidingActivity_2 extends ParentActivity implements IChangeFragment {
	/**
	 * Set in onCreate and returned by getInstance, so it holds the most recently created instance.
	 */
	private static SlidingActivity_2 activity;
	/**
	 * Each fragment that changeFragment shows is appended here. onBackPressed drops the last
	 * entry, and changeFragment reads the second-to-last entry to decide whether to add a
	 * back-stack entry.
	 */
	private List<Fragment> list_fragment ; 
	public static FrameLayout fl_left_frame;
	public static FrameLayout fl_right_frame;
	private FrameLayout fl_center_frame;
	// 底栏
	private LinearLayout mTabView = null;
	/**
	 * The maximum number of menu tabs, and also the view id of the "more" tab. With 4, menu tabs
	 * get ids 0–3 and "more" gets id 4, which fills the five width slots that addTabText divides
	 * the screen into.
	 */
	public static int tabCount = 4;
	private AssetManager assetManager;
	/**
	 * Filled by the menu callback. changeFragment and addTabText index it by tab or menu position.
	 */
	public static LeftAppInfoList list;
	private CheckVersionBean info;
	private AboutUsBean bean;
	private SharedPreferences sp;
	private String versionName;
	private String phoneNum;
	/**
	 * Static, so the version check runs once per process. Later menu loads, even in a recreated
	 * activity, go straight to LoginMain.
	 */
	private static boolean flag = false;
	private MyProgressDialog myProgressDialog;
	// 主题颜色
	public static AppColorBean mAppColorBean;

	/**
	 * Guards onResume so the loading state is set up only on the first resume of this instance.
	 */
	private boolean isload = false;
	MiddleFragment newsFragment;
	MiddleFragment oldFragment;

	/**
	 * Handles the menu response. It needs at least one item, and it relies on init() having
	 * already set mTabView and assetManager, because setBottomMenu uses them.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				list = (LeftAppInfoList) myBaseEntity;
				if(list != null&&list.getList().size()>0){
					// The same object goes into Info.mLeftAppInfoList, which the leave-message
					// branch of changeFragment reads.
					Info.mLeftAppInfoList=list;
					mAppColorBean = list.getColorBean();
					Info.app_id = list.getList().get(0).getAppId();
					info = list.getInfos();
					// change2RGB turns the server's color value into an int color for the static
					// header views of MiddleFragment.
					int color =UtilsTool.change2RGB(mAppColorBean.getMod_top_bg());
					MiddleFragment.liner.setBackgroundColor(color);
					MiddleFragment.tabs.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_class_bg()));
					UtilsTool.change2RGB(mAppColorBean.getMod_class_bg());
					setBottomMenu();
					if (!flag) {
						// When the installed version name matches the server's, the start page
						// opens at once. Otherwise message 1 (UPDATA_CLIENT) reaches the handler
						// after 100 ms, and the handler shows the update dialog.
						if (versionName.equals(info.getVerSion())) {
							// 进入主页页面
							LoginMain();
						} else {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessageDelayed(msg, 100);
						}
						flag = true;
					} else {
						LoginMain();
					}
				}else{
					Toast.makeText(SlidingActivity_2.this, "adapter 是空啊", Toast.LENGTH_SHORT).show();
				}
				
			}

		}

		// Builds up to tabCount menu tabs and then the "more" tab. With 6 items you get tabs 0–3
		// plus "more" with id 4. With 2 items you get tabs 0 and 1, and "more" still gets id 4.
		private void setBottomMenu() {
			for (int i = 0; i < tabCount && i < list.getList().size(); i++) {
				mTabView.addView(addTabText(list.getList().get(i).getMenuName(),
						list.getList().get(i).getIcon(), i));
			}
			LinearLayout TabView_more = addTabText("更多内容", "icon_64_61.png", tabCount);
			TabView_more.setOnClickListener(clickMore);
			mTabView.addView(TabView_more);
		}
		// Each tab built by addTabText, in creation order. After one build, the last entry is the
		// "more" tab, and the loops that run to size()-1 skip it.
		private List<LinearLayout> list_bottom_layout = new ArrayList<LinearLayout>();
		// Each tab's view id equals its index in list_bottom_layout, so matching i against
		// view.getId() finds the tapped tab. The tapped tab gets the pressed background and is
		// disabled so it cannot be tapped again. The others are reset and re-enabled.
		// changeFragment(i) opens the page.
		private View.OnClickListener clickTabChannel = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				for (int i = 0; i < list_bottom_layout.size() - 1; i++) {
					LinearLayout menu = list_bottom_layout.get(i);
					TextView tv = (TextView)menu.findViewById(R.id.myDiyTv);
					if (i == view.getId()) {
						tv.setTextColor(UtilsTool.change2RGB(mAppColorBean.getLeft_text()));
						menu.setBackgroundResource(R.drawable.button_down_jg_02);
						menu.setEnabled(false);
						changeFragment(i);
					} else {
						menu.setBackgroundResource(R.drawable.button_down_02);
						tv.setTextColor(UtilsTool.change2RGB(mAppColorBean.getLeft_text()));
						menu.setEnabled(true);
					}
				}
			}
		};
		// Opens MainMoreActivity with tag "more" and a slide animation, then resets every menu tab
		// to the unselected look. It finds each tab by its view id, which is its index.
		private View.OnClickListener clickMore = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(SlidingActivity_2.this,MainMoreActivity.class);
				it.putExtra("tag", "more");
				startActivity(it);
				overridePendingTransition(R.anim.left_in_translate, R.anim.right_out_translate);
				for (int i = 0; i < list_bottom_layout.size() - 1; i++) {
					LinearLayout menu = (LinearLayout) mTabView.findViewById(i);
					menu.setBackgroundResource(R.drawable.button_down_02);
					TextView tv = (TextView) menu.findViewById(R.id.myDiyTv);
					tv.setTextColor(UtilsTool.change2RGB(mAppColorBean.getLeft_text()));
					menu.setEnabled(true);
				}
			}
		};

		// Each tab is Info.screenWidth/5 wide and Info.screenHeigth/10 high; on a 1080x1920 screen
		// that is 216x192. Tab 0 starts with the pressed background. The icon comes from the
		// assets folder "images/", or from the item's image address when that is not empty.
		private LinearLayout addTabText(String name, String iconName, int id) {
			int buttonWidth = Info.screenWidth / 5;
			int buttonHight = Info.screenHeigth/10;
			LinearLayout menu = (LinearLayout) getLayoutInflater().inflate(
					R.layout.diy_imagebutton, null);
			ImageView iv = (ImageView) menu.findViewById(R.id.myDiyIv);
			TextView tv = (TextView) menu.findViewById(R.id.myDiyTv);
			if (id == 0) {
				tv.setTextColor(UtilsTool.change2RGB(mAppColorBean.getLeft_text()));
				menu.setBackgroundResource(R.drawable.button_down_jg_02);
			} else {
				tv.setTextColor(UtilsTool.change2RGB(mAppColorBean.getLeft_text()));
				menu.setBackgroundResource(R.drawable.button_down_02);
			}
			menu.setId(id);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					buttonWidth, buttonHight);
			menu.setLayoutParams(lp);
			list_bottom_layout.add(menu);
			// The "more" tab is recognized by its label, trimmed and compared ignoring case. Any
			// item with that label takes this asset branch with the icon name it was given.
			if (name.trim().equalsIgnoreCase("更多内容")) {
				try {
					InputStream inputStream = assetManager.open("images/"
							+ iconName);
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					iv.setBackgroundDrawable(drawable);
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				// The other tabs look up their item by id, so the id must be a valid index into
				// list.
				if(TextUtils.isEmpty(list.getList().get(id).getImage())){
					try {
						// 没有网络图片时使用本地图标
						InputStream inputStream = assetManager.open("images/"
								+ list.getList().get(id).getIcon());
						Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						BitmapDrawable drawable = new BitmapDrawable(bitmap);
						iv.setBackgroundDrawable(drawable);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}else{
					UtilsTool.imageload(activity,iv,list.getList().get(id).getImage());
				}
			}
			tv.setText(name);
			tv.setGravity(Gravity.CENTER);
			menu.setOnClickListener(clickTabChannel);
			menu.setGravity(Gravity.CENTER);
			return menu;
		}
	};

	/**
	 * Stores the contact phone number that showCallTelDialog later dials. Until this response
	 * arrives, phoneNum stays unset.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface1 = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null && myBaseEntity instanceof AboutUsBean) {
				bean = (AboutUsBean) myBaseEntity;
				phoneNum = bean.getMobile();
			}
		}
	};

	/**
	 * Handles the contact record fetched for the "MyMap" menu. Coordinates and the company name
	 * are copied into Info only when a latitude is present, but the map activity opens either way.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface2 = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null && myBaseEntity instanceof AboutUsBean) {
				bean = (AboutUsBean) myBaseEntity;
				Intent intent = new Intent(SlidingActivity_2.this,BaiduMapActivity.class);
				if (!TextUtils.isEmpty(bean.getLat())) {
					Info.memberDetailLat = bean.getLat();
					Info.memberDetailLng = bean.getLng();
					Info.companyName = bean.getName();
				}
				startActivity(intent);
			}
		}
	};

	/**
	 * Message codes for handler. The menu callback sends 1 directly, and the download thread sends
	 * DOWN_ERROR on failure.
	 */
	private static final int UPDATA_CLIENT = 1;
	private static final int GET_UNDATAINFO_ERROR = 2;
	private static final int DOWN_ERROR = 3;
	/**
	 * Time of the last back press that showed the exit prompt, in milliseconds.
	 */
	private long exitTime = 0;
	/**
	 * Starting tab taken from the "position" intent extra, 0 when absent. LoginMain opens it.
	 */
	private int position_which = 0;

	/**
	 * Screen sizes are stored in Info before any tab is sized. requestWindowFeature must come
	 * before setContentView, or the platform throws. The two requests are sent before init(), and
	 * their callbacks use the views that init() finds.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initBaiduPush();
		//初始化fragment的集合
		list_fragment = new ArrayList<Fragment>();
		position_which = this.getIntent().getIntExtra("position", 0);
		DisplayMetrics dm = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Info.screenWidth = getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽
        Info.screenHeigth = getWindowManager().getDefaultDisplay().getHeight();		
        Info.widthPixels = dm.widthPixels;//屏幕能显示的宽
        Info.heightPixels = dm.heightPixels;//屏幕能显示的高
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.main_2);
		activity = this;
		try {
			// If reading the version name fails, the exception is printed and versionName stays
			// null.
			versionName = this.getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//这个左边的请求
		Left_Vertical_Parser loginParse = new Left_Vertical_Parser(
				getResources().getString(R.string.app_id));
		NetTool.netWork(newsNetTaskResultInterface,
				loginParse, myProgressDialog, this);

		// 获取联系电话
		About_usParser parser = new About_usParser(getResources()
				.getString(R.string.app_id));
		NetTool.netWork(newsNetTaskResultInterface1, parser, myProgressDialog, this);
		
		init();
	}
	   

	/**
	 * Sets up push only when the "api_key" meta value is present; without it, the method also
	 * returns before the notification style is set. Binding happens only when BaiDuPushUtils
	 * reports no earlier bind. The custom notification layout and its view ids are found by name,
	 * and the builder is registered under id 1. Any exception while building it is logged and does
	 * not stop the activity.
	 */
	private void initBaiduPush() {
    	Resources resource = this.getResources();
    	String pkgName = this.getPackageName();

    	// Push: 无account版本的绑定方式
    	if (TextUtils.isEmpty(BaiDuPushUtils.getMetaValue(SlidingActivity_2.this, "api_key"))) {
    		return;
    	} else {
    		if (!BaiDuPushUtils.hasBind(getApplicationContext())) {
    			PushManager.startWork(getApplicationContext(), 0, 
    					BaiDuPushUtils.getMetaValue(SlidingActivity_2.this, "api_key"));
    			PushManager.enableLbs(getApplicationContext());
    			
    		}
		}

		/** 设置自定义通知样式 start*/
		try {
			CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
					this.getApplicationContext(),
					resource.getIdentifier(
							"notification_custom_builder", 
							"layout", 
							pkgName),
					resource.getIdentifier("notification_icon", "id",
							pkgName),
					resource.getIdentifier("notification_title", "id",
							pkgName),
					resource.getIdentifier("notification_text", "id",
							pkgName));
			cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
			cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
			cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
			cBuilder.setLayoutDrawable(resource.getIdentifier(
					"simple_notification_icon", "drawable", pkgName));
			         // 推送高级设置，通知栏样式设置为下面的ID
			PushManager.setNotificationBuilder(this, 1, cBuilder);
		} catch (Exception e) {
			Logg.showlog("消息推送绑定失败！------------------");
			e.printStackTrace();
		}
		/** 设置自定义通知样式 end*/
	}
		     
	 


	/**
	 * Returns the last instance set in onCreate, or null before any onCreate has run.
	 */
	public static SlidingActivity_2 getInstance() {
		return activity;
	}
	/**
	 * Finds the tab bar and the asset manager that addTabText needs. It then places a
	 * MiddleFragment in the center frame, whose static views (liner, tabs, pb, rela) the menu
	 * callback and onResume use.
	 */
	private void init() {
		mTabView = (LinearLayout) this.findViewById(R.id.tabview);
		assetManager = this.getAssets();
		fl_center_frame = (FrameLayout) this.findViewById(R.id.center_frame); 

		
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		newsFragment = new MiddleFragment();
		t.replace(R.id.center_frame, newsFragment);
		t.commit();
	}

	/**
	 * Maps a position to its menu id, then picks a page for that id. Fragment ids replace the
	 * center frame. Other ids start an activity, show a dialog or send a request, and then return
	 * without touching list_fragment. For example, position 2 with id "MD003" shows
	 * SupplyFragment("0", 0, 2).
	 */
	@Override
	public void changeFragment(int position) {
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		String meunId = null;		
		MiddleFragment newsFragment = null;
	    // Positions 0 to 61 each read the menu id at that index. Any other position leaves meunId
	    // null.
	    switch(position){
	    	case 0://首页
           		meunId = list.getList().get(0).getMenuId();
	    		break;
	    	case 1:
	    		meunId = list.getList().get(1).getMenuId();
	    		break;
	    	case 2:
	    		meunId = list.getList().get(2).getMenuId();
	    		break;
	    	case 3:
	    		meunId = list.getList().get(3).getMenuId();
	    		break;
	    	case 4:
	    		meunId = list.getList().get(4).getMenuId();
	    		break;
	    	case 5:
	    		meunId = list.getList().get(5).getMenuId();
	    		break;
	    	case 6:
	    		meunId = list.getList().get(6).getMenuId();
	    		break;
	    	case 7:
	    		meunId = list.getList().get(7).getMenuId();
	    		break;
	    	case 8:
	    		meunId = list.getList().get(8).getMenuId();
	    		break;
	    	case 9:
	    		meunId = list.getList().get(9).getMenuId();
	    		break;
	    	case 10:
	    		meunId = list.getList().get(10).getMenuId();
	    		break;
	    	case 11:
	    		meunId = list.getList().get(11).getMenuId();
	    		break;
	    	case 12:
	    		meunId = list.getList().get(12).getMenuId();
	    		break;
	    	case 13:
	    		meunId = list.getList().get(13).getMenuId();
	    		break;
	    	case 14:
	    		meunId = list.getList().get(14).getMenuId();
	    		break;
	    	case 15:
	    		meunId = list.getList().get(15).getMenuId();
	    		break;
	    	case 16:
	    		meunId = list.getList().get(16).getMenuId();
	    		break;
	    	case 17:
	    		meunId = list.getList().get(17).getMenuId();
	    		break;
	    	case 18:
	    		meunId = list.getList().get(18).getMenuId();
	    		break;
	    	case 19:
	    		meunId = list.getList().get(19).getMenuId();
	    		break;
	    	case 20:
	    		meunId = list.getList().get(20).getMenuId();
	    		break;
	    	case 21:
	    		meunId = list.getList().get(21).getMenuId();
	    		break;
	    	case 22:
	    		meunId = list.getList().get(22).getMenuId();
	    		break;
	    	case 23:
	    		meunId = list.getList().get(23).getMenuId();
	    		break;
	    	case 24:
	    		meunId = list.getList().get(24).getMenuId();
	    		break;
	    	case 25:
	    		meunId = list.getList().get(25).getMenuId();
	    		break;
	    	case 26:
	    		meunId = list.getList().get(26).getMenuId();
	    		break;
	    	case 27:
	    		meunId = list.getList().get(27).getMenuId();
	    		break;
	    	case 28:
	    		meunId = list.getList().get(28).getMenuId();
	    		break;
	    	case 29:
	    		meunId = list.getList().get(29).getMenuId();
	    		break;
	    	case 30:
	    		meunId = list.getList().get(30).getMenuId();
	    		break;
	    	case 31:
	    		meunId = list.getList().get(31).getMenuId();
	    		break;
	    	case 32:
	    		meunId = list.getList().get(32).getMenuId();
	    		break;
	    	case 33:
	    		meunId = list.getList().get(33).getMenuId();
	    		break;
	    	case 34:
	    		meunId = list.getList().get(34).getMenuId();
	    		break;
	    	case 35:
	    		meunId = list.getList().get(35).getMenuId();
	    		break;
	    	case 36:
	    		meunId = list.getList().get(36).getMenuId();
	    		break;
	    	case 37:
	    		meunId = list.getList().get(37).getMenuId();
	    		break;
	    	case 38:
	    		meunId = list.getList().get(38).getMenuId();
	    		break;
	    	case 39:
	    		meunId = list.getList().get(39).getMenuId();
	    		break;
	    	case 40:
	    		meunId = list.getList().get(40).getMenuId();
	    		break;
	    	case 41:
	    		meunId = list.getList().get(41).getMenuId();
	    		break;
	    	case 42:
	    		meunId = list.getList().get(42).getMenuId();
	    		break;
	    	case 43:
	    		meunId = list.getList().get(43).getMenuId();
	    		break;
	    	case 44:
	    		meunId = list.getList().get(44).getMenuId();
	    		break;
	    	case 45:
	    		meunId = list.getList().get(45).getMenuId();
	    		break;
	    	case 46:
	    		meunId = list.getList().get(46).getMenuId();
	    		break;
	    	case 47:
	    		meunId = list.getList().get(47).getMenuId();
	    		break;
	    	case 48:
	    		meunId = list.getList().get(48).getMenuId();
	    		break;
	    	case 49:
	    		meunId = list.getList().get(49).getMenuId();
	    		break;
	    	case 50:
	    		meunId = list.getList().get(50).getMenuId();
	    		break;
	    	case 51:
	    		meunId = list.getList().get(51).getMenuId();
	    		break;
	    	case 52:
	    		meunId = list.getList().get(52).getMenuId();
	    		break;
	    	case 53:
	    		meunId = list.getList().get(53).getMenuId();
	    		break;
	    	case 54:
	    		meunId = list.getList().get(54).getMenuId();
	    		break;
	    	case 55:
	    		meunId = list.getList().get(55).getMenuId();
	    		break;
	    	case 56:
	    		meunId = list.getList().get(56).getMenuId();
	    		break;
	    	case 57:
	    		meunId = list.getList().get(57).getMenuId();
	    		break;
	    	case 58:
	    		meunId = list.getList().get(58).getMenuId();
	    		break;
	    	case 59:
	    		meunId = list.getList().get(59).getMenuId();
	    		break;
	    	case 60:
	    		meunId = list.getList().get(60).getMenuId();
	    		break;
	    	case 61:
	    		meunId = list.getList().get(61).getMenuId();
	    		break;
	    	
	    }
	    
		// The tab bar is made visible before the branch, so it also stays shown for ids that
		// launch another activity.
		mTabView.setVisibility(View.VISIBLE);
			
			// 首页
			if (meunId.equalsIgnoreCase("MD000")) {
				newsFragment = new MainFragment(position);

			} else if (meunId.equalsIgnoreCase("MD001")) {
				// 网站资讯
				newsFragment = new NewsFragment("0", 0,position);
			} else if (meunId.equalsIgnoreCase("MD002")) {
				// 网地会员
				newsFragment = new MemBerFragment("0", 0,position);//会员名录
			} else if (meunId.equalsIgnoreCase("MD003")) {
				// 网地供求
				newsFragment = new SupplyFragment("0", 0,position);
			} else if (meunId.equalsIgnoreCase("MD004")) {
				// 网地产品
				newsFragment = new ProductFragment("0", 0,position);
			} else if (meunId.equalsIgnoreCase("MD005")) {
				// 单页面
				newsFragment = SingleFragment.newInstance(position);
			} else if (meunId.equalsIgnoreCase("MD006")) {
				// 图片中心
				newsFragment = new ImageFragment("0", 0,position);
			} else if (meunId.equalsIgnoreCase("MD007")) {
				// 在线商城
				newsFragment = new ShoppingFragment("0", 0,position);
				// Remembers which position holds the shop, so other screens can read it from Info.
				Info.shopping_position = position;
			} else if (meunId.equalsIgnoreCase("MD008")) {
				// 在线订餐
				newsFragment = new Order_2Fragment(position);
			} else if (meunId.equalsIgnoreCase("MD009")) {
				// 在线团购
				newsFragment = new GroupbuyingFragment("0", 0,position);
			}else if (meunId.equalsIgnoreCase("MD011")) {
				// Remembers the food-order position. onNewIntent later builds the online-order
				// page with this value.
				Info.order_food_moudId_position=position;
				newsFragment = new OrderFoodFragment("0", 0,position);
			}else if (meunId.equalsIgnoreCase("MD012")) {
				// 产品搜索
				newsFragment = SingleFragment.newInstance(position);
			}
			
			else if (meunId.equalsIgnoreCase("MD013")) {
				// 下载中心
				newsFragment = new DownLoadFragment("0", 0,position);
			} else if (meunId.equalsIgnoreCase("Weather")) {
				// 天气
				newsFragment = new WeatherFragment1("0",0,position);
			} else if (meunId.equalsIgnoreCase("DingSo")) {
				// 拨号搜
				Intent intent = new Intent(SlidingActivity_2.this, MainActivity.class);
				startActivity(intent);
				return;
			} else if (meunId.equalsIgnoreCase("AppSearch")) {
				// 应用搜索
				newsFragment = new SiteSearchFragment();
			} else if (meunId.equalsIgnoreCase("Lottery")) {
				// 抽奖
				newsFragment = new LotteryFragment(position);
			} else if (meunId.equalsIgnoreCase("AboutUs")) {
				// 关于我们
				newsFragment = new AboutUsFragment(position);
			} else if (meunId.equalsIgnoreCase("CallTel")) {
				// 直接拨打电话
				showCallTelDialog();
				return;
			} else if (meunId.equalsIgnoreCase("MD010")) {
				// 我要留言
				Intent intent = new Intent(SlidingActivity_2.this,
						LeaveMessageActivity.class);
				// The module id is read from Info.mLeftAppInfoList, the same list the menu
				// callback stored.
				intent.putExtra("mouIdposition",Info.mLeftAppInfoList.getList().get(position).getModuleId()	);
				intent.putExtra("position",position);//mou
				startActivity(intent);
				return;
			} else if (meunId.equalsIgnoreCase("MD014")) {
				// 触屏交互点击进行跳转
				Intent intent = new Intent(SlidingActivity_2.this,QuanjingActivity.class);
				intent.putExtra("position_d", position);
				startActivity(intent);
				return;
			}else if (meunId.equalsIgnoreCase("MD015")) {
				// 触屏交互点击进行跳转
				Intent intent = new Intent(SlidingActivity_2.this,
						ShopManagerActivity.class);
				intent.putExtra("position_d", position);
				startActivity(intent);
				return;
			} else if (meunId.equalsIgnoreCase("MyMap")) {
				// 我的位置
				About_usParser parser = new About_usParser(getResources()
						.getString(R.string.app_id));
				NetTool.netWork(newsNetTaskResultInterface2, parser,
						myProgressDialog, this);
				return;
			} else if (meunId.equalsIgnoreCase("Share")) {
				// Builds plain share text from the app name and the share address in the version
				// info, then offers a chooser.
				String sharecontent = "我发现了一款很赞的应用:"
						+ getResources().getString(R.string.app_name)
						+ "。我的小伙伴们都惊呆了！赶紧来下载吧！"+info.getShareUrl();
				Intent it = new Intent(Intent.ACTION_SEND);
				it.putExtra(Intent.EXTRA_TEXT, sharecontent);
				it.putExtra(Intent.EXTRA_SUBJECT,"标题");
				it.setType("text/plain");
				startActivity(Intent.createChooser(it, "分享"));
			    return;
			} else if ("Favorites".equals(meunId)) {
				// 我的收藏
				Intent intent = new Intent(SlidingActivity_2.this,
						CollectActivity.class);
				startActivity(intent);
				return;
			} else if ("Comment".equals(meunId)) {
				// 我的评论
				Intent intent = new Intent(SlidingActivity_2.this,
						MyCommentActivity.class);
				startActivity(intent);
				return;
			} else if ("Order".equals(meunId)) {
				// 我的订单
				Intent intent = new Intent(SlidingActivity_2.this,
						MyOrdersActivity.class);
				startActivity(intent);
				return;
			} else if ("Cart".equals(meunId)) {
				// 购物车
				Intent intent = new Intent(SlidingActivity_2.this,
						Shopping_Buy_Car.class);
				startActivity(intent);
				return;
			}else {
				// An unknown menu id only shows a toast, and the current page stays.
				Toast.makeText(this, "模块是空啊", Toast.LENGTH_SHORT).show();
				return;
			}

		
			list_fragment.add(newsFragment);
			//判断当前的Fragment是否为中间的
			if (getSupportFragmentManager().findFragmentById(R.id.center_frame) instanceof MiddleFragment) {
			} else {
				t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				t.setCustomAnimations(R.anim.left_in_translate,
						R.anim.left_out_translate, R.anim.right_in_translate,
						R.anim.right_out_translate);
			}
			t.replace(R.id.center_frame, newsFragment);
				// A back-stack entry is added only when the page before this one was the
				// MainFragment home page. So [Main, News] stacks and back returns home, while
				// [Main, News, Product] does not stack.
				if (list_fragment.size() >= 2 && list_fragment.get(list_fragment.size()-2) instanceof MainFragment) {
					t.addToBackStack(null);
				}
			// Allows the commit even after onSaveInstanceState, since this can run from a network
			// callback. The catch is that the change may be lost if the state is restored.
			t.commitAllowingStateLoss();
	}

	/**
	 * Asks for confirmation, then opens the dialer with phoneNum filled in instead of placing the
	 * call.
	 */
	public void showCallTelDialog() {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage("确认拨打该电话"+phoneNum).setPositiveButton(R.string.dialok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + phoneNum));
						startActivity(intent);
					}
				}).setNegativeButton(R.string.dailcancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				}).show();
	}

	/**
	 * Reads the "isLogin" flag from the private "person_info" preferences, false when missing, and
	 * keeps the preferences object in sp.
	 */
	public boolean isLogin() {
		sp = this.getSharedPreferences("person_info", MODE_PRIVATE);
		return sp.getBoolean("isLogin", false);
	}

	// 获取版本名称
	private String getVersionName() throws Exception {
		PackageManager pm = this.getPackageManager();
		PackageInfo info = pm.getPackageInfo(this.getPackageName(),
				PackageManager.GET_CONFIGURATIONS);
		return info.versionName;
	}

	@Override
	public void onBackPressed() {
		// The super call pops the back stack or finishes. Afterwards the last tracked fragment is
		// dropped, always keeping at least one; for example, [Main, News] becomes [Main].
		super.onBackPressed();
		if (list_fragment.size() > 1) {
			//当操作完成后移除当前的Fragment
			list_fragment.remove(list_fragment.size() - 1);	
		}
		
	};

	/**
	 * Applies only when the back stack is empty. The down event is handled here without reaching
	 * super, so the default back handling does not run for it. A press at 10000 ms shows the
	 * prompt. A second press at 11500 ms (1500 ≤ 2000) finishes and ends the process. A press at
	 * 12500 ms instead shows the prompt again.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& getSupportFragmentManager().getBackStackEntryCount() == 0) {
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return false;
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * A "sum" extra triggers the online food-order page, built with the position saved by the
	 * MD011 branch. A "sum" that is not numeric makes parseDouble throw NumberFormatException.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (!TextUtils.isEmpty(intent.getStringExtra("sum"))) {
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			
			MiddleFragment newsFragment = new OrderFood_Online_Fragment(Info.order_food_moudId_position, Double.parseDouble(intent.getStringExtra("sum")), intent.getIntExtra("count", 0));
			// The arguments bundle holds the literal key names, not the amounts; the amounts go
			// through the constructor.
			Bundle bud = new Bundle();
			bud.putString("allmoney","sum" );
			bud.putString("allcount", "count");
			newsFragment.setArguments(bud);
			// This page goes onto the back stack but is not added to list_fragment.
			t.replace(R.id.center_frame, newsFragment);
			t.addToBackStack(null);
			t.commitAllowingStateLoss();
		}
	}


	// 如果有更新包 显示更新的dialog
	protected void showUpdataDialog() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本升级");
		builer.setMessage(info.getMsg());
		// 当点确定按钮时从服务器上下载 新的apk 然后安装
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downLoadApk();
			}
		});
		// 当点取消按钮时进行登录
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 进入主页页面
				LoginMain();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}

	// 下载新版本apk并安装
	protected void downLoadApk() {
		final ProgressDialog pd;
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					File file = getFileFromServer(info.getUrl(), pd);
					sleep(3000);
					installApk(file);
					pd.dismiss();
					 
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);
					pd.dismiss();
					e.printStackTrace();
				}
			}

		}.start();
	}

	// 安装apk
	protected void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/*******************************************************************************
	 * function : 跟服务器取最新APK存放到SD卡上，SD卡不可用时返回null
	 */
	public static File getFileFromServer(String path, ProgressDialog pd)
			throws Exception {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// 获取到文件的大小
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			File file = new File(Environment.getExternalStorageDirectory(),
					"updata.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// 获取当前下载量
				pd.setProgress(total);
			}
			fos.close();

			bis.close();
			is.close();
			return file;
		} else {
			return null;
		}

	}

	/**
	 * This handler is created while the activity is being constructed on the main thread, so it is
	 * bound to the main looper. Messages from the download thread therefore run dialogs and
	 * fragment changes on the UI thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case UPDATA_CLIENT:
				// 对话框通知用户升级程序
				showUpdataDialog();
				break;
			case GET_UNDATAINFO_ERROR:
				Toast.makeText(getApplicationContext(), "获取服务器更新信息失败",
						Toast.LENGTH_LONG).show();
				// 进入程序主页面
				LoginMain();
				break;
			case DOWN_ERROR:
				Toast.makeText(getApplicationContext(), "下载新版本失败",
						Toast.LENGTH_LONG).show();
				// 进入主页页面
				LoginMain();
				break;

			}
		}

	};

	/**
	 * Opens the starting tab chosen from the launch intent.
	 */
	private void LoginMain() {
		changeFragment(position_which);
	}
	
	/**
	 * On the first resume only, shows the placeholder's progress bar and hides its content until
	 * the menu has loaded.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!isload) {
			MiddleFragment.pb.setVisibility(View.VISIBLE);
			MiddleFragment.rela.setVisibility(View.GONE);
			isload = true;
		}
	}

	/**
	 * Reports the activity start to the push service, and only when an api_key is configured.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Push: activity统计代码。 避免api-key为空发生异常
		if (!TextUtils.isEmpty(BaiDuPushUtils.getMetaValue(SlidingActivity_2.this.getApplication(), "api_key"))) {
			PushManager.activityStarted(this);
		}
	}

	/**
	 * Reports the activity stop to the push service, under the same api_key condition as onStart.
	 */
	@Override
	public void onStop() {
		super.onStop();
		// Push: activity统计代码。 避免api-key为空发生异常
		if (!TextUtils.isEmpty(BaiDuPushUtils.getMetaValue(SlidingActivity_2.this.getApplication(), "api_key"))) {
			PushManager.activityStoped(this);
		}
	}

    
}
