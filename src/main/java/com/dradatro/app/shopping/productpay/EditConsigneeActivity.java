/*
 * Lets the user add a new consignee or edit an existing one, then submits it to the server. Hints
 * are filled from the Intent extras. Focusing the address field opens CitiesActivity to pick a
 * province and city. Save checks the input and sends it through EditConsigneeParser and NetTool. A
 * consigneeId extra switches to edit mode, where blank fields fall back to the values passed in.
 * Without one, every field must be filled. When the response arrives, its "msg" is shown in a
 * toast and the screen closes.
 */
package com.dradatro.app.shopping.productpay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.CitiesActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.EditConsigneeParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import org.json.JSONObject;

/**
 * 编辑收货人
 */
public class EditConsigneeActivity extends SwipeBackActivity implements View.OnClickListener {

	/**
	 * Opened in initView as "person_info". The userId for the request is read from it only at
	 * submit time.
	 */
	private SharedPreferences sp;
	private TextView tv_save;

	private EditText et_name, et_phone, et_address, et_area;
	/**
	 * province and city are kept apart from str_address because the request sends them as separate
	 * fields. str_address itself is only checked for being empty.
	 */
	private String str_name, str_phone, str_address, str_area, province, city, consigneeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editconsignee);
		initView();
		tv_save.setOnClickListener(this);
		// 获得焦点时打开省市选择
		et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// This request is sent with code 1000, but onActivityResult looks only at the
				// result code, not this request code.
				if (hasFocus) {
					Intent intent = new Intent(EditConsigneeActivity.this, CitiesActivity.class);
					startActivityForResult(intent, 1000);
				}

			}
		});
	}

	private void initView() {
		/** 顶部适应不同app .安卓色调 */

		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));

		TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
		TextView top_title = (TextView) findViewById(R.id.img_title);
		top_title.setText("编辑收货人信息");

		btnBack.setBackgroundResource(R.drawable.icon_64_6);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
		sp = getSharedPreferences("person_info", MODE_PRIVATE);
		tv_save = (TextView) findViewById(R.id.tv_save);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_address = (EditText) findViewById(R.id.et_address);
		et_area = (EditText) findViewById(R.id.et_area);
		// 有consigneeId时为编辑已有收货人，否则为新增
		if (this.getIntent().getStringExtra("consigneeId") != null) {
			consigneeId = this.getIntent().getStringExtra("consigneeId");
		} else {
			consigneeId = "";
		}
		// Existing values are set as hints, not text. An untouched field therefore reads as empty,
		// and onClick swaps in the original extra.
		if(this.getIntent().getStringExtra("name") != null){
			et_name.setHint(this.getIntent().getStringExtra("name"));
		} else {
			et_name.setHint("收件人的真实姓名");
		}
		if(this.getIntent().getStringExtra("phone") != null){
			et_phone.setHint(this.getIntent().getStringExtra("phone"));
		} else {
			et_phone.setHint("收件人的手机号码");
		}
		// For example, province "广东" and city "深圳" give the hint "广东省深圳市".
		if(this.getIntent().getStringExtra("province") != null && this.getIntent().getStringExtra("city") != null){
			et_address.setHint(this.getIntent().getStringExtra("province") + "省" + this.getIntent().getStringExtra("city") + "市");
		} else {
			et_address.setHint("收件人的省市信息");
		}
		// Whether the address hint is used depends on consigneeId, not on the address extra. So in
		// edit mode the hint is whatever "address" holds.
		if(this.getIntent().getStringExtra("consigneeId") != null) {
			et_area.setHint(this.getIntent().getStringExtra("address"));
		} else {
			et_area.setHint("收件人的详细地址(街道号/小区名/门牌号)");
		}
	}

	/**
	 * 提交收货人信息
	 */
	private void getEditConsignee() {
		String userId = sp.getString("userId", "");
		final MyProgressDialog dialog = new MyProgressDialog(EditConsigneeActivity.this, "正在加载...");
		// Reads the str_* fields that onClick has just filled, so it must only be called from
		// there. province and city come from onActivityResult or from the edit-mode fallback.
		final EditConsigneeParser parser = new EditConsigneeParser(userId, consigneeId, str_name, str_phone, province, city, str_area);
		NetTool.netWork(new NetTaskResultInterface() {

			@Override
			public void netTaskResultInterface(BaseEntity myBaseEntity) {
				// The response body is taken from the parser, not from myBaseEntity.
				String result = parser.getResult();
				System.err.println(result);
				// 保存成功跳转
				try {
					// If the result is not JSON or has no "msg", the exception is caught and the
					// screen stays open. The dialog is closed in both cases.
					JSONObject jsonObj = new JSONObject(result);
					Toast.makeText(EditConsigneeActivity.this, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show();
					EditConsigneeActivity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();

				}
				dialog.closeProgressDialog();
			}
		}, parser, dialog, EditConsigneeActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			str_name = et_name.getText().toString().trim();
			str_phone = et_phone.getText().toString().trim();
			str_address = et_address.getText().toString().trim();
			str_area = et_area.getText().toString().trim();
			// Add mode: all four trimmed fields must be non-empty before anything is sent.
			if (consigneeId.equals("")) {
				if (str_name.equals("") || str_phone.equals("") || str_address.equals("") || str_area.equals("")) {
					Toast.makeText(EditConsigneeActivity.this, "有填写信息为空，请仔细检查后继续操作。", Toast.LENGTH_SHORT).show();
				} else {
					getEditConsignee();// 提交收货人信息
				}
			} else {
				if(str_name.equals("")){
					str_name = this.getIntent().getStringExtra("name");
				}
				if(str_phone.equals("")){
					str_phone = this.getIntent().getStringExtra("phone");
				}
				// A blank address in edit mode restores both province and city from the Intent.
				// Otherwise they keep whatever the city picker set.
				if(str_address.equals("")){
					province = this.getIntent().getStringExtra("province");
					city = this.getIntent().getStringExtra("city");
				}
				if(str_area.equals("")){
					str_area = this.getIntent().getStringExtra("address");
				}
				getEditConsignee();// 提交收货人信息
			}
			break;
		default:
			break;
		}
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // Only result code 20 is handled. Any other result leaves province and city as they were.
        // The picker returns them under the keys "p" and "c".
        if(resultCode == 20) {  
        	province = data.getExtras().getString("p");
        	city = data.getExtras().getString("c");
        	et_address.setText(province + "省" + city + "市");  
        }  
    }  
}
