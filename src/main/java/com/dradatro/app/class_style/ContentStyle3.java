/*
 * Shows news items as a staggered image list inside a pull-to-load list, with an optional banner
 * pager as its header. The constructor inflates and colours the layout, and loadView then adds the
 * header and the adapter. Each load-more gesture calls getNetData, and its reply goes to
 * newsNetTaskResultInterface, which appends to list_content, the list StaggeredAdapter reads from.
 * Page advances only when a reply brings items, and pull-to-refresh reloads nothing.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.ImageInfoActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.NewsContentBean;
import com.dradatro.app.advancedB11945.libs.PLA_AdapterView;
import com.dradatro.app.advancedB11945.libs.PbXListView;
import com.dradatro.app.advancedB11945.libs.ScaleImageView;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ClassParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 瀑布流列表样式
 * 
 */
public class ContentStyle3 extends BaseView implements PbXListView.IXListViewListener {
	public static String tag = "ClassStyle1";

	private Activity activity = null;
	private LayoutInflater inflater = null;
	private MyProgressDialog myProgressDialog = null;
	private MyImagViewPager mMyImagViewPager_view;

	/**
	 * Fragment type codes compared against fragmentType; only ImageFragmentType (5) changes
	 * behaviour, by letting item clicks open the image viewer.
	 */
	private int MemBerFragmentType = 1;
	private int NewsFragmentType = 2;
	private int SupplyFragmentType = 3;
	private int ProductFragmentType = 4;
	private int ImageFragmentType = 5;
	private int fragmentType = MemBerFragmentType;

	private int PARENT = 1;
	private int SON = 2;

	private String moduleid, classId;
	private PbXListView listview_mAdapterView = null;
	private StaggeredAdapter mAdapter = null;
	/**
	 * Next page to request. It starts at 2 because the first page comes in through the
	 * constructor's list_content. It rises by one only after a non-empty reply, so after an empty
	 * reply the next load-more asks for the same page again.
	 */
	private int Page = 2;
	/**
	 * Kept by reference, so items appended here also appear in the caller's list.
	 */
	private List<NewsContentBean> list_content;// 加载列表中的数据
	private List<BannerListBean> list_banner;// 加载banner中的图片数据
	private AppColorBean mAppColorBean;

	/**
	 * 新闻列表的接口
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// The load-more indicator is stopped before the reply is checked, so it also ends when
			// the reply is null.
			listview_mAdapterView.stopLoadMore();
			if (myBaseEntity != null) {
				ClassBeanList bean = (ClassBeanList) myBaseEntity;
				List<NewsContentBean> list = bean.getList();
				if (list != null && list.size() > 0) {
					list_content.addAll(list);
					Page += 1;
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(activity, "没有更多了！", Toast.LENGTH_SHORT).show();
				}
			}
			// Reached on every path, including a null reply, so the dialog never stays open.
			myProgressDialog.closeProgressDialog();
		}
	};;

	public ContentStyle3(String moduleid, Activity activity, String classId, int modetype,
			List<NewsContentBean> list_content,List<BannerListBean> list_banner,
			int fragmentType) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.list_content=list_content;
		this.fragmentType = fragmentType;
		this.list_banner=list_banner;
		mainView = (LinearLayout) inflater.inflate(
				R.layout.act_pull_to_refresh_sample, null);
		LinearLayout pull_all = (LinearLayout) mainView
				.findViewById(R.id.pull_all);
		// Reads the shared colour settings, so Info.mLeftAppInfoList must already hold a colour
		// bean when this view is built; the mod_bg string becomes the int colour of the root
		// background.
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		int color = UtilsTool.change2RGB(mAppColorBean.getMod_bg());
		pull_all.setBackgroundColor(color);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));

		this.moduleid = moduleid;
		this.classId = classId;
		// Inflated now, but attached as a list header in initView only when banners exist.
		mMyImagViewPager_view = (MyImagViewPager) inflater.inflate(
				R.layout.my_view_pager, null);
		listview_mAdapterView = (PbXListView) mainView.findViewById(R.id.list);
		listview_mAdapterView.setPullLoadEnable(true);
		listview_mAdapterView.setXListViewListener(this);
	}
	@Override
	public BaseView loadView(BaseEntity entity) {
		if(entity!=null){
			initData(entity);
			initView();
		}else{
			initView();
		}
		return super.loadView(entity);
	}

	private void initView() {
		// The banner header is added before setAdapter, and while it is present every item
		// position shifts by one, which onItemClick accounts for.
		if(list_banner!=null&&list_banner.size()>0){
		listview_mAdapterView.addHeaderView(mMyImagViewPager_view);
		mMyImagViewPager_view.setDatas(list_banner);
		}
		mAdapter = new StaggeredAdapter(activity, listview_mAdapterView);
		listview_mAdapterView.setAdapter(mAdapter);
		listview_mAdapterView
				.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(PLA_AdapterView<?> parent,
							View view, int position, long id) {
						// Clicks do nothing unless fragmentType is ImageFragmentType. The whole
						// content list goes to ImageInfoActivity as an array, together with the
						// index of the tapped item.
						if (fragmentType == ImageFragmentType) {
							Intent intent = new Intent(activity,
									ImageInfoActivity.class);
							intent.putExtra("imagelist", (Serializable) list_content
									.toArray());
							// Click positions count header rows, so one more is subtracted when
							// the banner header is present: with a banner, tapping position 2
							// sends index 0; without one, position 1 sends index 0.
							if(list_banner != null&&list_banner.size() > 0){
								intent.putExtra("position",position - 2);
							}else{
							intent.putExtra("position", position - 1);
							}
							activity.startActivity(intent);
						}
					}
				});
	}

	private void initData(BaseEntity entity) {
	}

	private void getNetData() {
		// Asks for page Page with a page size of 10 for this module and class; the reply is
		// handled by newsNetTaskResultInterface.
		ClassParser parser = new ClassParser(moduleid, classId, Page
				+ "", "10");
		NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog,
				activity);
	}

	/**
	 * 列表中添加条目
	 * 
	 * */
	public void addItemTop(List<NewsContentBean> datas) {
		// Each item is inserted at index 0, so the batch ends up reversed at the top: adding [a,
		// b, c] gives c, b, a, followed by the old items.
		for (NewsContentBean info : datas) {
			list_content.add(0, info);
		}
	}

	public class StaggeredAdapter extends BaseAdapter {
		private Context mContext;

		class ViewHolder {
			ScaleImageView imageView;
			TextView contentView;
			TextView timeView;
		}

		public StaggeredAdapter(Context context, PbXListView xListView) {
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reads the outer list_content directly, the same list getCount measures, so positions
			// and items stay in step.
			NewsContentBean duitangInfo = list_content.get(position);

			if (convertView == null) {
				LayoutInflater layoutInflator = LayoutInflater.from(parent
						.getContext());
				convertView = layoutInflator.inflate(R.layout.infos_list, null);

				// The holder is built only when a row is inflated and is stored as the view's tag,
				// so recycled rows reuse their looked-up children.
				ViewHolder holder = new ViewHolder();
				holder.imageView = (ScaleImageView) convertView
						.findViewById(R.id.news_pic);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.news_title);

				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Image width and height arrive as strings and are parsed for each bind; a value that
			// is not an integer throws NumberFormatException.
			holder.imageView.setImageWidth(Integer.parseInt(duitangInfo
					.getImgWidth()));
			holder.imageView.setImageHeight(Integer.parseInt(duitangInfo
					.getImgHeight()));
			holder.contentView.setText(duitangInfo.getTitle());

			UtilsTool.imageload(mContext, holder.imageView, duitangInfo.getTitleImage());
			return convertView;
		}

		@Override
		public int getCount() {
			return list_content == null ? 0 : list_content.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		public void addItemLast(List<NewsContentBean> datas) {
			list_content.addAll(datas);
		}

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only closes its indicator and loads no data.
		listview_mAdapterView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		getNetData();
	}

}
