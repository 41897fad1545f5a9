/*
 * Builds the home page for one left-menu entry: the style code of that entry picks one of the
 * Index01–Index11 layouts, and the page data comes from the server unless a cached response can be
 * reused. onCreateView inflates the layout and calls init, which either renders the cached data at
 * once or calls NetTool.netWork with the callback. That callback stores the response's lists and
 * calls onloadView, which builds the matching MainViewStyle object and adds its view to the main
 * container. State shared with the rest of the app lives in static Info fields, which are saved to
 * and restored from the instance-state bundle. onAttach must set activity before onCreateView
 * runs, because init and every loader use it.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.MianViewBean;
import com.dradatro.app.advancedB11945.bean.MianView_Img_11_Bean;
import com.dradatro.app.advancedB11945.bean.MianViewstlyBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.Main_view_Parser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.class_style.MainViewStyle1;
import com.dradatro.app.class_style.MainViewStyle10;
import com.dradatro.app.class_style.MainViewStyle11;
import com.dradatro.app.class_style.MainViewStyle2;
import com.dradatro.app.class_style.MainViewStyle4;
import com.dradatro.app.class_style.MainViewStyle5;
import com.dradatro.app.class_style.MainViewStyle6;
import com.dradatro.app.class_style.MainViewStyle7;
import com.dradatro.app.class_style.MainViewStyle8;
import com.dradatro.app.class_style.MainViewStyle9;

import java.util.List;

/**
 * 首页，
 * 有多种样式
 */
public class MainFragment extends MiddleFragment {
    private View view;
    private LinearLayout liner_top, liner;
    // 适配屏幕
    private LinearLayout.LayoutParams parms;
    /**
     * Index into Info.mLeftAppInfoList.getList(); it selects both the style code read in init and
     * the title shown in inintHeader.
     */
    private int piosition;
    /**
     * Last server response, set only in the callback. When the view is rebuilt on the same
     * fragment instance, init reuses it instead of fetching again, except for Index09.
     */
    private MianViewBean bean;
    private List<MianView_Img_11_Bean> list_MianBgBean;
    private List<MianViewstlyBean> list_MianViewstlyBean;
    private List<BannerListBean> list_banner;
    private AppColorBean mAppColorBean;
    /**
     * styleNO is the trimmed style code of the entry at piosition; onloadView and the callback
     * compare it case-insensitively.
     */
    private String where_list_content_other, where_list_banner, styleNO;
    private MyProgressDialog myProgressDialog;
    /**
     * Set in onAttach and passed to every style class, the progress dialog and the network call.
     */
    private ParentActivity activity;//Activity容器就是ParentActivity

    /**
     * With this constructor piosition stays 0 unless onCreate restores a saved value from the
     * bundle.
     */
    public MainFragment() {

    }

    /**
     * 各种样式视图之间联系到一块需要用到的Activity
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a ParentActivity.
        this.activity = (ParentActivity) activity;
    }

    /**
     * 具体的使用，从服务端请求数据，然后根据数据，加载具体的主页面
     *
     * @param i
     */
    public MainFragment(int i) {
        piosition = i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The stored field value is the default, so a bundle without the key leaves piosition
            // unchanged.
            piosition = savedInstanceState.getInt("piosition", piosition);
            // Restores the shared static menu data and search image URL, so init and onCreateView
            // can read Info.mLeftAppInfoList after a restore.
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
                    .getSerializable("MainBean");
            Info.img_search_url = savedInstanceState
                    .getString("img_url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys here must match the ones read in onCreate; the menu list must be Serializable
        // for putSerializable.
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
        outState.putString("img_url", Info.img_search_url);
        outState.putInt("piosition", piosition);
    }

    /**
     * 根据styleNo,判断解析何种viewstyle
     */
    public void init() {
        // Full-size params used by most loaders when they add their view to liner.
        parms = new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        myProgressDialog = new MyProgressDialog(activity,
                activity.getString(R.string.loading));

        // Trimming makes a code such as " Index05 " compare equal to "Index05". The call fails if
        // piosition is outside the menu list.
        styleNO = Info.mLeftAppInfoList.getList().get(piosition).getStyleNO()
                .trim();

        // Index08 counts as cached only when the label list of the stored bean is non-empty.
        if (styleNO.equalsIgnoreCase("Index08")) {
            if (bean != null && bean.getList_label() != null
                    && bean.getList_label().size() > 0) {
                onloadView();
            } else {
                firstInitData();
            }
        } else if (styleNO.equalsIgnoreCase("Index09")) {// 更多样式的视图
            // Index09 always fetches, and its parser gets an extra "1" argument that firstInitData
            // does not pass.
            Main_view_Parser main_view_Parser = new Main_view_Parser(
                    activity.getString(R.string.app_id), styleNO, "1");
            NetTool.netWork(newsNetTaskResultInterface, main_view_Parser,
                    myProgressDialog, activity);
        } else if (styleNO.equalsIgnoreCase("Index10")) {// 携程旅行样式的视图
            // Index10 counts as cached when its list_10 is non-empty.
            if (bean != null && bean.getList_10() != null
                    && bean.getList_10().size() > 0) {
                onloadView();
            } else {
                firstInitData();
            }
        } else {
            // Every other code counts as cached when the style list is non-empty. The lists are
            // copied into fields first because onloadView passes those fields to the loaders.
            if (bean != null && bean.getList_MianViewstlyBean() != null
                    && bean.getList_MianViewstlyBean().size() > 0) {
                list_MianViewstlyBean = bean.getList_MianViewstlyBean();
                list_banner = bean.getList_banner();
                onloadView();
            } else {
                firstInitData();
            }

        }
    }

    /**
     * 首次从服务器加载数据
     */
    private void firstInitData() {
        // Uses the two-argument parser; the result arrives in newsNetTaskResultInterface.
        Main_view_Parser main_view_Parser = new Main_view_Parser(
                activity.getString(R.string.app_id), styleNO);
        NetTool.netWork(newsNetTaskResultInterface, main_view_Parser,
                myProgressDialog, activity);
    }

    // 加载首页数据后显示视图
    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            // With a null entity nothing is built and bean keeps its old value, but the dialog
            // below is still closed.
            if (myBaseEntity != null) {
                // Assumes the parser produced a MianViewBean; any other entity type throws here.
                bean = (MianViewBean) myBaseEntity;
                list_MianViewstlyBean = bean.getList_MianViewstlyBean();
                list_banner = bean.getList_banner();
                list_MianBgBean = bean.getList_bg_11();
                // Index08–Index10 render from the whole bean, so they load without a style-list
                // check. Other codes render only with a non-empty style list; with an empty list
                // the container stays blank.
                if (styleNO.equalsIgnoreCase("Index08")
                        || styleNO.equalsIgnoreCase("Index09")
                        || styleNO.equalsIgnoreCase("Index10")) {
                    onloadView();
                    // This is set after onloadView, so a view built during this call that reads
                    // Info.img_search_url sees the value held before this response.
                    Info.img_search_url = bean
                            .getIndexImg();
                } else {
                    if (list_MianViewstlyBean != null
                            && list_MianViewstlyBean.size() > 0) {
                        onloadView();
                        // For Index05, loadTianMao has already read Info.img_search_url inside
                        // onloadView, so it got the earlier value.
                        Info.img_search_url = bean
                                .getIndexImg();
                    }
                }
            }
            // Runs on both the null and non-null path, so the dialog started by the request is
            // always dismissed here.
            myProgressDialog.closeProgressDialog();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is cast to LinearLayout; findViewById below searches inside it.
        view = (LinearLayout) inflater.inflate(R.layout.main_layout, container,
                false);
        // Read before init and inintHeader, because inintHeader uses it for the header colour.
        mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        liner_top = (LinearLayout) view.findViewById(R.id.search_title);
        liner = (LinearLayout) view.findViewById(R.id.main_layout);
        // init may only start an asynchronous request; in that case liner stays empty until the
        // callback calls onloadView.
        init();
        inintHeader();
        return view;
    }

    /**
     * 加载各种视图UI
     */
    private void onloadView() {

        // Codes outside Index01–Index11 match no branch and add nothing.
        if (styleNO.equalsIgnoreCase("Index01")) {
            // 九宫格, NOT hasAD scrollView
            loadJiuGongGe(list_MianViewstlyBean, false, list_banner);
        } else if (styleNO.equalsIgnoreCase("Index02")) {
            // W8
            loadW8(list_MianViewstlyBean);
        } else if (styleNO.equalsIgnoreCase("Index03")) {
            // 九宫格, hasAD
            loadJiuGongGe(list_MianViewstlyBean, true, list_banner);
        } else if (styleNO.equalsIgnoreCase("Index04")) {
            // 小编推荐,
            loadJEO(list_MianViewstlyBean, list_banner);
        } else if (styleNO.equalsIgnoreCase("Index05")) {
            // 手机商城
            loadTianMao(list_MianViewstlyBean, list_banner);
            // Index05, Index06 and Index08 hide the search header bar; the other styles keep it.
            liner_top.setVisibility(View.GONE);
        } else if (styleNO.equalsIgnoreCase("Index06")) {
            // 手机商城--团购视图
            loadTianMaoGroupBuying();
            liner_top.setVisibility(View.GONE);
        } else if (styleNO.equalsIgnoreCase("Index07")) {
            // 手机九宫格
            loadJiuGongGe_phone(list_MianViewstlyBean, true, list_banner);
        } else if (styleNO.equalsIgnoreCase("Index08")) {
            // 团购九宫格
            liner_top.setVisibility(View.GONE);
            // Index08–Index10 receive the whole bean instead of separate lists.
            loadJiuJiuGGe_TuanGou(bean, true);
        } else if (styleNO.equalsIgnoreCase("Index09")) {
            // 更多样式加载
            loadMoreMainPage(bean, true);
        } else if (styleNO.equalsIgnoreCase("Index10")) {
            // 携程旅游样式的视图加载
            loadXieCheng(bean, true);
        } else if (styleNO.equalsIgnoreCase("Index11")) {
            // 小米样式
            loadMiLuncher(list_MianViewstlyBean, list_MianBgBean);
        }

    }

    /**
     * 小编推荐，
     *
     * @param list_MianViewstlyBean
     * @param list_banner
     */
    private void loadJEO(List<MianViewstlyBean> list_MianViewstlyBean,
                         List<BannerListBean> list_banner) {
        // Each loader follows the same steps: build the style object from the activity and its
        // data, call loadView with null, then add its mainView to liner.
        MainViewStyle4 mainStyle4;
        mainStyle4 = new MainViewStyle4(activity, list_MianViewstlyBean,
                list_banner);

        mainStyle4.loadView(null);
        liner.addView(mainStyle4.mainView, parms);
    }

    /**
     * W8 新闻，
     *
     * @param list_MianViewstlyBean
     */
    private void loadW8(List<MianViewstlyBean> list_MianViewstlyBean) {
        MainViewStyle1 mainStyle1;
        mainStyle1 = new MainViewStyle1(activity, list_MianViewstlyBean);
        mainStyle1.loadView(null);
        liner.addView(mainStyle1.mainView, parms);
    }

    /**
     * 九宫格， 广告图，
     *
     * @param list_MianViewstlyBean
     * @param HASAD
     * @param list_banner
     */
    private void loadJiuGongGe(List<MianViewstlyBean> list_MianViewstlyBean,
                               boolean HASAD, List<BannerListBean> list_banner) {
        MainViewStyle2 mainStyle2;
        mainStyle2 = new MainViewStyle2(activity, list_MianViewstlyBean, HASAD,
                list_banner);
        mainStyle2.loadView(null);
        liner.addView(mainStyle2.mainView, parms);
    }

    /**
     * 手机九宫格， 广告图，
     *
     * @param list_MianViewstlyBean
     * @param HASAD
     * @param list_banner
     */
    private void loadJiuGongGe_phone(List<MianViewstlyBean> list_MianViewstlyBean,
                                     boolean HASAD, List<BannerListBean> list_banner) {
        MainViewStyle7 mainStyle7 = new MainViewStyle7(activity,
                list_MianViewstlyBean, HASAD, list_banner, bean.getPhone());
        mainStyle7.loadView(null);
        liner.addView(mainStyle7.mainView, parms);
    }

    /**
     * 团购九宫格 style8 广告图，
     *
     * @param HASAD
     */
    private void loadJiuJiuGGe_TuanGou(MianViewBean bean, boolean HASAD) {
        MainViewStyle8 mainStyle8;
        mainStyle8 = new MainViewStyle8(activity, bean, HASAD);
        mainStyle8.loadView(null);
        liner.addView(mainStyle8.mainView, parms);
    }

    /**
     * style9 更多样式
     */
    private void loadMoreMainPage(MianViewBean bean, boolean HASAD) {
        MainViewStyle9 mainStyle9 = new MainViewStyle9(activity, bean, HASAD);
        mainStyle9.loadView(null);
        liner.addView(mainStyle9.mainView, parms);

    }

    /**
     * style10 携程旅游样式
     */
    private void loadXieCheng(MianViewBean bean, boolean HASAD) {
        MainViewStyle10 mainStyle10 = new MainViewStyle10(activity, bean, HASAD);
        mainStyle10.loadView(null);
        liner.addView(mainStyle10.mainView, parms);
    }

    /**
     * 小米样式， style11
     */
    private void loadMiLuncher(List<MianViewstlyBean> list_MianViewstlyBean,
                               List<MianView_Img_11_Bean> list_MianBgBean) {
        // Index11 is the only style that takes the background list read from getList_bg_11.
        MainViewStyle11 mainStyle11 = new MainViewStyle11(activity,
                list_MianViewstlyBean, list_MianBgBean);
        mainStyle11.loadView(null);
        liner.addView(mainStyle11.mainView, parms);

    }

    /**
     * 手机商城，
     *
     * @param list_MianViewstlyBean
     * @param list_banner
     */
    private void loadTianMao(List<MianViewstlyBean> list_MianViewstlyBean,
                             List<BannerListBean> list_banner) {
        MainViewStyle5 mainStyle5;

        mainStyle5 = new MainViewStyle5(activity, list_MianViewstlyBean,
                list_banner, Info.img_search_url);
        mainStyle5.loadView(null);
        // Added without parms, so this view takes liner's default layout params instead of
        // match-parent in both directions.
        liner.addView(mainStyle5.mainView);

    }

    /**
     * 团购
     */
    private void loadTianMaoGroupBuying() {
        // Index06 takes the whole bean and no banner list.
        MainViewStyle6 mainStyle6 = new MainViewStyle6(activity, bean);
        mainStyle6.loadView(null);
        liner.addView(mainStyle6.mainView);
    }

    /**
     * Init header title and the buttons opening the side drawers
     */
    private void inintHeader() {
        Button img_left = (Button) view.findViewById(R.id.img_left);
        Button img_right = (Button) view.findViewById(R.id.img_right);
        TextView tv_title = (TextView) view.findViewById(R.id.conn_tv_title);
        // The header colour comes from the colour bean's mod_top_bg value, converted by
        // UtilsTool.change2RGB.
        liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
                .getMod_top_bg()));
        tv_title
                .setText(Info.mLeftAppInfoList.getList().get(piosition).getMenuName());
        img_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses static drawer fields of SlidingActivity, so they must already be set when
                // the button is tapped.
                SlidingActivity.mDrawerLayout.openDrawer(SlidingActivity.fl_left_frame);

            }
        });
        img_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SlidingActivity.mDrawerLayout.openDrawer(SlidingActivity.fl_right_frame);

            }
        });
        // With the "Vertical" pack way both drawer buttons are hidden. INVISIBLE keeps their space
        // in the header, unlike GONE.
        if (DemoApplication.PackWay.trim().equalsIgnoreCase("Vertical")) {
            img_left.setVisibility(View.INVISIBLE);
            img_right.setVisibility(View.INVISIBLE);
        }
    }

}
