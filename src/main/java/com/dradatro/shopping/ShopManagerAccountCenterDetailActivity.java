/*
 * Checkout screen that lists the cart lines passed in the launching intent, shows their total, and
 * sends an order request for them. `init` fills the list view (header, item rows, footer) and
 * reads the delivery details from the "person_info" preferences. `init` also looks up the
 * create-order button, so it has to run before `initListener` attaches the click handler. The
 * click handler and `net` both build the same request from `accountCenter`, store a progress
 * dialog in `dialog`, and post it. The shared `response` callback then uses the `payType` field to
 * decide how to read the reply. On a successful pay reply it stores the order details in static
 * `PartnerConfig` fields, then starts `ShopManagerOrdersActivity` with the seller and key extras
 * and finishes.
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
import com.dradatro.shopping.parser.Shop_Update_pay_parser;
import com.dradatro.shopping.pay.PartnerConfig;

import java.util.ArrayList;
import java.util.List;

public class ShopManagerAccountCenterDetailActivity extends SectActivity {

    /*结算中心与商品列表*/
    static String TAG = "AppDemo4";
    private ProgressDialog mProgress = null;
    private ListView account_center_detail_lv;
    private View footer;
    private View header;
    private ProgressDialog dialog;
    /**
     * Read by the response callback to choose the reply type; only `net` changes it, so the
     * create-order button, which sends "1" without setting it, is read as a pay reply unless `net`
     * ran before with another value.
     */
    private String payType = "1";
    // 整个商品列表
    private List<ShoppingCarGood> accountCenter;
    private String sum;
    private String remark;
    private String count;// 数量

    /**
     * Pretty-printed JSON array with one element per cart line, holding the line's shopping id and
     * its count as a string.
     */
    private String mgoods;// 要支付的商品的个数，ID等
    private String key;
    private SharedPreferences sp, login;
    private String stordeid;
    private String app_id;
    private String account;
    private String pid;
    private String rsaPrivate;
    private String rsaPublic;
    private String str_buy_car_person_et;
    private String str_buy_car_address_et;
    private String str_buy_car_code_et;
    private String str_buy_car_phone_et;
    private TextView buy_car_detail_sum_money_tv;
    private TextView buy_car_detail_sum_should_pay_money;
    private TextView tv_create_order;
    private TextView tv_pay;
    private AppColorBean mAppColorBean;

    /**
     * Restores sum, remark and count from the saved bundle when one exists and otherwise from the
     * intent. Store id and app id always come from the intent. The key, account, pid and both RSA
     * values are read only on the intent path.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {

            // Puts the saved app info back into the static `Info` holder, because `init` reads its
            // colour bean to tint the top bar.
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
                    .getSerializable("MainBean");
            sum = savedInstanceState.getString("sum");// 传过来的商品总价
            remark = savedInstanceState.getString("Remark");
            count = savedInstanceState.getString("count");// 传过来的商品数量
            stordeid = getIntent().getStringExtra("storedid");// 传过来的要使用的stordeID
            app_id = getIntent().getStringExtra("app_id");
        } else {
            sum = getIntent().getStringExtra("sum");// 传过来的商品总价
            remark = getIntent().getStringExtra("Remark");// 上个页面的备注

            count = getIntent().getStringExtra("count");

            key = getIntent().getStringExtra("Key");// 传过来的要使用的密钥
            account = getIntent().getStringExtra("account");// 传过来的要使用的账号
            pid = getIntent().getStringExtra("pid");// 传过来的要使用的pid
            rsaPrivate = getIntent().getStringExtra("rsaPrivate");// 传过来的要使用的私钥
            rsaPublic = getIntent().getStringExtra("rsaPublic");// 传过来的要使用的公钥
            stordeid = getIntent().getStringExtra("storedid");// 传过来的要使用的stordeID
            app_id = getIntent().getStringExtra("app_id");
        }
        setContentView(R.layout.account_center_detail);
        SwipeBackLayout mSwipeBackLayout = this.getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(1);
    }

    /**
     * Saves exactly the four values that the restore path of `onCreate` reads back by the same
     * keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
        outState.putString("sum", sum);
        outState.putString("Remark", remark);
        outState.putString("count", count);
    }

    @Override
    public void init() {
        super.init();
        SwipeBackLayout mSwipeBackLayout = this.getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(1);
        mAppColorBean = Info.mLeftAppInfoList.getColorBean();

        LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
        liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));

        account_center_detail_lv = (ListView) findViewById(R.id.account_center_detail_lv);

        accountCenter = null;
        // The cast is unchecked; every later use of `accountCenter` (adapter count, rows, request
        // building) assumes this extra held a list.
        accountCenter = (List<ShoppingCarGood>) getIntent().getSerializableExtra("list");
        sp = getSharedPreferences("person_info", MODE_PRIVATE);
        str_buy_car_person_et = sp.getString("person", "");
        str_buy_car_address_et = sp.getString("address", "");
        str_buy_car_code_et = sp.getString("code", "");
        str_buy_car_phone_et = sp.getString("phone", "");
        // 添加头和尾
        header = View.inflate(this, R.layout.account_center_detail_header, null);
        footer = View.inflate(this, R.layout.account_center_detail_last_item, null);
        buy_car_detail_sum_money_tv = (TextView) findViewById(R.id.buy_car_detail_sum_money_tv);
        buy_car_detail_sum_should_pay_money = (TextView) findViewById(R.id.buy_car_detail_sum_should_pay_money);
        // Both action buttons live in the footer view, so they are looked up on `footer`, not on
        // the activity layout.
        tv_create_order = (TextView) footer.findViewById(R.id.buy_car_detail_tv_create_order);

        tv_pay = (TextView) footer.findViewById(R.id.buy_car_detail_tv_pay);
        account_center_detail_lv.addHeaderView(header);
        account_center_detail_lv.addFooterView(footer);
        account_center_detail_lv.setAdapter(new ImageAdapter());
        // These locals look up the same ids as the fields above, and the totals are set through
        // them.
        TextView buy_car_detail_sum_money_tv = (TextView) findViewById(R.id.buy_car_detail_sum_money_tv);
        TextView buy_car_detail_sum_should_pay_money = (TextView) findViewById(R.id.buy_car_detail_sum_should_pay_money);
        login = getSharedPreferences("login", MODE_PRIVATE);
        buy_car_detail_sum_money_tv.setText(sum + "");
        buy_car_detail_sum_should_pay_money.setText(sum + "");
        Log.e("zhifuzhifuzhifuzhifuzhifuzhifuzhifuzhifuzhifu",
                sum + remark + count + account + account + pid + rsaPublic + app_id);
        Log.e("zhifuzhifuzhifuzhifuzhifuzhifuzhifuzhifuzhifu",
                sum + remark + count + account + account + pid + rsaPublic + app_id);
    }

    /**
     * One click listener, on the create-order button; it needs `tv_create_order`, which `init`
     * assigns.
     */
    public void initListener() {
        super.initListener();

        tv_create_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否登录
                if (isLogin()) {
                    // Kept in the field so the response callback can dismiss it.
                    dialog = showProgressDialog("正在初始化数据！");
                    List<GoodOrderBean> list = new ArrayList<GoodOrderBean>();
                    // Each cart line becomes one `GoodOrderBean`. For example, a line with count 3
                    // gets num "3", because the count is turned into a string by appending "".
                    for (int i = 0; i < accountCenter.size(); i++) {
                        GoodOrderBean b = new GoodOrderBean();
                        b.setId(accountCenter.get(i).getShopping_id());
                        b.setNum(accountCenter.get(i).getCount() + "");
                        list.add(b);
                    }
                    mgoods = JSON.toJSONString(list, true);
                    String userId = sp.getString("userId", "");
                    // The app id comes from a string resource, not from the `app_id` extra, and
                    // the recipient name is passed both as receiver and as contact.
                    Shop_Update_pay_parser parser = new Shop_Update_pay_parser(
                            getResources().getString(R.string.app_id), // 应用ID
                            stordeid,
                            "1", // 支付方式
                            sum, // 商品总价
                            userId, // 用户ID
                            str_buy_car_address_et, // 收件地址
                            str_buy_car_person_et, // 收件人
                            str_buy_car_phone_et, // 联系电话
                            str_buy_car_person_et,// 联系人
                            mgoods,// 商品ID与数量的JSON数组
                            remark // 备注说明
                    );
                    // The result arrives asynchronously in the `response` field below.
                    Network.httppost(This, parser, response);
                } else {
                    showLoginTipDialog();
                }
            }
        });
    }

    public void Load() {
        super.Load();
    }

    @Override
    protected void initialHeader(Button back, TextView title, Button right, Button right_2) {
        super.initialHeader(back, title, right, right_2);
        title.setText("结算中心");
        right.setText("立即支付");
        back.setBackgroundResource(R.drawable.icon_64_6);
        right.setVisibility(View.INVISIBLE);
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
    }

    /**
     * The positive button checks the login state again. Only when the user is still logged out
     * does it close the dialog and open `LoginActivity`. Cancel just closes the dialog.
     */
    public void showLoginTipDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.dialogtip);
        dialog.setMessage(R.string.pleaselogin)
                .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isLogin()) {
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

        Intent intent = new Intent(ShopManagerAccountCenterDetailActivity.this, LoginActivity.class);
        startActivity(intent);
        this.scrollToUPStartActivity();
    }

    /**
     * Login state is read from the "person_info" preferences held in `sp`, not from the `login`
     * preferences. Defaults to false, and `sp` must already be set by `init`.
     */
    public boolean isLogin() {
        boolean user = sp.getBoolean("isLogin", false);

        return user;

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Same request as the create-order click, but with the pay type given by the caller. That
     * value is stored first so the callback reads the reply with the matching bean type.
     */
    public void net(String payType) {
        this.payType = payType;
        dialog = showProgressDialog("正在初始化数据！");
        List<GoodOrderBean> list = new ArrayList<GoodOrderBean>();
        for (int i = 0; i < accountCenter.size(); i++) {
            GoodOrderBean b = new GoodOrderBean();
            b.setId(accountCenter.get(i).getShopping_id());
            b.setNum(accountCenter.get(i).getCount() + "");
            list.add(b);
        }
        mgoods = JSON.toJSONString(list, true);
        String userId = sp.getString("userId", "");
        Shop_Update_pay_parser parser = new Shop_Update_pay_parser(
                getResources().getString(R.string.app_id), // 应用ID
                stordeid,
                payType, // 支付方式
                sum, // 商品总价
                userId, // 用户ID
                str_buy_car_address_et, // 收件地址
                str_buy_car_person_et, // 收件人
                str_buy_car_phone_et, // 联系电话
                str_buy_car_person_et,// 联系人
                mgoods,// 商品ID与数量的JSON数组
                remark // 备注说明
        );
        Network.httppost(This, parser, response);

    }

    /**
     * 接口返回回来的结果
     */
    private HttpResponse response = new HttpResponse() {

        @Override
        public void comeback(BaseEntity bean) {
            if (bean != null) {
                dialog.dismiss();
                //payMoney,支付金额notifUrl回调链接
                if (payType.equalsIgnoreCase("1")) {

                    UpdatePayBean upb = (UpdatePayBean) bean;
                    if (upb != null && upb.getRet() != null) {
                        // A ret other than "1" on the pay path gives no message and keeps this
                        // screen open.
                        if (upb.getRet().equals("1")) {
                            // These are static fields, so the seller, keys, order id, notify URL
                            // and amount stay set after this activity finishes.
                            PartnerConfig.SELLER = account;
                            PartnerConfig.PARTNER = pid;
                            PartnerConfig.RSA_PRIVATE = rsaPrivate;
                            PartnerConfig.RSA_ALIPAY_PUBLIC = rsaPublic;
                            PartnerConfig.ORDERID = upb.getOrderid();//订单号
                            PartnerConfig.notify_url = upb.getNotifUrl();//回调链接
                            PartnerConfig.payMoney = upb.getPaymoney();//支付金额
                            //支付
                            Intent intent = new Intent(ShopManagerAccountCenterDetailActivity.this, ShopManagerOrdersActivity.class);
                            intent.putExtra("Key", key);
                            intent.putExtra("account", account);
                            intent.putExtra("pid", pid);
                            intent.putExtra("rsaPrivate", rsaPrivate);
                            intent.putExtra("rsaPublic", rsaPublic);
                            intent.putExtra("storedid", stordeid);
                            startActivity(intent);
                            scrollToYOUStartActivity();
                            // Finishing removes the checkout screen, so going back from the orders
                            // screen does not return here.
                            finish();
                        }


                    }
                } else {
                    OrderMsgBean ommb = (OrderMsgBean) bean;
                    if (ommb.getRet() != null && ommb.getRet().equalsIgnoreCase("1")) {
                        Toast.makeText(ShopManagerAccountCenterDetailActivity.this, "亲！订单已创建,请等待收货！", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ShopManagerAccountCenterDetailActivity.this, "亲！,订单创建失败,请重新创建！", Toast.LENGTH_SHORT).show();
                    }

                }


            }


        }
    };


    /**
     * Caches the three row views on each recycled row through its tag, so `findViewById` runs only
     * when a row is first inflated.
     */
    class Holder {
        TextView buy_car_good_detail;
        TextView buy_car_detail_money_tv;
        TextView buy_car_code_et;
    }

    // 装填加载 自定义的 BaseAdapter
    private class ImageAdapter extends BaseAdapter {
        private String newStr;

        @Override
        public int getCount() {
            // Counts only the cart lines; the header and footer added in `init` are wrapped around
            // this adapter by the list view, so positions here run from 0 to size-1.
            return accountCenter.size();

        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, not the cart line object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and given a holder only when no recycled view is supplied.
            // Recycled rows already carry their holder as a tag.
            if (convertView == null) {
                convertView = View.inflate(ShopManagerAccountCenterDetailActivity.this, R.layout.account_center_detail_lv_item,
                        null);
                Holder holder = new Holder();
                holder.buy_car_good_detail = (TextView) convertView.findViewById(R.id.buy_car_good_detail);
                holder.buy_car_detail_money_tv = (TextView) convertView.findViewById(R.id.buy_car_detail_money_tv);
                holder.buy_car_code_et = (TextView) convertView.findViewById(R.id.buy_car_code_et);
                convertView.setTag(holder);
            }
            Holder holder = (Holder) convertView.getTag();
            holder.buy_car_good_detail.setText(accountCenter.get(position).getTitle());
            // 商品的单价
            String str = accountCenter.get(position).getMoney();

            // The unit price string is shown as-is after a yuan sign, with no formatting or
            // multiplication by the count.
            holder.buy_car_detail_money_tv.setText("￥" + str);
            holder.buy_car_code_et.setText("" + accountCenter.get(position).getCount());
            return convertView;
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        Log.v(TAG, "onDestroy");

    }
}
