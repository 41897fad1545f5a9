/*
 * Shows a swipe-back "more" screen: a header for the signed-in user and a list of menu entries
 * copied from the global Info.mLeftAppInfoList, skipping its first SlidingActivity_2.tabCount
 * items. Tapping a row makes the SlidingActivity_2 instance switch to the matching fragment and
 * closes this screen. Login state and user details are read from and written to the "person_info"
 * shared preferences. The header opens either LoginActivity or a logout/profile/cancel popup, and
 * the avatar opens UpLoadPhotoActivity. The bitmap it sends back is uploaded through NetTool, and
 * newsNetTaskResultInterface stores and shows the returned image.
 */
package com.dradatro.app.advancedB11945;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeaveMessageSendBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoBean;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.UserImgUploadParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainMoreActivity extends SwipeBackActivity {
	public ListView right_lv;

	private RightAdapter adapter = null;
	private SharedPreferences sp;
	private PopupWindow pop;
	private AssetManager assetManager;
	private RelativeLayout right;
	private List<LeftAppInfoBean> rightList;
	private MyProgressDialog myProgressDialog;
	private LinearLayout rl_login;
	/**
	 * These are static, so each new instance's onCreate overwrites them with its own views.
	 */
	public static TextView mine_img_top;
	public static TextView mine_tv_ph;
	public static TextView mine_tv_name;
	private AppColorBean mAppColorBean;
	private ImageView img_top;
	private ImageView divide_main;
	private int leftTextColor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.right_sx);
		SwipeBackLayout	mSwipeBackLayout = getSwipeBackLayout();
		// 设置滑动方向，可设置EDGE_LEFT, EDGE_RIGHT, EDGE_ALL, EDGE_BOTTOM
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		myProgressDialog = new MyProgressDialog(this,getString(R.string.loading));
		sp = getSharedPreferences("person_info", MODE_PRIVATE);
		right = (RelativeLayout) findViewById(R.id.right);
		divide_main = (ImageView) findViewById(R.id.divide_main);
		right_lv = (ListView) findViewById(R.id.right_lv_sx);
		//我的界面
		mine_tv_ph = (TextView) findViewById(R.id.mine_tv_ph);
		img_top = (ImageView) findViewById(R.id.mine_img_top);
		mine_tv_name = (TextView) findViewById(R.id.mine_tv_name);
		rl_login = (LinearLayout) findViewById(R.id.rl_login);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
				);
		right_lv.setLayoutParams(params);
		Button backBtn = (Button) findViewById(R.id.img_left);
		Button btn_right = (Button) findViewById(R.id.img_right);
		TextView tv_title = (TextView) findViewById(R.id.conn_tv_title);
		View  top = findViewById(R.id.image_title);
		 // Info.mLeftAppInfoList must already be loaded when this screen opens, since its colour
		 // bean sets the title bar colour here.
		 mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		//顶部字体及背景颜色
		top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		btn_right.setVisibility(View.INVISIBLE);
		tv_title.setText("更多");
		backBtn.setBackgroundResource(R.drawable.icon_64_6);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				scrollToFinishActivity();
			}
		});
	   // Back(w) below treats w as a position in this list: 0 logs out, 1 opens MineSelfActivity,
	   // 2 only closes the popup.
	   final List<String> list = new ArrayList<String>();
	   list.add("注销登录");
	   list.add("完善资料");
	   list.add("取消");
		rl_login.setOnClickListener(new View.OnClickListener() {
			
			

			@Override
			public void onClick(View v) {
				// Only a signed-in user gets the popup; anyone else is sent to LoginActivity.
				if(sp.getBoolean("isLogin", false))
				{
					// The popup is built once, on the first click while signed in, and reused;
					// later clicks toggle it between shown and dismissed.
					if (pop == null) {
						pop = showPop(MainMoreActivity.this,list ,new ParentActivity.MyDialogIntefece() {
							
							@Override
							public void back() {
							
								
							}

							@Override
							public void Back(int w) {
								// Logout branch: the header is briefly filled from preferences,
								// then the login keys are cleared and the header is reset to its
								// signed-out placeholders.
								if (w == 0) {
									pop.dismiss();
									if (!TextUtils.isEmpty(sp.getString("userId", ""))) {
										mine_tv_name.setText(sp.getString("group", ""));
										mine_tv_ph.setText(sp.getString("username", ""));
										UtilsTool.imageload(MainMoreActivity.this, img_top, sp.getString("img_touxiang", ""));
										// 获取图片
									}
									// Emptying userId is what stops onResume from refilling the
									// header afterwards; img_touxiang and Mobile are left in
									// preferences.
									SharedPreferences.Editor editor = sp.edit();
									editor.putBoolean("isLogin", false);
									editor.putString("userId", "");
									editor.putString("username", "");
									editor.putString("group", "").commit();		
									mine_tv_name.setText("登录后,可查看消息/评论/订单/购物车...");
									mine_tv_ph.setText("点我登录");
									img_top.setImageResource(R.drawable.conn_touxiang);
									pop.dismiss();
								}
								else if(w==1)
								{	pop.dismiss();
									Intent inent = new Intent( MainMoreActivity.this,MineSelfActivity.class);
									MainMoreActivity.this.startActivity(inent);
									MainMoreActivity.this.overridePendingTransition(R.anim.right_in_translate,R.anim.right_out_translate);
								}
								else if(w==2)
								{
									pop.dismiss();
								}
								
							}
						});
					
					
						pop.showAtLocation(img_top, Gravity.BOTTOM, 0, 0);
					}

					else {
						if (pop != null && pop.isShowing()) {
							pop.dismiss();
						}
						else if (pop != null && pop.isShowing() == false) {
							pop.showAtLocation(img_top, Gravity.BOTTOM, 0, 0);
						}
					}
				}
				else
				{
					Intent intent = new Intent(MainMoreActivity.this, LoginActivity.class);
					MainMoreActivity.this.startActivity(intent);
				}

			}           
		});
		// 头像
		img_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Avatar upload is offered only while isLogin is true; otherwise a toast asks the
				// user to sign in.
				Boolean vBoolean=sp.getBoolean("isLogin", false);
				if (vBoolean) {
					Intent intent = new Intent(MainMoreActivity.this,
							UpLoadPhotoActivity.class);
					MainMoreActivity.this.startActivity(intent);
					MainMoreActivity.this.overridePendingTransition(
							R.anim.slide_up_in, R.anim.slide_down_out);
				} else {
					Toast.makeText(MainMoreActivity.this, "亲！请登录后再上传头像！",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		assetManager = getAssets();

		// If the global info or its list is missing, no adapter is set and the list stays empty.
		if (Info.mLeftAppInfoList != null
				&& Info.mLeftAppInfoList.getList() != null) {
			mAppColorBean = Info.mLeftAppInfoList.getColorBean();
			// 左边背景颜色
			int left_bg = UtilsTool.change2RGB(mAppColorBean.getLeft_bg());
			right.setBackgroundColor(left_bg); 
			rightList = new ArrayList<LeftAppInfoBean>();
			// Copies entries from index tabCount onward; with tabCount 4 and 10 entries, items 4
			// to 9 become rows 0 to 5.
			for (int i = SlidingActivity_2.tabCount; i < Info.mLeftAppInfoList
					.getList().size(); i++) {
				rightList.add(Info.mLeftAppInfoList.getList().get(i));
			}
			getAdapter(rightList);
		}
		// Registers a static callback on UpLoadPhotoActivity; a non-null bitmap is shown at once,
		// then uploaded with the app_id string and the stored userId.
		UpLoadPhotoActivity.setBackCites(new UpLoadPhotoActivity.BackImg() {

			@Override
			public void back(Bitmap bit) {
				if (bit != null) {
					img_top.setImageBitmap(bit);
					UserImgUploadParser UserImgUploadParser = new UserImgUploadParser(
							getResources().getString(R.string.app_id), bit,
							sp.getString("userId", ""));
					// myProgressDialog is handed to NetTool and is closed in
					// newsNetTaskResultInterface once the result arrives.
					NetTool.netWork(newsNetTaskResultInterface, UserImgUploadParser,
							myProgressDialog, MainMoreActivity.this);
				}
			}
		});
	}

	/**
	 * Sets the divider colour and binds a new RightAdapter, which reads the rightList field, then
	 * wires row clicks.
	 */
	public RightAdapter getAdapter(List<LeftAppInfoBean> list) {
		divide_main.setBackgroundColor(UtilsTool.change2RGB(Info.mLeftAppInfoList
				.getColorBean().getRight_line()));
		adapter = new RightAdapter();
		right_lv.setAdapter(adapter);
		right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// 基础信息点击
				SlidingActivity_2.getInstance().changeFragment(SlidingActivity_2.tabCount+pos);
				MainMoreActivity.this.finish();
			}
		});
		return adapter;

	}

	/**
	 * 上传图片返回接口
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A null result skips the toasts, but the progress dialog is still closed below.
			if (myBaseEntity != null) {
				LeaveMessageSendBean info = (LeaveMessageSendBean) myBaseEntity;
				   // Success means ret, trimmed, equals "1" ignoring case; the returned member
				   // image URL is saved to img_touxiang before reloading the avatar.
				   if (!TextUtils.isEmpty(info.getRet())&&info.getRet().trim().equalsIgnoreCase("1")) {
			 //更换头像成功
					   sp.edit().putString("img_touxiang", info.getMemberImg()).commit();
					   Toast.makeText(MainMoreActivity.this, "亲!头像上传成功！", Toast.LENGTH_SHORT).show();
					   UtilsTool.imageload(MainMoreActivity.this, img_top, sp.getString("img_touxiang", ""));
				}
				   else {
					   Toast.makeText(MainMoreActivity.this, "亲!头像上传失败！", Toast.LENGTH_SHORT).show();
				}
				
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	/**
	 * 右边适配
	 */
	class RightAdapter extends BaseAdapter {
		private View line;
		private ImageView img;
		private TextView title;

		@Override
		public int getCount() {
			// Returns zero rows when rightList was never built.
			return rightList != null ? rightList.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return title;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			// A fresh row is inflated on every call and the recycled view is not reused; line, img
			// and title end up holding the most recently built row.
			view = View
					.inflate(MainMoreActivity.this, R.layout.left_listview_item, null);
			line = view.findViewById(R.id.divide);
			img = (ImageView) view.findViewById(R.id.img);
			title = (TextView) view.findViewById(R.id.title);
			view.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getLeft_bg()));
			line.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getLeft_line()));
			title.setText(rightList.get(position).getMenuName());
			// With no remote image URL, the icon is read from the assets folder "images/" plus the
			// entry's icon name; any open or decode failure is caught and printed, leaving the row
			// without an icon.
			if (TextUtils.isEmpty(rightList.get(position).getImage())) {
				try {
					InputStream is = assetManager.open("images/"
							+ rightList.get(position).getIcon());
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
					img.setBackgroundDrawable(bmpDraw);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A non-empty image value is loaded as a remote image instead of from assets.
				UtilsTool.imageload(MainMoreActivity.this, img,
						rightList.get(position).getImage());
			}
			title.setTextColor(UtilsTool.change2RGB(mAppColorBean.getLeft_text()));
			// This is the same divide view as line, so its colour is set twice and the right_line
			// colour is the one that stays.
			View divider = view.findViewById(R.id.divide);
			divider.setBackgroundColor(UtilsTool.change2RGB(Info.mLeftAppInfoList
					.getColorBean().getRight_line()));
			return view;
		}
	}

	@Override
	public void onResume() {
		// On each return to the screen, a non-empty userId refills the header: avatar from
		// img_touxiang, name text from group and phone text from the Mobile key.
		if (!TextUtils.isEmpty(sp.getString("userId", ""))) {
			UtilsTool.imageload(MainMoreActivity.this, img_top, sp.getString("img_touxiang", ""));
			mine_tv_name.setText(sp.getString("group", ""));
			mine_tv_ph.setText(sp.getString("Mobile", ""));
		}
		super.onResume();
	}
}
