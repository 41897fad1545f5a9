/*
 * Shows one store's page. It reads store filters from the launching intent, requests store data
 * through ShopManageParser and NetTool, then fills a header (banner, logo, name, location, level,
 * description) and a grid of goods from the result. onCreate restores the shared
 * Info.mLeftAppInfoList from saved state before it reads the top-bar colour and the module id, so
 * that global must be set before initData runs. The result callback builds the grid adapter over
 * the returned goods list. Tapping a cell opens ShopGoodsActivity with that item's goods id.
 */
package com.dradatro.app.advancedB11945;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyGridView;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.bean.ShopGoodsBean;
import com.dradatro.shopping.bean.ShopListBean;
import com.dradatro.shopping.bean.ShopMainBean;
import com.dradatro.shopping.parser.ShopManageParser;

import java.util.List;

/**
 * 店铺:商品列表
 */
public class ShopSearchActivity extends SwipeBackActivity {
    private shopgoodsAdapter adapter;
    private TextView back;
    private TextView tv_dianpu_details;
    private ImageView bgss2;
    private RelativeLayout real;
    private RelativeLayout rela_int;
    private ImageView shop_img;
    private TextView tv_title;
    private TextView tv_chandi;
    private TextView tv_level;
    /**
     * Null until the network callback assigns it. The grid click handler indexes this list
     * directly, so it must stay the same list the adapter shows.
     */
    private List<ShopGoodsBean> shopgoods;
    private MyGridView shop_goods_grid;
    /**
     * This and the next four fields are filter values copied from the intent and passed unchanged
     * to ShopManageParser. Each is null when its extra is absent.
     */
    private String classid;
    private String level;
    private String recommended;
    private String storeid;
    private String storedname;
    /** 标题 */
    private TextView title;
    /**
     * 当前模块在首页的位置
     */
    private int position;
    /**
     * NetTool receives this dialog for the request, and the result callback closes it whether or
     * not data arrived.
     */
    private MyProgressDialog myProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent. initData uses it as an index into the module
        // list, so callers must supply a valid position.
        position = intent.getIntExtra("position", -1);
        classid = intent.getStringExtra("classid");
        level = intent.getStringExtra("level");
        recommended = intent.getStringExtra("recommend");
        storeid = intent.getStringExtra("storeid");
        storedname = intent.getStringExtra("storedname");
        setContentView(R.layout.shop_search_detailsresult);
        // After the process is recreated, the shared list is restored here. getColorBean below and
        // initData both read Info.mLeftAppInfoList.
        if (savedInstanceState != null) {
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
                    .getSerializable("MainBean");

        }
        // The dialog must be created before initData, which hands it to NetTool.
        myProgressDialog = new MyProgressDialog(this,
                getString(R.string.loading));
        LinearLayout top = (LinearLayout) findViewById(R.id.top);
        // 获取配色
        AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        // 设置背景颜色
        top.setBackgroundColor(UtilsTool.change2RGB((mAppColorBean
                .getMod_top_bg())));
        // The result callback writes to view fields that initView assigns, so it depends on
        // running after initView returns.
        initData();
        initView();
    }
    private void initView() {
        shop_goods_grid = (MyGridView) findViewById(R.id.shop_goods_grid);
        real = (RelativeLayout) findViewById(R.id.rela);
        rela_int = (RelativeLayout) findViewById(R.id.rela_int);
        bgss2 = (ImageView) findViewById(R.id.bgss);
        shop_img = (ImageView) findViewById(R.id.shop_img);
        tv_title = (TextView) findViewById(R.id.shop_titles);
        tv_chandi = (TextView) findViewById(R.id.shop_suozaidi);
        tv_level = (TextView) findViewById(R.id.shop_level);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("店铺");
        back = (TextView) findViewById(R.id.tv_back);
        tv_dianpu_details = (TextView) findViewById(R.id.tv_dianpu_details);

        // 点击事件
        shop_goods_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // This parameter shadows the module position field. It is the grid cell index,
                // which matches shopgoods because the adapter is built on that same list.
                int p = position;
                Intent intent = new Intent(ShopSearchActivity.this,
                        ShopGoodsActivity.class);
                intent.putExtra("goodsid", shopgoods.get(p).getGoodsid());
                startActivity(intent);

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前的对象数据
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }

    private void initData() {
        // The module id comes from the entry at position in the global module list. It is combined
        // with the app id and the intent filters.
        ShopManageParser parser = new ShopManageParser(
                getResources().getString(R.string.app_id), Info.mLeftAppInfoList
                .getList().get(position).getModuleId(), classid, level,
                recommended, storeid, storedname);
        NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog,
                this);
    }
    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {

            // A null entity or an empty shop list leaves the page blank, and only the dialog is
            // closed below.
            if (myBaseEntity != null
                    && !((ShopMainBean) myBaseEntity).getShoplist().isEmpty()) {
                ShopMainBean bean = (ShopMainBean) myBaseEntity;
                // Only the first store in the list fills the header views.
                ShopListBean shopbean = bean.getShoplist().get(0);

                shopgoods = bean.getShopgoods();
                adapter = new shopgoodsAdapter(shopgoods);
                shop_goods_grid.setAdapter(adapter);
                tv_title.setText(shopbean.getStoredname());
                tv_chandi.setText("所在地:" + shopbean.getProcince() + " "
                        + shopbean.getCity());
                tv_level.setText(shopbean.getLevel());
                tv_dianpu_details.setText("   店铺简介:" + shopbean.getDetail());
                tv_dianpu_details.setOnClickListener(new View.OnClickListener() {
                    // Each tap toggles the description. The first tap shows the full multi-line
                    // text without an ellipsis, and the next tap returns it to one line ending in
                    // an ellipsis.
                    Boolean flag = true;
                    @Override
                    public void onClick(View v) {
                        if (flag) {
                            flag = false;
                            tv_dianpu_details.setEllipsize(null);
                            tv_dianpu_details.setSingleLine(flag);
                        } else {
                            flag = true;
                            tv_dianpu_details.setEllipsize(TextUtils.TruncateAt.END);
                            tv_dianpu_details.setSingleLine(flag);
                        }
                    }
                });

                int width = Info.widthPixels;
                // Banner height is three eighths of the screen width. For width 1080 the banner is
                // 1080x405, and the container is 405 + 101 = 506 tall to leave room below it.
                int height = width * 3 / 8;
                LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(
                        width, height + height / 4);
                real.setLayoutParams(paramss);// 顶部布局高度
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        width, height);
                bgss2.setLayoutParams(params);
                UtilsTool.imageload(ShopSearchActivity.this
                        .getApplicationContext(), bgss2, shopbean.getAdimage());

                RelativeLayout.LayoutParams pas = new RelativeLayout.LayoutParams(
                        width, Info.widthPixels / 4);
                // The info strip is width/4 tall and starts two thirds of the way down the banner.
                // With width 1080 that gives 270 px tall and a 273 px top margin.
                pas.setMargins(1, height * 2 / 3 + 3, 0, 0);
                rela_int.setLayoutParams(pas);// 顶部披图下边的高度
                // The logo is a square a fifth of the screen wide, inset a twentieth from the
                // left. With width 1080 that is 216x216 with a 54 px margin.
                RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(
                        Info.widthPixels / 5, Info.widthPixels / 5);
                par.setMargins(Info.widthPixels / 20, 0, 0, 0);

                shop_img.setScaleType(ImageView.ScaleType.FIT_XY);
                shop_img.setLayoutParams(par);
                UtilsTool.imageload(ShopSearchActivity.this
                        .getApplicationContext(), shop_img, shopbean
                        .getTitleImage());
            }
            // Runs in both outcomes, so the dialog closes even when no store data came back.
            myProgressDialog.closeProgressDialog();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds each goods bean to a grid cell. The count comes from the list, and views are recycled
     * through a Holder.
     */
    class shopgoodsAdapter extends BaseAdapter {
        List<ShopGoodsBean> list;

        public shopgoodsAdapter(List<ShopGoodsBean> list) {
            this.list = list;

        }

        @Override
        public int getCount() {
            // A null list yields an empty grid instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index rather than the bean. The click listener looks up shopgoods itself
            // and never calls this.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopGoodsBean bean1 = list.get(position);
            Holder hodler;
            // A new cell is inflated once and its child views are cached in the tag. Recycled
            // cells skip the findViewById lookups.
            if (convertView == null) {
                hodler = new Holder();
                convertView = View
                        .inflate(getApplicationContext(), R.layout.shopgoodsgrid_item, null);
                hodler.img = (ImageView) convertView
                        .findViewById(R.id.grid_imageview);
                hodler.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_names);
                hodler.tv_price = (TextView) convertView
                        .findViewById(R.id.tv_sprice);
                hodler.tv_Sprice = (TextView) convertView
                        .findViewById(R.id.tv_price2);
                convertView.setTag(hodler);
            } else {
                hodler = (Holder) convertView.getTag();

            }
            // Cell images are half the screen wide and two thirds as tall, so width 1080 gives
            // 540x360.
            int width = Info.widthPixels / 2;
            int height = width * 2 / 3;
            hodler.tv_title.setText(bean1.getGoodname());
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(width,
                    height);
            hodler.img.setLayoutParams(pa);
            UtilsTool.imageload(
                    getApplicationContext(), hodler.img,
                    bean1.getTitleimage());
            // 添加删除线
            hodler.tv_Sprice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG
                            | Paint.ANTI_ALIAS_FLAG);
            hodler.tv_price.setText("¥" + bean1.getSprice());
            // The struck-through field shows the getPrivce value, and the plain field above shows
            // getSprice.
            hodler.tv_Sprice.setText("¥" + bean1.getPrivce());
            return convertView;
        }

        /**
         * Caches one cell's child views so recycled cells reuse them without searching the layout
         * again.
         */
        class Holder {
            ImageView img;
            TextView tv_title;
            TextView tv_Sprice;
            TextView tv_price;
        }
    }
}
