/*
 * Shows a food-ordering module page. When its view is created, it restores the category and menu
 * positions and colours the header from the app colour settings. It then hides the tab strip and
 * pager in favour of a single content container and requests the module's list behind a progress
 * dialog. When the result arrives, the callback builds one view and puts it in the container in
 * place of any earlier content. That view is a category view when sub-categories came back, and a
 * dish list otherwise. The menu position indexes the module list in Info.mLeftAppInfoList, which
 * supplies the module id, title and style number, so it must be in range before onCreateView runs.
 */
package com.dradatro.app.advancedB11945;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.OrderFoodListParse;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.class_style.BaseView;
import com.dradatro.app.class_style.ClassStyle1;
import com.dradatro.app.class_style.ClassStyle2;
import com.dradatro.app.class_style.ClassStyle6;
import com.dradatro.app.class_style.OrderFoodContentStyle1;
import com.dradatro.shopping.bean.MainShoppingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 美食预订 (MD011)
 */
public class OrderFoodFragment extends MiddleFragment {

	/**
	 * These four constants are never changed here; they are passed unchanged to the class-style
	 * views, with OrderFoodFragmentType telling them which kind of page is calling.
	 */
	private int PARENT = 1;// 一级分类
	private int TEXTIMG = 1;// 分类列表有图片有文字
	private int MODETYPE = 2;// 根栏目显示父类, 子栏目显示子类
	private int OrderFoodFragmentType = 9;// 美食预订

	/**
	 * Category filter sent with the request and handed to every view built from the result; "0" is
	 * the value used when no category was given.
	 */
	private String classId = "0";
	private int crentposition = 0;// 点击的分类位置
	private int MouIdposition = 0;// 栏目在菜单列表中的位置
	private String moduleid;
	private MyProgressDialog myProgressDialog;
	private LinearLayout.LayoutParams params;

	/**
	 * Used when the framework recreates the fragment; the three positions then come only from the
	 * saved bundle.
	 */
	public OrderFoodFragment() {
	}

	/**
	 * Values set here are not kept across recreation on their own, which is why
	 * onSaveInstanceState writes them out.
	 */
	public OrderFoodFragment(String classId, int crentposition, int MouIdposition) {
		this.classId = classId;
		this.crentposition = crentposition;
		this.MouIdposition = MouIdposition;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Restoring first means every read of MouIdposition and classId below sees the saved
		// values; getInt falls back to the constructor value when a key is absent.
		if (savedInstanceState != null) {
			classId = savedInstanceState.getString("classId");
			crentposition = savedInstanceState.getInt("crentposition", crentposition);
			MouIdposition = savedInstanceState.getInt("MouIdposition", MouIdposition);
		}
		super.onCreateView(inflater, container, savedInstanceState);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		tv_title.setTextColor(UtilsTool.change2RGB(mAppColorBean.getMod_name()));
		// The inherited tab strip and pager are not used by this page; all content goes into
		// liner_contains.
		tabs.setVisibility(View.GONE);
		mPager.setVisibility(View.GONE);
		liner_contains.setVisibility(View.VISIBLE);
		// Kept in a field so the callback can make each result view fill the container.
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		moduleid = Info.mLeftAppInfoList.getList().get(MouIdposition).getModuleId();
		myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
		// The user id comes from the person_info preferences and is an empty string when none is
		// stored.
		OrderFoodListParse parser = new OrderFoodListParse(moduleid, "1", classId, "1", "ViewCount",
				activity.getString(R.string.app_id),
				activity.getSharedPreferences("person_info", Context.MODE_PRIVATE).getString("userId", ""));
		// The request runs through NetTool, and its result is delivered to back, which closes the
		// same dialog.
		NetTool.netWork(back, parser, myProgressDialog, activity);
		// Returns before the data arrives; the container is filled later by the callback.
		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("classId", classId);
		outState.putInt("crentposition", crentposition);
		outState.putInt("MouIdposition", MouIdposition);
	}

	/**
	 * The title is the menu name of the module at MouIdposition, the same entry the module id was
	 * read from.
	 */
	@Override
	protected void inintHeader(Button img_left, Button img_right, TextView tv_title) {
		super.inintHeader(img_left, img_right, tv_title);
		tv_title.setText(Info.mLeftAppInfoList.getList().get(MouIdposition).getMenuName());
	}

	// 有子分类时显示分类 (按栏目的CStyleNO选ClassStyle2/6, 其他用ClassStyle1), 否则显示菜品列表
	private NetTaskResultInterface back = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// The dialog is closed before the null check, so a null result still dismisses it and
			// leaves the container unchanged.
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				// The cast relies on OrderFoodListParse producing a MainShoppingBean.
				MainShoppingBean bean = (MainShoppingBean) myBaseEntity;
				List<PclassBean> plist = bean.getPclass();
				List<PclassBean> slist = bean.getSclass();
				String cStyleNO = Info.mLeftAppInfoList.getList().get(MouIdposition).getCStyleNO();
				BaseView view;
				// Sub-categories present: cStyleNO "2" picks ClassStyle2, "6" picks ClassStyle6
				// (which also takes TEXTIMG and crentposition), and anything else, including null,
				// picks ClassStyle1. For example, three sub-categories with cStyleNO "6" give
				// ClassStyle6. A null or empty sub-category list gives the dish list instead.
				if (slist != null && slist.size() > 0) {
					if ("2".equals(cStyleNO)) {
						view = new ClassStyle2(moduleid, activity, classId, plist, slist, PARENT, MODETYPE,
								OrderFoodFragment.this, OrderFoodFragmentType, MouIdposition);
					} else if ("6".equals(cStyleNO)) {
						view = new ClassStyle6(moduleid, activity, classId, plist, slist, PARENT, MODETYPE,
								OrderFoodFragment.this, OrderFoodFragmentType, TEXTIMG, MouIdposition, crentposition);
					} else {
						view = new ClassStyle1(moduleid, activity, classId, plist, slist, PARENT, MODETYPE,
								OrderFoodFragment.this, OrderFoodFragmentType, TEXTIMG, MouIdposition);
					}
				} else {
					// An empty list replaces a null parent list, so the dish view always receives
					// a list.
					view = new OrderFoodContentStyle1(moduleid, activity, classId,
							plist != null ? plist : new ArrayList<PclassBean>(), bean.getmGoodslistBean());
				}
				// The view is loaded before its mainView is added; removeAllViews makes a later
				// result replace the earlier one rather than stack below it.
				view.loadView(null);
				liner_contains.removeAllViews();
				liner_contains.addView(view.mainView, params);
			}
		}
	};
}
