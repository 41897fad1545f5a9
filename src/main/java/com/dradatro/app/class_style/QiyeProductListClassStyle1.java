/*
 * Shows a list of product classes inside a MiddleFragment and opens a detail fragment when a row
 * is tapped. The constructor stores the parent list plist, the child list slist and the fragment
 * settings, and inflates the layout. loadView stores any entity and then wires the ListView. When
 * PClassId is "0" the rows come from plist and the host fragment registers itself in the shared
 * fragment list; otherwise the rows come from slist. The row, divider and title colors come from
 * the app color bean, where each color is bracketed "r,g,b" text.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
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

import com.dradatro.app.advancedB11945.MiddleFragment;
import com.dradatro.app.advancedB11945.QiyeProductList_2Fragment;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class QiyeProductListClassStyle1 extends BaseView {
	/**
	 * Used as the back-stack name for every transaction committed on a row tap.
	 */
	public static String tag = "ClassStyle1";
	private Activity activity = null;

	private LayoutInflater inflater = null;
	private ListView listView;

	private MyProgressDialog myProgressDialog = null;

	private List<PclassBean> plist;
	private List<PclassBean> slist;

	private ClassBeanList list;
	private String moduleid;
	private String PClassId;
	private AppColorBean mAppColorBean;
	private int color;

	/**
	 * Compared with TEXTIMG in getView: 1 loads the icon through UtilsTool.imageload, and any
	 * other value loads it from the app assets instead.
	 */
	private int ISImgText = 1;
	private int TEXTIMG = 1;
	private int TEXT = 2;

	private int PARENT = 1;
	private int SON = 2;
	private int type = PARENT;
	private int modetype = 1;

	private ListAdapter adapter;
	private MiddleFragment fragment;
	private int fragmentType = 1;
	private int MouIdposition = 0;
	
	/**
	 * Of these codes, the shown code compares fragmentType only with MemberListFragmentType (6),
	 * which is the case that builds the detail fragment.
	 */
	private int MemBerFragmentType = 1;
	private int NewsFragmentType = 2;
	private int SupplyFragmentType = 3;
	private int ProductFragmentType = 4;
	private int ImageFragmentType = 5;
	private int MemberListFragmentType = 6;
	private String MemberId;

	public QiyeProductListClassStyle1(String moduleid, Activity activity,
			String PClassId, List<PclassBean> plist, List<PclassBean> slist,
			int type, int modetype, MiddleFragment fragment, int fragmentType,
			int ISImgText, int MouIdposition, String MemberId) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.plist = plist;
		this.slist = slist;
		this.type = type;
		this.ISImgText = ISImgText;
		this.modetype = modetype;
		this.MemberId = MemberId;
		this.fragment = fragment;
		this.MouIdposition = MouIdposition;
		this.fragmentType = fragmentType;
		inflater = activity.getLayoutInflater();
		mainView = (LinearLayout) inflater.inflate(R.layout.style1, null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
		this.moduleid = moduleid;
		this.PClassId = PClassId;
	}

	@Override
	public BaseView loadView(BaseEntity entity) {
		// Both branches call initView; the only difference is that a non-null entity is first
		// stored by initData.
		if (entity != null) {
			initData(entity);
			initView();
		} else {
			initView();
		}
		return super.loadView(entity);
	}

	/**
	 * Strips the brackets, splits on commas and parses the first three parts, so "[255,128,0]"
	 * gives Color.rgb(255, 128, 0). A space after a comma makes parseInt throw, and fewer than
	 * three parts throws an index exception.
	 */
	private int change2RGB(String colorText) {
		String color[] = colorText.replace("[", "").replace("]", "").split(",");
		int r = Integer.parseInt(color[0]);
		int g = Integer.parseInt(color[1]);
		int b = Integer.parseInt(color[2]);
		return Color.rgb(r, g, b);
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		// At the root level the host fragment joins the shared list, so the hide loop in the row
		// handler can hide it later.
		if (PClassId.equals("0")) {
			fragment.getList_fragment().add(fragment);
		}
		listView = (ListView) mainView.findViewById(R.id.listview);
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		// Kept in a field because the adapter's getView paints each row background with it.
		color = change2RGB(mAppColorBean.getMod_bg());
		// 颜色
		int colorline = change2RGB(mAppColorBean.getMod_line());
		listView.setDivider(new ColorDrawable(colorline));
		listView.setDividerHeight(1);
		// The adapter is only built when modetype is 2; otherwise the ListView receives whatever
		// adapter already holds.
		if (modetype == 2) {
			if (PClassId.equals("0")) {
				adapter = new ListAdapter(plist);
			} else {
				adapter = new ListAdapter(slist);
			}
		}
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stays empty unless modetype is 2, which matches the only case in which rows
				// exist.
				String mclassId = "";
				if(modetype==2) {
					if (PClassId.equals("0")) {
						mclassId = plist.get(position).getClassId();
					} else {
						mclassId = slist.get(position).getClassId();
					}
				} 
				FragmentTransaction t = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
				MiddleFragment newsFragment = null;
				if (fragmentType==MemberListFragmentType) {
					// Passes the tapped class id, the row position, the module position and the
					// member id.
					newsFragment = new QiyeProductList_2Fragment(mclassId,
							position, MouIdposition,MemberId);
				} 
				t.add(R.id.center_frame, newsFragment);
				t.addToBackStack(tag);
				fragment.getList_fragment().add(newsFragment);

				// Hides every earlier fragment and shows only the newest; with a list [root, A,
				// new], root and A are hidden and new is shown.
				for (int i = 0; i < fragment.getList_fragment().size(); i++) {
					if (i != fragment.getList_fragment().size() - 1) {
						t.hide(fragment.getList_fragment().get(i));
					} else {
						t.show(fragment.getList_fragment().get(i));
					}
				}
				t.commit();
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void initData(BaseEntity entity) {
		// The cast throws ClassCastException if the entity is not a ClassBeanList.
		list = (ClassBeanList) entity;
	}

	/**
	 * Feeds the list given to it to the ListView; a null list shows zero rows.
	 */
	class ListAdapter extends BaseAdapter {

		List<PclassBean> list;

		public ListAdapter(List<PclassBean> list) {
			this.list = list;
		}

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		/**
		 * Returns the index rather than the bean, so callers must index the list themselves, as
		 * the click handler does.
		 */
		public Object getItem(int idx) {
			return idx;
		}

		public long getItemId(int idx) {
			return idx;
		}

		public View getView(int idx, View listView, ViewGroup parent) {
			// Each call inflates a fresh row and does not reuse the recycled view passed in.
			listView = View.inflate(activity, R.layout.news_list_item, null);
			TextView title = (TextView) listView.findViewById(R.id.extitle);
			LinearLayout ll_memeber = (LinearLayout) listView
					.findViewById(R.id.ll_memeber);
			ll_memeber.setBackgroundColor(color);
			title.setText(list.get(idx).getClassName());
			int colortitle = change2RGB(mAppColorBean.getMod_title());
			title.setTextColor(colortitle);
			ImageView img = (ImageView) listView.findViewById(R.id.img);
			ImageView img_2 = (ImageView) listView.findViewById(R.id.img_2);
			// Asset mode opens "images/" plus the icon name, draws it as img_2's background and
			// hides img. On an IOException img stays visible and img_2 is shown without a picture.
			if (ISImgText == TEXTIMG) {
				UtilsTool.imageload(activity, img, list.get(idx).getIcon());
			} else {
				img_2.setVisibility(View.VISIBLE);
				try {
					InputStream inputStream = activity.getAssets().open(
							"images/" + list.get(idx).getIcon());
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					img_2.setBackgroundDrawable(drawable);
					img.setVisibility(View.GONE);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			return listView;
		}
	}

}
