/*
 * Builds a scrolling grid of category entries, each shown as a scaled image with its class name,
 * and opens a detail fragment when an entry is tapped. The entries come from one of two
 * caller-supplied lists, plist or slist; which one is used depends on modetype together with
 * either type or whether classId is "0". A tap maps the list position to an entry, builds the
 * MiddleFragment subclass chosen by fragmentType, and pushes it into center_frame. It also adds
 * the new fragment to the host fragment's list and hides every earlier fragment in that list. Two
 * network callbacks are defined: one pushes a fragment or starts ImageInfoActivity depending on
 * the classes returned, and the other rebuilds the view from fresh data.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.DownLoadFragment;
import com.dradatro.app.advancedB11945.GroupbuyingFragment;
import com.dradatro.app.advancedB11945.ImageFragment;
import com.dradatro.app.advancedB11945.ImageInfoActivity;
import com.dradatro.app.advancedB11945.MemBerFragment;
import com.dradatro.app.advancedB11945.MiddleFragment;
import com.dradatro.app.advancedB11945.NewsFragment;
import com.dradatro.app.advancedB11945.OrderFoodFragment;
import com.dradatro.app.advancedB11945.ProductFragment;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.SupplyFragment;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.libs.PLA_AdapterView;
import com.dradatro.app.advancedB11945.libs.PbXListView;
import com.dradatro.app.advancedB11945.libs.ScaleImageView;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ClassParser;
import com.dradatro.app.advancedB11945.parser.ImageListParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.ShoppingFragment;

import java.util.List;

/**
 * Screen component returned from loadView and driven by PbXListView's pull callbacks; all mutable
 * state below is shared between the click handler, the network callbacks and the adapter.
 */
public class ClassStyle3 extends BaseView implements PbXListView.IXListViewListener {
    /**
     * Used as the back stack entry name for every fragment transaction this class commits.
     */
    public static String tag = "ClassStyle1";
    private Activity activity = null;
    private LayoutInflater inflater = null;
    private MyProgressDialog myProgressDialog = null;
    private List<PclassBean> plist;
    private List<PclassBean> slist;
    /**
     * PARENT and SON are the accepted values of type; in TOPBAR mode they decide whether plist or
     * slist feeds the grid.
     */
    private int PARENT = 1;
    private int SON = 2;
    private int type = PARENT;
    /**
     * The three accepted modetype values; they decide the list source and how many header rows to
     * skip when mapping a click.
     */
    private int TOPBAR = 1;
    private int UNTOPBAR = 2;
    private int UNTOPBAR_AD = 3;
    //TopBar == 1 表示有topbar //TopBar == 2 表示无topbar
    private int MouIdposition = 0;
    private int modetype = TOPBAR;
    /**
     * Selects which MiddleFragment subclass a tap creates; it is compared against the numbered
     * constants that follow.
     */
    private int fragmentType = 1;
    private int MemBerFragmentType = 1;
    private int NewsFragmentType = 2;
    private int SupplyFragmentType = 3;
    private int ProductFragmentType = 4;
    private int ImageFragmentType = 5;
    private int ShopFragment = 6;//商城
    private int GroupbuyingFragment = 7;//组团
    private int DownLoadFragmentType = 8;
    private int OrderFoodFragmentType = 9;// 订餐

    private PbXListView listview_mAdapterView = null;
    private StaggeredAdapter mAdapter = null;
    private String moduleid;
    private String classId;
    /**
     * Class id of the entry tapped last; set in the click handler and read later by
     * productNetTaskResultInterface.
     */
    String mclassId = "";

    private MyImagViewPager mMyImagViewPager_view;

    /**
     * Raw clicked position before any header offset; the product callback derives its index as
     * newPosition - 1.
     */
    private int newPosition;
    /**
     * 背景颜色
     */
    private AppColorBean mAppColorBean;
    /**
     * 中间布局
     */
    private MiddleFragment fragment;

    private List<BannerListBean> list_binner;


    /**
     * Stores the lists by reference, so later addItemLast and addItemTop calls change the caller's
     * own list objects.
     */
    public ClassStyle3(String moduleid, Activity activity, String classId,
                       List<PclassBean> plist, List<PclassBean> slist, int type,
                       int modetype, MiddleFragment fragment, int fragmentType,
                       int MouIdposition, List<BannerListBean> list_binner) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.plist = plist;
        this.slist = slist;
        this.type = type;
        this.modetype = modetype;
        this.MouIdposition = MouIdposition;
        this.fragment = fragment;
        this.fragmentType = fragmentType;
        this.list_binner = list_binner;
        mainView = (LinearLayout) inflater.inflate(com.dradatro.app.advancedB11945.R.layout.act_pull_to_refresh_sample, null);
        LinearLayout pull_all = (LinearLayout) mainView.findViewById(R.id.pull_all);

        // Requires Info.mLeftAppInfoList to be populated before construction; the module
        // background colour is applied to both the container and the list.
        mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        int color = UtilsTool.change2RGB(mAppColorBean.getMod_bg());
        pull_all.setBackgroundColor(color);

        myProgressDialog = new MyProgressDialog(activity, activity.getString(com.dradatro.app.advancedB11945.R.string.loading));

        this.moduleid = moduleid;
        this.classId = classId;
        listview_mAdapterView = (PbXListView) mainView.findViewById(com.dradatro.app.advancedB11945.R.id.list);
        // Pull-to-load is enabled, but onRefresh and onLoadMore only stop the indicators, so
        // pulling fetches nothing.
        listview_mAdapterView.setPullLoadEnable(true);
        listview_mAdapterView.setXListViewListener(this);
        mAdapter = new StaggeredAdapter(activity, listview_mAdapterView);

        // The banner pager is inflated here but attached as a header only in initView, and only in
        // UNTOPBAR_AD mode with a non-empty banner list.
        mMyImagViewPager_view = (MyImagViewPager) inflater.inflate(R.layout.my_view_pager, null);

        listview_mAdapterView.setBackgroundColor(color);

    }

    @Override
    public BaseView loadView(BaseEntity entity) {
        // initData has an empty body, so both branches amount to a call to initView; each loadView
        // call sets the adapter and click listener again.
        if (entity != null) {
            initData(entity);
            initView();
        } else {
            initView();
        }
        return super.loadView(entity);
    }

    private void initView() {
        // Adding the banner header shifts every entry's list position down by one more, which the
        // UNTOPBAR_AD branch of the click handler has to undo.
        if (list_binner != null && list_binner.size() > 0 && modetype == UNTOPBAR_AD) {
            listview_mAdapterView.addHeaderView(mMyImagViewPager_view);
            mMyImagViewPager_view.setDatas(list_binner);
        }

        listview_mAdapterView.setAdapter(mAdapter);
        listview_mAdapterView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view,
                                    int position, long id) {
                // Converts the list position into an index into plist or slist. TOPBAR and
                // UNTOPBAR subtract one, so a tap at position 1 reads entry 0.
                final int crentposition;
                if (modetype == TOPBAR) {
                    crentposition = position - 1;
                    if (type == PARENT) {
                        mclassId = plist.get(crentposition).getClassId();
                    } else if (type == SON) {
                        mclassId = slist.get(crentposition).getClassId();
                    }
                } else if (modetype == UNTOPBAR) {
                    crentposition = position - 1;
                    if (classId.equals("0")) {//一级列表id为0
                        mclassId = plist.get(crentposition).getClassId();
                    } else {
                        mclassId = slist.get(crentposition).getClassId();
                    }
                } else if (modetype == UNTOPBAR_AD) {
                    // When banners exist, two rows precede the entries, so a tap at position 2
                    // maps to index 0; without banners the offset is one, as in the other modes.
                    if (list_binner != null && list_binner.size() > 0) {
                        crentposition = position - 2;
                    } else {
                        crentposition = position - 1;
                    }

                    if (classId.equals("0")) {//一级列表id为0
                        mclassId = plist.get(crentposition).getClassId();
                    } else {
                        mclassId = slist.get(crentposition).getClassId();
                    }
                } else {
                    crentposition = position;
                }
                // Kept so the product network callback can rebuild the same index later.
                newPosition = position;
                {
                    FragmentTransaction t = ((FragmentActivity) activity)
                            .getSupportFragmentManager().beginTransaction();
                    MiddleFragment newsFragment = null;

                    // Exactly one branch runs for fragment types 1 to 9. Any other value leaves
                    // newsFragment null when it reaches t.add.
                    if (fragmentType == MemBerFragmentType) {
                        newsFragment = new MemBerFragment(mclassId,
                                crentposition, MouIdposition);
                    } else if (fragmentType == NewsFragmentType) {
                        newsFragment = new NewsFragment(mclassId,
                                crentposition, MouIdposition);
                    } else if (fragmentType == SupplyFragmentType) {
                        newsFragment = new SupplyFragment(mclassId,
                                crentposition, MouIdposition);
                    } else if (fragmentType == ProductFragmentType) {
                        newsFragment = new ProductFragment(mclassId,
                                crentposition, MouIdposition);
                    } else if (fragmentType == ImageFragmentType) {
                        newsFragment = new ImageFragment(mclassId,
                                crentposition, MouIdposition);
                    } else if (fragmentType == GroupbuyingFragment) {
                        newsFragment = new GroupbuyingFragment(mclassId,
                                crentposition, MouIdposition);
                    } else if (fragmentType == ShopFragment) {
                        newsFragment = new ShoppingFragment(mclassId,
                                crentposition, MouIdposition);
                    } else if (fragmentType == DownLoadFragmentType) {
                        // The download and order-food fragments receive the unadjusted position,
                        // while the others receive crentposition.
                        newsFragment = new DownLoadFragment(mclassId,
                                position, MouIdposition);
                    } else if (fragmentType == OrderFoodFragmentType) {
                        newsFragment = new OrderFoodFragment(mclassId, position, MouIdposition);
                    }
                    t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // The four animations are the enter, exit, pop-enter and pop-exit transitions;
                    // adding to the back stack lets the back key reverse this push.
                    t.setCustomAnimations(R.anim.left_in_translate,R.anim.left_out_translate,R.anim.right_in_translate,R.anim.right_out_translate);
                    t.add(R.id.center_frame, newsFragment);
                    t.addToBackStack(tag);
                    // The new fragment goes last in the host's list. The loop then hides every
                    // earlier entry and shows only that last one, so exactly one fragment stays
                    // visible in center_frame.
                    fragment.getList_fragment().add(newsFragment);
                    for (int i = 0; i < fragment.getList_fragment().size(); i++) {
                        if (i != fragment.getList_fragment().size() - 1) {
                            t.hide(fragment.getList_fragment().get(i));
                        } else {
                            t.show(fragment.getList_fragment().get(i));
                        }
                    }
                    t.commit();
                }
            }
        });
    }

    /**
     * Requests the image list for this module and class with fixed parser arguments; the result
     * arrives in productNetTaskResultInterface.
     */
    private void net() {
        ImageListParser parser = new ImageListParser(moduleid, classId, "1",
                "10");
        NetTool.netWork(productNetTaskResultInterface, parser, myProgressDialog, activity);
    }

    /**
     * Receives a ClassBeanList and decides between going deeper in the category tree and opening
     * the image detail screen.
     */
    public NetTaskResultInterface productNetTaskResultInterface = new NetTaskResultInterface() {

        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            if (myBaseEntity != null) {
                ClassBeanList bean = (ClassBeanList) myBaseEntity;
                List<PclassBean> plist_other = bean.getPclass();
                List<PclassBean> slist_other = bean.getSclass();


                // A fragment is pushed only when both the parent and child class lists are
                // non-empty. The index is newPosition - 1, and the if/else chain mirrors the click
                // handler's.
                if (plist_other != null && plist_other.size() > 0
                        && slist_other != null && slist_other.size() > 0) {
                    FragmentTransaction t = ((FragmentActivity) activity)
                            .getSupportFragmentManager().beginTransaction();
                    MiddleFragment newsFragment = null;

                    if (fragmentType == MemBerFragmentType) {
                        newsFragment = new MemBerFragment(mclassId,
                                newPosition - 1, MouIdposition);
                    } else if (fragmentType == NewsFragmentType) {
                        newsFragment = new NewsFragment(mclassId,
                                newPosition - 1, MouIdposition);
                    } else if (fragmentType == SupplyFragmentType) {
                        newsFragment = new SupplyFragment(mclassId,
                                newPosition - 1, MouIdposition);
                    } else if (fragmentType == ProductFragmentType) {
                        newsFragment = new ProductFragment(mclassId,
                                newPosition - 1, MouIdposition);
                    } else if (fragmentType == ImageFragmentType) {
                        newsFragment = new ImageFragment(mclassId,
                                newPosition - 1, MouIdposition);
                    } else if (fragmentType == GroupbuyingFragment) {
                        newsFragment = new GroupbuyingFragment(mclassId,
                                newPosition - 1, MouIdposition);
                    } else if (fragmentType == ShopFragment) {
                        newsFragment = new ShoppingFragment(mclassId, newPosition - 1, MouIdposition);
                    } else if (fragmentType == OrderFoodFragmentType) {
                        newsFragment = new OrderFoodFragment(mclassId, newPosition - 1, MouIdposition);
                    }


                    t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    t.setCustomAnimations(R.anim.left_in_translate,R.anim.left_out_translate,R.anim.right_in_translate,R.anim.right_out_translate);
                    t.add(R.id.center_frame, newsFragment);
                    t.addToBackStack(tag);
                    fragment.getList_fragment().add(newsFragment);
                    for (int i = 0; i < fragment.getList_fragment().size(); i++) {
                        if (i != fragment.getList_fragment().size() - 1) {
                            t.hide(fragment.getList_fragment().get(i));
                        } else {
                            t.show(fragment.getList_fragment().get(i));
                        }
                    }
                    t.commit();
                } else {

                    // When either class list is empty or missing, the tapped class id and module
                    // id are passed to ImageInfoActivity.
                    Intent intent = new Intent(activity, ImageInfoActivity.class);
                    intent.putExtra("classId", mclassId);
                    intent.putExtra("moduleid", moduleid);
                    activity.startActivity(intent);
                }
            }
            // The dialog is closed even when the result is null, so a failed request does not
            // leave it showing.
            myProgressDialog.closeProgressDialog();
        }
    };

    /**
     * 获取分类数据
     */
    private void getNetData() {
        // Fetches category data for this module and class; the result is routed through
        // newsNetTaskResultInterface.
        ClassParser parser = new ClassParser(moduleid, classId, "1",
                "10");
        NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog, activity);
    }

    /**
     * Rebuilds the view from a non-null result by calling loadView, then closes the dialog in all
     * cases.
     */
    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            if (myBaseEntity != null) {
                loadView(myBaseEntity);
            }
            myProgressDialog.closeProgressDialog();
        }
    };

    /**
     * Body is empty, so the entity passed to loadView is not read here.
     */
    private void initData(BaseEntity entity) {
    }

    @Override
    public void onRefresh() {
        // Ends the pull-down indicator at once, without reloading data.
        listview_mAdapterView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listview_mAdapterView.stopLoadMore();
    }

    /**
     * Supplies grid cells from plist or slist using the same mode rules as the click handler;
     * adapter positions carry no header offset.
     */
    public class StaggeredAdapter extends BaseAdapter {
        private Context mContext;

        public StaggeredAdapter(Context context, PbXListView xListView) {
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            PclassBean duitangInfo = null;

            // Picks the bean without subtracting anything, because the adapter is indexed from its
            // first entry. If no branch matches, duitangInfo stays null and the calls below fail.
            if (modetype == TOPBAR) {
                if (type == PARENT) {
                    duitangInfo = plist.get(position);
                } else if (type == SON) {
                    duitangInfo = slist.get(position);
                }
            } else if (modetype == UNTOPBAR) {
                if (classId.equals("0")) {//一级列表id为0
                    duitangInfo = plist.get(position);
                } else {
                    duitangInfo = slist.get(position);
                }
            } else if (modetype == UNTOPBAR_AD) {
                if (classId.equals("0")) {//一级列表id为0
                    duitangInfo = plist.get(position);
                } else {
                    duitangInfo = slist.get(position);
                }
            }

            // Recycled cells reuse the ViewHolder stored in the view's tag, so findViewById runs
            // only once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.infos_list, null);
                holder = new ViewHolder();
                holder.imageView = (ScaleImageView) convertView
                        .findViewById(R.id.news_pic);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.news_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image size strings are parsed with Integer.parseInt, which throws
            // NumberFormatException for non-numeric or empty values.
            holder.imageView.setImageWidth(Integer.parseInt(duitangInfo.getImgWidth()));
            holder.imageView
                    .setImageHeight(Integer.parseInt(duitangInfo.getImgHeight()));
            holder.contentView.setText(duitangInfo.getClassName());
            UtilsTool.imageload(mContext, holder.imageView, duitangInfo.getImage());

            return convertView;
        }

        @Override
        public int getCount() {

            // A null list counts as zero rows. In TOPBAR mode any type other than PARENT reads
            // slist; other modes choose plist when classId is "0".
            if (modetype == TOPBAR) {
                if (type == PARENT) {
                    return plist == null ? 0 : plist.size();
                } else {
                    return slist == null ? 0 : slist.size();
                }
            } else {
                if (classId.equals("0")) {//一级列表id为0
                    return plist == null ? 0 : plist.size();
                } else {
                    return slist == null ? 0 : slist.size();
                }
            }
        }

        @Override
        public Object getItem(int arg0) {

            // In TOPBAR mode the bean at that position is returned; the other branches return the
            // list size as an Integer rather than a bean.
            if (modetype == TOPBAR) {
                return type == PARENT ? plist.get(arg0) : slist.get(arg0);
            } else {
                if (classId.equals("0")) {//一级列表id为0
                    return plist == null ? 0 : plist.size();
                } else {
                    return slist == null ? 0 : slist.size();
                }
            }
        }

        @Override
        public long getItemId(int arg0) {
            // The position itself serves as the row id.
            return arg0;
        }

        /**
         * Appends to plist when type is PARENT and to slist otherwise. It changes the shared lists
         * but does not notify the list view.
         */
        public void addItemLast(List<PclassBean> datas) {
            if (type == PARENT) {
                plist.addAll(datas);
            } else {
                slist.addAll(datas);
            }
        }

        /**
         * Inserting each item at index 0 reverses the batch: adding [A, B] leaves the list
         * starting B, A.
         */
        public void addItemTop(List<PclassBean> datas) {
            for (PclassBean info : datas) {
                if (type == PARENT) {
                    plist.add(0, info);
                } else {
                    slist.add(0, info);
                }
            }
        }

        /**
         * Holds the views looked up once per inflated row; getView fills imageView and
         * contentView.
         */
        class ViewHolder {
            ScaleImageView imageView;
            TextView timeView;
            TextView contentView;
        }
    }
}
