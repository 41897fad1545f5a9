/*
 * Runs the checkout screen for cart goods. The launching Intent supplies the goods list, item
 * count and subtotal. Each row has quantity controls, and an order is submitted as pay-on-delivery
 * (type "2") or online payment (type "1"). Every resume recomputes totals and requests the default
 * consignee and the consignee list; the default consignee then triggers a shipping-fee request
 * whose result is added to the shown total. A successful online order feeds net(), which copies
 * payment parameters into static PartnerConfig fields before calling ZhifuTools.pay(), with login
 * state and userId read from the "person_info" preferences.
 */
package com.dradatro.shopping;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.ShouhuorenBean;
import com.dradatro.app.advancedB11945.bean.YunfeiBean;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ConsigneeListParser;
import com.dradatro.app.advancedB11945.parser.DefaultConsigneeParser;
import com.dradatro.app.advancedB11945.tool.AsyncImageLoader;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.shopping.productpay.ConsigneeInfoActivity;
import com.dradatro.app.shopping.productpay.EditConsigneeActivity;
import com.dradatro.shopping.bean.GoodOrderBean;
import com.dradatro.shopping.bean.OrderMsgBean;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.bean.UpdatePayBean;
import com.dradatro.shopping.bean.UpdatePayOrderBean;
import com.dradatro.shopping.db.ShoppingCarDBDao;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.FileManager;
import com.dradatro.shopping.network.Network;
import com.dradatro.shopping.parser.GoodsYunfei;
import com.dradatro.shopping.parser.ORDER_CREATE_NEW_Parse;
import com.dradatro.shopping.parser.Update_pay_order_Parse;
import com.dradatro.shopping.pay.PartnerConfig;
import com.dradatro.shopping.pay.ZhifuTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SwipeBackActivity, so an edge swipe can close the screen; the back key is also routed to
 * downToFinishActivity in onKeyDown.
 */
public class NewAccountCenterActivity extends SwipeBackActivity {

	private ListView lv;

	private Button buy_car_center;
	private ImageAdapter adapter;
	/**
	 * Assigned in onCreate from MyApp.getDao and used only to persist quantity edits made in the
	 * list rows, tagged with the current type.
	 */
	private ShoppingCarDBDao dao = null;
	private TextView all_money;
	private TextView all_money_count;
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	private FileManager fm_img = new FileManager("app/fm_img");
	/**
	 * Cart goods from the "list" Intent extra; adapter rows, goodsList and goodsid are all built
	 * from it in the same order, so an index means the same item in each.
	 */
	private List<ShoppingCarGood> list;
	/**
	 * Starts as the "count" extra, or -1 if absent, and is replaced by the summed quantities in
	 * calculateSumAndCount.
	 */
	private int count = 0;
	/**
	 * Goods subtotal as decimal text, first taken from the "sum" extra; order submission runs
	 * Double.parseDouble on it, so it must hold a number by then.
	 */
	private String newStr = "";
	/**
	 * Rebuilt from goodsList just before each order request, so the latest quantities are sent.
	 */
	private String mgoods;
	private SharedPreferences sp;
	private AppColorBean mAppColorBean;
	private TextView tv_top;
	private Button pay_online;
	private String conid;
	private ProgressDialog dialog;
	private RelativeLayout rela_select_rec;
	/**
	 * Per-item id, quantity, color and size sent as the order's goods; the row TextWatcher keeps
	 * each num equal to the matching list count.
	 */
	private List<GoodOrderBean> goodsList;
	private Button pay_huodao;
	private MyProgressDialog myProgressDialog;
	private TextView memeber_address;

	/**
	 * Filled from a successful online-order reply, before net() runs.
	 */
	private String orderid, notify_url, paymoney, title;
	/**
	 * Shopping ids in list order, serialized as a JSON array for the shipping-fee request.
	 */
	private List<String> goodsid;

	/**
	 * Callback for online-payment order creation. A reply whose ret equals "1" is treated as an
	 * UpdatePayBean; its order fields are stored, and its order id and title go to net() to fetch
	 * payment parameters. A null reply only shows a failure toast.
	 */
	private HttpResponse response = new HttpResponse() {

		@Override
		public void comeback(BaseEntity response) {
			if (response != null) {
				myProgressDialog.closeProgressDialog();

				UpdatePayBean bean = (UpdatePayBean) response;
				if (bean != null && bean.getRet() != null
						&& bean.getRet().equals("1")) {

					orderid = bean.getOrderid();
					notify_url = bean.getNotifUrl();
					paymoney = bean.getPaymoney();
					title = bean.getTitle();

					net(bean.getOrderid(), title);
				}
			} else {
				Toast.makeText(NewAccountCenterActivity.this, "亲！,订单创建失败,请重新创建！",
						Toast.LENGTH_SHORT).show();
			}
		}

	};
	/**
	 * Callback for pay-on-delivery order creation; ret is compared with "1" ignoring case, and a
	 * null reply shows nothing.
	 */
	private HttpResponse response_huodao = new HttpResponse() {

		@Override
		public void comeback(BaseEntity response) {
			if (response != null) {
				OrderMsgBean bean = (OrderMsgBean) response;
				if (bean.getRet() != null && bean.getRet().equalsIgnoreCase("1")) {
					Toast.makeText(NewAccountCenterActivity.this, "亲！订单已创建,请等待收货！",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(NewAccountCenterActivity.this, "亲！,订单创建失败,请重新创建！",
							Toast.LENGTH_SHORT).show();
				}
			}

		}

	};
	private InputMethodManager manager;
	int newPosition = 0;
	private String type = "shopping";// 购物车和外卖会用到，标识使用哪个文件

	private ConsigInfoListBean conlist_info;
	/**
	 * Filled by newsNetTaskResultInterface. Both order paths require province, city, Consignee and
	 * phone to be non-null; address is concatenated without a check.
	 */
	private String province, city, address, phone, Consignee;

	/**
	 * Starts as an empty list and is replaced by the consignee-list reply; the consignee row opens
	 * the edit screen only when this is null.
	 */
	private List<ConsigInfoBean> coninfo = new ArrayList<ConsigInfoBean>();

	/**
	 * Saves the shared Info.mLeftAppInfoList so onCreate can restore it after the process is
	 * recreated, before it reads the color bean from it.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putString("type", type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {

			// Must run before mAppColorBean is read from Info.mLeftAppInfoList below.
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");

		}
		count = getIntent().getIntExtra("count", -1);
		newStr = getIntent().getStringExtra("sum");
		// Unchecked cast; list must be non-null, because the loops below and the adapter call
		// size() on it.
		list = (List<ShoppingCarGood>) getIntent().getSerializableExtra("list");
		manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		mAppColorBean = Info.mLeftAppInfoList.getColorBean();

		setContentView(R.layout.new_account_center);

		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(1);

		Button img_left = (Button) findViewById(R.id.img_left);
		img_left.setBackgroundResource(R.drawable.icon_64_6);

		Button img_right = (Button) findViewById(R.id.img_right);
		img_right.setVisibility(View.GONE);

		TextView conn_tv_title = (TextView) findViewById(R.id.conn_tv_title);
		conn_tv_title.setText("结算中心");

		lv = (ListView) findViewById(R.id.lv_buy_car);
		all_money = (TextView) findViewById(R.id.all_money);
		all_money_count = (TextView) findViewById(R.id.all_money_count);
		dao = MyApp.getDao(this);
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
		// The top bar color comes from the app's color bean, converted by UtilsTool.change2RGB.
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));

		memeber_address = (TextView) findViewById(R.id.memeber_address);
		rela_select_rec = (RelativeLayout) findViewById(R.id.rela_select_rec);
		pay_online = (Button) findViewById(R.id.pay_online);
		pay_huodao = (Button) findViewById(R.id.pay_huodao);

		if (adapter == null) {
			adapter = new ImageAdapter();
			lv.setAdapter(adapter);
		}

		if (type.trim().equalsIgnoreCase("orderfood")) {
			buy_car_center.setText("下订单");
			tv_top.setText("预订清单");
		}

		sp = this.getSharedPreferences("person_info", Context.MODE_PRIVATE);

		myProgressDialog = new MyProgressDialog(this, getString(R.string.loading));

		// Built once here; quantity edits don't change ids, so it stays valid for every
		// shipping-fee request.
		goodsid = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			goodsid.add(list.get(i).getShopping_id());
		}

		goodsList = new ArrayList<GoodOrderBean>();

		// Quantities are stored as strings; color and size are copied so the order carries each
		// item's variant.
		for (int i = 0; i < list.size(); i++) {
			GoodOrderBean bean = new GoodOrderBean();
			bean.setId(list.get(i).getShopping_id());
			bean.setNum(list.get(i).getCount() + "");
			bean.setGoodsColor(list.get(i).getColor());
			bean.setGoodsSize(list.get(i).getSize());
			goodsList.add(bean);
		}

		rela_select_rec.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(coninfo==null){
					Intent intent = new Intent(NewAccountCenterActivity.this, EditConsigneeActivity.class);
					startActivity(intent);
				}else {
					
					Intent intent = new Intent(NewAccountCenterActivity.this, ConsigneeInfoActivity.class);
					startActivity(intent);
				}

			}
		});

		pay_online.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowDialog();

			}
		});

		pay_huodao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Serialized at click time so quantities edited in the rows are included.
				mgoods = JSON.toJSONString(goodsList, true);

				if (NewAccountCenterActivity.this.isLogin()) {

					if (province != null && city != null && Consignee != null && phone != null) {

						String userId = sp.getString("userId", "");
						// The arguments are the app id from the second entry of
						// Info.mLeftAppInfoList, payment type "2", and the amount as subtotal plus
						// shipping fee. For example, newStr "12.50" with s_yun 5.0 gives 17.5,
						// sent as "17.5".
						ORDER_CREATE_NEW_Parse parser = new ORDER_CREATE_NEW_Parse(Info.mLeftAppInfoList.getList().get(1)
								.getAppId(), "2", Double.parseDouble(newStr) + s_yun + "", userId, province + city + address,
								Consignee, phone, "", mgoods.toString(), "[]");
						Network.httppost(NewAccountCenterActivity.this, parser, response_huodao);
					} else {
						Toast.makeText(getApplicationContext(), "请选择完整的收货人信息", Toast.LENGTH_LONG).show();
					}

				} else {
					NewAccountCenterActivity.this.showLoginTipDialog();
				}

			}
		});

	}

	/**
	 * Shows the payment-method dialog. divider2 and rela_kuaiqian are hidden, zhifu_pay creates a
	 * type "1" order handled by response, and coin_pay only dismisses the dialog. The width is set
	 * to 80% of the current screen side.
	 */
	private void ShowDialog() {
		final Dialog dialog = new Dialog(this, R.style.DialogStyle);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
		dialog.setContentView(view);
		
		view.findViewById(R.id.divider2).setVisibility(View.GONE);
		view.findViewById(R.id.rela_kuaiqian).setVisibility(View.GONE);
		
		view.findViewById(R.id.zhifu_pay).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mgoods = JSON.toJSONString(goodsList, true);

				if (NewAccountCenterActivity.this.isLogin()) {

					if (province != null && city != null && Consignee != null && phone != null) {
						String userId = sp.getString("userId", "");
						ORDER_CREATE_NEW_Parse parser = new ORDER_CREATE_NEW_Parse(Info.mLeftAppInfoList.getList().get(1)
								.getAppId(), "1", Double.parseDouble(newStr) + s_yun + "", userId, province + city + address,
								Consignee, phone, "", mgoods.toString(), "[]");

						Network.httppost(NewAccountCenterActivity.this, parser, response);
					} else {
						Toast.makeText(getApplicationContext(), "请选择完整的收货人信息", Toast.LENGTH_LONG).show();
					}

				} else {
					NewAccountCenterActivity.this.showLoginTipDialog();
				}
				 // Reached on every branch, so the dialog closes even when login or consignee data
				 // is missing.
				 dialog.dismiss();
			}
		});
		
		view.findViewById(R.id.coin_pay).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Height is used in landscape because it holds the side that is currently horizontal.
			// Integer division runs before the multiply, so 1085 gives 108 * 8 = 864.
			lp.width = Info.heightPixels / 10 * 8;
		} else {
			lp.width = Info.widthPixels / 10 * 8;
		}
		mWindow.setAttributes(lp);
		dialog.show();
		
	}

	/**
	 * Requests payment parameters for the created order. PartnerConfig.ORDERID is set before the
	 * request. On ret "1" the account, partner id, keys, notify url, amount and product name are
	 * copied into static PartnerConfig fields, and only then is ZhifuTools constructed and pay()
	 * called.
	 */
	public void net(final String orderId, final String produtname) {

		String userId = sp.getString("userId", "");
		dialog = showProgressDialog("正在初始化数据!");
		PartnerConfig.ORDERID = orderId;
		Update_pay_order_Parse parser = new Update_pay_order_Parse(NewAccountCenterActivity.this.getResources().getString(R.string.app_id),
				userId, orderId);
		Network.httppost(This, parser, new HttpResponse() {

			@Override
			public void comeback(BaseEntity response) {
				// Dismissed before the result is checked, so a null or failed reply still closes
				// the progress dialog.
				dialog.dismiss();
				if (response != null) {
					UpdatePayOrderBean bean = (UpdatePayOrderBean) response;
					if (bean != null && bean.getRet() != null && bean.getRet().equals("1")) {

						PartnerConfig.SELLER = bean.getAccount();
						PartnerConfig.PARTNER = bean.getParentId();
						PartnerConfig.RSA_PRIVATE = bean.getPrivatekey();
						PartnerConfig.RSA_ALIPAY_PUBLIC = bean.getPublickey();
						PartnerConfig.notify_url = bean.getNotifyurl();
						PartnerConfig.payMoney = bean.getPaymoney();
						PartnerConfig.product = produtname;
						ZhifuTools toos = new ZhifuTools(NewAccountCenterActivity.this);
						toos.pay();

					}
				}

			}

		});

	}

	/**
	 * A touch-down outside an input hides the soft keyboard when a view with a window token has
	 * focus; the event is still passed to the superclass.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Builds one row per item in list; getItem returns the position itself rather than the item.
	 */
	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Holder pattern: views are looked up once per inflated row and reused when the row is
			// recycled.
			if (convertView == null) {
				convertView = View.inflate(NewAccountCenterActivity.this, R.layout.new_account_centet_list_item, null);
				holder = new ViewHolder();
				holder.img_pay = (ImageView) convertView.findViewById(R.id.buy_car_lv_iv);
				holder.img_add = (ImageView) convertView.findViewById(R.id.img_add);
				holder.img_minus = (ImageView) convertView.findViewById(R.id.img_minus);

				holder.pay_name = (TextView) convertView.findViewById(R.id.buy_car_lv_tv);
				holder.total_price = (TextView) convertView.findViewById(R.id.buy_car_sigle_money);
				holder.sigle_price = (TextView) convertView.findViewById(R.id.buy_car_money);
				holder.et_num = (TextView) convertView.findViewById(R.id.et_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.pay_name.setText(list.get(position).getTitle());
			// The recycled row's old watcher must be removed before setText. Otherwise it would
			// fire for the new text and save that count into the item at the row's previous
			// position.
			if (holder.watcher != null) {
				holder.et_num.removeTextChangedListener(holder.watcher);
			}
			holder.et_num.setText(list.get(position).getCount() + "");
			UtilsTool.imageload(NewAccountCenterActivity.this, holder.img_pay, list.get(position).getUrl());
			holder.sigle_price.setText("单价：￥" + list.get(position).getMoney());

			// Row total is count times unit price, e.g. 3 × "2.5" gives 7.5.
			double s = list.get(position).getCount() * Double.parseDouble(list.get(position).getMoney());
			holder.total_price.setText("总价：￥" + s);

			final ViewHolder holder1 = holder;
			holder.img_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Caps the quantity at getAllcount; the setText that follows fires the row
					// watcher, which persists the new count.
					int count = Integer.parseInt(holder1.et_num.getText().toString());
					if (count < list.get(position).getAllcount()) {
						count++;
						holder1.et_num.setText(count + "");
						double s = count * Double.parseDouble(list.get(position).getMoney());
						holder1.total_price.setText("总价：￥" + s);

					} else {
						Toast.makeText(NewAccountCenterActivity.this, "亲,库存中没有这么多商品", Toast.LENGTH_SHORT).show();
					}
				}
			});
			holder.img_minus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int count = Integer.parseInt(holder1.et_num.getText().toString());
					// Never goes below 1; at 1 a tap does nothing.
					if (count > 1) {
						count--;
						holder1.et_num.setText(count + "");
						double s = count * Double.parseDouble(list.get(position).getMoney());
						holder1.total_price.setText("总价：￥" + s);

					}
				}
			});

			// Applies a typed or stepped quantity. Empty text is ignored, and a count above stock
			// only shows a toast. Otherwise list, goodsList and the cart database are updated and
			// the totals are recomputed.
			holder.watcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String content = holder1.et_num.getText().toString();
					if (!TextUtils.isEmpty(content)) {
						int newCount = Integer.parseInt(content);
						if (newCount <= list.get(position).getAllcount()) {
							ShoppingCarGood good = list.get(position);
							// good is the same object as list.get(position), so its getters below
							// already see newCount.
							list.get(position).setCount(newCount);
							goodsList.get(position).setNum(newCount + "");
							int allCount = good.getAllcount();
							// The item is saved under the current type, "shopping" by default.
							dao.save(good.getShopping_id(), good.getUrl(), good.getTitle(), good.getMoney(), newCount,
									allCount, type, "", "");
							calculateSumAndCount();
						} else {
							Toast.makeText(NewAccountCenterActivity.this, "亲,库存中没有这么多商品", Toast.LENGTH_SHORT).show();
						}
					}

				}
			};
			holder.et_num.addTextChangedListener(holder.watcher);

			return convertView;
		}

		class ViewHolder {
			TextView et_num;
			TextWatcher watcher;
			ImageView img_minus;
			ImageView img_add;
			TextView total_price;
			ImageView img_pay;
			TextView pay_name;
			TextView sigle_price;
		}
	}

	/**
	 * Asks the user to log in; the positive button opens LoginActivity only if the user is still
	 * not logged in when it is pressed.
	 */
	public void showLoginTipDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage(R.string.pleaselogin)
				.setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (!NewAccountCenterActivity.this.isLogin()) {
							dialog.cancel();
							login();
						}
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	private void login() {
		Intent intent = new Intent(NewAccountCenterActivity.this, LoginActivity.class);
		startActivity(intent);
		scrollToUPStartActivity();
	}

	/**
	 * Returns false when the flag was never stored.
	 */
	public boolean isLogin() {
		return sp.getBoolean("isLogin", false);
	}

	/**
	 * Sums count × price over list and formats the subtotal into newStr. Example: sum 7.5 becomes
	 * "7.50"; with s_yunfei "5", the display is 7.50 + 5.0 = "￥12.50" plus the fee note.
	 */
	private void calculateSumAndCount() {
		double sum = 0;
		// Reset so the loop rebuilds the quantity total instead of adding to the Intent value.
		count = 0;
		for (int i = 0; i < list.size(); i++) {
			ShoppingCarGood good = list.get(i);
			sum += (good.getCount() * Double.parseDouble(good.getMoney()));
			count += good.getCount();
		}
		// Round the sum to two decimal places, padding with zeros
		String[] str = BigDecimal.valueOf(sum).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString().split("\\.");
		// The split yields the integer and fraction parts; after setScale(2) the fraction has two
		// digits, and the other branches pad it to two.
		if (str.length == 2 && str[1] != null) {
			if (str[1].length() > 1) {
				newStr = str[0] + "." + str[1].substring(0, 2);
			} else {
				newStr = str[0] + "." + str[1].substring(0, 1) + "0";
			}
		} else {
			newStr = str[0] + ".00";
		}
		// Compared as text: only exactly "0" hides the fee, and any other text, including "0.00",
		// shows it.
		if (s_yunfei.equals("0")) {
			all_money.setText("￥" + newStr);
		} else {
			all_money.setText("￥" + new BigDecimal(newStr).add(BigDecimal.valueOf(s_yun)) + "(包含运费：" + s_yunfei + ")");
		}
		all_money_count.setText(count + "件");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back runs the superclass's downToFinishActivity and returns false rather than passing
		// the key on.
		case KeyEvent.KEYCODE_BACK:
			downToFinishActivity();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on first show and after returning from login or consignee screens. Totals are
	 * recomputed with the last known fee first; the default-consignee reply then fetches the fee
	 * and recomputes again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		calculateSumAndCount();
		initData();
		
		getConsigneeInfo();

	}
	
	/**
	 * Loads the consignee list without a progress dialog and replaces coninfo with its getConifon
	 * entries.
	 */
	private void getConsigneeInfo() {
		String userId = sp.getString("userId", "");
		ConsigneeListParser parser =  new ConsigneeListParser(userId);
		 NetTool.netWork(new NetTaskResultInterface() {
			
			@Override
			public void netTaskResultInterface(BaseEntity myBaseEntity) {
			 conlist_info = (ConsigInfoListBean) myBaseEntity;
			    coninfo = conlist_info.getConifon();				
			}
		}, parser, null, this);
	}

	/**
	 * Requests the user's default consignee, passing myProgressDialog to NetTool.
	 */
	private void initData() {

		String userId = sp.getString("userId", "");
		DefaultConsigneeParser parser = new DefaultConsigneeParser(userId, "");
		NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog, this);

	}

	/**
	 * Stores the default consignee's fields, shows the address and requests the shipping fee for
	 * that province. The progress dialog is closed whether or not a reply arrived.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {

			if (myBaseEntity != null) {

				consi = (ShouhuorenBean) myBaseEntity;
				province = consi.getProvince();
				city = consi.getCity();
				address = consi.getAddress();
				phone = consi.getPhone();
				Consignee = consi.getConsignee();
				conid = consi.getConsigneeId();
				

				memeber_address.setText("收货地址" + province + " " + city + " " + address + "\n" + Consignee + " " + phone);
				yunfei();

			}
			myProgressDialog.closeProgressDialog();
		}
	};
	
	private ShouhuorenBean consi;

	/**
	 * Numeric shipping fee added to the order amount; 0.0 until a fee reply arrives.
	 */
	private double s_yun;
	
	/**
	 * The fee request sends the goods ids as JSON, the app id from the second list entry, and the
	 * consignee province, so it runs only after province is known.
	 */
	private void yunfei() {

		GoodsYunfei parser = new GoodsYunfei(JSON.toJSONString(goodsid), Info.mLeftAppInfoList.getList()
				.get(1).getAppId(), province);
		NetTool.netWork(backs, parser, null, this);

	}

	/**
	 * Fee text as returned by the server; the default "0" means no fee is shown in the total.
	 */
	private String s_yunfei = "0";

	/**
	 * Stores the fee as text and as a number, then recomputes so the total includes it;
	 * Double.parseDouble requires numeric fee text.
	 */
	public NetTaskResultInterface backs = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {

			if (myBaseEntity != null) {
				YunfeiBean ben = (YunfeiBean) myBaseEntity;
				s_yunfei = ben.getExpressFee();
				s_yun = Double.parseDouble(s_yunfei);
				calculateSumAndCount();
				if (s_yunfei.equals("0")) {

				}
			}

		}
	};

}
