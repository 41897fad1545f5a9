/*
 * Shows a contact page whose fields are filled from a single network request. The base fragment
 * supplies the header, the top bar and the tab strip. onCreateView recolors the header from the
 * shared Info.mLeftAppInfoList, finds the text views and builds the progress dialog.
 * onActivityCreated then starts the request through NetTool, and the result comes back in
 * newsNetTaskResultInterface. That callback stores the AboutUsBean and calls initData, which fills
 * the views, hides the QQ and web rows when they are empty, and makes both phone numbers open a
 * dial confirmation.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.searchapp.bean.AboutUsBean;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.About_usParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

public class AboutUsFragment extends MiddleFragment {

	/**
	 * Set in onAttach and used as the Context for the dialog, the parser and the toast. The cast
	 * throws ClassCastException if the host is not a ParentActivity.
	 */
	private ParentActivity activity;

	public AboutUsFragment() {

	}

	private MyProgressDialog myProgressDialog = null;

	private TextView name;
	private TextView suozaidi;
	private TextView address;
	private TextView company_mobile;
	private TextView intro;
	private TextView mail;
	private TextView internet;
	private TextView company_qq;
	private TextView pro_guding_tel;
	private LinearLayout liner_com_internet;
	private RelativeLayout rl_company_qq;

	private int position;

	/**
	 * Stores position for this instance. A framework re-creation uses the no-argument constructor,
	 * so position then keeps its default of 0.
	 */
	public AboutUsFragment(int position) {
		super();
		this.position = position;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (ParentActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the shared static bean after the process was recreated, because onCreateView
		// dereferences Info.mLeftAppInfoList without a null check.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same "MainBean" key that onCreate reads back.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// With attachToRoot true, inflate returns the inherited root rather than the about_us
		// layout, so the later findViewById calls search the whole root.
		View view = inflater.inflate(R.layout.about_us,
				(ViewGroup) root, true);

		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg()));// 顶部背景色
		tv_title.setTextColor(UtilsTool.change2RGB(mAppColorBean.getMod_name()));// 标题字体颜色

		name = (TextView) view.findViewById(R.id.name);
		suozaidi = (TextView) view.findViewById(R.id.suozaidi);
		address = (TextView) view.findViewById(R.id.address);
		company_mobile = (TextView) view.findViewById(R.id.company_mobile);
		intro = (TextView) view.findViewById(R.id.intro);
		address = (TextView) view.findViewById(R.id.address);
		mail = (TextView) view.findViewById(R.id.mail);
		internet = (TextView) view.findViewById(R.id.internet);
		company_qq = (TextView) view.findViewById(R.id.company_qq);
		pro_guding_tel = (TextView) view.findViewById(R.id.pro_guding_tel);
		
		// Must exist before onActivityCreated runs network(), which passes it to NetTool, and
		// before the callback closes it.
		myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
		
		liner_com_internet = (LinearLayout) view
				.findViewById(R.id.liner_com_internet);
		rl_company_qq = (RelativeLayout) view.findViewById(R.id.ll_company_qq);

		tabs.setVisibility(View.GONE); 
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request starts only after onCreateView, because the callback writes into the views
		// found there.
		net();
	}

	/*
	 * 网络访问
	 */
	private void net() {
		network();
	}

	private void network() {
		  About_usParser parser = new About_usParser(activity.getResources().getString(R.string.app_id));
		 // NetTool receives the parser, the dialog and the callback. The result arrives as a
		 // BaseEntity in netTaskResultInterface.
		 NetTool.netWork(newsNetTaskResultInterface, parser,	myProgressDialog, activity);
	}

	private AboutUsBean bean;
	
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A null result or a result of another type leaves bean unchanged and skips initData.
			// The dialog is still closed on every path.
			if (null != myBaseEntity) {
				if (myBaseEntity instanceof AboutUsBean) {
					bean = (AboutUsBean) myBaseEntity;
					initData();
				}
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	private void initData() {
		if (bean == null) {
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
		} else {
			name.setText(bean.getName());
			suozaidi.setText(bean.getProvince() + "-" + bean.getCity());
			company_mobile.setText(bean.getMobile());
			address.setText(bean.getAddress());
			// The leading spaces indent the first line of the description.
			intro.setText("         " + bean.getDescription());
			mail.setText(bean.getEmail());
			pro_guding_tel.setText(bean.getPhone());
			// An empty or null QQ hides the whole row, so no blank label is shown. The web address
			// is handled the same way below.
			if (bean.getQQ() != null && !bean.getQQ().equalsIgnoreCase("")) {
				company_qq.setText(bean.getQQ());
			} else {
				rl_company_qq.setVisibility(View.GONE);
			}
			if (bean.getWeb() != null && !bean.getWeb().equalsIgnoreCase("")) {
				internet.setText(bean.getWeb());
			} else {
				liner_com_internet.setVisibility(View.GONE);
			}

			// The value is checked again on click because the text is set even when the mobile
			// number is empty, and an empty number should open no dialog.
			company_mobile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.getMobile() != null
							&& !bean.getMobile().equalsIgnoreCase("")) {
						// 弹出拨打电话提示框
						showCallTelDialog(bean.getMobile());
					}
				}
			});// 监听

			pro_guding_tel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.getPhone() != null
							&& !bean.getPhone().equalsIgnoreCase("")) {
						// 弹出拨打电话提示框
						showCallTelDialog(bean.getPhone());
					}
				}
			});// 监听
		}

	}

	/**
	 * Confirming builds a tel: URI, so "12345" becomes tel:12345. ACTION_DIAL opens the dialer
	 * with that number filled in and does not place the call. Either button cancels the dialog
	 * first.
	 */
	public void showCallTelDialog(final String phoneNum) {
		// 创建拨号确认对话框
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage("确认拨打该电话" + phoneNum)
				.setPositiveButton(R.string.dialok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								Intent intent = new Intent(Intent.ACTION_DIAL);
								Uri data = Uri.parse("tel:" + phoneNum);
								intent.setData(data);// 设置电话号码
								startActivity(intent);

							}
						})
				.setNegativeButton(R.string.dailcancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();
	}

	@Override
	protected void inintHeader(Button img_left, Button img_right,
			TextView tv_title) {
		super.inintHeader(img_left, img_right, tv_title);
		// In the "Vertical" packaging mode both header buttons are made INVISIBLE rather than
		// GONE, so they still take up their layout space.
		if(DemoApplication.PackWay.equalsIgnoreCase("Vertical")){
			img_left.setVisibility(View.INVISIBLE);
			img_right.setVisibility(View.INVISIBLE);
		}
		tv_title.setText("关于我们");
	}

	@Override
	public void onPause() {
		super.onPause();

	}

}
