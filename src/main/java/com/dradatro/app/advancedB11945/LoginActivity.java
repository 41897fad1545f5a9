/*
 * Login screen with left-edge swipe-back. The login button checks that the trimmed user name and
 * password are non-empty, then sends a LoginParser request. On ret "1" with a member bean, the
 * callback writes the member's fields to the "person_info" preferences, sets Info.islogin and
 * closes the screen; otherwise it shows the server message or a default text.
 * Info.mLeftAppInfoList is saved to and restored from the bundle because onCreate reads the header
 * colours from it.
 */
package com.dradatro.app.advancedB11945;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.LoginBean;
import com.dradatro.app.advancedB11945.bean.LoginListBean;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.LoginParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

/**
 * 
 * 登录界面
 * 
 */
public class LoginActivity extends SwipeBackActivity {
	private Button bt_login, bt_register;// 登录按钮/注册按钮
	private EditText et_login_name, et_login_password;// 用户名框/密码框
	private TextView tv_title;
	private MyProgressDialog myProgressDialog = null;// 加载的进度条

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under "MainBean" so a recreated activity can restore the static before onCreate
		// needs it.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// This restore comes before the colour lookup below, which reads the same static.
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
		}
		setContentView(R.layout.login);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.login_banner);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg()));
		Button backBtn = (Button) findViewById(R.id.img_left);
		Button rightBtn = (Button) findViewById(R.id.img_right);
		rightBtn.setVisibility(View.INVISIBLE);
		tv_title = (TextView) findViewById(R.id.conn_tv_title);
		tv_title.setText("登录");
		backBtn.setBackgroundResource(R.drawable.icon_64_6);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downToFinishActivity();
			}
		});
		myProgressDialog = new MyProgressDialog(LoginActivity.this,
				getString(R.string.loading));
		et_login_name = (EditText) findViewById(R.id.et_login_name);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
		bt_login = (Button) findViewById(R.id.bt_login);
		bt_login.setOnClickListener(new View.OnClickListener() {// 登录按钮监听

			@Override
			public void onClick(View v) {
				// Both fields are trimmed, so input of only spaces counts as empty. The name is
				// checked first, and only one toast shows per tap.
				String name = et_login_name.getText().toString().trim();
				String password = et_login_password.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(LoginActivity.this, "用户名不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(password)) {
					Toast.makeText(LoginActivity.this, "密码不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					LoginParser parser = new LoginParser(
							getString(R.string.app_id), name, password);
					NetTool.netWork(loginNetTaskResultInterface, parser,
							myProgressDialog, LoginActivity.this);
				}
			}
		});
		bt_register = (Button) findViewById(R.id.login_bt_register);
		bt_register.setOnClickListener(new View.OnClickListener() {// 去注册

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,
						RegisterAcitivity.class));
				scrollToUPStartActivity();
			}
		});
	}

	public NetTaskResultInterface loginNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			myProgressDialog.closeProgressDialog();
			// A null entity, as from a failed request, falls to the else branch and shows the
			// default failure text.
			LoginListBean bean = (LoginListBean) myBaseEntity;
			if (bean != null && "1".equals(bean.getRet())
					&& bean.getBean() != null) {
				// 保存登录信息
				LoginBean info = bean.getBean();
				SharedPreferences.Editor editor = getSharedPreferences(
						"person_info", MODE_PRIVATE).edit();
				// Other screens read these keys: Order_2Fragment gates submission on "isLogin",
				// and both Order_2Fragment and OrderFoodFragment send "userId". The key names must
				// stay in step with them.
				editor.putBoolean("isLogin", true);
				editor.putString("userId", info.getMemberId());
				// The display name falls back to the account user name when the member's name is
				// empty.
				editor.putString("username",
						TextUtils.isEmpty(info.getName()) ? info.getUserName()
								: info.getName());
				editor.putString("group", info.getGroup());
				editor.putString("Mobile", info.getMobile());
				editor.putString("img_touxiang", info.getMemberImg());
				editor.putString("Balance", info.getBalance());
				editor.putString("Scores", info.getScores());
				editor.putString("Sex", info.getSex());
				// commit() at the end of the chain writes all the puts above synchronously, before
				// the screen closes.
				editor.putString("Email", info.getEmail()).commit();
				Info.islogin = true;
				Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT)
						.show();
				downToFinishActivity();
			} else {
				Toast.makeText(LoginActivity.this,
						bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean
								.getMsg() : "登录失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key takes the same exit as the header button. super is skipped, so the
			// default back handling does not also run.
			downToFinishActivity();// 按下去结束
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
