/*
 * Builds a pull-to-load list of images with captions. The constructor inflates the layout, colors
 * its background from the app color bean, and registers this object as the list's refresh and
 * load-more listener. When loadView receives null, it attaches an optional banner header and a
 * staggered adapter over list_content; in the image fragment type, tapping an item opens
 * ImageInfoActivity. Each load-more request fetches the next page through NetTool, and the
 * callback appends the rows to the shared list_content, advances page and notifies the adapter.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.dradatro.app.advancedB11945.bean.ImageDownListBean;
import com.dradatro.app.advancedB11945.libs.PLA_AdapterView;
import com.dradatro.app.advancedB11945.libs.PbXListView;
import com.dradatro.app.advancedB11945.libs.ScaleImageView;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ImageListParser;
import com.dradatro.app.advancedB11945.tool.Debug;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.util.List;

/**
 * @部分文件说明: 图文列表
 */
public class ImageListContentStyle3 extends BaseView implements
		PbXListView.IXListViewListener {
	public static String tag = "ClassStyle1";
	private Activity activity = null;
	private LayoutInflater inflater = null;
	private MyProgressDialog myProgressDialog = null;
	private int MemBerFragmentType = 1;
	private int NewsFragmentType = 2;
	private int SupplyFragmentType = 3;
	private int ProductFragmentType = 4;
	private int ImageFragmentType = 5;
	/**
	 * Only the value ImageFragmentType makes item clicks open the detail screen; the other type
	 * constants have no effect here.
	 */
	private int fragmentType = MemBerFragmentType;// 用于判断来自哪一个Fragment
	private int PARENT = 1;// 父节点
	@SuppressWarnings("unused")
	private int SON = 2; // 子节点
	private PbXListView listview_mAdapterView = null;
	/**
	 * The constructor stores the caller's list reference, so rows appended here also appear in the
	 * caller's list.
	 */
	private List<ImageDownListBean> list_content;
	private List<BannerListBean> list_banner;
	private StaggeredAdapter mAdapter = null;
	/**
	 * The next page number sent to the server. It starts at 2 and advances only when a non-empty
	 * page arrives, so a null or empty response asks for the same page again next time.
	 */
	private int page = 2;
	private MyImagViewPager mMyImagViewPager_view;
	private String moduleid;
	private String classId;
	private AppColorBean mAppColorBean;

	public ImageListContentStyle3(String moduleid, Activity activity,
			String classId, int type, List<ImageDownListBean> list_content,
			List<BannerListBean> list_banner,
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
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		int color = change2RGB(mAppColorBean.getMod_bg());
		pull_all.setBackgroundColor(color);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
		this.moduleid = moduleid;
		this.classId = classId;
		mMyImagViewPager_view = (MyImagViewPager) inflater
				.inflate(R.layout.my_view_pager, null);
		listview_mAdapterView = (PbXListView) mainView
				.findViewById(R.id.list);
		listview_mAdapterView.setPullLoadEnable(true);
		listview_mAdapterView.setXListViewListener(this);
	}
	
	/**
	 * Expects text such as "[255,128,0]": the brackets are stripped, the text is split on commas,
	 * and the result is Color.rgb(255,128,0). The input needs at least three parts with no spaces,
	 * otherwise parseInt or the array index throws.
	 */
	private int change2RGB(String bean) {
		bean = bean.replace("[", "");
		bean = bean.replace("]", "");
		String[] rgb = bean.split(",");
		int r = Integer.parseInt(rgb[0]);
		int g = Integer.parseInt(rgb[1]);
		int b = Integer.parseInt(rgb[2]);
		return Color.rgb(r, g, b);
	}

	/**
	 * @注释: 配置数据
	 */
	@Override
	public BaseView loadView(BaseEntity entity) {
		// Only the null-entity path builds the banner header, the adapter and the click listener,
		// because initData has an empty body.
		if (entity != null) {
			initData(entity);
		} else {
			initView();
		}
		return super.loadView(entity);
	}

	private void initView() {
		// A banner header adds one more leading row to the list, which the click handler offsets
		// for below.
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
				if (fragmentType == ImageFragmentType) {
					Intent intent = new Intent(activity,
							ImageInfoActivity.class);
					intent.putExtra("moduleid", moduleid);
					// Converts the click position to a list_content index: with a banner, position
					// 2 maps to index 0; without one, position 1 maps to index 0.
					if (list_banner!=null&&list_banner.size()>0) {
						intent.putExtra("position", position-2);
						intent.putExtra("classId", list_content.get(position-2).getClassId());
						intent.putExtra("size",list_content.size());
					}else {
						intent.putExtra("position", position-1);
						intent.putExtra("classId", list_content.get(position-1).getClassId());
						intent.putExtra("size",list_content.size());
					}
					activity.startActivity(intent);
				}
			}
		});
	}

	private void initData(BaseEntity entity) {
	}

	private void getNetData() {
		// Requests the current page number with a page size of "10".
		ImageListParser parser = new ImageListParser(moduleid, classId,
				page + "", "10");
		NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog,
				activity);
	};

	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// The load-more indicator and the dialog are closed before any checks, so they also
			// end on a null or empty result.
			listview_mAdapterView.stopLoadMore();
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				// Assumes the ImageListParser result is a ClassBeanList; any other entity type
				// would throw here.
				ClassBeanList bean = (ClassBeanList) myBaseEntity;
				List<ImageDownListBean> list = bean.getImage_list();
				if (list != null && list.size() > 0) {
					list_content.addAll(list);
					// The page advances only after rows were added, so the next load asks for the
					// following page.
					page++;
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(activity, "没有更多了！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	};

	class ViewHolder {
		ScaleImageView imageView;
		TextView contentView, timeView;
	}

	public class StaggeredAdapter extends BaseAdapter {

		private Context mContext;

		public StaggeredAdapter(Context context, PbXListView xListView) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the adapter can be set before any content
			// exists.
			return list_content == null ? 0 : list_content.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the bean; callers read rows from
			// list_content directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageDownListBean duitangInfo = list_content.get(position);
			Debug.out("list_content" + list_content.size());
			// New views are inflated only when there is no view to recycle; a recycled view keeps
			// its holder in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.infos_list, null);
				ViewHolder holder = new ViewHolder();
				holder.imageView = (ScaleImageView) convertView
						.findViewById(R.id.news_pic);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.news_title);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Only the width is null-checked, but the height is parsed as well, so rows that have
			// a width must also have a numeric height.
			if (duitangInfo.getImgWidth() != null) {
				holder.imageView.setImageWidth(Integer.parseInt(duitangInfo
						.getImgWidth()));
				holder.imageView.setImageHeight(Integer.parseInt(duitangInfo
						.getImgHeight()));
			}
			holder.contentView.setText(duitangInfo.getContent());
			UtilsTool.imageload(mContext, holder.imageView,
					duitangInfo.getUrl());
			return convertView;
		}
	}

	/**
	 * @注释: 添加到列尾
	 */
	public void addItemLast(List<ImageDownListBean> datas) {
		// Does not notify the adapter; the caller must call notifyDataSetChanged for the list to
		// show the rows.
		list_content.addAll(datas);
	}

	/**
	 * @注释: 添加到顶端
	 */
	public void addItemTop(List<ImageDownListBean> datas) {
		// Each row is inserted at index 0 in turn, so adding [a,b,c] places them at the top as
		// c,b,a.
		for (ImageDownListBean info : datas) {
			list_content.add(0, info);
		}
	}

	@Override
	public void onRefresh() {
		// Refreshing only hides the indicator; no data is reloaded.
		listview_mAdapterView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Each load-more gesture fetches the page held in page.
		getNetData();
	}
}
