/*
 * Shows one member's product area inside the shared MiddleFragment layout. It fetches class and
 * product data over the network and renders the result with a Product_ClassStyle view.
 * onCreateView takes the pager, tab strip, header bar and content container from MiddleFragment,
 * applies colours from the global Info.mLeftAppInfoList, and sends a MemberProductListParser_2
 * request through NetTool. The callback newsNetTaskResultInterface picks a view from the lists in
 * the returned ClassBeanList and puts it into liner_contains. When there is nothing to show, it
 * opens MemBerGroupActivity and finishes the host. Constructor arguments survive recreation
 * through onSaveInstanceState and onCreate.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.MemberListBean;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.bean.ProducListBean;
import com.dradatro.app.advancedB11945.define.view.PagerSlidingTabStrip;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.MemberProductListParser_2;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.class_style.BaseView;
import com.dradatro.app.class_style.Product_ClassStyle;

import java.util.ArrayList;
import java.util.List;

public class QiyeProductFragment extends MiddleFragment {

    private FragmentActivity activity;
    private View view;
    boolean isloading = false;

    private PagerSlidingTabStrip tabs;
    private ViewPager mPager;
    private MyPagerAdapter mAdapter;

    /**
     * Page containers for the ViewPager. MyPagerAdapter's pages and count, isEnd, and
     * addViewToMainContent (indexed by crentposition) all read this list.
     */
    private List<LinearLayout> contains;
    private LinearLayout.LayoutParams params;
    /**
     * Per-page loaded flags at the same indices as contains; addViewToMainContent sets the entry
     * at crentposition.
     */
    private List<Boolean> isload;

    /**
     * Single-view container used in place of the pager; addViewToMainContentGallery replaces its
     * child whenever a result is shown.
     */
    private LinearLayout liner_contains;
    RightFragment rightFragment;
    LeftFragment leftFragment;

    private List<PclassBean> plist;
    private List<PclassBean> slist;
    /**
     * Product list from the latest response; loadItemtext passes this field to the style view,
     * while loadItemtexts receives the list as an argument.
     */
    private List<ProducListBean> list_content;

    private String moduleid;
    private String classId;
    private String MemberId;
    private String isCompany;



    private int PARENT = 1;// 一级分类
    private int TEXTIMG = 1;// 分类列表有图片有文字有链接
    private int TEXT = 2;// 分类列表有文字有链接
    private int UNTOPBAR = 2;// 无顶部条描述
    private int MouIdposition = 0;// 传递的参数  当前的父类模块描述
    private int SON = 2;// 二级分类
    private int MemBerFragmentType = 1;// 会员
    private int NewsFragmentType = 2;// 新闻公告
    private int ProductFragmentType = 4;// 产品
    private int ImageFragment = 5;// 大图模式
    private int MemberListFragmentType = 6;// 企业黄页





    /**
     * Member record forwarded to MemBerGroupActivity under "memberbean" when the response gives
     * nothing to show; saved and restored under the same key.
     */
    private MemberListBean beans;

    private MyProgressDialog myProgressDialog = null; // 进度条
    private int isfirst = 0; // 是否进入就加载第一类目

    public QiyeProductFragment() {

    }


    /**
     * These constructors only set fields. onSaveInstanceState writes them out, so a copy the
     * system rebuilds through the empty constructor gets them back in onCreate.
     */
    public QiyeProductFragment(String classId, int currentposition,
                               int MouIdposition, String MemberId) {
        this.classId = classId;
        this.crentposition = currentposition;
        this.MouIdposition = MouIdposition;
        this.MemberId = MemberId;
    }


    public QiyeProductFragment(String classId, int currentposition,
                               int MouIdposition, String MemberId,
                               MemberListBean bean) {
        this.classId = classId;
        this.crentposition = currentposition;
        this.MouIdposition = MouIdposition;
        this.MemberId = MemberId;

        this.beans = bean;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment is being recreated, and the keys must match those
        // written in onSaveInstanceState. The global Info.mLeftAppInfoList is restored as well,
        // because onCreateView and inintHeader index into it by MouIdposition.
        if (savedInstanceState != null) {
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
                    .getSerializable("MainBean");
            classId = savedInstanceState.getString("classId");
            // The current field value is the default, so a missing key keeps whatever the
            // constructor set.
            crentposition = savedInstanceState.getInt("crentposition", crentposition);
            MouIdposition = savedInstanceState.getInt("MouIdposition", MouIdposition);
            MemberId = savedInstanceState.getString("MemberId");
            beans = (MemberListBean) savedInstanceState.getSerializable("memberbean");
        }
    }

    // 需要保存的
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The global app info is stored with this fragment so that onCreate can put it back along
        // with the indices that point into it.
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
        outState.putString("classId", classId);
        outState.putInt("crentposition", crentposition);
        outState.putInt("MouIdposition", MouIdposition);
        outState.putString("MemberId", MemberId);
        outState.putSerializable("memberbean", beans);
    }

    private AppColorBean mAppColorBean;
    // 将 "[r,g,b]" 格式的字符串转换为颜色值
    private int change2RGB(String bean) {

        // Example: "[12,34,56]" loses its brackets to become "12,34,56", splits into three parts
        // and gives Color.rgb(12, 34, 56). Fewer than three parts throws
        // ArrayIndexOutOfBoundsException. A part with spaces or non-digits throws
        // NumberFormatException, because Integer.parseInt does not trim.
        bean = bean.replace("[", "").replace("]", "");
        String[] rgb = bean.split(",");
        int r = Integer.parseInt(rgb[0]);
        int g = Integer.parseInt(rgb[1]);
        int b = Integer.parseInt(rgb[2]);
        return Color.rgb(r, g, b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The superclass call runs before root, mPager, liner_contains and the static header views
        // are read from it.
        super.onCreateView(inflater, container, savedInstanceState);

        view = root;
        // On a rebuilt view, the old pages and the old container are emptied first. liner_contains
        // still points at the previous container here, because it is reassigned only below.
        if (plist != null && plist.size() > 0 && contains != null
                && contains.size() > 0) {
            for (int i = 0; i < plist.size(); i++) {
                contains.get(i).removeAllViews();
            }
        }

        if (liner_contains != null) {
            liner_contains.removeAllViews();
        }

        mPager = super.mPager;
        liner_contains = super.liner_contains;
        tabs = MiddleFragment.tabs;
        // Each colour string goes through change2RGB. The strip and header bar are coloured and
        // then hidden.
        mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        tabs.setBackgroundColor(change2RGB(mAppColorBean.getMod_class_bg()));
        MiddleFragment.liner
                .setBackgroundColor(change2RGB(mAppColorBean.getMod_top_bg()));
        MiddleFragment.tv_title
                .setTextColor(change2RGB(mAppColorBean.getMod_name()));
        liner = MiddleFragment.liner;
        tabs.setVisibility(View.GONE);
        liner.setVisibility(View.GONE);
        // Fresh lists on every onCreateView, so pages from an earlier view are dropped here.
        contains = new ArrayList<LinearLayout>();
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        isload = new ArrayList<Boolean>();

        // MouIdposition selects the module entry in the global list; an out-of-range index throws
        // here.
        moduleid = Info.mLeftAppInfoList.getList().get(MouIdposition).getModuleId();

        // The dialog is handed to NetTool, and the callback closes it once the response is
        // handled.
        myProgressDialog = new MyProgressDialog(activity,
                activity.getString(R.string.loading));

        MemberProductListParser_2 parser = new MemberProductListParser_2(
                moduleid, classId, "1", "10", MemberId);

        // The parsed result is delivered to newsNetTaskResultInterface, which chooses and shows
        // the content view.
        NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog,
                activity);

        mAdapter = new MyPagerAdapter();
        mPager.setAdapter(mAdapter);
        // The offscreen limit is set to the adapter's page count, the current size of contains, so
        // all pages stay alive.
        mPager.setOffscreenPageLimit(mAdapter.getCount());
        mPager.setPageMargin(15);
        mPager.setClipChildren(false);

        // This second margin call replaces the 15px one. The 4dp value is scaled by display
        // density; for example, a density of 2.0 gives 8px.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        mPager.setPageMargin(pageMargin);

        tabs.setViewPager(mPager);

        return view;
    }

    @Override
protected void inintHeader(final Button img_left, final Button img_right,final TextView tv_title) {
	super.inintHeader(img_left, img_right, tv_title);

	// The title is the menu name of the module at MouIdposition in the global list.
	tv_title.setText(Info.mLeftAppInfoList.getList().get(MouIdposition).getMenuName());


	
	
}




    // 网络数据解析后下一步操作
    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            // A null entity means nothing was parsed. Like the all-null case below, it opens
            // MemBerGroupActivity for the member with isShow "0" and finishes the host activity.
            if (myBaseEntity != null) {

                // The cast expects this parser to yield a ClassBeanList; any other type throws
                // ClassCastException.
                ClassBeanList bean = (ClassBeanList) myBaseEntity;
                plist = bean.getPclass();
                slist = bean.getSclass();
                list_content = bean.getProduct_list();


                // If both class lists are present, the class view is shown; otherwise a product
                // list alone selects the product view. The fallback activity is used only when all
                // three lists are null. For example, plist set with slist and list_content null
                // loads nothing and only closes the dialog.
                if (plist != null && slist != null) {

                    mPager.setVisibility(View.GONE);
                    liner_contains.setVisibility(View.VISIBLE);
                    tabs.setVisibility(View.GONE);
                    loadItemtext(plist, slist, PARENT, UNTOPBAR);

                } else {
                    if (list_content != null) {
                        mPager.setVisibility(View.GONE);
                        liner_contains.setVisibility(View.VISIBLE);
                        tabs.setVisibility(View.GONE);
                        loadItemtexts(plist, list_content, PARENT, UNTOPBAR);

                    } else {
                        if (plist == null && slist == null
                                && list_content == null) {

                            Intent intent = new Intent(activity,
                                    MemBerGroupActivity.class);
                            intent.putExtra("memberbean", beans);
                            intent.putExtra("isShow", "0");
                            startActivity(intent);
                            activity.finish();

                        }
                    }
                }

            } else {
                Intent intent = new Intent(activity,
                        MemBerGroupActivity.class);
                intent.putExtra("memberbean", beans);
                intent.putExtra("isShow", "0");
                startActivity(intent);
                activity.finish();
            }
            // Runs on every path, including after finish() has been called.
            myProgressDialog.closeProgressDialog();
        }
    };


    /**
     * Builds the style view from both class lists and the list_content field, passing this
     * fragment, MemberListFragmentType (6), the literal 2, MouIdposition, crentposition and
     * MemberId. It then loads the view and places it in liner_contains.
     */
    private void loadItemtext(List<PclassBean> plist, List<PclassBean> slist,
                              int type, final int topsype) {
        Product_ClassStyle viewStyle6 = new Product_ClassStyle(moduleid,
                activity, classId, plist, slist, list_content, type, topsype,
                this, MemberListFragmentType, 2, MouIdposition,crentposition,MemberId);
        viewStyle6.loadView(null);
        addViewToMainContentGallery(viewStyle6);
    }

    /**
     * Same as loadItemtext, except the product list comes in as an argument and slist is read from
     * the field.
     */
    private void loadItemtexts(List<PclassBean> plist,
                               List<ProducListBean> list_contnent, int type, int topsype) {
        Product_ClassStyle viewStyle6 = new Product_ClassStyle(moduleid,
                activity, classId, plist, slist, list_contnent, type, topsype,
                this, MemberListFragmentType, 2, MouIdposition,crentposition,MemberId);
        viewStyle6.loadView(null);
        addViewToMainContentGallery(viewStyle6);
    }

    // 二级页面
    public void addViewToMainContent(BaseView newBaseView) {
        // Requires contains and isload to hold an entry at crentposition. Clearing first keeps at
        // most one view per page.
        if (contains.get(crentposition).getChildCount() > 0) {
            contains.get(crentposition).removeAllViews();
        }
        if (newBaseView != null && newBaseView.mainView != null) {
            contains.get(crentposition).addView(newBaseView.mainView, params);
        }
        // The page is marked loaded and selected even when newBaseView or its mainView is null,
        // which leaves the page empty.
        isload.set(crentposition, true);
        mPager.setCurrentItem(crentposition);
    }

    public void addViewToMainContentGallery(BaseView newBaseView) {
        // liner_contains keeps at most one child; a null view or mainView just leaves it empty.
        if (liner_contains.getChildCount() > 0) {
            liner_contains.removeAllViews();
        }
        if (newBaseView != null && newBaseView.mainView != null) {
            liner_contains.addView(newBaseView.mainView, params);
        }
    }

    /**
     * Each page is the LinearLayout at the same index in contains and is matched by reference in
     * isViewFromObject. Titles come from plist at that index.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(contains.get(position), params);
            return contains.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title while plist is null; otherwise plist needs at least as many
            // entries as there are pages.
            return plist == null ? "" : plist.get(position).getClassName();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return contains.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private int crentposition = 0; // 若直接点进来一级栏目需要指定在那个栏目下

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Both checks read mPager, so they work only after onCreateView. With a single page, isFirst
     * and isEnd are both true.
     */
    public boolean isFirst() {

        return mPager.getCurrentItem() == 0;
    }

    public boolean isEnd() {

        return mPager.getCurrentItem() == contains.size() - 1;
    }

}
