/*
 * Shows one level of a category tree as a ListView coloured from the app colour settings, and
 * opens a detail fragment for the tapped category. The constructor stores the lists and mode codes
 * and inflates the root layout. loadView then runs initView, which picks plist or slist from
 * modetype, type and classId, binds ListAdapter and installs the click listener. A click builds a
 * fragment chosen by fragmentType, puts it on the back stack and leaves only the newest entry of
 * the host fragment's shared list visible. newsNetTaskResultInterface feeds network results back
 * into loadView.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ClassStyle1 extends BaseView {
    private Activity activity = null;
    private LayoutInflater inflater = null;
    private MyProgressDialog myProgressDialog = null;

    private int ISImgText = 1;
    private int TEXTIMG = 1;
    private int TEXT = 2;

    /**
     * Codes for the type argument: under modetype 1, PARENT binds plist and SON binds slist, and
     * any other type leaves no list chosen.
     */
    private int PARENT = 1;
    private int SON = 2;

    private String moduleid;
    private String classId;
    private MiddleFragment fragment;
    private AssetManager assetManager;

    /*** 颜色 */
    private int colortitle;
    /**
     * initView sets colortitle and colorcontent before it attaches the adapter, and
     * ListAdapter.getView reads them for each row's title text and background. Until initView runs
     * they hold 0, which is transparent black.
     */
    private int colorcontent;

    /**
     * modetype 1 chooses the list by type, and modetype 2 chooses it by whether classId is "0".
     * MouIdposition is only passed on to each fragment the click listener creates.
     */
    private int type = 1;
    private int modetype = 1;
    private int MouIdposition = 0;

    private int fragmentType = 1;

    /**
     * fragmentType is matched against these codes 1 to 9 to choose the fragment class a click
     * opens. ShopFragment and GroupbuyingFragment are int fields despite their names; in new
     * GroupbuyingFragment(...) the name still resolves to the imported class, because Java expects
     * a type name there.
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
     * Name given to every back-stack entry the click listener adds.
     */
    public static String tag = "ClassStyle1";

    /**
     * The constructor builds no list; that waits for loadView. The activity must be a
     * FragmentActivity, because the click listener casts it to one to reach the support fragment
     * manager.
     */
    public ClassStyle1(String moduleid, Activity activity, String classId, List<PclassBean> plist, List<PclassBean> slist, int type, int modetype, MiddleFragment fragment, int fragmentType, int ISImgText, int MouIdposition) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.plist = plist;
        this.slist = slist;
        this.type = type;
        this.ISImgText = ISImgText;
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
        assetManager = activity.getAssets();
    }

    @Override
    public BaseView loadView(BaseEntity myBaseEntity) {
        if (myBaseEntity != null) {
            initView();
        } else {
            initView();
        }
        return super.loadView(myBaseEntity);
    }

    /**
     * 将 "[r,g,b]" 形式的颜色字符串转换成颜色值
     */
    private int change2RGB(String bean) {
        String[] str = bean.replace("[", "").replace("]", "").split(",");
        int r = Integer.parseInt(str[0]);
        int g = Integer.parseInt(str[1]);
        int b = Integer.parseInt(str[2]);
        int color = android.graphics.Color.rgb(r, g, b); // RGB对应的颜色
        return color;
    }

    private void initView() {
        // classId "0" marks the top level, so the host fragment goes first in its own shared list.
        // Later clicks append above it, and the hide/show loop depends on that order.
        if (classId.equals("0")) {
            fragment.getList_fragment().add(fragment);
        }

        listView = (ListView) mainView.findViewById(R.id.listview);

        // Every colour string in the bean must have the "[r,g,b]" form, or change2RGB throws and
        // the list is never bound.
        mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        int color = change2RGB(mAppColorBean.getMod_bg());
        listView.setBackgroundColor(color);
        int colorline = change2RGB(mAppColorBean.getMod_line());// 线
        colortitle = change2RGB(mAppColorBean.getMod_title());
        colorcontent = change2RGB(mAppColorBean.getMod_bg());
        listView.setDivider(new ColorDrawable(colorline));
        listView.setDividerHeight(1);

        // Under modetype 2 the top level ("0") lists plist and any other classId lists slist. A
        // modetype other than 1 or 2 leaves adapter unchanged.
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
                // These branches repeat the adapter's list choice, so position indexes the same
                // list the user sees.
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

                // The four animations are used for entering, exiting, and the reverse pair when
                // the back stack is popped.
                t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                t.setCustomAnimations(R.anim.left_in_translate,
                        R.anim.left_out_translate, R.anim.right_in_translate,
                        R.anim.right_out_translate);
                t.add(R.id.center_frame, newsFragment);
                t.addToBackStack(tag);
                fragment.getList_fragment().add(newsFragment);
                // Hides every fragment in the shared list except the last one, which is the one
                // just added. Example: the list holds [host, A] and the tap adds B, so host and A
                // are hidden and B is shown.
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
     * Reloads the view and refreshes any adapter only for a non-null result. The progress dialog
     * is closed in both cases.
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
     * Asks for the class list of moduleid and classId with the strings "1" and "10". NetTool gets
     * the progress dialog, and the callback closes it when the result arrives.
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
            // A null list yields zero rows rather than an exception.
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

        /**
         * Inflates a fresh row on every call. The row background uses colorcontent, which comes
         * from the same Mod_bg value as the list background.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = View.inflate(activity, R.layout.news_list_item, null);
            LinearLayout ll_memeber = (LinearLayout) view.findViewById(R.id.ll_memeber);
            ll_memeber.setBackgroundColor(colorcontent);
            TextView title = (TextView) view
                    .findViewById(R.id.extitle);
            title.setText(list.get(position).getClassName());
            title.setTextColor(colortitle);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            ImageView view1 = (ImageView) view.findViewById(R.id.img_2);
            // Image order: the remote image if one is set, then the bundled asset "images/" plus
            // the icon name when the icon is neither empty nor "0", then the default drawable.
            if (!TextUtils.isEmpty(list.get(position).getImage())) {
                UtilsTool.imageload(activity, img, list.get(position).getImage());
            } else {
                String str = list.get(position).getIcon();
                if (!TextUtils.isEmpty(str) && !str.equals("0")) {
                    try {
                        InputStream inputStream = assetManager.open("images/" + list.get(position).getIcon());
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream); //生成位图
                        BitmapDrawable drawable = new BitmapDrawable(bitmap); //转换成drawable
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Both fallbacks force a 34 by 34 pixel size with FIT_XY stretching. If
                        // the asset cannot be opened, the stack trace is printed and the image
                        // keeps its inflated state.
                        img.setLayoutParams(new LinearLayout.LayoutParams(34, 34));
                        img.setImageDrawable(drawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    img.setLayoutParams(new LinearLayout.LayoutParams(34, 34));
                    img.setBackgroundResource(R.drawable.icon_64_26);
                }
            }
            return view;
        }

    }

}
