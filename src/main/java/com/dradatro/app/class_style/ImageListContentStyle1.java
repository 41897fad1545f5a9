/*
 * Builds a scrolling list screen of image-and-text rows, optionally topped by a banner pager. The
 * constructor inflates the layout and colours it from the shared colour settings in Info. loadView
 * then attaches the adapter, the pull listeners and the item click handler. Tapping a row opens a
 * news detail or member screen, depending on fragmentType, and passes the tapped list_content
 * item. A network callback can feed a returned entity back into loadView and then closes the
 * progress dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.MemBerGroupActivity;
import com.dradatro.app.advancedB11945.NewsDetailActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ImageDownListBean;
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

/**
 * @部分文件说明: 图文列表
 */
public class ImageListContentStyle1 extends BaseView {
	public static String tag = "ClassStyle1";
	private Activity activity = null;
	private LayoutInflater inflater = null;
	private MyProgressDialog myProgressDialog = null;
	private int TEXTIMG = 1;// 图文列表
	@SuppressWarnings("unused")
	private int TEXT = 2;// 文字
	/**
	 * The click handler compares this with the fragment type constants below, and only the news
	 * (2) and member (1) values cause any action.
	 */
	private int fragmentType = TEXTIMG;// 判断来自哪一个Fragment
	private int MemBerFragmentType = 1;
	private int NewsFragmentType = 2;
	private int SupplyFragmentType = 3;
	private int ProductFragmentType = 4;
	private int ImageFragmentType = 5;
	private int MemberListFragmentType = 7;
	private int modetype = 1;// 样式选择
	private List<BannerListBean> list_banner = null;
	private List<ImageDownListBean> list_content = null;
	private MyImagViewPager view;
	private String moduleid;
	private String classId;
	private XListView listview;
	private AppColorBean mAppColorBean;
	private LinearLayout all_back;
	private int color;

	/**
	 * Only inflates and colours views; rows appear once loadView is called. Requires
	 * Info.mLeftAppInfoList to already hold a colour bean.
	 */
	public ImageListContentStyle1(String moduleid, Activity activity,
								  String classId, int modetype, List<ImageDownListBean> list_content,
								  List<BannerListBean> list_banner, int fragmentType) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.list_content = list_content;
		this.list_banner = list_banner;
		this.fragmentType = fragmentType;
		mainView = (LinearLayout) inflater.inflate(R.layout.content_layout,
				null);
		all_back = (LinearLayout) mainView.findViewById(R.id.all_back);
		view = (MyImagViewPager) inflater
				.inflate(R.layout.my_view_pager, null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
		this.moduleid = moduleid;
		this.classId = classId;
		this.modetype = modetype;
		listview = (XListView) mainView
				.findViewById(R.id.content_listview);
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		// The same background colour is later applied to every row in getView.
		color = UtilsTool.change2RGB(mAppColorBean.getMod_bg());
		all_back.setBackgroundColor(color);
		int colorline = UtilsTool.change2RGB(mAppColorBean.getMod_line());
		listview.setDivider(new ColorDrawable(colorline));
		listview.setDividerHeight(1);
	}

	/**
	 * @注释: 配置数据
	 */
	@Override
	public BaseView loadView(BaseEntity entity) {
		// initView runs whether or not an entity is given; a non-null entity passes through
		// initData first.
		if (entity != null) {
			initData(entity);
			initView();
		} else {
			initView();
		}
		return super.loadView(entity);
	}

	/**
	 * @注释: 初始化界面
	 */
	private void initView() {
		listview.setPullLoadEnable(true);
		// The banner header is added only when banners exist, which changes how the click handler
		// maps positions to list items.
		if (list_banner != null && list_banner.size() > 0) {
			listview.addHeaderView(view);
			view.setDatas(list_banner);
		}

		ListAdapter adapter = new ListAdapter(list_content);
		listview.setAdapter(adapter);
		// Refresh and load-more both stop their indicators at once, so pulling the list loads no
		// new data here.
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				onStopListView();
			}

			@Override
			public void onLoadMore() {
				onStopListView();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unused")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (fragmentType == NewsFragmentType) {
					Intent intent = new Intent(activity,
							NewsDetailActivity.class);
					// The subtraction assumes one header row ahead of the content, plus the banner
					// row when it was added. For example, with a banner, tapped position 2 maps to
					// list_content index 0; without one, position 1 maps to index 0.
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

	/**
	 * @注释: 停止ListeView，即刷新与加载
	 */
	private void onStopListView() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	/**
	 * @注释: 数据解析
	 */
	private void initData(BaseEntity entity) {
	}

	/**
	 * @注释: 获取网络数据
	 */
	private void getNetData() {
		// Builds a request for this module and class and hands it to NetTool with the progress
		// dialog. The result arrives in newsNetTaskResultInterface.
		ClassParser parser = new ClassParser(moduleid, classId, "1", "10");
		NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog,
				activity);
	};

	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A null result skips the reload, but the dialog is closed either way.
			if (myBaseEntity != null) {
				loadView(myBaseEntity);
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	/**
	 * @注释: ListView设配器
	 */
	class ListAdapter extends BaseAdapter {
		List<ImageDownListBean> list;

		public ListAdapter(List<ImageDownListBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows, so getView is never asked to read from it.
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

			ImageDownListBean bean = list.get(position);
			Holder hodler = null;
			// A new row view is inflated only when none is recycled. Its child views are cached in
			// a Holder stored as the tag, so reused rows skip findViewById.
			if (convertView == null) {
				hodler = new Holder();

				convertView = View.inflate(activity,
						R.layout.news_item_textimg_layout, null);

				hodler.tv_title = (TextView) convertView
						.findViewById(R.id.tv_extitle);
				hodler.rl_contentstyle = (RelativeLayout) convertView
						.findViewById(R.id.rl_contentstyle);
				// Set only when the row is created, because the background colour stays fixed for
				// this view's lifetime.
				hodler.rl_contentstyle.setBackgroundColor(color);
				hodler.tv_content = (TextView) convertView
						.findViewById(R.id.tv_context);
				hodler.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(hodler);
			} else {
				hodler = (Holder) convertView.getTag();
			}

			// The title and content colours are re-read from the colour bean for every row,
			// including recycled rows.
			int colortitle = UtilsTool.change2RGB(mAppColorBean.getMod_title());
			int colorcontent = UtilsTool.change2RGB(mAppColorBean
					.getMod_content());
			hodler.tv_title.setText(bean.getContent());
			hodler.tv_title.setTextColor(colortitle);

			hodler.tv_content.setText(bean.getContent());
			hodler.tv_content.setTextColor(colorcontent);

			// The image takes the screen width divided by 3.5, with a 1.6 aspect ratio. For
			// example, 1080 px gives 1080 / 3.5 = 308 px wide and 308 / 1.6 = 192 px high after
			// truncation.
			int width = Info.widthPixels;
			int itemWidth = (int) (width / 3.5);
			int height = (int) ((itemWidth) / 1.6);
			// A title image value of "0" hides the image view entirely. Recycled rows need the
			// explicit VISIBLE here to undo that.
			if (!"0".equals(bean.getTitleImage())) {
				hodler.img.setVisibility(View.VISIBLE);
				hodler.img.setScaleType(ImageView.ScaleType.FIT_XY);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
						itemWidth, height);
				// Pins the image to the right edge of the row layout.
				lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				hodler.img.setLayoutParams(lp1);
				UtilsTool.imageload(activity, hodler.img,
						bean.getTitleImage());
			} else {
				hodler.img.setVisibility(View.GONE);
			}
			return convertView;
		}

		class Holder {
			RelativeLayout rl_contentstyle;
			TextView tv_title, tv_content;
			ImageView img;
		}
	};

}
