/*
 * Builds the form for publishing a supply or demand posting and submits it through NetTool.
 * initView wires the text fields, a category spinner, a city picker, a date picker and a photo
 * picker. The pickers report back through static callbacks on CitiesActivity and
 * UpLoadPhotoActivity. The send button checks the required fields and builds a
 * SendOpportunityParser from them, the spinner position, the photo and Info.province/Info.city.
 * newsNetTaskResultInterface shows the outcome and closes the progress dialog. The spinner lists
 * plist entries 2 through size-2, and the selected position is mapped back to that range on
 * submit.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.CitiesActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.UpLoadPhotoActivity;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.bean.SendOpportunityBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.SendOpportunityParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 发布商机页面
 * 
 */
public class SendOpportunitView extends BaseView implements View.OnClickListener {
	private Activity activity;
	private MyProgressDialog myProgressDialog;
	private SharedPreferences sp;

	private String moduleid;

	private EditText send_et_title;
	private EditText send_city_title;
	private EditText send_et_content;
	private EditText send_et_company;
	private EditText send_et_phone;
	private EditText send_et_time_end;
	private Button send_bt;
	private SendOpportunityBean send;
	private Spinner spinner_type;
	/**
	 * A static field shared by every instance; each constructor replaces it.
	 */
	private static String[] spinnerItems = null;
	private List<PclassBean> plist;
	private ArrayAdapter<String> adapter;
	private String str_send_et_title;
	private String str_send_et_content;
	private String str_send_et_company;
	private String str_send_et_phone;
	private String str_send_et_end_time;
	private Bitmap bit_upload = null;

	public SendOpportunitView(Activity activity, String moduleid,
			List<PclassBean> plist) {
		this.activity = activity;
		this.moduleid = moduleid;
		this.plist = plist;
		mainView = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.send_opportunity, null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
		// Sized for plist entries 2 through size-2, so plist needs at least three entries or the
		// array size is negative and the constructor throws.
		spinnerItems = new String[plist.size()-3];
	}

	@Override
	public BaseView loadView(BaseEntity entity) {
		if (entity != null) {
			initData(entity);
			initView();
		} else {
			initView();
		}
		return super.loadView(entity);
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		// 标题栏背景。
		UtilsTool.change2RGB(mAppColorBean.getMod_top_bg());
		ImageView img_upload = (ImageView) mainView
				.findViewById(R.id.send_img_upload);
		
		send_et_title = (EditText) mainView.findViewById(R.id.send_et_title);
		send_city_title = (EditText) mainView
				.findViewById(R.id.send_city_title);
		send_et_content = (EditText) mainView
				.findViewById(R.id.send_et_content);
		send_et_company = (EditText) mainView
				.findViewById(R.id.send_et_company);

		send_et_phone = (EditText) mainView.findViewById(R.id.send_et_phone);
		send_et_time_end = (EditText) mainView
				.findViewById(R.id.send_et_time_end);
		send_bt = (Button) mainView.findViewById(R.id.send_bt);

		send_bt.setOnClickListener(this);
		spinner_type = (Spinner) mainView.findViewById(R.id.spinner_type);
		// Skips index 0, index 1 and the last index, placing entry i at slot i-2; for a plist of
		// 6, entries 2, 3 and 4 fill slots 0, 1 and 2.
		for (int i = 1; i < plist.size(); i++) {
			if(i!=1&&i!=plist.size()-1){
				spinnerItems[i-2]=plist.get(i).getClassName();
			}
		}
		// 建立Adapter并且绑定数据源
		adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_item, spinnerItems);
		// 绑定 Adapter到控件
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_type.setAdapter(adapter);
		// 设置选择监听器，一般在onItemSelected方法中使用

		spinner_type.setOnItemSelectedListener(new SpinnerSelectedListener());
		spinner_type.setVisibility(View.VISIBLE);
		// 点击选择地址
		send_city_title.setInputType(InputType.TYPE_NULL);
		send_city_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					Intent intent = new Intent(activity, CitiesActivity.class);
					activity.startActivityForResult(intent, 0);
				}
			}
		});

		send_et_time_end.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					UtilsTool.showOnlyDatedialog(activity, send_et_time_end)
							.show();
				}
			}
		});
		// Clearing focus lets the field open the picker again on the next tap. The text is only
		// replaced when a province was chosen.
		CitiesActivity.setBackCites(new CitiesActivity.BackCites() {

			@Override
			public void back() {
				send_city_title.clearFocus();
				if (!TextUtils.isEmpty(Info.province)) {
					send_city_title.setText(Info.province + " " + Info.city);
				}
			}
		});
		// 点击选择图片
		img_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity, UpLoadPhotoActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_up_in,
						R.anim.slide_down_out);
			}
		});
		// 赋值图片
		UpLoadPhotoActivity.setBackCites(new UpLoadPhotoActivity.BackImg() {

			@Override
			public void back(Bitmap bit) {
				if (bit != null) {
					img_upload.setImageBitmap(bit);
					bit_upload = bit;
				}
			}
		});

	}

	/**
	 * 加载数据
	 * 
	 */
	private void initData(BaseEntity entity) {
	}

	/**
	 * 检测是否登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		sp = activity.getSharedPreferences("person_info", Activity.MODE_PRIVATE);
		return sp.getBoolean("isLogin", false);
	}

	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A ret of "1" shows a success toast, and any other ret is shown as is. The dialog
			// closes even when the entity is null or of another type.
			if (myBaseEntity != null
					&& myBaseEntity instanceof SendOpportunityBean) {
				send = (SendOpportunityBean) myBaseEntity;
				if ("1".equals(send.getRet())) {
					Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, send.getRet(), Toast.LENGTH_SHORT)
							.show();
				}
			}
			myProgressDialog.closeProgressDialog();
		}
	};
/**
 * Starts at 1 so that submitting without a selection uses plist index 2, which is the first
 * spinner item.
 */
private int crentposition = 1;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_bt:
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			str_send_et_title = send_et_title.getText().toString().trim();
			str_send_et_content = send_et_content.getText().toString().trim();
			str_send_et_company = send_et_company.getText().toString().trim();
			str_send_et_phone = send_et_phone.getText().toString().trim();
			str_send_et_end_time = send_et_time_end.getText().toString().trim();
			// The checks run in the order company, phone, title, content, and only the first empty
			// field is reported. The end time and city are not checked.
			if (TextUtils.isEmpty(str_send_et_company)) {
				Toast.makeText(activity, "发布企业不能为空", Toast.LENGTH_SHORT).show();

			} else if (TextUtils.isEmpty(str_send_et_phone)) {
				Toast.makeText(activity, "电话号码不能为空", Toast.LENGTH_SHORT).show();

			} else if (TextUtils.isEmpty(str_send_et_title)) {
				Toast.makeText(activity, "供求标题不能为空", Toast.LENGTH_SHORT).show();

			} else if (TextUtils.isEmpty(str_send_et_content)) {
				Toast.makeText(activity, "供求内容不能为空", Toast.LENGTH_SHORT).show();

			} else if (TextUtils.isEmpty(str_send_et_content)) {
				Toast.makeText(activity, "供求内容不能为空", Toast.LENGTH_SHORT).show();

			} else {
				// The category is plist.get(crentposition + 1): spinner slot 0 gives crentposition
				// 1 and plist index 2. bit_upload is null if no photo was picked.
				SendOpportunityParser parser = new SendOpportunityParser(
						Info.mLeftAppInfoList.getList().get(0).getAppId(),
						moduleid,
						plist.get(crentposition+1).getClassId(),
						str_send_et_company, str_send_et_title, Info.province,
						Info.city, str_send_et_phone, str_send_et_content,
						str_send_et_end_time,bit_upload);
				NetTool.netWork(newsNetTaskResultInterface, parser,
						myProgressDialog, activity);
			}
			break;

		default:
			break;
		}
	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Offset by one so that the +1 on submit reaches the matching plist entry; for
			// example, slot 1 gives crentposition 2, which submits plist index 3.
			crentposition = arg2 + 1;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}
}
