/*
 * Builds a shopping search results screen that shows one list of goods in two list widgets, an
 * XListView and a PbXListView, held in one FrameLayout and swapped with a 3D flip when the toggle
 * button is pressed. The constructor inflates the layout and looks up the views, then loadView
 * calls initView, which creates both adapters, wires pull-to-refresh and load-more, and fills both
 * adapters with the list given to the constructor. A refresh posts a request that replaces
 * list_num, while a load-more posts the current number_page and appends its results. Both response
 * handlers push the same list to both adapters and stop both lists' indicators, so the two views
 * stay in step.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.searchapp.adapter.PubliuAdapter;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.libs.PLA_AdapterView;
import com.dradatro.app.advancedB11945.libs.PbXListView;
import com.dradatro.app.advancedB11945.parser.ShopPingSearchParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Rotate3dAnimation;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.SwapViews;
import com.dradatro.shopping.MainActivityGroupActivity;
import com.dradatro.shopping.adapter.MainNumAdapter;
import com.dradatro.shopping.bean.GoodsBean;
import com.dradatro.shopping.bean.MainShoppingBean;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.Network;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShoppingSearchStyle1 extends BaseView {

    private Activity activity;
    private String type;
    private String key;
    private LayoutInflater inflater;
    private XListView lv_number;
    private PbXListView lv_number_pb;
    private List<GoodsBean> list_num = new ArrayList<GoodsBean>();
    private MainNumAdapter adapter_num;
    private PubliuAdapter adapter_num_pb;
    /**
     * Next page to ask for on load-more, starting at 2 because the first page is already shown.
     * loaditem resets it to 2, and it only grows when a load-more returns goods.
     */
    private int number_page = 2;

    private AppColorBean mAppColorBean;
    private int color;
    private FrameLayout container;
    private Button btn_change_view;
    /**
     * Counts toggle presses. Its parity picks the flip direction: even means list to grid, odd
     * means back.
     */
    private int view_change = 0;

    public ShoppingSearchStyle1(Activity activity,List<GoodsBean> list_content_other,String type,String key) {
        this.activity = activity;
        this.type = type;
        this.key = key;
        // Holds the caller's list by reference, so load-more's addAll appends into that same list
        // until a refresh replaces list_num.
        this.list_num = list_content_other;
        inflater = activity.getLayoutInflater();

        mainView = (RelativeLayout) inflater.inflate(
                R.layout.shopping_content_1, null);

        // 模块的背景色
        mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        // The module background colour comes from the shared colour bean, converted by UtilsTool
        // before it is applied.
        color = UtilsTool.change2RGB(mAppColorBean.getMod_bg());
        mainView.setBackgroundColor(color);

        // 物品列表控件
        lv_number = (XListView) mainView.findViewById(R.id.main_lv_number);
        lv_number_pb = (PbXListView) mainView.findViewById(R.id.main_lv_number_pb);
        container = (FrameLayout) mainView.findViewById(R.id.container);
        btn_change_view = (Button) mainView.findViewById(R.id.shopping_content_1_btn_change_view);
    }

    public void initListener() {
        // 点击跳到物品详情页
        lv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                // 跳到物品详情页面（物品编号，跟空间编号无关）
                Info.goodsid = adapter_num.getDatas().get(position - 1).getGoodsid();
                Info.mGoodsBean = adapter_num.getDatas().get(position - 1);

                Intent intent = new Intent(activity,
                        MainActivityGroupActivity.class);
                activity.startActivity(intent);

            }
        });
        lv_number_pb.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(PLA_AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                // 跳到物品详情页面（物品编号，跟空间编号无关）
                Info.goodsid = adapter_num.getDatas().get(position - 1).getGoodsid();
                Info.mGoodsBean = adapter_num.getDatas().get(position - 1);

                Intent intent = new Intent(activity,
                        MainActivityGroupActivity.class);
                activity.startActivity(intent);

            }
        });

        btn_change_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: the first press (0) sets the grid icon and rotates 0 to 90 degrees with
                // position 1. The second press (1) rotates 360 to 270 degrees with position -1.
                switch (view_change % 2) {
                case 0:
                    btn_change_view.setBackgroundResource(R.drawable.android_productlist_top_grid);

                    // Only half a turn is animated here. The DisplayNextView attached in
                    // applyRotation posts the view swap once this animation ends.
                    applyRotation(1, 0, 90, container);
                    view_change++;

                    break;

                case 1:
                    btn_change_view.setBackgroundResource(R.drawable.android_productlist_top_list);
                    applyRotation(-1, 360, 270, container);
                    view_change++;

                    break;

                default:
                    break;
                }
            }
        });
    }

    @Override
    public BaseView loadView(BaseEntity entity_response) {
        // Both branches call initView. initData has no body, so a non-null entity changes nothing
        // else.
        if (null != entity_response) {
             initData(entity_response);
             initView();
        } else {
             initView();
        }

        return super.loadView(entity_response);
    }


    private void applyRotation(int position, float start, float end, View view) {
        // Find the center of the container
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY,
                310.0f, true);
        rotation.setDuration(500);
        // Keeps the view at the end angle after the animation, so it does not snap back before the
        // swap runs.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(position));

        view.startAnimation(rotation);
    }

    /**
     * Carries the direction (1 or -1) from applyRotation to SwapViews. The swap is posted to the
     * container's queue, so it runs after the animation callback has returned.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private final int mPosition;

        private DisplayNextView(int position) {
            mPosition = position;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            container.post(new SwapViews(mPosition,lv_number,
            		lv_number_pb, container));
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * May run on every loadView. The null checks keep the first adapters, while the pull listeners
     * are set again each time and replace the earlier ones.
     */
    private void initView() {
        // 设置上拉加载功能
        lv_number.setPullLoadEnable(true);
        lv_number_pb.setPullLoadEnable(true);

        // 实例化物品列表适配器
        if (null == adapter_num) {
            adapter_num = new MainNumAdapter(activity, lv_number);
        }
        if (null == adapter_num_pb) {
            adapter_num_pb = new PubliuAdapter(activity, lv_number_pb);
        }

        // 设置拉动监听
        lv_number.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                loaditem();
            }

            @Override
            public void onLoadMore() {
                loaditemMore(number_page);
            }
        });

        lv_number_pb.setXListViewListener(new PbXListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                loaditem();
            }

            @Override
            public void onLoadMore() {
                loaditemMore(number_page);
            }
        });

        initListener();
        // An empty or null initial list leaves both adapters untouched.
        if (null != list_num && list_num.size() > 0) {
            adapter_num.setDatas(list_num);
        }
        if (null != list_num && list_num.size() > 0) {
            adapter_num_pb.setDatas(list_num);
        }


    }

    private void initData(BaseEntity entity_response) {

    }

    private void loaditem() {
        // After a refresh, the next load-more asks for page 2 again.
        number_page = 2;
        ShopPingSearchParser trnp = new ShopPingSearchParser(activity
    			.getResources().getString(R.string.app_id), type, "1", key, "1", Info.pageCount+"");

        Network.httppost(activity, trnp, newsNetTaskResultInterface);
    }

    private void loaditemMore(int page) {
        ShopPingSearchParser trnp = new ShopPingSearchParser(activity
                .getResources().getString(R.string.app_id), type, "1", key, page
                + "", Info.pageCount+"");

        Network.httppost(activity, trnp, moreNetTaskResultInterface);
    }

    /**
     * Handles refresh replies. A null entity skips the whole body, including the indicator stop
     * calls.
     */
    public HttpResponse newsNetTaskResultInterface = new HttpResponse() {
        @Override
        public void comeback(BaseEntity entity_response) {
            if (entity_response != null) {
                // The cast expects the parser's reply to be a MainShoppingBean. Any other
                // BaseEntity throws ClassCastException here.
                MainShoppingBean response = (MainShoppingBean) entity_response;
                // 保存最新数据
                list_num = response.getmGoodslistBean();

                // On an empty or null result, the adapters keep their old data and only the "no
                // matching goods" toast shows.
                if (null != list_num && list_num.size() > 0) {
                    adapter_num.setDatas(list_num);
                    adapter_num_pb.setDatas(list_num);
                } else {
                    Toast.makeText(activity, "没有符合条件的物品", Toast.LENGTH_SHORT).show();
                }
                // 停止加载动画
                onStopListView(lv_number);
                onStopListView(lv_number_pb);
            }
        }
    };

    public HttpResponse moreNetTaskResultInterface = new HttpResponse() {
        @Override
        public void comeback(BaseEntity entity_response) {
            if (null != entity_response) {
                MainShoppingBean response = (MainShoppingBean) entity_response;
                // 保存最新拉动加载的商品数据
                List<GoodsBean> newListNum = response.getmGoodslistBean();

                // Example: with number_page 2, a reply of 10 goods is appended and number_page
                // becomes 3, so the next pull asks for page 3. An empty reply shows "all data
                // loaded" and leaves the page number unchanged.
                if (null != newListNum && newListNum.size() != 0) {
                    // list_num can be null here if an earlier refresh reply carried no goods list.
                    if (null == list_num) {
                        list_num = new ArrayList<GoodsBean>();
                    }
                    list_num.addAll(newListNum);
                    number_page++;
                    adapter_num.setDatas(list_num);
                    adapter_num_pb.setDatas(list_num);
                } else {
                    Toast.makeText(activity, "数据已经加载完毕", Toast.LENGTH_SHORT).show();
                }
                // 停止加载动画
                onStopListView(lv_number);
                onStopListView(lv_number_pb);
            }
        }
    };

    /**
     * One overload per list class, because the two widgets share these methods without a common
     * type. Both refresh and load-more are stopped, whichever one ran, and the refresh time shows
     * the local date.
     */
    private void onStopListView(PbXListView lv) {
        lv.stopRefresh();
        lv.stopLoadMore();
        lv.setRefreshTime("" + new Date().toLocaleString());
    }

    /**
     * Same steps as the PbXListView overload, applied to the plain XListView so both lists finish
     * together.
     */
    private void onStopListView(XListView lv) {
        lv.stopRefresh();
        lv.stopLoadMore();
        lv.setRefreshTime("" + new Date().toLocaleString());
    }
}
