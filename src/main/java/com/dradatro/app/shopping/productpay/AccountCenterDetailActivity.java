/*
 * Shows the checkout screen for a list of cart goods and submits them as an order. The total,
 * remark, count and company id come from the launching intent, or from the saved-state bundle
 * after recreation. The goods list always comes from the intent extra "list", and consignee
 * details come from the "person_info" preferences. init builds the list with a header and a
 * footer, and initListener wires the footer buttons to net. net posts the order with the response
 * callback, which branches on the payType field that net sets just before each request.
 */
package com.dradatro.app.shopping.productpay;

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
import com.dradatro.shopping.SectActivity;
import com.dradatro.shopping.bean.GoodOrderBean;
import com.dradatro.shopping.bean.OrderMsgBean;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.bean.UpdatePayBean;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.Network;
import com.dradatro.shopping.parser.Product_ORDER_Creat_Parse;
import com.dradatro.shopping.pay.PartnerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算中心详情
 */
public class AccountCenterDetailActivity extends SectActivity {

    /**
     * Inflated views placed around the goods rows in the ListView; the footer holds the
     * create-order and pay buttons.
     */
    private View header, footer;
    private List<ShoppingCarGood> accountCenter;
    private ListView account_center_detail_lv;
    private TextView buy_car_detail_money_tv;
    private TextView buy_car_detail_sum_money_tv, buy_car_detail_sum_should_pay_money;
    /**
     * Consignee name, address, code and phone read from "person_info" in init and passed to the
     * order parser in net.
     */
    private String str_buy_car_address_et, str_buy_car_phone_et, str_buy_car_code_et, str_buy_car_person_et;
    static String TAG = "AppDemo4";
    /**
     * Row view holder stored as the row view's tag by ImageAdapter, so the findViewById lookups
     * run once per inflated row instead of on every bind.
     */
    class Holder {
        TextView buy_car_good_detail;
        TextView buy_car_detail_money_tv;
        TextView buy_car_code_et;
    }

    private SharedPreferences sp;
    private SharedPreferences login;
    /**
     * mgoods holds the goods JSON built in net; sum, remark, count and companyid come from the
     * intent or the saved state.
     */
    private String mgoods, sum, remark, count, companyid;
    /**
     * Assigned by net and dismissed by response, so the callback expects net to have run first.
     */
    private ProgressDialog dialog;
    private AppColorBean mAppColorBean;
    private ProgressDialog mProgress = null;
    private TextView tv_create_order;
    private TextView tv_pay;
    /**
     * net overwrites this before each request, and the callback reads it to decide which response
     * type to expect.
     */
    private String payType = "1"; //1：线上；其他：线下


    /**
     * 创建订单的回调，线上支付成功后跳转到我的订单界面
     */
    private HttpResponse response = new HttpResponse() {

        @Override
        public void comeback(BaseEntity response) {
            // A null response is ignored entirely, including the dialog dismissal.
            if (response != null) {
                dialog.dismiss();
                if (payType.equalsIgnoreCase("1")) {
                    // The cast relies on the response being an UpdatePayBean in online mode; any
                    // other type throws ClassCastException.
                    UpdatePayBean bean = (UpdatePayBean) response;
                    if (bean != null && bean.getRet()!=null && bean.getRet().equals("1")) {
                        // On ret "1", the payment account, keys, order id, notify URL and amount
                        // are copied into PartnerConfig static fields shared across the app. The
                        // user is then sent to MyOrdersActivity and this screen finishes.
                        PartnerConfig.SELLER = bean.getAccount();// 支付宝名称
                        PartnerConfig.PARTNER = bean.getPartenerid();//签约合作者身份ID,合作伙伴id
                        PartnerConfig.RSA_PRIVATE = bean.getPrivatekey();//商家私钥
                        PartnerConfig.RSA_ALIPAY_PUBLIC = bean.getPublickey();//支付宝公钥
                        PartnerConfig.ORDERID = bean.getOrderid();
                        PartnerConfig.notify_url = bean.getNotifUrl();//公共地址
                        PartnerConfig.payMoney = bean.getPaymoney();
                        Intent intent = new Intent(AccountCenterDetailActivity.this, MyOrdersActivity.class);
                        startActivity(intent);
                        scrollToYOUStartActivity();
                        finish();
                    } else {
                        Toast.makeText(AccountCenterDetailActivity.this, "亲！,订单创建失败,请重新创建！", Toast.LENGTH_SHORT).show();
                    }
                }else{//线下
                    OrderMsgBean bean = (OrderMsgBean) response;
                    // A null ret counts as failure; "1" is matched case-insensitively.
                    if(bean.getRet()!=null && bean.getRet().
                            equalsIgnoreCase("1")){
                        Toast.makeText(AccountCenterDetailActivity.this, "亲！订单已创建,请等待收货！", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(AccountCenterDetailActivity.this, "亲！,订单创建失败,请重新创建！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Info.mLeftAppInfoList and Info.isGroupBuyingPay are static and are read by init, net and
        // onResume, so they are written back here from the same keys onSaveInstanceState uses.
        if(savedInstanceState != null){
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
            sum = savedInstanceState.getString("sum");
            remark = savedInstanceState.getString("Remark");
            count = savedInstanceState.getString("count");
            Info.isGroupBuyingPay = savedInstanceState.getBoolean("isGroupBuying");
            companyid = savedInstanceState.getString("companyid");
        }else{
            sum = getIntent().getStringExtra("sum");
            remark = getIntent().getStringExtra("Remark");
            count = getIntent().getStringExtra("count");
            companyid = getIntent().getStringExtra("companyid");
        }

        setContentView(R.layout.account_center_detail);
        SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    /**
     * The goods list is not saved here; init reads it again from the intent extra.
     */
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
        outState.putString("sum", sum);
        outState.putString("Remark", remark);
        outState.putString("count", count);
        outState.putBoolean("isGroupBuying", Info.isGroupBuyingPay);
        outState.putString("companyid", companyid);
    }


    @Override
    public void init() {
        super.init();
        SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // The colour bean supplies the top bar background, converted by UtilsTool.change2RGB.
        mAppColorBean = Info.mLeftAppInfoList.getColorBean();

        LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
        liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));


        //1.找到ListView控件
        account_center_detail_lv = (ListView) findViewById(R.id.account_center_detail_lv);

        //2.准备一份购物车的数据
        accountCenter = null;
        // Unchecked cast of the "list" extra. ImageAdapter and net call size() on it, so a missing
        // extra ends in NullPointerException.
        accountCenter = (List<ShoppingCarGood>) getIntent().getSerializableExtra("list");
        // Each consignee field defaults to an empty string when it has never been saved.
        sp = getSharedPreferences("person_info", MODE_PRIVATE);
        str_buy_car_person_et = sp.getString("person", "");
        this.str_buy_car_address_et = sp.getString("address", "");
        str_buy_car_code_et = sp.getString("code", "");
        str_buy_car_phone_et = sp.getString("phone", "");
        //3.创建头布局
        header = View.inflate(this, R.layout.account_center_detail_header, null);

        //4.创建尾布局
        footer = View.inflate(this, R.layout.account_center_detail_last_item, null);

        //5.找到商品总价的控件
        buy_car_detail_sum_money_tv = (TextView) findViewById(R.id.buy_car_detail_sum_money_tv);

        //9.购物车合计的钱数
        buy_car_detail_sum_should_pay_money = (TextView) findViewById(R.id.buy_car_detail_sum_should_pay_money);

        // Looked up on the inflated footer, because the footer is not part of the activity layout
        // that findViewById searches.
        tv_create_order = (TextView) footer.findViewById(R.id.buy_car_detail_tv_create_order);
        tv_pay = (TextView) footer.findViewById(R.id.buy_car_detail_tv_pay);

        // The header and footer are added before setAdapter, which older Android versions require
        // for addHeaderView.
        account_center_detail_lv.addHeaderView(header);

        account_center_detail_lv.addFooterView(footer);

        // The pay button starts hidden, so at first only the create-order button can submit.
        tv_pay.setVisibility(View.GONE);
        account_center_detail_lv.setAdapter(new ImageAdapter());

        TextView buy_car_detail_sum_money_tv = (TextView) findViewById(R.id.buy_car_detail_sum_money_tv);//6.找到商品总价

        TextView buy_car_detail_sum_should_pay_money = (TextView) findViewById(R.id.buy_car_detail_sum_should_pay_money);

        login = getSharedPreferences("login", MODE_PRIVATE);

        // Both totals show the same sum string; "" + sum shows "null" when no sum was passed.
        buy_car_detail_sum_money_tv.setText("" + sum);
        buy_car_detail_sum_should_pay_money.setText("" + sum);

    }

    @Override
    public void initListener() {
        super.initListener();
        // Each footer button checks login first; create-order calls net with "1" and pay calls net
        // with "2".
        tv_create_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    protected void initialHeader(Button back, TextView title,
                                 Button right, Button right_2) {
        super.initialHeader(back, title, right, right_2);
        title.setText("结算中心");
        right.setText("立即支付");
        back.setBackgroundResource(R.drawable.icon_64_6);
        // The right header button gets text but stays invisible, and its click handler does
        // nothing.
        right.setVisibility(View.INVISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });
    }


    /**
     * Asks the user to log in; the positive button opens LoginActivity and the negative one only
     * closes the dialog.
     */
    public void showLoginTipDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.dialogtip);// 提示
        dialog.setMessage(R.string.pleaselogin)
                .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Login is re-checked because it may have changed while the dialog was
                        // open.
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
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        this.scrollToUPStartActivity();
    }

    /**
     * Reads "isLogin" from the same "person_info" preferences that hold userId and the consignee
     * fields; false when absent.
     */
    public boolean isLogin() {
        return sp.getBoolean("isLogin", false);
    }

    /**
     * 结算商品列表的适配器
     */
    private class ImageAdapter extends BaseAdapter {
        private String newStr;

        @Override
        public int getCount() {
            // Only goods rows are counted; the ListView adds the header and footer itself.
            return accountCenter.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the good; nothing shown uses getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflate only when the ListView has no recycled row to reuse.
            if (convertView == null) {
                convertView = View.inflate(AccountCenterDetailActivity.this, R.layout.account_center_detail_lv_item, null);
                Holder holder = new Holder();
                holder.buy_car_good_detail = (TextView) convertView.findViewById(R.id.buy_car_good_detail);
                holder.buy_car_detail_money_tv = (TextView) convertView.findViewById(R.id.buy_car_detail_money_tv);
                holder.buy_car_code_et = (TextView) convertView.findViewById(R.id.buy_car_code_et);
                convertView.setTag(holder);
            }
            Holder holder = (Holder) convertView.getTag();
            holder.buy_car_good_detail.setText(accountCenter.get(position).getTitle());
            String str = accountCenter.get(position).getMoney();
            // Price is prefixed with a yuan sign, and the count is turned into text by string
            // concatenation.
            holder.buy_car_detail_money_tv.setText("￥" + str);
            holder.buy_car_code_et.setText("" + accountCenter.get(position).getCount());
            return convertView;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-hides the pay button on every resume while group-buying payment is on.
        if (Info.isGroupBuyingPay)
            tv_pay.setVisibility(View.GONE);
    }

    /**
     * 提交订单
     */
    public void net(String payType) {
        // Stored first so response branches on the request being sent now.
        this.payType = payType;
        dialog = showProgressDialog("正在初始化数据！");
        List<GoodOrderBean> list = new ArrayList<GoodOrderBean>();
        // One GoodOrderBean per cart good: a cart with counts 2 and 1 gives two beans with num "2"
        // and "1".
        for (int i = 0; i < accountCenter.size(); i++) {
            GoodOrderBean bean = new GoodOrderBean();
            bean.setId(accountCenter.get(i).getShopping_id());
            bean.setNum(accountCenter.get(i).getCount() + "");
            list.add(bean);
        }
        // The second argument asks fastjson for pretty-printed output.
        mgoods = JSON.toJSONString(list, true);
        String userId = sp.getString("userId", "");
        // The app id comes from the second entry of Info.mLeftAppInfoList's list, so that list
        // needs at least two entries; the consignee name fills two argument positions.
        Product_ORDER_Creat_Parse parser = new Product_ORDER_Creat_Parse(
                Info.mLeftAppInfoList.getList().get(1).getAppId(), payType,
                sum, userId, str_buy_car_address_et,
                str_buy_car_person_et, str_buy_car_phone_et, str_buy_car_person_et,
                mgoods.toString(), remark,companyid);
        Network.httppost(This, parser, response);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
    }

}
