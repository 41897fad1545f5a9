/*
 * Runs a checkout screen for goods handed over from a shopping cart: it shows the chosen item,
 * lets the buyer change the quantity, loads the default consignee and a fee for that consignee,
 * builds an extra order form from server-described fields, and then places and pays the order.
 * Startup reads the intent extras and requests the form fields. Each onResume reloads the default
 * consignee, which in turn triggers the yunfei request, and also reloads the consignee list. The
 * pay dialog's pay action gathers the form through workByKeySet and posts an
 * ORDER_CREATE_NEW_Parse request; on success it calls net(orderId, title), which loads payment
 * settings into PartnerConfig statics and starts ZhifuTools.pay. State is shared through fields
 * filled by these asynchronous callbacks, so the order uses whatever province, consignee and s_yun
 * values have arrived by the time it is sent.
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
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advancedB11945.LoginActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ConsigInfoBean;
import com.dradatro.app.advancedB11945.bean.ConsigInfoListBean;
import com.dradatro.app.advancedB11945.bean.OrderBean;
import com.dradatro.app.advancedB11945.bean.OrderHandBean;
import com.dradatro.app.advancedB11945.bean.OrderListBean;
import com.dradatro.app.advancedB11945.bean.ShouhuorenBean;
import com.dradatro.app.advancedB11945.bean.YunfeiBean;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ConsigneeListParser;
import com.dradatro.app.advancedB11945.parser.DefaultConsigneeParser;
import com.dradatro.app.advancedB11945.parser.Order_Food_Online_parser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.shopping.productpay.ConsigneeInfoActivity;
import com.dradatro.app.shopping.productpay.EditConsigneeActivity;
import com.dradatro.shopping.bean.GoodOrderBean;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.bean.UpdatePayBean;
import com.dradatro.shopping.bean.UpdatePayOrderBean;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.Network;
import com.dradatro.shopping.parser.GoodsYunfei;
import com.dradatro.shopping.parser.ORDER_CREATE_NEW_Parse;
import com.dradatro.shopping.parser.Update_pay_order_Parse;
import com.dradatro.shopping.pay.PartnerConfig;
import com.dradatro.shopping.pay.ZhifuTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;


/**
 * Swipe-back activity whose network callbacks write into its own fields. The order and consignee
 * actions require the login flag stored in the person_info preferences.
 */
public class Pay_Goods_Activity extends SwipeBackActivity {
    private String title;
    private TextView tv_address, pay_name, total_price, sigle_price, yunfei;
    private ImageView img_minus, img_add, img_pay;
    private RelativeLayout rela_select_rec;

    private LinearLayout liner_contaiter;
    private View diver;


    /**
     * Scratch list of entered form values, rebuilt by workByKeySet with one string per form
     * widget, in view_map order.
     */
    private List<String> list_view;
    /**
     * One single-entry map per generated form row. Each map is keyed by the row type (Date, Select
     * or text) and holds the input widget that workByKeySet reads.
     */
    private List<Map<String, View>> view_map;
    private TextView et_num;
    /**
     * Quantity parsed from et_num during each plus or minus click.
     */
    private int num_add;
    /**
     * Goods total without the fee. It starts from the "sum" extra and is recomputed as the
     * displayed quantity times the first item's price.
     */
    private Double sums = 0.0;
    private ConsigInfoListBean conlist_info;

    private String province, city, address, phone, Consignee;
    /**
     * Cart items from the "list" extra; the quantity buttons read and change only index 0.
     */
    private List<ShoppingCarGood> accountCenter;
    private String image_url;
    private Button pay_now;
    /**
     * The "person_info" preferences, holding the login flag, the userId and saved buyer details.
     */
    private SharedPreferences sp;
    private String str_buy_car_address_et;
    private String str_buy_car_person_et;
    private String str_buy_car_phone_et;
    private String str_buy_car_code_et;
    private String conid;
    private String num;
    private String companyid;
    private String sum;
    private String notify_url;
    private String paymoney;
    private String orderid;
    private List<OrderBean> order_list;
    /**
     * True only when the server returned at least one form field. It decides whether the pay
     * action validates the form or sends "[]".
     */
    private boolean show_order;
    private List<OrderHandBean> list_hand_bean;
    private JSONArray jsonarr_result;
    private String productid;
    /**
     * One GoodOrderBean per cart item, serialized into mgoods at pay time. The num of index 0
     * follows the quantity buttons.
     */
    private List<GoodOrderBean> list;
    private String mgoods;
    /**
     * Progress dialog shown while net(String, String) loads the payment settings.
     */
    private ProgressDialog dialog;
    /**
     * Consignee list; it is replaced by getConsigneeInfo's response and decides which consignee
     * screen the address row opens.
     */
    private List<ConsigInfoBean> coninfo = new ArrayList<>();
    private MyProgressDialog myProgressDialog;
    private String ModuleId;

    /**
     * Screen width in pixels, read when the instance is created and used to size the generated
     * form rows.
     */
    int parentwith = Info.widthPixels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_pay_select);
        SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
        // Lets the screen be closed by a swipe from the left edge.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
        // Tints the top bar with the module top colour from the app colour bean.
        liner_top.setBackgroundColor(UtilsTool
                .change2RGB(mAppColorBean.getMod_top_bg()));

        // Shared progress dialog: initData shows it through NetTool, and the order-create flow
        // shows and closes it.
        myProgressDialog = new MyProgressDialog(Pay_Goods_Activity.this,
                getString(R.string.loading));

        initMainView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the app info bean under "MainBean"; nothing in this activity reads it back.
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }

    private void initMainView() {

        // Expects the extras list, sum, image and ModuleId. sum must parse as a double, or
        // parseDouble throws and the screen fails to open.
        accountCenter = (List<ShoppingCarGood>) getIntent().getSerializableExtra("list");
        sum = getIntent().getStringExtra("sum");
        image_url = getIntent().getStringExtra("image");
        ModuleId = getIntent().getStringExtra("ModuleId");
        sums = Double.parseDouble(sum);

        liner_contaiter = (LinearLayout) findViewById(R.id.liner_contior);
        rela_select_rec = (RelativeLayout) findViewById(R.id.rela_select_rec);
        TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
        TextView img_title = (TextView) findViewById(R.id.img_title);
        img_title.setText("支付详情");
        btnBack.setBackgroundResource(R.drawable.icon_64_6);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the screen through the swipe-back base class.
                scrollToFinishActivity();
            }
        });

        diver = findViewById(R.id.diver);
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
        sp = getSharedPreferences("person_info", Context.MODE_PRIVATE);
        str_buy_car_person_et = sp.getString("person", "");
        str_buy_car_address_et = sp.getString("address", "");
        str_buy_car_phone_et = sp.getString("phone", "");
        list = new ArrayList<GoodOrderBean>();
        // Adds one bean per item to list. The title, price and quantity views and goodsid are
        // overwritten on each pass, so with several items they end up holding the last item's
        // values.
        for (int i = 0; i < accountCenter.size(); i++) {
            GoodOrderBean bean = new GoodOrderBean();
            bean.setId(accountCenter.get(i).getShopping_id());
            bean.setNum(accountCenter.get(i).getCount() + "");
            bean.setGoodsColor(accountCenter.get(i).getColor());
            bean.setGoodsSize(accountCenter.get(i).getSize());
            pay_name.setText(accountCenter.get(i).getTitle());
            sigle_price.setText("单价：￥" + accountCenter.get(i).getMoney());
            et_num.setText(accountCenter.get(i).getCount() + "");
            // A one-element id array; yunfei() later sends it as a JSON array.
            goodsid = new String[]{accountCenter.get(i).getShopping_id()};
            list.add(bean);
        }
        UtilsTool.imageload(Pay_Goods_Activity.this, img_pay, image_url);
        // Shows the passed-in total string as is, until a quantity click recomputes it.
        total_price.setText("总价：￥" + sum);
        view_map = new ArrayList<Map<String, View>>();
        list_view = new ArrayList<String>();
        list_hand_bean = new ArrayList<OrderHandBean>();
        pay_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Payment starts only from the dialog's zhifu_pay action.
                ShowDialog();

            }
        });
        rela_select_rec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A logged-in user goes to EditConsigneeActivity when coninfo is null and to
                // ConsigneeInfoActivity otherwise. coninfo starts as an empty list and changes
                // only when the list response replaces it.
                if (isLogin()) {
                    if (coninfo == null) {
                        Intent intent = new Intent(Pay_Goods_Activity.this,
                                EditConsigneeActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Pay_Goods_Activity.this,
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

                // Reads the count back from the view, so the displayed text is the source of truth
                // for the quantity.
                num = et_num.getText().toString().trim();

                try {
                    num_add = Integer.parseInt(num);
                } catch (NumberFormatException e) {
                    // A non-numeric count ends the click with no change.
                    return;
                }
                // Raises the count only while it is above 0 and below the first item's
                // getAllcount(). For example, 3 with an allcount of 5 becomes 4, while 5 stays 5
                // and 0 stays 0.
                if (num_add > 0 && num_add < accountCenter.get(0).getAllcount()) {
                    num_add++;
                }

                et_num.setText(num_add + "");
                // Recomputes the total as count times the first item's price, e.g. 4 × 12.5 =
                // 50.0. The fee is added only when the order is sent.
                sums = Double.parseDouble(et_num.getText().toString())
                        * Double.parseDouble(accountCenter.get(0).getMoney());
                total_price.setText("总价：￥" + String.valueOf(sums));
                // Keeps the first goods bean's quantity in step with the display, because mgoods
                // is serialized from list when the user pays.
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
                    // An unparseable count shows a toast and leaves everything unchanged.
                    Toast.makeText(Pay_Goods_Activity.this, "亲！请至少选择一件!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Keeps the minimum at 1: a count of 2 becomes 1, and a count of 1 stays 1.
                if (num_add >= 2) {
                    num_add--;
                }
                et_num.setText(num_add + "");
                sums = Double.parseDouble(et_num.getText().toString().trim())
                        * Double.parseDouble(accountCenter.get(0).getMoney());
                total_price.setText("总价：￥" + String.valueOf(sums));
                list.get(0).setNum(et_num.getText().toString());
            }
        });
        // Requests the extra order form definition for this ModuleId; its callback is back.
        getData();

    }

    /**
     * Builds the payment-choice dialog from R.layout.dialog and hides its divider2 and
     * rela_kuaiqian rows. zhifu_pay places the order and coin_pay only closes the dialog.
     */
    private void ShowDialog() {

        final Dialog dialog = new Dialog(Pay_Goods_Activity.this,
                R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(Pay_Goods_Activity.this).inflate(
                R.layout.dialog, null);
        dialog.setContentView(view);
        View divider = view.findViewById(R.id.divider2);
        divider.setVisibility(View.GONE);
        View view_kuaiqian = view.findViewById(R.id.rela_kuaiqian);
        view_kuaiqian.setVisibility(View.GONE);
        view.findViewById(R.id.zhifu_pay).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String form;
                        // Without server form fields, an empty JSON array is sent as the form.
                        if (show_order) {
                            form = net();
                        } else {
                            form = "[]";
                        }
                        // Null means a required field was empty or no values were produced;
                        // workByKeySet has already shown a toast. The dialog closes and no order
                        // is sent.
                        if (form == null) {
                            dialog.dismiss();
                            return;
                        }
                        // Serializes the goods with their current quantities at the moment of
                        // payment.
                        mgoods = JSON.toJSONString(list, true);
                        if (isLogin()) {
                            // These fields come from the default-consignee callback. Until it
                            // arrives they are null and the order is blocked with a toast; address
                            // is not part of this check.
                            if (province == null || city == null || Consignee == null || phone == null) {
                                Toast.makeText(getApplicationContext(), "请选择完整的收货人信息", Toast.LENGTH_LONG).show();
                            } else {
                                myProgressDialog.showProgressDialog();
                                String userId = sp.getString("userId", "");
                                // Sends the appId of the second app info entry, "1", the total
                                // sums + s_yun as a string (e.g. 37.5 + 10.0 gives "47.5"), the
                                // userId, the joined province, city and address, the consignee,
                                // the phone, an empty string, the goods JSON and the form JSON.
                                ORDER_CREATE_NEW_Parse parser = new ORDER_CREATE_NEW_Parse(
                                        Info.mLeftAppInfoList.getList().get(1).getAppId(), "1", (sums + s_yun) + "", userId, province + city + address,
                                        Consignee, phone, "", mgoods.toString(),
                                        form);
                                // The result is handled by the response field, which moves on to
                                // payment.
                                Network.httppost(Pay_Goods_Activity.this, parser,
                                        response);
                            }
                        } else {
                            showLoginTipDialog();
                        }


                        // Runs on every path through the click, so the dialog closes whether or
                        // not an order was sent.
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
        // Sets the width to 8/10 of Info.heightPixels in landscape and of Info.widthPixels
        // otherwise. Integer division comes first: 1080 / 10 × 8 = 864.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = Info.heightPixels / 10 * 8;
        } else {
            lp.width = Info.widthPixels / 10 * 8;
        }
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Requests the default consignee for the stored userId and passes myProgressDialog to NetTool;
     * the callback closes the dialog.
     */
    private void initData() {
        String userId = sp.getString("userId", "");

        DefaultConsigneeParser parser = new DefaultConsigneeParser(userId, "");
        NetTool.netWork(newsNetTaskResultInterface,
                parser, myProgressDialog, this);

    }

    /**
     * Fills the consignee fields and the address label from the default consignee, then asks for
     * the fee. The progress dialog is closed even when the entity is null.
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
                tv_address.setText("收货地址:" + province + city
                        + address + "\n" + phone + ",  " + Consignee);
                // The fee request needs province, so it is sent only after the consignee has
                // arrived.
                yunfei();
            }

            myProgressDialog.closeProgressDialog();
        }
    };
    /**
     * Requests the fee for the goods id array, the app id of the second app info entry and the
     * consignee's province, with no progress dialog.
     */
    private void yunfei() {
        GoodsYunfei parser = new GoodsYunfei(JSON.toJSONString(goodsid),
                Info.mLeftAppInfoList.getList()
                        .get(1).getAppId(), province);
        NetTool.netWork(backs, parser, null, this);

    }

    private String s_yunfei;
    /**
     * Numeric copy of s_yunfei. It stays 0.0 until a fee response arrives and is added to sums
     * when the order is created.
     */
    private double s_yun;
    public NetTaskResultInterface backs = new NetTaskResultInterface() {
        @Override
        public void netTaskResultInterface(
                BaseEntity baseEntity) {
            if (baseEntity != null) {
                YunfeiBean ben = (YunfeiBean) baseEntity;
                s_yunfei = ben.getExpressFee();
                // A non-numeric fee makes parseDouble throw before the label is updated.
                s_yun = Double.parseDouble(s_yunfei);
                // The free label is chosen by an exact string match with "0", so a value such as
                // "0.0" shows the fee text instead.
                if (s_yunfei.equals("0")) {
                    yunfei.setText("免运费");
                } else {
                    yunfei.setText("运费：" + s_yunfei);
                }
            }

        }

    };
    /**
     * Handles the order-create reply. A non-null reply closes the progress dialog, and only ret
     * "1" moves on to payment; any other ret ends silently.
     */
    private HttpResponse response = new HttpResponse() {
        @Override
        public void comeback(
                BaseEntity response) {
            if (response != null) {
                myProgressDialog.closeProgressDialog();
                UpdatePayBean bean = (UpdatePayBean) response;
                if (bean != null) {
                    if (bean.getRet() != null) {
                        String s = bean.getRet();
                        if (s.equals("1")) {

                            orderid = bean.getOrderid();
                            notify_url = bean.getNotifUrl();
                            paymoney = bean.getPaymoney();
                            title = bean.getTitle();
                            // Goes on to load the payment settings with the new order id, using
                            // the returned title as the product name.
                            net(bean.getOrderid(), title);
                        }
                    }
                }

            } else {
                myProgressDialog.closeProgressDialog();
                // A null reply closes the progress dialog and asks the user to create the order
                // again.
                Toast.makeText(Pay_Goods_Activity.this, "亲！,订单创建失败,请重新创建！", Toast.LENGTH_SHORT)
                        .show();
            }

        }
    };
    /**
     * Last default consignee received by newsNetTaskResultInterface.
     */
    private ShouhuorenBean consi;
    private String[] goodsid;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Reloads both consignee requests each time the screen returns, e.g. after editing a consignee
     * or logging in, so the address and fee stay current.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
        getConsigneeInfo();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Asks the user to log in; the positive button starts login and the negative button only
     * closes the dialog.
     */
    public void showLoginTipDialog() {


        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.dialogtip);
        dialog.setMessage(R.string.pleaselogin)
                .setPositiveButton(R.string.login,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Re-checks at click time, so a user who logged in meanwhile just
                                // sees the dialog stay open.
                                if (!isLogin()) {
                                    dialog.cancel();
                                    login();
                                }

                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        }).show();

    }

    /**
     * Opens LoginActivity, then calls the base class's scrollToUPStartActivity.
     */
    private void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        scrollToUPStartActivity();

    }

    public boolean isLogin() {
        // A missing flag counts as logged out.
        return sp.getBoolean("isLogin", false);

    }

    /**
     * Loads the payment settings for an order and starts payment with them. A progress dialog is
     * kept in the dialog field until the reply arrives.
     */
    public void net(String orderId, final String produtname) {
        String userId = sp.getString("userId", "");
        dialog = showProgressDialog("正在初始化数据!");
        // The order id is stored in PartnerConfig before the request is sent.
        PartnerConfig.ORDERID = orderId;
        // Takes the app id from the string resource, while order creation takes it from the app
        // info list.
        Update_pay_order_Parse parser = new Update_pay_order_Parse(getResources()
                .getString(R.string.app_id), userId, orderId);
        Network.httppost(Pay_Goods_Activity.this, parser,
                new HttpResponse() {
                    @Override
                    public void comeback(
                            BaseEntity response) {
                        if (response != null) {
                            dialog.dismiss();
                            UpdatePayOrderBean bean = (UpdatePayOrderBean) response;
                            if (bean != null) {
                                if (bean.getRet() != null) {
                                    String s = bean.getRet();
                                    if (s.equals("1")) {
                                        // On ret "1", copies the account, partner id, key pair,
                                        // notify URL and amount into static PartnerConfig fields.
                                        // These are set before ZhifuTools.pay() is called.
                                        PartnerConfig.SELLER = bean.getAccount();
                                        PartnerConfig.PARTNER = bean.getParentId();
                                        PartnerConfig.RSA_PRIVATE = bean
                                                .getPrivatekey();
                                        PartnerConfig.RSA_ALIPAY_PUBLIC = bean
                                                .getPublickey();
                                        PartnerConfig.notify_url = bean.getNotifyurl();
                                        PartnerConfig.payMoney = bean.getPaymoney();
                                        // The product name is the title from the order-create
                                        // reply.
                                        PartnerConfig.product = produtname;
                                        ZhifuTools toos = new ZhifuTools(
                                                Pay_Goods_Activity.this);
                                        toos.pay();
                                    }
                                }
                            }

                        } else {
                            // A null reply only closes the progress dialog; no payment starts.
                            dialog.dismiss();
                        }
                    }

                });
    }

    /**
     * Reloads the consignee list into coninfo. The reply is cast and read without a null check.
     */
    private void getConsigneeInfo() {
        String userId = sp.getString("userId", "");
        ConsigneeListParser parser = new ConsigneeListParser(userId);
        NetTool.netWork(new NetTaskResultInterface() {
            @Override
            public void netTaskResultInterface(
                    BaseEntity myBaseEntity) {
                conlist_info = (ConsigInfoListBean) myBaseEntity;
                coninfo = conlist_info.getConifon();

            }
        }, parser, null, this);
    }


    /**
     * Adds one form row for a field whose type, trimmed and compared case-insensitively, is Date,
     * Select or text; any other type adds nothing. Each row inflates order_item_time_1 with a
     * label and an input, registers the input in view_map and appends the row to liner_contaiter.
     */
    private void viewFactory(OrderBean orderBean) {
        if (orderBean.getType().toString().trim().equalsIgnoreCase("Date")) {
            LinearLayout liner_1 = (LinearLayout) Pay_Goods_Activity.this
                    .getLayoutInflater().inflate(R.layout.order_item_time_1,
                            null);
            liner_1.setPadding(20, 5, 5, 5);
            final EditText order_time = new EditText(Pay_Goods_Activity.this);
            TextView order_time_title = new TextView(Pay_Goods_Activity.this);

            order_time.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.order_edit_select));
            order_time_title.setTextColor(Color.parseColor("#333333"));
            order_time_title.setTextSize(14);
            order_time_title.setEllipsize(TextUtils.TruncateAt.END);
            order_time_title.setSingleLine();

            LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
                    parentwith / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
                    parentwith / 16 * 11, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            liner_1.addView(order_time_title, l1);
            liner_1.addView(order_time, l2);

            order_time_title.setText(orderBean.getField() + ":");
            // TYPE_NULL keeps the keyboard away; the date is entered only through the dialog
            // opened on focus.
            order_time.setInputType(InputType.TYPE_NULL);
            order_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        UtilsTool.showDatedialog(Pay_Goods_Activity.this, order_time)
                                .show();
                    }
                }
            });
            // The map key records the row type so workByKeySet knows how to read the widget.
            Map<String, View> view_list = new HashMap<String, View>();
            view_list.put("Date", order_time);
            view_map.add(view_list);
            liner_contaiter.addView(liner_1, l3);
        } else if (orderBean.getType().toString().trim()
                .equalsIgnoreCase("Select")) {
            LinearLayout liner_2 = (LinearLayout) Pay_Goods_Activity.this
                    .getLayoutInflater().inflate(R.layout.order_item_time_1,
                            null);
            liner_2.setPadding(20, 5, 5, 5);
            TextView spinner_type_tv = new TextView(Pay_Goods_Activity.this);
            final Spinner spinner_type = new Spinner(Pay_Goods_Activity.this);

            spinner_type_tv.setTextColor(Color.parseColor("#333333"));
            spinner_type_tv.setTextSize(14);
            spinner_type_tv.setEllipsize(TextUtils.TruncateAt.END);
            spinner_type_tv.setSingleLine();

            LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
                    parentwith / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
                    parentwith / 16 * 11, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            liner_2.addView(spinner_type_tv, l1);
            liner_2.addView(spinner_type, l2);

            spinner_type_tv.setText(orderBean.getField() + ":");

            // Options come from the comma-separated value: "a,b" gives the options "a" and "b".
            // getValue() must not be null.
            String value = orderBean.getValue().trim();
            final String[] value_2 = value.split(",");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Pay_Goods_Activity.this,
                    android.R.layout.simple_spinner_item, value_2);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter);
            spinner_type.setVisibility(View.VISIBLE);
            // Presets the tag to the first option so an untouched spinner still yields a value.
            // The listener moves the tag to the chosen option, and workByKeySet reads the tag.
            spinner_type.setTag(value_2[0]);
            spinner_type
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long id) {

                            spinner_type.setTag(value_2[position]);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

            Map<String, View> view_list = new HashMap<String, View>();
            view_list.put("Select", spinner_type);
            view_map.add(view_list);
            liner_contaiter.addView(liner_2, l3);

        } else if (orderBean.getType().toString().trim()
                .equalsIgnoreCase("text")) {
            LinearLayout liner_3 = (LinearLayout) Pay_Goods_Activity.this
                    .getLayoutInflater().inflate(R.layout.order_item_time_1,
                            null);
            liner_3.setPadding(20, 5, 5, 5);
            TextView order_person = new TextView(Pay_Goods_Activity.this);
            EditText order_name_et = new EditText(Pay_Goods_Activity.this);

            order_name_et.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.order_edit_select));
            order_person.setTextColor(Color.parseColor("#333333"));
            order_person.setTextSize(14);
            order_person.setEllipsize(TextUtils.TruncateAt.END);
            order_person.setSingleLine();

            LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
                    parentwith / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
                    parentwith / 16 * 11, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            liner_3.addView(order_person, l1);
            liner_3.addView(order_name_et, l2);

            order_person.setText(orderBean.getField() + ":");
            Map<String, View> view_list = new HashMap<String, View>();
            // Stored under lowercase "text", which workByKeySet still matches through
            // equalsIgnoreCase("Text").
            view_list.put("text", order_name_et);
            view_map.add(view_list);
            liner_contaiter.addView(liner_3, l3);

        }


    }

    /**
     * No-argument form collector; it is separate from net(String, String), which starts payment.
     */
    private String net() {
        return workByKeySet(view_map);

    }

    // Collects the entered order form values as JSON; returns null when a field is left empty.
    public String workByKeySet(List<Map<String, View>> map) {

        String text_form;
        // Both lists are cleared on each call, so repeated pay taps do not pile up old values.
        list_hand_bean.clear();
        list_view.clear();
        // Reads widgets in view_map order, which is the order in which the rows were created.
        for (int i = 0; i < map.size(); i++) {
            Map<String, View> list = map.get(i);
            Set<String> key_2 = list.keySet();
            Iterator<String> it_2 = key_2.iterator();
            while (it_2.hasNext()) {
                String s_2 = it_2.next();
                View view = list.get(s_2);
                // Date and text inputs are required. One empty input stops the whole collection
                // with a toast and a null result.
                if (s_2.equalsIgnoreCase("Date")) {
                    EditText tv = (EditText) view;
                    String tv_content = tv.getText().toString().trim();
                    if (tv_content.equalsIgnoreCase("")) {
                        Toast.makeText(Pay_Goods_Activity.this, "亲！请填写完整!", Toast.LENGTH_SHORT)
                                .show();
                        return null;
                    }
                    list_view.add(tv_content);
                } else if (s_2.equalsIgnoreCase("Select")) {
                    Spinner spinner = (Spinner) view;
                    // A Select always has a value because its tag is preset to the first option.
                    list_view.add(spinner.getTag().toString());
                    Logg.showlog("" + spinner.getTag().toString()
                            + "---------------------");

                } else if (s_2.equalsIgnoreCase("Text")) {
                    EditText tv = (EditText) view;
                    String tv_content = tv.getText().toString().trim();
                    if (tv_content.equalsIgnoreCase("")) {
                        Toast.makeText(Pay_Goods_Activity.this, "亲！请填写完整!", Toast.LENGTH_SHORT)
                                .show();
                        return null;
                    }
                    list_view.add(tv_content);
                }
            }
        }
        // Pairs values with order_list by position: the i-th entered value becomes the value of
        // the i-th form bean. For example, fields [Name, Day] with inputs "A" and "B" give Name=A
        // and Day=B.
        for (int i = 0; i < order_list.size(); i++) {
            OrderHandBean bean = new OrderHandBean();
            bean.setField(order_list.get(i).getField());
            bean.setType(order_list.get(i).getType());
            bean.setValue(list_view.get(i));
            bean.setIsList(order_list.get(i).getIsList());
            list_hand_bean.add(bean);
        }
        for (int i = 0; i < list_view.size(); i++) {
            Logg.showlog(list_view.get(i));
        }
        // Serializes the field, type, value and isList beans as pretty-printed JSON.
        text_form = JSON.toJSONString(list_hand_bean, true);

        // An empty result, i.e. no form beans, is turned into null with a toast, so no order is
        // sent.
        if (text_form.equalsIgnoreCase("[]")) {
            text_form = null;
            Toast.makeText(Pay_Goods_Activity.this, "您输入的信息不符合要求！", Toast.LENGTH_SHORT).show();
        }
        return text_form;
    }

    private void getData() {
        Order_Food_Online_parser parser = new Order_Food_Online_parser(
                getResources().getString(R.string.app_id), ModuleId);
        NetTool.netWork(back, parser, null, this);

    }

    /**
     * Handles the form definition reply. At least one field sets show_order and builds the rows;
     * otherwise the divider is removed and the form step is skipped at pay time.
     */
    public NetTaskResultInterface back = new NetTaskResultInterface() {
        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            if (myBaseEntity != null) {
                OrderListBean mOrderListBean = (OrderListBean) myBaseEntity;
                order_list = mOrderListBean.getOrder_list();
                if (order_list != null && order_list.size() > 0) {
                    show_order = true;
                    // INVISIBLE keeps the divider's space while the form is shown; GONE in the
                    // other case removes it from the layout.
                    diver.setVisibility(View.INVISIBLE);
                    createForm(order_list);
                } else {
                    diver.setVisibility(View.GONE);
                    show_order = false;
                }
            }

        }

    };

    /**
     * Builds rows in list order and skips null beans and beans with no field name.
     */
    private void createForm(List<OrderBean> order_list) {
        for (OrderBean orderBean : order_list) {
            if (orderBean != null && orderBean.getField() != null) {
                viewFactory(orderBean);
            }

        }

    }
}
