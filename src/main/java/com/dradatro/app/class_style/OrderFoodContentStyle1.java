/*
 * Builds a goods list screen with a category popup, a sort popup and two list widgets, and loads
 * goods pages over the network through NetTool with an OrderFoodListParse request. Picking a
 * category or a sort order updates classId, SortType or PriceSort and reloads page one through
 * loaditem. Scrolling to the bottom calls loaditemMore, which requests the page in number_page and
 * appends the results. The goods list in list_num feeds adapter_num, and both network callbacks
 * replace or extend it. loadView must run first, because initView creates the popups and only then
 * calls initListener, which needs them.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.searchapp.adapter.PubliuAdapter;
import com.dradatro.app.advancedB11945.OrderFoodDetailActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.libs.PLA_AdapterView;
import com.dradatro.app.advancedB11945.libs.PbXListView;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.OrderFoodListParse;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Rotate3dAnimation;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.advancedB11945.view.SwapViews;
import com.dradatro.shopping.adapter.ConnPopAdapter;
import com.dradatro.shopping.adapter.OrderFoodMainNumAdapter;
import com.dradatro.shopping.bean.GoodsBean;
import com.dradatro.shopping.bean.MainShoppingBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class OrderFoodContentStyle1 extends BaseView implements
		View.OnClickListener {
	private ListView pop_listview_vcount, pop_listview_food_sort;
	private PopupWindow pop_food_sort, pop_vcount;
	private ConnPopAdapter adater_food_sort, adater_vcount;
	private LayoutInflater inflater = null;
	private RadioButton radio_sort_name, radio_price, radio_sort_rank;
	private Activity activity;
	private List<GoodsBean> list_num = new ArrayList<GoodsBean>();
	private PbXListView lv_number_pb;
	private XListView lv_number;
	private OrderFoodMainNumAdapter adapter_num;
	private PubliuAdapter adapter_num_pb;
	/**
	 * Next page to request when loading more; it starts at 2 because page one comes from loaditem
	 * or from the list passed to the constructor.
	 */
	private int number_page = 2;
	private List<String> list_sort;
	/** 主视图内容 菜类id **/
	private String classId = "0";
	/** 主视图内容 查询类别 **/
	private String SortType = "ViewCount";
	/** 主视图内容 升序或者降序 1降序 2升序 **/
	private String PriceSort = "1";
	/**
	 * These labels are matched by text in the sort popup's click handler, so any change here must
	 * also change the equalsIgnoreCase branches there.
	 */
	private String[] string_sort_prices;
	private String[] string_sort_sort_types;
	private MyProgressDialog myProgressDialog;
	private SharedPreferences sp;
	private String moduleid;
	// 0带有listview 1 带有gridview
	private int view_change = 0;
	private FrameLayout container;
	private Button btn_change_view;
	private List<PclassBean> plist;
	private AppColorBean mAppColorBean;
	private int color;

	/**
	 * list_content_other becomes the initial goods list and is shown by initView only if it is
	 * non-empty; Info.mLeftAppInfoList must already be set, or reading its color bean throws
	 * NullPointerException.
	 */
	public OrderFoodContentStyle1(String moduleid, Activity activity,
			String classId, List<PclassBean> plist,
			List<GoodsBean> list_content_other) {
		this.activity = activity;
		this.list_num = list_content_other;
		inflater = activity.getLayoutInflater();
		this.moduleid = moduleid;
		this.plist = plist;
		this.classId = classId;
		mainView = (RelativeLayout) inflater.inflate(
				R.layout.order_food_content_1, null);
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		color = UtilsTool.change2RGB(mAppColorBean.getMod_bg());
		mainView.setBackgroundColor(color);
		lv_number = (XListView) mainView.findViewById(R.id.main_lv_number);
		lv_number_pb = (PbXListView) mainView
				.findViewById(R.id.main_lv_number_pb);

		radio_sort_name = (RadioButton) mainView
				.findViewById(R.id.order_food_radio_sort_name);
		radio_price = (RadioButton) mainView
				.findViewById(R.id.order_food_radio_price);
		radio_sort_rank = (RadioButton) mainView
				.findViewById(R.id.order_food_radio_sort_rank);
		container = (FrameLayout) mainView.findViewById(R.id.container);
		btn_change_view = (Button) mainView
				.findViewById(R.id.order_food_content_1_btn_change_view);
		// 隐藏切换样式的布局
		btn_change_view.setVisibility(View.GONE);
		string_sort_prices = new String[] { "价格升序", "价格降序" };
		string_sort_sort_types = new String[] { "按人气", "按好评", "按最新" };
		myProgressDialog = new MyProgressDialog(activity, "努力加载中...");
		// private mode
		sp = activity.getSharedPreferences("person_info", Activity.MODE_PRIVATE);
	}

	/**
	 * Records which radio button opened the shared pop_vcount, so a tap there knows which label
	 * array its position indexes.
	 */
	private boolean is_radio_price = false;

	public void initListener() {
		radio_sort_name.setOnClickListener(this);
		radio_price.setOnClickListener(this);
		radio_sort_rank.setOnClickListener(this);
		// pop_listview_food_sort and pop_listview_vcount are assigned only in initView, so calling
		// this method before initView throws NullPointerException.
		pop_listview_food_sort
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Rows line up with plist because initView builds list_sort from plist in
						// the same order.
						classId = plist.get(arg2).getClassId();
						loaditem(classId);
						pop_food_sort.dismiss();
					}
				});
		pop_listview_vcount.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				pop_vcount.dismiss();
				String sort_name = "";
				// For example, after the price button is tapped, position 0 gives "价格升序", which
				// sets PriceSort to "2" (ascending) and SortType to "Price".
				if (!is_radio_price) {
					sort_name = string_sort_sort_types[arg2];
				} else {
					sort_name = string_sort_prices[arg2];
				}
				if (sort_name.equalsIgnoreCase("价格升序")) {
					PriceSort = "2";
					SortType = "Price";
				} else if (sort_name.equalsIgnoreCase("价格降序")) {
					PriceSort = "1";
					SortType = "Price";
				} else if (sort_name.equalsIgnoreCase("按人气")) {
					SortType = "ViewCount";
				} else if (sort_name.equalsIgnoreCase("按好评")) {
					SortType = "Star";
				} else if (sort_name.equalsIgnoreCase("按最新")) {
					SortType = "New";
				}
				loaditem(classId);
			}
		});
		lv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tapped position is shifted down by one, so list row N reads data index N-1,
				// and a tap at position 0 would ask for index -1.
				Info.goodsid = adapter_num.getDatas().get(arg2 - 1)
						.getGoodsid();
				Info.mGoodsBean = adapter_num.getDatas().get(arg2 - 1);
				Intent intent = new Intent(activity,
						OrderFoodDetailActivity.class);
				activity.startActivity(intent);
			}
		});
		lv_number_pb.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Reads the row from adapter_num, the same data source the plain list uses.
				Info.goodsid = adapter_num.getDatas().get(arg2 - 1)
						.getGoodsid();
				Info.mGoodsBean = adapter_num.getDatas().get(arg2 - 1);
				Intent intent = new Intent(activity,
						OrderFoodDetailActivity.class);
				activity.startActivity(intent);
			}
		});
		btn_change_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An even count flips to the grid and an odd count flips back; for example, the
				// first tap (0) turns 0 to 90 degrees, and the second tap (1) turns 360 to 270
				// degrees.
				switch (view_change % 2) {
				case 0:
					// 翻转成gridview 带图片的
					btn_change_view
							.setBackgroundResource(R.drawable.android_productlist_top_grid);
					applyRotation(1, 0, 90, container);
					view_change++;
					break;
				case 1:
					// 翻转成listview 不带图片的
					btn_change_view
							.setBackgroundResource(R.drawable.android_productlist_top_list);
					applyRotation(-1, 360, 270, container);
					view_change++;
					break;
				default:
					break;
				}
			}
		});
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

	/**
	 * Spins the view about its center with depth 310 over 500 ms; when the spin ends,
	 * DisplayNextView swaps the two lists, passing position to say which one to show.
	 */
	private void applyRotation(int position, float start, float end, View view) {
		// Find the center of the container
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;
		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 310.0f, true);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(position));

		view.startAnimation(rotation);
	}

	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Posting runs the swap on a later pass of the UI loop, after the finished animation,
			// rather than inside the animation callback.
			container.post(new SwapViews(mPosition, lv_number, lv_number_pb,
					container));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Runs on every loadView call: it builds new popups and popup adapters each time, but keeps
	 * adapter_num once it exists.
	 */
	private void initView() {
		lv_number.setPullLoadEnable(true);
		if (adapter_num == null) {
			adapter_num = new OrderFoodMainNumAdapter(activity, lv_number);
		}

		// A pull-down refresh restarts at page one; a pull-up loads the page held in number_page.
		lv_number.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				loaditem(classId);
			}

			@Override
			public void onLoadMore() {
				loaditemMore(classId, number_page);
			}
		});
		LinearLayout pop_linear_food_sort = (LinearLayout) inflater.inflate(
				R.layout.main_pop_meun_dialog_inner, null);
		LinearLayout pop_linear_vcount = (LinearLayout) inflater.inflate(
				R.layout.main_pop_meun_dialog_inner, null);
		pop_listview_food_sort = (ListView) pop_linear_food_sort
				.findViewById(R.id.main_lv_pop_meun);
		pop_listview_vcount = (ListView) pop_linear_vcount
				.findViewById(R.id.main_lv_pop_meun);

		pop_food_sort = new PopupWindow(pop_linear_food_sort,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pop_vcount = new PopupWindow(pop_linear_vcount,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		adater_food_sort = new ConnPopAdapter(activity);
		adater_vcount = new ConnPopAdapter(activity);
		pop_listview_food_sort.setAdapter(adater_food_sort);
		pop_listview_vcount.setAdapter(adater_vcount);

		list_sort = new ArrayList<String>();
		// Category names in plist order, which the category click handler relies on to map a
		// position back to its classId.
		for (PclassBean bean : plist)
			list_sort.add(bean.getClassName());
		adater_food_sort.setDatas(list_sort);
		adater_vcount.setDatas(Arrays.asList(string_sort_prices));
		popInit(pop_food_sort);
		popInit(pop_vcount);
		initListener();
		// Empty or null initial data leaves the adapter untouched until the first network result.
		if (list_num != null && list_num.size() > 0)
			adapter_num.setDatas(list_num);

	}

	private void popInit(PopupWindow pop) {
		// A focusable PopupWindow needs a background drawable to close on an outside touch or the
		// back key; alpha 100 of 255 makes it partly transparent.
		pop.setBackgroundDrawable(new ColorDrawable(0x000000));
		pop.getBackground().setAlpha(100);
		pop.setFocusable(true);
		pop.setAnimationStyle(R.style.PopupAnimation);
		pop.update();
	}

	private void initData(BaseEntity entity) {

	}

	/**
	 * Always asks for page "1" and resets number_page to 2, so the next load-more continues from
	 * the second page of the new filter.
	 */
	private void loaditem(String classid) {
		number_page = 2;
		OrderFoodListParse parser = new OrderFoodListParse(moduleid, PriceSort,
				classid, "1", SortType,
				activity.getResources().getString(R.string.app_id),
				sp.getString("userId", ""));
		// The result arrives in back, which replaces the whole list.
		NetTool.netWork(back, parser, myProgressDialog, activity);
	}

	/**
	 * Builds the same request as loaditem, but for the page in number_page, and sends the reply to
	 * moreback.
	 */
	private void loaditemMore(String classid, int page) {
		OrderFoodListParse parser = new OrderFoodListParse(moduleid, PriceSort,
				classid, number_page + "", SortType,
				activity.getResources().getString(R.string.app_id),
				sp.getString("userId", ""));
		NetTool.netWork(moreback, parser, myProgressDialog, activity);
	}

	/**
	 * Overloaded for both list widget types: it stops the refresh and load-more indicators and
	 * stamps the current local time as the last refresh.
	 */
	private void onStopListView(PbXListView lv_number) {
		lv_number.stopRefresh();
		lv_number.stopLoadMore();
		lv_number.setRefreshTime("" + new Date().toLocaleString());
	}

	private void onStopListView(XListView lv_number) {
		lv_number.stopRefresh();
		lv_number.stopLoadMore();
		lv_number.setRefreshTime("" + new Date().toLocaleString());
	}

	/**
	 * A null entity skips the list update but still closes the progress dialog; a result with no
	 * goods clears the list and shows a no-match toast.
	 */
	public NetTaskResultInterface back = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				MainShoppingBean bean = (MainShoppingBean) myBaseEntity;
				list_num = bean.getmGoodslistBean();
				if (list_num != null && list_num.size() > 0)
					adapter_num.setDatas(list_num);
				else {
					// Gives the adapter a fresh empty list, so later appends in moreback start
					// from nothing.
					list_num = null;
					list_num = new ArrayList<GoodsBean>();
					adapter_num.setDatas(list_num);
					Toast.makeText(activity, "没有符合条件的物品", Toast.LENGTH_SHORT)
							.show();
				}
				onStopListView(lv_number);
			}
			myProgressDialog.closeProgressDialog();

		}
	};

	/**
	 * Appends one page; number_page moves forward only when that page has goods, so after a reload
	 * a good page 2 sets it to 3, while an empty page leaves it and shows an all-loaded toast.
	 */
	public NetTaskResultInterface moreback = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				MainShoppingBean bean = (MainShoppingBean) myBaseEntity;

				List<GoodsBean> newListNum = bean.getmGoodslistBean();
				if (newListNum != null && newListNum.size() != 0) {
					// list_num can be null here if an earlier result left it unset; a new list is
					// created so addAll cannot throw.
					if (list_num == null) {
						list_num = new ArrayList<GoodsBean>();
					}
					list_num.addAll(newListNum);
					number_page++;
					adapter_num.setDatas(list_num);
				} else {
					Toast.makeText(activity, "数据已经加载完毕", Toast.LENGTH_SHORT)
							.show();
				}
				onStopListView(lv_number);
			}
			myProgressDialog.closeProgressDialog();
		}

	};

	/**
	 * Tapping a radio button a second time closes its popup; the price and rank buttons share
	 * pop_vcount and load their own labels into it before showing it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_food_radio_sort_name:
			if (pop_food_sort.isShowing())
				pop_food_sort.dismiss();
			else
				pop_food_sort.showAtLocation(radio_sort_name, Gravity.BOTTOM, 0,
						0);
			break;
		case R.id.order_food_radio_price:
			// Must be set before the popup shows, so the item click reads string_sort_prices for
			// this menu.
			is_radio_price = true;
			adater_vcount.setDatas(Arrays.asList(string_sort_prices));
			if (pop_vcount.isShowing())
				pop_vcount.dismiss();
			else
				pop_vcount.showAtLocation(radio_price, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.order_food_radio_sort_rank:
			is_radio_price = false;
			adater_vcount.setDatas(Arrays.asList(string_sort_sort_types));
			if (pop_vcount.isShowing())
				pop_vcount.dismiss();
			else
				pop_vcount.showAtLocation(radio_sort_rank, Gravity.BOTTOM, 0, 0);
			break;

		default:
			break;
		}
	}
}
