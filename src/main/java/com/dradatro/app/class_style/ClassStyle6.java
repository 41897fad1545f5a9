/*
 * Shows categories in two lists: a parent list from plist and a child list from slist_2. When
 * classId is "0", only the parent list is visible, with images, and tapping a row opens the next
 * fragment at once. Otherwise, tapping a parent highlights it and requests its subcategories
 * through MainShopListParse. newsNetTaskResultInterface then either refills the child list or, if
 * no children come back, opens the fragment for the highlighted parent. PushNextFragment chooses
 * the fragment class from fragmentType, adds it over center_frame and hides everything listed
 * before it.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.ImageFragment;
import com.dradatro.app.advancedB11945.MemBerFragment;
import com.dradatro.app.advancedB11945.MiddleFragment;
import com.dradatro.app.advancedB11945.NewsFragment;
import com.dradatro.app.advancedB11945.OrderFoodFragment;
import com.dradatro.app.advancedB11945.ProductFragment;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.SupplyFragment;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.ShoppingFragment;
import com.dradatro.shopping.bean.MainShoppingBean;
import com.dradatro.shopping.parser.MainShopListParse;

import java.util.List;

public class ClassStyle6 extends BaseView {
	public static String tag = "ClassStyle1";
	private List<PclassBean> plist;
	private List<PclassBean> plist_2;
	private List<PclassBean> slist_2;

	private Activity activity = null;
	private LayoutInflater inflater = null;
	private MyProgressDialog myProgressDialog = null;

	/**
	 * Stored from the constructor; parent-row images are decided by classId instead.
	 */
	private int ISImgText = 1;
	private int TEXTIMG = 1;
	private int TEXT = 2;
	private int PARENT = 1;
	private int SON = 2;
	private int type = 1;
	private int modetype = 1;// 1为带多级目录 2为单级目录
	private MiddleFragment fragment;
	private int MouIdposition = 0;
	private int fragmentType = 1;

	private int MemBerFragmentType = 1;
	private int NewsFragmentType = 2;
	private int SupplyFragmentType = 3;
	private int ProductFragmentType = 4;
	private int ImageFragmentType = 5;
	private int ShopFragment = 6;
	private int OrderFoodFragmentType = 9;
						
	private AppColorBean mAppColorBean;
	private int colortitle, colorcontent;
	/**
	 * Index of the highlighted parent row; -1 means no row is highlighted.
	 */
	private int listview_position = -1;
	private String moduleid;// 应用模块ID
	private String classId;// 应用栏目ID
	private int crentposition;
	private AssetManager assetManager;
	private SharedPreferences sp;
	public ClassStyle6(String moduleid, Activity activity, String classId,
			List<PclassBean> plist, List<PclassBean> slist, int type,
			int modetype,
			MiddleFragment fragment, int fragmentType, int ISImgText,
			int MouIdposition,
			int crentposition) {
		this.activity = activity;
		this.crentposition = crentposition;
		this.inflater = activity.getLayoutInflater();
		this.plist = plist;
		// The child list arrives as slist and is held as slist_2, which network results later
		// replace.
		this.slist_2 = slist;
		this.type = type;
		this.ISImgText = ISImgText;
		this.modetype = modetype;
		this.fragment = fragment;
		this.MouIdposition = MouIdposition;
		this.fragmentType = fragmentType;
		this.inflater = activity.getLayoutInflater();
		this.mainView = (LinearLayout) inflater.inflate(R.layout.style6_p, null);
		this.myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
		this.moduleid = moduleid;
		this.classId = classId;
		this.assetManager = activity.getAssets();
		// Only userId is read from these preferences, for the subcategory request.
		sp = activity.getSharedPreferences("person_info",
				android.content.Context.MODE_PRIVATE);
	}

	private ListView listView_son;
	private ListView listview_parent;
	private ListAdapter adapter_parent;
	private ListAdapter_2 adapter_son;

	@Override
	public BaseView loadView(BaseEntity entity) {
		if (entity != null) {

			initView();

		} else {
			initView();
		}
		return super.loadView(entity);
	}

	private void initView() {
		// Title colors come from the shared app color settings, so Info.mLeftAppInfoList must
		// already be loaded.
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		int color_bg = UtilsTool.change2RGB(mAppColorBean.getMod_bg());
		int color_split = UtilsTool.change2RGB(mAppColorBean.getMod_line());
		colortitle = UtilsTool.change2RGB(mAppColorBean.getMod_title());
		colorcontent = UtilsTool.change2RGB(mAppColorBean.getMod_bg());

		// At the top level, the host fragment registers itself in its own list, so
		// PushNextFragment hides it when the next fragment opens.
		if (classId.equals("0")) {
			fragment.getList_fragment().add(fragment);
		} else {
			// Below the top level, the highlight starts on the row given by crentposition.
			listview_position = crentposition;
		}
		listView_son = (ListView) mainView.findViewById(R.id.listview);
		listView_son.setDividerHeight(1);

		listview_parent = (ListView) mainView.findViewById(R.id.listview_parent);
		listview_parent.setDividerHeight(1);
		listview_parent.setBackgroundColor(activity.getResources().getColor(R.color.gray_light));
		listview_parent.setVisibility(View.VISIBLE);
		adapter_son = new ListAdapter_2(slist_2);
 
		// At the top level, parent rows show images and the child list is hidden.
		if (classId.equals("0")) {
			adapter_parent = new ListAdapter(plist,true);
			listView_son.setVisibility(View.GONE);
		} else {
			adapter_parent = new ListAdapter(plist,false);
		}

		listView_son.setAdapter(adapter_son);
		listview_parent.setAdapter(adapter_parent);

		listView_son.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads slist_2 rather than the adapter's copy; both are replaced together by the
				// network callback, so positions stay aligned.
				String mclassId = slist_2.get(position).getClassId();
				PushNextFragment(position, mclassId);
			}
		});

		// 点击父条目
		listview_parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 如果栏目IdID 不等于0 点击父后联网,下一级标题为了进行展示
				if (!classId.equals("0")) {
					listview_position = position;
					// Redraws the parent rows so the highlight moves to the tapped row before the
					// request starts.
					adapter_parent.notifyDataSetChanged();

					String mclassId = plist.get(position).getClassId();
					getNetData(mclassId);
				}

				else {
					String mclassId = plist.get(position).getClassId();
					PushNextFragment(position, mclassId);
				}
			}
		});
	}

	/** 点击之后的跳转操作 **/
	private void PushNextFragment(int position, String mclassId) {
		// The activity must be a FragmentActivity, or the cast throws ClassCastException.
		FragmentTransaction t = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
		MiddleFragment newsFragment = null;

		// fragmentType selects among seven fragment classes; each one receives the class id, row
		// position and MouIdposition.
		if (fragmentType == MemBerFragmentType) {
			newsFragment = new MemBerFragment(mclassId, position,
					MouIdposition);
		} else if (fragmentType == NewsFragmentType) {
			newsFragment = new NewsFragment(mclassId, position, MouIdposition);
		} else if (fragmentType == SupplyFragmentType) {
			newsFragment = new SupplyFragment(mclassId, position,
					MouIdposition);
		} else if (fragmentType == ProductFragmentType) {
			newsFragment = new ProductFragment(mclassId, position,
					MouIdposition);
		} else if (fragmentType == ImageFragmentType) {
			newsFragment = new ImageFragment(mclassId, position,
					MouIdposition);
		} else if (fragmentType == ShopFragment) {
			newsFragment = new ShoppingFragment(mclassId, position,
					MouIdposition);
		} else if (fragmentType == OrderFoodFragmentType) {
			newsFragment = new OrderFoodFragment(mclassId,
					position, MouIdposition);
		}
		t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		t.setCustomAnimations(R.anim.left_in_translate, R.anim.left_out_translate, R.anim.right_in_translate, R.anim.right_out_translate);
		t.add(R.id.center_frame, newsFragment);
		t.addToBackStack(tag);
		// Appending before the loop makes the new fragment the last entry, so only it is shown and
		// all earlier entries are hidden.
		fragment.getList_fragment().add(newsFragment);

		for (int i = 0; i < fragment.getList_fragment().size(); i++) {
			if (i != fragment.getList_fragment().size() - 1) {
				t.hide(fragment.getList_fragment().get(i));
			} else {
				t.show(fragment.getList_fragment().get(i));
			}
		}
		t.commit();
	}

	class ListAdapter_2 extends BaseAdapter {
		List<PclassBean> list;

		public ListAdapter_2(List<PclassBean> list) {
			this.list = list;
		}

		/**
		 * Replacing the list and notifying redraws the rows; a null list shows no rows because
		 * getCount returns 0.
		 */
		public void setData(List<PclassBean> list_2) {
			this.list = list_2;
			notifyDataSetChanged();
		}

		public int getCount() {
			return this.list == null ? 0 : list.size();
		}

		/**
		 * Returns the position, not the bean; callers index the list directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call without reusing convertView.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(activity, R.layout.news_list_item,
					null);
			view.setBackgroundColor(activity.getResources().getColor(R.color.detail_bg));
			LinearLayout ll_memeber = (LinearLayout) view.findViewById(R.id.ll_memeber);
			ll_memeber.setBackgroundColor(activity.getResources().getColor(
					R.color.transparent));

			TextView title = (TextView) view.findViewById(R.id.extitle);
			title.setText(list.get(position).getClassName());
			title.setTextColor(colortitle);

			ImageView img = (ImageView) view.findViewById(R.id.img);
			ImageView img_2 = (ImageView) view.findViewById(R.id.img_2);

			img_2.setVisibility(View.GONE);
			UtilsTool.imageload_loadingpic(activity, img, list.get(position).getImage());// 异步加载图片

			return view;
		}

	}

	/**
	 * Parent-row adapter; the IsImg flag decides whether each row loads its image or hides it.
	 */
	class ListAdapter extends BaseAdapter { 
		private boolean Isimg = false;
		public ListAdapter(List<PclassBean> list,boolean IsImg) {
			this.list = list;
			this.Isimg = IsImg;
		}

		public void setData(List<PclassBean> list_2) {
			this.list = list_2;
			notifyDataSetChanged();
		}

		List<PclassBean> list;

		public int getCount() {
			return this.list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(activity, R.layout.news_list_item,
					null);
			LinearLayout ll_memeber = (LinearLayout) view.findViewById(R.id.ll_memeber);
			ll_memeber.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
			TextView title = (TextView) view.findViewById(R.id.extitle);
			title.setText(list.get(position).getClassName());
			title.setTextColor(colortitle);

			ImageView img = (ImageView) view.findViewById(R.id.img);
			ImageView img_2 = (ImageView) view.findViewById(R.id.img_2);
			// INVISIBLE keeps the marker's space in the row, unlike the GONE used in child rows.
			img_2.setVisibility(View.INVISIBLE);
			// With no selection, every row keeps the transparent background set above.
			if (listview_position != -1) {
				if (position == listview_position)
				{
					ll_memeber.setBackgroundColor(activity.getResources().getColor(R.color.blue_light));
				} else {
					ll_memeber.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
				}
			}
			if (this.Isimg) {
				UtilsTool.imageload_loadingpic(activity, img, list.get(position).getImage());
			} else {
				img.setVisibility(View.GONE);
			}
			return view;
		} 
	}

	/**
	 * The progress dialog is handed to NetTool and closed again in the callback.
	 */
	private void getNetData(String mclassId) {
		// userId falls back to an empty string when no value is stored.
		MainShopListParse parser = new MainShopListParse(moduleid, "0", mclassId, "1", activity.getResources().getString(R.string.app_id),sp.getString("userId", "")); 
		NetTool.netWork(newsNetTaskResultInterface, parser,
				myProgressDialog, activity);
	}

	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// The dialog is closed first, so it also closes when the result is null.
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				MainShoppingBean bean = (MainShoppingBean) myBaseEntity;

				plist_2 = bean.getPclass();
				slist_2 = bean.getSclass();
				// Refreshes the child list before the checks, so an empty or null child result
				// clears the old children.
				adapter_son.setData(slist_2);

				// This branch repeats the refresh already done above, so lists with children
				// change nothing further.
				if (plist_2 != null && plist_2.size() > 0 && slist_2 != null
						&& slist_2.size() > 0) {
					adapter_son.setData(slist_2);
				} else if (plist_2 != null && plist_2.size() > 0
						&& slist_2 == null) {
					// With parents but a null child list, the highlighted parent row opens its
					// fragment; an empty but non-null child list only clears the child view.
					String mclassId = plist.get(listview_position).getClassId();
					PushNextFragment(listview_position, mclassId);
				}

			}
		}
	};

}
