/*
 * Image carousel that inflates a layout holding a pager inside a PagerContainer and a row of dot
 * indicators. setDatas stores the URLs, rebuilds one dot per URL, marks the first dot, installs
 * the adapter and adds a page listener that moves the selected dot. The adapter creates one
 * ImageView per page, loads its URL, and passes clicks with that page's position to the listener
 * set through setonImageItemOnClickListener.
 */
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

import java.util.List;

/**
 * 产品详情的图片轮播
 */
public class PdImagViewPager extends LinearLayout {
	private ViewPager pager;
	private LinearLayout gallery_out;
	private List<String> item;
	private ImageItemListener mImageItemListener;

	public PdImagViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(context, R.layout.view_pager, null);
		pager = ((PagerContainer) view.findViewById(R.id.pager_container)).getViewPager();
		gallery_out = (LinearLayout) view.findViewById(R.id.movie_sing_add_pic);
		addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public void setonImageItemOnClickListener(ImageItemListener listener) {
		mImageItemListener = listener;
	}

	/** item不为空 */
	public void setDatas(List<String> item) {
		this.item = item;
		gallery_out.removeAllViews();
		for (int i = 0; i < item.size(); i++) {
			ImageView iv = new ImageView(getContext());
			iv.setBackgroundResource(R.drawable.radiobtn_unselected);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 20, 10, 20);
			gallery_out.addView(iv, params);
		}
		gallery_out.getChildAt(0).setBackgroundResource(R.drawable.radiobtn_selected);
		pager.setAdapter(new MyPagerAdapter());
		// A limit equal to the page count keeps every created page alive, so images are not
		// reloaded when swiping back.
		pager.setOffscreenPageLimit(item.size());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < gallery_out.getChildCount(); i++) {
					// Every dot is repainted on each selection, so exactly one shows as selected.
					// Selecting page 2 of 4 lights the third dot.
					gallery_out.getChildAt(i).setBackgroundResource(i == position
							? R.drawable.radiobtn_selected : R.drawable.radiobtn_unselected);
				}
			}
		});
	}

	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView img = new ImageView(getContext());
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mImageItemListener != null) {
						// position is the one this page was created for, captured by the anonymous
						// listener.
						mImageItemListener.itemclik(v, position);
					}
				}
			});
			// item is read when the page is created, so setDatas must store the list before the
			// adapter is installed, as it does.
			UtilsTool.imageload(getContext(), img, item.get(position));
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
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return arg0 == arg1;
		}
	}

	public interface ImageItemListener {
		void itemclik(View v, int position);
	}
}
