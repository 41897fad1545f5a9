/*
 * Builds a product list with an optional banner pager header, shown in a pull-to-load list and
 * opening a product detail screen on tap. The constructor inflates the layout, colors it from
 * shared app color info and registers this class as the list's refresh and load-more listener.
 * loadView must run before any load-more response arrives, because initView creates the adapter
 * that the response callback notifies. Each onLoadMore sends a paged request through NetTool; the
 * callback appends the results to list_content, which the inner adapter reads directly, then
 * advances the page counter.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.dradatro.app.advancedB11945.libs.PLA_AdapterView;
import com.dradatro.app.advancedB11945.libs.PbXListView;
import com.dradatro.app.advancedB11945.libs.ScaleImageView;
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
 * 描述：左右排列
 */
public class ProductContentStyle3 extends BaseView implements
		PbXListView.IXListViewListener {
	public static String tag = "ClassStyle1";

	private Activity activity = null;
	private LayoutInflater inflater = null;
	private List<ProducListBean> list_content;
	private List<BannerListBean> list_banner;
	private MyProgressDialog myProgressDialog = null;
	private int TEXTIMG = 1;
	private int TEXT = 2;
	private int PARENT = 1;
	private int SON = 2;
	private int type = PARENT;
	private int modetype = 1;
	private PbXListView listview_mAdapterView = null;
	private StaggeredAdapter mAdapter = null;
	/**
	 * The first load-more request asks for page 2, and the counter only advances when a response
	 * has items, so an empty or null response makes the next load-more ask for the same page
	 * again.
	 */
	private int page = 2;
	private AppColorBean mAppColorBean;
	/**
	 * Stops the load-more indicator before anything else so it ends on every outcome; the entity
	 * is cast to ClassBeanList, so the parser's result must be of that type.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			listview_mAdapterView.stopLoadMore();
			if (myBaseEntity != null) {
				ClassBeanList bean = (ClassBeanList) myBaseEntity;
				List<ProducListBean> list = bean.getProduct_list();
				if (list != null && list.size() > 0) {
					list_content.addAll(list);
					page++;
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(activity, "没有更多了！", Toast.LENGTH_SHORT)
							.show();
				}
			}
			// Closing the dialog here covers the null, empty and success paths alike.
			myProgressDialog.closeProgressDialog();
		}
	};
	private String moduleid;
	private String classId;
	private MyImagViewPager mMyImagViewPager_view;

	/**
	 * list_content is stored by reference, so items appended later also appear in the caller's
	 * list.
	 */
	public ProductContentStyle3(String moduleid, Activity activity,
			String classId, int modetype, List<ProducListBean> list_content,
			List<BannerListBean> list_banner) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.modetype = modetype;
		this.list_content = list_content;
		this.list_banner = list_banner;
		mainView = (LinearLayout) inflater.inflate(
				R.layout.act_pull_to_refresh_sample, null);
		LinearLayout pull_all = (LinearLayout) mainView
				.findViewById(R.id.pull_all);
		// The background color is the mod_bg value of the shared left app color info, converted by
		// UtilsTool.change2RGB.
		mAppColorBean = Info.mLeftAppInfoList
				.getColorBean();
		int color = UtilsTool
				.change2RGB(mAppColorBean
						.getMod_bg());
		pull_all.setBackgroundColor(color);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
		this.moduleid = moduleid;
		this.classId = classId;
		// The pager is inflated up front but only attached as a header in initView when banners
		// exist.
		mMyImagViewPager_view = (MyImagViewPager) inflater.inflate(
				R.layout.my_view_pager, null);
		listview_mAdapterView = (PbXListView) mainView.findViewById(R.id.list);
		// Enabling pull-load is what makes the list call onLoadMore below.
		listview_mAdapterView.setPullLoadEnable(true);
		listview_mAdapterView.setXListViewListener(this);
	}

	/**
	 * 加载视图
	 */
	@Override
	public BaseView loadView(BaseEntity mBaseEntity) {
		// initData is empty, so both branches end up just building the view.
		if (mBaseEntity != null) {
			initData(mBaseEntity);
			initView();
		} else {
			initView();
		}
		return super.loadView(mBaseEntity);
	}

	/**
	 * Each call adds the banner header again and replaces the adapter.
	 */
	private void initView() {
		/** 广告名 **/
		if (list_banner != null && list_banner.size() > 0) {
			listview_mAdapterView.addHeaderView(mMyImagViewPager_view);
			mMyImagViewPager_view.setDatas(list_banner);
		}
		mAdapter = new StaggeredAdapter(activity, listview_mAdapterView);
		listview_mAdapterView.setAdapter(mAdapter);
		listview_mAdapterView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity, ProductInfoActivity.class);
				// Click positions are offset by the rows placed before the products: with a banner
				// header the first product arrives as position 2, otherwise as 1, and both map to
				// index 0.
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

	private void initData(BaseEntity mBaseEntity) {

	}

	/**
	 * 获得网络数据
	 */
	private void getNetData() {
		// The page number is sent as a string with a fixed page size of 10.
		ProductListParser mParser = new ProductListParser(moduleid, classId,
				page + "", "10");
		NetTool.netWork(newsNetTaskResultInterface, mParser, myProgressDialog,
				activity);
	}

	/**
	 * Inserting each item at index 0 reverses the batch: datas [A, B] leaves the list as [B, A,
	 * …]; the adapter is not notified here.
	 */
	public void addItemTop(List<ProducListBean> datas) {
		for (ProducListBean info : datas) {
			list_content.add(0, info);
		}
	}

	@Override
	public void onRefresh() {
		// Refresh only hides the indicator; no data is reloaded.
		listview_mAdapterView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		getNetData();
	}

	/**
	 * Reads the outer list_content, so any change shows up once notifyDataSetChanged is called.
	 */
	public class StaggeredAdapter extends BaseAdapter {
		private Context mContext;

		public StaggeredAdapter(Context context, PbXListView xListView) {
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProducListBean duitangInfo = list_content.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.infos_list, null);
				ViewHolder holder = new ViewHolder();
				holder.imageView = (ScaleImageView) convertView
						.findViewById(R.id.news_pic);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.news_title);
				holder.price = (TextView) convertView
						.findViewById(R.id.news_price);
				convertView.setTag(holder);
			}
			// Recycled rows already carry their ViewHolder in the tag, so the lookups run only
			// once per inflated row.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Reset to visible on every bind, because a recycled row may have been hidden for an
			// earlier item.
			holder.price.setVisibility(View.VISIBLE);
			// Width and height are stored as strings and parsed with Integer.parseInt, which
			// throws NumberFormatException on non-numeric text.
			holder.imageView.setImageWidth(Integer.parseInt(duitangInfo
					.getImgWidth()));
			holder.imageView.setImageHeight(Integer.parseInt(duitangInfo
					.getImgHeight()));
			holder.contentView.setText(duitangInfo.getTitle());
			UtilsTool.imageload(mContext, holder.imageView, duitangInfo.getTitleImage());
			// A showPrice of "0" hides the price while keeping its space; "1" shows the price
			// prefixed with ￥.
			if (!TextUtils.isEmpty(duitangInfo.getShowPrice())
					&& duitangInfo.getShowPrice().trim().equalsIgnoreCase("0")) {
				holder.price.setVisibility(View.INVISIBLE);
			} else if (!TextUtils.isEmpty(duitangInfo.getShowPrice())
					&& duitangInfo.getShowPrice().trim().equalsIgnoreCase("1")) {
				holder.price.setText("￥" + duitangInfo.getPrice());
			}

			return convertView;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows instead of failing.
			return list_content == null ? 0 : list_content.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position index, not the bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Appends without notifying, so the caller must call notifyDataSetChanged afterwards.
		 */
		public void addItemLast(List<ProducListBean> datas) {
			list_content.addAll(datas);
		}

		class ViewHolder {
			ScaleImageView imageView;
			TextView contentView;
			TextView price;
		}
	}
}
