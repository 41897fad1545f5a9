/*
 * Shows a scrolling list of content items, with an optional banner pager as a header, colored from
 * the app-wide color settings, and loads further pages from the network. The constructor inflates
 * the layout and applies colors. loadView then runs initView, which attaches the banner header,
 * the adapter, the pull listeners and the item-click navigation. Pulling up calls getNetData,
 * whose callback appends the new items to list_content, the same list object the adapter reads.
 * That callback then advances Page and refreshes the rows.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.MemBerGroupActivity;
import com.dradatro.app.advancedB11945.NewsDetailActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.NewsContentBean;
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

public class ContentStyle2 extends BaseView {
	private ListAdapter adapter;
	private Activity activity = null;
	public static String tag = "ClassStyle1";
	private LinearLayout all_back;
	private LayoutInflater inflater = null;
	private MyProgressDialog myProgressDialog = null;
	private MyImagViewPager mMyImagViewPager_view;
	private String moduleid, classId;
	private int TEXTIMG = 1;
	private int TEXT = 2;
	private XListView listview;
	private int fragmentType = 1;
	/**
	 * Of these type codes, only NewsFragmentType and MemBerFragmentType are compared against
	 * fragmentType, in the item-click handler.
	 */
	private int MemBerFragmentType = 1;
	private int NewsFragmentType = 2;
	private int SupplyFragmentType = 3;
	private int ProductFragmentType = 4;
	private int ImageFragmentType = 5;
	private int MemberListFragmentType = 7;
	private AppColorBean mAppColorBean;
	private int color;
	private int colorline;
	private int modetype = 1;
	private List<NewsContentBean> list_content;
	private List<BannerListBean> list_banner;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public ContentStyle2(String moduleid, Activity activity, String classId,
			int modetype, List<NewsContentBean> list_content,
			List<BannerListBean> list_banner, int fragmentType) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.list_content = list_content;
		this.list_banner = list_banner;
		this.fragmentType = fragmentType;
		mainView = (LinearLayout) inflater.inflate(R.layout.content_layout,
				null);
		all_back = (LinearLayout) mainView.findViewById(R.id.all_back);
		mMyImagViewPager_view = (MyImagViewPager) inflater.inflate(
				R.layout.my_view_pager, null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
		this.moduleid = moduleid;
		this.classId = classId;
		this.modetype = modetype;

		listview = (XListView) mainView.findViewById(R.id.content_listview);

		// The background and divider colors are read once here, while the title and content colors
		// are read in getView. UtilsTool.change2RGB turns each stored value into a color int.
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		color = UtilsTool.change2RGB(mAppColorBean.getMod_bg());
		all_back.setBackgroundColor(color);
		colorline = UtilsTool.change2RGB(mAppColorBean.getMod_line());
		listview.setDivider(new ColorDrawable(colorline));
		listview.setDividerHeight(1);

	}

	/**
	 * initData has an empty body, so both branches only run initView; the entity is still passed
	 * on to super.loadView.
	 */
	public BaseView loadView(BaseEntity entity) {
		if (entity != null) {
			initData(entity);
			initView();
		} else {
			initView();
		}
		return super.loadView(entity);
	}

	/**
	 * 初始化数据
	 * 
	 * @param entity
	 */
	private void initData(BaseEntity entity) {

	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		listview.setPullLoadEnable(true);
		// The banner header is added only when there is at least one banner. This shifts every
		// content row's list position by one, which the click handler corrects for.
		if (list_banner != null && list_banner.size() > 0) {
			listview.addHeaderView(mMyImagViewPager_view);
			mMyImagViewPager_view.setDatas(list_banner);
		}
		adapter = new ListAdapter(list_content);
		listview.setAdapter(adapter);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-down refresh reloads nothing; it only ends the refresh and load-more
				// indicators.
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
				// List positions count header views, so the handler subtracts 2 when the banner
				// header is present and 1 otherwise. For example, with banners, the first content
				// row arrives as position 2 and maps to index 0. Fragment types other than news
				// and member ignore clicks.
				if (fragmentType == NewsFragmentType) {
					Intent intent = new Intent(activity,
							NewsDetailActivity.class);
					if (list_banner != null && list_banner.size() > 0) {
						intent.putExtra("ImgUrl",
								(Serializable) list_content.get(position - 2));
					} else {
						intent.putExtra("ImgUrl",
								(Serializable) list_content.get(position - 1));
					}
					activity.startActivity(intent);
				} else if (fragmentType == MemBerFragmentType) {
					Intent intent = new Intent(activity,
							MemBerGroupActivity.class);
					if (list_banner != null && list_banner.size() > 0) {
						intent.putExtra("memberbean",
								(Serializable) list_content.get(position - 2));
					} else {
						intent.putExtra("memberbean",
								(Serializable) list_content.get(position - 1));
					}
					activity.startActivity(intent);
				}
			}
		});

	}

	private void onStopListView() {
		listview.stopRefresh();
		listview.stopLoadMore();

	}

	/**
	 * Page is the next page to request, so the first load-more asks for page 2. It advances only
	 * after a non-empty reply, so an empty or null reply leaves it unchanged and the next pull
	 * asks for the same page.
	 */
	private int Page = 2;

	class ListAdapter extends BaseAdapter {
		List<NewsContentBean> list;

		public ListAdapter(List<NewsContentBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself rather than the bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NewsContentBean bean = list.get(position);
			Holder hodler;

			if (convertView == null) {
				hodler = new Holder();
				convertView = View.inflate(activity,
						R.layout.news_item_textimg_layout, null);
				hodler.tv_title = (TextView) convertView
						.findViewById(R.id.tv_extitle);
				hodler.rl_contentstyle = (RelativeLayout) convertView
						.findViewById(R.id.rl_contentstyle);
				// The background color is set only when a row view is first inflated; recycled
				// rows keep it.
				hodler.rl_contentstyle.setBackgroundColor(color);
				hodler.tv_content = (TextView) convertView
						.findViewById(R.id.tv_context);
				convertView.setTag(hodler);
			} else {
				hodler = (Holder) convertView.getTag();
			}

			// Title and content colors are converted again on every getView call.
			final int colortitle = UtilsTool.change2RGB(mAppColorBean
					.getMod_title());
			final int colorcontent = UtilsTool.change2RGB(mAppColorBean
					.getMod_content());

			hodler.tv_title.setText(bean.getTitle());
			hodler.tv_title.setTextColor(colortitle);
			hodler.tv_content.setText(bean.getContent());
			hodler.tv_content.setTextColor(colorcontent);

			return convertView;
		}

		class Holder {
			TextView tv_title;
			TextView tv_content;
			RelativeLayout rl_contentstyle;
		}
	}

	private void getNetData() {

		// The page number and a page size of 10 are passed as strings.
		ClassParser parser = new ClassParser(moduleid, classId, "" + Page, "10");
		NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog, activity);
	}

	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// The indicators are stopped before the result is checked, so a null result also ends
			// the loading state.
			onStopListView();
			if (myBaseEntity != null) {
				ClassBeanList mClassBeanList = (ClassBeanList) myBaseEntity;
				List<NewsContentBean> mlist_1 = mClassBeanList.getList();
				if (mlist_1 != null && mlist_1.size() > 0) {
					// The new items are appended to list_content, the list the adapter holds, so
					// notifyDataSetChanged makes them visible without rebuilding the adapter.
					list_content.addAll(mlist_1);
					Page++;
					adapter.notifyDataSetChanged();
				} else {
					// An empty or missing list in the reply only shows a "no more" toast.
					Toast.makeText(activity, "没有更多了！", Toast.LENGTH_SHORT).show();
				}
			}
			// The progress dialog is closed whether or not the result was null.
			myProgressDialog.closeProgressDialog();
		}
	};

}
