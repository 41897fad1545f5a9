/*
 * Shows site search results in a themed, scrollable list, fetches more pages over the network when
 * the user pulls up, and opens a detail screen chosen by the current menu's id when a row is
 * tapped. The constructor inflates the layout and applies the theme colours, and loadView then
 * builds the adapter and listeners. A load-more goes from getNetData through NetTool to
 * newsNetTaskResultInterface, which appends to the same list_content the adapter reads. The Page
 * counter is shared between the request and the callback.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.GroupbuyingDetailAvtivity;
import com.dradatro.app.advancedB11945.MemBerGroupActivity;
import com.dradatro.app.advancedB11945.NewsDetailActivity;
import com.dradatro.app.advancedB11945.ProductInfoActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MemberListBean;
import com.dradatro.app.advancedB11945.bean.NewsContentBean;
import com.dradatro.app.advancedB11945.bean.ProducListBean;
import com.dradatro.app.advancedB11945.bean.SiteClassBean;
import com.dradatro.app.advancedB11945.bean.SiteClassList;
import com.dradatro.app.advancedB11945.bean.SiteSearchBean;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.SiteClassParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.MainActivityGroupActivity;

import java.util.List;

public class SiteSearchContentStyle1 extends BaseView {
	public static String tag = "ClassStyle1";
	private Activity activity = null;
	private LayoutInflater inflater = null;
	private List<SiteSearchBean> list_content;
	private XListView listview;
	private MyProgressDialog myProgressDialog = null;
	/**
	 * Next page to request; the first load-more asks for page 2, and the counter only advances
	 * when a page returns items.
	 */
	private int Page = 2;// 页数
	private ListAdapter adapter;// 适配器
	private AppColorBean mAppColorBean;
	private int color;// 背景色
	private int colorline;
	/**
	 * Index into listBean whose menu id drives both the load-more request and the click routing.
	 */
	private int curentposition;
	private LinearLayout all_back;
	private List<SiteClassBean> listBean;
	/**
	 * Receives each load-more result; a null entity only stops the pull animations.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			onStopListView();
			if (myBaseEntity != null) {
				SiteClassList list = (SiteClassList) myBaseEntity;
				List<SiteSearchBean> list_content_more = list.getList_search();
				// An empty or missing page is reported as no more items, and Page stays the same
				// so the next pull asks for it again.
				if (list_content_more == null || list_content_more.size() <= 0) {
					Toast.makeText(activity, "没有更多了！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The adapter holds this same list object, so appending here and notifying is
					// enough to show the new rows.
					list_content.addAll(list_content_more);
					Page++;
					adapter.notifyDataSetChanged();
				}
			}
		}
	};

	public SiteSearchContentStyle1(Activity activity,
			List<SiteClassBean> listBean, int curentposition,
			List<SiteSearchBean> list_content) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.list_content = list_content;
		this.listBean = listBean;
		this.curentposition = curentposition;
		mainView = (LinearLayout) inflater
				.inflate(R.layout.content_layout, null);

		all_back = (LinearLayout) mainView.findViewById(R.id.all_back);
		listview = (XListView) mainView.findViewById(R.id.content_listview);

		// Theme colours come from shared static app info, which must be set before this view is
		// built.
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();

		color = change2RGB(mAppColorBean.getMod_bg());
		all_back.setBackgroundColor(color);
		colorline = change2RGB(mAppColorBean.getMod_line());
		// Each divider is one pixel high and uses the theme line colour.
		listview.setDivider(new ColorDrawable(colorline));
		listview.setDividerHeight(1);

	}

	// 颜色转rgb
	private int change2RGB(String bean) {
		// Expects a bracketed triple of integers such as "[255,128,0]", which becomes
		// Color.rgb(255,128,0); spaces or non-numbers throw NumberFormatException, and fewer than
		// three parts throw ArrayIndexOutOfBoundsException.
		String[] str = bean.replace("[", "").replace("]", "").split(",");
		int r = Integer.parseInt(str[0]);
		int g = Integer.parseInt(str[1]);
		int b = Integer.parseInt(str[2]);
		return Color.rgb(r, g, b);
	}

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
		// Pull-to-refresh only stops its animation, while pull-up triggers the paged network load.
		listview.setPullLoadEnable(true);
		adapter = new ListAdapter(list_content);
		listview.setAdapter(adapter);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				onStopListView();
			}

			@Override
			public void onLoadMore() {
				getNetData();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The reported position is one more than the data index, so a tap reported as 3
				// reads list_content.get(2).
				int position = arg2 - 1;
				// The menu id picks the target screen; an id not matched below makes the tap do
				// nothing.
				String menuId = listBean.get(curentposition).getMenuId();
				if ("MD001".equals(menuId)) {
					Intent intent = new Intent(activity,
							NewsDetailActivity.class);
					NewsContentBean bean = new NewsContentBean();
					bean.setUrl(list_content.get(position).getItemId());
					bean.setTitle(list_content.get(position).getTitle());
					bean.setContent(list_content.get(position).getContent());
					bean.setNewsId(list_content.get(position).getId());
					bean.setReplyable(list_content.get(position).getReplyable());
					intent.putExtra("ImgUrl", bean);
					activity.startActivity(intent);
				} else if ("MD002".equals(menuId)) {// 商家名录
					Intent intent = new Intent(activity,
							MemBerGroupActivity.class);
					MemberListBean bean = new MemberListBean();
					bean.setCompanyId(list_content.get(position).getId());
					intent.putExtra("memberbean", bean);
					activity.startActivity(intent);
				} else if ("MD004".equals(menuId)) {// 产品展示
					Intent intent = new Intent(activity,
							ProductInfoActivity.class);
					ProducListBean bean = new ProducListBean();
					bean.setProductId(list_content.get(position).getId());
					intent.putExtra("productDetail", bean);
					activity.startActivity(intent);
				} else if ("MD007".equals(menuId)) {// 产品商城
					// Here and for MD009 the item id is passed through the static Info.goodsid,
					// not as an intent extra, so the target screen reads that shared field.
					Intent intent = new Intent(activity,
							MainActivityGroupActivity.class);
					// 商品ID赋值
					Info.goodsid = list_content.get(position).getId();
					activity.startActivity(intent);

				} else if ("MD009".equals(menuId)) {// 产品团购
					Info.goodsid = list_content.get(position).getId();
					Intent in_groupbuy = new Intent(activity,
							GroupbuyingDetailAvtivity.class);
					activity.startActivity(in_groupbuy);
				}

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

	/**
	 * 加载更多
	 * 
	 */
	private void getNetData() {
		// Requests 10 items per page, with the page number sent as a string.
		SiteClassParser parser = new SiteClassParser(Info.app_id, "10", ""
				+ Page, listBean.get(curentposition).getMenuId());
		NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog,
				activity);
	}

	/**
	 * Renders list_content rows, reusing recycled views through a Holder stored as the view tag.
	 */
	class ListAdapter extends BaseAdapter {
		List<SiteSearchBean> list;

		public ListAdapter(List<SiteSearchBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list shows as empty instead of throwing.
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
			SiteSearchBean bean = list.get(position);
			Holder hodler = null;
			// New rows get the theme background once, and recycled rows keep it; text colours are
			// set on every bind.
			if (convertView == null) {
				hodler = new Holder();
				convertView = View.inflate(activity,
						R.layout.news_item_textimg_layout, null);
				convertView.setBackgroundColor(color);
				hodler.tv_title = (TextView) convertView
						.findViewById(R.id.tv_extitle);
				hodler.tv_content = (TextView) convertView
						.findViewById(R.id.tv_context);
				hodler.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(hodler);
			} else {
				hodler = (Holder) convertView.getTag();
			}

			// The theme strings are parsed on every bind, so a malformed theme value throws on
			// each row.
			int colortitle = change2RGB(mAppColorBean.getMod_title());
			int colorcontent = change2RGB(mAppColorBean.getMod_content());

			hodler.tv_title.setTextColor(colortitle);
			hodler.tv_content.setTextColor(colorcontent);

			hodler.tv_title.setText(bean.getTitle());
			hodler.tv_content.setText(bean.getContent());

			// The image is a quarter-or-less of the screen width: with widthPixels 1080, width_1
			// is (int)(1080/3.5) = 308 and height is (int)(308/1.6) = 192.
			int width = Info.widthPixels;
			int width_1 = (int) (width / 3.5);
			int height = (int) (width_1 / 1.6);

			// An image value of "0" means the row has no picture, so the view is hidden and takes
			// no space.
			if (!"0".equals(bean.getImg())) {
				hodler.img.setVisibility(View.VISIBLE);
				hodler.img.setScaleType(ImageView.ScaleType.FIT_XY);
				// Layout params are set again on every bind, so recycled rows still align the
				// image to the parent's right edge.
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width_1, height);
				lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				hodler.img.setLayoutParams(lp1);
				UtilsTool.imageload(activity, hodler.img, bean.getImg());
			} else {
				hodler.img.setVisibility(View.GONE);
			}

			return convertView;
		}

		class Holder {
			TextView tv_title;
			TextView tv_content;
			ImageView img;
		}

	}
}
