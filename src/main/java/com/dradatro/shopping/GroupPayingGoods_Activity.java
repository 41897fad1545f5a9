/*
 * Drives a checkout screen for shopping-cart goods: it shows the items passed in the launching
 * Intent, lets the quantity of the first item change, loads the default consignee and its shipping
 * fee, and builds an extra order form whose field definitions come from the server. Data arrives
 * through a chain of asynchronous callbacks: getData fills order_list and the form views, and
 * onResume loads the consignee through newsNetTaskResultInterface, which then calls yunfei so that
 * backs can set s_yun. Pressing pay opens a dialog whose pay option checks the form via
 * workByKeySet and posts an order-creation request handled by response. That handler calls
 * net(String, String), which stores payment parameters in PartnerConfig statics before
 * ZhifuTools.pay runs. The total sent is sums plus s_yun, instance fields that these callbacks and
 * the quantity buttons update.
 */
package com.dradatro.shopping;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.dradatro.app.advancedB11945.bean.LeftAppInfoBean;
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
import com.dradatro.shopping.parser.GroupOrderCreateParse;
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
 * @Description:商品支付界面
 */
public class GroupPayingGoods_Activity extends SwipeBackActivity {
    private TextView tv_address, pay_name, total_price, sigle_price, yunfei, et_num;
    private ImageView img_minus, img_add, img_pay;
    private Button pay_now;
    /**
     * Consignee fields are filled by newsNetTaskResultInterface from the default-consignee
     * response and stay null until it arrives; the pay action refuses to create an order while
     * province, city, Consignee or phone is null.
     */
    private String province, city, address, phone, Consignee, conid, s_yunfei, companyid;
    private int num_add;
    private SharedPreferences sp;
    private String str_buy_car_person_et;
    private String str_buy_car_address_et;
    private String str_buy_car_phone_et;
    /**
     * orderid, notify_url, paymoney and title are copied from a successful order-creation reply
     * before net(String, String) is called.
     */
    private String num, productid, memberid, orderid, notify_url, paymoney, title, product_province;
    private String str_buy_car_code_et;
    private String sum;
    private String image_url;
    /**
     * Goods total without shipping: it starts from the sum extra and is recomputed as quantity
     * times the first item's unit price whenever the plus or minus button is tapped.
     */
    private Double sums = 0.0;        // 总价
    private List<ShoppingCarGood> accountCenter;
    /**
     * One GoodOrderBean per cart item; the list is serialized to JSON as the goods argument of the
     * order request, and the quantity buttons rewrite the count of entry 0 only.
     */
    private List<GoodOrderBean> list;
    private View diver;
    /**
     * Form field definitions from the server; workByKeySet pairs its i-th entry with the i-th
     * collected input value.
     */
    private List<OrderBean> order_list;
    private LinearLayout liner_contaiter;
    /**
     * Each map holds a single entry whose key is the field type (Date, Select or text) and whose
     * value is the input view, kept in the order viewFactory created them.
     */
    private List<Map<String, View>> view_map;
    /**
     * Input values gathered by workByKeySet in view_map order; cleared at the start of every
     * collection.
     */
    private List<String> list_view;
    private List<OrderHandBean> list_hand_bean;
    /**
     * True only when the server returned at least one form field; otherwise the pay action submits
     * an empty JSON array as the form.
     */
    private boolean show_order;
    private String ModuleId;
    /**
     * Shipping fee parsed from the fee response; it stays 0.0 until backs runs and is added to
     * sums when the order is posted.
     */
    private double s_yun;
    private JSONArray jsonarr_result;
    private RelativeLayout rela_select_rec;
    private String mgoods;
    /**
     * Holds a single id: the loop in initMainView overwrites it for each cart item, so it ends
     * with the last item's id, which yunfei sends as a JSON array.
     */
    private String[] goodsid;
    private ProgressDialog dialog;
    private MyProgressDialog myProgressDialog;
    /**
     * Screen width captured when the activity object is constructed; form rows give a quarter of
     * it to the label and eleven sixteenths to the input.
     */
    int parentwith = Info.widthPixels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_pay_select);
        SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
        // 左边缘滑动返回
        mSwipeBackLayout.setEdgeTrackingEnabled(1);
        // The top bar colour is read from the shared app configuration in Info, so
        // Info.mLeftAppInfoList has to be populated before this screen opens.
        AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
        liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
        // One progress dialog instance is handed to NetTool for the consignee request and is also
        // opened and closed around order creation.
        myProgressDialog = new MyProgressDialog(this, getString(R.string.loading));
        initMainView();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts the shared app configuration into the saved-state bundle under the key MainBean.
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }

    private void initMainView() {
        // The launching Intent must carry the cart items under list, the goods total as a numeric
        // string under sum, an image URL under image and the module id used to fetch the order
        // form.
        accountCenter = (List<ShoppingCarGood>) getIntent().getSerializableExtra("list");
        sum = getIntent().getStringExtra("sum");
        image_url = getIntent().getStringExtra("image");
        ModuleId = getIntent().getStringExtra("ModuleId");
        // sum is parsed once here; for example "37.5" gives 37.5, which later becomes the order
        // total together with s_yun.
        sums = Double.parseDouble(sum);
        liner_contaiter = (LinearLayout) findViewById(R.id.liner_contior);
        rela_select_rec = (RelativeLayout) findViewById(R.id.rela_select_rec);

        // 返回按钮
        TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
        TextView header_title = (TextView) findViewById(R.id.img_title);
        header_title.setText("支付详情");
        btnBack.setBackgroundResource(R.drawable.icon_64_6);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
        // User data (login flag, userId, cached contact fields) is read from the private
        // person_info preferences file.
        sp = getSharedPreferences("person_info", MODE_PRIVATE);
        str_buy_car_person_et = sp.getString("person", "");
        str_buy_car_address_et = sp.getString("address", "");
        str_buy_car_phone_et = sp.getString("phone", "");
        list = new ArrayList<GoodOrderBean>();  // 订单中的商品

        // Each cart item becomes a GoodOrderBean; the name, unit price and count labels are
        // overwritten on every pass, so with several items they show the last one.
        for (int i = 0; i < accountCenter.size(); i++) {
            GoodOrderBean bean = new GoodOrderBean();
            bean.setId(accountCenter.get(i).getShopping_id());
            bean.setNum(accountCenter.get(i).getCount() + "");
            bean.setGoodsColor(accountCenter.get(i).getColor());
            bean.setGoodsSize(accountCenter.get(i).getSize());
            pay_name.setText(accountCenter.get(i).getTitle());
            sigle_price.setText("单价：￥" + accountCenter.get(i).getMoney());
            et_num.setText("" + accountCenter.get(i).getCount());
            goodsid = new String[]{accountCenter.get(i).getShopping_id()};
            list.add(bean);
        }
        UtilsTool.imageload(this, img_pay, image_url);
        total_price.setText("总价：￥" + sum);

        view_map = new ArrayList<Map<String, View>>();
        list_view = new ArrayList<String>();
        list_hand_bean = new ArrayList<OrderHandBean>();
        pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialog();
            }
        });

        // Opens the consignee editor when coninfo is null and the consignee list screen otherwise;
        // the new selection is picked up in onResume when the user returns.
        rela_select_rec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    if (coninfo == null) {
                        Intent intent = new Intent(GroupPayingGoods_Activity.this,
                                EditConsigneeActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(GroupPayingGoods_Activity.this,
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
                // The count is read back from the label, so the label is the single source of the
                // current quantity.
                num = et_num.getText().toString().trim();
                try {
                    num_add = Integer.parseInt(num);
                } catch (NumberFormatException e) {
                    return;
                }
                // Raises the count only while it is positive and below the first item's available
                // stock; with getAllcount 5, a shown count of 4 becomes 5 and 5 stays 5.
                if (num_add > 0 && num_add < accountCenter.get(0).getAllcount()) {
                    num_add = num_add + 1;
                }
                et_num.setText("" + num_add);

                // Total is quantity times the first item's unit price string, e.g. 3 × "12.5" =
                // 37.5; shipping is not included here.
                sums = Double.parseDouble(et_num.getText().toString())
                        * Double.parseDouble(accountCenter.get(0).getMoney());
                total_price.setText("总价：￥" + String.valueOf(sums));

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
                    Toast.makeText(GroupPayingGoods_Activity.this, "亲！请至少选择一件!",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // A count of 1 or less is left unchanged, so tapping minus on 1 keeps 1.
                if (num_add >= 2)
                    num_add = num_add - 1;// 数量至少为1
                et_num.setText("" + num_add);

                sums = Double.parseDouble(et_num.getText().toString().trim())
                        * Double.parseDouble(accountCenter.get(0).getMoney());
                total_price.setText("总价：￥" + String.valueOf(sums));
                // Keeps the first order bean in step with the label so the JSON sent on payment
                // carries the new count.
                list.get(0).setNum(et_num.getText().toString());
            }
        });
        // Starts the request for the order form configuration; its result arrives in back.
        getData();
    }

    /**
     * Builds the payment-method dialog with two of its views hidden; the pay option creates the
     * order and the coin option only closes the dialog.
     */
    private void ShowDialog() {
        final Dialog dialog = new Dialog(GroupPayingGoods_Activity.this,
                R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        dialog.setContentView(view);
        View view1 = view.findViewById(R.id.divider2);
        view1.setVisibility(View.GONE);
        View view2 = view.findViewById(R.id.rela_kuaiqian);
        view2.setVisibility(View.GONE);
        view.findViewById(R.id.zhifu_pay)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The form payload defaults to an empty JSON array and is collected
                        // through net() only when the server defined form fields.
                        String form = "[]";
                        if (show_order) {
                            form = net();
                        } else {
                            form = "[]";
                        }
                        // net() returns null after it has already shown a validation toast, so the
                        // dialog just closes without contacting the server.
                        if (form == null) {
                            dialog.dismiss();
                            return;
                        }
                        mgoods = JSON.toJSONString(list, true);
                        // 检查支付相关信息(用户登录判断，选择结果检查)
                        if (isLogin()) {
                            // The address text is built as province + city + address; this check
                            // covers only the four named fields, not address.
                            if (province != null && city != null && Consignee != null
                                    && phone != null ) {
                                myProgressDialog.showProgressDialog();
                                String userId = sp
                                        .getString("userId", "");
                                // Argument order: app id from the second entry of the shared app
                                // list, a constant "1", the total as sums + s_yun (37.5 + 10.0
                                // gives "47.5"), userId, the joined address, consignee, phone, an
                                // empty string, goods JSON and form JSON.
                                GroupOrderCreateParse parser = new GroupOrderCreateParse(
                                    Info.mLeftAppInfoList.getList().get(1)
                                        .getAppId(),
                                    "1",
                                    (sums+s_yun) + "",
                                    userId,
                                    province + city
                                        + address, Consignee,
                                    phone, "", mgoods.toString(), form);
                                // Posts asynchronously; the reply is handled by the response
                                // field, which closes the progress dialog opened just above.
                                Network.httppost(GroupPayingGoods_Activity.this, parser, response);

                            } else {
                                Toast.makeText(getApplicationContext(), "请选择完整的收货人信息",
                                    Toast.LENGTH_LONG).show();
                            }
                        } else {
                            showLoginTipDialog();
                        }
                        // The dialog closes after every pay attempt, whether the order was posted,
                        // rejected for missing consignee data or stopped by the login prompt.
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.coin_pay)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog width is eight tenths of Info.heightPixels in landscape and of Info.widthPixels
        // otherwise, divided first, so 1080 gives 1080/10*8 = 864.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = Info.heightPixels / 10 * 8;
        } else {
            lp.width = Info.widthPixels / 10 * 8;
        }

        dialogWindow.setAttributes(lp);
        dialog.show();

    }
    /**
     * Description: 得到默认收货人Bean
     *
     * @param : void
     * @return : void
     */
    private void initData() {
        // Requests the user's default consignee; the result goes to newsNetTaskResultInterface,
        // which fills the address fields and then asks for the shipping fee.
        String userId = sp.getString("userId", "");
        DefaultConsigneeParser parser = new DefaultConsigneeParser(userId, "");
        NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog, GroupPayingGoods_Activity.this);
    }

    /**
     * Description: 得到运费
     *
     * @param : void
     * @return : void
     */
    private void yunfei() {
        // The shipping fee request sends the goods ids and the consignee's province, so it is made
        // only after the consignee callback has set province.
        GoodsYunfei parser = new GoodsYunfei(JSON.toJSONString(goodsid),
                Info.mLeftAppInfoList.getList().get(1).getAppId(), province);
        NetTool.netWork(backs, parser, null, GroupPayingGoods_Activity.this);
    }

    /**
     * Description:当用户没有登录的时候触发此方法 return :void
     */
    public void showLoginTipDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(
                this);
        dialog.setTitle(R.string.dialogtip);
        dialog.setMessage(R.string.pleaselogin)
                .setPositiveButton(R.string.login,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Rechecks the login flag at click time, so nothing happens if the
                                // user is already logged in by then.
                                if (!isLogin()) {
                                    dialog.cancel();
                                    login();
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        }).show();
    }

    /**
     * Description: 登录方法
     *
     * @param :void
     * @return : void
     */
    private void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // scrollToUPStartActivity comes from the swipe-back base class and is called right after
        // the login screen is started.
        scrollToUPStartActivity();
    }

    /**
     * Description: 判断是否已经登录，已经登录返回true，否则返回false
     */
    public boolean isLogin() {
        // Login state is the isLogin flag in person_info; it is false when the key is absent.
        return sp.getBoolean("isLogin", false);
    }

    /**
     * 更新订单，获取支付账号、密钥等数据后发起支付
     * **/
    public void net(String orderId, final String produtname) {
        String userId = sp.getString("userId", "");
        dialog = showProgressDialog("正在初始化数据!");
        // The order id is stored in PartnerConfig before the request, so it is already set when
        // payment starts.
        PartnerConfig.ORDERID = orderId;
        Update_pay_order_Parse parser = new Update_pay_order_Parse(
                getResources().getString(R.string.app_id), userId, orderId);
        Network.httppost(this, parser, new HttpResponse() {
            @Override
            public void comeback(BaseEntity response) {
                // The progress dialog is dismissed first, so it closes on every reply, including
                // null or failed ones.
                dialog.dismiss();
                if (response != null) {
                    UpdatePayOrderBean bean = (UpdatePayOrderBean) response;

                    // Only a ret value of "1" counts as success; anything else ends with no
                    // payment and no message.
                    if (bean != null && bean.getRet() != null && bean.getRet().equals("1")) {
                        // 保存状态信息
                        PartnerConfig.SELLER = bean.getAccount();
                        PartnerConfig.PARTNER = bean.getParentId();
                        PartnerConfig.RSA_PRIVATE = bean.getPrivatekey();
                        PartnerConfig.RSA_ALIPAY_PUBLIC = bean.getPublickey();
                        PartnerConfig.notify_url = bean.getNotifyurl();
                        PartnerConfig.payMoney = bean.getPaymoney();
                        PartnerConfig.product = produtname;
                        // 支付
                        ZhifuTools toos = new ZhifuTools(GroupPayingGoods_Activity.this);
                        toos.pay();

                    }
                }
            }
        });

    }

    // 创建订单拿支付宝的状态码

    private HttpResponse response = new HttpResponse() {

        @Override
        public void comeback(BaseEntity result) {
            if (result != null) {
                myProgressDialog.closeProgressDialog();
                UpdatePayBean mb = (UpdatePayBean) result ;
                if (mb != null && mb.getRet() != null && mb.getRet().equals("1")) {
                    orderid = mb.getOrderid();
                    notify_url = mb.getNotifUrl();
                    paymoney = mb.getPaymoney();
                    title = mb.getTitle();
                    // Chains into the second request with the new order id and the server's title
                    // as the product name.
                    net(mb.getOrderid(), title);
                } else {
                    Toast.makeText(GroupPayingGoods_Activity.this,
                            "亲！,订单创建失败,请重新创建！", Toast.LENGTH_SHORT).show();
                }
            } else {
                myProgressDialog.closeProgressDialog();
                Toast.makeText(GroupPayingGoods_Activity.this, "亲！,订单创建失败,请重新创建！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };
    private ConsigInfoListBean conlist_info;
    /**
     * Starts as an empty list and is replaced by the result of getConsigneeInfo.
     */
    private List<ConsigInfoBean> coninfo = new ArrayList<ConsigInfoBean>();

    /**
     * Description: 当返回后重新加载数据 return :void
     */
    @Override
    public void onResume() {
        // Both consignee requests run on every resume, including the first one after onCreate, so
        // returning from the consignee screens refreshes the address and the shipping fee.
        super.onResume();
        initData();          // 对收货人的监听
        getConsigneeInfo();  // 收货人的信息条目
    }

    // 得到地址
    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            // A null response leaves the previous consignee fields and label untouched, but the
            // progress dialog is still closed below.
            if (myBaseEntity != null) {
                consi = (ShouhuorenBean) myBaseEntity;
                province = consi.getProvince();
                city = consi.getCity();
                address = consi.getAddress();
                phone = consi.getPhone();
                Consignee = consi.getConsignee();
                conid = consi.getConsigneeId();

                tv_address.setText("收货地址:" + province + city + address + "\n"
                        + phone + ",  " + Consignee);
                // The shipping fee is requested only after province has been set from this
                // response.
                yunfei();
            }
            myProgressDialog.closeProgressDialog();
        }
    };
    private ShouhuorenBean consi;
    /**
     * Description: 取得收货人所有信息
     *
     * @param :void
     * @return : void
     */
    private void getConsigneeInfo() {
        String userId = sp.getString("userId", "");
        ConsigneeListParser parser = new ConsigneeListParser(userId);
        NetTool.netWork(new NetTaskResultInterface() {

            @Override
            public void netTaskResultInterface(BaseEntity myBaseEntity) {
                // Replaces coninfo with the server's list; the consignee row click uses it to
                // choose between the editor and the list screen.
                conlist_info = (ConsigInfoListBean) myBaseEntity;
                coninfo = conlist_info.getConifon();
            }

        }, parser, null, this);

    }

    // 运费回调接口

    public NetTaskResultInterface backs = new NetTaskResultInterface() {

        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            if (myBaseEntity != null) {
                YunfeiBean ben = (YunfeiBean) myBaseEntity;
                s_yunfei = ben.getExpressFee();
                // The fee string is parsed for the total, while the original string is used for
                // the label; "8" gives s_yun 8.0 and the label 运费：8, and only the exact text "0"
                // shows the free-shipping label.
                s_yun = Double.parseDouble(s_yunfei);
                if (s_yunfei.equals("0")) {
                    yunfei.setText("免运费");
                } else {
                    yunfei.setText("运费：" + s_yunfei);
                }
            }
        }
    };

    /**
     * 视图工厂按照ORDERBEAN里面type视图选择
     *
     * @param orderBean
     */
    private void viewFactory(OrderBean orderBean) {
        // The type is matched case-insensitively after trimming: Date, Select and text each build
        // a label and input row, and any other type adds nothing to the form or to view_map.
        if (orderBean.getType().toString().trim().equalsIgnoreCase("Date")) {

            LinearLayout liner_1 = (LinearLayout) this.getLayoutInflater()
                    .inflate(R.layout.order_item_time_1, null);
            liner_1.setPadding(20, 5, 5, 5);
            final EditText order_time = new EditText(this);
            TextView order_time_title = new TextView(this);
            order_time
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.order_edit_select));
            order_time_title.setTextColor(Color.parseColor("#333333"));
            order_time_title.setTextSize(14);
            order_time_title.setEllipsize(TextUtils.TruncateAt.END);
            order_time_title.setSingleLine();
            // The label gets a quarter of the captured screen width and the input eleven
            // sixteenths, dividing first, so 1080 gives 270 and 1080/16*11 = 737.
            LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
                    parentwith / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
                    parentwith / 16 * 11, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            liner_1.addView(order_time_title, l1);
            liner_1.addView(order_time, l2);
            order_time_title.setText(orderBean.getField() + ":");
            // TYPE_NULL keeps the soft keyboard from opening, so the field is meant to be filled
            // through the date dialog opened on focus.
            order_time.setInputType(InputType.TYPE_NULL);
            order_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Opens UtilsTool's date dialog, passing it this EditText, each time the
                        // field gains focus.
                        UtilsTool.showDatedialog(GroupPayingGoods_Activity.this,
                                order_time).show();

                    }
                }
            });
            // Registers the input under its type key so workByKeySet knows how to read it.
            Map<String, View> view_list = new HashMap<String, View>();
            view_list.put("Date", order_time);
            view_map.add(view_list);
            liner_contaiter.addView(liner_1, l3);

        } else if (orderBean.getType().toString().trim()
                .equalsIgnoreCase("Select")) {
            LinearLayout liner_2 = (LinearLayout) this.getLayoutInflater()
                    .inflate(R.layout.order_item_time_1, null);
            liner_2.setPadding(20, 5, 5, 5);
            TextView spinner_type_tv = new TextView(this);
            final Spinner spinner_type = new Spinner(this);
            spinner_type_tv.setTextColor(Color.parseColor("#333333"));
            spinner_type_tv.setTextSize(14);
            spinner_type_tv.setEllipsize(TextUtils.TruncateAt.END);
            spinner_type_tv.setSingleLine();
            LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
                    parentwith / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
                    parentwith / 16 * 11, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            liner_2.addView(spinner_type_tv, l1);
            liner_2.addView(spinner_type, l2);
            spinner_type_tv.setText(orderBean.getField() + ":");
            String value = orderBean.getValue().trim();
            // Options come from the comma-separated value string; "S,M,L" gives three entries.
            final String[] value_2 = value.split(",");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, value_2);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter);
            spinner_type.setVisibility(View.VISIBLE);
            // The tag holds the text of the chosen option; it starts as the first option, so an
            // untouched spinner still yields a value.
            spinner_type.setTag(value_2[0]);
            spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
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
            LinearLayout liner_3 = (LinearLayout) this.getLayoutInflater()
                    .inflate(R.layout.order_item_time_1, null);
            liner_3.setPadding(20, 5, 5, 5);
            TextView order_person = new TextView(this);
            final EditText order_name_et = new EditText(this);
            order_name_et
                    .setBackgroundDrawable(getResources().getDrawable(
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
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            liner_3.addView(order_person, l1);
            liner_3.addView(order_name_et, l2);
            order_person.setText(orderBean.getField() + ":");

            Map<String, View> view_list = new HashMap<String, View>();
            view_list.put("text", order_name_et);
            view_map.add(view_list);
            liner_contaiter.addView(liner_3, l3);

        }

    }

    /**
     * 处理表单转化
     */
    private String net() {

        // Form collection goes through workByKeySet; null means a check failed and a toast was
        // shown.
        return workByKeySet(view_map);
    }

    /**
     * 先取得单个Map,然后遍历
     *
     * @param map
     */

    public String workByKeySet(List<Map<String, View>> map) {
        // Both output lists are cleared so repeated pay attempts do not pile up values from
        // earlier tries.
        list_hand_bean.clear();
        list_view.clear();
        for (int i = 0; i < map.size(); i++) {
            String s_1 = null;
            Map<String, View> list = map.get(i);
            Set<String> key_2 = list.keySet();
            Iterator<String> it_2 = key_2.iterator();
            while (it_2.hasNext()) {
                s_1 = it_2.next();
                View view = list.get(s_1);
                // Date and text inputs must be non-empty after trimming; the first empty one shows
                // a toast and stops the collection with null.
                if (s_1.equalsIgnoreCase("Date")) {
                    EditText tv = (EditText) view;
                    String tv_content = tv.getText().toString().trim();
                    if (tv_content.equalsIgnoreCase("")) {
                        Toast.makeText(this, "亲！请填写完整!", Toast.LENGTH_SHORT)
                                .show();
                        return null;
                    }
                    list_view.add(tv_content);
                } else if (s_1.equalsIgnoreCase("Select")) {

                    Spinner spinner = (Spinner) view;
                    // A select input is never empty: its value is the spinner tag, which always
                    // holds one of its options.
                    list_view.add(spinner.getTag().toString());
                    Logg.showlog(spinner.getTag().toString() + "---------------------");

                } else if (s_1.equalsIgnoreCase("Text")) {
                    EditText tv = (EditText) view;
                    String tv_content = tv.getText().toString().trim();
                    if (tv_content.equalsIgnoreCase("")) {
                        Toast.makeText(this, "亲！请填写完整!", Toast.LENGTH_SHORT)
                                .show();
                        return null;
                    }
                    list_view.add(tv_content);

                }

            }
        }

        //组建需要提交的Bean
        for (int i = 0; i < order_list.size(); i++) {
            OrderHandBean bean = new OrderHandBean();
            bean.setField(order_list.get(i).getField());
            bean.setType(order_list.get(i).getType());
            bean.setValue(list_view.get(i));
            bean.setIsList(order_list.get(i).getIsList());
            list_hand_bean.add(bean);
        }
        for (int j = 0; j < list_view.size(); j++) {
            Logg.showlog(list_view.get(j));
        }
        // 获得提交字符串
        String text_form = JSON.toJSONString(list_hand_bean, true);
        // An empty bean list serializes to [], which is rejected with a toast and null.
        if (text_form.equalsIgnoreCase("[]")) {
            Toast.makeText(this, "您输入的信息不符合要求！", Toast.LENGTH_SHORT).show();
            return null;
        } else {
            return text_form;
        }

    }

    // 获取订单表单配置
    private void getData() {
        // Form definitions are requested for this app id and the ModuleId passed in the Intent.
        Order_Food_Online_parser parser = new Order_Food_Online_parser(
                getResources().getString(R.string.app_id), ModuleId);

        NetTool.netWork(back, parser, null, this);

    }

    public NetTaskResultInterface back = new NetTaskResultInterface() {

        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            // A null response leaves show_order false, so payment goes ahead without form data.
            if (myBaseEntity != null) {
                OrderListBean mOrderListBean = (OrderListBean) myBaseEntity;
                order_list = mOrderListBean.getOrder_list();
                if (order_list != null && order_list.size() > 0) {
                    show_order = true;
                    // With form fields the divider is hidden but keeps its space; without them it
                    // is removed from the layout.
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
     * 根据表单条目创建每个输入项
     */

    private void createForm(List<OrderBean> order_list) {
        // Definitions that are null or have no field name are skipped and get no input row.
        for (OrderBean orderBean : order_list) {
            if (orderBean != null && orderBean.getField() != null) {
                viewFactory(orderBean);
            }
        }
    }

    /**
     * The lifecycle overrides from here on only delegate to the base class.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
