/*
 * Builds a menu panel: it inflates a layout, sizes its scroll view to two thirds of the screen
 * width, fills a grid with one cell per menu bean over a background image, and turns a tap into
 * navigation. The constructor stores both bean lists and inflates the root view, and loadView,
 * called directly or through the network callback, then calls initView to find the child views and
 * attach the adapter. The adapter and the click handler both read list_MianViewstlyBean by the
 * same position, so one list drives what a cell shows and where its tap leads.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.searchapp.widet.MyScollView;
import com.dradatro.app.advancedB11945.CollectActivity;
import com.dradatro.app.advancedB11945.DemoApplication;
import com.dradatro.app.advancedB11945.MsgActivity;
import com.dradatro.app.advancedB11945.MyCommentActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.SlidingActivity;
import com.dradatro.app.advancedB11945.SlidingActivity_2;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MianView_Img_11_Bean;
import com.dradatro.app.advancedB11945.bean.MianViewstlyBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyGridView;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.MyOrdersActivity;
import com.dradatro.shopping.Shopping_Buy_Car;

import java.util.List;

public class MainViewStyle11 extends BaseView
{
    private Activity                  activity         = null;

    private LayoutInflater            inflater         = null;

    private MyGridView                gridview;

    private LinearLayout              liner;

    /**
     * Menu entries shown in the grid; each entry's menuId or orderId decides where its tap leads,
     * and a null list gives an empty grid.
     */
    private List<MianViewstlyBean>    list_MianViewstlyBean;

    /**
     * Only the first entry is read, as the panel background, so this list must hold at least one
     * element before the view loads.
     */
    private List<MianView_Img_11_Bean> list_MianBgBean;

    private MyScollView               scollview;

    /**
     * Created here with the loading text and closed by the network callback, whatever that
     * callback receives.
     */
    private MyProgressDialog          myProgressDialog = null;

    public MainViewStyle11(Activity activity, List<MianViewstlyBean> list_MianViewstlyBean, List<MianView_Img_11_Bean> list_MianBgBean)
    {
        super();
        this.activity = activity;
        this.list_MianViewstlyBean = list_MianViewstlyBean;
        this.list_MianBgBean = list_MianBgBean;

        inflater = activity.getLayoutInflater();
        // Inflated without a parent and stored in the inherited mainView, which initView later
        // searches for its child views.
        mainView = (LinearLayout) inflater.inflate(R.layout.main_view_stly_11_layout, null);

        myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
    }

    /**
     * The dialog closes before the null check, so it closes even when the task delivers nothing;
     * only a non-null result builds the view.
     */
    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface()
                                                                 {

                                                                     @Override
                                                                     public void netTaskResultInterface(BaseEntity myBaseEntity)
                                                                     {
                                                                         myProgressDialog.closeProgressDialog();
                                                                         if (myBaseEntity != null)
                                                                         {
                                                                             loadView(myBaseEntity);
                                                                         }
                                                                     }
                                                                 };

    @Override
    public BaseView loadView(BaseEntity entity)
    {
        // Both branches call initView, so the view is built whether or not an entity arrives; the
        // entity is only passed on to the base class.
        if (entity != null)
        {
            initView();
        } else
        {
            initView();
        }
        return super.loadView(entity);
    }

    /**
     * Needs mainView from the constructor; each call looks the views up again and attaches a fresh
     * adapter.
     */
    private void initView()
    {
        liner = (LinearLayout) mainView.findViewById(R.id.main_bg);

        scollview = (MyScollView) mainView.findViewById(R.id.srcollView);

        // 设置view的宽度为屏幕的2/3
        LinearLayout.LayoutParams scoll_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Multiplying before dividing keeps integer precision; a 1080 px wide screen gives 2160 /
        // 3 = 720 px.
        scoll_params.width = Info.widthPixels * 2 / 3;
        scoll_params.height = LinearLayout.LayoutParams.FILL_PARENT;
        scollview.setLayoutParams(scoll_params);

        gridview = (MyGridView) mainView.findViewById(R.id.main_gridview);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                changeview(position);
            }
        });
        // The adapter holds no data of its own and reads the outer list on every call, so a
        // changed list shows once the adapter reloads.
        ListAdapter adapter = new ListAdapter();
        gridview.setAdapter(adapter);

        // 为背景模块设置背景图片
        UtilsTool.imageload_loadingpic(activity, liner, list_MianBgBean.get(0).getImageUrl());
    }

    private class ListAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // A null list reports zero cells, so getView and getItem never run against it.
            return list_MianViewstlyBean == null ? 0 : list_MianViewstlyBean.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list_MianViewstlyBean.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            MianViewstlyBean menuBean = list_MianViewstlyBean.get(position);

            ImageView img_bg;
            TextView tv; // 显示背景图片上的标题
            // A recycled cell is reused as is; the two lookups below still run on every call,
            // since no view holder is kept.
            if (convertView == null)
                convertView = View.inflate(activity, R.layout.main_view_11_item_layout, null);
            img_bg = (ImageView) convertView.findViewById(R.id.main_item_img_item_bg);
            tv = (TextView) convertView.findViewById(R.id.main_item_tv_item);

            tv.setText(menuBean.getName()); // 背景图片上显示对应模块的名称

            // 得到屏幕宽度
            int returnedWidth = Info.widthPixels;
            // Each cell is half the scroll-view width, so two square cells share a row; 1080 px
            // gives 720 px, then 360 x 360 px per image.
            int width = Info.widthPixels * 2 / 3;
            // 设置图片的缩放属性
            img_bg.setScaleType(ImageView.ScaleType.FIT_XY);


            // 设置img_bg的宽度与高度
            RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            img_params.width = width / 2;
            img_params.height = width / 2;
            img_bg.setLayoutParams(img_params);
            
            // This setter takes 0 to 255, so 100 leaves the image about 39 percent opaque and
            // keeps the title text readable over it.
            img_bg.setAlpha(100); //设置透明度

            // 异步解析加载图片
            UtilsTool.imageload_loadingpic(activity, img_bg, menuBean.getImageUrl());

            return convertView;
        }

    }

    /**
     * 事物处理
     * 
     * @param position
     */
    private void changeview(int position)
    {
        // Five fixed menu ids, compared after trimming and with case kept, each open their own
        // screen; any other id falls through to the orderId branch.
        if ("Favorites".equals(list_MianViewstlyBean.get(position).getMenuId().trim())) // 收藏
        {
            Intent intent = new Intent(activity, CollectActivity.class);
            activity.startActivity(intent);
        } else if ("Comment".equals(list_MianViewstlyBean.get(position).getMenuId().trim())) // 我的评价
        {
            Intent intent = new Intent(activity, MyCommentActivity.class);
            activity.startActivity(intent);
        } else if ("Order".equals(list_MianViewstlyBean.get(position).getMenuId().trim())) // 我的订单
        {
            Intent intent = new Intent(activity, MyOrdersActivity.class);
            activity.startActivity(intent);
        } else if ("Cart".equals(list_MianViewstlyBean.get(position).getMenuId().trim())) // 购物车
        {
            Intent intent = new Intent(activity, Shopping_Buy_Car.class);
            activity.startActivity(intent);
        } else if ("Msg".equals(list_MianViewstlyBean.get(position).getMenuId().trim())) // 消息通知
        {
            Intent intent = new Intent(activity, MsgActivity.class);
            activity.startActivity(intent);
        } else
        {
            // An orderId of "0" means no module is attached, and a toast says so; any other value
            // must parse as an integer for changeFragment.
            String orderId_7 = list_MianViewstlyBean.get(position).getOrderId();
            if (!orderId_7.trim().equals("0"))
            {
                // The application-wide pack way picks the host activity: "Horizontal", in any
                // letter case, uses SlidingActivity, and every other value uses SlidingActivity_2,
                // each reached through its getInstance.
                if (DemoApplication.PackWay.trim().equalsIgnoreCase("Horizontal"))
                {
                    SlidingActivity.getInstance().changeFragment(Integer.parseInt(orderId_7));
                } else
                {
                    SlidingActivity_2.getInstance().changeFragment(Integer.parseInt(orderId_7));
                }
            } else
            {
                Toast.makeText(activity, "暂无此模块！", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
