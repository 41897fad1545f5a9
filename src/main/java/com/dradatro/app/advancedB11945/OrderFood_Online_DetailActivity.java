/*
 * Shows the details of one food order and starts payment for it. The order id, total money and
 * item count come from saved state or the launching intent. onCreate styles the header, binds the
 * buttons and sends a detail request, and the callback `back` fills the container with text rows.
 * The pay button posts an update-pay-order request; on success it copies the returned account,
 * keys, notify url, amount and product name into static PartnerConfig fields, then calls
 * ZhifuTools.pay(). Info.mLeftAppInfoList is shared static state that is saved and restored here
 * because the header reads it.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.GoodsOnlineBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.OrderFoodOnlineBean;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.Order_Food_Online_detail_Parse;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.bean.UpdatePayOrderBean;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.Network;
import com.dradatro.shopping.parser.Update_pay_order_Parse;
import com.dradatro.shopping.pay.PartnerConfig;
import com.dradatro.shopping.pay.ZhifuTools;

/**
 * 外卖订餐
 * 
 */
public class OrderFood_Online_DetailActivity extends SwipeBackActivity {

	/**
	 * Set only by the detail callback and null until then; the pay callback checks it, so payment
	 * only proceeds once details with goods have loaded.
	 */
	private OrderFoodOnlineBean bean_;

	private SharedPreferences sp;
	
	private LinearLayout linear_contaier;
	
	private TextView tv_count;
	private TextView tv_allmoney;
	private Button btn_cancell;
	private Button btn_now_pay;
	
	private MyProgressDialog myProgressDialog;
	/**
	 * allmoney and allcount come from the intent or saved state, not from the server, and allmoney
	 * is what the total label shows.
	 */
	private double allmoney;
	private int allcount;
	private String OrderId;

	
	private String userId;
	
	/**
	 * Also stores the static Info.mLeftAppInfoList so that a recreated activity can still read the
	 * colour bean in inintHeader.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putInt("allcount", allcount);
		outState.putDouble("allmoney", allmoney);
		
		outState.putString("OrderId", OrderId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_food_online_detail_layout);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		// swipe back from the left edge only
		mSwipeBackLayout.setEdgeTrackingEnabled(1);
        
		sp = getSharedPreferences("person_info", MODE_PRIVATE);
		// userId is sent with the pay request.
		userId = sp.getString("userId", "");
		// Saved state takes priority over the intent; if the intent has no OrderId either, OrderId
		// stays null and allmoney and allcount stay 0.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
			OrderId = savedInstanceState.getString("OrderId");
			allmoney = savedInstanceState.getDouble("allmoney");
			allcount = savedInstanceState.getInt("allcount");
		} else if (getIntent().getStringExtra("OrderId") != null) {
			OrderId = getIntent().getStringExtra("OrderId");
			allmoney = getIntent().getDoubleExtra("allmoney", 0);
			allcount = getIntent().getIntExtra("allcount", 0);			
		}
		myProgressDialog = new MyProgressDialog(this, getResources().getString(
				R.string.loading));
		
		tv_count = (TextView) findViewById(R.id.order_food_online_detail_tv_cout);
		tv_allmoney = (TextView) findViewById(R.id.order_food_online_detail_tv_allmoney);
		linear_contaier = (LinearLayout) findViewById(R.id.order_food_online_detail_linear_contiar);
		btn_cancell = (Button) findViewById(R.id.order_food_online_dialog_btn_cancell);
		btn_now_pay = (Button) findViewById(R.id.order_food_online_dialog_btn_sure);

		// Runs after the restore above, because inintHeader dereferences Info.mLeftAppInfoList.
		inintHeader();
		initListener();
		inint();
	}
	
	private void inintHeader() {
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
		// The top bar colour is the colour bean's mod_top_bg value converted by
		// UtilsTool.change2RGB.
		liner_top.setBackgroundColor(UtilsTool
				.change2RGB(mAppColorBean.getMod_top_bg()));
		Button img_left = (Button) findViewById(R.id.img_left);
		Button img_right = (Button) findViewById(R.id.img_right);
		img_left.setBackgroundResource(R.drawable.icon_64_6);
		img_right.setVisibility(View.INVISIBLE);
		TextView title = (TextView) findViewById(R.id.conn_tv_title);
		title.setText("订单详情");
		img_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				scrollToFinishActivity();
			}

		});
		// With the Vertical pack way both header buttons are hidden, so the screen is left by
		// swiping or by the cancel button.
		if (DemoApplication.PackWay.equalsIgnoreCase("Vertical")) {
			img_left.setVisibility(View.INVISIBLE);
			img_right.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds the detail parser for OrderId and lets NetTool.netWork run it with the progress
	 * dialog, delivering the result to `back`.
	 */
	public void inint() {
		Order_Food_Online_detail_Parse parse = new Order_Food_Online_detail_Parse(
				OrderId);
		NetTool.netWork(back, parse, myProgressDialog, this);
		initListener();
	}

	public NetTaskResultInterface back = new NetTaskResultInterface() {

		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A null entity gives no toast, but the dialog is still closed below.
			if (myBaseEntity != null) {
				bean_ = (OrderFoodOnlineBean) myBaseEntity;
				// Both the goods list and the reserve-info list need at least one entry; otherwise
				// a toast is shown and nothing is added to the container.
				if (bean_.getList_Goods() != null
						&& bean_.getList_Goods().size() > 0
						&& bean_.getList_ReserveInfo() != null
						&& bean_.getList_ReserveInfo().size() > 0) {
					initData(bean_);
				} else {
					Toast.makeText(OrderFood_Online_DetailActivity.this,
							"亲！暂无订单详情！", Toast.LENGTH_SHORT).show();
				}
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	private void initListener() {
		btn_cancell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Called after finish so the right-side slide animations play for this exit.
				overridePendingTransition(R.anim.right_in_translate, R.anim.right_out_translate);
			}
		});
		btn_now_pay.setOnClickListener(new View.OnClickListener() {
			private ProgressDialog dialog;

			@Override
			public void onClick(View v) {
				// Kept in a field so that the asynchronous response can dismiss it.
				dialog = showProgressDialog("正在初始化数据！");
				PartnerConfig.ORDERID = OrderId;
				Update_pay_order_Parse parser = new Update_pay_order_Parse(getResources().getString(R.string.app_id), userId, OrderId);
				Network.httppost(OrderFood_Online_DetailActivity.this, parser, new HttpResponse() {
					
					@Override
					public void comeback(BaseEntity response) {
						// Dismissed before the response is checked, so the dialog closes on
						// failure too.
						dialog.dismiss();
						if (response != null) {
							UpdatePayOrderBean bean = (UpdatePayOrderBean) response;
							// Payment starts only when ret equals "1" and the order details
							// already hold at least one goods entry.
							if (bean != null && bean.getRet() != null && bean.getRet().equals("1")
									&& bean_ != null && bean_.getList_Goods() != null
									&& bean_.getList_Goods().size() > 0) {
								PartnerConfig.SELLER = bean.getAccount();
								PartnerConfig.PARTNER = bean.getParentId();
								PartnerConfig.RSA_PRIVATE = bean.getPrivatekey();
								PartnerConfig.RSA_ALIPAY_PUBLIC = bean.getPublickey();
								PartnerConfig.notify_url = bean.getNotifyurl();
								PartnerConfig.payMoney = bean.getPaymoney();
								// Only the first goods name is used as the product; an order with
								// three dishes is labelled by the first dish.
								PartnerConfig.product = bean_.getList_Goods().get(0).getGoodsName();
								ZhifuTools pay = new ZhifuTools(OrderFood_Online_DetailActivity.this);
								pay.pay();
							}
						}
					}
				});
			}
		});
	}

	public DialogInterface.OnCancelListener AlixOnCancelListener(Activity context) {
		return null;
	}

	/**
	 * Turns a dialog cancel into a back key press on the given activity, passing a null KeyEvent.
	 */
	public static class AlixOnCancelListener implements
			DialogInterface.OnCancelListener {
		Activity mcontext;

		AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	private ProgressDialog mProgress = null;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dismiss is wrapped so that any exception is printed and destruction carries on.
		try {
			mProgress.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends rows in this order: order id, creation time, each reserve-info field and value, then
	 * each goods entry as count plus name.
	 */
	private void initData(OrderFoodOnlineBean bean) {
		TextView tv_id = getTextView();
		tv_id.setText("订单号：" + bean.getOrderId());
		
		TextView tv_time = getTextView();
		tv_time.setText("下单时间：" + bean.getCreateDate());
		
		linear_contaier.addView(tv_id);
		linear_contaier.addView(tv_time);
		
		for (int i = 0; i < bean.getList_ReserveInfo().size(); i++) {
			TextView tv_type = getTextView();
			tv_type.setText(bean.getList_ReserveInfo().get(i).getField() + ": " + bean.getList_ReserveInfo().get(i).getValue());
			linear_contaier.addView(tv_type);
		}
		
		for (GoodsOnlineBean mbean : bean.getList_Goods()) {
			TextView tv_type = getTextView();
			tv_type.setText(mbean.getCount() + "份" + ": " +mbean.getGoodsName() );
			linear_contaier.addView(tv_type);
		}
		// Counts goods entries, not summed quantities; entries with counts 3 and 1 show 2.
		tv_count.setText("共计" + bean.getList_Goods().size() + "例商品  ");
		// The total comes from allmoney passed in, not from the bean.
		tv_allmoney.setText("总价:" + allmoney + "元");
	}

	/**
	 * Builds one uniform row: single line, at most 8 ems wide and ellipsized at the end, so long
	 * values are cut off, with 8 px padding on every side.
	 */
	private TextView getTextView() {
		TextView tv_type = new TextView(this);
		tv_type.setBackgroundResource(R.drawable.lashen_kuan_bg);
		tv_type.setTextSize(16);
		tv_type.setSingleLine(true);
		tv_type.setMaxEms(8);
		tv_type.setEllipsize(TextUtils.TruncateAt.END);
		tv_type.setTextColor(getResources().getColor(R.color.gray_dark));
		tv_type.setPadding(8, 8, 8, 8);
		return tv_type;
	}
	

	

	

}
