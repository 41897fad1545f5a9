/*
 * Shows the details of one shop product and lets the user share it or buy it. onCreate reads the
 * "goodsid" extra, restores the shared Info.mLeftAppInfoList from saved state when it is present,
 * and tints the title bar from it. It then starts a network request built around that id and binds
 * the views in initView. newsNetTaskResultInterface fills the views from the result, keeps the
 * product name for the share text and only then wires the buy button. Buying opens the account
 * center with a one-item list.
 */
package com.dradatro.app.advancedB11945;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ShopGoodsParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.ShopManagerAccountCenterActivity;
import com.dradatro.shopping.bean.ShopGoodsInfo;
import com.dradatro.shopping.bean.ShoppingCarGood;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopGoodsActivity extends SwipeBackActivity implements View.OnClickListener {
    private Button img_buy;
    private ImageView iv_goodsimg;
    private TextView tv_goodsname,  tv_price, tv_pagernum, tv_xiangqing, tv_yuan_price, tv_sold, tv_city, tv_kucun, conn_tv_title;
    private LinearLayout liner_iextra;
    private ShopGoodsInfo goodinfobean;
    private MyProgressDialog myProgressDialog;
    private Button tv_back;
    private Button img_right;
    private String goodsid;
    /**
     * Set by the network callback and read by the share listener to build the share text.
     */
    private String goodsnamel;
    private String app_id;
    private LinearLayout share;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsid = getIntent().getStringExtra("goodsid");
        setContentView(R.layout.shop_search_goodsdetails);
        SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // This restore has to run before the getColorBean call below, because that call reads the
        // same static field. A recreated activity would otherwise read colors from whatever the
        // field holds at that point.
        if (savedInstanceState != null) {
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
        }
        AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        LinearLayout liner_top = (LinearLayout) findViewById(R.id.title);
        liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
        myProgressDialog = new MyProgressDialog(this, getString(R.string.loading));
        ShopGoodsParser parsesr = new ShopGoodsParser(goodsid);
        // The parser carries the product id, and the result comes back through
        // newsNetTaskResultInterface. That callback writes to views that initView assigns, so it
        // depends on those fields being bound by the time it runs.
        NetTool.netWork(newsNetTaskResultInterface, parsesr, myProgressDialog, this);
        initView();
    }
    private void initView() {
        liner_iextra = (LinearLayout) findViewById(R.id.liner_iextra);
        conn_tv_title = (TextView) findViewById(R.id.tv_title);
        conn_tv_title.setText("商品详情");
        //返回键
        tv_back = (Button) findViewById(R.id.tv_back);
        tv_back.requestFocus();
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        tv_xiangqing = (TextView) findViewById(R.id.tv_xiangqing);
        tv_pagernum = (TextView) findViewById(R.id.tv_pagenum);
        // 商品图片
        iv_goodsimg = (ImageView) findViewById(R.id.order_food_detail_tv_pager);
        int width = Info.widthPixels;
        // The image keeps a 1.6:1 shape across the full screen width. For example, 1080 px gives
        // 675 px, and 1000 px gives 625 px. The int cast drops any fraction.
        int height = (int) (width / 1.6);
        iv_goodsimg.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_goodsimg.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        //立即购买
        img_buy = (Button) findViewById(R.id.shop_product_detail_btn_pay);
        tv_goodsname = (TextView) findViewById(R.id.order_food_detail_tv_name);
        tv_price = (TextView) findViewById(R.id.order_food_detail_tv_price_youhui);
        tv_yuan_price = (TextView) findViewById(R.id.order_food_detail_tv_price);
        tv_sold = (TextView) findViewById(R.id.good_sold);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_kucun = (TextView) findViewById(R.id.tv_kucun);
        //分享
        share = (LinearLayout) findViewById(R.id.liner_collect);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built when the user taps, so it uses whatever name the callback has stored by
                // then.
                String sharecontent = goodsnamel+",非常好,值得买";
                //通过发送SEND,来支持分享文本
                Intent it = new Intent(Intent.ACTION_SEND);
                it.putExtra(Intent.EXTRA_TEXT, sharecontent);
                it.putExtra(Intent.EXTRA_SUBJECT, "标题");
                it.setType("text/plain");
                //设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(it, "分享"));
            }
        });
        // setPaintFlags replaces every existing flag, so anti-aliasing is passed in again along
        // with the strike-through on the original price.
        tv_yuan_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "MainBean" key that onCreate reads, so the restore step can find
        // it.
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }

    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

    }

    //数据回调
    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            if (myBaseEntity != null) {
                goodinfobean = (ShopGoodsInfo) myBaseEntity;
                if (goodinfobean != null) {
                    liner_iextra.setVisibility(View.VISIBLE);
                    tv_goodsname.setText(goodinfobean.getGoodsName());
                    goodsnamel = goodinfobean.getGoodsName();
                    // The leading spaces indent the first line of the detail text.
                    tv_xiangqing.setText("     " + goodinfobean.getDetail());
                    tv_sold.setText("已售出:" + goodinfobean.getSold());
                    tv_kucun.setText("库存:" + goodinfobean.getNumber());
                    tv_price.setText("¥" + goodinfobean.getSPrice());
                    tv_yuan_price.setText("原价:" + goodinfobean.getPrice());
                    tv_city.setText("货源:" + goodinfobean.getProvince() + "  " + goodinfobean.getCity());
                    UtilsTool.imageload(ShopGoodsActivity.this, iv_goodsimg, goodinfobean.getTitleImage());

                    // The buy listener is attached only after a product has loaded. Before that,
                    // tapping the button does nothing.
                    img_buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sale price string is parsed and sent on as the "sum" extra. For
                            // example, "12" becomes "12.0" after passing through Double.
                            Double sum = Double.parseDouble(goodinfobean.getSPrice());
                            Intent intent2 = new Intent(ShopGoodsActivity.this, ShopManagerAccountCenterActivity.class);
                            intent2.putExtra("sum", "" + sum);
                            intent2.putExtra("app_id", goodinfobean.getAppId());
                            // A purchase from this screen is always one unit of this product. The
                            // sale price is used as its money value, and the product id and name
                            // are copied into the item.
                            List<ShoppingCarGood> list = new ArrayList<ShoppingCarGood>();
                            ShoppingCarGood good = new ShoppingCarGood();
                            good.setCount(1);
                            good.setMoney(goodinfobean.getSPrice());
                            good.setShopping_id(goodinfobean.getGoodsId());
                            good.setTitle(goodinfobean.getGoodsName());
                            list.add(good);
                            // The cast selects the Serializable overload of putExtra, so the
                            // receiving activity gets the list as one serialized extra.
                            intent2.putExtra("list", (Serializable) list);
                            // The store id and app_id travel with the list so the account center
                            // knows which store the order belongs to.
                            intent2.putExtra("storedid", goodinfobean.getStoreId());
                            startActivity(intent2);
                        }
                    });
                }
            }else {
                Toast.makeText(getApplicationContext(), "暂无此数据", 2).show();
            }
            // Runs in both branches, so the loading dialog closes whether or not a product was
            // found.
            myProgressDialog.closeProgressDialog();
        }
    };
    private boolean flag = false;

}
