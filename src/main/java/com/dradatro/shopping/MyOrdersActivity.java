/*
 * Shows the signed-in user's orders in a list and lets each row start a payment or confirm that
 * goods arrived. onCreate inflates the layout and colours the top bar from Info.mLeftAppInfoList,
 * which onSaveInstanceState keeps across recreation. onResume checks the login flag and posts an
 * order-list request; the back callback then fills orderList, attaches ImageAdapter and routes row
 * taps to a detail screen. Each row's button tag holds the order status: tag 0 calls net, which
 * loads payment settings into PartnerConfig's static fields before starting ZhifuTools, and tag 2
 * posts a receipt confirmation. The fields orderList, orderId, userId, sp and dialog are shared by
 * these callbacks.
 */
package com.dradatro.shopping;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.dradatro.shopping.parser.Update_pay_order_Parse;
import com.dradatro.shopping.pay.PartnerConfig;
import com.dradatro.shopping.pay.ZhifuTools;

import java.util.List;

public class MyOrdersActivity extends SectActivity {
	private ProgressDialog mProgress = null;
	static String TAG = "AppDemo4";
	private ListView lv;
	private List<MyOrder> orderList;
	private ImageAdapter adpater;
	private SharedPreferences sp;
	private String userId;
	private TextView my_order_text;
	private String orderId;  //获取订单的id号，以便支付 以及#己付款的状态
	/**
	 * One progress dialog field, reassigned by onResume and net and dismissed from the network
	 * callbacks, so a callback closes whichever dialog was stored last.
	 */
	private ProgressDialog dialog;
	private SharedPreferences login;

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate reads the colour bean from this object right away, so it is saved here and put
		// back into Info before that read.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
		}
		View views = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.my_order, null);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		setContentView(views);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		int edgeFlag = SwipeBackLayout.EDGE_LEFT;
		mSwipeBackLayout.setEdgeTrackingEnabled(edgeFlag);
		lv = (ListView) findViewById(R.id.lv_buy_car_my_order);
		my_order_text = (TextView) findViewById(R.id.my_order_text);
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
		// The top bar colour arrives as an "[r,g,b]" string and becomes a packed colour int
		// through change2RGB.
		liner_top.setBackgroundColor(change2RGB(mAppColorBean.getMod_top_bg()));
	}

	@Override
	protected void initialHeader(Button back, TextView title, Button right,
			Button right_2) {
		super.initialHeader(back, title, right, right_2);
		title.setText("全部订单");
		right.setVisibility(View.INVISIBLE);
		back.setBackgroundResource(R.drawable.icon_64_6);
	}

	// Parses a color given as "[r,g,b]"
	private int change2RGB(String bean) {
		// For "[255,0,16]" the brackets are stripped to "255,0,16", the split gives r=255, g=0,
		// b=16, and the result is Color.rgb(255,0,16). Fewer than three parts throws
		// ArrayIndexOutOfBoundsException; a part that is not an integer, including one with a
		// space, throws NumberFormatException.
		String[] mScore = bean.replace("[", "").replace("]", "").split(",");
		int r = Integer.parseInt(mScore[0]);
		int g = Integer.parseInt(mScore[1]);
		int b = Integer.parseInt(mScore[2]);
		return Color.rgb(r, g, b);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void Load() {
		super.Load();
	}

	protected void onResume() {
		super.onResume();
		// The dialog is shown before the login check, so each branch below has to end by
		// dismissing it.
		dialog = showProgressDialog("正在加载中");
		dialog.show();
		if (isLogin()) {
			// sp is only set inside isLogin(), so this read depends on isLogin() having run in the
			// condition just above.
			userId = sp.getString("userId", "");
			if (!TextUtils.isEmpty(userId)) {
				MyorderParser parser = new MyorderParser(getResources()
						.getString(R.string.app_id), userId);
				Network.httppost(this, parser, back);
			}
		} else {
			// Logged out: the tip dialog is shown, the list stays empty, and the not-logged-in
			// message takes its place.
			showLoginTipDialog();
			my_order_text.setVisibility(View.VISIBLE);
			my_order_text.setText(getResources().getString(
					R.string.myorder_no_login));
			dialog.dismiss();
		}
	}
	public void showLoginTipDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage(R.string.pleaselogin)
				.setPositiveButton(R.string.login,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Login is checked again on tap, so the login screen opens only if
								// the user is still logged out.
								if (!isLogin()) {
									dialog.cancel();
									login();
								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();
	}
	private void login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		scrollToUPStartActivity();
	}

	/**
	 * Besides returning the flag, this stores the "person_info" preferences in sp, which onResume
	 * then uses to read userId.
	 */
	public boolean isLogin() {
		sp = getSharedPreferences("person_info", MODE_PRIVATE);
		return sp.getBoolean("isLogin", false);
	}

	/**
	 * Acts only when the response is a MyOrderList; the progress dialog is dismissed at the end of
	 * that branch.
	 */
	HttpResponse back = new HttpResponse() {

		@Override
		public void comeback(BaseEntity response) {
			/** 服务器返回数据 */
			if (response != null && response instanceof MyOrderList) {
				MyOrderList orderlist = (MyOrderList) response;
				orderList = orderlist.getList();
				// ImageAdapter reads orderList directly, so it is created only when the list is
				// present; otherwise the text view shows the empty-orders message.
				if (orderList != null) {
					my_order_text.setVisibility(View.GONE);
					adpater = new ImageAdapter();
					lv.setAdapter(adpater);
				}else {
					my_order_text.setVisibility(View.VISIBLE);
					my_order_text.setText(getResources().getString(
							R.string.myorder_login));
				}
				// An order whose type, after trimming, equals "Reserve" in any letter case opens
				// the online food order detail; every other order opens MyOrderDetailActivity with
				// its id, status and pay amount as strings.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int position, long arg3) {
						if (!orderList.get(position).getOrderType().trim()
								.equalsIgnoreCase("Reserve")) {
							Intent intent = new Intent(MyOrdersActivity.this,
									MyOrderDetailActivity.class);
							intent.putExtra("orderId", orderList
									.get(position).getOrderid());
							intent.putExtra("status", orderList
									.get(position).getStatus());
							intent.putExtra("sum", orderList
									.get(position).getPaymoney());
							startActivity(intent);
							scrollToYOUStartActivity();
						} else {
							Intent intent = new Intent(MyOrdersActivity.this,
									OrderFood_Online_DetailActivity.class);
							intent.putExtra("OrderId", orderList
									.get(position).getOrderid());
							// Pay amount and count are parsed from strings, for example "12.5"
							// gives 12.5 and "3" gives 3. If either parse fails, both extras are
							// written again as 0.0 and 1, so "12.5" with count "" still sends
							// allmoney 0.0.
							try {
								intent.putExtra("allmoney", Double.parseDouble(orderList
										.get(position).getPaymoney()));
								intent.putExtra("allcount", Integer
										.parseInt(orderList
												.get(position).getCount()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
								intent.putExtra("allmoney", 0.0);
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
	 * Caches a row's views and is stored as the row's tag, so recycled rows skip findViewById.
	 */
	class Holder {
		TextView title;
		TextView count;
		TextView id;
		TextView paymoney;
		TextView time;
		Button payButton;
	}

	private class ImageAdapter extends BaseAdapter {

		public int getCount() {
			return orderList.size();

		}

		/**
		 * Returns the position rather than the order; callers read orderList themselves.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder;
			// A null convertView means there is no recycled row, so a new one is inflated and its
			// Holder is created; otherwise the cached Holder is reused.
			if (convertView == null) {
				convertView = View.inflate(MyOrdersActivity.this,
						R.layout.my_order_lv_item, null);
				holder = new Holder();
				holder.payButton = (Button) convertView
						.findViewById(R.id.order_pay);
				holder.title = (TextView) convertView
						.findViewById(R.id.my_order_detail);
				holder.count = (TextView) convertView
						.findViewById(R.id.my_order_count);
				holder.time = (TextView) convertView
						.findViewById(R.id.my_order_time);
				holder.id = (TextView) convertView
						.findViewById(R.id.my_order_code);
				holder.paymoney = (TextView) convertView
						.findViewById(R.id.my_order_sale);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Status codes "0" to "5" each set the button's look and text and put the same number
			// into the tag, which the click handler reads back.
			if (orderList.get(position).getStatus().equals("0")) {
				holder.payButton
						.setBackgroundResource(R.drawable.add_car_cancell_selector);
				holder.payButton.setPadding(20, 10, 20, 10);
				holder.payButton.setText("支付");
				holder.payButton.setTag(0);
			} else if (orderList.get(position).getStatus().equals("1")) {
				holder.payButton.setTag(1);
				holder.payButton.setBackgroundColor(Color.parseColor("#d30002"));
				holder.payButton.setText("等待发货");
			} else if (orderList.get(position).getStatus().equals("2")) {
				holder.payButton
						.setBackgroundColor(Color.parseColor("#c4930c"));
				holder.payButton.setPadding(15, 10, 15, 10);
				holder.payButton.setText("已发货");
				holder.payButton.setTag(2);
			} else if (orderList.get(position).getStatus().equals("3")) {
				holder.payButton.setTag(3);
				holder.payButton
						.setBackgroundResource(R.drawable.button_state);
				holder.payButton.setText("交易完成");
			} else if (orderList.get(position).getStatus().equals("4")) {
				holder.payButton
						.setBackgroundResource(R.drawable.button_state);
				holder.payButton.setText("已删除");
				holder.payButton.setTag(4);
			} else if (orderList.get(position).getStatus()
					.equals("5")) {
				holder.payButton
						.setBackgroundResource(R.drawable.button_state);
				holder.payButton.setText("货到付款");
				holder.payButton.setTag(5);
			}
			// A new listener is set on every bind so that it captures this row's current position,
			// even when the button comes from a recycled row.
			holder.payButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							// The tag was stored as an Integer; it is turned into a string and
							// parsed back to drive the switch. Tags other than 0 and 2 only record
							// orderId.
							Integer tag = Integer.parseInt(""
									+ view.getTag());
							// net reads the order id from this field rather than from the
							// position, so it must be set before net runs.
							orderId = orderList.get(position)
									.getOrderid();
							switch (tag) {
							case 0:
								net(position);
								break;
							case 2:
								// Status 2 (shipped) posts a receipt confirmation built from the
								// user id, this order's id and the app id.
								MyorderstateParser parser = new MyorderstateParser(
										userId,
										orderList.get(position)
												.getOrderid(),
										getResources().getString(
												R.string.app_id));
								Network.httppost(This,
										parser, new HttpResponse() {

											@Override
											public void comeback(
													BaseEntity response) {
												if (response != null) {
													// This path shows no progress dialog of its own; it
													// dismisses whatever dialog the field currently
													// holds.
													dialog.dismiss();
													Status bean = (Status) response;
													if ((bean != null)
															&& (bean.getRet()
																	.equals("1"))) {
														// The listener is only set on the button found by
														// R.id.order_pay, so a successful confirmation lands
														// in this case.
														switch (view.getId()) {
														case R.id.order_pay:
															Toast.makeText(
																	MyOrdersActivity.this,
																	"确认收货成功",
																	Toast.LENGTH_SHORT)
																	.show();
															Button bt = (Button) view;
															bt.setBackgroundResource(R.drawable.button_state);
															bt.setText("交易完成");
															// Updating the model to "3" makes the next bind of
															// this row draw it as completed with tag 3.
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

			// Row text is filled only while the position lies inside the list.
			if (position < orderList.size()) {
				holder.time
						.setText("订单时间:"
								+ orderList.get(position)
										.getCreateDate());
				holder.title.setText(orderList.get(position)
						.getTitle());
				holder.count.setText("数       量:"
						+ orderList.get(position).getCount() + "件");
				holder.id.setText("订单编号:"
						+ orderList.get(position).getOrderid());// 订单编号
				holder.paymoney.setText("售      价: ￥" + orderList.get(position).getPaymoney());// paymoney
			}
			return convertView;
		}
	}

	/**
	 * Posts a request to update the pay order for the order id stored in orderId. When ret is "1",
	 * it copies the seller, partner, both keys, notify URL, amount and this row's title into
	 * PartnerConfig. ZhifuTools is created and pay() is called only after all of those fields are
	 * set.
	 */
	public void net(int position) {
		dialog = showProgressDialog("正在初始化数据!");
		// PartnerConfig.ORDERID is taken from the field, so callers must store orderId first; the
		// row click does this just before calling net.
		PartnerConfig.ORDERID = orderId;
		Update_pay_order_Parse parser = new Update_pay_order_Parse(getResources()
				.getString(R.string.app_id), userId, orderId);
		Network.httppost(This, parser, new HttpResponse() {

			@Override
			public void comeback(BaseEntity response) {
				// Dismissed before any check, so the dialog closes even when the response is null
				// or ret is not "1".
				dialog.dismiss();
				if (response != null) {
					UpdatePayOrderBean bean = (UpdatePayOrderBean) response;
					if (bean != null) {
						if (bean.getRet() != null && bean.getRet().equals("1")) {
							PartnerConfig.SELLER = bean.getAccount();
							PartnerConfig.PARTNER = bean.getParentId();
							
							PartnerConfig.RSA_PRIVATE = bean.getPrivatekey();
							PartnerConfig.RSA_ALIPAY_PUBLIC = bean.getPublickey();
							PartnerConfig.notify_url = bean.getNotifyurl();
							
							PartnerConfig.payMoney = bean.getPaymoney();
							PartnerConfig.product = orderList.get(position).getTitle();
							
							ZhifuTools toos = new ZhifuTools(
									MyOrdersActivity.this);
							toos.pay();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Lets the user choose a payment method for a row. zhifu_pay runs net for that position and
	 * closes the dialog; coin_pay only closes it.
	 */
	private void ShowDialog(final int position) {
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog,
				null);
		dialog.setContentView(view);
		view.findViewById(R.id.zhifu_pay).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						net(position);
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.coin_pay).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; the width is then based on
		// Info.heightPixels instead of widthPixels.
		if (context.getResources()
				.getConfiguration().orientation == 2) {
			// Integer division runs before the multiply, so 1080 gives 1080/10*8 = 864 and 1085
			// also gives 108*8 = 864.
			lp.width = Info.heightPixels / 10 * 8;
		} else {
			lp.width = Info.widthPixels / 10 * 8;
		}
		mWindow.setAttributes(lp);
		dialog.show();
	}
}
