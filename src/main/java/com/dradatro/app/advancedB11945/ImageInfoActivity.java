/*
 * Shows the images of one module and class as swipeable full-screen pages, opened at the page
 * index passed in the launching intent. onCreate reads its ids and an item count from the saved
 * state or the intent, styles the title bar from the shared Info.mLeftAppInfoList colours, then
 * calls init. init picks a request size from that count and fires one network request. Its
 * callback copies the returned images into list_bean, which backs Mypageradapter, and then
 * installs the pager. A listener on the pager keeps the "current / total" counter in sync as the
 * user swipes.
 */
package com.dradatro.app.advancedB11945;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.ImageDownListBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ImageListParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.advancedB11945.view.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageInfoActivity extends SwipeBackActivity {
	private LayoutInflater inflater = null;
	private TextView firstNum, lastNum;
	private Mypageradapter mypageradapter;
	private RelativeLayout.LayoutParams params;
	private TextView tv_content, tv_title, tv_number;
	/**
	 * Zero-based index of the page to open first. It is read from the intent even when the
	 * activity is restored from saved state.
	 */
	public int crentposition;
	private String moduleid, classId;
	private MyProgressDialog myProgressDialog = null;
	private AppColorBean mAppColorBean;
	/**
	 * The list from the latest response. list_bean is the copy the adapter actually reads.
	 */
	private List<ImageDownListBean> image_list = null;
	private List<ImageDownListBean> list_bean;
	/**
	 * Item count from the caller (default 10). It only decides how many images init asks for, not
	 * how many pages appear.
	 */
	private int size;
	private TouchImageView imageView;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_details_vipager);
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			moduleid = savedInstanceState.getString("moduleid");
			classId = savedInstanceState.getString("classId");
			size = savedInstanceState.getInt("size", 10);
		} else {
			moduleid = getIntent().getStringExtra("moduleid");
			classId = getIntent().getStringExtra("classId");
			size = getIntent().getIntExtra("size", 10);
		}
		getSwipeBackLayout().setEdgeTrackingEnabled(
				SwipeBackLayout.EDGE_LEFT);
		inflater = getLayoutInflater();
		Button backBtn = (Button) findViewById(R.id.img_left);// 返回
		Button right = (Button) findViewById(R.id.img_right);
		View top = findViewById(R.id.image_title);
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg()));
		right.setVisibility(View.INVISIBLE);
		backBtn.setBackgroundResource(R.drawable.icon_64_6);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
		// Layout params used when each page is added to the pager, so every page fills the pager
		// and is centred in it.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		firstNum = (TextView) findViewById(R.id.firstnum);
		myProgressDialog = new MyProgressDialog(this,
				getString(R.string.loading));
		init();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putString("classId", classId);
		outState.putString("moduleid", moduleid);
		outState.putInt("size", size);
	}

	/**
	 * Builds the request for page "1" and hands it to NetTool, which is given the progress dialog
	 * and reports back through productNetTaskResultInterface.
	 */
	private void init() {
		((TextView) findViewById(R.id.conn_tv_title)).setText("图片详情");
		list_bean = new ArrayList<ImageDownListBean>();
		crentposition = getIntent().getIntExtra("position", 0);
		ImageListParser productClassify = null;
		// Rounds size up to the next multiple of 10, from 10 to 60. For example, size 23 takes the
		// third branch and requests "30". A size of 0 or less, or above 60, falls back to "10".
		if (size <= 10) {
			productClassify = new ImageListParser(moduleid, classId, "1", ""
					+ 10);
		} else if (size > 10 && size <= 20) {
			productClassify = new ImageListParser(moduleid, classId, "1", ""
					+ 20);
		} else if (size > 20 && size <= 30) {
			productClassify = new ImageListParser(moduleid, classId, "1", ""
					+ 30);
		} else if (size > 30 && size <= 40) {
			productClassify = new ImageListParser(moduleid, classId, "1", ""
					+ 40);
		} else if (size > 40 && size <= 50) {
			productClassify = new ImageListParser(moduleid, classId, "1", ""
					+ 50);
		} else if (size > 50 && size <= 60) {
			productClassify = new ImageListParser(moduleid, classId, "1", ""
					+ 60);
		} else {
			productClassify = new ImageListParser(moduleid, classId, "1", ""
					+ 10);
		}

		NetTool.netWork(productNetTaskResultInterface, productClassify,
				myProgressDialog, this);

	}

	/**
	 * Runs when the image request finishes. A null entity skips straight to closing the dialog, so
	 * no adapter is set and the pager stays empty.
	 */
	public NetTaskResultInterface productNetTaskResultInterface = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				ClassBeanList bean = (ClassBeanList) myBaseEntity;
				image_list = bean.getImage_list();
				if (image_list != null) {
					// Appends rather than replaces, so list_bean grows if this callback ever runs
					// again.
					for (int i = 0; i < image_list.size(); i++) {
						list_bean.add(image_list.get(i));
					}
					firstNum.setText("" + (crentposition + 1));
					lastNum = (TextView) findViewById(R.id.lastnum);
					lastNum.setText("" + image_list.size());
					viewPager = (ViewPager) findViewById(R.id.pager);
					mypageradapter = new Mypageradapter();
					viewPager.setAdapter(mypageradapter);
					// Set after the adapter so the requested index exists. An index beyond the
					// list is clamped by ViewPager.
					viewPager.setCurrentItem(crentposition);
					viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
							firstNum.setText("" + (position + 1));			
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
					mypageradapter.notifyDataSetChanged();
				} else {
					// No image list was returned: show a toast, wait briefly, then close this
					// screen.
					Toast.makeText(ImageInfoActivity.this, "没有图片", Toast.LENGTH_SHORT)
							.show();
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					finish();
				}
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	private class Mypageradapter extends PagerAdapter {
		@Override
		public int getCount() {
			return list_bean == null ? 0 : list_bean.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the inflated view itself, as returned by instantiateItem,
			// so identity comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			FrameLayout view = (FrameLayout) inflater.inflate(
					R.layout.image_info_details, null);
			// These activity fields are overwritten on every call, so they always point at the
			// views of the most recently built page.
			imageView = (TouchImageView) view.findViewById(R.id.sale_img);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_content.setText(list_bean.get(position).getContent());
			
			int width, height, wight_1 = 0, height_1 = 0;
			// Integer division happens first. For example, a 1080-pixel-wide screen gives 1080 /
			// 100 * 95 = 950.
			width = Info.widthPixels / 100 * 95;
			double size;
			// If the stored width or height is not a number, a toast is shown and the value stays
			// 0.
			try {
				wight_1 = Integer
						.parseInt(list_bean.get(position).getImgWidth());
				height_1 = Integer.parseInt(list_bean.get(position)
						.getImgHeight());
			} catch (Exception e) {
				Toast.makeText(ImageInfoActivity.this, "图片数据错误!",
						Toast.LENGTH_SHORT).show();
			}
			// The aspect ratio is kept to two decimals. For example, width "800" and height "600"
			// give (600*100)/800 = 75, then 0.75, so height is 950 * 0.75 = 712. A width of 0
			// gives a ratio and height of 0.
			size = wight_1 == 0 ? 0 : ((height_1 * 100) / wight_1) / 100.0;
			height = (int) (width * size);
			FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(width, height);
			mParams.gravity = Gravity.CENTER;
			UtilsTool.imageload(ImageInfoActivity.this, imageView, list_bean
					.get(position).getUrl());
			container.addView(view,params);
			return view;
		}
	}
}
