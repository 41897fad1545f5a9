/*
 * Shows the main menu as a list of full-width images, optionally headed by a banner pager, and
 * opens a screen when an image is tapped. Taps are matched by the entry's trimmed menuId against
 * five fixed ids, each opening its own activity; any other entry switches the sliding activity's
 * fragment to its orderId, picking the horizontal or the other layout by DemoApplication.PackWay.
 * loadView builds the list each time it is called.
 */
package com.dradatro.app.class_style;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.CollectActivity;
import com.dradatro.app.advancedB11945.DemoApplication;
import com.dradatro.app.advancedB11945.MsgActivity;
import com.dradatro.app.advancedB11945.MyCommentActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.SlidingActivity;
import com.dradatro.app.advancedB11945.SlidingActivity_2;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MianViewBean;
import com.dradatro.app.advancedB11945.bean.MianViewstlyBean;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.MyOrdersActivity;
import com.dradatro.shopping.Shopping_Buy_Car;

import java.util.List;

public class MainStyle1 extends BaseView {
	private MyProgressDialog myProgressDialog = null;
	private FragmentActivity activity;
	private LayoutInflater inflater;
	private ListView listView;
	private ListAdapter adapter;
	private MianViewBean bean;

	public MainStyle1(FragmentActivity activity, MianViewBean bean) {
		this.activity = activity;
		this.bean = bean;
		inflater = activity.getLayoutInflater();
		mainView = inflater.inflate(R.layout.style1, null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
	}

	/**
	 * @注释: 设置数据
	 */
	@Override
	public BaseView loadView(BaseEntity entity) {
		// Both branches call initView, so the entity does not change what is built.
		if (entity != null) {
			initView();
		} else {
			initView();
		}
		return super.loadView(entity);
	}

	/**
	 * @注释: 初始化view
	 */
	private void initView() {
		listView = (ListView) mainView.findViewById(R.id.listview);
		listView.setDivider(null);
		adapter = new ListAdapter(bean.getList_img());
		// The banner pager is added as header only when banners exist, which shifts item positions
		// by one.
		if (bean.getList_banner() != null && bean.getList_banner().size() > 0) {
			MyImagViewPager viewpager = new MyImagViewPager(activity);
			listView.addHeaderView(viewpager);
			viewpager.setDatas(bean.getList_banner());
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (bean.getList_banner() != null
						&& bean.getList_banner().size() > 0) {
					// Position 0 is the banner header, so it is ignored and later positions map to
					// position minus 1.
					if (position > 0) {
						changeview(bean.getList_img(), position - 1);
					}
				} else {
					changeview(bean.getList_img(), position);
				}

			}
		});
	}

	/**
	 * @注释: 点击页面跳转
	 */
	private void changeview(List<MianViewstlyBean> list, int position) {
		// Each id is compared after trimming and is case-sensitive; getMenuId must be non-null.
		if ("Favorites".equals(list.get(position).getMenuId().trim())) {
			Intent intent = new Intent(activity, CollectActivity.class);
			activity.startActivity(intent);
		} else if ("Comment".equals(list.get(position).getMenuId().trim())) {
			Intent intent = new Intent(activity, MyCommentActivity.class);
			activity.startActivity(intent);
		} else if ("Order".equals(list.get(position).getMenuId().trim())) {
			Intent intent = new Intent(activity, MyOrdersActivity.class);
			activity.startActivity(intent);
		} else if ("Cart".equals(list.get(position).getMenuId().trim())) {
			Intent intent = new Intent(activity, Shopping_Buy_Car.class);
			activity.startActivity(intent);
		} else if ("Msg".equals(list.get(position).getMenuId().trim())) {
			Intent intent = new Intent(activity, MsgActivity.class);
			activity.startActivity(intent);
		} else {
			String orderId = list.get(position).getOrderId();
			// An orderId of "0" means no module and shows a toast instead; any other value must
			// parse as an integer.
			if (!orderId.trim().equals("0")) { // 为0不响应
				// Case-insensitive "Horizontal" chooses SlidingActivity; every other value chooses
				// SlidingActivity_2.
				if (DemoApplication.PackWay.trim().equalsIgnoreCase(
						"Horizontal")) {
					SlidingActivity.getInstance().changeFragment(
							Integer.parseInt(orderId));
				} else {
					SlidingActivity_2.getInstance().changeFragment(
							Integer.parseInt(orderId));
				}
			} else {
				Toast.makeText(activity, "暂无此模块！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class ListAdapter extends BaseAdapter {
		List<MianViewstlyBean> list;

		public ListAdapter(List<MianViewstlyBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list gives an empty menu rather than an exception.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh ImageView is built for every row and convertView is never reused.
			ImageView img = new ImageView(activity);
			// Width is 99% of the screen and height keeps a 440:200 ratio with integer division;
			// for 1080 pixels, width is 1069 and height is 1069*200/440 = 485.
			int width = (int) (Info.widthPixels * 0.99);
			int height = (width * 200 / 440);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setLayoutParams(new AbsListView.LayoutParams(width, height));
			// Reads from bean.getList_img(), the same list the adapter was built with.
			UtilsTool.imageload_loadingpic(activity, img,
					bean.getList_img().get(position).getImageUrl());
			return img;
		}
	}

}
