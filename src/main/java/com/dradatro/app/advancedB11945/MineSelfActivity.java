/*
 * Shows the user's profile from the "person_info" preferences, lets the user edit name, email and
 * sex, and uploads a new avatar. The button label serves as the mode state. "修改资料" unlocks the
 * fields, and "确定" validates them and sends a MineSelf_InfoParser request through NetTool. On
 * success the result callback writes the values back to preferences and returns to view mode. For
 * the avatar, UpLoadPhotoActivity hands a Bitmap back through a static callback registered here;
 * the bitmap is uploaded with UserImgUploadParser and the image reference the server returns is
 * stored.
 */
package com.dradatro.app.advancedB11945;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityAddComment;
import com.dradatro.app.advancedB11945.bean.LeaveMessageSendBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.MineSelf_InfoParser;
import com.dradatro.app.advancedB11945.parser.UserImgUploadParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class MineSelfActivity extends SwipeBackActivity {

	private ImageView img_touxiagn;

	private EditText et_name;

	private TextView et_money;

	private EditText et_mail;

	private TextView et_point;

	private TextView tv_title;

	private TextView et_sex;

	private Button btn_sure;

	private String name;

	private String mail;

	private String sex;

	private SharedPreferences sp;

	private AppColorBean mAppColorBean;

	private MyProgressDialog myProgressDialog;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the shared static bean so onCreate can put it back when the activity is recreated;
		// onCreate reads the colour bean from it right away.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList); // 避免记忆机制导致bean对象为空 用serializable序列化后 可以保存;
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mine_self_info_layout);

		// The restore has to happen before getColorBean is called below, or that call would run on
		// whatever the static holds after recreation.
		if (savedInstanceState != null) {// 如果被上级activity杀死掉了 就重新赋值
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
		}

		// This preferences file supplies userId, Mobile, isLogin, username, Sex, Email, Balance,
		// Scores and img_touxiang to this screen.
		sp = getSharedPreferences("person_info", Context.MODE_PRIVATE);

		final Button img_left = (Button) findViewById(R.id.img_left);
		final Button img_right = (Button) findViewById(R.id.img_right);
		tv_title = (TextView) findViewById(R.id.conn_tv_title);
		View top = findViewById(R.id.image_title);

		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		// The top bar colour comes from the app's colour bean, converted by UtilsTool.change2RGB.
		top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));

		img_right.setVisibility(View.INVISIBLE);

		tv_title.setText("个人中心");
		img_left.setBackgroundResource(R.drawable.icon_64_6);
		img_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
		
		myProgressDialog = new MyProgressDialog(this, getString(R.string.loading));

		// initId must run before initLinstener, because the listeners are attached to the views it
		// looks up.
		initId();

		initLinstener();

	};

	private void initId() {
		img_touxiagn = (ImageView) this.findViewById(R.id.mine_self_img_touxiang);
		et_name = (EditText) this.findViewById(R.id.mine_self_et_name);
		et_money = (TextView) this.findViewById(R.id.mine_self_et_money);
		et_point = (TextView) this.findViewById(R.id.mine_self_et_point);
		et_mail = (EditText) this.findViewById(R.id.mine_self_et_email);
		et_sex = (TextView) this.findViewById(R.id.mine_self_et_sex);
		btn_sure = (Button) this.findViewById(R.id.mine_self_btn_sure);
	}

	private PopupWindow pop;

	private void initLinstener() {

		// Positions 0, 1 and 2 of this list match the branches in the popup callback below, so
		// reordering it changes which text gets written.
		final List<String> list_sex = new ArrayList<String>();

		list_sex.add("男");
		list_sex.add("女");
		list_sex.add("取消");

		// All fields start read-only. Edit mode unlocks only name, mail and sex, so balance and
		// points stay display-only.
		et_name.setEnabled(false);
		et_money.setEnabled(false);
		et_money.setEnabled(false);
		et_point.setEnabled(false);
		et_mail.setEnabled(false);
		et_sex.setEnabled(false);

		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// In edit mode the label reads "确定" and a tap submits. In view mode it reads
				// "修改资料" and a tap unlocks the fields.
				if (btn_sure.getText().toString().trim().equalsIgnoreCase("确定")) {

					// These values are kept in fields so the result callback can store exactly
					// what was sent once the server accepts it.
					name = et_name.getText().toString().trim();
					mail = et_mail.getText().toString().trim();
					sex = et_sex.getText().toString().trim();

					if (TextUtils.isEmpty(name)) {
						Toast.makeText(MineSelfActivity.this, "用户名输入不正确", Toast.LENGTH_SHORT).show();

					} else if (TextUtils.isEmpty(mail) || !UtilsTool.isEmail(mail)) {
						Toast.makeText(MineSelfActivity.this, "邮箱输入不正确", Toast.LENGTH_SHORT).show();

					} else if (TextUtils.isEmpty(sex)) {
						Toast.makeText(MineSelfActivity.this, "性别输入不正确", Toast.LENGTH_SHORT).show();

					} else {

						// The phone and user id come from preferences, and a missing key is sent
						// as an empty string.
						MineSelf_InfoParser parser = new MineSelf_InfoParser(MineSelfActivity.this.getResources().getString(R.string.app_id), sp.getString("Mobile", ""), sp.getString("userId", ""), name, sex, mail);

						// The progress dialog is passed along, and NetTaskResultInterface closes
						// it when the result arrives.
						NetTool.netWork(NetTaskResultInterface, parser, myProgressDialog, MineSelfActivity.this);

					}

				} else if (btn_sure.getText().toString().trim().equalsIgnoreCase("修改资料")) {
					et_name.setEnabled(true);
					et_sex.setEnabled(true);
					et_mail.setEnabled(true);
					tv_title.setText("修改资料");
					btn_sure.setText("确定");

				}
			}

		});

		img_touxiagn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only users whose isLogin flag is set can open the photo screen.
				if (sp.getBoolean("isLogin", false)) {
					// 现在 弹出窗口 选择拍照 还是 照相
					Intent intent = new Intent(MineSelfActivity.this, UpLoadPhotoActivity.class);
					startActivity(intent);
					MineSelfActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);

				} else {
					Toast.makeText(MineSelfActivity.this, "亲！请登录后再上传头像！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The callback is registered on each creation of this activity, and UpLoadPhotoActivity
		// calls it with the chosen image.
		UpLoadPhotoActivity.setBackCites(new UpLoadPhotoActivity.BackImg() {

			@Override
			public void back(Bitmap bit) {

				// A null bitmap is ignored. Otherwise the image is shown at once, before the
				// server confirms the upload.
				if (bit != null) {
					img_touxiagn.setImageBitmap(bit);

					UserImgUploadParser parser = new UserImgUploadParser(MineSelfActivity.this.getResources().getString(R.string.app_id), bit, sp.getString("userId", ""));

					NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog, MineSelfActivity.this);
				}
			}
		});

		et_sex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is built once, on the first tap, and then reused. Later taps toggle it
				// between shown and hidden.
				if (pop == null) {
					pop = showPop(MineSelfActivity.this, list_sex, new ParentActivity.MyDialogIntefece() {

						@Override
						public void Back(int position) {
							// Tapping the third entry (position 2) only dismisses the popup, so
							// the sex text keeps its earlier value.
							if (position == 0) {

								et_sex.setText("男");
								pop.dismiss();
							} else if (position == 1) {

								et_sex.setText("女");
								pop.dismiss();
							} else if (position == 2) {
								pop.dismiss();
							}

						}

						@Override
						public void back() {
						}
					});
					// The avatar view only supplies a window token here; Gravity.BOTTOM places the
					// popup at the bottom of the screen.
					pop.showAtLocation(img_touxiagn, Gravity.BOTTOM, 0, 0);

				} else if (pop != null && pop.isShowing()) {
					pop.dismiss();

				} else if (pop != null && !pop.isShowing()) {
					pop.showAtLocation(img_touxiagn, Gravity.BOTTOM, 0, 0);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up preference changes made while this screen was hidden.
		load();
	}

	private void load() {
		// Without a stored userId nothing is loaded, and the fields keep their current text.
		if (!TextUtils.isEmpty(sp.getString("userId", ""))) {
			UtilsTool.imageload(this, img_touxiagn, sp.getString("img_touxiang", ""));
			et_name.setText(sp.getString("username", ""));
			et_money.setText(sp.getString("Balance", ""));
			et_sex.setText(sp.getString("Sex", ""));
			et_point.setText(sp.getString("Scores", ""));
			et_mail.setText(sp.getString("Email", ""));

		}

	}

	public NetTaskResultInterface NetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {

			myProgressDialog.closeProgressDialog();
			// Ret "1" means the save worked, and "0" means it failed with a server message. Any
			// other value, or another entity type, only closes the dialog.
			if (myBaseEntity != null && myBaseEntity instanceof EntityAddComment) {

				EntityAddComment bean = (EntityAddComment) myBaseEntity;

				if (bean.getRet() != null && bean.getRet().trim().equalsIgnoreCase("1")) {
					tv_title.setText("个人中心");
					btn_sure.setText("修改资料");
					et_name.setEnabled(false);
					et_mail.setEnabled(false);
					et_sex.setEnabled(false);
					// The edits are committed first, and then load() redraws the fields from the
					// same preferences.
					SharedPreferences.Editor edi2 = sp.edit();

					edi2.putString("username", name);
					edi2.putString("Sex", sex);
					edi2.putString("Email", mail).commit();

					load();
					Toast.makeText(MineSelfActivity.this, "修改资料成功！", Toast.LENGTH_SHORT).show();

				} else if (bean.getRet() != null && bean.getRet().trim().equalsIgnoreCase("0")) {

					Toast.makeText(MineSelfActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				}

			}

		}
	};
	
	/**
	 * Handles the avatar upload result.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity entity) {

			// A null entity shows no message, but the dialog is still closed at the end.
			if (entity != null) {
				LeaveMessageSendBean bean = (LeaveMessageSendBean) entity;
				if (!TextUtils.isEmpty(bean.getRet()) && bean.getRet().trim().equalsIgnoreCase("1")) {
					// Stores the image reference returned by the server, so later load() calls
					// show the new avatar.
					sp.edit().putString("img_touxiang", bean.getMemberImg()).commit();
					if (!TextUtils.isEmpty(sp.getString("userId", ""))) {// 已经登录的情况
						UtilsTool.imageload(MineSelfActivity.this, img_touxiagn, sp.getString("img_touxiang", ""));
					}

					Toast.makeText(MineSelfActivity.this, "亲!头像上传成功！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MineSelfActivity.this, "亲!头像上传失败！", Toast.LENGTH_SHORT).show();
				}
			}
			myProgressDialog.closeProgressDialog();
		}
	};

}
