/*
 * Appointment form screen. onCreateView fetches the module's form fields with Order_parser; the
 * callback stores them in order_list, and createForm adds one row per field, keeping the input
 * controls in list_view in the same order. The submit button requires the "isLogin" preference.
 * handIn then reads each control by index, checks the text fields, and packs the values with each
 * field's metadata into OrderHandBean JSON sent by SendOrderParser. sendback shows the server
 * message and disables the button on success.
 */
package com.dradatro.app.advancedB11945;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityAddComment;
import com.dradatro.app.advancedB11945.bean.OrderBean;
import com.dradatro.app.advancedB11945.bean.OrderHandBean;
import com.dradatro.app.advancedB11945.bean.OrderListBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.Order_parser;
import com.dradatro.app.advancedB11945.parser.SendOrderParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线预约 (MD008): 按模块的表单生成预约单并提交
 */
public class Order_2Fragment extends MiddleFragment {

	private MyProgressDialog myProgressDialog;
	private SharedPreferences sp;
	private LinearLayout liner_contaiter;
	private Button order_bt;
	private String moduleId;
	private List<OrderBean> order_list;
	/** 每个表单项的输入控件, 与order_list一一对应 */
	private List<View> list_view = new ArrayList<View>();
	/**
	 * Index into Info.mLeftAppInfoList.getList() for the module id and title; it is 0 when the
	 * no-argument constructor runs.
	 */
	private int position;

	public Order_2Fragment() {
	}

	public Order_2Fragment(int position) {
		super();
		this.position = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		sp = activity.getSharedPreferences("person_info", Context.MODE_PRIVATE);
		// With attachToRoot true, inflate returns root itself, so view is root with the order_2
		// layout added inside it.
		View view = inflater.inflate(R.layout.order_2, (ViewGroup) root, true);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		tv_title.setTextColor(UtilsTool.change2RGB(mAppColorBean.getMod_name()));
		tabs.setVisibility(View.GONE);
		liner_contaiter = (LinearLayout) view.findViewById(R.id.liner_contior);
		order_bt = (Button) view.findViewById(R.id.order_bt);
		order_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is read from preferences on every tap, so after logging in through the
				// dialog the next tap submits directly.
				if (sp.getBoolean("isLogin", false)) {
					handIn();
				} else {
					showLoginTipDialog();
				}
			}
		});
		myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
		moduleId = Info.mLeftAppInfoList.getList().get(position).getModuleId();
		Order_parser parser = new Order_parser(activity.getString(R.string.app_id), moduleId, "1", Info.pageCount);
		NetTool.netWork(back, parser, myProgressDialog, activity);
		return view;
	}

	@Override
	protected void inintHeader(Button img_left, Button img_right, TextView tv_title) {
		super.inintHeader(img_left, img_right, tv_title);
		tv_title.setText(Info.mLeftAppInfoList.getList().get(position).getMenuName());
	}

	// 表单的联网回调
	private NetTaskResultInterface back = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				order_list = ((OrderListBean) myBaseEntity).getOrder_list();
				// A null list leaves the form empty, and handIn then refuses to submit because
				// order_list is null.
				if (order_list != null) {
					createForm();
				}
			}
		}
	};

	// 提交的联网回调: 显示服务器的消息
	private NetTaskResultInterface sendback = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				if ("1".equals(((EntityAddComment) myBaseEntity).getRet())) {
					// After a successful submission the button stops responding to clicks. A
					// failure leaves it active, so the form can be corrected and sent again.
					order_bt.setClickable(false);
					Toast.makeText(activity, ((EntityAddComment) myBaseEntity).getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, ((EntityAddComment) myBaseEntity).getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * 按表单项类型生成输入控件: Select为下拉框, Date和Text为输入框(Date用日期对话框选择)
	 */
	private void createForm() {
		LayoutInflater inflater = activity.getLayoutInflater();
		// Cleared so that index i in list_view matches index i in order_list.
		list_view.clear();
		for (OrderBean orderBean : order_list) {
			LinearLayout liner_item;
			// The type is trimmed and compared ignoring case, so " select " also gives a
			// drop-down; any other type gets a text row.
			if (orderBean.getType().trim().equalsIgnoreCase("Select")) {
				liner_item = (LinearLayout) inflater.inflate(R.layout.order_item_spinner_3, null);
				((TextView) liner_item.findViewById(R.id.spinner_type_tv)).setText(orderBean.getField() + ":");
				Spinner spinner_type = (Spinner) liner_item.findViewById(R.id.spinner_type);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
						android.R.layout.simple_spinner_item, orderBean.getValue().trim().split(","));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_type.setAdapter(adapter);
				list_view.add(spinner_type);
			} else {
				liner_item = (LinearLayout) inflater.inflate(R.layout.order_item_text_2, null);
				((TextView) liner_item.findViewById(R.id.order_person_tv)).setText(orderBean.getField() + ":");
				final EditText order_person = (EditText) liner_item.findViewById(R.id.order_person);
				if (orderBean.getType().trim().equalsIgnoreCase("Date")) {
					// 不弹出键盘，获得焦点时用日期对话框选择
					order_person.setInputType(InputType.TYPE_NULL);
					order_person.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View view, boolean hasFocus) {
							if (hasFocus) {
								UtilsTool.showDatedialog(activity, order_person).show();
							}
						}
					});
				}
				list_view.add(order_person);
			}
			liner_contaiter.addView(liner_item);
		}
	}

	/**
	 * 收集表单值, 转成OrderHandBean的JSON提交
	 */
	private void handIn() {
		// With no fields loaded, the submission is refused with a toast and nothing is sent.
		if (order_list == null || order_list.size() == 0) {
			Toast.makeText(activity, "您输入的信息不符合要求！", Toast.LENGTH_SHORT).show();
			return;
		}
		List<OrderHandBean> list_hand_bean = new ArrayList<OrderHandBean>();
		for (int i = 0; i < order_list.size(); i++) {
			// list_view.get(i) relies on createForm having built one control for each entry in
			// order_list.
			View view = list_view.get(i);
			String value;
			if (view instanceof Spinner) {
				// Spinners are not checked, because a Spinner selects its first option by default
				// once the adapter has entries.
				value = ((Spinner) view).getSelectedItem().toString();
			} else {
				value = ((EditText) view).getText().toString().trim();
				// The first empty text field stops the loop with a toast, so nothing is sent until
				// every text and date field is filled.
				if (value.equals("")) {
					Toast.makeText(activity, "亲！请填写完整!", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			OrderBean orderBean = order_list.get(i);
			OrderHandBean bean = new OrderHandBean();
			bean.setField(orderBean.getField());
			bean.setType(orderBean.getType());
			bean.setValue(value);
			bean.setIsList(orderBean.getIsList());
			bean.setOrderitem(orderBean.getOrderItem());
			list_hand_bean.add(bean);
		}
		SendOrderParser parser = new SendOrderParser(activity.getString(R.string.app_id), moduleId,
				JSON.toJSONString(list_hand_bean, true), sp.getString("userId", ""));
		NetTool.netWork(sendback, parser, myProgressDialog, activity);
	}

	private void showLoginTipDialog() {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("您还未登陆！")
				.setPositiveButton("登陆", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// Login opens on top of this screen; when it returns here, the next tap
						// re-reads "isLogin".
						startActivity(new Intent(activity, LoginActivity.class));
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}
}
