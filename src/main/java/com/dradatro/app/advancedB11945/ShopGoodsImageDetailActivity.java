/*
 * Shows a swipeable gallery of product images passed in the launching Intent under "picUrl", with
 * a "current / total" counter in the title bar. onCreate restores the shared Info.mLeftAppInfoList
 * from saved state when the activity is recreated, and tints the title bar from its color bean.
 * init then fills the counter and sets up the ViewPager, whose adapter inflates one TouchImageView
 * page per list entry. A page listener keeps the current-number label in step with the selected
 * page.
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
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.TouchImageView;
import com.dradatro.shopping.bean.GoodsInfoImagBean;

import java.util.List;

/**
 * 商品图片详情
 */
public class ShopGoodsImageDetailActivity extends SwipeBackActivity {

    private ViewPager viewPager;
    private Mypageradapter mypageradapter;
    private List<GoodsInfoImagBean> imageList;
    private TextView tv_firstnum;
    private TextView tv_lastnum;
    private LayoutInflater inflater = null;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前的对象数据
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_details_vipager);
        if (savedInstanceState != null) {
            // This restore has to happen before getColorBean is called below.
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
                    .getSerializable("MainBean");

        }
        inflater = getLayoutInflater();
        View top = findViewById(R.id.image_title);
        // 获取配色
        AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        top.setBackgroundColor(UtilsTool.change2RGB((mAppColorBean
                .getMod_top_bg())));
        Button backBtn = (Button) findViewById(R.id.img_left);
        Button right = (Button) findViewById(R.id.img_right);
        tv_firstnum = (TextView) findViewById(R.id.firstnum);
        tv_lastnum = (TextView) findViewById(R.id.lastnum);
        // INVISIBLE rather than GONE keeps the button's space in the title bar layout.
        right.setVisibility(View.INVISIBLE);
        backBtn.setBackgroundResource(R.drawable.icon_64_6);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        init();

    }
    private void init() {
        TextView titleTv = (TextView) findViewById(R.id.conn_tv_title);
        titleTv.setText("图片详情");
        // Without this extra, imageList stays null, the counters are not set, and getCount returns
        // 0, so the pager shows no pages.
        if (getIntent().getSerializableExtra("picUrl") != null) {
            imageList = (List<GoodsInfoImagBean>) getIntent()
                    .getSerializableExtra("picUrl");
            tv_firstnum.setText("1");
            tv_lastnum.setText("" + imageList.size());
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        mypageradapter = new Mypageradapter();
        viewPager.setAdapter(mypageradapter);

        // Index 0 matches the "1" written to the counter above.
        viewPager.setCurrentItem(0);
        viewPager
                .setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }
                    @Override
                    public void onPageSelected(int arg0) {
                        // arg0 is zero-based, so selecting index 2 shows "3".
                        tv_firstnum.setText("" + (arg0 + 1));
                    }
                });
    }

    private class Mypageradapter extends PagerAdapter {

        /**
         * Each instantiateItem call overwrites this field, so it only holds the most recently
         * created page's image view.
         */
        private TouchImageView imageView;

        @Override
        public int getCount() {
            return imageList == null ? 0 : imageList.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as its key, so an identity check is
            // enough.
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same View that instantiateItem added and returned.
            container.removeView((View) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with no parent and then attached to the container by hand
            // below.
            View view = inflater.inflate(R.layout.image_details, null);
            imageView = (TouchImageView) view.findViewById(R.id.sale_img);
            UtilsTool.imageload(ShopGoodsImageDetailActivity.this, imageView, imageList.get(position).getImage());
            container.addView(view);
            return view;
        }
    }
}
