/*
 * Shows a product list for a member, with an optional banner pager as the list header, and pages
 * in more products from the network when the user pulls to load more. The constructor inflates the
 * views and keeps the initial lists, and loadView then wires the adapter, animation and listeners
 * through initView. Load-more sends a paged request through NetTool. The result callback appends
 * to the same list_content the adapter holds and advances the page counter. Tapping a row sends
 * that product to ProductInfoActivity.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.ProductInfoActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.ProducListBean;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.MemberProductListParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.io.Serializable;
import java.util.List;

public class MemberListContentStyle1 extends BaseView {
	private Activity activity = null;
	private LayoutInflater inflater = null;
	private List<ProducListBean> list_content;
	private List<BannerListBean> list_banner;
	private MyProgressDialog myProgressDialog = null;
	private MyImagViewPager mMyImagViewPager_view;
	private XListView listview;

	private ListAdapter adapter;
	public static String tag = "ClassStyle1";

	private int TEXTIMG = 1;
	private int TEXT = 2;
	private int fragmentType = 1;
	private int MemBerFragmentType = 1;
	private int NewsFragmentType = 2;
	private int SupplyFragmentType = 3;
	private int ProductFragmentType = 4;
	private int ImageFragmentType = 5;
	private int MemberListFragmentType = 7;
	private int modetype = 1;
	private int mouIdposition = 1;
	private LinearLayout all_back;
	private String moduleid;
	private String classId;
	private String MemberId;

	/**
	 * Only inflates and stores state: the adapter, header and listeners are attached later by
	 * loadView, so the list stays empty until loadView runs. The banner pager is inflated on its
	 * own so initView can add it as a list header.
	 */
	public MemberListContentStyle1(String moduleid, Activity activity, String classId, int modetype,
			List<ProducListBean> list_content, List<BannerListBean> list_banner, int fragmentType, int mouIdposition, String MemberId) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.list_content = list_content;
		this.list_banner = list_banner;
		this.MemberId = MemberId;
		this.fragmentType = fragmentType;
		this.mouIdposition = mouIdposition;
		mainView = (LinearLayout) inflater.inflate(R.layout.content_layout, null);
		all_back = (LinearLayout) mainView.findViewById(R.id.all_back);
		mMyImagViewPager_view = (MyImagViewPager) inflater.inflate(R.layout.my_view_pager, null);
		myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
		this.moduleid = moduleid;
		this.classId = classId;
		this.modetype = modetype;
		listview = (XListView) mainView.findViewById(R.id.content_listview);
	}

	/**
	 * initView runs whether or not an entity is given, and initData only runs for a non-null
	 * entity, before the views are wired.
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

	/**
	 * 初始化控件
	 */
	private void initView() {
		listview.setPullLoadEnable(true);

		// 设置ListView显示动画
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);// 设置动画持续时间
		set.addAnimation(animation);
		Animation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation1.setDuration(100);
		set.addAnimation(animation1);
		// A delay of 0.5 starts each row's fade-and-slide-down half an animation length after the
		// row before it, so rows appear one after another.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		listview.setLayoutAnimation(controller);
		// The banner header is added only when there is at least one banner, and this is what
		// shifts row positions in the click handler below.
		if (list_banner != null &&list_banner.size()>0) {
			listview.addHeaderView(mMyImagViewPager_view);
			mMyImagViewPager_view.setDatas(list_banner);
		}
		adapter = new ListAdapter(list_content);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Refresh only stops the indicators and fetches nothing. Load more starts a request and
		// stops the indicators at once, without waiting for the reply.
		listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				onStopListView();
			}

			@Override
			public void onLoadMore() {
				getNetData();
				onStopListView();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表头部占位，有轮播图时再多一个
				Intent intent = new Intent(activity, ProductInfoActivity.class);
				// With a banner, position 2 is the first product (list_content index 0). Without
				// one, position 1 is.
				if(list_banner != null &&list_banner.size()>0){
					intent.putExtra("productDetail", (Serializable) list_content.get(position - 2));
				}else{
					intent.putExtra("productDetail", (Serializable) list_content.get(position - 1));
				}
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 刷新加载完成后调用，关闭列表的刷新效果
	 */
	private void onStopListView() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	/**
	 * 初始化数据
	 */
	private void initData(BaseEntity entity) {
	}

	/**
	 * Casts the result to ClassBeanList. A non-empty product list is appended to list_content, and
	 * the dialog is closed whether the result is null, empty or filled.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				ClassBeanList bean1 = (ClassBeanList) myBaseEntity;
				List<ProducListBean> list_content_other1 = bean1.getProduct_list();
				if (list_content_other1 != null && list_content_other1.size() > 0) {
					list_content.addAll(list_content_other1);
					// Page advances only when products arrive, so an empty reply makes the next
					// load-more ask for the same page again.
					page++;
					// The adapter already holds this same list_content reference, so this mainly
					// triggers a redraw with the appended rows.
					adapter.setdata(list_content);
				}
			}
			myProgressDialog.closeProgressDialog();

		}
	};

	int page = 1;

	/**
	 * 发送网络请求
	 * 
	 */
	private void getNetData() {
		MemberProductListParser parser = null;
		// Asks for the page after the last loaded one, ten items per page. Starting from page 1,
		// the first load-more requests "2", and after a non-empty reply the next one requests "3".
		parser = new MemberProductListParser(moduleid, classId,(page + 1) +"" , "10", this.MemberId);
		NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog, activity);
	}

	/**
	 * 自定义Adapter
	 * 
	 */
	class ListAdapter extends BaseAdapter {
		List<ProducListBean> list;

		public ListAdapter(List<ProducListBean> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows instead of failing.
			return list == null ? 0 : list.size();
		}
		
		public void setdata(List<ProducListBean> list){
			this.list = list;
			this.notifyDataSetChanged();
		}

		@Override
		public Object getItem(int item) {
			return item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProducListBean bean;
			bean = list.get(position);
			Holder hodler;
			// Recycled rows keep their Holder in the view tag, so the lookups by id happen only
			// once per inflated row.
			if (convertView == null) {
				hodler = new Holder();
				convertView = View.inflate(activity, R.layout.product_item_textimg_layout, null);
				hodler.tv_title = (TextView) convertView.findViewById(R.id.tv_extitle);
				hodler.tv_content = (TextView) convertView.findViewById(R.id.tv_context);
				hodler.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				hodler.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(hodler);
			} else {
				hodler = (Holder) convertView.getTag();
			}
			hodler.tv_title.setText(bean.getTitle());
			hodler.tv_price.setText("￥"+bean.getPrice());
			int width = Info.widthPixels;
			// The thumbnail is the screen width over 3.5 and the height is that width over 1.6.
			// For example, 1080 pixels gives 308 wide by 192 high after the int truncation.
			int width_1 = (int) (width / 3.5);
			int height = (int) (width_1 / 1.6);
			// A title image of "0" means no image, so the view is hidden. A recycled row has its
			// visibility set again on every bind.
			if (!"0".equals(bean.getTitleImage())) {
				hodler.img.setVisibility(View.VISIBLE);
				hodler.img.setScaleType(ImageView.ScaleType.FIT_XY);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width_1, height);
				hodler.img.setLayoutParams(lp1);
				UtilsTool.imageload(activity, hodler.img, bean.getTitleImage());
			} else {
				hodler.img.setVisibility(View.GONE);
			}
			return convertView;
		}

		class Holder {
			TextView tv_title, tv_content, tv_city,tv_price;
			ImageView img;
		}
	}

}
