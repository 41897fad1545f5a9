/*
 * Shows an online shop module page, following the same flow as the food-ordering page. It restores
 * positions, colours the header, hides tabs and pager, and requests the module's classes and
 * goods. It also publishes the module's menu name in Info.shopname for the goods detail title.
 * When the result arrives, the callback closes the dialog and builds one view: a category view
 * (gallery or two-level) when sub-categories exist, otherwise a goods list chosen by the module's
 * list style. The root gallery instance also registers itself in the fragment list that
 * getList_fragment returns. MouIdposition must index Info.mLeftAppInfoList's module list, which
 * every lookup here reads.
 */
package com.dradatro.shopping;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.MiddleFragment;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoBean;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.class_style.BaseView;
import com.dradatro.app.class_style.ClassStyle5;
import com.dradatro.app.class_style.ClassStyle6;
import com.dradatro.app.class_style.ShoppingContentStyle1;
import com.dradatro.app.class_style.ShoppingContentStyle3;
import com.dradatro.shopping.bean.MainShoppingBean;
import com.dradatro.shopping.parser.MainShopListParse;

import java.util.List;

/**
 * 在线商城 (MD007)
 */
public class ShoppingFragment extends MiddleFragment {

	/**
	 * Constants passed unchanged to the class-style views; ShopFragmentType tells them the caller
	 * is the shop page.
	 */
	private int PARENT = 1;// 一级分类
	private int TEXTIMG = 1;// 分类列表有图片有文字
	private int MODETYPE = 2;// 根栏目显示父类, 子栏目显示子类
	private int ShopFragmentType = 6;// 商城

	/**
	 * classId is the category filter sent with the request; "0" marks the root page, which the
	 * callback checks before registering this fragment.
	 */
	private String classId = "0";
	private int crentposition = 0;
	private int MouIdposition = 0;
	private String moduleid;
	private MyProgressDialog myProgressDialog;
	private LinearLayout.LayoutParams params;

	/**
	 * Used on recreation, when the positions come only from the saved bundle.
	 */
	public ShoppingFragment() {
	}

	public ShoppingFragment(String classId, int crentposition, int MouIdposition) {
		this.classId = classId;
		this.crentposition = crentposition;
		this.MouIdposition = MouIdposition;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Restored before any read below; getInt keeps the constructor value when the key is
		// absent.
		if (savedInstanceState != null) {
			classId = savedInstanceState.getString("classId");
			crentposition = savedInstanceState.getInt("crentposition", crentposition);
			MouIdposition = savedInstanceState.getInt("MouIdposition", MouIdposition);
		}
		super.onCreateView(inflater, container, savedInstanceState);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		tv_title.setTextColor(UtilsTool.change2RGB(mAppColorBean.getMod_name()));
		tabs.setVisibility(View.GONE);
		mPager.setVisibility(View.GONE);
		liner_contains.setVisibility(View.VISIBLE);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Read once for the module id and title; the callback looks the module up again when the
		// result arrives.
		LeftAppInfoBean module = Info.mLeftAppInfoList.getList().get(MouIdposition);
		moduleid = module.getModuleId();
		// 商品详情页的标题
		Info.shopname = module.getMenuName();
		myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
		// ShowClass "1": 要分类和商品
		MainShopListParse parser = new MainShopListParse(moduleid, "0", classId, "1",
				activity.getString(R.string.app_id),
				activity.getSharedPreferences("person_info", Context.MODE_PRIVATE).getString("userId", ""));
		// The result is delivered to back, which closes this dialog.
		NetTool.netWork(back, parser, myProgressDialog, activity);
		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved under the same keys that onCreateView reads back.
		super.onSaveInstanceState(outState);
		outState.putString("classId", classId);
		outState.putInt("crentposition", crentposition);
		outState.putInt("MouIdposition", MouIdposition);
	}

	@Override
	protected void inintHeader(Button img_left, Button img_right, TextView tv_title) {
		super.inintHeader(img_left, img_right, tv_title);
		tv_title.setText(Info.mLeftAppInfoList.getList().get(MouIdposition).getMenuName());
	}

	// 有子分类时显示分类, 否则显示商品列表
	private NetTaskResultInterface back = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// Closed before the null check, so a failed request still dismisses the dialog and
			// leaves the container as it was.
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				MainShoppingBean bean = (MainShoppingBean) myBaseEntity;
				List<PclassBean> slist = bean.getSclass();
				LeftAppInfoBean module = Info.mLeftAppInfoList.getList().get(MouIdposition);
				BaseView view;
				// Example: sub-categories present and CStyleNO "5" give ClassStyle5, and any other
				// CStyleNO gives ClassStyle6. No sub-categories with LStyleNO "3" give
				// ShoppingContentStyle3, and with any other LStyleNO give ShoppingContentStyle1.
				// The constant-first equals calls also cope with a null style number.
				if (slist != null && slist.size() > 0) {
					// CStyleNO为5用画廊ClassStyle5, 其他用商城的两级分类ClassStyle6
					if ("5".equals(module.getCStyleNO())) {
						// Only the root page (classId "0") adds itself; a sub-category page built
						// from it is not added here.
						if (classId.equals("0")) {
							getList_fragment().add(ShoppingFragment.this);// ClassStyle5自己不加根页面
						}
						// Unlike ClassStyle6, the gallery receives the title view as well.
						view = new ClassStyle5(moduleid, activity, classId, bean.getPclass(), slist, PARENT, MODETYPE,
								ShoppingFragment.this, ShopFragmentType, MouIdposition, tv_title);
					} else {
						view = new ClassStyle6(moduleid, activity, classId, bean.getPclass(), slist, PARENT, MODETYPE,
								ShoppingFragment.this, ShopFragmentType, TEXTIMG, MouIdposition, crentposition);
					}
				} else if ("3".equals(module.getLStyleNO())) {
					// LStyleNO为3用ShoppingContentStyle3, 其他用ShoppingContentStyle1
					view = new ShoppingContentStyle3(moduleid, activity, classId, bean.getmGoodslistBean());
				} else {
					view = new ShoppingContentStyle1(moduleid, activity, classId, bean.getmGoodslistBean());
				}
				// The view is loaded before its mainView replaces whatever the container held.
				view.loadView(null);
				liner_contains.removeAllViews();
				liner_contains.addView(view.mainView, params);
			}
		}
	};
}
