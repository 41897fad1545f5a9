/*
 * Shows one level of a category tree as an image-only ListView coloured from the app colour
 * settings, and opens a detail fragment for the tapped category. The constructor stores the lists
 * and mode codes and inflates R.layout.style1. loadView runs initView, which picks plist or slist,
 * binds ListAdapter and installs a click listener that pushes a fragment chosen by fragmentType.
 * Rows reuse convertView through a holder, and colours are parsed by UtilsTool.change2RGB.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dradatro.app.advancedB11945.DownLoadFragment;
import com.dradatro.app.advancedB11945.GroupbuyingFragment;
import com.dradatro.app.advancedB11945.ImageFragment;
import com.dradatro.app.advancedB11945.MemBerFragment;
import com.dradatro.app.advancedB11945.MiddleFragment;
import com.dradatro.app.advancedB11945.NewsFragment;
import com.dradatro.app.advancedB11945.OrderFoodFragment;
import com.dradatro.app.advancedB11945.ProductFragment;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.SupplyFragment;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ClassParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.ShoppingFragment;

import java.util.List;

public class ClassStyle2 extends BaseView {
    private Activity activity = null;
    private LayoutInflater inflater = null;
    private MyProgressDialog myProgressDialog = null;

    /**
     * With modetype 1, type PARENT shows plist and SON shows slist. With modetype 2 the choice
     * depends on whether classId is "0".
     */
    private int PARENT = 1;
    private int SON = 2;

    private String moduleid;
    private String classId;
    private MiddleFragment fragment;

    private int type = 1;
    private int modetype = 1;
    private int MouIdposition = 0;


    private int fragmentType = 1;

    /**
     * Codes matched against fragmentType when a row is tapped. The int fields ShopFragment and
     * GroupbuyingFragment carry class-like names, but in a new expression the name refers to the
     * imported class.
     */
    private int MemBerFragmentType = 1;
    private int NewsFragmentType = 2;
    private int SupplyFragmentType = 3;
    private int ProductFragmentType = 4;
    private int ImageFragmentType = 5;
    private int ShopFragment = 6;
    private int GroupbuyingFragment = 7;
    private int DownLoadFragmentType = 8;
    private int OrderFoodFragmentType = 9;

    /**
     * 父ID
     */
    private List<PclassBean> plist;
    private ListAdapter adapter;
    /**
     * 子ID
     */
    private List<PclassBean> slist;

    private ListView listView;

    private AppColorBean mAppColorBean;
    /**
     * Back-stack entry name. It has the same text as ClassStyle1.tag, so entries from both styles
     * share one name.
     */
    public static String tag = "ClassStyle1";

    /**
     * Nothing is built here beyond the root view and the loading dialog. The activity must be a
     * FragmentActivity for the click listener's cast to succeed.
     */
    public ClassStyle2(String moduleid, Activity activity, String classId, List<PclassBean> plist, List<PclassBean> slist, int type, int modetype, MiddleFragment fragment, int fragmentType, int MouIdposition) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.plist = plist;
        this.slist = slist;
        this.type = type;
        this.modetype = modetype;
        this.fragment = fragment;
        this.MouIdposition = MouIdposition;
        this.fragmentType = fragmentType;
        inflater = activity.getLayoutInflater();
        mainView = (LinearLayout) inflater.inflate(R.layout.style1, null);
        myProgressDialog = new MyProgressDialog(activity,
                activity.getString(R.string.loading));
        this.moduleid = moduleid;
        this.classId = classId;
    }

    @Override
    public BaseView loadView(BaseEntity myBaseEntity) {
        if (myBaseEntity != null) {
            initData(myBaseEntity);
            initView();
        } else {
            initView();
        }
        return super.loadView(myBaseEntity);
    }

    private void initView() {
        // At the top level ("0") the host fragment heads its own shared list, so the click
        // listener's hide loop always finds it below any opened fragment.
        if (classId.equals("0")) {
            fragment.getList_fragment().add(fragment);
        }

        listView = (ListView) mainView.findViewById(R.id.listview);

        // Only the background and divider colours are used here. Each value must have the
        // "[r,g,b]" form that change2RGB parses.
        mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        int color = UtilsTool.change2RGB(mAppColorBean.getMod_bg());
        listView.setBackgroundColor(color);
        int colorline = UtilsTool.change2RGB(mAppColorBean.getMod_line());// 线

        listView.setDivider(new ColorDrawable(colorline));
        listView.setDividerHeight(1);

        if (modetype == 1) {
            if (type == PARENT) {
                adapter = new ListAdapter(plist);
            } else if (type == SON) {
                adapter = new ListAdapter(slist);
            }
        } else if (modetype == 2) {
            if (classId.equals("0")) {
                adapter = new ListAdapter(plist);
            } else {
                adapter = new ListAdapter(slist);
            }
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Re-derives the list with the same rules as the adapter choice, so position maps
                // to the tapped row's class id.
                String mclassId = "";
                if (modetype == 1) {
                    if (type == PARENT) {
                        mclassId = plist.get(position).getClassId();
                    } else if (type == SON) {
                        mclassId = slist.get(position).getClassId();
                    }
                } else if (modetype == 2) {
                    if (classId.equals("0")) {
                        mclassId = plist.get(position).getClassId();
                    } else {
                        mclassId = slist.get(position).getClassId();
                    }
                }
                FragmentTransaction t = ((FragmentActivity) activity)
                        .getSupportFragmentManager().beginTransaction();
                MiddleFragment newsFragment = null;

                if (fragmentType == MemBerFragmentType) {
                    newsFragment = new MemBerFragment(mclassId, position, MouIdposition);
                } else if (fragmentType == NewsFragmentType) {
                    newsFragment = new NewsFragment(mclassId, position, MouIdposition);
                } else if (fragmentType == SupplyFragmentType) {
                    newsFragment = new SupplyFragment(mclassId, position, MouIdposition);
                } else if (fragmentType == ProductFragmentType) {
                    newsFragment = new ProductFragment(mclassId, position, MouIdposition);
                } else if (fragmentType == ImageFragmentType) {
                    newsFragment = new ImageFragment(mclassId, position, MouIdposition);
                } else if (fragmentType == ShopFragment) {
                    newsFragment = new ShoppingFragment(mclassId, position, MouIdposition);
                } else if (fragmentType == GroupbuyingFragment) {
                    newsFragment = new GroupbuyingFragment(mclassId, position, MouIdposition);
                } else if (fragmentType == DownLoadFragmentType) {
                    newsFragment = new DownLoadFragment(mclassId, position, MouIdposition);
                } else if (fragmentType == OrderFoodFragmentType) {
                    newsFragment = new OrderFoodFragment(mclassId, position, MouIdposition);
                }

                t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                t.setCustomAnimations(R.anim.left_in_translate,
                        R.anim.left_out_translate, R.anim.right_in_translate,
                        R.anim.right_out_translate);
                t.add(R.id.center_frame, newsFragment);
                t.addToBackStack(tag);
                fragment.getList_fragment().add(newsFragment);
                // Everything in the shared list except the newest fragment is hidden. With [host,
                // A, B] after a tap, host and A are hidden and B is shown.
                for (int i = 0; i < fragment.getList_fragment().size(); i++) {
                    if (i != fragment.getList_fragment().size() - 1) {
                        t.hide(fragment.getList_fragment().get(i));
                    } else {
                        t.show(fragment.getList_fragment().get(i));
                    }
                }
                t.commit();
            }
        });
    }

    private void initData(BaseEntity myBaseEntity) {

    }

    /**
     * A null result skips the reload, but the progress dialog is still closed.
     */
    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            if (myBaseEntity != null) {
                loadView(myBaseEntity);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            myProgressDialog.closeProgressDialog();
        }
    };

    /**
     * Requests classes for moduleid and classId with the strings "1" and "10". The result goes to
     * newsNetTaskResultInterface, which closes the dialog.
     */
    private void getNetData() {
        ClassParser parser = new ClassParser(moduleid, classId,
                1 + "", 10 + "");
        NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog,
                activity);
    }

    /**
     * 分类 适配器
     */
    class ListAdapter extends BaseAdapter {
        List<PclassBean> list;

        public ListAdapter(List<PclassBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list is shown as empty.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // For a new row slot this inflates class_style_2_item, looks up the image once and
            // stores the holder in the view's tag. A recycled view hands its holder back, so only
            // the image is rebound.
            Holder mHolder;
            if(convertView == null){
                mHolder = new Holder();
                convertView = View.inflate(activity, R.layout.class_style_2_item,null);
                mHolder.img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(mHolder);
            }else{
                mHolder = (Holder) convertView.getTag();
            }

            // Runs on every call, recycled rows included, so a reused view is given this
            // position's image.
            UtilsTool.imageload(activity, mHolder.img, list.get(position).getImage());
            return convertView;
        }

        class Holder{
            ImageView img;
        }

    }

}
