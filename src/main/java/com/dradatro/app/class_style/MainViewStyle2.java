/*
 * Builds a home screen with an optional banner pager above a grid of menu entries. The constructor
 * inflates the layout and stores the data, and loadView sets up the banner and grid before handing
 * over to BaseView.loadView. Tapping a cell goes through changeview, which MainViewStyle4 also
 * uses. Fixed menu ids open their own activities, and any other entry switches the sliding
 * activity's fragment by its numeric OrderId, or shows a toast when OrderId is "0".
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.CollectActivity;
import com.dradatro.app.advancedB11945.DemoApplication;
import com.dradatro.app.advancedB11945.MsgActivity;
import com.dradatro.app.advancedB11945.MyCommentActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.SlidingActivity;
import com.dradatro.app.advancedB11945.SlidingActivity_2;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MianViewstlyBean;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyGridView;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.shopping.MyOrdersActivity;
import com.dradatro.shopping.Shopping_Buy_Car;

import java.util.List;

/**
 * 九宫格首页（可带广告图）
 */
public class MainViewStyle2 extends BaseView {

	private Activity activity = null;
	private List<MianViewstlyBean> list_MianViewstlyBean;
	private List<BannerListBean> list_banner;
	private boolean HASAD = false;

	public MainViewStyle2(Activity activity,
			List<MianViewstlyBean> list_MianViewstlyBean, boolean HASAD,
			List<BannerListBean> list_banner) {
		this.activity = activity;
		this.list_banner = list_banner;
		this.HASAD = HASAD;
		this.list_MianViewstlyBean = list_MianViewstlyBean;
		mainView = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.main_view_stly_2_layout, null);
	}

	@Override
	public BaseView loadView(BaseEntity entity) {
		initView();
		return super.loadView(entity);
	}

	private void initView() {
		MyImagViewPager ad_viewpager = (MyImagViewPager) mainView.findViewById(R.id.main_ad_viewpager);
		MyGridView gridview = (MyGridView) mainView.findViewById(R.id.main_gridview);
		if (!HASAD) {
			// Without ads the banner is hidden. With ads but a null banner list, it stays visible
			// with no data set.
			ad_viewpager.setVisibility(View.GONE);
		} else if (list_banner != null) {
			ad_viewpager.setDatas(list_banner);
		}
		gridview.setAdapter(new GridAdapter());
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes the same list the adapter draws from, so it matches the tapped
				// cell.
				changeview(activity, list_MianViewstlyBean.get(position));
			}
		});
	}

	private class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list gives an empty grid, so getItem and getView are never called on it.
			return list_MianViewstlyBean == null ? 0 : list_MianViewstlyBean.size();
		}

		@Override
		public Object getItem(int position) {
			return list_MianViewstlyBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MianViewstlyBean bean = list_MianViewstlyBean.get(position);
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.main_grid_item_layout, null);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.main_item_img_item);
			TextView tv = (TextView) convertView.findViewById(R.id.main_item_tv_item);
			// Image and text are set again on every call, so a recycled cell never keeps the
			// previous entry's content.
			UtilsTool.imageload_loadingpic(activity, img, bean.getImageUrl());
			tv.setText(bean.getName());
			return convertView;
		}
	}

	// 按菜单打开对应页面，否则按OrderId切换模块（MainViewStyle4也用）
	static void changeview(Activity activity, MianViewstlyBean bean) {
		// menuId must not be null, or trim throws. After trimming, ids are compared exactly and
		// case-sensitively, so " Cart " opens the cart but "cart" does not.
		String menuId = bean.getMenuId().trim();
		if ("Favorites".equals(menuId)) {
			activity.startActivity(new Intent(activity, CollectActivity.class));
		} else if ("Comment".equals(menuId)) {
			activity.startActivity(new Intent(activity, MyCommentActivity.class));
		} else if ("Order".equals(menuId)) {
			activity.startActivity(new Intent(activity, MyOrdersActivity.class));
		} else if ("Cart".equals(menuId)) {
			activity.startActivity(new Intent(activity, Shopping_Buy_Car.class));
		} else if ("Msg".equals(menuId)) {
			activity.startActivity(new Intent(activity, MsgActivity.class));
		} else {
			String orderId = bean.getOrderId();
			// "0" means there is no module. Any other value must parse as an int, or parseInt
			// throws; "3" switches to fragment 3.
			if (!orderId.trim().equals("0")) {
				// PackWay "Horizontal", in any case, selects SlidingActivity, and anything else
				// selects SlidingActivity_2. Both are reached through their static getInstance.
				if (DemoApplication.PackWay.trim().equalsIgnoreCase("Horizontal")) {
					SlidingActivity.getInstance().changeFragment(Integer.parseInt(orderId));
				} else {
					SlidingActivity_2.getInstance().changeFragment(Integer.parseInt(orderId));
				}
			} else {
				Toast.makeText(activity, "暂无此模块！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
