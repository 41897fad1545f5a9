/*
 * Shows one product's detail page and lets the user pick a size, a color and a quantity, then buy
 * the product, save it to favorites or phone the seller. onCreate takes a ProducListBean from the
 * saved Bundle or the launching intent and starts a ProductDetailParser request through NetTool.
 * The result arrives in newsNetTaskResultInterface, which fills the views and builds the
 * productsize and productcolor lists from JSON. The selection popup and the buy handler read those
 * lists and the chosen sizevalues/colorvalues fields, so the network callback has to run before
 * either of them.
 */
package com.dradatro.app.advancedB11945;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.CollectEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.ProducListBean;
import com.dradatro.app.advancedB11945.bean.ProductDeailBannerBean;
import com.dradatro.app.advancedB11945.bean.ProductDetailBean;
import com.dradatro.app.advancedB11945.bean.ProductDetailListBean;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ProductDetailParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.advancedB11945.view.PdImagViewPager;
import com.dradatro.app.shopping.productpay.Product_pay_Activity;
import com.dradatro.shopping.bean.GoodColor;
import com.dradatro.shopping.bean.GoodSize;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.view.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:详情页
 */
public class ProductInfoActivity extends SwipeBackActivity {

    /**
     * Built again on every showPop call with a new layout and new buttons; the close and confirm
     * buttons only dismiss it.
     */
    private PopupWindow popwindow;
    /**
     * Rebuilt each time the popup opens, with one TextView per entry of productsize or
     * productcolor, so array index, list index and view tag all match.
     */
    private TextView[] sizeButton, colorButton;// 尺码、颜色按钮
    private TextView et_num_;
    private List<ProductDeailBannerBean> imageList;
    private ProductDetailBean detialBean;
    private Button add_collect, buy_now;
    private ImageView img_finish;
    private TextView product_size_color;
    private PdImagViewPager viewpager;
    private TextView tv_page;
    private TextView tv_size, tv_color;
    private FlowLayout size_relative, color_relative;
    private TextView product_name, product_class, product_price, product_phone, product_company_intro, product_company_name;
    private WebView product_web;
    private ImageView img_add_, img_minus_, call_phone;
    private LinearLayout lin_add_buy;
    private RelativeLayout lin_size_color, rela_price;
    /**
     * Copied from the loaded detail in the callback; the buy handler adds the product id and
     * province extras only when this is non-null.
     */
    private String productid;
    private View view, add_buy_diver, rela_diver;
    ViewGroup.MarginLayoutParams params;

    /**
     * Index of the size or color button tapped last. Both start at 0. Paired with
     * isCheckS/isCheckC, which record whether that index is currently selected, they make each
     * button a toggle.
     */
    private int colorfirst, sizefirse;
    private boolean isCheckC, isCheckS;
    /**
     * An empty string means nothing is chosen. The buy handler compares sizevalues and colorvalues
     * against "" to decide whether to demand a choice.
     */
    private String sizeid = "";
    private String colorid = "";
    private String sizevalues = "";
    private String colorvalues = "";

    /**
     * Quantity shown in et_num_; the plus and minus handlers never take it below 1.
     */
    private int num_add = 1;
    /**
     * Total price sent to payment. If the quantity or price text is empty, it keeps its previous
     * value, which starts at 0.0.
     */
    private Double sum = 0.0;
    private String company_id;
    /**
     * Set to false by the callback when the product has neither sizes nor colors, so buying needs
     * no selection.
     */
    private boolean show_size = true;
    /**
     * Seller phone taken from the detail's tel; the call button does nothing while it is null.
     */
    private String phonenum;
    private String num, product_province;
    /**
     * Created only in the network callback; they stay empty, or hold only the entries read before
     * a failure, when the JSON can't be parsed.
     */
    private List<GoodSize> productsize;// 尺码
    private List<GoodColor> productcolor;// 颜色

    private MyProgressDialog myProgressDialog;
    /**
     * Product summary handed over by the previous screen; its product id drives the detail request
     * and it is written to the Bundle on save.
     */
    private ProducListBean bean;

    /**
     * The order of steps matters: restore the bean and Info.mLeftAppInfoList, style the title bar
     * from that shared info, bind the views, start the request, then attach listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiye_product_detail);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // On recreation both objects come back under the keys written in onSaveInstanceState.
        // Otherwise the bean comes from the intent extra and stays null when that extra is absent,
        // in which case initData sends no request.
        if (savedInstanceState != null) {
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
            bean = (ProducListBean) savedInstanceState.getSerializable("productDetail");
        } else {
            if (getIntent().getSerializableExtra("productDetail") != null) {
                bean = (ProducListBean) getIntent().getSerializableExtra("productDetail");
            }
        }
        LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
        // The title bar background comes from the shared color bean's mod_top_bg, converted by
        // UtilsTool.change2RGB; this needs Info.mLeftAppInfoList to be set already.
        AppColorBean mAppColorBean = Info.mLeftAppInfoList
                .getColorBean();
        liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
                .getMod_top_bg()));
        // The same dialog is handed to NetTool and closed at the end of the result callback.
        myProgressDialog = new MyProgressDialog(this, getString(R.string.loading));

        viewpager = (PdImagViewPager) findViewById(R.id.my_viewpager);
        Button backBtn = (Button) findViewById(R.id.img_left);
        Button right = (Button) findViewById(R.id.img_right);
        // The right-hand title button gets an icon but is then hidden.
        right.setBackgroundResource(R.drawable.icon_64_css);
        right.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.conn_tv_title)).setText("产品详情");
        lin_add_buy = (LinearLayout) findViewById(R.id.lin_add_buy);
        rela_price = (RelativeLayout) findViewById(R.id.rela_price);
        add_buy_diver = findViewById(R.id.add_buy_diver);
        rela_diver = findViewById(R.id.rela_diver);
        tv_page = (TextView) findViewById(R.id.tv_page);

        et_num_ = (TextView) findViewById(R.id.et_num);
        img_add_ = (ImageView) findViewById(R.id.img_add);
        img_minus_ = (ImageView) findViewById(R.id.img_minus);
        add_collect = (Button) findViewById(R.id.add_collect);
        buy_now = (Button) findViewById(R.id.buy_now);

        product_price = (TextView) findViewById(R.id.product_price);//价格
        product_name = (TextView) findViewById(R.id.product_name);//名称
        product_class = (TextView) findViewById(R.id.product_class);//类名
        product_phone = (TextView) findViewById(R.id.product_phone);//电话
        product_company_intro = (TextView) findViewById(R.id.product_company_intro);//企业介绍
        product_company_name = (TextView) findViewById(R.id.product_company_name);//企业名称
        product_size_color = (TextView) findViewById(R.id.product_size_color);//显示尺码颜色

        lin_size_color = (RelativeLayout) findViewById(R.id.lin_size_color);

        product_web = (WebView) findViewById(R.id.product_web);//内容
        call_phone = (ImageView) findViewById(R.id.product_phone_call);

        view = findViewById(R.id.diver_size);

        // Only starts the request; the views are filled later, when newsNetTaskResultInterface is
        // called.
        initData();
        // The starting quantity is read from the layout's text. If that text is not an integer, a
        // toast appears and onCreate returns before any listener below is attached, so none of the
        // buttons respond.
        num = et_num_.getText().toString().trim();
        try {
            num_add = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "亲！请至少选择一件!", Toast.LENGTH_SHORT).show();
            return;
        }
        // 图片点击
        viewpager.setonImageItemOnClickListener(new PdImagViewPager.ImageItemListener() {

            @Override
            public void itemclik(View v, int position) {

                Intent intent = new Intent(ProductInfoActivity.this,
                        ProductImageDetail.class);
                intent.putExtra("picUrl", (Serializable) imageList);
                startActivity(intent);
            }
        });
        // 返回
        backBtn.setBackgroundResource(R.drawable.icon_64_6);
        backBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes through SwipeBackActivity's scrollToFinishActivity, the same base class
                // whose left-edge tracking is enabled above.
                scrollToFinishActivity();
            }
        });
        // 立即购买
        buy_now.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Total = quantity × unit price, both parsed from text. For example, "2" and
                // "12.5" give 25.0, which is sent as the string "25.0".
                if (!TextUtils.isEmpty(et_num_.getText().toString())
                        && !TextUtils.isEmpty(detialBean.getPrice())) {
                    sum = Double.parseDouble(et_num_.getText().toString())
                            * Double.parseDouble(detialBean.getPrice());
                }
                Intent intent = new Intent(ProductInfoActivity.this,
                        Product_pay_Activity.class);
                intent.putExtra("sum", sum + "");
                List<ShoppingCarGood> list = new ArrayList<ShoppingCarGood>();
                ShoppingCarGood good = new ShoppingCarGood();
                // The count is parsed from the quantity text again rather than taken from num_add,
                // so a value entered through the number dialog is what gets used.
                good.setCount(Integer.parseInt(et_num_.getText().toString()));
                good.setMoney(detialBean.getPrice());
                good.setShopping_id(detialBean.getProductId());
                good.setTitle(detialBean.getProductName());
                // A chosen size is copied into the cart item. If none is chosen while the product
                // has sizes and show_size is true, a toast appears and the handler returns before
                // starting payment; the intent built so far is dropped.
                if (!sizevalues.equals("")) {
                    good.setSize(sizevalues);
                } else if (sizevalues.equals("") && show_size && productsize.size() > 0) {
                    Toast.makeText(getApplicationContext(), "请选择尺码",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The color check works like the size check, so a product with both lists needs
                // both chosen before buying.
                if (!colorvalues.equals("")) {
                    good.setColor(colorvalues);
                } else if (colorvalues.equals("") && show_size && productcolor.size() > 0) {
                    Toast.makeText(getApplicationContext(), "请选择颜色",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The product id also goes into the static Info.productId, alongside the intent
                // extra.
                if (productid != null) {
                    intent.putExtra("productid", productid);
                    Info.productId = productid;
                }
                // The province extra is guarded by the product id check, not by a check on
                // product_province itself.
                if (productid != null) {
                    intent.putExtra("product_province", product_province);
                }
                // The first banner image is sent as the item's picture; no image extra is added
                // when the product has none.
                if (imageList != null && imageList.size() > 0) {
                    intent.putExtra("image", imageList.get(0).getImage());
                }

                // Payment always gets a list holding exactly this one item, plus the company id
                // and the total.
                list.add(good);
                intent.putExtra("companyid", company_id);
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
            }
        });
        // 添加收藏
        add_collect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Favorites are looked up by product id in the CollectEntity table, so a second
                // tap only shows a notice instead of saving a duplicate; new entries carry the
                // type tag "product".
                if (dbFindById(detialBean.getProductId(), CollectEntity.class) != null) {
                    Toast.makeText(ProductInfoActivity.this, "您已收藏过该产品！", Toast.LENGTH_SHORT).show();
                } else {
                    dbSave(new CollectEntity(detialBean.getProductId(), detialBean.getProductName(), detialBean.getDetail(), "product"));
                    Toast.makeText(ProductInfoActivity.this, "亲!已加入收藏！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Tapping the quantity opens the dialog from UtilsTool.showMyDialog, which is bound to
        // et_num_.
        et_num_.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                UtilsTool.showMyDialog(ProductInfoActivity.this, et_num_).show();
            }
        });
        // 添加数量
        img_add_.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // num_add starts at 1 and never drops below it, so each tap adds one, e.g. 1 → 2 →
                // 3.
                if (num_add > 0) {
                    num_add++;
                }
                et_num_.setText("" + num_add);
            }
        });
        // 减少数量
        img_minus_.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The quantity has a floor of 1: from 3 a tap gives 2, and at 1 it stays 1 while
                // the text is rewritten.
                if (num_add >= 2) {
                    num_add--;
                }
                et_num_.setText("" + num_add);
            }
        });
        // 拨打电话
        call_phone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only runs when a phone number was loaded. After confirmation, ACTION_DIAL opens
                // the dialer with the number filled in; it does not place the call itself.
                if (phonenum != null) {
                    Builder dialog = new AlertDialog.Builder(
                            ProductInfoActivity.this);
                    dialog.setTitle(R.string.dialogtip);
                    dialog.setMessage(
                            "确认拨打该企业电话" + phonenum)
                            .setPositiveButton(R.string.dialok,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.cancel();
                                            Intent intent = new Intent(
                                                    Intent.ACTION_DIAL);
                                            intent.setData(Uri
                                                    .parse("tel:"
                                                            + phonenum));
                                            startActivity(intent);

                                        }
                                    })
                            .setNegativeButton(R.string.dailcancel,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.cancel();
                                        }
                                    }).show();
                }
            }
        });

        // 弹出蒙版
        lin_size_color.setOnClickListener(new OnClickListener() {

            // The size/color row opens the selection popup, which needs the callback's lists to
            // exist.
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
    }

    public void ininView() {

    }

    // 弹出窗口方法
    private void showPop() {
        // 找到布局
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup content is inflated fresh on each opening, so earlier button views are not
        // reused.
        View menuView = inflater.inflate(R.layout.product_select_color_and_size, null, true);
        // Full-screen and focusable (the last argument is true), so it takes touches until it is
        // dismissed.
        popwindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popwindow.setAnimationStyle(R.style.PopupAnimation);
        // Anchored at the bottom of the page's root view; update() applies the settings made so
        // far.
        popwindow.showAtLocation(findViewById(R.id.product_parent), Gravity.BOTTOM, 0, 0);
        popwindow.update();

        ScrollView scorll = (ScrollView) menuView.findViewById(R.id.scroll_buying_details);
        // Scroll area height = screen height / 2.5, e.g. 1920 px gives 768 px.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (Info.heightPixels / 2.5));//获取高度的0.4倍
        scorll.setLayoutParams(params);
        img_finish = (ImageView) menuView.findViewById(R.id.buying_finish);//关闭
        tv_size = (TextView) menuView.findViewById(R.id.size_name);
        tv_color = (TextView) menuView.findViewById(R.id.color_name);
        size_relative = (FlowLayout) menuView.findViewById(R.id.size_relative);
        color_relative = (FlowLayout) menuView.findViewById(R.id.color_relative);
        Button but_ok = (Button) menuView
                .findViewById(R.id.shop_product_detail_btn_pay);
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        // The background drawable is set after the window is already showing.
        popwindow.setBackgroundDrawable(dw);
        // These must run after tv_size, tv_color and the two FlowLayouts above are bound, because
        // they fill and hide those views.
        addSizeView();
        addColorView();
        // Closing and confirming act the same; the choice is already stored in fields each time a
        // button is tapped.
        img_finish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popwindow.dismiss();
            }
        });
        but_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popwindow.dismiss();
            }
        });

    }

    /**
     * Hides the size title when there are no sizes. Otherwise it adds one centered text button per
     * size, each a quarter of the screen wide (e.g. 1080 px → 270 px), all sharing one
     * MarginLayoutParams.
     */
    private void addSizeView() {

        if (productsize.size() == 0) {
            tv_size.setVisibility(View.GONE);
        } else {

            MarginLayoutParams params = new MarginLayoutParams(Info.widthPixels / 4, LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 15, 15, 6);
            sizeButton = new TextView[productsize.size()];
            for (int i = 0; i < productsize.size(); i++) {
                sizeButton[i] = new TextView(this);
                sizeButton[i].setLayoutParams(params);
                sizeButton[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
                sizeButton[i].setText(productsize.get(i).getSizevaules());
                sizeButton[i].setPadding(0, 23, 0, 23);
                sizeButton[i].setGravity(Gravity.CENTER);
                sizeButton[i].setTextSize(14);
                sizeButton[i].setTextColor(Color.parseColor("#666666"));
                sizeButton[i].setTag(i);
                size_relative.addView(sizeButton[i]);
                final int m = i;
                sizeButton[i].setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A tap on a different index resets the flag, so it always selects; a
                        // second tap on the same index deselects. Trace: tap 2 selects size 2, tap
                        // 2 again clears it, tap 4 selects 4. Because sizefirse starts at 0, the
                        // first tap on index 0 also selects.
                        if (m != sizefirse) {
                            isCheckS = false;
                        }
                        sizefirse = m;
                        if (!isCheckS) {
                            isCheckS = true;
                            // Every button is reset to the unselected background before the tapped
                            // one is highlighted, so at most one size looks selected.
                            for (int n = 0; n < sizeButton.length; n++) {
                                sizeButton[n].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
                                sizeButton[n].setLayoutParams(params);
                                sizeButton[n].setPadding(0, 23, 0, 23);
                            }
                            sizeButton[m].setBackgroundDrawable(getResources().getDrawable(R.drawable.flag_02));
                            sizeButton[m].setLayoutParams(params);
                            sizeButton[m].setPadding(0, 23, 0, 23);
                            // Both the id and the display value are stored; sizevalues is what the
                            // buy handler reads.
                            sizeid = productsize.get(m).getSizeid();
                            sizevalues = productsize.get(m).getSizevaules();
                            // The summary line shows the size, three spaces and the color; a part
                            // that isn't chosen shows as empty.
                            product_size_color.setText(sizevalues + "   " + colorvalues);
                        } else {
                            // Deselecting clears the id and value, so the buy handler treats the
                            // size as not chosen.
                            isCheckS = false;
                            sizeid = "";
                            sizevalues = "";
                            sizeButton[m].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
                            sizeButton[m].setLayoutParams(params);
                            sizeButton[m].setPadding(0, 23, 0, 23);
                            product_size_color.setText(sizevalues + "   " + colorvalues);
                        }
                    }
                });
            }
        }
    }

    /**
     * Mirrors addSizeView for colors, using productcolor, colorButton, colorfirst and isCheckC.
     */
    private void addColorView() {

        if (productcolor.size() == 0) {
            tv_color.setVisibility(View.GONE);
        } else {

            MarginLayoutParams params = new MarginLayoutParams(Info.widthPixels / 4, LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 15, 15, 6);
            colorButton = new TextView[productcolor.size()];
            for (int i = 0; i < productcolor.size(); i++) {
                colorButton[i] = new TextView(this);
                colorButton[i].setLayoutParams(params);
                colorButton[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
                colorButton[i].setText(productcolor.get(i).getColorvalues());
                colorButton[i].setPadding(0, 23, 0, 23);
                colorButton[i].setGravity(Gravity.CENTER);
                colorButton[i].setTextSize(14);
                colorButton[i].setTextColor(Color.parseColor("#666666"));
                colorButton[i].setTag(i);
                color_relative.addView(colorButton[i]);
                final int m = i;
                colorButton[i].setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Same toggle as for sizes: a new index selects, and a repeat tap on the
                        // selected index clears it.
                        if (m != colorfirst) {
                            isCheckC = false;
                        }
                        colorfirst = m;
                        if (!isCheckC) {
                            isCheckC = true;
                            for (int n = 0; n < colorButton.length; n++) {
                                colorButton[n].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
                                colorButton[n].setLayoutParams(params);
                                colorButton[n].setPadding(0, 23, 0, 23);
                            }
                            colorButton[m].setBackgroundDrawable(getResources().getDrawable(R.drawable.flag_02));
                            colorButton[m].setLayoutParams(params);
                            colorButton[m].setPadding(0, 23, 0, 23);
                            // colorvalues is what the buy handler copies into the cart item as its
                            // color.
                            colorid = productcolor.get(m).getColorid();
                            colorvalues = productcolor.get(m).getColorvalues();
                            product_size_color.setText(sizevalues + "   " + colorvalues);
                        } else {
                            // Clearing the value makes a product with colors fail the buy
                            // handler's color check again.
                            isCheckC = false;
                            colorid = "";
                            colorvalues = "";
                            colorButton[m].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
                            colorButton[m].setLayoutParams(params);
                            colorButton[m].setPadding(0, 23, 0, 23);
                            product_size_color.setText(sizevalues + "   " + colorvalues);

                        }
                    }
                });

            }
        }
    }

    /**
     * Stores the two objects under the keys onCreate reads back on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
        outState.putSerializable("productDetail", bean);
    }

    /**
     * No request is made without a bean; NetTool.netWork gets the callback, the parser, the
     * progress dialog and this activity.
     */
    private void initData() {
        if (bean != null) {
            ProductDetailParser parser = new ProductDetailParser(bean.getProductId());
            NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog, this);
        }
    }

    // 请求结果回调
    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

        // A null result skips every update, but the progress dialog is still closed at the end.
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            ProductDetailListBean list;
            if (myBaseEntity != null) {

                list = (ProductDetailListBean) myBaseEntity;
                detialBean = list.getBean();
                imageList = list.getList();
                company_id = detialBean.getCompanyId();
                // Without a company id, the buy button is hidden.
                if (company_id == null || company_id.equals("")) {
                    buy_now.setVisibility(View.GONE);
                }
                productid = detialBean.getProductId();
                product_province = detialBean.getProvince();
                // The image URLs are collected for the pager and the indicator starts on the first
                // page, e.g. 3 images show "1/3". With no images the pager is hidden.
                if (imageList != null && imageList.size() > 0) {

                    List<String> imglist = new ArrayList<String>();
                    for (int i = 0; i < imageList.size(); i++) {
                        imglist.add(imageList.get(i).getImage());
                    }

                    tv_page.setText("1/" + imageList.size());
                    viewpager.setDatas(imglist);

                } else {
                    viewpager.setVisibility(View.GONE);
                }
                product_company_intro.setText(detialBean.getDescription());//介绍
                product_name.setText(detialBean.getProductName());//名称
                product_class.setText(detialBean.getClassName());//类别
                product_company_name.setText(detialBean.getCompany());//公司
                product_price.setText("￥" + detialBean.getPrice());//价格
                product_phone.setText(detialBean.getTel());//电话
                phonenum = detialBean.getTel();
                // The detail body is loaded into the WebView only when a URL is present.
                if (detialBean.getUrl() != null) {
                    product_web.loadUrl(detialBean.getUrl());

                }
                // A showPrice of "0" hides the price, the quantity and buy row, the selector row
                // and their dividers, leaving the description only.
                if (detialBean.getShowPrice().equals("0")) {

                    lin_size_color.setVisibility(View.GONE);
                    lin_add_buy.setVisibility(View.GONE);
                    rela_price.setVisibility(View.GONE);
                    add_buy_diver.setVisibility(View.GONE);
                    rela_diver.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);

                }

                // The size and color fields hold raw JSON array text, which is wrapped in an
                // object so JSONObject can parse it. For example,
                // [{"AttrValueId":"7","AttrValue":"XL"}] becomes {"size":[...]}, and each element
                // must have both keys.
                String sizejsondata = "{\"size\":" + detialBean.getSize() + "}";
                String colorjsondata = "{\"color\":" + detialBean.getColor() + "}";

                // New lists on every result; a JSONException stops the loop, but the entries added
                // before it remain.
                productsize = new ArrayList<GoodSize>();
                productcolor = new ArrayList<GoodColor>();

                try {
                    JSONObject root = new JSONObject(sizejsondata);
                    JSONArray arrsize = root.getJSONArray("size");
                    for (int i = 0; i < arrsize.length(); i++) {
                        JSONObject temp = (JSONObject) arrsize.get(i);// 数组中的每个元素都是一个key-value对
                        String vaulesid = temp.getString("AttrValueId");
                        String vaules = temp.getString("AttrValue");

                        productsize.add(new GoodSize(vaulesid, vaules));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject root = new JSONObject(colorjsondata);
                    JSONArray arrcolor = root.getJSONArray("color");
                    for (int i = 0; i < arrcolor.length(); i++) {
                        JSONObject temp = (JSONObject) arrcolor.get(i);// 数组中的每个元素都是一个key-value对
                        String vaulesid = temp.getString("AttrValueId");
                        String vaules = temp.getString("AttrValue");
                        productcolor.add(new GoodColor(vaulesid, vaules));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no sizes and no colors, selection is switched off and its row and divider
                // are hidden, so buying needs no choice.
                if (productsize.size() == 0 && productcolor.size() == 0) {
                    show_size = false;
                    lin_size_color.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }
            }
            // Runs whether or not a result arrived.
            myProgressDialog.closeProgressDialog();
        }
    };

    /**
     * List adapter over imageList. getCount returns 0 while the list is null, and getItem returns
     * the position itself rather than the image bean.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return imageList == null ? 0 : imageList.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // Each image is full screen width with height = width / 1.6 (e.g. 1080 → 675 px);
            // FIT_XY stretches it to that box before UtilsTool.imageload fills it.
            View view = View.inflate(ProductInfoActivity.this,
                    R.layout.product_gallery, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.gallery);
            int width = Info.widthPixels;
            int height = (int) (width / 1.6);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(width,
                    height));
            UtilsTool.imageload(context, imageView,
                    imageList.get(position).getImage());

            return view;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
