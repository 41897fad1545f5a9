/*
 * Runs the checkout screen: it shows the order total and the recipient's name, address, postal
 * code and phone, and submits the order. Recipient details are stored in the "person_info"
 * SharedPreferences; each field appears as a read-only TextView when a value is stored, or as an
 * EditText when it is not. The edit button switches between viewing and editing and saves valid
 * input. The commit button needs all four values and the saved state, then removes the bought
 * items from the cart database and forwards everything to AccountCenterDetailActivity. The flag
 * field and the str_ fields are shared by both listeners, and onCreate must run before onResume
 * because it sets up the views and the preferences editor.
 */
package com.dradatro.app.shopping.productpay;

import android.content.Context;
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
import com.dradatro.shopping.MyApp;
import com.dradatro.shopping.SectActivity;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.db.ShoppingCarDBDao;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class AccountCenterActivity extends SectActivity {
	private TextView account_center_all_money;// 结算中心里的“总金额”中地TextView
	private EditText buy_car_phone_et;// 收货人联系方式
	private EditText buy_car_person_et;// 收货人名称
	private EditText buy_car_address_et;// 收货地址
	private EditText buy_car_code_et;// 邮政编码
	private Button bt_commit;// 结算中心     保存至 发送---》的按钮
	private EditText buy_car_et_remark;// 用户订单，留言板

	
	/** 用于保存数据 */
	private SharedPreferences sp;
	/**
	 * Created once in onCreate from sp and reused by onResume and by the save handler, so each
	 * commit() writes through the same editor.
	 */
	private SharedPreferences.Editor editor;
	
	/** 从购物车activity传入的数据,购买的商品信息 */
	private List<ShoppingCarGood> accountCenter = new ArrayList<ShoppingCarGood>();// 购买的商品列表
	private String sum = "";// 总金额
	private String companyid;
	private String count = "";//总数量
	
	/** 不可编辑状态 */
	private TextView buy_car_person_tv ;//购买人名称
	private TextView buy_car_address_tv ;//购买人地址
	private TextView buy_car_code_tv ;//购买人邮编
	private TextView buy_car_phone_tv ;//购买人电话 
	private InputMethodManager manager ;//键盘
	
	/**
	 * True means the stored details are shown read-only and may be submitted. False means the
	 * EditTexts are open, and the commit button refuses with a "save first" toast.
	 */
	private boolean flag = false ; //用户资料是否处于已保存状态
	private Button account_center_edit ;
	/**
	 * These four hold the last values loaded from preferences or read by the save handler. The
	 * commit button checks them, not the EditTexts.
	 */
	private String str_buy_car_person_et ;//收货人
	private String str_buy_car_address_et ;//收货地址
	private String str_buy_car_code_et ;//邮政编码
	private String str_buy_car_phone_et ;//收货人手机
	/**
	 * Set to false on the first onCreate pass where no name is stored, so an empty profile still
	 * starts with flag true.
	 */
	private boolean fistrtFlag = true ;	
	
	private ShoppingCarDBDao dao = null ;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Info.mLeftAppInfoList is static shared state that onCreate needs for the header colour,
		// so it is saved here with the totals and restored from the bundle when the activity is
		// recreated.
		outState.putSerializable("MainBean",Info.mLeftAppInfoList);
		// 保存界面
		outState.putString("sum", sum);
		outState.putString("count", count);
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation, sum and count come from the bundle. The cart list and companyid are
		// always read from the launching intent.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			sum = savedInstanceState.getString("sum");
			count = savedInstanceState.getString("count");
		} else {
			if (getIntent().getStringExtra("sum") != null) {
				sum = getIntent().getStringExtra("sum");
				count = getIntent().getStringExtra("count");
			} else {
				Toast.makeText(AccountCenterActivity.this, "sum 是空啊",
						Toast.LENGTH_SHORT).show();
			}
		}
		// Forwarded to the detail screen as the "companyid" extra.
		companyid = getIntent().getStringExtra("companyid");//获取商店公司ID
		// Info.mLeftAppInfoList is dereferenced here, so it must be set, either by earlier screens
		// or by the restore above.
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		setContentView(R.layout.account_center);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		// 从左边缘滑动返回
		mSwipeBackLayout.setEdgeTrackingEnabled(1);
		
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg()));
		
		dao = MyApp.getDao(AccountCenterActivity.this);
		
		
		
		account_center_all_money = (TextView) findViewById(R.id.account_center_all_money);
		buy_car_phone_et = (EditText) findViewById(R.id.buy_car_phone_et);
		buy_car_person_et = (EditText) findViewById(R.id.buy_car_person_et);
		buy_car_address_et = (EditText) findViewById(R.id.buy_car_address_et);
		buy_car_code_et = (EditText) findViewById(R.id.buy_car_code_et);
		buy_car_et_remark = (EditText) findViewById(R.id.buy_car_et_remark);
		bt_commit = (Button) findViewById(R.id.account_center_commit);
		buy_car_person_tv = (TextView) findViewById(R.id.buy_car_person_tv);
		buy_car_address_tv = (TextView) findViewById(R.id.buy_car_address_tv);
		buy_car_code_tv = (TextView) findViewById(R.id.buy_car_code_tv);
		buy_car_phone_tv = (TextView) findViewById(R.id.buy_car_phone_tv);
		account_center_edit = (Button) findViewById(R.id.account_center_edit);
		
		accountCenter =null ;//初始化
		
		sp = getSharedPreferences("person_info", MODE_PRIVATE);
		editor = sp.edit();
		
		// Each of the four keys follows the same pattern: a non-empty stored value hides the
		// EditText, shows it in the TextView and sets flag. Any empty key leaves its EditText
		// visible.
		str_buy_car_person_et = sp.getString("person", "");
		if (!TextUtils.isEmpty(str_buy_car_person_et)){
			
			buy_car_person_et.setVisibility(View.GONE);
			buy_car_person_tv.setVisibility(View.VISIBLE);
			buy_car_person_tv.setText(str_buy_car_person_et);
			
			flag = true ;
		}else if (fistrtFlag) {
			fistrtFlag = false ;
			flag = true ;
		}
		
		str_buy_car_address_et = sp.getString("address", "");
		if (!TextUtils.isEmpty(str_buy_car_address_et)){
			
			buy_car_address_et.setVisibility(View.GONE);
			buy_car_address_tv.setVisibility(View.VISIBLE);
			buy_car_address_tv.setText(str_buy_car_address_et);
			
			flag = true ;
		}
		
		str_buy_car_code_et = sp.getString("code", "");
		if (!TextUtils.isEmpty(str_buy_car_code_et)){
			
			buy_car_code_et.setVisibility(View.GONE);
			buy_car_code_tv.setVisibility(View.VISIBLE);
			buy_car_code_tv.setText(str_buy_car_code_et);
			
			flag = true ;
		}
		
		str_buy_car_phone_et = sp.getString("phone", "");
		if (!TextUtils.isEmpty(str_buy_car_phone_et)){
			
			buy_car_phone_et.setVisibility(View.GONE);
			buy_car_phone_tv.setVisibility(View.VISIBLE);
			buy_car_phone_tv.setText(str_buy_car_phone_et);
			
			flag = true ;
		}
	   
		// An unchecked cast of the "list" extra. It may be null when the launcher sent no list,
		// and every later use checks for that.
		accountCenter = (List<ShoppingCarGood>)getIntent().getSerializableExtra("list");
		// The total is shown exactly as received, prefixed with the yuan sign; for example, sum
		// "35.5" displays as "￥35.5".
		account_center_all_money.setText("￥" + sum);
		
		//键盘
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// 提交订单
		bt_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//用户资料完整才能提交
				if (!TextUtils.isEmpty(str_buy_car_person_et) && !TextUtils.isEmpty(str_buy_car_address_et)&&
						!TextUtils.isEmpty(str_buy_car_code_et) && !TextUtils.isEmpty(str_buy_car_phone_et)) {
					
					// The str_ fields are set by the save handler before validation, so after a
					// failed save they can be non-empty while flag is false. This check blocks
					// submitting those unvalidated values.
					if (!flag){
						
						Toast.makeText(AccountCenterActivity.this, "请保存用户资料", Toast.LENGTH_SHORT).show();
						return ;
					}
					
					//从购物车数据库删除已结算的商品
				if (accountCenter != null) {
					// Deletes each purchased row by its shopping id before leaving, so the cart no
					// longer holds items that were just checked out.
					for (int i = 0; i < accountCenter.size(); i++) {
						dao.delete(accountCenter.get(i).getShopping_id());
					}
				}
					
					Intent intent = new Intent(AccountCenterActivity.this,AccountCenterDetailActivity.class);
					if (accountCenter != null) {
						intent.putExtra("list", (Serializable) accountCenter);	
					}
					intent.putExtra("companyid", companyid);// 企业ID
					intent.putExtra("sum", sum);//合计
					intent.putExtra("count", count);//商品数量
					// The remark is trimmed and sent even when empty; it is never stored in
					// preferences.
					intent.putExtra("Remark", buy_car_et_remark.getText().toString().trim());
					startActivity(intent);
					scrollToYOUStartActivity();
					// Finishing removes the checkout screen from the back stack, so Back from the
					// detail screen does not return here.
					finish();

				} else {
					Toast.makeText(AccountCenterActivity.this, "请输入用户资料",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//隐藏键盘
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// This method only receives touches that no child view consumed, so tapping blank
			// space hides the keyboard of the focused field, and touches on the fields themselves
			// do not.
			if (AccountCenterActivity.this.getCurrentFocus() != null) {
				if (AccountCenterActivity.this.getCurrentFocus()
						.getWindowToken() != null) {
					manager.hideSoftInputFromWindow(
							AccountCenterActivity.this.getCurrentFocus()
									.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Each resume stamps the current time, formatted like "yyyy-MM-dd HH:mm:ss", under "time" in
	 * the same preferences, and reinstalls the edit listener, replacing the previous one.
	 */
	@Override
	protected void onResume() {
		//添加时间
		SimpleDateFormat dateformat1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTime = dateformat1.format(new Date());
		editor.putString("time", currentTime);
		editor.commit();

		/**
		 * 编辑/保存用户资料事件.
		 */
		account_center_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opening edit mode fills each EditText from the str_ values, so text that was
				// typed but not saved is replaced by the last loaded or read values.
				if (flag) {//编辑状态(将其变为保存状态)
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
					
					flag = false ;
					account_center_edit.setText("保存");
					
					return ;
				}
				
				
				// 保存数据
				str_buy_car_person_et = buy_car_person_et.getText().toString().trim();
				str_buy_car_address_et = buy_car_address_et.getText().toString().trim();
				str_buy_car_code_et = buy_car_code_et.getText().toString().trim();
				str_buy_car_phone_et = buy_car_phone_et.getText().toString().trim();

				//判断数据是否合法
				if (!str_buy_car_person_et.equals("") && str_buy_car_person_et.matches("[0-9a-zA-Z\u4e00-\u9fa5]{1,}")) {
					
					if (!str_buy_car_address_et.equals("")&&str_buy_car_address_et.matches("[0-9a-zA-Z\u4e00-\u9fa5]{1,}")) {
						// The postal code must be 3 to 16 digits, so "100000" passes and "12"
						// fails. The phone must be exactly 11 digits. The first failing check
						// shows its toast and stops the rest, and nothing is written to
						// preferences.
						if (!str_buy_car_code_et.equals("")&&str_buy_car_code_et.matches("[0-9]{3,16}")) {
							if (!str_buy_car_phone_et.equals("")&&str_buy_car_phone_et.matches("[0-9]{11}")) {
								editor.putString("person", str_buy_car_person_et);
								editor.putString("address", str_buy_car_address_et);
								editor.putString("code", str_buy_car_code_et);
								editor.putString("phone", str_buy_car_phone_et);
								// The four keys are written only when all checks pass, and
								// commit() writes them before the views switch back to read-only.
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
								
								account_center_edit.setText("编辑");
								
								// Going back to the saved state is what lets the commit button
								// submit.
								flag = true;
							}else {
								Toast.makeText(AccountCenterActivity.this, "手机号码由11位数字组成", Toast.LENGTH_SHORT).show();
							}
							
						}else {
							Toast.makeText(AccountCenterActivity.this, "邮编由3到16位数字或字母组成", Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(AccountCenterActivity.this, "收货地址只能是数字,字母,下划线或汉字", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(AccountCenterActivity.this, "收货人只能是数字,字母,下划线或汉字", Toast.LENGTH_SHORT).show();
				
				}
				
			}
		});
		// The superclass onResume runs after the listener is set up; the order makes no difference
		// here because both calls are on the main thread.
		super.onResume();
	}
	
	@Override
	protected void initialHeader(Button back, TextView title, Button right,
			Button right_2) {
		super.initialHeader(back, title, right, right_2);
		title.setText("结算中心");
		// The first right button is GONE and frees its space, while right_2 is INVISIBLE and keeps
		// its place in the header layout.
		right.setVisibility(View.GONE);
		right_2.setVisibility(View.INVISIBLE);
		back.setBackgroundResource(R.drawable.icon_64_6);
	}
	
}
