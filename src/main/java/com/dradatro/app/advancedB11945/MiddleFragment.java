/*
 * Inflates the main content layout, publishes several of its views through static fields so other
 * classes can reach them, and wires the header's left and right buttons to open the drawers that
 * SlidingActivity holds statically. Info.mLeftAppInfoList is written into the saved-state bundle
 * in onSaveInstanceState and read back in onCreate, so the shared bean is restored when the
 * fragment is recreated. The bitmap loader's memory cache from UtilsTool is cleared in onPause and
 * onDestroy, using the activity captured in onAttach.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.define.view.PagerSlidingTabStrip;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.ParentViewPager;

import java.util.ArrayList;
import java.util.List;

public class MiddleFragment extends Fragment {

	protected Button img_left;

	protected Button img_right;

	/**
	 * Static, so one list is shared by every instance; setList_fragment replaces it for all of
	 * them.
	 */
	public static List<Fragment> list_fragment = new ArrayList<Fragment>();

	public FragmentActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {// 如果被上级activity杀死掉了 就重新赋值
			// The key "MainBean" must match the one written in onSaveInstanceState, or the bean is
			// not restored.
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not a FragmentActivity; this stored reference
		// is what onPause and onDestroy pass to UtilsTool.
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList); // 避免记忆机制导致bean对象为空 用serializable序列化后 可以保存;
	}

	/**
	 * These static view fields point at the views from the most recent onCreateView call and are
	 * overwritten each time a view is created.
	 */
	public static PagerSlidingTabStrip tabs;

	public static TextView tv_title;

	public static LinearLayout pb;

	public static RelativeLayout rela;

	public ParentViewPager mPager;

	public LinearLayout liner_contains;

	public static LinearLayout liner;

	public static LinearLayout liner_main;

	public View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		root = inflater.inflate(R.layout.activity_main, container, false);

		img_left = (Button) root.findViewById(R.id.img_left);

		img_right = (Button) root.findViewById(R.id.img_right);

		tv_title = (TextView) root.findViewById(R.id.conn_tv_title);

		pb = (LinearLayout) root.findViewById(R.id.progress);

		rela = (RelativeLayout) root.findViewById(R.id.rela);

		mPager = (ParentViewPager) root.findViewById(R.id.pager);

		liner_contains = (LinearLayout) root.findViewById(R.id.liner_contail_2);

		liner = (LinearLayout) root.findViewById(R.id.liner);

		liner_main = (LinearLayout) root.findViewById(R.id.liner_main);

		tabs = (PagerSlidingTabStrip) root.findViewById(R.id.tabs);

		// 如果是 布局版式是竖版 修改左右按钮不可见
		if (DemoApplication.PackWay.equalsIgnoreCase("Vertical")) {

			img_left.setVisibility(View.INVISIBLE);

			img_right.setVisibility(View.INVISIBLE);
		}

		// Must run after the findViewById calls so the buttons are non-null; the listeners are
		// attached even when the vertical layout has hidden the buttons.
		inintHeader(img_left, img_right, tv_title);

		return root;
	}

	protected void inintHeader(Button img_left, Button img_right, TextView tv_title) {

		img_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The drawer layout and frames are static fields of SlidingActivity and must
				// already be assigned when a button is clicked.
				SlidingActivity.mDrawerLayout.openDrawer(SlidingActivity.fl_left_frame);
			}
		});

		img_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SlidingActivity.mDrawerLayout.openDrawer(SlidingActivity.fl_right_frame);
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public List<Fragment> getList_fragment() {
		return list_fragment;
	}

	public void setList_fragment(List<Fragment> list_fragment) {
		// Assigns the static field, so every instance's getter returns the new list.
		MiddleFragment.list_fragment = list_fragment;
	}

	// 清理缓存
	@Override
	public void onPause() {
		super.onPause();

		UtilsTool.getInstance_FinalBitmap(activity).clearMemoryCache();
	}

	@Override
	public void onDestroy() {
		UtilsTool.getInstance_FinalBitmap(activity).clearMemoryCache();
		super.onDestroy();
	}
}
