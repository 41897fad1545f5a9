/*
 * Hosts the app's main screen: a drawer layout with left and right menu panes around a center
 * frame, where the center content is swapped by menu position. onCreate starts the push SDK,
 * records the screen size and installs the three pane fragments. It also fires two network
 * requests: one returns the menu list, theme colors and version info, the other returns the
 * contact record that supplies the phone number. When the menu list arrives, its callback colors
 * the panes and either opens the starting module or offers an APK update first. changeFragment
 * maps each entry's menu id to a center fragment, another activity, a dialog or a share chooser.
 */
package com.dradatro.app.advancedB11945;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.example.searchapp.MainActivity;
import com.example.searchapp.bean.AboutUsBean;
import com.example.searchapp.bean.CheckVersionBean;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.define.view.PagerSlidingTabStrip;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.About_usParser;
import com.dradatro.app.advancedB11945.parser.LeftParser;
import com.dradatro.app.advancedB11945.tool.BaiDuPushUtils;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.ShoppingFragment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SlidingActivity extends ParentActivity implements IChangeFragment {

	/**
	 * Set after the first menu-list response handled in this process, so later responses skip the
	 * version comparison and open the module directly; being static, it outlives this activity
	 * instance.
	 */
	private static boolean flag = false;
	/**
	 * Assigned in init; as statics they always point at the views of the most recently created
	 * instance.
	 */
	public static DrawerLayout mDrawerLayout;
	public static FrameLayout fl_left_frame;
	public static FrameLayout fl_right_frame;
	/**
	 * Created in init; the menu-list callback refreshes their adapters through getAdapter and
	 * colors their root views.
	 */
	LeftFragment leftFragment;
	RightFragment rightFragment;

	/**
	 * The center fragment installed by init, whose liner, tv_title and tabs views are recolored by
	 * the menu-list callback; changeFragment declares a local of the same name, so this field
	 * keeps referring to the startup fragment.
	 */
	MiddleFragment newsFragment;
	MiddleFragment oldFragment;

	/***************** 版本更新代码 ***********************/
	private static final String TAG = "SlidingActivity";

	/**
	 * Set in onCreate and returned by getInstance; the contact callback also uses it as the Toast
	 * context.
	 */
	private static SlidingActivity activity;

	/*** 获取版本更新信息课返回示例 ***/
	private CheckVersionBean info;
	/**
	 * Passed to every NetTool.netWork call in this class.
	 */
	private MyProgressDialog myProgressDialog;
	/**
	 * Menu list received from the server; changeFragment reads the entry at the requested
	 * position, and the callback also copies it into Info.mLeftAppInfoList.
	 */
	public static LeftAppInfoList list;
	public static AppColorBean mAppColorBean;
	
	/**
	 * Message codes for handler: UPDATA_CLIENT shows the update dialog, while both error codes
	 * show a toast and then call LoginMain so the user still reaches a module.
	 */
	private static final int UPDATA_CLIENT = 1;
	private static final int GET_UNDATAINFO_ERROR = 2;
	private static final int DOWN_ERROR = 3;
	private SharedPreferences sp;
	/**
	 * Installed version name, compared after trimming and ignoring case against the version sent
	 * with the menu list.
	 */
	private String versionName;
	/**
	 * Last fragment attached to this activity, recorded by onAttachFragment.
	 */
	private Fragment crrent_fragment;


	// 更新UI消息处理委派类
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 弹出更新的窗口
			case UPDATA_CLIENT:
				showUpdataDialog();
				break;
			case GET_UNDATAINFO_ERROR:
				// 获取服务器更新信息失败
				Toast.makeText(getApplicationContext(), "获取服务器更新信息失败", Toast.LENGTH_LONG)
						.show();
				LoginMain();
				break;
			case DOWN_ERROR:
				// 下载新版本失败
				Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
				LoginMain();
				break;
			}
		}
	};
	/**
	 * Latest contact record from either contact callback; phoneNum is only filled by
	 * newsNetTaskResultInterface1 and is read by showCallTelDialog.
	 */
	private AboutUsBean bean;
	private String phoneNum;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Intent intent=getIntent();
		//百度消息推送
		initBaiduPush();//消息推送
		// Menu position to open once the menu list arrives; without the "position" extra it is 0,
		// the first entry.
		position_which = intent.getIntExtra("position", 0);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size is kept in Info's static fields for the layout code of other screens.
		Info.widthPixels = dm.widthPixels;
		Info.heightPixels = dm.heightPixels;
		// Must run before setContentView, since the framework rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		activity = this;
		// 获取版本号
		try {
			// On failure the stack trace is printed and versionName stays null.
			versionName = getVersionName();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Menu-list request; its result goes to newsNetTaskResultInterface.
		LeftParser loginParse = new LeftParser(this.getString(R.string.app_id));
		NetTool.netWork(newsNetTaskResultInterface, loginParse,
				myProgressDialog, this);
		
		// Contact request; its result goes to newsNetTaskResultInterface1, which keeps the phone
		// number.
		About_usParser parser=new About_usParser(getResources().getString(R.string.app_id));
		NetTool.netWork(newsNetTaskResultInterface1, parser,
				myProgressDialog, this);	
		init();
	}

	/**
	 * 初始化百度推送
	 */
	private void initBaiduPush() {
		// Push setup runs only when the manifest meta-data "api_key" is non-empty.
		Resources resource = this.getResources();
		String pkgName = this.getPackageName();
		//推送服务使用条件  AndroidManifest.xml中配置的meta-data "api_key" 不为空的时候开启推送服务
		if(!TextUtils.isEmpty(BaiDuPushUtils.getMetaValue(this, "api_key"))){
			// Binding is started only when hasBind reports no existing binding, but the custom
			// notification style below is registered on every call.
			if (!BaiDuPushUtils.hasBind(getApplicationContext())) {
				PushManager.startWork(
						getApplicationContext(),
						PushConstants.LOGIN_TYPE_API_KEY,BaiDuPushUtils.getMetaValue(this, "api_key"));
				//打开Push的lbs定位功能.
				PushManager.enableLbs(getApplicationContext());
			}
			// Push: 设置自定义的通知样式
			try {
				// Layout and view ids are looked up by name at runtime with getIdentifier; the
				// whole builder setup sits in a try block, so any exception is only logged.
				CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
						getApplicationContext(),
						resource.getIdentifier(
								"notification_custom_builder", "layout",
								pkgName),
						resource.getIdentifier("notification_icon", "id",
								pkgName),
						resource.getIdentifier("notification_title", "id",
								pkgName),
								resource.getIdentifier("notification_text", "id",
										pkgName));
				// Auto-cancel removes the notification when tapped; sound and vibrate defaults are
				// combined bitwise.
				cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
				cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
						| Notification.DEFAULT_VIBRATE);

				cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
				cBuilder.setLayoutDrawable(resource.getIdentifier(
						"simple_notification_icon", "drawable", pkgName));
				// Registers the builder under builder id 1.
				PushManager.setNotificationBuilder(this, 1, cBuilder);
			} catch (Exception e) {
				Logg.showlog("消息推送绑定失败！------------------");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取版本名
	 * 
	 * @return 当前应用的版本名
	 * @throws Exception
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionName;
	}

	/**
	 * Returns the instance stored by the latest onCreate, or null if none has run yet.
	 */
	public static SlidingActivity getInstance() {
		return activity;
	}

	/**
	 * One transaction replaces the contents of all three frames, so the left, right and center
	 * fragments appear together; the drawer shadow is drawn on the START edge.
	 */
	private void init() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);

		fl_left_frame = (FrameLayout) this.findViewById(R.id.left_frame);
		fl_right_frame = (FrameLayout) this.findViewById(R.id.right_frame);

		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		leftFragment = new LeftFragment();
		t.replace(R.id.left_frame, leftFragment);
		rightFragment = new RightFragment();
		t.replace(R.id.right_frame, rightFragment);
		newsFragment = new MiddleFragment();
		t.replace(R.id.center_frame, newsFragment);
		t.commit();
	}

	/**
	 * Menu-list callback. A null entity skips all setup but still hides the loading indicator and
	 * shows the content area at the end. Otherwise it casts the entity to LeftAppInfoList,
	 * publishes it statically, refreshes both drawer adapters and keeps the version info and
	 * colors. It then sets Info.app_id from the first entry and applies the theme colors before
	 * choosing between the update prompt and LoginMain.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@SuppressWarnings("unused")
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {

			if (myBaseEntity != null) {
				LeftAppInfoList leftAppInfoList =

				(LeftAppInfoList) myBaseEntity;
				list = leftAppInfoList;
				Info.mLeftAppInfoList=list;
				// If the left adapter is null, only a toast is shown: nothing is recolored and
				// LoginMain is not called, so the startup center fragment stays.
				if (leftFragment.getAdapter(list) != null) {
					leftFragment.getAdapter(list).notifyDataSetChanged();
					rightFragment.getAdapter(list).notifyDataSetChanged();
					info = leftAppInfoList.getInfos();
					mAppColorBean = list.getColorBean();
					// Reads index 0, so the list must have at least one entry here.
					Info.app_id=leftAppInfoList.getList().get(0).getAppId();

					// Server color values are turned into color ints by UtilsTool.change2RGB
					// before being applied.
					int bg_top_color = UtilsTool.change2RGB(mAppColorBean
							.getMod_top_bg());
					newsFragment.liner.setBackgroundColor(bg_top_color);
					newsFragment.tv_title.setTextColor(UtilsTool
							.change2RGB(mAppColorBean.getMod_name()));
					newsFragment.tabs
							.setBackgroundColor(UtilsTool
									.change2RGB(mAppColorBean
											.getMod_class_bg()));
					
					// Tab strip colors are fixed constants written to PagerSlidingTabStrip's
					// static fields rather than taken from the server theme.
					PagerSlidingTabStrip.dividerColor = Color.parseColor("#1A000000");
					PagerSlidingTabStrip.underlineColor = Color.parseColor("#1A000000");
					PagerSlidingTabStrip.indicatorColor= Color.parseColor("#666666");
					leftFragment.left.setBackgroundColor(UtilsTool
							.change2RGB(mAppColorBean.getLeft_bg()));
					rightFragment.right.setBackgroundColor(UtilsTool
							.change2RGB(mAppColorBean.getRight_bg()));
					// 首次加载时比较版本，版本不同则弹出更新提示
					if (!flag) {
						if (versionName.trim().equalsIgnoreCase(
								list.getInfos().getVerSion().trim())) {
							LoginMain();
						} else {
							// A helper thread posts the message with a 100 ms delay, and handler
							// then shows the dialog on the main thread.
							new Thread(new Runnable() {

								@Override
								public void run() {
									Message msg = new Message();
									msg.what = UPDATA_CLIENT;
									handler.sendMessageDelayed(msg, 100);
								}
							}).start();
						}
						flag = true;
					} else {
						LoginMain();
					}

				} else {
					Toast.makeText(SlidingActivity.this, "adapter 是空啊", Toast.LENGTH_SHORT)
							.show();
				}

			}
			// Undoes what the first onResume set up: hides MiddleFragment's static progress view
			// and shows its content view.
			MiddleFragment.pb.setVisibility(View.GONE);
			MiddleFragment.rela.setVisibility(View.VISIBLE);
		}
	};
	
	 /**
	  * Contact callback: only an AboutUsBean is accepted, and a missing mobile number gives a
	  * toast and leaves phoneNum unchanged.
	  */
	 public NetTaskResultInterface newsNetTaskResultInterface1 = new NetTaskResultInterface() {

			@SuppressWarnings("unused")
			@Override
			public void netTaskResultInterface(BaseEntity myBaseEntity) {
				if (myBaseEntity != null&&myBaseEntity instanceof AboutUsBean) {
					bean = (AboutUsBean) myBaseEntity;
					if(bean!=null&&bean.getMobile()!=null){
					phoneNum= bean.getMobile();
					}else{
						Toast.makeText(SlidingActivity.activity, "获取电话号码失败！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		
		 /**
		  * Map callback: coordinates and company name are copied into Info only when the latitude
		  * is non-empty, yet the map activity is started either way, so it then reads whatever
		  * Info held before.
		  */
		 public NetTaskResultInterface newsNetTaskResultInterface2 = new NetTaskResultInterface() {

		 @Override
			public void netTaskResultInterface(BaseEntity myBaseEntity) {
				if (myBaseEntity != null&&myBaseEntity instanceof AboutUsBean) {
					bean = (AboutUsBean) myBaseEntity;
					Intent intent=new Intent(SlidingActivity.this,BaiduMapActivity.class);
					if(!TextUtils.isEmpty(bean.getLat())){
						Info.memberDetailLat=bean.getLat();
						Info.memberDetailLng=bean.getLng();
						Info.companyName=bean.getName();
					}
					startActivity(intent);
				}
			}
		 };

	/**
	 * 更新UI，弹出提示更新窗口
	 */
	protected void showUpdataDialog() {
		// Title and message come from info, the version data saved by the menu-list callback; OK
		// starts the download and Cancel opens the module.
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本升级");
		builer.setMessage(info.getMsg());
		// 当点确定按钮时从服务器上下载 新的apk 然后安装
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i(TAG, "下载apk,更新");

				downLoadApk();
			}
		});
		// 当点取消按钮时直接进入主界面
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				LoginMain();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}

	/*
	 * 从服务器中下载APK
	 */
	protected void downLoadApk() {
		// The horizontal progress dialog is created and shown on the main thread before the worker
		// thread starts. The worker downloads the file, waits 3 seconds, launches the installer
		// and dismisses the dialog. Any exception instead posts DOWN_ERROR from another helper
		// thread, which shows a toast and calls LoginMain.
		final ProgressDialog pd; // 进度条对话框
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
					pd.dismiss(); // 结束掉进度条对话框
				} catch (Exception e) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							Message msg = new Message();
							msg.what = DOWN_ERROR;
							handler.sendMessage(msg);
							pd.dismiss();
						}
					}).start();
				}
			}
		}.start();
	}

	// 安装apk
	protected void installApk(File file) {
		// ACTION_VIEW with the APK MIME type hands the file URI to the system package installer.
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Downloads only when external storage reports MEDIA_MOUNTED; otherwise it returns null
	 * without opening a connection. The file is always saved as updata.apk in the external storage
	 * root, overwriting any earlier download.
	 */
	public static File getFileFromServer(String path, ProgressDialog pd)
			throws Exception {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Five-second connect timeout.
			conn.setConnectTimeout(5000);
			// 获取到文件的大小
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			File file = new File(Environment.getExternalStorageDirectory(),
					"updata.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			// The file is copied in 1024-byte chunks and total counts cumulative bytes; after
			// three full reads the progress is set to 3072.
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
	 * Set in onCreate from the launching intent and used by LoginMain.
	 */
	private int position_which = 0;

	/**
	 * Opens the module at position_which; it is called after the version check, the update
	 * dialog's Cancel, and the error messages.
	 */
	private void LoginMain() {
		changeFragment(position_which);
		UtilsTool.change2RGB(mAppColorBean.getMod_class_bg());
	}

	@Override
	public void changeFragment(int position) {

		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		MiddleFragment newsFragment = null;
		String meunId = null;
		switch (position) {
		case 0:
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
		//判断是否为首页
		if (meunId.equalsIgnoreCase("MD000")) {

			newsFragment = new MainFragment(position);
		} else if (meunId.equalsIgnoreCase("MD001")) {
			newsFragment = new NewsFragment("0", 0, position);
		} else if (meunId.equalsIgnoreCase("MD002")) {
			newsFragment = new MemBerFragment("0", 0, position);
		} else if (meunId.equalsIgnoreCase("MD003")) {
			newsFragment = new SupplyFragment("0", 0, position);
		} else if (meunId.equalsIgnoreCase("MD004")) {
			newsFragment = new ProductFragment("0", 0, position);
		} else if (meunId.equalsIgnoreCase("MD005")) {
			newsFragment = SingleFragment.newInstance(position);
		} else if (meunId.equalsIgnoreCase("MD006")) {
			newsFragment = new ImageFragment("0", 0, position);
		} else if (meunId.equalsIgnoreCase("MD007")) {
			// Saved so other code can find the shopping module's position.
			Info.shopping_position = position;
			newsFragment = new ShoppingFragment("0", 0, position);
		} else if (meunId.equalsIgnoreCase("MD008")) {
			newsFragment = new Order_2Fragment(position);
		} else if (meunId.equalsIgnoreCase("MD009")) {
			newsFragment = new GroupbuyingFragment("0", 0, position);
		} else if (meunId.equalsIgnoreCase("Lottery")) {
			newsFragment = new LotteryFragment(position);
		}else if (meunId.equalsIgnoreCase("DingSo")) {
			Intent intent=new Intent(SlidingActivity.this,MainActivity.class);
			startActivity(intent);
			return;
		}else if (meunId.equalsIgnoreCase("MD010")) {
			Intent intent=new Intent(SlidingActivity.this,LeaveMessageActivity.class);
			// Passes the module id of the entry at this position from Info.mLeftAppInfoList, which
			// the menu-list callback set to the same object as list.
			intent.putExtra("mouIdposition", Info.mLeftAppInfoList.getList().get(position).getModuleId());
			intent.putExtra("position", position);
			startActivity(intent);
			
			return;
		}else if (meunId.equalsIgnoreCase("MD014")) {
			Intent intent=new Intent(SlidingActivity.this,QuanjingActivity.class);
			intent.putExtra("position_d", position);
			startActivity(intent);
			return;
		}else if (meunId.equalsIgnoreCase("MD015")) {
			Intent intent=new Intent(SlidingActivity.this,ShopManagerActivity.class);
			intent.putExtra("position_d", position);
			startActivity(intent);
			return;
		}else if (meunId.equalsIgnoreCase("MD011")) {
			// Saved for onNewIntent, which builds the online order fragment with this position.
			Info.order_food_moudId_position = position;
			newsFragment = new OrderFoodFragment("0", 0, position);
		}else if (meunId.equalsIgnoreCase("MD012")) {
			newsFragment = SingleFragment.newInstance(position);
		}else if (meunId.equalsIgnoreCase("MD013")) {
			newsFragment=new DownLoadFragment("0",0,position); 
		} else if (meunId.equalsIgnoreCase("AppSearch")) {
			newsFragment = new SiteSearchFragment(); 
		}else if (meunId.equalsIgnoreCase("AboutUs")) {
			newsFragment = new AboutUsFragment(position); 
		}else if (meunId.equalsIgnoreCase("CallTel")) {
			showCallTelDialog();
			return;
		}else if (meunId.equalsIgnoreCase("Weather")) {
			newsFragment = new WeatherFragment1("0", 0, position);
		}else if (meunId.equalsIgnoreCase("Share")) {
			// The shared text joins the app name and the share URL from the menu list's info.
			String content ="我发现了一款很赞的应用:"+getResources().getString(R.string.app_name)+"。我的小伙伴们都惊呆了！赶紧来下载吧！"+Info.mLeftAppInfoList.getInfos().getShareUrl();
			Intent it = new Intent(Intent.ACTION_SEND);  
		    it.putExtra(Intent.EXTRA_TEXT, content);   
		    it.putExtra(Intent.EXTRA_SUBJECT, "标题");  
		    it.setType("text/plain");  
		    startActivity(Intent.createChooser(it, "分享"));  
		    // Only this branch closes the drawer before returning; the other activity branches
		    // leave it as it is.
		    mDrawerLayout.closeDrawer(fl_left_frame);
			return;
		}else if (meunId.equalsIgnoreCase("MyMap")) {
			// Fetches the contact record again each time; newsNetTaskResultInterface2 then opens
			// the map.
			About_usParser parser=new About_usParser(getResources().getString(R.string.app_id));
			NetTool.netWork(newsNetTaskResultInterface2, parser,
					myProgressDialog, this);
			return;
		}else{
			Toast.makeText(this, "模块是空啊", Toast.LENGTH_SHORT).show();
			return;
		}
		// The transition and animations are set only when the current center fragment is not a
		// MiddleFragment, so switching between two MiddleFragments is not animated.
		if (!(getSupportFragmentManager().findFragmentById(R.id.center_frame) instanceof MiddleFragment)) {
			t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			t.setCustomAnimations(R.anim.left_in_translate,
					R.anim.left_out_translate, R.anim.right_in_translate,
					R.anim.right_out_translate);
		}

		t.replace(R.id.center_frame, newsFragment);
		// Adds to the back stack only when leaving MainFragment, so Back from a module returns
		// home; dispatchKeyEvent treats an empty back stack as the exit case.
		if(getSupportFragmentManager().findFragmentById(R.id.center_frame) instanceof MainFragment){
			t.addToBackStack(null);
		}
		// Commits even after state has been saved, such as when a network callback arrives late,
		// rather than throwing; the change can then be lost if the activity is restored.
		t.commitAllowingStateLoss();

		mDrawerLayout.closeDrawer(fl_left_frame);

	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		crrent_fragment = fragment;
	}

	//设置联系电话对话框
	public void showCallTelDialog() {

		// Shows whatever value phoneNum holds when called, which depends on whether the contact
		// callback has already run.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);// 创建
		dialog.setTitle(R.string.dialogtip);// 设置标题
		dialog.setMessage("确认拨打该电话"+phoneNum);// 设置消息文本内容
		dialog.setPositiveButton(R.string.dialok,// 创建按钮
				new DialogInterface.OnClickListener() {// 创建事件监听

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still places the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:"+phoneNum));
						startActivity(intent);
					}
				});// 设置"积极性"的按钮
		dialog.setNegativeButton(R.string.dailcancel,// 创建否定按钮
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();// 取消
					}
				}).show();// 设置"消极性"的按钮

	}

	public boolean isLogin() {
		// Reads the "isLogin" flag from the private "person_info" preferences, defaulting to
		// false.
		sp = getSharedPreferences("person_info", Context.MODE_PRIVATE);
		return sp.getBoolean("isLogin", false);
	}

	/**
	 * 获取按键的，返回键
	 */
	private long exitTime = 0;

	/**
	 * Only back-key down events with an empty back stack are handled here; everything else goes to
	 * the default dispatch. A press more than 2000 ms after exitTime shows a toast and records the
	 * time. With exitTime 10000, a press at 11500 is 1500 ms later, so it finishes the activity
	 * and kills the process.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 回退栈为空时，两秒内连按两次返回键退出程序
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				Logg.showlog("getBackStackEntryCount---"
						+ getSupportFragmentManager().getBackStackEntryCount());
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					finish();
					android.os.Process
					.killProcess(android.os.Process.myPid());
					return true;
				}
				return false;
			} else {
				return super.dispatchKeyEvent(event);
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only on the first resume, showing the loading indicator and hiding the content
		// until the menu-list callback swaps them back; isload stops later resumes from hiding the
		// content again.
		if(!isload){
			MiddleFragment.pb.setVisibility(View.VISIBLE);
			MiddleFragment.rela.setVisibility(View.GONE);
			isload=true;
		}
	}
	private boolean isload=false;
	@Override
	public void onPause(){
		super.onPause();
		// Clears the bitmap loader's memory cache whenever the activity is paused, and again in
		// onDestroy.
		UtilsTool.getInstance_FinalBitmap(this).clearMemoryCache();
	}
	@Override
	public void onDestroy() {
		UtilsTool.getInstance_FinalBitmap(this).clearMemoryCache();
		super.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A non-empty "sum" extra opens the online order fragment with the saved order-food
		// position and "count" (default 0), added to the back stack. A non-numeric sum makes
		// Double.parseDouble throw NumberFormatException.
		if(!TextUtils.isEmpty(intent.getStringExtra("sum"))){
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			MiddleFragment newsFragment=new OrderFood_Online_Fragment(Info.order_food_moudId_position, Double.parseDouble(intent.getStringExtra("sum")), intent.getIntExtra("count", 0));
			t.replace(R.id.center_frame, newsFragment);
			t.addToBackStack(null);
			t.commitAllowingStateLoss();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
			// Start and stop events are passed to PushManager under the same non-empty "api_key"
			// condition that initBaiduPush uses.
			if(!TextUtils.isEmpty(BaiDuPushUtils.getMetaValue(this.getApplication(), "api_key"))){
				PushManager.activityStarted(this);
			}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		//消息推送
		if(!TextUtils.isEmpty(BaiDuPushUtils.getMetaValue(this.getApplication(), "api_key"))){
			PushManager.activityStoped(this);
		}
	}
}
