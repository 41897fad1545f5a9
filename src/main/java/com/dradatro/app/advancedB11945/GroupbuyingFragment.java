/*
 * Shows one group-buying module. The first request loads the module's classes and goods, and the
 * callback draws either a category view or a goods list. The goods list exists twice, as an
 * XListView and as a waterfall PbXListView. Both are fed the same list_num, and a button flips
 * between them with a 3D rotation of their container. Pull-to-refresh and load-more on either
 * widget go through loaditem, which keeps number_page at the last page that returned goods.
 * Tapping an item stores it in static Info fields and opens GroupbuyingDetailAvtivity.
 */
package com.dradatro.app.advancedB11945;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.libs.PLA_AdapterView;
import com.dradatro.app.advancedB11945.libs.PbXListView;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Rotate3dAnimation;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.advancedB11945.view.SwapViews;
import com.dradatro.app.class_style.BaseView;
import com.dradatro.app.class_style.ClassStyle1;
import com.dradatro.app.class_style.ClassStyle2;
import com.dradatro.shopping.adapter.GroupBuyingPubliuAdapter;
import com.dradatro.shopping.adapter.GroupButyingMainNumAdapter;
import com.dradatro.shopping.bean.GoodsBean;
import com.dradatro.shopping.bean.MainShoppingBean;
import com.dradatro.shopping.parser.GroupBuyingListParse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 在线团购 (MD009)
 */
public class GroupbuyingFragment extends MiddleFragment {

	/**
	 * These codes are only passed through to the ClassStyle constructors in loadItemtext.
	 */
	private int PARENT = 1;// 一级分类
	private int TEXTIMG = 1;// 分类列表有图片有文字
	private int MODETYPE = 2;// 根栏目显示父类, 子栏目显示子类
	private int GroupbuyingFragmentType = 7;// 团购

	/**
	 * Starts at "0" so a fragment built without arguments or saved state asks for the root class.
	 */
	private String classId = "0";
	private int MouIdposition = 0;
	private String moduleid;
	private MyProgressDialog myProgressDialog;
	private AppColorBean mAppColorBean;
	/**
	 * Full-size layout shared by whichever view is placed in liner_contains.
	 */
	private LinearLayout.LayoutParams params;

	/* 列表和瀑布流 */
	private XListView lv_number;
	private PbXListView lv_number_pb;
	private GroupButyingMainNumAdapter adapter_num;
	private GroupBuyingPubliuAdapter adapter_num_pb;
	private FrameLayout container;
	private Button btn_change_view;
	/**
	 * Goods backing both adapters and openDetail. Page 1 replaces it and later pages append to it.
	 */
	private List<GoodsBean> list_num;
	/**
	 * Last page that returned goods. Load-more asks for number_page + 1, and an empty page leaves
	 * it unchanged, so the same page is asked for again next time.
	 */
	private int number_page = 1;
	/**
	 * Counts button taps. An even count means the list is showing and the next tap turns to the
	 * grid; an odd count means the reverse.
	 */
	private int view_change = 0;

	public GroupbuyingFragment() {
	}

	public GroupbuyingFragment(String classId, int crentposition, int MouIdposition) {
		this.classId = classId;
		this.MouIdposition = MouIdposition;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Restored before the lookups below, which all index the module list by MouIdposition.
		if (savedInstanceState != null) {
			classId = savedInstanceState.getString("classId");
			MouIdposition = savedInstanceState.getInt("MouIdposition", MouIdposition);
		}
		super.onCreateView(inflater, container, savedInstanceState);
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		tv_title.setTextColor(UtilsTool.change2RGB(mAppColorBean.getMod_name()));
		tabs.setVisibility(View.GONE);
		mPager.setVisibility(View.GONE);
		liner_contains.setVisibility(View.VISIBLE);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		moduleid = Info.mLeftAppInfoList.getList().get(MouIdposition).getModuleId();
		myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
		// The first request uses the three-argument parser with no page, while loaditem passes
		// one.
		GroupBuyingListParse parser = new GroupBuyingListParse(moduleid, classId, activity.getString(R.string.app_id));
		NetTool.netWork(back, parser, myProgressDialog, activity);
		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("classId", classId);
		outState.putInt("MouIdposition", MouIdposition);
	}

	@Override
	protected void inintHeader(Button img_left, Button img_right, TextView tv_title) {
		super.inintHeader(img_left, img_right, tv_title);
		tv_title.setText(Info.mLeftAppInfoList.getList().get(MouIdposition).getMenuName());
	}

	// 有子分类时显示分类, 否则显示团购列表
	private NetTaskResultInterface back = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// Closed before the null check so the dialog ends even when nothing is drawn.
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				MainShoppingBean bean = (MainShoppingBean) myBaseEntity;
				List<PclassBean> slist = bean.getSclass();
				// A null or empty sub-class list means a leaf class, so its goods are listed
				// instead of categories.
				if (slist != null && slist.size() > 0) {
					loadItemtext(bean.getPclass(), slist);
				} else {
					loadcontentItem(bean.getmGoodslistBean());
				}
			}
		}
	};

	// 分类样式按栏目的CStyleNO选ClassStyle2, 其他用ClassStyle1 (只有这两个能打开团购)
	private void loadItemtext(List<PclassBean> plist, List<PclassBean> slist) {
		BaseView view;
		if ("2".equals(Info.mLeftAppInfoList.getList().get(MouIdposition).getCStyleNO())) {
			view = new ClassStyle2(moduleid, activity, classId, plist, slist, PARENT, MODETYPE, this,
					GroupbuyingFragmentType, MouIdposition);
		} else {
			view = new ClassStyle1(moduleid, activity, classId, plist, slist, PARENT, MODETYPE, this,
					GroupbuyingFragmentType, TEXTIMG, MouIdposition);
		}
		// loadView builds mainView before it replaces the container's contents.
		view.loadView(null);
		liner_contains.removeAllViews();
		liner_contains.addView(view.mainView, params);
	}

	// 团购列表: 列表/瀑布流两种视图, 按钮3D翻转切换 (同ShoppingContentStyle1)
	private void loadcontentItem(List<GoodsBean> list_content) {
		// A null goods list becomes an empty one, so the adapters and the paging code can use
		// list_num without a null check.
		list_num = list_content != null ? list_content : new ArrayList<GoodsBean>();
		// Inflated without a parent; the full-size params are applied when it is added at the end.
		View mainView = activity.getLayoutInflater().inflate(R.layout.shopping_content_3, null);
		mainView.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_bg()));
		lv_number = (XListView) mainView.findViewById(R.id.main_lv_number);
		lv_number_pb = (PbXListView) mainView.findViewById(R.id.main_lv_number_pb);
		container = (FrameLayout) mainView.findViewById(R.id.container);
		btn_change_view = (Button) mainView.findViewById(R.id.shopping_content_1_btn_change_view);
		// 先显示列表, 翻转后显示瀑布流
		lv_number.setVisibility(View.VISIBLE);
		lv_number_pb.setVisibility(View.GONE);

		// Each adapter is bound to its own widget but receives the same list_num, so both views
		// always show the same goods.
		adapter_num = new GroupButyingMainNumAdapter(activity, lv_number);
		adapter_num_pb = new GroupBuyingPubliuAdapter(activity, lv_number_pb);
		lv_number.setPullLoadEnable(true);
		lv_number_pb.setPullLoadEnable(true);
		// Refresh always asks for page 1 and load-more for the page after the last good one. For
		// example, after pages 1 and 2 loaded, load-more requests 3.
		lv_number.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				loaditem(1);
			}

			public void onLoadMore() {
				loaditem(number_page + 1);
			}
		});
		lv_number_pb.setXListViewListener(new PbXListView.IXListViewListener() {
			public void onRefresh() {
				loaditem(1);
			}

			public void onLoadMore() {
				loaditem(number_page + 1);
			}
		});
		// 点击进入团购详情
		lv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position minus one is the goods index, so position 1 opens list_num
				// item 0.
				openDetail(position - 1);
			}
		});
		lv_number_pb.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				openDetail(position - 1);
			}
		});
		btn_change_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Even count: show the grid icon and rotate 0 to 90 with position 1. Odd count:
				// show the list icon and rotate 360 to 270 with position -1. The first tap (count
				// 0) takes the first branch and the second tap the other.
				if (view_change % 2 == 0) {
					btn_change_view.setBackgroundResource(R.drawable.android_productlist_top_grid);
					applyRotation(1, 0, 90);
				} else {
					btn_change_view.setBackgroundResource(R.drawable.android_productlist_top_list);
					applyRotation(-1, 360, 270);
				}
				view_change++;
			}
		});
		// Both adapters get the data before the view is attached.
		adapter_num.setDatas(list_num);
		adapter_num_pb.setDatas(list_num);
		liner_contains.removeAllViews();
		liner_contains.addView(mainView, params);
	}

	private void openDetail(int index) {
		// The detail activity reads the chosen goods from these static fields, so they must be set
		// before it starts. The index must lie within list_num.
		Info.goodsid = list_num.get(index).getGoodsid();
		Info.mGoodsBean = list_num.get(index);
		startActivity(new Intent(activity, GroupbuyingDetailAvtivity.class));
	}

	/** 第1页为刷新, 其他为加载更多 */
	private void loaditem(final int page) {
		// The page goes in as a string; for example, page 3 becomes "3".
		GroupBuyingListParse parser = new GroupBuyingListParse(moduleid, classId, page + "",
				activity.getString(R.string.app_id));
		// No progress dialog is passed for paging requests, unlike the first load.
		NetTool.netWork(new NetTaskResultInterface() {

			@Override
			public void netTaskResultInterface(BaseEntity myBaseEntity) {
				if (myBaseEntity != null) {
					List<GoodsBean> list = ((MainShoppingBean) myBaseEntity).getmGoodslistBean();
					if (list != null && list.size() > 0) {
						// number_page moves only when the page had goods. Page 1 replaces
						// list_num, later pages append to it, and both adapters are reset to the
						// same list.
						number_page = page;
						if (page == 1) {
							list_num = list;
						} else {
							list_num.addAll(list);
						}
						adapter_num.setDatas(list_num);
						adapter_num_pb.setDatas(list_num);
					} else {
						// An empty page 1 reports that no goods match; an empty later page reports
						// that all data is loaded.
						Toast.makeText(activity, page == 1 ? "没有符合条件的物品" : "数据已经加载完毕", Toast.LENGTH_SHORT).show();
					}
				}
				// Runs for every result, including null, so neither widget is left refreshing or
				// loading.
				onStopListView();
			}
		}, parser, null, activity);
	}

	/**
	 * Either widget may have started the request, so both are stopped and both get the same time
	 * string.
	 */
	private void onStopListView() {
		String time = new Date().toLocaleString();
		lv_number.stopRefresh();
		lv_number.stopLoadMore();
		lv_number.setRefreshTime(time);
		lv_number_pb.stopRefresh();
		lv_number_pb.stopLoadMore();
		lv_number_pb.setRefreshTime(time);
	}

	private void applyRotation(final int position, float start, float end) {
		// Rotates the container from start to end degrees about the centre of its current size,
		// over 500 ms with an accelerating curve, and holds the last frame.
		Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, container.getWidth() / 2.0f,
				container.getHeight() / 2.0f, 310.0f, true);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// When the turn ends, a SwapViews task built from position and both widgets is
				// posted to the container to exchange the visible list.
				container.post(new SwapViews(position, lv_number, lv_number_pb, container));
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
		container.startAnimation(rotation);
	}
}
