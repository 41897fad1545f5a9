/*
 * Shows a checkout page for shopping-cart items passed in through the starting Intent, lists them
 * with a header and footer, and shows the total taken from the "sum" extra. The footer's two
 * buttons each call net with a different payType once the user is logged in, or else offer a login
 * dialog. net turns the cart into a JSON goods list and posts it through Network.httppost, picking
 * the group-buying or regular parser from the static flag Info.isGroupBuyingPay. The shared
 * response callback uses the payType saved by net to decide how to read the result.
 */
package com.dradatro.shopping;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advancedB11945.LoginActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.bean.GoodOrderBean;
import com.dradatro.shopping.bean.OrderMsgBean;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.bean.UpdatePayBean;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.Network;
import com.dradatro.shopping.parser.GroupBuying_pay_Parse;
import com.dradatro.shopping.parser.Update_pay_Parse;
import com.dradatro.shopping.pay.PartnerConfig;

import java.util.ArrayList;
import java.util.List;

public class AccountCenterDetailActivity extends SectActivity {
	private ListView account_center_detail_lv;
	private List<ShoppingCarGood> accountCenter;
	private View header, footer;
	private TextView tv_create_order, tv_pay, buy_car_detail_sum_money_tv,
			buy_car_detail_sum_should_pay_money, buy_car_detail_money_tv;
	private String str_buy_car_person_et, str_buy_car_address_et, str_buy_car_code_et, str_buy_car_phone_et;
	private SharedPreferences sp;
	private SharedPreferences login;
	private String mgoods;
	private AppColorBean mAppColorBean;
	private String sum;
	private String remark;
	private ProgressDialog mProgress = null;
	/**
	 * Log tag, used only by onDestroy.
	 */
	static String TAG = "AppDemo4";
	private String count;
	private ProgressDialog dialog;
	/**
	 * Overwritten by every net call and read by the callback when the reply arrives, so it always
	 * reflects the most recent request.
	 */
	private String payType = "1";
	/**
	 * Runs once a request from net finishes, on a non-null response.
	 */
	private HttpResponse response = new HttpResponse() {
		@Override
		public void comeback(BaseEntity response) {
			if (response != null) {
				dialog.dismiss();
				// A payType of "1" (the create-order button) casts the response to UpdatePayBean.
				// Any other value (the pay button sends "2") casts it to OrderMsgBean and only
				// shows a toast.
				if (payType.equalsIgnoreCase("1")) {
					// 订单总要参数
					UpdatePayBean bean = (UpdatePayBean) response;
					// Only a ret of "1" copies the seller, partner, key pair, order id, notify URL
					// and amount into the static PartnerConfig fields and moves on to
					// MyOrdersActivity. Any other ret leaves the screen unchanged.
					if (bean != null && bean.getRet() != null && bean.getRet().equals("1")) {
						// 商家ID
						PartnerConfig.SELLER = bean.getAccount();
						// 合作伙伴ID
						PartnerConfig.PARTNER = bean.getPartenerid();
						// 合作伙伴密钥
						PartnerConfig.RSA_PRIVATE = bean.getPrivatekey();
						// 合作伙伴公钥
						PartnerConfig.RSA_ALIPAY_PUBLIC = bean.getPublickey();
						// 订单号
						PartnerConfig.ORDERID = bean.getOrderid();
						// 服务器异步返回通知路径
						PartnerConfig.notify_url = bean.getNotifUrl();
						// 价格
						PartnerConfig.payMoney = bean.getPaymoney();
						Intent intent = new Intent(AccountCenterDetailActivity.this,
								MyOrdersActivity.class
								);
						startActivity(intent);
						scrollToYOUStartActivity();
						finish();
					}
				} else {
					// 生成订单
					OrderMsgBean bean = (OrderMsgBean) response;
					if (null != bean.getRet() && bean.getRet().equalsIgnoreCase("1")) {
						Toast.makeText(AccountCenterDetailActivity.this, "亲！订单已创建,请等待收货！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AccountCenterDetailActivity.this, "亲！,订单创建失败,请重新创建！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After the process is recreated, the static Info fields and the string extras come back
		// from the saved bundle; on a fresh start they are read from the Intent. Either way, the
		// cart list itself is read from the Intent in init.
		if (savedInstanceState!=null) {
			 Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
			 sum=savedInstanceState.getString("sum");
			 remark=savedInstanceState.getString("Remark");
			 count=savedInstanceState.getString("count");
			 Info.isGroupBuyingPay=savedInstanceState.getBoolean("isGroupBuying");
		}else{
			
			sum = getIntent().getStringExtra("sum");
			remark = getIntent().getStringExtra("Remark");
			 count=getIntent().getStringExtra("count");
		}
		setContentView(R.layout.account_center_detail);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		int edgeFlag = mSwipeBackLayout.EDGE_LEFT;
		mSwipeBackLayout.setEdgeTrackingEnabled(edgeFlag);
	
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys written here must match the keys read in onCreate. Info.mLeftAppInfoList is
		// saved because init and net read it.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putString("sum",sum);
		outState.putString("Remark",remark);
		outState.putString("count",count);
		outState.putBoolean("isGroupBuying", Info.isGroupBuyingPay);
		
	}
	@Override
	public void init() {
		super.init();
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		int edgeFlag = mSwipeBackLayout.EDGE_LEFT;
		mSwipeBackLayout.setEdgeTrackingEnabled(edgeFlag);
		
		// The top bar's background colour comes from the app colour bean. Info.mLeftAppInfoList
		// must be non-null by this point.
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		account_center_detail_lv = (ListView) findViewById(R.id.account_center_detail_lv);
		accountCenter = null;
		// The cart list must be a non-null List of ShoppingCarGood, because the adapter and net
		// call size() on it.
		accountCenter = (List<ShoppingCarGood>) getIntent().getSerializableExtra("list");
		// Delivery details (person, address, code, phone) come from the "person_info" preferences
		// and default to empty strings. The same preferences also hold userId and the isLogin
		// flag.
		sp = getSharedPreferences("person_info", MODE_PRIVATE);
		str_buy_car_person_et = sp.getString("person", "");
		str_buy_car_address_et = sp.getString("address", "");
		str_buy_car_code_et = sp.getString("code", "");
		str_buy_car_phone_et = sp.getString("phone", "");
		header = View.inflate(this, R.layout.account_center_detail_header, null);
		footer = View.inflate(this, R.layout.account_center_detail_last_item, null);

		buy_car_detail_sum_money_tv = (TextView) findViewById(R.id.buy_car_detail_sum_money_tv);
		buy_car_detail_sum_should_pay_money = (TextView) findViewById(R.id.buy_car_detail_sum_should_pay_money);
		tv_create_order = (TextView) footer.findViewById(R.id.buy_car_detail_tv_create_order);
		tv_pay = (TextView) footer.findViewById(R.id.buy_car_detail_tv_pay);
		account_center_detail_lv.addHeaderView(header);
		account_center_detail_lv.addFooterView(footer);
		account_center_detail_lv.setAdapter(new ImageAdapter());
		// These locals shadow the fields of the same name. Both look up the same view ids.
		TextView buy_car_detail_sum_money_tv = (TextView) findViewById(R.id.buy_car_detail_sum_money_tv);
		TextView buy_car_detail_sum_should_pay_money = (TextView) findViewById(R.id.buy_car_detail_sum_should_pay_money);
		login = getSharedPreferences("login", MODE_PRIVATE);
	
		// Both total labels show the raw sum string. If sum is null, the label reads "null".
		buy_car_detail_sum_money_tv.setText(sum + "");
		buy_car_detail_sum_should_pay_money.setText(sum + "");

	}

	@Override
	public void initListener() {
		super.initListener();
		tv_create_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons check login first. The only difference between them is the payType
				// they pass to net.
				if (isLogin()) {
					net("1");
				} else {
					showLoginTipDialog();
					
				}
			
			}
		});
		tv_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLogin()) {
					net("2");
					
				} else {
					showLoginTipDialog();
				}

			}
		});
	}

	@Override
	public void Load() {
		super.Load();

	}

	@Override
	protected void initialHeader(Button back, TextView title, Button right, Button right_2) {
		super.initialHeader(back, title, right, right_2);
		title.setText("结算中心");
		right.setText("立即支付");
		back.setBackgroundResource(R.drawable.icon_64_6);
		// The right header button is hidden and its click handler does nothing.
		right.setVisibility(View.INVISIBLE);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});
	}
	public void showLoginTipDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.dialogtip);
			(dialog.setMessage(R.string.pleaselogin)).
			setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// Login is checked again here, so LoginActivity is started only if the user is
					// still logged out when the button is pressed.
					if (!isLogin()) {
						dialog.cancel();
						login();
					}
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			}).show();
		
	}
	private void login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		scrollToUPStartActivity();
	}

	/** 获取登陆是否成功 */

	// false 表示未登陆

	public boolean isLogin() {
		// Reads the isLogin flag from the person_info preferences, not from the login preferences,
		// and defaults to false.
		return sp.getBoolean("isLogin", false);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so the pay button stays hidden whenever group-buying mode is on.
		// Only the create-order button is left.
		if (Info.isGroupBuyingPay) {
			tv_pay.setVisibility(View.GONE);
		}

	}

	public void net(String payType) {
		this.payType = payType;

		// The progress dialog is stored in a field so the response callback can dismiss it.
		dialog = showProgressDialog("正在初始化数据！");
		List<GoodOrderBean> list = new ArrayList<GoodOrderBean>();
		// Each cart item becomes one GoodOrderBean holding its id, count as a string, colour and
		// size. For example, an item with count 3 gets num "3".
		for (int i = 0; i < accountCenter.size(); i++) {
			GoodOrderBean bean = new GoodOrderBean();
			bean.setId(accountCenter.get(i).getShopping_id());
			bean.setNum(accountCenter.get(i).getCount() + "");
			bean.setGoodsColor(accountCenter.get(i).getColor());
			bean.setGoodsSize(accountCenter.get(i).getSize());
			list.add(bean);
		}
		// The second argument turns on pretty-printed JSON output.
		mgoods = JSON.toJSONString(list, true);
		String userId = sp.getString("userId", "");
		  if (!Info.isGroupBuyingPay) {
			  // The app id comes from the entry at index 1 of the left app list. The person's name
			  // is passed in two argument positions.
			  Update_pay_Parse parser = new Update_pay_Parse( Info.mLeftAppInfoList.getList().get(1).getAppId(), payType, sum, userId,str_buy_car_address_et , str_buy_car_person_et, str_buy_car_phone_et,  str_buy_car_person_et,mgoods,remark);
			  Network.httppost(This, parser, response);
			  }else{//团购下单
				  GroupBuying_pay_Parse parser =new GroupBuying_pay_Parse(Info.mLeftAppInfoList.getList().get(1).getAppId(), payType, sum, userId,str_buy_car_address_et,  str_buy_car_person_et, str_buy_car_phone_et, str_buy_car_person_et,mgoods,remark);
				  Network.httppost(This, parser, response);
			  }
	}


	/**
	 * Lists the cart items between the header and footer views. getItem and getItemId both return
	 * the position.
	 */
	private class ImageAdapter extends BaseAdapter {
		private String newStr;

		@Override
		public int getCount() {
			return accountCenter.size();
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
			View vi = convertView;
			Holder holder;
			// A new row is inflated only when there is no recycled view. Its TextViews are cached
			// in a Holder stored as the view's tag, so recycled rows skip findViewById.
			if (convertView == null) {
				vi = View.inflate(AccountCenterDetailActivity.this, R.layout.account_center_detail_lv_item, null);
				holder = new Holder();
				holder.buy_car_good_detail = (TextView) vi.findViewById(R.id.buy_car_good_detail);
				holder.buy_car_detail_money_tv = (TextView) vi.findViewById(R.id.buy_car_detail_money_tv);
				holder.buy_car_code_et = (TextView) vi.findViewById(R.id.buy_car_code_et);
				vi.setTag(holder);
			}
			holder = (Holder) vi.getTag();
			holder.buy_car_good_detail.setText(accountCenter.get(position).getTitle());
			String money = accountCenter.get(position).getMoney();
			// The price text is the item's money string with a yuan sign in front.
			holder.buy_car_detail_money_tv.setText("￥" + money);
			// Shows the item's count in this row.
			holder.buy_car_code_et.setText(accountCenter.get(position).getCount() + "");
			return vi;
		}

	}

	class Holder {
		TextView buy_car_good_detail;
		TextView buy_car_detail_money_tv;
		TextView buy_car_code_et;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");
	}

}
