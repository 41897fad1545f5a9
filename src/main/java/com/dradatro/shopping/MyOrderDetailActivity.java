/*
 * Shows one order and lets the user pay for it or confirm receipt. The order id comes from saved
 * state or the intent, and onStart posts MyorderDetailParser whenever that id is non-empty. The
 * back callback stores detailList and goods, fills the quantity, address and goods list, and sets
 * the state button's text, look and string tag from the order status. The button's tag then picks
 * the click action: "0" opens a payment dialog whose pay option runs net(), which copies payment
 * settings into PartnerConfig and starts ZhifuTools; "2" posts MyorderstateParser. ImageAdapter
 * and net read goods and detailList, so they rely on a detail response having arrived first.
 */
package com.dradatro.shopping;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.bean.Good;
import com.dradatro.shopping.bean.OrderDetailList;
import com.dradatro.shopping.bean.Status;
import com.dradatro.shopping.bean.UpdatePayOrderBean;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.Network;
import com.dradatro.shopping.parser.MyorderDetailParser;
import com.dradatro.shopping.parser.MyorderstateParser;
import com.dradatro.shopping.parser.Update_pay_order_Parse;
import com.dradatro.shopping.pay.PartnerConfig;
import com.dradatro.shopping.pay.ZhifuTools;

import java.util.List;

public class MyOrderDetailActivity extends SectActivity {
	static String TAG = "AppDemo4";
	private String orderId;
	private ListView my_order_detail_lv;
	private OrderDetailList detailList;
	private List<Good> goods;
	private TextView memeber_address, tv_sorce, account_center_all_money;
	private String sum = "";
	private int total_count = 0;
	private Button my_order_detail_state;
	private String code, address, time, person, phone, userId;
	private SharedPreferences sp, login;
	private ProgressDialog dialog;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putString("orderId", orderId);
		outState.putString("moduleid", orderId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			orderId = savedInstanceState.getString("orderId");
		} else {
			orderId = getIntent().getStringExtra("orderId");
		}

		// sum is taken from the intent even when restoring, since onSaveInstanceState does not
		// store it.
		sum = getIntent().getStringExtra("sum");
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();

		setContentView(R.layout.shop_my_order_detail);

		// 右滑API
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(1);

		LinearLayout liner_top = (LinearLayout) findViewById(R.id.my_order_banner);

		liner_top.setBackgroundColor(change2RGB(mAppColorBean.getMod_top_bg()));

		sp = getSharedPreferences("person_info", Context.MODE_PRIVATE);
		login = getSharedPreferences("person_info", Context.MODE_PRIVATE);
		userId = login.getString("userId", "");

		memeber_address = (TextView) findViewById(R.id.memeber_address);
		my_order_detail_lv = (ListView) findViewById(R.id.my_order_detail_lv);
		account_center_all_money = (TextView) findViewById(R.id.account_center_all_money);
		tv_sorce = (TextView) findViewById(R.id.tv_sorce);
		my_order_detail_state = (Button) findViewById(R.id.my_order_detail_state);
		account_center_all_money.setText("￥" + sum);

		my_order_detail_state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				// Tags are the strings "0" to "5" set in back; before the detail loads there is no
				// tag, so -1 matches no case, and tags 1, 3, 4 and 5 do nothing here.
				Integer tag = view.getTag() == null ? -1 : Integer.parseInt("" + view.getTag());
				switch (tag) {
				case 0:
					ShowDialog();
					break;

				case 2:// 确认收货
					MyorderstateParser parser2 = new MyorderstateParser(userId,
							orderId, getResources().getString(R.string.app_id));
					Network.httppost(This, parser2, new HttpResponse() {
						@Override
						public void comeback(BaseEntity response) {
							if (response != null) {
								// dialog is assigned only in net(), so it can be null on this
								// path.
								if (dialog != null) {
									dialog.dismiss();
								}
								Status bean = (Status) response;
								// A ret of "1" is the success value; on success the button is
								// changed to the finished look and text locally, without reloading
								// the order.
								if (bean != null && bean.getRet().equals("1")) {
									switch (view.getId()) {
									case R.id.my_order_detail_state:
										Toast.makeText(
												MyOrderDetailActivity.this,
												"确认收货成功", Toast.LENGTH_SHORT).show();
										Button bt = (Button) view;
										bt.setBackgroundResource(R.drawable.button_state);
										bt.setText("交易完成");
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
	}

	private int change2RGB(String bean) {
		String[] str = bean.replace("[", "").replace("]", "").split(",");
		int r = Integer.parseInt(str[0]);
		int g = Integer.parseInt(str[1]);
		int b = Integer.parseInt(str[2]);
		return Color.rgb(r, g, b);
	}

	@Override
	protected void onStart() {
		// onStart runs each time the activity starts again, so coming back to it reloads the order
		// and resets the button to the current status.
		if (!TextUtils.isEmpty(orderId)) {
			MyorderDetailParser parser = new MyorderDetailParser(orderId);
			Network.httppost(this, parser, back);
		}
		super.onStart();
	}

	@Override
	protected void initialHeader(Button back, TextView title, Button right,
			Button right_2) {
		super.initialHeader(back, title, right, right_2);
		title.setText("订单详情");
		right.setVisibility(View.GONE);
		right_2.setVisibility(View.INVISIBLE);
		back.setBackgroundResource(R.drawable.icon_64_6);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");
	}

	/**
	 * Ignores null responses and any type other than OrderDetailList, leaving the screen
	 * unchanged.
	 */
	HttpResponse back = new HttpResponse() {

		@Override
		public void comeback(BaseEntity response) {
			if (response != null) {
				if (response instanceof OrderDetailList) {

					detailList = (OrderDetailList) response;

					goods = detailList.getGoods();

					// Reset before summing so a reload does not add onto the previous total;
					// counts "2" and "3" give 5, and a non-numeric count throws.
					total_count = 0;
					for (int i = 0; i < goods.size(); i++) {
						total_count += Integer.parseInt(goods.get(i).getCount());
					}

					tv_sorce.setText("数量:" + total_count);
					memeber_address.setText("收货地址:" + detailList.getAddress() + "\n"
							+ detailList.getConsignee() + " "
							+ detailList.getMobile());

					my_order_detail_lv.setAdapter(new ImageAdapter());

					// Status picks the button: "0" becomes a payable button with tag "0", "2" a
					// confirm-receipt button with tag "2", and "1", "3", "4", "5" are made
					// unclickable; any other status leaves the button as it was.
					if (detailList.getStatus().equals("0")) {// 支付s
						my_order_detail_state
								.setBackgroundResource(R.drawable.add_car_cancell_selector);
						my_order_detail_state.setPadding(20, 10, 20, 10);
						my_order_detail_state.setText("支付");
						my_order_detail_state.setTag("0");
					} else if (detailList.getStatus().equals("1")) {// 等待发货
						my_order_detail_state.setClickable(false);
						my_order_detail_state.setBackgroundColor(Color
								.parseColor("#d30002"));
						my_order_detail_state.setText("等待发货");
						my_order_detail_state.setTag("1");
					} else if (detailList.getStatus().equals("2")) {// 确认发货s
						my_order_detail_state.setBackgroundColor(Color
								.parseColor("#c4930c"));
						my_order_detail_state.setPadding(15, 10, 15, 10);
						my_order_detail_state.setText("确认发货");
						my_order_detail_state.setTag("2");
					} else if (detailList.getStatus().equals("3")) {// 交易完成s
						my_order_detail_state.setClickable(false);
						my_order_detail_state.setBackgroundColor(Color
								.parseColor("#999999"));
						my_order_detail_state.setText("交易完成");
						my_order_detail_state.setTag("3");
					} else if (detailList.getStatus().equals("4")) {
						my_order_detail_state.setClickable(false);
						my_order_detail_state.setText("已删除");
						my_order_detail_state
								.setBackgroundResource(R.drawable.button_state);
						my_order_detail_state.setTag("4");
					} else if (detailList.getStatus().equals("5")) {// 货到付款s
						my_order_detail_state.setClickable(false);
						my_order_detail_state.setText("货到付款");
						my_order_detail_state.setBackgroundColor(Color
								.parseColor("#999999"));
						my_order_detail_state.setTag("5");
					}
				}
			}
		}
	};

	/**
	 * Pay option runs net() and closes the dialog; the coin option only closes it. Two option
	 * views are hidden before showing.
	 */
	private void ShowDialog() {
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
		dialog.setContentView(view);

		view.findViewById(R.id.divider2).setVisibility(View.GONE);
		view.findViewById(R.id.rela_kuaiqian).setVisibility(View.GONE);

		view.findViewById(R.id.zhifu_pay).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						net();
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

		Window mWindow = dialog.getWindow();// dialog的Window对象
		WindowManager.LayoutParams lp = mWindow.getAttributes();

		// 根据手机方向调整布局
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Width is 80% of the stored pixel size, divided first: 1085 / 10 = 108, times 8 =
			// 864.
			lp.width = Info.heightPixels / 10 * 8;
		} else {
			lp.width = Info.widthPixels / 10 * 8;
		}
		mWindow.setAttributes(lp);
		dialog.show();
	}

	public void net() {
		dialog = showProgressDialog("正在初始化数据！");

		// PartnerConfig fields are static and read by ZhifuTools, so they must all be filled
		// before pay() is called.
		PartnerConfig.ORDERID = orderId;

		Update_pay_order_Parse parser = new Update_pay_order_Parse(
				getResources().getString(R.string.app_id), userId, orderId);
		Network.httppost(This, parser, new HttpResponse() {
			@Override
			public void comeback(BaseEntity response) {
				// Dismissed before the null check so the progress dialog closes whatever comes
				// back.
				dialog.dismiss();
				if (response != null) {

					UpdatePayOrderBean bean = (UpdatePayOrderBean) response;
					if (bean != null && bean.getRet() != null
							&& bean.getRet().equals("1")) {
						PartnerConfig.SELLER = bean.getAccount(); // 商家账户
						PartnerConfig.PARTNER = bean.getParentId(); // 合作ID
						PartnerConfig.RSA_PRIVATE = bean.getPrivatekey(); // 商户私钥
						PartnerConfig.RSA_ALIPAY_PUBLIC = bean.getPublickey(); // 支付宝公钥
						PartnerConfig.notify_url = bean.getNotifyurl(); // 回调
						PartnerConfig.payMoney = bean.getPaymoney();
						// Product name comes from the first good only, so detailList must be
						// loaded and hold at least one good, or this throws.
						PartnerConfig.product = detailList.getGoods().get(0)
								.getGoodsname();

						ZhifuTools pay = new ZhifuTools(MyOrderDetailActivity.this);
						pay.pay();// 支付

					}
				}
			}
		});

	}

	class Holder {
		TextView my_order_detail_count;
		TextView my_order_detail_tv;
		TextView my_order_detail_sale;
		ImageView my_order_goods_img;
		TextView my_order_color;
		TextView my_order_size;
	}

	/**
	 * Builds one row per entry in goods; getItem returns the position itself, not the Good.
	 */
	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return goods.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// New rows inflate the layout and cache their views in a Holder on the tag; recycled
			// rows reuse that Holder.
			if (convertView == null) {
				convertView = View.inflate(MyOrderDetailActivity.this,
						R.layout.my_order_detail_lv_item, null);
				holder = new Holder();
				holder.my_order_detail_count = (TextView) convertView
						.findViewById(R.id.my_order_detail_count);
				holder.my_order_detail_tv = (TextView) convertView
						.findViewById(R.id.my_order_detail_tv);
				holder.my_order_detail_sale = (TextView) convertView
						.findViewById(R.id.my_order_detail_sale);
				holder.my_order_color = (TextView) convertView
						.findViewById(R.id.my_order_detail_color);
				holder.my_order_size = (TextView) convertView
						.findViewById(R.id.my_order_detail_size);
				holder.my_order_goods_img = (ImageView) convertView
						.findViewById(R.id.my_order_goods_img);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.my_order_detail_count.setText("数    量:"
					+ goods.get(position).getCount() + "件");
			holder.my_order_detail_sale.setText("售    价: ￥"
					+ goods.get(position).getPrice());

			holder.my_order_detail_tv.setText(goods.get(position).getGoodsname());

			// An empty color or size hides its text view instead of showing a blank line.
			if (!TextUtils.isEmpty(goods.get(position).getGoodsColor())) {
				holder.my_order_color.setText(goods.get(position)
						.getGoodsColor());
				
			}else{
				holder.my_order_color.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(goods.get(position).getGoodsSize())) {
				holder.my_order_size.setText(goods.get(position).getGoodsSize());
			}else{
				holder.my_order_size.setVisibility(View.GONE);
			}
			
			// Image box is a quarter of the screen width with a 1.6 aspect: 1080 / 4 = 270 wide,
			// 270 / 1.6 = 168.75, cast to 168 high.
			int width = Info.widthPixels/4;
			int height = (int) (width / 1.6);

			holder.my_order_goods_img
					.setScaleType(ImageView.ScaleType.FIT_XY);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					width, height);
			lp1.setMargins(12, 0, 0, 0);
			lp1.addRule(RelativeLayout.CENTER_VERTICAL);

			// A null image URL hides the image view; otherwise the sized params are applied before
			// loading.
			if (goods.get(position).getGoodsImage() != null) {
				holder.my_order_goods_img.setLayoutParams(lp1);
				UtilsTool.imageload(getApplicationContext(),
						holder.my_order_goods_img, goods.get(position)
								.getGoodsImage());
			}else{
				holder.my_order_goods_img.setVisibility(View.GONE);
			}

			
			return convertView;
		}
	}
}
