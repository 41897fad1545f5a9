package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.tool.UtilsTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情的图片轮播
 */
public class PdImagViewPager extends LinearLayout {
	private List<ImageView> contains;
	private ViewPager pager;
	private PagerContainer mContainer;
	private LinearLayout gallery_out;
	private Context mContext;
	private List<String> item;
	private View view;
	private ImageItemListener mImageItemListener;

	public PdImagViewPager(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public PdImagViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public void setonImageItemOnClickListener(ImageItemListener listener) {
		mImageItemListener = listener;
	}

	private void init() {
		view = View.inflate(mContext, R.layout.view_pager, null);
		mContainer = (PagerContainer) view.findViewById(R.id.pager_container);
		gallery_out = (LinearLayout) view.findViewById(R.id.movie_sing_add_pic);
		pager = mContainer.getViewPager();
		contains = new ArrayList<ImageView>();
		addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public void setDatas(List<String> item) {
		this.item = item;
		contains.clear();
		gallery_out.removeAllViews();
		for (int i = 0; i < item.size(); i++) {
			contains.add(new ImageView(mContext));
			ImageView iv = new ImageView(mContext);
			iv.setBackgroundResource(R.drawable.radiobtn_unselected);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 20, 10, 20);
			iv.setLayoutParams(params);
			gallery_out.addView(iv);
		}
		PagerAdapter adapter = new MyPagerAdapter();
		pager.setAdapter(adapter);
		pager.setOffscreenPageLimit(adapter.getCount());
		if (item.size() > 0) {
			gallery_out.getChildAt(0).setBackgroundResource(R.drawable.radiobtn_selected);
		}
		pager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView img = contains.get(position);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mImageItemListener != null) {
						mImageItemListener.itemclik(v, position);
					}
				}
			});
			UtilsTool.imageload(mContext, img, item.get(position));
			container.addView(img, new ViewPager.LayoutParams());
			return img;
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
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			mContainer.invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < item.size(); i++) {
				gallery_out.getChildAt(i).setBackgroundResource(R.drawable.radiobtn_unselected);
			}
			gallery_out.getChildAt(position).setBackgroundResource(R.drawable.radiobtn_selected);
		}
	}

	public interface ImageItemListener {
		void itemclik(View v, int position);
	}
}
