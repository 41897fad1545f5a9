/*
 * Shows one menu module as a tabbed pager of listings. onCreateView styles the header from the
 * shared app info, attaches an adapter whose pages are the LinearLayouts in contains, and requests
 * tab 0. The network result, routed through back, builds the tab list with two added entries,
 * creates the page containers once through initTabBar and fills the current page. Later tab
 * selections go through net, which loads each tab at most once: a publish form on tab 1, a server
 * listing on the others. crentposition decides which container addViewToMainContent fills, so the
 * request callback points it at the requesting tab while the result is handled.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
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
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.bean.SupplyBean;
import com.dradatro.app.advancedB11945.bean.SupplyListBean;
import com.dradatro.app.advancedB11945.define.view.PagerSlidingTabStrip;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.Supply_NewListParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.advancedB11945.view.OpportunityView;
import com.dradatro.app.class_style.BaseView;
import com.dradatro.app.class_style.SendOpportunitView;

import java.util.ArrayList;
import java.util.List;

public class SupplyFragment extends MiddleFragment {
    private Activity mActivity;
    private LinearLayout.LayoutParams params;
    /**
     * Index of the tab whose container receives new views; it is also the index into plist when
     * building a listing view.
     */
    private int crentposition = 0;
    private List<LinearLayout> contains;
    /**
     * One flag per entry in contains, telling whether that tab's content was already requested;
     * empty until the first result creates the tabs.
     */
    private List<Boolean> isload;
    private MyProgressDialog myProgressDialog;
    /**
     * Set once initTabBar has created the containers, so later results do not add more pages.
     */
    private boolean isFirst = false;
    private PagerSlidingTabStrip tabs;
    private MyPagerAdapter newsAdapter;
    private AppColorBean mAppColorBean;
    private String classId;
    /**
     * 类型列表
     */
    private List<PclassBean> plist;

    /**
     * 机遇列表
     */
    private List<SupplyBean> mOppotunity;

    /**
     * 栏目moduleid
     */
    private String moduleid;
    /**
     * 栏目在菜单列表中的位置
     */
    private int MouIdposition;


    /**
     * The platform recreates fragments through this constructor, so the three fields keep their
     * defaults (null, 0, 0) in that case.
     */
    public SupplyFragment() {
    }

    public SupplyFragment(String classId, int crentposition, int MouIdposition) {
        this.classId = classId;
        this.crentposition = crentposition;
        this.MouIdposition = MouIdposition;
    }

    private List<PclassBean> orplist;
    private List<BannerListBean> list_banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the shared app info saved below, since onCreateView and inintHeader read menu
        // entries and colors from it.
        if (savedInstanceState != null) {
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a FragmentActivity.
        this.mActivity = (FragmentActivity) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = root;
        // Empties the page containers left from a previous view before contains is replaced with a
        // new empty list.
        if (plist != null && plist.size() > 0) {
            for (int i = 0; i < contains.size(); i++) {
                contains.get(i).removeAllViews();
            }
        }
        if (liner_contains != null) {
            liner_contains.removeAllViews();
        }
        mPager = this.mPager;
        liner_contains = this.liner_contains;
        contains = new ArrayList<LinearLayout>();
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabs = MiddleFragment.tabs;
        mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        liner.setBackgroundColor(change2RGB(mAppColorBean.getMod_top_bg()));
        tv_title.setTextColor(change2RGB(mAppColorBean.getMod_name()));
        myProgressDialog = new MyProgressDialog(mActivity, "正在加载中...");
        isload = new ArrayList<Boolean>();
        // Depends on MouIdposition being a valid index into the shared menu list.
        moduleid = Info.mLeftAppInfoList.getList().get(MouIdposition).getModuleId();
        newsAdapter = new MyPagerAdapter();
        mPager.setAdapter(newsAdapter);
        // contains was just emptied, so the count here is 0, which ViewPager raises to its minimum
        // of 1.
        mPager.setOffscreenPageLimit(newsAdapter.getCount());
        mPager.setPageMargin(15);
        mPager.setClipChildren(false);

        tabs.setMyPageChangeListener(new PagerSlidingTabStrip.MyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                crentposition = position;
                // Each selection goes through net, so a tab is filled only the first time it is
                // shown.
                net(position);

            }
        });
        // Replaces the 15 px margin set above; 4 dp is 8 px on a screen with density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mPager.setPageMargin(pageMargin);
        tabs.setViewPager(mPager);
        // Tabs do not exist yet, so this request's result is what creates them.
        net(0);// 去加载Tabbar数据;
        return view;
    }


    @Override
    protected void inintHeader(Button img_left, Button img_right, TextView tv_title) {
        super.inintHeader(img_left, img_right, tv_title);
        //Vertical 打包方式下隐藏左右按钮
        if (DemoApplication.PackWay.equalsIgnoreCase("Vertical")) {
            img_left.setVisibility(View.INVISIBLE);
            img_right.setVisibility(View.INVISIBLE);
        }
        // Title comes from the menu entry at MouIdposition, the same entry that supplies moduleid.
        tv_title.setText(Info.mLeftAppInfoList.getList().get(MouIdposition).getMenuName());
    }

    private void net(int position) {
        // Before the first result no tabs exist, so the request runs without any flag bookkeeping.
        if (isload.size() == 0) {
            getData(position);
        } else {
            if (!isload.get(position)) {//判断该页面数据是否第一次下载
                // Marked before the request starts, so selecting the tab again while it loads does
                // not send a second request.
                isload.set(position, true);
                if (position != 1) {
                    getData(position);
                } else {
                    //发布机遇
                    SendOpportunitView sendView = new SendOpportunitView(mActivity, moduleid, plist);
                    sendView.loadView(null);
                    addViewToMainContent(sendView);

                }
            }
        }
    }

    public void viewFactory() {
        // Tab 1 holds the publish form, and with no flags there are no containers to fill yet.
        if (crentposition != 1 && isload.size() > 0) {
            // The class id comes from plist at the current index, so crentposition must be valid
            // for plist as well as for contains.
            OpportunityView opportunityView = new OpportunityView(mActivity, moduleid, plist.get(crentposition).getClassId(), mOppotunity, list_banner);
            opportunityView.loadView(null);
            addViewToMainContent(opportunityView);
        }

    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the latest plist, which back replaces with each result.
            return plist == null ? "" : plist.get(position).getClassName();
        }

        @Override
        public int getCount() {
            // Before initTabBar runs this is 0, so the pager shows no pages.
            return contains.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(contains.get(position), params);
            return contains.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void getData(final int position) {
        String classid = "";
        // Tab 0 is the added "全部" entry and asks for every class with id "0"; other tabs use their
        // class id, or an empty id if plist is still empty.
        if (position == 0) {
            classid = "0";
        } else {
            if (plist != null && plist.size() > 0) {
                classid = plist.get(position).getClassId();
            }
        }
        // Always requests page "1" with Info.pageCount items per page.
        Supply_NewListParser parser = new Supply_NewListParser(moduleid, classid, "1", Info.pageCount);
        NetTool.netWork(new NetTaskResultInterface() {
            @Override
            public void netTaskResultInterface(BaseEntity myBaseEntity) {
                // Points crentposition at the requesting tab while the result is handled, so the
                // view lands in that tab's container even if the user has moved to another tab;
                // the shown tab is then restored.
                int shown = crentposition;
                crentposition = position;
                back.netTaskResultInterface(myBaseEntity);
                crentposition = shown;
            }
        }, parser, myProgressDialog, mActivity);
    }

    private NetTaskResultInterface back = new NetTaskResultInterface() {

        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            // The dialog is closed first, even when the result is null or of another type.
            myProgressDialog.closeProgressDialog();
            if (myBaseEntity != null) {
                if (myBaseEntity instanceof SupplyListBean) {
                    SupplyListBean mOpp = (SupplyListBean) myBaseEntity;
                    orplist = mOpp.getPlist();
                    list_banner = mOpp.getBanner_lsit();
                    if (orplist != null && orplist.size() > 0) {
                        // plist and orplist are the same list, so the two insertions below change
                        // both.
                        plist = orplist;
                        //手动添加"全部"和"发布"频道
                        PclassBean bean = new PclassBean();
                        PclassBean beans = new PclassBean();
                        bean.setClassId("0");
                        bean.setClassName("全部");
                        beans.setClassId("0");
                        beans.setClassName("发布");
                        // Server classes shift two places: for classes A and B, plist becomes 全部,
                        // 发布, A, B.
                        plist.add(0, bean);
                        plist.add(1, beans);
                        mOppotunity = mOpp.getList();

                        if (orplist != null && orplist.size() > 0) {
                            if (plist != null && plist.size() > 0) {
                                // Runs its body only for the first result; later results only
                                // refresh plist and the listing.
                                initTabBar();
                            }

                            if (mOpp.getList() != null) {
                                viewFactory();
                            }
                        }
                    }
                }
            }


        }
    };

    private void initTabBar() {
        if (!isFirst) {
            // 填充TabHost的数据;
            for (int i = 0; i < plist.size() - 1; i++) {
                isload.add(false);
                LinearLayout liner_mContaiter = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.conn_liner_comtioner, null);
                contains.add(liner_mContaiter);
            }
            newsAdapter.notifyDataSetChanged();
            tabs.notifyDataSetChanged();
            // Tab 0 is the one whose data just arrived, so net will not request it again.
            isload.set(0,true);
            isFirst = true;
        }
    }

    /**
     * Parses a bracketed list of three integers, for example "[12,34,56]" becomes Color.rgb(12,
     * 34, 56); each part must be a plain integer or parseInt throws NumberFormatException.
     */
    private int change2RGB(String colorStr) {
        String[] strcolor = colorStr.replace("[", "").replace("]", "")
                .split(",");
        int R = Integer.parseInt(strcolor[0]);
        int G = Integer.parseInt(strcolor[1]);
        int B = Integer.parseInt(strcolor[2]);
        return Color.rgb(R, G, B);
    }


    public void addViewToMainContent(BaseView newBaseView) {
        // Replaces whatever the current tab's container held, so a tab shows one content view at a
        // time.
        if (contains.get(crentposition).getChildCount() > 0) {
            contains.get(crentposition).removeAllViews();//这个是移除当前View, 把原先的view移除掉
        }
        // A null view or one without a mainView leaves the container empty.
        if (newBaseView != null && newBaseView.mainView != null) {
            contains.get(crentposition).addView(newBaseView.mainView);
        }
    }
}
