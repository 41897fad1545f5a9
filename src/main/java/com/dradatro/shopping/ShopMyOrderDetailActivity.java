/*
 * Shows one shop order's line items, totals and status, and lets the user act on that status.
 * onCreate restores or receives the order id and posts a detail request whose callback `back`
 * fills the list through ImageAdapter and sets the state button's text and tag from the order
 * status. A click on that button reads the tag. Tag "0" runs net(), which fetches payment settings
 * into PartnerConfig statics and starts ZhifuTools. Tag "2" posts a state update request.
 * Recipient fields come from the "person_info" preferences, and the total comes from the "sum"
 * intent extra.
 */
package com.dradatro.shopping;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.shopping.bean.Good;
import com.dradatro.shopping.bean.OrderDetailList;
import com.dradatro.shopping.bean.Status;
import com.dradatro.shopping.bean.UpdatePayOrderBean;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.Network;
import com.dradatro.shopping.parser.MyorderDetailParser;
import com.dradatro.shopping.parser.MyorderstateParser;
import com.dradatro.shopping.parser.Shop_Update_pay_order_Parse;
import com.dradatro.shopping.pay.ZhifuTools;

import java.util.List;

/**
 * The goods list and the state button are both filled only by the detail callback, so both stay
 * empty or untagged until that response arrives.
 */
public class ShopMyOrderDetailActivity extends SectActivity {
	private String orderId;// 订单id
	private ListView my_order_detail_lv;
	private TextView my_order_detail_time;
	private TextView my_order_detail_person;
	private TextView my_order_detail_address;
	private TextView my_order_detail_code;
	private TextView my_order_detail_telephone;
	private TextView account_center_all_money_pay;
	private TextView account_center_all_money;
	private Button my_order_detail_state;
	/**
	 * login and sp open the same "person_info" preferences file; login supplies userId and sp the
	 * recipient fields.
	 */
	private SharedPreferences login;
	private SharedPreferences sp;
	private String userId;
	private String time;
	private String person;
	private String address;
	private String code;
	private String phone;
	private List<Good> goods;
	private OrderDetailList detailList;
	private String StoreId;

	/**
	 * Saves the shared Info.mLeftAppInfoList and the order id so onCreate can put them back when
	 * the activity is recreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putString("orderId", orderId);
		outState.putString("moduleid", orderId);
	}

	private ProgressDialog dialog;// 进度条
	static String TAG = "AppDemo4";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {//创建saveInstance(被回收后重新恢复) 
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
			orderId = savedInstanceState.getString("orderId");
		} else {
			orderId = getIntent().getStringExtra("orderId");
		}
		// StoreId is always read from the intent, even on recreation, and is later passed to the
		// payment order request in net().
		StoreId=getIntent().getStringExtra("StoreId");
		// On recreation Info.mLeftAppInfoList was just restored from the bundle above, so the
		// colour bean is available here.
		AppColorBean mAppColorBean=Info.mLeftAppInfoList.getColorBean();
		setContentView(R.layout.my_order_detail);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// With an empty order id no detail request is sent, the button never gets a tag, and its
		// clicks return early.
		if (!TextUtils.isEmpty(orderId)) {
			MyorderDetailParser parser = new MyorderDetailParser(orderId);
			Network.httppost(this, parser, back);
		}
		LinearLayout liner_top= (LinearLayout) findViewById(R.id.my_order_banner);
		liner_top.setBackgroundColor(change2RGB(mAppColorBean.getMod_top_bg()));
		my_order_detail_lv = (ListView) findViewById(R.id.my_order_detail_lv);
		my_order_detail_time = (TextView) findViewById(R.id.my_order_detail_time);
		my_order_detail_person = (TextView) findViewById(R.id.my_order_detail_person);
		my_order_detail_address = (TextView) findViewById(R.id.my_order_detail_address);
		my_order_detail_code = (TextView) findViewById(R.id.my_order_detail_code);
		my_order_detail_telephone = (TextView) findViewById(R.id.my_order_detail_telephone);
		account_center_all_money = (TextView) findViewById(R.id.account_center_all_money);
		account_center_all_money_pay = (TextView) findViewById(R.id.account_center_all_money_pay);
		login = this.getSharedPreferences("person_info", Context.MODE_PRIVATE);
		userId = login.getString("userId", "");
		my_order_detail_state = (Button) findViewById(R.id.my_order_detail_state);
		my_order_detail_state.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The tag stays null until the detail callback sets it, so clicks made before the
				// response do nothing.
				if (view.getTag() == null) {
					return;
				}
				// The tag is stored as a string from "0" to "5". Only 0 (unpaid) and 2 (awaiting
				// confirmation) do anything; the other values fall through the switch.
				Integer tag = Integer.parseInt(view.getTag()+"");
				switch (tag) {
				case 2:
					// 需要发货
					MyorderstateParser parser = new MyorderstateParser(userId,orderId,getResources().getString(R.string.app_id));
					Network.httppost(This, parser, new HttpResponse() {
						
						@Override
						public void comeback(BaseEntity result) {
							
							if(result!=null){
								if (dialog != null) {
									dialog.dismiss();
								}
								Status bean=(Status) result;
								// A ret of "1" means the update succeeded. The button is then
								// restyled as completed locally, without requesting the order
								// again.
								if(bean!=null && bean.getRet().equals("1")){
									switch (view.getId()) {
									case R.id.my_order_detail_state:
										Toast.makeText(ShopMyOrderDetailActivity.this, "确认支付成功", Toast.LENGTH_SHORT).show();
										Button bt = (Button)view;
										bt.setBackgroundResource(R.drawable.button_state);
										bt.setText("交易完成");
										break;

									}
								}
							}
						
						}
					});
					break;
				case 0:
					net();
					break;
				}				
			}
		});
		
		// The recipient lines show the last values stored in preferences, not fields of the
		// fetched order.
		sp = this.getSharedPreferences("person_info", Context.MODE_PRIVATE);
		time = sp.getString("time", "");
		person = sp.getString("person", "");
		address = sp.getString("address", "");
		code = sp.getString("code", "");
		phone = sp.getString("phone", "");
		my_order_detail_time.setText("订单时间:   " + time);
		my_order_detail_person.setText("收  货  人:   " + person);
		my_order_detail_address.setText("收货地址:   " + address);
		my_order_detail_code.setText("邮政编号:   " + code);
		my_order_detail_telephone.setText("手机号码:   " + phone);
		// The same intent total fills both the order total and the amount-to-pay labels; a missing
		// extra leaves sum null, which displays as "￥null".
		sum = getIntent().getStringExtra("sum");
		account_center_all_money.setText("￥" + sum);
		account_center_all_money_pay.setText("￥" + sum);
	}
	
	/**
	 * Parses a colour string such as "[12,34,56]". Brackets are stripped and the rest is split on
	 * commas, so r=12, g=34, b=56. Each part must be a plain integer with no spaces, or parseInt
	 * throws.
	 */
	private int change2RGB(String bean) {
		
		String[] str = bean.replace("[", "").replace("]", "").split(",");
		int r= Integer.parseInt(str[0]);
		int g= Integer.parseInt(str[1]);
		int b= Integer.parseInt(str[2]);
		return Color.rgb(r, g, b);
	}

	private String sum = "";
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Caches a list row's three text views so getView can skip findViewById when a row is
	 * recycled.
	 */
	class Holder {
		TextView my_order_detail_count;
		TextView my_order_detail_sale;
		TextView my_order_detail_tv;
	}

	/**
	 * Handles the order detail response. Any result that is not an OrderDetailList is ignored.
	 */
	HttpResponse back = new HttpResponse() {
		
		@Override
		public void comeback(BaseEntity result) {
			if (result != null) {
				if (result instanceof OrderDetailList) {
					detailList = (OrderDetailList) result;
					goods = detailList.getGoods();
					my_order_detail_lv.setAdapter(new ImageAdapter());
					// Maps the status to the button. "0" means pay and "2" means confirm, and both
					// stay clickable. "1" (not shipped), "3" (completed), "4" (delete) and "5"
					// (cash on delivery) are made unclickable, and 1 and 3 also get the greyed
					// background.
					if(detailList.getStatus().equals("0")){
						my_order_detail_state.setText("支付");
						my_order_detail_state.setTag("0");
					}else if(detailList.getStatus().equals("1")){
						my_order_detail_state.setClickable(false);
						my_order_detail_state.setBackgroundResource(R.drawable.button_state);
						my_order_detail_state.setText("未发货");
						my_order_detail_state.setTag("1");
					}else if(detailList.getStatus().equals("2")){
						my_order_detail_state.setText("确认发货");
						my_order_detail_state.setTag("2");
					}else if(detailList.getStatus().equals("3")){
						my_order_detail_state.setClickable(false);
						my_order_detail_state.setBackgroundResource(R.drawable.button_state);
						my_order_detail_state.setText("交易完成");
						my_order_detail_state.setTag("3");
					}else if(detailList.getStatus().equals("4")){
						my_order_detail_state.setClickable(false);
						my_order_detail_state.setText("删除");
						my_order_detail_state.setTag("4");
					}else if(detailList.getStatus().equals("5")){
						my_order_detail_state.setClickable(false);
						my_order_detail_state.setText("货到付款");
						my_order_detail_state.setTag("5");
					}
					
				}
			}

		}
	};
	/**
	 * Backs the goods list view; it is only created after goods has been assigned from the
	 * response.
	 */
	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return goods.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a Good, so getItem is not usable for reading
			// row data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are inflated only when none is offered for recycling, and a fresh Holder
			// is attached to each one.
			if (convertView == null) {
				convertView = View.inflate(ShopMyOrderDetailActivity.this, R.layout.my_order_detail_lv_item, null);
				Holder holder = new Holder();
				holder.my_order_detail_count = (TextView) convertView.findViewById(R.id.my_order_detail_count);
				holder.my_order_detail_tv = (TextView) convertView.findViewById(R.id.my_order_detail_tv);
				holder.my_order_detail_sale = (TextView) convertView.findViewById(R.id.my_order_detail_sale);
				convertView.setTag(holder);
			}
			Holder holder = (Holder) convertView.getTag();
			holder.my_order_detail_count.setText("数    量:" + goods.get(position).getCount() + "件");
			holder.my_order_detail_sale.setText("售    价: ￥" + goods.get(position).getPrice());
			holder.my_order_detail_tv.setText(goods.get(position).getGoodsname());
			return convertView;
		}
	}

	/**
	 * Titles the screen as order details, hides both right-hand buttons, and sets the back icon.
	 */
	@Override
	protected void initialHeader(Button left, TextView center, Button right, Button right_two) {
		super.initialHeader(left, center, right, right_two);
		center.setText("订单详情");
		right.setVisibility(View.GONE);
		right_two.setVisibility(View.INVISIBLE);
		left.setBackgroundResource(R.drawable.icon_64_6);
	}
	
	/**
	 * Starts payment. It shows a progress dialog, stores the order id, and requests the payment
	 * order and seller details for this app, user, order and store.
	 */
	public void net() {

		dialog  = showProgressDialog("正在初始化数据！");
		// 订单号
		com.dradatro.shopping.pay.PartnerConfig.ORDERID = orderId;
		/** 创建支付宝订单 和获取商家信息 */
		Shop_Update_pay_order_Parse Parser = new Shop_Update_pay_order_Parse(getResources().getString(R.string.app_id), userId, orderId,StoreId);
		Network.httppost(This, Parser, new HttpResponse() {

			@Override
			public void comeback(BaseEntity result) {
				// The dialog is dismissed before any check, so it closes even when the result is
				// null or the request fails.
				dialog.dismiss();
				if (result != null) {
					UpdatePayOrderBean bean = (UpdatePayOrderBean) result;
					if (bean != null) {
						if (bean.getRet() != null) {
							// Only a ret of "1" proceeds. The seller account, partner id, keys,
							// notify URL and amount are copied into PartnerConfig statics before
							// ZhifuTools.pay() is called.
							if (bean.getRet().equals("1")) {
								com.dradatro.shopping.pay.PartnerConfig.SELLER = bean.getAccount();
								com.dradatro.shopping.pay.PartnerConfig.PARTNER = bean.getParentId();
								com.dradatro.shopping.pay.PartnerConfig.RSA_PRIVATE = bean.getPrivatekey();
								com.dradatro.shopping.pay.PartnerConfig.RSA_ALIPAY_PUBLIC = bean.getPublickey();
								com.dradatro.shopping.pay.PartnerConfig.notify_url = bean.getNotifyurl();
								com.dradatro.shopping.pay.PartnerConfig.payMoney = bean.getPaymoney();
								// The product name comes from the first good only. goods is
								// already loaded here because tag "0" is set only by the detail
								// callback.
								com.dradatro.shopping.pay.PartnerConfig.product = goods.get(0).getGoodsname();
								ZhifuTools toos = new ZhifuTools(ShopMyOrderDetailActivity.this);
								toos.pay();

							}
						}
					}
				}
			}
		});
	}
	/**
	 * Only logs the destruction under the shared AppDemo4 tag.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");
	}
}
