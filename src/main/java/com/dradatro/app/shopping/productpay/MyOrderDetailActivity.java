/*
 * Shows one shop order: its goods list, the shipping details kept in the "person_info"
 * preferences, the total passed in by the caller, and one action button whose label and tag follow
 * the order status. The order id comes from the intent or the saved state in onCreate. onStart
 * then posts a detail request, and the shared callback fills the list and sets up the button. A
 * click reads the tag that callback stored: tag 0 starts payment through net(), which writes
 * server-supplied payment settings into the static PartnerConfig fields before ZhifuTools.pay()
 * runs, and tag 2 posts a receipt confirmation.
 */
package com.dradatro.app.shopping.productpay;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.dradatro.shopping.SectActivity;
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

    /**
     * Order id from the intent extra "orderId" or from the saved state; when it is null or empty,
     * onStart sends no detail request and the list stays empty.
     */
    private String orderId;
    private ListView my_order_detail_lv;
    /**
     * Goods from the last detail response; it stays null until that response arrives, and
     * ImageAdapter reads it directly, so the adapter is only attached after it is set.
     */
    private List<Good> goods;
    private TextView my_order_detail_time;
    private TextView my_order_detail_person;
    private TextView my_order_detail_address;
    private TextView my_order_detail_code;
    private TextView my_order_detail_telephone;
    private Button my_order_detail_state;
    private TextView account_center_all_money;
    private TextView account_center_all_money_pay;
    //花费的积分
    private TextView tv_sorce;
    private SharedPreferences login;
    /**
     * Read from "person_info" with "" as default, then passed to both the payment-update request
     * and the receipt-confirmation request.
     */
    private String userId;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The theme list lives in a static field, so it is written out here and put back in
        // onCreate before getColorBean() is called on it.
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
        outState.putString("orderId", orderId);
        outState.putString("moduleid", orderId);
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the intent, so a recreated activity keeps the order it
        // was showing.
        if (savedInstanceState != null) {
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
                    .getSerializable("MainBean");
            orderId = savedInstanceState.getString("orderId");
        } else {

            orderId = getIntent().getStringExtra("orderId");

        }
         // The banner colour comes from this bean's mod_top_bg string, converted by change2RGB.
         AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        setContentView(R.layout.my_order_detail);
        SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(1); // 设置可滑动出来的方向
        LinearLayout liner_top = (LinearLayout) findViewById(R.id.my_order_banner);
        liner_top.setBackgroundColor(change2RGB(mAppColorBean.getMod_top_bg()));
        my_order_detail_lv = (ListView) findViewById(R.id.my_order_detail_lv);

        my_order_detail_time = (TextView) findViewById(R.id.my_order_detail_time);
        my_order_detail_person = (TextView) findViewById(R.id.my_order_detail_person);
        my_order_detail_address = (TextView) findViewById(R.id.my_order_detail_address);
        my_order_detail_code = (TextView) findViewById(R.id.my_order_detail_code);
        my_order_detail_telephone = (TextView) findViewById(R.id.my_order_detail_telephone);
        account_center_all_money = (TextView) findViewById(R.id.account_center_all_money);
        account_center_all_money_pay = (TextView) findViewById(R.id.account_center_all_money_pay);
        tv_sorce = (TextView) findViewById(R.id.tv_sorce);
        login = getSharedPreferences("person_info", MODE_PRIVATE);
        userId = login.getString("userId", "");
        my_order_detail_state = (Button) findViewById(R.id.my_order_detail_state);
        // The listener acts on the tag written by the detail callback, not on the label text.
        my_order_detail_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tag is null until the detail response has arrived, so clicks before then do
                // nothing.
                if (view.getTag() == null) {
                    return;
                }
                // Tags are stored as strings such as "0"; appending "" and parsing turns them back
                // into ints. Tags 1, 3, 4 and 5 have no case here and do nothing.
                Integer tag = Integer.parseInt(view.getTag() + "");
                switch (tag) {
                    case 0:
                        net();
                        break;
                    case 2:
                        MyorderstateParser parser = new MyorderstateParser(userId, orderId,
                                getResources().getString(R.string.app_id));

                        // Only a ret of "1" counts as success; a null response or any other ret
                        // leaves the button unchanged and shows no message.
                        Network.httppost(This, parser, new HttpResponse() {
                            @Override
                            public void comeback(BaseEntity response) {
                                if (response != null) {
                                    // Dismisses the progress dialog held in the field, which only
                                    // net() creates; the null check covers the case where no
                                    // payment was started first.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    Status bean = (Status) response;
                                    if (bean != null && bean.getRet().equals("1")) {
                                        switch (view.getId())
                                        {
                                            // The listener is attached only to this button, so
                                            // this case always matches. The button gets the
                                            // completed label and the same background the detail
                                            // callback uses for finished orders, without a new
                                            // detail request.
                                            case R.id.my_order_detail_state:
                                                Toast.makeText(MyOrderDetailActivity.this, "确认收货成功",
                                                               Toast.LENGTH_SHORT).show();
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
                }

            }
        });

        // Shipping details are read from the same "person_info" preferences as userId; each one
        // defaults to "", so a missing key shows only its label.
        sp = getSharedPreferences("person_info", MODE_PRIVATE);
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

        // sum is not in the saved state, so after recreation it is read from the intent again; a
        // missing extra gives null, which the concatenation shows as "￥null".
        sum = getIntent().getStringExtra("sum");
        account_center_all_money.setText("￥" + sum);
        account_center_all_money_pay.setText("￥" + sum);
    }

    /**
     * Parses a colour written as bracketed decimal parts. For example, "[255,128,0]" splits into
     * 255, 128 and 0, and Color.rgb gives an opaque colour. A space after a comma makes parseInt
     * throw NumberFormatException, and fewer than three parts throw
     * ArrayIndexOutOfBoundsException.
     */
    private int change2RGB(String bean) {
        String str[] = bean.replace("[", "").replace("]", "").split(",");
        int r = Integer.parseInt(str[0]);
        int g = Integer.parseInt(str[1]);
        int b = Integer.parseInt(str[2]);
        return Color.rgb(r, g, b);
    }

    private String time, person, address, code, phone;

    private SharedPreferences sp;

    @Override
    protected void onStart() {
        // Runs on every start, so coming back to this activity from another screen reloads the
        // order and refreshes the button for the current status.
        if (!TextUtils.isEmpty(orderId)) {
            MyorderDetailParser parser = new MyorderDetailParser(orderId);
            Network.httppost(this, parser, back);
        }
        super.onStart();
    }

    private OrderDetailList detailList;
    /**
     * Shared callback for the detail request; a null response or a response of any other type is
     * ignored.
     */
    HttpResponse back = new HttpResponse() {
        @Override
        public void comeback(BaseEntity response) {
            if (response != null) {
                if (response instanceof OrderDetailList) {
                    detailList = (OrderDetailList) response;
                    goods = detailList.getGoods();
                    my_order_detail_lv.setAdapter(new ImageAdapter());

                    // A score of "0" leaves the points line at its layout default.
                    if (!detailList.getScores().equals("0")) {
                        tv_sorce.setText("积   分：" + detailList.getScores());
                    }
                    // Status codes map to the button: 0 pay, 1 not shipped, 2 a confirmation
                    // label, 3 trade complete, 4 delete, 5 cash on delivery. Only 0 and 2 leave
                    // the button clickable; the others call setClickable(false), and 1 and 3 also
                    // get the button_state background. An unknown status leaves both the button
                    // and its tag untouched.
                    if (detailList.getStatus().equals("0")) {
                        my_order_detail_state.setText("支付");
                        my_order_detail_state.setTag("0");
                    } else if (detailList.getStatus().equals("1")) {
                        my_order_detail_state.setClickable(false);
                        my_order_detail_state.setBackgroundResource(R.drawable.button_state);
                        my_order_detail_state.setText("未发货");
                        my_order_detail_state.setTag("1");
                    } else if (detailList.getStatus().equals("2")) {
                        my_order_detail_state.setText("确认发货");
                        my_order_detail_state.setTag("2");
                    } else if (detailList.getStatus().equals("3")) {
                        my_order_detail_state.setClickable(false);
                        my_order_detail_state.setBackgroundResource(R.drawable.button_state);
                        my_order_detail_state.setText("交易完成");
                        my_order_detail_state.setTag("3");
                    } else if (detailList.getStatus().equals("4")) {
                        my_order_detail_state.setClickable(false);
                        my_order_detail_state.setText("删除");
                        my_order_detail_state.setTag("4");
                    } else if (detailList.getStatus().equals("5")) {
                        my_order_detail_state.setClickable(false);
                        my_order_detail_state.setText("货到付款");
                        my_order_detail_state.setTag("5");
                    }

                }

            }
        }
    };

    @Override
    protected void initialHeader(Button back, TextView title, Button right, Button right_2) {
        super.initialHeader(back, title, right, right_2);
        title.setText("订单详情");
        right.setVisibility(View.GONE);
        right_2.setVisibility(View.INVISIBLE);
        back.setBackgroundResource(R.drawable.icon_64_6);

    }

    private String sum = "";

    /**
     * Offers two choices: zhifu_pay runs net() and then closes the dialog, while coin_pay only
     * closes it.
     */
    private void ShowDialog() {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
        dialog.setContentView(view);

        view.findViewById(R.id.zhifu_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                net();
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
        // Integer division runs first, so 1080 pixels gives 1080/10*8 = 864, and 1085 also gives
        // 108*8 = 864. Landscape bases the width on Info.heightPixels and portrait on
        // Info.widthPixels.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            lp.width = Info.heightPixels / 10 * 8;
        } else {
            lp.width = Info.widthPixels / 10 * 8;
        }
        mWindow.setAttributes(lp);
        dialog.show();
    }

    public void net() {
        // The progress dialog is kept in the field so the receipt-confirmation callback can also
        // dismiss it.
        dialog = showProgressDialog("正在初始化数据！");
        // ORDERID is set before the request, so it changes even when the server does not return
        // ret "1".
        PartnerConfig.ORDERID = orderId;

        Update_pay_order_Parse parser = new Update_pay_order_Parse(
                getResources().getString(R.string.app_id),
                userId,
                orderId,"Company");
        Network.httppost(This, parser, new HttpResponse() {
            @Override
            public void comeback(BaseEntity response) {

                // Dismissed before any checks, so the dialog closes whether or not a response came
                // back.
                dialog.dismiss();
                if (response != null)
                {
                    UpdatePayOrderBean bean = (UpdatePayOrderBean) response;
                    if (bean != null && bean.getRet() != null && bean.getRet().equals("1")) {

                        // These static fields are filled before ZhifuTools is created and pay() is
                        // called, so that call sees this order's seller, partner, keys, notify URL
                        // and amount.
                        PartnerConfig.SELLER = bean.getAccount();
                        PartnerConfig.PARTNER = bean.getParentId();
                        PartnerConfig.RSA_PRIVATE = bean.getPrivatekey();
                        PartnerConfig.RSA_ALIPAY_PUBLIC = bean.getPublickey();
                        PartnerConfig.notify_url = bean.getNotifyurl();

                        PartnerConfig.payMoney = bean.getPaymoney();
                        // The product name comes from the first good, so detailList must already
                        // be loaded. Tag 0 is only set after that happens, but a response with an
                        // empty goods list would throw IndexOutOfBoundsException here.
                        PartnerConfig.product = detailList.getGoods().get(0).getGoodsname();
                        ZhifuTools pay = new ZhifuTools(MyOrderDetailActivity.this);
                        pay.pay();

                    }

                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.v(TAG, "onDestroy");
    }

    /**
     * View holder stored in each row's tag, so recycled rows skip findViewById.
     */
    class Holder {
        TextView my_order_detail_count;
        TextView my_order_detail_sale;
        TextView my_order_detail_tv;
    }

    private ProgressDialog dialog;

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the Good; code that needs the item reads goods directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated and its holder built once; recycled views reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = View.inflate(MyOrderDetailActivity.this,
                        R.layout.my_order_detail_lv_item, null);
                Holder holder = new Holder();
                holder.my_order_detail_count = (TextView) convertView
                        .findViewById(R.id.my_order_detail_count);
                holder.my_order_detail_tv = (TextView) convertView
                        .findViewById(R.id.my_order_detail_tv);
                holder.my_order_detail_sale = (TextView) convertView
                        .findViewById(R.id.my_order_detail_sale);
                convertView.setTag(holder);

            }
            Holder holder = (Holder) convertView.getTag();
            // Fills the row from the good at the same position in goods; for example, a count of 2
            // shows as the quantity label followed by "2件".
            holder.my_order_detail_count.setText("数    量:"
                    + goods.get(position).getCount() + "件");
            holder.my_order_detail_sale.setText("售    价: ￥"
                    + goods.get(position).getPrice());
            holder.my_order_detail_tv.setText(goods.get(position).getGoodsname());

            return convertView;
        }

    }

}
