/*
 * Shows the order list returned by the server for the logged-in user and drives each order's next
 * step from a status button. onResume checks the login flag in shared preferences, posts an order
 * query, and the shared `back` callback stores the result in `orderList` and attaches an
 * ImageAdapter. The adapter paints each row's button from the order status code. A tap on that
 * button either starts payment through `net` or posts a receipt confirmation. Tapping a row opens
 * one of two detail screens, depending on the order type. `userId`, `orderId` and `orderList` are
 * shared fields, so they must be set before the adapter or `net` read them.
 */
package com.dradatro.shopping;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.LoginActivity;
import com.dradatro.app.advancedB11945.OrderFood_Online_DetailActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.shopping.bean.MyOrder;
import com.dradatro.shopping.bean.MyOrderList;
import com.dradatro.shopping.bean.Status;
import com.dradatro.shopping.bean.UpdatePayOrderBean;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.Network;
import com.dradatro.shopping.parser.MyorderParser;
import com.dradatro.shopping.parser.MyorderstateParser;
import com.dradatro.shopping.parser.Shop_Update_pay_order_Parse;
import com.dradatro.shopping.pay.PartnerConfig;
import com.dradatro.shopping.pay.ZhifuTools;

import java.util.List;

/**
 * ShopManagerOrdersActivity 商家所有订单
 */
public class ShopManagerOrdersActivity extends SectActivity{

	static String TAG = "AppDemo4";
	private ListView lv;// 列表
	private ImageAdapter adpater;
	private ProgressDialog dialog;
	
	/**
	 * `userId` is read from preferences in onResume. `orderId` is overwritten by every
	 * status-button tap just before `net` reads it.
	 */
	private String userId, orderId;
	/**
	 * Filled only by the `back` callback. The adapter, the row click handler and `net` all index
	 * into this list by position.
	 */
	private List<MyOrder> orderList;
	private TextView my_order_text;
	/**
	 * `sp` is assigned inside isLogin, so isLogin has to run before any `sp.getString` call.
	 */
	private SharedPreferences sp, login;
	private ProgressDialog mProgress = null;
	
	@Override
	public void onSaveInstanceState(Bundle output) {
		super.onSaveInstanceState(output);
		// Saving the shared app-info bean lets onCreate restore it if the process is recreated,
		// because the colour lookup below dereferences it without a null check.
		output.putSerializable("MainBean", Info.mLeftAppInfoList);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
		} else {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
		}

		// The top bar's background colour comes from this bean, which is either already set in
		// Info or restored above.
		AppColorBean  mAppColorBean =  Info.mLeftAppInfoList.getColorBean();
	
		setContentView(R.layout.my_order);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		int   edgeFlag = SwipeBackLayout.EDGE_LEFT;
		mSwipeBackLayout.setEdgeTrackingEnabled(edgeFlag);
		lv = (ListView) findViewById(R.id.lv_buy_car_my_order);
		my_order_text = (TextView) findViewById(R.id.my_order_text);
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
		liner_top.setBackgroundColor(change2RGB(mAppColorBean.getMod_top_bg()));
	}
	
	protected void initialHeader(Button back, TextView title, Button right,
			Button right_2) {
		super.initialHeader(back, title, right, right_2);
		title.setText("全部订单");
		right.setVisibility(View.INVISIBLE);
		back.setBackgroundResource(R.drawable.icon_64_6);
	}
	

	/**
	 * Parses a bracketed, comma-separated colour string such as "[255,128,0]": the brackets are
	 * stripped, the text is split into "255", "128" and "0", and Color.rgb(255,128,0) is returned.
	 * The parts must be plain integers with no spaces, or parseInt throws.
	 */
	private int  change2RGB(String bean){
			
			String[] str = bean.replace("[", "").replace("]", "").split(",");
			int r = Integer.parseInt(str[0]);
			int g = Integer.parseInt(str[1]);
			int b = Integer.parseInt(str[2]);
			return Color.rgb(r, g, b);
		}

	protected void onStart() {
		super.onStart();
	}

	public void Load() {
		super.Load();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The loading dialog is dismissed by the `back` callback when an order list arrives, or
		// straight away below if the user is not logged in.
		dialog = showProgressDialog("正在加载中");
		dialog.show();
		// This call also assigns `sp`, which the next line depends on.
		if (isLogin()){
			userId = sp.getString("userId", "");
			if (!TextUtils.isEmpty(userId)) {
				// The query is built from the app id string resource plus the user id. The
				// response comes back asynchronously through `back`.
				MyorderParser parser = new MyorderParser(getResources().getString(R.string.app_id),userId);
				Network.httppost(this, parser, back);
			}
		} else {
			showLoginTipDialog();
			my_order_text.setVisibility(View.VISIBLE);
			my_order_text.setText(getResources().getString(R.string.myorder_no_login));
			dialog.dismiss();
		}
	}

	/**
	 * Shared callback for the order-list request. It rebuilds the adapter each time, so every
	 * onResume refreshes the list.
	 */
	HttpResponse back = new HttpResponse() {
		@Override
		public void comeback(BaseEntity response) {
			// Only a MyOrderList response updates the screen and dismisses the loading dialog.
			if (response != null && response instanceof MyOrderList) {
				MyOrderList orderlist = (MyOrderList) response;
				orderList = orderlist.getList();
				// A null list shows the message text instead of rows.
				if (orderList != null) {
					my_order_text.setVisibility(View.GONE);
					adpater = new ImageAdapter();
					lv.setAdapter(adpater);
				} else {
					my_order_text.setVisibility(View.VISIBLE);
					my_order_text.setText(getResources().getString(R.string.myorder_login));
				}
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Orders whose trimmed type equals "Reserve", ignoring case, open the
						// food-order detail screen. Every other type opens the shop order detail
						// screen with id, status, amount and store id.
						if(!orderList.get(position).getOrderType().trim().equalsIgnoreCase("Reserve")){
							Intent intent = new Intent(ShopManagerOrdersActivity.this,
									ShopMyOrderDetailActivity.class);
							intent.putExtra("orderId", orderList.get(position).getOrderid());
							intent.putExtra("status", orderList.get(position).getStatus());
							intent.putExtra("sum", orderList.get(position).getPaymoney());
							intent.putExtra("StoreId",orderList.get(position).getStoreId());
							startActivity(intent);
							scrollToYOUStartActivity();
						}else{
							Intent intent = new Intent(ShopManagerOrdersActivity.this,OrderFood_Online_DetailActivity.class);
							intent.putExtra("OrderId",orderList.get(position).getOrderid());
							// Pay amount and count arrive as strings. If either fails to parse,
							// the extras fall back to 0.00 and 1; if the amount parsed first, its
							// real value is overwritten by that fallback.
							try {
								intent.putExtra("allmoney", Double.parseDouble(orderList.get(position).getPaymoney()));
								intent.putExtra("allcount", Integer.parseInt(orderList.get(position).getCount()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
								intent.putExtra("allmoney", 0.00);
								intent.putExtra("allcount", 1);
							}
							startActivity(intent);
							scrollToYOUStartActivity();
						}
					}
				});
				dialog.dismiss();
			}
		}
	};
	
	/**
	 * 提示登陆对话框
	 */
	public void showLoginTipDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage(R.string.pleaselogin)
				.setPositiveButton(R.string.login,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id){
								// Login is re-checked at tap time, so LoginActivity opens only if
								// the user is still logged out.
								if(!isLogin()){
									dialog.cancel();
									login();
								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								}
							}).show();
	}
	
	
	/**
	 * 登陆
	 */
	private void login(){
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		scrollToUPStartActivity();
	}

	public boolean isLogin() {
		// Reads the "isLogin" flag from the private "person_info" preferences, defaulting to false
		// when it is absent.
		sp = getSharedPreferences("person_info", MODE_PRIVATE);
		return sp.getBoolean("isLogin", false);
	}

	/**
	 * Caches a row's six views on the row's tag, so a recycled row skips the findViewById lookups.
	 */
	class Holder {
		Button iv;
		TextView title;
		TextView count;
		TextView time;
		TextView id;
		TextView paymoney;
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the order, so callers must index `orderList`
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = View.inflate(ShopManagerOrdersActivity.this, R.layout.my_order_lv_item, null);
				holder = new Holder();
				holder.iv = (Button) convertView.findViewById(R.id.order_pay);
				holder.title = (TextView) convertView.findViewById(R.id.my_order_detail);
				holder.count = (TextView) convertView.findViewById(R.id.my_order_count);
				holder.time = (TextView) convertView.findViewById(R.id.my_order_time);
				holder.id = (TextView) convertView.findViewById(R.id.my_order_code);
				holder.paymoney = (TextView) convertView.findViewById(R.id.my_order_sale);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// 0为待付
			if (orderList.get(position).getStatus().equals("0")) {
				holder.iv.setBackgroundResource(R.drawable.add_car_cancell_selector);
				holder.iv.setPadding(10, 10, 10, 10);
				holder.iv.setText("支付");
				holder.iv.setTag(0);
				// 1为已付，
			} else if (orderList.get(position).getStatus().equals("1")) {
				holder.iv.setTag(1);
				holder.iv.setBackgroundResource(R.drawable.button_state);
				holder.iv.setText("未发货");
				// 2为已发
			} else if (orderList.get(position).getStatus().equals("2")) {
				holder.iv.setBackgroundResource(R.drawable.add_car_cancell_selector);
				holder.iv.setPadding(10, 10, 10, 10);
				holder.iv.setText("确认收货");
				holder.iv.setTag(2);
				// 3为交易完成
			} else if (orderList.get(position).getStatus().equals("3")) {
				holder.iv.setTag(3);
				holder.iv.setBackgroundResource(R.drawable.button_state);
				holder.iv.setText("交易完成");
				// 4为订单已删除，
			} else if (orderList.get(position).getStatus().equals("4")) {
				holder.iv.setBackgroundResource(R.drawable.button_state);
				holder.iv.setText("已删除");
				holder.iv.setTag(4);
				// 5货到付款
			} else if (orderList.get(position).getStatus().equals("5")) {
				holder.iv.setBackgroundResource(R.drawable.button_state);
				holder.iv.setText("货到付款");
				holder.iv.setTag(5);
			}
			// A new listener is set on every bind, replacing the one from the row's previous
			// position.
			holder.iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// The tag is read back as text and parsed, so the Integer stored above becomes
					// the switch key. Only 0 and 2 trigger an action.
					Integer tag = Integer.parseInt(view.getTag() + "");
					// `net` reads this field, so it must be set before the payment call below.
					orderId = orderList.get(position).getOrderid();
					switch (tag) {
					case 0:
						net(position);
						break;
					case 2:
						
						// 2, 已发确定接收
						MyorderstateParser parser = new MyorderstateParser(userId,orderList.get(position).getOrderid(),getResources().getString(R.string.app_id));
						Network.httppost(This, parser, new HttpResponse() {
							@Override
							public void comeback(BaseEntity response) {
								if (response != null) {
									// This dismisses whatever dialog the `dialog` field currently
									// refers to, which may be the page's loading dialog.
									dialog.dismiss();
									Status bean = (Status) response;
									// A ret value of "1" means the server accepted the receipt
									// confirmation.
									if (bean != null&& bean.getRet().equals("1")) {
										switch (view.getId()) {
										case R.id.order_pay:
											Toast.makeText(
													ShopManagerOrdersActivity.this,
													"确认支付成功", Toast.LENGTH_SHORT)
													.show();
											Button bt = (Button) view;
											bt.setBackgroundResource(R.drawable.button_state);
											bt.setText("交易完成");
											// Updating the model as well as the button keeps the
											// row showing "交易完成" when the view is rebound.
											orderList.get(position).setStatus("3");
											break;
										}
									}
								}
							}
						});
						break;
					}
				}
			});

			// Guards the text binding against a position beyond the list's current size.
			if (position < orderList.size()) {
				holder.time.setText("订单时间:" + orderList.get(position).getCreateDate());
				holder.title.setText(orderList.get(position).getTitle());
				holder.count.setText("数       量:" + orderList.get(position).getCount()
						+ "件");
				holder.id.setText("订单编号:" + orderList.get(position).getOrderid());
				holder.paymoney.setText("售      价: ￥"
								+ orderList.get(position).getPaymoney());
			}
			return convertView;
		}

	}
	/**
	 * 支付
	 */
	public void net(final int position) {
		dialog = showProgressDialog("正在初始化数据!");
		// Payment settings live in static PartnerConfig fields, so this order id is what the later
		// pay call uses.
		PartnerConfig.ORDERID = orderId;
		Shop_Update_pay_order_Parse parser = new Shop_Update_pay_order_Parse(
				getResources().getString(R.string.app_id), userId, orderId,orderList.get(position).getStoreId());
		Network.httppost(This, parser, new HttpResponse(){
			@Override
			public void comeback(BaseEntity response) {
				dialog.dismiss();
				if (response != null) {
					UpdatePayOrderBean bean = (UpdatePayOrderBean) response;
					// The seller account, partner id, RSA keys, notify URL and amount are copied
					// into PartnerConfig only when the server answers with ret "1"; otherwise
					// nothing is paid.
					if (bean != null && bean.getRet() != null&& bean.getRet().equals("1")) {
						PartnerConfig.SELLER = bean.getAccount();
						PartnerConfig.PARTNER = bean.getParentId();
						PartnerConfig.RSA_PRIVATE = bean.getPrivatekey();
						PartnerConfig.RSA_ALIPAY_PUBLIC = bean.getPublickey();
						PartnerConfig.notify_url = bean.getNotifyurl();
						PartnerConfig.payMoney = bean.getPaymoney();
						// The product name shown for payment is the order's title.
						PartnerConfig.product = orderList.get(position).getTitle();
						// pay() runs after every PartnerConfig field is filled, because it reads
						// the values set just above.
						ZhifuTools toos = new ZhifuTools(ShopManagerOrdersActivity.this);
						toos.pay();
					}
				}
			}
		});
	}
}
