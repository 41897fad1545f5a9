/*
 * Custom LinearLayout that inflates a pager layout and, once given a list of strings, builds one
 * image page per entry in a ViewPager plus a matching row of indicator dots. Only the list's size
 * is used, and each page's picture is looked up by name among the drawable resources. Paging moves
 * the selected dot and reports the new position to an optional listener. setDatasProduct must be
 * called before any paging, because the adapter, dots and page listener are all set up there.
 */
package com.dradatro.app.advancedB11945.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradatro.app.advancedB11945.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LodingImagViewPager extends LinearLayout {
	private List<ImageView> contains;
	private ViewPager pager;
	private LinearLayout.LayoutParams params;
	private PagerContainer mContainer;
	private LinearLayout gallery_out;
	private Context mContext;
	private List<String> item1;
	private View view;

	public LodingImagViewPager(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public LodingImagViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private ImageItemListener mImageItemListener;

	public void setonImageSlectListener(ImageItemListener listener) {
		mImageItemListener = listener;
	}

	private void init() {
		view = View.inflate(mContext, R.layout.view_pager, null);
		mContainer = (PagerContainer) view.findViewById(R.id.pager_container);
		contains = new ArrayList<ImageView>();
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		addView(view, params);
	}

	public void setOnItemClick(AdapterView.OnItemClickListener Listener) {
	}

	/**
	 * Fills contains with one ImageView per entry for the pages, then rebuilds gallery_out with
	 * one unselected dot per entry. The list must be non-empty, because the first dot is
	 * highlighted afterwards.
	 */
	public void setDatasProduct(List<String> item) {
		this.item1 = item;
		gallery_out = (LinearLayout) view.findViewById(R.id.movie_sing_add_pic);
		for (int i = 0; i < item1.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			contains.add(imageView);
		}
		gallery_out.removeAllViews();
		for (int i = 0; i < item1.size(); i++) {
			ImageView iv = new ImageView(mContext);
			iv.setBackgroundResource(R.drawable.radiobtn_unselected);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 20, 10, 20);
			iv.setLayoutParams(params);
			gallery_out.addView(iv);
		}
		pager = mContainer.getViewPager();
		PagerAdapter adapter = new MyPagerAdapter();
		pager.setAdapter(adapter);
		// A limit equal to the page count keeps every page attached, so in-range pages are not
		// torn down while paging.
		pager.setOffscreenPageLimit(adapter.getCount());
		pager.setPageMargin(150);
		pager.setOffscreenPageLimit(adapter.getCount());
		gallery_out.getChildAt(0).setBackgroundResource(
				R.drawable.radiobtn_selected);
		pager.setClipChildren(false);
		pager.setOnPageChangeListener(new GuidePageChangeListener());

	}

	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages reuse the pre-built views by index rather than creating new ones.
			ImageView img = contains.get(position);
			ViewPager.LayoutParams params = new ViewPager.LayoutParams();
			params.height = 50;
			img.setLayoutParams(params);
			// Only the first two positions get distinct pictures. With five entries, positions 2,
			// 3 and 4 all show img3.
			if (position == 0) {
				getImageByReflect("img1", img);
			} else if (position == 1) {
				getImageByReflect("img2", img);
			} else {
				getImageByReflect("img3", img);
			}
			container.addView(contains.get(position), params);
			return contains.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return item1.size();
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
		}

		@Override
		public void onPageSelected(int position) {
			// Resets every dot, then marks the chosen one, so exactly one dot stays selected. The
			// position indexes gallery_out directly, so the dot and page counts must match.
			for (int i = 0; i < item1.size(); i++) {
				gallery_out.getChildAt(i).setBackgroundResource(
						R.drawable.radiobtn_unselected);
			}
			gallery_out.getChildAt(position).setBackgroundResource(
					R.drawable.radiobtn_selected);
			if (mImageItemListener != null) {
				mImageItemListener.itemclik(position);
			}

		}

	}

	// 利用反射取得相应的图片
	private void getImageByReflect(String image, ImageView img) {
		Field field = null;
		int sourceid = 0;
		try {
			// Resolves the named static int field of the drawable class. getInt ignores its
			// argument for static fields. Any failure, such as an unknown name, is swallowed and
			// the view keeps no background.
			field = Class.forName("com.dradatro.app.advancedB11945.R$drawable")
					.getField(image);
			if (field != null) {
				sourceid = field.getInt(field);
				img.setBackgroundResource(sourceid);
			}
		} catch (Exception e) {
		}
	}

	public interface ImageItemListener {
		void itemclik(int position);
	}
}
