/*
 * Shows a swipeable gallery of the member banner images passed in the intent under "picUrl",
 * starting at the page named by the "index" string extra. onCreate restores the shared
 * Info.mLeftAppInfoList and the index from a saved bundle when there is one, and colours the title
 * bar from that app info. It then calls init, which builds the ViewPager and its adapter, and
 * attaches a listener that keeps the page counter current. The counter shows the current page,
 * counted from 1, against the total number of images.
 */
package com.dradatro.app.advancedB11945;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.MemberDeailBannerBean;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;

import java.util.List;

public class MemBerImageDetailActivity extends SwipeBackActivity{
	private LayoutInflater inflater = null;
	private ViewPager viewPager;
	private List<MemberDeailBannerBean> list;
	private TextView tv_firstnum,tv_lastnum;
	private Mypageradapter mypageradapter ;
	private int index = 0;
	private String strIndex="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_details_vipager);
		inflater = getLayoutInflater();
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			strIndex = savedInstanceState.getString("index");
		} else {
			strIndex = getIntent().getStringExtra("index");
		}
		LinearLayout liner_top = (LinearLayout)findViewById(R.id.image_title);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		Button backBtn = (Button)findViewById(R.id.img_left);
		Button right = (Button)findViewById(R.id.img_right);
		tv_firstnum = (TextView)findViewById(R.id.firstnum);
		tv_lastnum = (TextView)findViewById(R.id.lastnum);
		right.setVisibility(View.INVISIBLE);
		backBtn.setBackgroundResource(R.drawable.icon_64_6);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
		// init has to run before the listener is attached, since init is where viewPager is
		// assigned.
		init();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Positions start at 0, so page 0 shows "1" and page 4 of five shows "5".
				tv_firstnum.setText((position + 1)+"");
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These are the same two keys onCreate reads back, so the static app info and the start
		// page survive recreation.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putString("index", strIndex);
	}
	private void init() {
		TextView title = (TextView)findViewById(R.id.conn_tv_title);
		title.setText("图片详情");
		// Without "picUrl" the list stays null, the adapter reports zero pages and the counter is
		// left empty.
		if (getIntent().getSerializableExtra("picUrl") != null) {
			list = (List<MemberDeailBannerBean>) getIntent()
					.getSerializableExtra("picUrl");
			tv_firstnum.setText("1");
			tv_lastnum.setText(list.size()+"");
		}
		if (strIndex != null) {
			// A missing extra leaves index at 0; a non-numeric string makes parseInt throw
			// NumberFormatException.
			index = Integer.parseInt(strIndex);
		}
		viewPager = (ViewPager) findViewById(R.id.pager);
		mypageradapter = new Mypageradapter();
		viewPager.setAdapter(mypageradapter);
		viewPager.setCurrentItem(index);
		// Keeps one page on each side of the current one, so neighbouring images are already
		// loaded before a swipe.
		viewPager.setOffscreenPageLimit(1);
		// the page listener is not attached yet, so show the start page here
		if (list != null) {
			tv_firstnum.setText((viewPager.getCurrentItem() + 1)+"");
		}

	}

	private class Mypageradapter extends PagerAdapter {
		private ImageView imageView;
		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is identified by its own root view, because instantiateItem returns that
			// view as the key.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added, so the container holds only pages the
			// pager still keeps.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each call inflates a new page, and the imageView field is overwritten to hold only
			// the most recently created one.
			View view = inflater.inflate(R.layout.image_details, null);
			imageView = (ImageView) view.findViewById(R.id.sale_img);
			UtilsTool.imageload(MemBerImageDetailActivity.this, imageView,list.get(position).getImage());
			container.addView(view);
			return view;
		}
	}

	
	
}
