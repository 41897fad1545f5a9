/*
 * Checkout screen that shows the order total, shows or collects the stored recipient name,
 * address, postal code and phone, and passes the order on to
 * ShopManagerAccountCenterDetailActivity. The total, count, store id and app id come from the
 * saved-state bundle if there is one, and otherwise from the launching intent, while the cart list
 * is always read from the intent. Recipient values live in the "person_info" preferences, and flag
 * switches the screen between read-only text views and editable fields through the edit button
 * wired in onResume. Submitting needs all four stored values and flag true; it then deletes each
 * listed good from the cart database, starts the detail screen and finishes.
 */
package com.dradatro.shopping;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.db.ShoppingCarDBDao;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopManagerAccountCenterActivity extends SectActivity {

	private EditText buy_car_person_et;
	private EditText buy_car_address_et;
	private EditText buy_car_code_et;
	private EditText buy_car_phone_et;
	private EditText buy_car_et_remark;
	/**
	 * Carried under the key "storedid" in the bundle and in both intents.
	 */
	private String storeid;
	private Button account_center_edit;

	/**
	 * Set in onCreate and used by onTouchEvent to dismiss the keyboard.
	 */
	private InputMethodManager manager;

	private Button bt_commit;
	/**
	 * 传过来的实例,这么接到，从下单而来
	 */
	private List<ShoppingCarGood> accountCenter = new ArrayList<ShoppingCarGood>();
	/**
	 * 总价
	 */
	private String sum = "";
	/**
	 * 总个数
	 */
	private String count = "";
	private TextView account_center_all_money;

	private String app_id;

	/**
	 * 用户信息存储
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	/**
	 * 收货人
	 */
	private String str_buy_car_person_et;
	private TextView buy_car_person_tv;
	/**
	 * 收货地址
	 */
	private String str_buy_car_address_et;
	private TextView buy_car_address_tv;
	/**
	 * 邮编
	 */
	private String str_buy_car_code_et;
	private TextView buy_car_code_tv;
	/**
	 * 电话号码
	 */
	private String str_buy_car_phone_et;
	private TextView buy_car_phone_tv;
	/**
	 * 是否记录的标记
	 */
	private boolean flag = false;

	/**
	 * Starts true and onCreate runs once per instance, so the empty-name branch also sets flag.
	 */
	private boolean fistrtFlag = true;

	/**
	 * Cart database access obtained from MyApp and used only on submit to remove the ordered
	 * goods.
	 */
	private ShoppingCarDBDao dao = null;

	/**
	 * Keeps the shared app info and the four order strings so onCreate can restore them after
	 * recreation; the cart list is not stored here because onCreate rereads it from the intent.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putString("sum", sum);
		outState.putString("count", count);
		outState.putString("storedid", storeid);
		outState.putString("app_id", app_id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A bundle takes priority over the intent, so a recreated screen keeps the values it
		// saved.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			sum = savedInstanceState.getString("sum");
			count = savedInstanceState.getString("count");
			storeid = savedInstanceState.getString("storedid");
			app_id = savedInstanceState.getString("app_id");

		} else {
			// Only sum is tested; if it is missing, a toast shows, sum stays "" so the total reads
			// just "￥", and count, storeid and app_id stay null.
			if (getIntent().getStringExtra("sum") != null) {
				sum = getIntent().getStringExtra("sum"); // 总价格
				count = getIntent().getStringExtra("count"); // 总件数
				storeid = getIntent().getStringExtra("storedid");
				app_id = getIntent().getStringExtra("app_id");
			} else {
				Toast.makeText(this, "sum 是空啊", Toast.LENGTH_SHORT).show();
			}
		}
		// Info.mLeftAppInfoList must be non-null here, either restored above or set before launch.
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		setContentView(R.layout.account_center);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

		LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg()));
		dao = MyApp.getDao(this);

		account_center_all_money = (TextView) findViewById(R.id.account_center_all_money);

		buy_car_phone_et = (EditText) findViewById(R.id.buy_car_phone_et);// 电话

		buy_car_person_et = (EditText) findViewById(R.id.buy_car_person_et);// 收货人

		buy_car_address_et = (EditText) findViewById(R.id.buy_car_address_et);// 收货地址

		buy_car_code_et = (EditText) findViewById(R.id.buy_car_code_et);// 邮编

		buy_car_et_remark = (EditText) findViewById(R.id.buy_car_et_remark);// 备注信息

		bt_commit = (Button) findViewById(R.id.account_center_commit);// 提交按钮

		buy_car_person_tv = (TextView) findViewById(R.id.buy_car_person_tv);// 收货人

		buy_car_address_tv = (TextView) findViewById(R.id.buy_car_address_tv);// 收货地址

		buy_car_code_tv = (TextView) findViewById(R.id.buy_car_code_tv);// 邮编
		buy_car_phone_tv = (TextView) findViewById(R.id.buy_car_phone_tv);// 电话

		account_center_edit = (Button) findViewById(R.id.account_center_edit);

		accountCenter = null;

		sp = getSharedPreferences("person_info", MODE_PRIVATE);
		editor = sp.edit();

		/**
		 * 判断不为空，且不是第一次提交订单
		 */

		str_buy_car_person_et = sp.getString("person", "");
		// A stored value hides its EditText and shows its text view instead; whichever branches
		// run, flag ends up true after onCreate.
		if (!TextUtils.isEmpty(str_buy_car_person_et)) {
			buy_car_person_et.setVisibility(View.GONE);
			buy_car_person_tv.setVisibility(View.VISIBLE);
			buy_car_person_tv.setText(str_buy_car_person_et);
			flag = true;
		} else {
			if (fistrtFlag) {
				fistrtFlag = false;
				flag = true;
			}
		}

		str_buy_car_address_et = sp.getString("address", "");
		if (!TextUtils.isEmpty(str_buy_car_address_et)) {
			buy_car_address_et.setVisibility(View.GONE);
			buy_car_address_tv.setVisibility(View.VISIBLE);
			buy_car_address_tv.setText(str_buy_car_address_et);
			flag = true;
		}

		str_buy_car_code_et = sp.getString("code", "");
		if (!TextUtils.isEmpty(str_buy_car_code_et)) {
			buy_car_code_et.setVisibility(View.GONE);
			buy_car_code_tv.setVisibility(View.VISIBLE);
			buy_car_code_tv.setText(str_buy_car_code_et);
			flag = true;
		}

		str_buy_car_phone_et = sp.getString("phone", "");
		if (!TextUtils.isEmpty(str_buy_car_phone_et)) {
			buy_car_phone_et.setVisibility(View.GONE);
			buy_car_phone_tv.setVisibility(View.VISIBLE);
			buy_car_phone_tv.setText(str_buy_car_phone_et);
			flag = true;
		}

		// Read from the intent on both paths; it is null when the "list" extra is absent, and the
		// submit handler checks for that.
		accountCenter = (List<ShoppingCarGood>) getIntent().getSerializableExtra(
				"list");
		account_center_all_money.setText("￥" + sum);

		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		bt_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tests the stored strings, not the EditText contents, so typed but unsaved text
				// does not count; on a fresh install all four are empty and the 请输入用户资料 toast
				// shows.
				if (!(TextUtils.isEmpty(str_buy_car_person_et)
						|| TextUtils.isEmpty(str_buy_car_address_et)
						|| TextUtils.isEmpty(str_buy_car_code_et) || TextUtils
						.isEmpty(str_buy_car_phone_et))) {

					// flag is false while the fields are open for editing, so submit is refused
					// until the edit button saves them.
					if (flag) {
						if (accountCenter != null) {
							// Removes each ordered good from the cart table by its shopping id
							// before leaving.
							for (int i = 0; i < accountCenter.size(); i++) {
								dao.delete(accountCenter.get(i).getShopping_id());
							}
						}

						Intent intent = new Intent(
								ShopManagerAccountCenterActivity.this,
								ShopManagerAccountCenterDetailActivity.class);
						// The list is attached only when present; sum, count, both ids and the
						// trimmed remark are always sent.
						if (accountCenter != null) {
							intent.putExtra("list",
									(Serializable) accountCenter);
						}
						intent.putExtra("sum", sum);
						intent.putExtra("count", count);
						intent.putExtra("storedid", storeid);
						intent.putExtra("app_id", app_id);
						intent.putExtra("Remark", buy_car_et_remark.getText()
								.toString().trim());
						startActivity(intent);

						scrollToYOUStartActivity();
						// Finishing removes this screen from the back stack, so going back from
						// the detail screen does not return here.
						finish();
					} else
						Toast.makeText(ShopManagerAccountCenterActivity.this,
								"请保存用户资料", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ShopManagerAccountCenterActivity.this,
							"请输入用户资料", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/*
	 * 解决软键盘一直点不掉的问题
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 // Activity.onTouchEvent only receives touches that no view consumed, so pressing on empty
		 // space hides the keyboard of the focused view.
		 if(event.getAction()==MotionEvent.ACTION_DOWN){ 
			 if (getCurrentFocus()!=null
						&&getCurrentFocus().getWindowToken()!=null) {
			manager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			 }
		 } 
		return super.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		// Records each resume time under "time" in the same preferences, formatted in the default
		// time zone; commit writes synchronously.
		SimpleDateFormat dateformat1 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String currentTime = dateformat1.format(new Date());
		/* 把当前时间也保存下来 */
		editor.putString("time", currentTime);
		editor.commit();

		// Set again on every resume; setOnClickListener replaces the earlier listener, so only one
		// is active.
		account_center_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*
				 * flag 为true 做编辑 flag为false 的时候肯定是保存的状态
				 */
				if (flag) {
					// Opens all four editors filled with the last stored values; flag false and
					// the 保存 label mean the next tap validates and saves.
					buy_car_person_et.setVisibility(View.VISIBLE);
					buy_car_person_tv.setVisibility(View.GONE);
					buy_car_person_et.setText(str_buy_car_person_et);

					buy_car_address_tv.setVisibility(View.GONE);
					buy_car_address_et.setVisibility(View.VISIBLE);
					buy_car_address_et.setText(str_buy_car_address_et);

					buy_car_code_tv.setVisibility(View.GONE);
					buy_car_code_et.setVisibility(View.VISIBLE);
					buy_car_code_et.setText(str_buy_car_code_et);

					buy_car_phone_tv.setVisibility(View.GONE);
					buy_car_phone_et.setVisibility(View.VISIBLE);
					buy_car_phone_et.setText(str_buy_car_phone_et);

					flag = false;

					account_center_edit.setText("保存");

				} else {

					// 获取输入的收货人
					str_buy_car_person_et = buy_car_person_et.getText()
							.toString().trim();
					// 获取输入的地址
					str_buy_car_address_et = buy_car_address_et.getText()
							.toString().trim();

					// Values are trimmed, so surrounding spaces neither fail the patterns nor get
					// stored.
					str_buy_car_code_et = buy_car_code_et.getText().toString()
							.trim();

					str_buy_car_phone_et = buy_car_phone_et.getText()
							.toString().trim();
					/**
					 * 四个数据的判断，
					 */
					if (str_buy_car_person_et.equals("")
							|| !str_buy_car_person_et
									.matches("[0-9a-zA-Z\u4e00-\u9fa5]{1,}")) {

						// Checks run in order and stop at the first failure, which only shows a
						// toast and saves nothing; the name must be one or more ASCII letters,
						// digits or CJK ideographs U+4E00 to U+9FA5, so "ab c" fails on the space.
						Toast.makeText(ShopManagerAccountCenterActivity.this,
								"收货人只能是数字,字母,下划线或汉字", Toast.LENGTH_SHORT).show();
					} else if (str_buy_car_address_et.equals("")
							|| !str_buy_car_address_et
									.matches("[0-9a-zA-Z\u4e00-\u9fa5]{1,}")) {
						// The address follows the same character rule, so a comma or hyphen is
						// rejected.
						Toast.makeText(ShopManagerAccountCenterActivity.this,
								"收货地址只能是数字,字母,下划线或汉字", Toast.LENGTH_SHORT)
								.show();

					} else if (str_buy_car_code_et.equals("")
							|| !str_buy_car_code_et.matches("[0-9]{3,16}")) {
						// The postal code must be 3 to 16 ASCII digits: "100000" passes, "12"
						// fails.
						Toast.makeText(ShopManagerAccountCenterActivity.this,
								"邮编由3到16位数字或字母组成", Toast.LENGTH_SHORT).show();

					} else if (str_buy_car_phone_et.equals("")
							|| !str_buy_car_phone_et.matches("[0-9]{11}")) {
						// The phone must be exactly 11 digits, so a 10-digit entry fails.
						Toast.makeText(ShopManagerAccountCenterActivity.this,
								"手机号码由11位数字组成", Toast.LENGTH_SHORT).show();

					} else {

						// All four passed, so they are written together and become the values the
						// submit check reads.
						editor.putString("person", str_buy_car_person_et);
						editor.putString("address", str_buy_car_address_et);
						editor.putString("code", str_buy_car_code_et);
						editor.putString("phone", str_buy_car_phone_et);
						editor.commit();

						buy_car_person_et.setVisibility(View.GONE);
						buy_car_person_tv.setVisibility(View.VISIBLE);
						buy_car_person_tv.setText(str_buy_car_person_et);

						buy_car_address_et.setVisibility(View.GONE);
						buy_car_address_tv.setVisibility(View.VISIBLE);
						buy_car_address_tv.setText(str_buy_car_address_et);

						buy_car_code_et.setVisibility(View.GONE);
						buy_car_code_tv.setVisibility(View.VISIBLE);
						buy_car_code_tv.setText(str_buy_car_code_et);

						buy_car_phone_et.setVisibility(View.GONE);
						buy_car_phone_tv.setVisibility(View.VISIBLE);
						buy_car_phone_tv.setText(str_buy_car_phone_et);

						// Back to read-only display; flag true lets submit proceed and makes the
						// next edit tap reopen the fields.
						account_center_edit.setText("编辑");
						flag = true;
					}
				}

			}
		});

		super.onResume();
	}

	/**
	 * Header callback: titles the screen 结算中心, removes the right button from the layout with GONE,
	 * hides right_2 while keeping its space, and sets the back icon.
	 */
	@Override
	protected void initialHeader(Button back, TextView title, Button right,
			Button right_2) {
		super.initialHeader(back, title, right, right_2);
		title.setText("结算中心");
		right.setVisibility(View.GONE);
		right_2.setVisibility(View.INVISIBLE);
		back.setBackgroundResource(R.drawable.icon_64_6);
	}
}
