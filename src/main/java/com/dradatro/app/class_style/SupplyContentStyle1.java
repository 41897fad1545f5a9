/*
 * Shows a scrolling product list for one module and class, with an optional banner pager at the
 * top, and opens a product detail screen when a row is tapped. The constructor inflates the layout
 * and applies the configured module background colour. loadView then attaches the banner header,
 * adapter and listeners through initView. A network callback can feed a fetched entity into
 * loadView and closes the shared progress dialog afterwards. The pull-to-refresh and load-more
 * gestures only stop their indicators.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.ProductInfoActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ProducListBean;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ClassParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.io.Serializable;
import java.util.List;

public class SupplyContentStyle1 extends BaseView {
	public static String tag = "ClassStyle1";
	private Activity activity = null;
	private LayoutInflater inflater = null;
	private List<ProducListBean> list_content;
	private List<BannerListBean> list_banner;
	private XListView listview;
	private MyProgressDialog myProgressDialog = null;
	private AppColorBean mAppColorBean;
	/**
	 * Holds the packed colour converted by UtilsTool.change2RGB from the colour bean's module
	 * background value.
	 */
	private int color;// 背景色
	private LinearLayout all_back;
	private MyImagViewPager mMyImagViewPager_view;
	private String moduleid;
	private String classId;
	private int TEXTIMG = 1;
	private int TEXT = 2;
	/**
	 * Records the display mode passed to the constructor; the adapter below always inflates the
	 * text-and-image row layout whatever this holds.
	 */
	private int modetype = TEXTIMG;
	/**
	 * Receives the result of the request started in getNetData. It renders only a non-null entity,
	 * but closes the dialog in every case so a failed request does not leave it showing.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				loadView(myBaseEntity);
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	public SupplyContentStyle1(String moduleid, Activity activity,
			String classId, int modetype, List<ProducListBean> list_content,
			List<BannerListBean> list_banner) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.list_content = list_content;
		this.list_banner = list_banner;
		mainView = (LinearLayout) inflater
				.inflate(R.layout.content_layout, null);

		all_back = (LinearLayout) mainView.findViewById(R.id.all_back);
		// Reads the shared colour settings in Info, so these must be loaded before this view is
		// built.
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		color = UtilsTool.change2RGB(mAppColorBean.getMod_bg());
		all_back.setBackgroundColor(color);
		// The pager is inflated without a parent and is not attached to the list until initView
		// finds banners.
		mMyImagViewPager_view = (MyImagViewPager) inflater.inflate(
				R.layout.my_view_pager, null);

		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
		this.moduleid = moduleid;
		this.classId = classId;
		this.modetype = modetype;
		listview = (XListView) mainView.findViewById(R.id.content_listview);

	}

	/**
	 * Both branches end in initView, so the list is built whether or not an entity arrives;
	 * initData currently does nothing with it.
	 */
	@Override
	public BaseView loadView(BaseEntity entity) {
		if (entity != null) {
			initData(entity);
			initView();
		} else {
			initView();
		}

		return super.loadView(entity);
	}

	private void initView() {
		listview.setPullLoadEnable(true);
		// 如果有banner则优先加入banner
		if (list_banner != null && list_banner.size() > 0) {
			// The header is added before setAdapter so it is part of the list from the start and
			// shifts every product row down by one position.
			listview.addHeaderView(mMyImagViewPager_view);
			mMyImagViewPager_view.setDatas(list_banner);
		}
		ListAdapter adapter = new ListAdapter(list_content);
		listview.setAdapter(adapter);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// No data is reloaded here, so both gestures just end their animations at once.
				onStopListView();
			}

			@Override
			public void onLoadMore() {
				onStopListView();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity, ProductInfoActivity.class);
				// Positions include the rows ahead of the first product: one without a banner and
				// two with it. With a banner, tapping position 2 opens list_content index 0.
				if (list_banner != null && list_banner.size() > 0) {
					intent.putExtra("productDetail",
							list_content.get(position - 2));
				} else {
					intent.putExtra("productDetail",
							list_content.get(position - 1));
				}

				activity.startActivity(intent);

			}

		});
	}

	/**
	 * 取消刷新和加载
	 */
	private void onStopListView() {

		listview.stopRefresh();
		listview.stopLoadMore();
	}

	private void initData(BaseEntity entity) {

	}

	private void getNetData() {
		// Asks for page "1" with "10" items, passed as strings to the parser.
		ClassParser parser = new ClassParser(moduleid, classId, "1", "10");
		NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog,
				activity);
	}

	class ListAdapter extends BaseAdapter {
		List<ProducListBean> list;

		public ListAdapter(List<ProducListBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the bean; the click handler reads list_content
			// directly instead of using this.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProducListBean bean = list.get(position);
			Holder hodler = null;
			// A recycled row reuses the Holder stored in its tag, so the view lookups happen only
			// once per row.
			if (convertView == null) {
				hodler = new Holder();

				convertView = View.inflate(activity,
						R.layout.product_item_textimg_layout, null);

				hodler.tv_title = (TextView) convertView
						.findViewById(R.id.tv_extitle);
				hodler.tv_content = (TextView) convertView
						.findViewById(R.id.tv_context);
				hodler.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				hodler.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(hodler);
			} else {
				hodler = (Holder) convertView.getTag();
			}

			hodler.tv_title.setText(bean.getTitle());
			// Prefixes the price with the yuan sign exactly as the bean supplies it.
			hodler.tv_price.setText("￥" + bean.getPrice());

			int width = Info.widthPixels;
			// The image is 1/3.5 of the screen width at a 1.6 width-to-height ratio; on a
			// 1080-pixel screen that is 308 by 192 after truncation.
			int width_1 = (int) (width / 3.5);
			int height = (int) (width_1 / 1.6);

			// A title image of "0" means there is no picture, so the image view is removed from
			// the layout instead of loaded.
			if (!"0".equals(bean.getTitleImage())) {
				hodler.img.setVisibility(View.VISIBLE);
				hodler.img.setScaleType(ImageView.ScaleType.FIT_XY);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width_1, height);
				hodler.img.setLayoutParams(lp1);
				UtilsTool.imageload(activity, hodler.img, bean.getTitleImage());
			} else {
				hodler.img.setVisibility(View.GONE);
			}

			return convertView;
		}

		class Holder {
			TextView tv_title;
			TextView tv_content;
			TextView tv_price;
			ImageView img;
		}

	}
}
