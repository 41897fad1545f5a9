/*
 * Builds a product list screen: a pull-to-load list, tinted from the shared color settings, whose
 * rows show title, location, price and an optional thumbnail, with an optional banner pager as a
 * header. The constructor inflates the views and applies colors, and loadView must then run to
 * attach the adapter and listeners. Load-more sends a request for the current page to NetTool, and
 * the callback appends results to list_content, the same list the adapter reads, then advances the
 * page. Tapping a row opens ProductInfoActivity with the tapped product.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.ProductInfoActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.ProducListBean;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ProductListParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：文字+图片
 */
public class ProductContentStyle1 extends BaseView {
	public static String tag = "ClassStyle1";

	private Activity activity = null;
	private LayoutInflater inflater = null;
	private XListView listview;
	private List<ProducListBean> list_content;
	private List<BannerListBean> list_banner;
	private MyProgressDialog myProgressDialog = null;
	private ListAdapter adapter;
	private int TEXTIMG = 1;
	private int TEXT = 2;
	private int modetype = 1;
	/**
	 * Page number sent by the next load-more request; it starts at 2 and rises only when a
	 * response brings at least one product, so an empty reply leaves the next request on the same
	 * page.
	 */
	private int page = 2;
	/**
	 * Handles each load-more reply: it stops the list's refresh and load indicators first whatever
	 * the outcome, ignores a null entity, and always closes the progress dialog at the end.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			onStopListView();
			if (myBaseEntity != null) {
				ClassBeanList bean = (ClassBeanList) myBaseEntity;
				List<ProducListBean> list = bean.getProduct_list();
				if (list != null && list.size() > 0) {
					// Appends to the list instance the adapter was built with, so
					// notifyDataSetChanged shows the new rows; the list is the caller's object and
					// is changed in place.
					list_content.addAll(list);
					page++;
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(activity, "没有更多了！", Toast.LENGTH_SHORT)
							.show();
				}
			}
			myProgressDialog.closeProgressDialog();
		}
	};
	private String moduleid;
	private String classId;
	private LinearLayout all_back;
	private AppColorBean mAppColorBean;
	private int color;

	private MyImagViewPager mMyImagViewPager_view;

	public ProductContentStyle1(String moduleid, Activity activity,
			String classId, int modetype, List<ProducListBean> list_content,
			List<BannerListBean> list_banner) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.list_content = list_content;
		this.list_banner = list_banner;
		// mainView is inherited from BaseView and becomes the view this object supplies.
		mainView = (LinearLayout) inflater.inflate(R.layout.content_layout,
				null);
		mMyImagViewPager_view = (MyImagViewPager) inflater.inflate(
				R.layout.my_view_pager, null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
		this.moduleid = moduleid;
		this.classId = classId;
		this.modetype = modetype;

		all_back = (LinearLayout) mainView.findViewById(R.id.all_back);
		listview = (XListView) mainView.findViewById(R.id.content_listview);
		// The background color is kept in a field because getView reuses it for every row's
		// ll_product.
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		color = UtilsTool.change2RGB(mAppColorBean.getMod_bg());
		all_back.setBackgroundColor(color);

		// 设置listview分割线
		int colorline = UtilsTool.change2RGB(mAppColorBean.getMod_line());
		listview.setDivider(new ColorDrawable(colorline));
		listview.setDividerHeight(1);

	}

	/**
	 * 加载视图
	 */
	@Override
	public BaseView loadView(BaseEntity mBaseEntity) {
		if (mBaseEntity != null) {
			initData(mBaseEntity);
			initView();
		} else {
			initView();
		}
		// Both branches call initView; initData runs first only when an entity is given.
		return super.loadView(mBaseEntity);
	}

	private void initView() {
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		/** 广告名 **/
		if (list_banner != null && list_banner.size() > 0) {
			// The banner header is added before setAdapter, an order older ListView versions
			// require for headers.
			listview.addHeaderView(mMyImagViewPager_view);
			mMyImagViewPager_view.setDatas(list_banner);
		}
		adapter = new ListAdapter(list_content);
		listview.setAdapter(adapter);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh does not reload anything; it only ends the refresh indicator.
				onStopListView();
			}

			@Override
			public void onLoadMore() {
				getNetData();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity, ProductInfoActivity.class);
				// Click positions include headers: the offsets allow one header ahead of the rows,
				// plus the banner when it exists. With a banner, position 2 maps to list_content
				// index 0; without one, position 1 does.
				if (list_banner != null && list_banner.size() > 0) {
					intent.putExtra("productDetail",
							(Serializable) list_content.get(position - 2));
				} else {
					intent.putExtra("productDetail",
							(Serializable) list_content.get(position - 1));
				}
				activity.startActivity(intent);
			}
		});
	}

	private void onStopListView() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	private void initData(BaseEntity mBaseEntity) {

	}

	/**
	 * 获得网络数据
	 */
	private void getNetData() {
		// Requests ten products per page, with the page number and page size both passed as
		// strings.
		ProductListParser mParser = new ProductListParser(moduleid, classId,
				page + "", "10");
		NetTool.netWork(newsNetTaskResultInterface, mParser, myProgressDialog,
				activity);
	}

	/**
	 * content内容创建
	 */
	class ListAdapter extends BaseAdapter {

		List<ProducListBean> list;

		public ListAdapter(List<ProducListBean> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list gives zero rows instead of throwing.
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

			ProducListBean bean = list.get(position);
			Holder hodler;
			// New rows are inflated once, and their child views are cached in a Holder on the view
			// tag; later calls reuse the recycled view and only rebind the data.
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
				hodler.ll_product = (LinearLayout) convertView
						.findViewById(R.id.ll_product);
				hodler.ll_product.setBackgroundColor(color);
				convertView.setTag(hodler);
			} else {
				hodler = (Holder) convertView.getTag();
			}
			// 设置内容标题
			int colortitle = UtilsTool.change2RGB(mAppColorBean.getMod_title());
			hodler.tv_title.setTextColor(colortitle);
			hodler.tv_title.setText(bean.getTitle());
			if (bean.getProvice() != null && bean.getCiity() != null) {

				hodler.tv_content.setText(bean.getProvice() + bean.getCiity());
			}
			// A showPrice of "0" hides the price but keeps its space (INVISIBLE), and "1" shows it
			// with a yuan sign; any other value leaves the visibility the row already had.
			if (!TextUtils.isEmpty(bean.getShowPrice())
					&& bean.getShowPrice().trim().equalsIgnoreCase("0")) {
				hodler.tv_price.setVisibility(View.INVISIBLE);
			} else if (!TextUtils.isEmpty(bean.getShowPrice())
					&& bean.getShowPrice().trim().equalsIgnoreCase("1")) {
				// recycled rows may have hidden the price before
				hodler.tv_price.setVisibility(View.VISIBLE);
				hodler.tv_price.setText("￥" + bean.getPrice());
			}

			// The thumbnail is a quarter of the screen width, at a 1.6 aspect ratio. For example,
			// on a 1080-pixel screen it is 270 wide and 168 high (168.75 truncated).
			int width = Info.widthPixels;
			int width_1 = width / 4;
			int height = (int) (width_1 / 1.6);

			// A titleImage of "0" means no image, and GONE removes its space; a null value does
			// not equal "0", so it takes the image branch.
			if (!"0".equals(bean.getTitleImage())) {
				hodler.img.setVisibility(View.VISIBLE);
				hodler.img.setScaleType(ImageView.ScaleType.FIT_XY);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						width_1, height);
				lp1.leftMargin = 5;
				hodler.img.setLayoutParams(lp1);
				UtilsTool.imageload(activity, hodler.img, bean.getTitleImage());
			} else {
				hodler.img.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Caches a row's child views so getView skips findViewById on recycled rows.
		 */
		class Holder {
			TextView tv_title;
			TextView tv_content;
			TextView tv_price;
			ImageView img;
			LinearLayout ll_product;
		}
	}
}
