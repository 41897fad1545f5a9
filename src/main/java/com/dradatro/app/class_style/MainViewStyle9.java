/*
 * Shows a tab strip over a pager with one empty container page per label in the bean. The first
 * page is filled at once from the initial bean. Selecting a tab records crentposition and requests
 * that page's data over the network, and the response is rendered into the container at
 * crentposition. The isload flags, kept in step with the containers, stop a filled page from being
 * requested again.
 */
package com.dradatro.app.class_style;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MianViewBean;
import com.dradatro.app.advancedB11945.bean.MianViewstlyBean;
import com.dradatro.app.advancedB11945.define.view.PagerSlidingTabStrip;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.Main_view_Parser;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.advancedB11945.view.ParentViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainViewStyle9 extends BaseView {

	private FragmentActivity activity = null;
	private LayoutInflater inflater = null;
	private MyProgressDialog myProgressDialog = null;
	private MianViewBean bean;
	private String moduleid;
	private String classId;
	private boolean HASAD = false;
	private PagerSlidingTabStrip tab;
	private MyPagerAdapter imgAdapter;
	private List<MianViewstlyBean> list_label;
	private ParentViewPager mPager;
	/**
	 * Index of the page whose container receives the next rendered view, and the page the pager
	 * then moves to; it starts at 0, so the first page gets the initial content.
	 */
	private int crentposition;
	private ArrayList<LinearLayout> contains;
	private LinearLayout.LayoutParams params;
	/**
	 * One flag per container, in the same order; set true once addViewToMainContent has filled
	 * that page.
	 */
	private ArrayList<Boolean> isload;

	public MainViewStyle9(FragmentActivity activity, MianViewBean bean,
			boolean HASAD) {
		super();
		this.activity = activity;
		this.HASAD = HASAD;
		this.bean = bean;
		inflater = activity.getLayoutInflater();
		mainView = (LinearLayout) inflater.inflate(
				R.layout.main_view_stly_9layout, null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));

	}

	@Override
	public BaseView loadView(BaseEntity baseEntity) {
		if (baseEntity != null) {
			initView();

		} else {
			initView();
		}
		return super.loadView(baseEntity);
	}

	private void initView() {

		tab = (PagerSlidingTabStrip) mainView.findViewById(R.id.tabs);
		mPager = (ParentViewPager) mainView.findViewById(R.id.pager);

		contains = new ArrayList<>();
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		isload = new ArrayList<>();
		imgAdapter = new MyPagerAdapter();
		mPager.setAdapter(imgAdapter);
		mPager.setOffscreenPageLimit(imgAdapter.getCount());
		mPager.setPageMargin(15);
		mPager.setClipChildren(false);

		tab.setMyPageChangeListener(new PagerSlidingTabStrip.MyPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				// Stored before the request because the asynchronous result is written into the
				// container at crentposition, not at the position passed here.
				crentposition = position;
				net(position + 1);
			}
		});

		// Converts 4 dp to pixels, e.g. 12 px at a density of 3, and replaces the 15 px margin set
		// above.
		int pagerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F,
				activity.getResources().getDisplayMetrics());
		mPager.setPageMargin(pagerWidth);


		tab.setViewPager(mPager);

		if ((bean.getList_label() != null) && (bean.getList_label().size() > 0)) {
			initContent();
		}
	}

	// Loads the page's content once; i is the 1-based page number.
	private void net(int i) {
		// The 1-based page number is shifted back to index isload, and a page already filled is
		// skipped. The request carries the app id, "Index09" and the page number as a string, and
		// its result arrives in productNetTaskResultInterface.
		if (isload.get(i - 1) != true) {
			Main_view_Parser parser = new Main_view_Parser(
					activity.getString(R.string.app_id), "Index09", i + "");
			NetTool.netWork(productNetTaskResultInterface, parser,
					myProgressDialog, activity);
		}
	}

	private void initContent() {
		// isload and contains are filled in the same loop, so index i in each refers to the same
		// label.
		for (int i = 0; i < bean.getList_label().size(); i++) {
			isload.add(false);
			LinearLayout liner_mContaiter = (LinearLayout) activity
					.getLayoutInflater().inflate(R.layout.conn_liner_comtioner,
							null);
			contains.add(liner_mContaiter);
		}
		imgAdapter.notifyDataSetChanged();
		// The tab strip is bound again after notifyDataSetChanged so it works from the populated
		// adapter.
		tab.setViewPager(mPager);
		MainStyle1 mainStyle1 = new MainStyle1(activity, this.bean);
		mainStyle1.loadView(null);
		addViewToMainContent(mainStyle1);
	}

	private void initContent1() {
		MainStyle1 mainStyle1 = new MainStyle1(activity, this.bean);
		mainStyle1.loadView(null);
		addViewToMainContent(mainStyle1);
	}

	public void addViewToMainContent(BaseView baseView) {
		if (contains.get(crentposition).getChildCount() > 0) {
			contains.get(crentposition).removeAllViews();
		}
		if ((baseView != null) && (baseView.mainView != null)) {
			contains.get(crentposition).addView(baseView.mainView, params);
		}
		// The page is marked loaded even when baseView or its mainView is null.
		isload.set(crentposition, true);
		mPager.setCurrentItem(crentposition);
	}

	/**
	 * The pages are the containers themselves, so isViewFromObject is an identity check and
	 * destroyItem only detaches a container; its content stays in contains and returns when the
	 * page is instantiated again.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {

				return contains.size();

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView((View) contains.get(position), params);

			return contains.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {

				return bean.getList_label() == null ? "" : bean
						.getList_label().get(position).getName();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	public NetTaskResultInterface productNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {

			if (myBaseEntity != null) {
				// The response replaces the stored bean, so later page titles also come from it;
				// initContent1 renders only when its label list is non-empty, and the dialog is
				// closed in every case.
				bean = (MianViewBean) myBaseEntity;
				list_label = bean.getList_label();
				if ((list_label != null) && list_label.size() > 0) {
					initContent1();
				}
			}

			myProgressDialog.closeProgressDialog();
		}
	};
}
