/*
 * Drives a checkout screen for cart goods passed in the launching Intent: it shows the item, lets
 * the user change the quantity, and turns the goods into a JSON order body. Each time the screen
 * resumes it loads the user's default consignee, which then triggers a separate request for the
 * express fee. Pressing pay posts an order-creation request. A successful reply leads to a second
 * request, whose payment account and key fields are copied into static PartnerConfig fields before
 * ZhifuTools starts payment. Address fields and s_yun are filled only by these asynchronous
 * callbacks, so the pay button refuses to proceed until a consignee has arrived.
 */
package com.dradatro.app.shopping.productpay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advancedB11945.LoginActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ConsigInfoBean;
import com.dradatro.app.advancedB11945.bean.ConsigInfoListBean;
import com.dradatro.app.advancedB11945.bean.ShouhuorenBean;
import com.dradatro.app.advancedB11945.bean.YunfeiBean;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ConsigneeListParser;
import com.dradatro.app.advancedB11945.parser.DefaultConsigneeParser;
import com.dradatro.app.advancedB11945.parser.YunfeiParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.bean.GoodOrderBean;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.bean.UpdatePayBean;
import com.dradatro.shopping.bean.UpdatePayOrderBean;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.Network;
import com.dradatro.shopping.parser.Product_ORDER_Creat_Parse;
import com.dradatro.shopping.parser.Update_pay_order_Parse;
import com.dradatro.shopping.pay.PartnerConfig;
import com.dradatro.shopping.pay.ZhifuTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Product_pay_Activity extends SwipeBackActivity {
	private RelativeLayout rela_select_rec;
	private TextView tv_address, pay_name, total_price, sigle_price, yunfei,
			et_num;
	private ImageView img_minus, img_pay, img_add;
	private Button pay_now;
	/**
	 * Cart goods received under the "list" extra; the quantity buttons only ever read the price of
	 * element 0.
	 */
	private List<ShoppingCarGood> accountCenter;
	private String sum, mgoods, image_url, productid, product_province,
			orderid, paymoney, title, notify_url;
	/**
	 * Express fee as a number; it stays 0.0 until the fee callback parses a reply, and it is added
	 * to sums when the order is posted.
	 */
	private double s_yun;
	private String s_yunfei;
	/**
	 * Running goods total; it starts from the "sum" extra and is recomputed as quantity times the
	 * first item's price on each quantity change.
	 */
	private Double sums = 0.0;
	private SharedPreferences sp;
	private MyProgressDialog myProgressDialog;
	private ShouhuorenBean consi;
	private String conid;
	/**
	 * Address and contact fields from the default consignee; they stay null until that request
	 * returns, and the pay button checks four of them for null.
	 */
	private String province, city, address, phone, Consignee,str_buy_car_person_et,str_buy_car_address_et,str_buy_car_phone_et,str_buy_car_code_et;
	/**
	 * Order lines serialised to JSON when paying; index 0 is updated by the quantity buttons.
	 */
	private List<GoodOrderBean> list;
	private String num;
	private int num_add;
	private JSONArray jsonarr_result;
	private String companyid;
	private ProgressDialog dialog;
	private ConsigInfoListBean conlist_info;
	/**
	 * Starts as an empty list and is replaced when the consignee-list request returns.
	 */
	private List<ConsigInfoBean> coninfo = new ArrayList<ConsigInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_pay_select);
		getSwipeBackLayout().setEdgeTrackingEnabled(
				SwipeBackLayout.EDGE_LEFT);
		// Reads the static app info, so Info.mLeftAppInfoList must already be populated when this
		// screen opens.
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg()));
		myProgressDialog = new MyProgressDialog(this,
				getString(R.string.loading));
		initMainView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Puts the static app info into the saved state; the pay button also reads it through
		// getList().get(1).
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}

	private void initMainView() {
		accountCenter = (List<ShoppingCarGood>) getIntent()
				.getSerializableExtra("list");
		sum = getIntent().getStringExtra("sum");
		companyid = getIntent().getStringExtra("companyid");
		productid = getIntent().getStringExtra("productid");
		product_province = getIntent().getStringExtra("product_province");
		image_url = getIntent().getStringExtra("image");// 图片路径
		// Throws if the "sum" extra is missing or not numeric, because parseDouble takes no
		// fallback.
		sums = Double.parseDouble(sum);

		rela_select_rec = (RelativeLayout) findViewById(R.id.rela_select_rec);
		final TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
		final TextView textTitle = (TextView) findViewById(R.id.img_title);
		textTitle.setText("支付详情");
		btnBack.setBackgroundResource(R.drawable.icon_64_6);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});

		tv_address = (TextView) findViewById(R.id.memeber_address);
		pay_name = (TextView) findViewById(R.id.pay_name);
		total_price = (TextView) findViewById(R.id.total_price);
		sigle_price = (TextView) findViewById(R.id.sigle_price);
		yunfei = (TextView) findViewById(R.id.yunfei);
		img_minus = (ImageView) findViewById(R.id.img_minus);
		et_num = (TextView) findViewById(R.id.et_num);
		img_add = (ImageView) findViewById(R.id.img_add);

		img_pay = (ImageView) findViewById(R.id.img_pay);
		pay_now = (Button) findViewById(R.id.pay_now);
		// These preferences also hold the isLogin flag and userId that are read later by the login
		// check and by every request.
		sp = getSharedPreferences(
				"person_info", MODE_PRIVATE);
		str_buy_car_person_et = sp
				.getString("person", "");
		str_buy_car_address_et = sp
				.getString("address", "");
		str_buy_car_phone_et = sp
				.getString("phone", "");

		list = new ArrayList<GoodOrderBean>();
		// Builds one order line per cart good; the name, price and count views are overwritten on
		// each pass, so with several goods the last one is displayed.
		for (int i = 0; i < accountCenter.size(); i++) {
			GoodOrderBean bean = new GoodOrderBean();
			bean.setId(accountCenter.get(i).getShopping_id());
			bean.setNum("" + accountCenter.get(i).getCount());
			bean.setGoodsColor(accountCenter.get(i).getColor());
			bean.setGoodsSize(accountCenter.get(i).getSize());
			pay_name.setText(accountCenter.get(i).getTitle());
			sigle_price.setText("单价：￥" + accountCenter.get(i).getMoney());
			et_num.setText("" + accountCenter.get(i).getCount());
			list.add(bean);
		}
		UtilsTool.imageload(this, img_pay, image_url);
		total_price.setText("总价：￥" + sum);
		pay_now.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Serialised on each tap, so quantity changes made since the screen opened are
				// included.
				mgoods = JSON.toJSONString(list, true);
				if (isLogin()) {
					// Null means the default-consignee callback has not yet delivered an address.
					if (province != null && city != null && Consignee != null
							&& phone != null) {
						myProgressDialog.showProgressDialog();
						String userId = sp.getString(
								"userId", "");
						// The amount is goods plus fee formatted by string concatenation; for
						// example, sums 99.0 and s_yun 10.0 give "109.0".
						Product_ORDER_Creat_Parse parser = new Product_ORDER_Creat_Parse(
								Info.mLeftAppInfoList.getList().get(1).getAppId(),
								"1",
								"" + (sums + s_yun),
								userId,
								province + city + address, Consignee, phone,
								"", mgoods.toString(),
								"", companyid);
						// The reply is handled asynchronously by the response field declared
						// below.
						Network.httppost(
								Product_pay_Activity.this,
								parser,
								response);
					} else {
						Toast.makeText(getApplicationContext(),
								"请选择完整的收货人信息", Toast.LENGTH_LONG).show();
					}
				} else {
					showLoginTipDialog();
				}
			}
		});

		rela_select_rec.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLogin()) {
					// Opens the editor when there is no list object and the list screen otherwise;
					// in both cases the new data is picked up by onResume.
					if (coninfo == null) {
						Intent intent = new Intent(Product_pay_Activity.this,
								EditConsigneeActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(Product_pay_Activity.this,
								ConsigneeInfoActivity.class);
						startActivity(intent);
					}
				} else {
					showLoginTipDialog();
				}
			}
		});

		img_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the count back from the view, which holds the quantity. Unparseable text
				// leaves everything unchanged.
				num = et_num.getText().toString().trim();
				try {
					num_add = Integer.parseInt(num);
				} catch (NumberFormatException e) {
					return;
				}
				// Only positive counts grow. For example, 3 becomes 4, and at a price of "20.5"
				// sums becomes 82.0. A count of 0 stays 0.
				if (num_add > 0) {
					num_add++;
				}
				et_num.setText("" + num_add);
				sums = Double.parseDouble(et_num.getText().toString())
						* Double.parseDouble(accountCenter.get(0).getMoney());
				total_price.setText("总价：￥" + String.valueOf(sums));
				// Keeps the first order line's quantity in step with the display so the JSON sent
				// on pay matches.
				list.get(0).setNum(et_num.getText().toString());
			}
		});
		img_minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				num = et_num.getText().toString().trim();
				try {
					num_add = Integer.parseInt(num);
				} catch (NumberFormatException e) {
					Toast.makeText(Product_pay_Activity.this, "亲！请至少选择一件!",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The count never drops below 1 here; 2 becomes 1, while 1 stays 1 and is still
				// written back and repriced.
				if (num_add >= 2) {
					num_add--;
				}
				et_num.setText("" + num_add);
				sums = Double.parseDouble(et_num.getText().toString().trim())
						* Double.parseDouble(accountCenter.get(0).getMoney());
				total_price.setText("总价：￥" + String.valueOf(sums));
				list.get(0).setNum(et_num.getText().toString());
			}
		});

	}

	/**
	 * Runs on every resume, so a consignee chosen on another screen is reloaded when the user
	 * returns.
	 */
	private void initData() {
		String userId = sp.getString("userId",
				"");
		DefaultConsigneeParser parser = new DefaultConsigneeParser(userId, "");
		// Passes the loading dialog to NetTool, and the callback below closes it.
		NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog,
				this);
	}

	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity mBaseEntity) {
			// A null entity leaves the earlier address values in place and only closes the dialog.
			if (mBaseEntity != null) {
				consi = (ShouhuorenBean) mBaseEntity;
				province = consi.getProvince();
				city = consi.getCity();
				address = consi.getAddress();
				phone = consi.getPhone();
				Consignee = consi.getConsignee();
				conid = consi.getConsigneeId();
				tv_address.setText("收货地址:" + province + city + address + "\n"
						+ phone + ",  " + Consignee);
				// The fee request needs the consignee's province, so it is chained here rather
				// than started in parallel.
				yunfei();
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	private void yunfei() {
		// The fee depends on the product, its source province and the destination province.
		YunfeiParser parser = new YunfeiParser(productid, product_province,
				province);
		NetTool.netWork(backs, parser, null, Product_pay_Activity.this);
	}

	public NetTaskResultInterface backs = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity mBaseEntity) {
			if (mBaseEntity != null) {
				YunfeiBean ben = (YunfeiBean) mBaseEntity;
				s_yunfei = ben.getExpressFee();
				// A non-numeric fee string throws here before any text is set.
				s_yun = Double.parseDouble(s_yunfei);
				// Only the exact string "0" shows the free-shipping label; a value such as "0.00"
				// parses to zero but is displayed as a numeric fee.
				if (s_yunfei.equals("0")) {
					yunfei.setText("免运费");
				} else {
					yunfei.setText("运费：" + s_yunfei);
				}

			}

		}
	};
	/**
	 * Handles the order-creation reply. The loading dialog is closed first, so it disappears
	 * whatever the outcome.
	 */
	private HttpResponse response = new HttpResponse() {

		@Override
		public void comeback(BaseEntity response) {
			myProgressDialog.closeProgressDialog();
			if (response != null) {
				UpdatePayBean bean = (UpdatePayBean) response;
				// A reply whose ret is not "1" produces no message and starts no payment; only a
				// null entity shows the failure toast.
				if (bean != null && bean.getRet() != null
						&& bean.getRet().equals("1")) {
					orderid = bean.getOrderid();
					notify_url = bean.getNotifUrl();
					paymoney = bean.getPaymoney();
					title = bean.getTitle();
					// Payment setup needs the server-assigned order id, so it can only start from
					// this callback.
					net(bean.getOrderid(), title);
				}

			} else {
				Toast.makeText(Product_pay_Activity.this, "亲！,订单创建失败,请重新创建！",
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	// 未登录提示
	public void showLoginTipDialog() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage(R.string.pleaselogin)
				.setPositiveButton(R.string.login,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Re-checks the flag in case login completed while the dialog was
								// open.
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

	// 跳转登录
	private void login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		// Runs right after startActivity so the login screen opens with this activity's transition
		// animation.
		scrollToUPStartActivity();
	}

	public boolean isLogin() {
		boolean user = sp.getBoolean("isLogin",
				false);// 检查有木有登录
		return user;
	}

	/**
	 * Fetches the payment parameters for an existing order and starts payment. It communicates
	 * with ZhifuTools only through PartnerConfig statics, so those must be written before pay() is
	 * called.
	 */
	public void net(String orderId, String produtname) {
		String userId = sp.getString("userId",
				"");
		dialog = showProgressDialog("正在初始化数据!");
		// Set before the request, so the static order id changes even if the reply fails.
		PartnerConfig.ORDERID = orderId;
		// Uses the app id from resources, whereas order creation used the id taken from the static
		// app info list.
		Update_pay_order_Parse parser = new Update_pay_order_Parse(getResources().getString(R.string.app_id) , userId, orderId);
		Network.httppost(Product_pay_Activity.this,
				parser, new HttpResponse() {
					
					@Override
					public void comeback(BaseEntity response) {
						dialog.dismiss();
						if (response != null) {
							UpdatePayOrderBean bean = (UpdatePayOrderBean) response;
							if (bean != null && bean.getRet() != null
									&& bean.getRet().equals("1")) {
								// These assignments replace the values of any earlier order, since
								// the fields are shared by the whole process.
								PartnerConfig.SELLER = bean.getAccount();
								PartnerConfig.PARTNER = bean.getParentId();
								PartnerConfig.RSA_PRIVATE = bean.getPrivatekey();
								PartnerConfig.RSA_ALIPAY_PUBLIC = bean.getPublickey();
								PartnerConfig.notify_url = bean.getNotifyurl();
								PartnerConfig.payMoney = bean.getPaymoney();
								PartnerConfig.product = produtname;
								// 发起支付
								ZhifuTools toos = new ZhifuTools(
										Product_pay_Activity.this);
								// Payment starts only when ret is "1"; otherwise the dialog is
								// dismissed without a message.
								toos.pay();

							}
						}
					}
				});
	}

	private void getConsigneeInfo()// 获取收货人列表
	{
		String userId = sp.getString("userId",
				"");
		ConsigneeListParser parser = new ConsigneeListParser(userId);
		// The list is only stored here; the only shown read of coninfo is the address-row click.
		NetTool.netWork(new NetTaskResultInterface() {
			public void netTaskResultInterface(BaseEntity mBaseEntity) {
				// Casts and dereferences without a null check, unlike the other callbacks.
				conlist_info = (ConsigInfoListBean) mBaseEntity;
				coninfo = conlist_info.getConifon();
			}

		}, parser, null, this);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both requests are started together, so each one updates its own fields independently.
		initData();
		getConsigneeInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
