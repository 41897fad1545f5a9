/*
 * Lists the user's saved consignees and routes to EditConsigneeActivity. Every onResume fetches
 * the list again through ConsigneeInfoParser, using the userId stored in "person_info". The
 * response is parsed into jsonarr_result, and a new MyAdapter is installed to render rows from
 * that array. Tapping a row passes that consignee's fields as extras, which opens the editor in
 * edit mode. The header's right icon opens it with no extras, which means add mode. Both paths
 * finish this screen.
 */
package com.dradatro.app.shopping.productpay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ConsigneeInfoParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 管理收货人
 */
public class ManageConsigneeActivity extends SwipeBackActivity implements View.OnClickListener {

	private ListView lv_main;

	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manageconsignee);
		initView();
		// Set after initView but before onResume, which is where the fetch first reads it.
		sp = getSharedPreferences("person_info", MODE_PRIVATE);
		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Copies the row's JSON fields into the extra names that EditConsigneeActivity
				// reads. If a key is missing, JSONException is caught and nothing opens.
				try {
					Intent intent = new Intent(ManageConsigneeActivity.this, EditConsigneeActivity.class);
					intent.putExtra("name", jsonarr_result.getJSONObject(position).getString("Consignee"));
					intent.putExtra("phone", jsonarr_result.getJSONObject(position).getString("Phone"));
					intent.putExtra("province", jsonarr_result.getJSONObject(position).getString("Province"));
					intent.putExtra("city", jsonarr_result.getJSONObject(position).getString("City"));
					intent.putExtra("address", jsonarr_result.getJSONObject(position).getString("Address"));
					intent.putExtra("consigneeId", jsonarr_result.getJSONObject(position).getString("ConsigneeId"));
					startActivity(intent);
					// Because this screen finishes, leaving the editor does not return to the old
					// list.
					ManageConsigneeActivity.this.finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate refreshes the list each time the screen comes to
		// the front.
		getEditConsignee();// 从网络获取收货人列表
	}

	private void initView() {
		/** 顶部适应不同app .安卓色调 */

		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));

		TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
		TextView top_title = (TextView) findViewById(R.id.img_title);
		ImageView right = (ImageView) findViewById(R.id.comment);
		top_title.setText("管理收货人");
		btnBack.setBackgroundResource(R.drawable.icon_64_6);
		right.setOnClickListener(this);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});

		lv_main = (ListView) findViewById(R.id.lv_main);
	}

	/**
	 * 从网络获取收货人列表
	 */
	private void getEditConsignee() {
		String userId = sp.getString("userId", "");
		final MyProgressDialog dialog = new MyProgressDialog(ManageConsigneeActivity.this, "正在加载...");
		final ConsigneeInfoParser parser = new ConsigneeInfoParser(userId);
		NetTool.netWork(new NetTaskResultInterface() {

			@Override
			public void netTaskResultInterface(BaseEntity myBaseEntity) {
				String result = parser.getResult();
				System.err.println(result);
				try {
					// If the response is not a JSON array, the previous array and adapter stay in
					// place.
					jsonarr_result = new JSONArray(result);
					lv_main.setAdapter(new MyAdapter());
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.closeProgressDialog();
			}
		}, parser, dialog, ManageConsigneeActivity.this);
	}

	/**
	 * Shared by the fetch callback, the adapter and the row-click listener. It stays null until
	 * the first successful parse, and the adapter is only created after it is set.
	 */
	private JSONArray jsonarr_result;

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// There is one row per array element, so an empty array shows an empty list.
			return jsonarr_result.length();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row views are inflated once and cached in the tag, so recycled rows skip
			// findViewById.
			ViewHorld horld = null;
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(ManageConsigneeActivity.this).inflate(R.layout.consigneeinfo_item, null);
				horld.address = (TextView) convertView.findViewById(R.id.address);
				horld.phoneAndName = (TextView) convertView.findViewById(R.id.phoneAndName);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			try {
				// For example, Province "广东", City "深圳" and Address "某路1号" give
				// "收货地址：广东省深圳市某路1号，". Phone and name are joined with "，". On an exception the row
				// keeps the text its recycled view already had.
				horld.address.setText("收货地址：" + jsonarr_result.getJSONObject(position).getString("Province") + "省" + jsonarr_result.getJSONObject(position).getString("City")
						+ "市" + jsonarr_result.getJSONObject(position).getString("Address") + "，");
				horld.phoneAndName.setText(jsonarr_result.getJSONObject(position).getString("Phone") + "，" + jsonarr_result.getJSONObject(position).getString("Consignee"));
			} catch (Exception e) {
			}
			return convertView;

		}

		class ViewHorld {
			TextView address, phoneAndName;
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// R.id.comment is the header's right icon, wired up in initView.
		case R.id.comment:
			Intent intent = new Intent(this, EditConsigneeActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
