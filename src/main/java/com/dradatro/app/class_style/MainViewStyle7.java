/*
 * Builds a simpler home-screen layout: an optional banner pager, a phone number that dials when
 * tapped, and a grid holding every menu entry. The constructor stores its inputs and inflates the
 * layout. loadView runs initView, which finds the views, sets the listeners and binds the adapter.
 * Grid clicks go to changeview, which maps a menu entry to an activity or to a fragment switch on
 * the sliding host.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.CollectActivity;
import com.dradatro.app.advancedB11945.DemoApplication;
import com.dradatro.app.advancedB11945.MsgActivity;
import com.dradatro.app.advancedB11945.MyCommentActivity;
import com.dradatro.app.advancedB11945.ParentActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.SlidingActivity;
import com.dradatro.app.advancedB11945.SlidingActivity_2;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MianViewstlyBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyGridView;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.MyOrdersActivity;
import com.dradatro.shopping.Shopping_Buy_Car;

import java.util.List;

public class MainViewStyle7 extends BaseView {

	private Activity activity = null;
	
	private LayoutInflater inflater = null;
	private MyProgressDialog myProgressDialog = null;
	private MyGridView gridview;
	private TextView main_tv_phone;
	private List<MianViewstlyBean> list_MianViewstlyBean;
	private List<BannerListBean> list_banner;
	private MyImagViewPager ad_viewpager;
	/**
	 * When false, the banner pager is hidden no matter what list_banner holds.
	 */
	private boolean HASAD = false;
	private String phone = "";

	private String moduleid,classId;

	/**
	 * Always closes the progress dialog; only a non-null result triggers loadView.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				loadView(myBaseEntity);
			}
		}
	};

	/**
	 * Views are not looked up here; they are found in initView, so loadView must run before the
	 * layout is usable.
	 */
	public MainViewStyle7(Activity activity,
			List<MianViewstlyBean> list_MianViewstlyBean, boolean HASAD,
			List<BannerListBean> list_banner, String phone) {
		this.phone = phone;
		this.activity = activity;
		this.list_banner = list_banner;
		this.HASAD = HASAD;
		this.list_MianViewstlyBean = list_MianViewstlyBean;
		this.inflater = activity.getLayoutInflater();
		mainView = (LinearLayout) inflater.inflate(
				R.layout.main_view_stly_7_layout, null);
		myProgressDialog = new MyProgressDialog(activity,activity.getString(R.string.loading));
	}

	@Override
	public BaseView loadView(BaseEntity entity) {
		if (entity != null) {
			initView();
		} else {
			initView();
		}
		return super.loadView(entity);
	}

	private void initView() {
		ad_viewpager = (MyImagViewPager) mainView.findViewById(R.id.main_ad_viewpager);
		main_tv_phone = (TextView) mainView.findViewById(R.id.main_tv_phone);
		
		gridview=(MyGridView)mainView.findViewById(R.id.main_gridview);
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// No offset here: grid position p is menu index p, because the grid shows the
				// whole list.
				changeview(position);
			}

		});
		
		// With ads enabled, banner data is set only when the list is non-null; otherwise the pager
		// stays visible but gets no data.
		if(!HASAD){
			ad_viewpager.setVisibility(View.GONE);
		}else{
			if (list_banner != null){
				ad_viewpager.setDatas(list_banner);
			}
		}
		
		main_tv_phone.setText(phone);
		
		ListAdapter adapter=new ListAdapter();
		gridview.setAdapter(adapter);
		
		// Casts the host to ParentActivity on each tap, so a host of any other type throws
		// ClassCastException when the number is tapped.
		main_tv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ParentActivity)activity).sendTel(phone);
			}
		});
	}

	/**
	 * Inflates the item layout only when no recycled view is passed in, then re-binds the image on
	 * every call.
	 */
	private class ListAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return list_MianViewstlyBean == null?0:list_MianViewstlyBean.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list_MianViewstlyBean.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			MianViewstlyBean bean = list_MianViewstlyBean.get(position);
			if(convertView == null)
			{
				convertView = View.inflate(activity, R.layout.main_view_7_item_layout, null);
			}
			ImageView img_bg = (ImageView) convertView.findViewById(R.id.main_item_img_item_bg);
			// Each cell's image is a square one third of the screen width; for example, 1080 gives
			// 360 by 360.
			int  width = Info.widthPixels;
			img_bg.setScaleType(ImageView.ScaleType.FIT_XY);
			
			img_bg.setLayoutParams(new FrameLayout.LayoutParams(
					width / 3,
					width / 3));
			UtilsTool.imageload_loadingpic(activity, img_bg, bean.getImageUrl());

			return convertView;
		}

	}

	
	/**
	 * Tries the five fixed menuIds in order, comparing trimmed values, and starts the matching
	 * activity. Any other menuId uses orderId: a value other than "0" is parsed to an int for
	 * changeFragment on the host chosen by PackWay.
	 */
	private void changeview(int position) {
		if ("Favorites".equals(list_MianViewstlyBean
				.get(position).getMenuId().trim()))
		{
			Intent intent = new Intent(activity, CollectActivity.class);
				
			activity.startActivity(intent);
		} else if ("Comment".equals(list_MianViewstlyBean
				.get(position).getMenuId().trim()))
		{
			Intent intent = new Intent(activity, MyCommentActivity.class);
				
			activity.startActivity(intent);
		} else if ("Order".equals(list_MianViewstlyBean
				.get(position).getMenuId().trim())) {
			Intent intent = new Intent(activity, MyOrdersActivity.class);
				
			activity.startActivity(intent);
		} else if ("Cart".equals(list_MianViewstlyBean
				.get(position).getMenuId().trim())) {
			Intent intent = new Intent(activity, Shopping_Buy_Car.class);
				
			activity.startActivity(intent);
		} else if ("Msg".equals(list_MianViewstlyBean
				.get(position).getMenuId().trim()))
		{
			Intent intent = new Intent(activity, MsgActivity.class);
				
			activity.startActivity(intent);
		} else {
			String orderId_7 = list_MianViewstlyBean.get(position)
					.getOrderId();

			// Only the exact trimmed value "0" reaches the toast.
			if (!orderId_7.trim().equals("0")) {

				if (DemoApplication.PackWay.trim().equalsIgnoreCase("Horizontal"))
				{
					SlidingActivity.getInstance().changeFragment(Integer
							.parseInt(orderId_7));	
				} else {
					SlidingActivity_2.getInstance().changeFragment(Integer
							.parseInt(orderId_7));	
				}
			} else
				Toast.makeText(activity, "暂无此模块！", Toast.LENGTH_SHORT).show();
		}
	}

}
