/*
 * Shows a list of goods images as a paging carousel with a row of dot indicators, and turns the
 * pages by itself. init inflates the layout once. setDatas then builds one ImageView and one dot
 * per item, installs the adapter and page listener, and starts a single-thread timer. Every three
 * seconds the timer task advances the shared positon index and posts a message, and the handler
 * moves the pager to that page on the thread that built the view. Page changes, by swipe or by
 * timer, recolour the dots, and attaching or detaching the view restarts or stops the timer.
 */
package com.dradatro.shopping.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.PagerContainer;
import com.dradatro.shopping.bean.GoodsInfoImagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 商品图片轮播视图
 *
 */
public class MyImagViewPager extends LinearLayout {
    private Context mContext;

    private View view;

    private List<GoodsInfoImagBean> item;

    private LinearLayout gallery_out;

    private ViewPager pager;

    /**
     * Holds the image views that the adapter hands out by position; setDatas appends one per item.
     */
    private List<ImageView> contains;

    private ImageView img;

    private LinearLayout.LayoutParams params;

    private PagerContainer mContainer;

    /**
     * Index of the next page; the timer thread writes it and the handler reads it when its message
     * arrives.
     */
    private int positon;

    private ScheduledExecutorService scheduledExecutorService;

    // 在主线程中切换到自动轮播的下一页
    private Handler handler = new Handler() {

        // The message carries no data; the page comes from positon, and true makes the switch
        // animate.
        public void handleMessage(Message msg) {

            pager.setCurrentItem(positon, true);
        }
    };

    public MyImagViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public MyImagViewPager(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * 初始化View
     */
    private void init() {

        // Inflated without a parent, then added with fill-parent size so the carousel fills this
        // layout.
        view = View.inflate(mContext, R.layout.view_pager, null);
        mContainer = (PagerContainer) view.findViewById(R.id.pager_container);
        contains = new ArrayList<ImageView>();
        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        addView(view, params);
    }

    public void setOnItemClick(AdapterView.OnItemClickListener onItemClickListener) {
    }

    /**
     * 轮播图片
     *
     * @param item
     */
    public void setDatas(List<GoodsInfoImagBean> item) {

        this.item = item;
        gallery_out = (LinearLayout) view.findViewById(R.id.movie_sing_add_pic);

        int i;
        for (i = 0; i < item.size(); i++) {
            ImageView img = new ImageView(mContext);
            contains.add(img);
        }
        // Clearing first keeps a repeated setDatas call from stacking old dots in front of the new
        // ones.
        gallery_out.removeAllViews();
        for (i = 0; i < item.size(); i++) {
            ImageView iv = new ImageView(mContext);
            iv.setBackgroundResource(R.drawable.radiobtn_unselected);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 20, 10, 20);
            iv.setLayoutParams(params);
            gallery_out.addView(iv);
        }

        pager = mContainer.getViewPager();
        PagerAdapter adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        // A limit equal to the page count keeps every page built once it has been created.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setPageMargin(15);
        // Guarded because an empty list adds no dots, so child 0 would be null.
        if (item.size() > 0) {
            gallery_out.getChildAt(0).setBackgroundResource(
                    R.drawable.radiobtn_selected);
        }
        pager.setClipChildren(false);
        pager.setOnPageChangeListener(new GuidePageChangeListener());
        // Any earlier timer is stopped so a new data set never runs two timers at once.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        // No timer starts for an empty list, since the task computes its index modulo the list
        // size.
        if (item.size() > 0) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 3,
                    3, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer when the view is shown again after onDetachedFromWindow stopped it,
        // but only if data exists and no timer is running.
        if (item != null && item.size() > 0
                && (scheduledExecutorService == null || scheduledExecutorService.isShutdown())) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 3,
                    3, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        // Removes page switches already posted, so none reaches the pager after the view leaves
        // the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            img = contains.get(position);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            int widh = Info.widthPixels;
            // Height is one third of the width; for example, 1080 pixels wide gives 360 high.
            int height = widh / 3;
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setLayoutParams(new Gallery.LayoutParams(widh, height));
            UtilsTool.imageload(mContext, img, item.get(position).getImage());
            // The view added is the same object returned, which is what isViewFromObject compares
            // by identity.
            container.addView(contains.get(position));
            return contains.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Resets all dots and then marks the selected one; dot i matches page i because both
            // were built from the same item count.
            for (int i = 0; i < item.size(); i++) {
                gallery_out.getChildAt(i).setBackgroundResource(R.drawable.radiobtn_unselected);
            }
            gallery_out.getChildAt(arg0).setBackgroundResource(R.drawable.radiobtn_selected);
        }
    }


    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            // Wraps to the first page: with three items, positon 2 becomes 0.
            positon = (positon + 1) % item.size();
            handler.obtainMessage().sendToTarget();
        }
    }
}
