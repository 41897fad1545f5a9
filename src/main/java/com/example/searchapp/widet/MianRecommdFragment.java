/*
 * Shows Const.list_appcontent_1 as a horizontal pager with four items per page and one
 * MainItemView per page. onCreateView finds the ViewPager, then onActivityCreated builds every
 * page once and keeps them all attached offscreen. getInstance hands out one shared instance.
 * currentSelectedBreadPos only round-trips through the saved state bundle, because the page
 * listener's callbacks are empty.
 */
package com.example.searchapp.widet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.consts.Const;
import com.dradatro.app.advancedB11945.R;

import java.util.ArrayList;
import java.util.List;

public final class MianRecommdFragment extends Fragment {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static MianRecommdFragment sInstance = null;
    private View mRootView = null;
    private FragmentActivity mActivity;

    private int currentSelectedBreadPos = 0;
    private ViewPager view_pager;
    private LinearLayout.LayoutParams params;
    /**
     * Page count, the ceiling of list size over four; stays 1 when the list is null or empty.
     */
    private int pagesize = 1;

    public static MianRecommdFragment getInstance() {
        // The first check skips the lock once the instance exists; the second, under the class
        // lock, stops two threads from each creating one.
        if (null == sInstance) {
            synchronized (MianRecommdFragment.class) {
                if (null == sInstance) {
                    sInstance = new MianRecommdFragment();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the value onSaveInstanceState wrote under curBreadPos1, defaulting to 0.
            currentSelectedBreadPos = savedInstanceState.getInt("curBreadPos1", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_main_recomd_layout, container, false);
        view_pager = (ViewPager) mRootView.findViewById(R.id.main_viewpager);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // Runs here, after getActivity() is stored, because every MainItemView is built with
        // mActivity.
        onlaod();
    }

    private void onlaod() {
        // Each call creates a new adapter and page list, replacing any earlier pages.
        adapter = new MyPagerAdapter();
        contains = new ArrayList<MainItemView>();

        List<MainAppContentBean> list = Const.list_appcontent_1;
        if (list != null && list.size() > 0) {
            // Page count is the ceiling of size / 4: 8 items give 2 pages, while 9 give 2 + 1 = 3,
            // the last page holding one item.
            if (list.size() % 4 == 0) {
                pagesize = list.size() / 4;
                for (int i = 0; i < list.size() / 4; i++) {
                    contains.add(new MainItemView(mActivity, i));
                }
            } else {
                pagesize = list.size() / 4 + 1;
                for (int i = 0; i < list.size() / 4 + 1; i++) {
                    contains.add(new MainItemView(mActivity, i));
                }
            }
        }
        view_pager.setAdapter(adapter);
        // The offscreen limit equals the page count, so the pager keeps every page attached; with
        // an empty list getCount is 0 and nothing is shown.
        view_pager.setOffscreenPageLimit(contains.size());
        view_pager.setPageMargin(15);
        view_pager.setClipChildren(false);
        view_pager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putInt("curBreadPos1", currentSelectedBreadPos);
    }

    private List<MainItemView> contains;
    private MyPagerAdapter adapter;

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Pages are prebuilt, so this only attaches the stored view and returns it as its own
            // key, which isViewFromObject compares by identity.
            MainItemView imageView = contains.get(position);
            container.addView(contains.get(position));
            return contains.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in contains, so instantiateItem can add it back
            // later.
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

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {

        }

    }

}
