/*
 * Shows a swipeable pager of product images with a "current / total" counter in the title bar.
 * onCreate restores the shared Info.mLeftAppInfoList from saved state when present, colors the
 * title bar from it and wires the back button, then calls init. init reads the image list from the
 * launching intent and attaches the inner adapter to the pager. The adapter builds each page on
 * demand and loads that page's image, while the page-change listener keeps the counter in step
 * with the selected page.
 */
package com.dradatro.app.advancedB11945;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.ProductDeailBannerBean;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.TouchImageView;

import java.util.List;

public class ProductImageDetail extends SwipeBackActivity {
    /**
     * Image beans from the "picUrl" intent extra; stays null when the extra is missing, which the
     * adapter treats as zero pages.
     */
    private List<ProductDeailBannerBean> imageList;
    private Mypageradapter mypageradapter;
    private ViewPager viewPager;
    /**
     * Set in onCreate before init attaches the adapter, because instantiateItem inflates every
     * page with it.
     */
    private LayoutInflater inflater = null;
    private TextView tv_firstnum;
    private TextView tv_lastnum;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the process-wide app info under "MainBean" so onCreate can restore it when the
        // activity is recreated.
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_details_vipager);
        // Restoring must happen before the color lookup below, which dereferences
        // Info.mLeftAppInfoList directly.
        if (savedInstanceState != null)
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
        inflater = getLayoutInflater();
        View top = findViewById(R.id.image_title);
        AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
        Button backBtn = (Button) findViewById(R.id.img_left);
        Button right = (Button) findViewById(R.id.img_right);
        tv_firstnum = (TextView) findViewById(R.id.firstnum);
        tv_lastnum = (TextView) findViewById(R.id.lastnum);
        // INVISIBLE rather than GONE keeps the button's space in the title layout.
        right.setVisibility(View.INVISIBLE);
        backBtn.setBackgroundResource(R.drawable.icon_64_6);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProductImageDetail.this.scrollToFinishActivity();

            }
        });
        // init runs after tv_firstnum and tv_lastnum are found, because it writes the counter.
        init();
    }

    private void init() {
        TextView conn_tv_titile = (TextView) findViewById(R.id.conn_tv_title);
        conn_tv_titile.setText("图片详情");
        if (getIntent().getSerializableExtra("picUrl") != null) {
            imageList = (List<ProductDeailBannerBean>) getIntent().getSerializableExtra("picUrl");
            // The counter starts as "1 / n"; a three-image list shows 1 and 3.
            tv_firstnum.setText("1");
            tv_lastnum.setText("" + imageList.size());
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        mypageradapter = new Mypageradapter();
        viewPager.setAdapter(mypageradapter);
        viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Pages are zero-based, so index 2 of three shows 3.
                tv_firstnum.setText("" + (arg0 + 1));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private class Mypageradapter extends PagerAdapter {
        private TouchImageView imageView;

        @Override
        public int getCount() {
            // no "picUrl" extra leaves the list unset
            return imageList == null ? 0 : imageList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is keyed by its own root view, since instantiateItem returns the view it
            // added.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The ViewPager calls this for pages outside its kept range, so their views leave the
            // container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call inflates a fresh page; the imageView field is overwritten, so it holds
            // only the most recently built page.
            View view = inflater.inflate(R.layout.image_details, null);
            imageView = (TouchImageView) view.findViewById(R.id.sale_img);
            // position runs from 0 to getCount() - 1, so imageList is non-null whenever this is
            // reached.
            UtilsTool.imageload(ProductImageDetail.this, imageView, imageList.get(position).getImage());
            container.addView(view);
            return view;
        }
    }

}
