/*
 * Shows one news module. On creation it stores the module and menu ids in static Info fields,
 * restores the class id and menu position, and sends one request for that module and class. The
 * callback chooses between two families of views. When sub-classes come back, CStyleNO picks the
 * category view. For a leaf class, LStyleNO picks among three content list styles. MouIdposition
 * indexes Info.mLeftAppInfoList throughout and must be valid before onCreateView runs.
 */
package com.dradatro.app.advancedB11945;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ClassParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.class_style.BaseView;
import com.dradatro.app.class_style.ClassStyle1;
import com.dradatro.app.class_style.ClassStyle2;
import com.dradatro.app.class_style.ClassStyle3;
import com.dradatro.app.class_style.ContentStyle1;
import com.dradatro.app.class_style.ContentStyle2;
import com.dradatro.app.class_style.ContentStyle3;

/**
 * 网站资讯 (MD001)
 */
public class NewsFragment extends MiddleFragment {

	/**
	 * These codes are only passed through to the style view constructors in the callback.
	 */
	private int PARENT = 1;// 一级分类
	private int TEXTIMG = 1;// 分类列表有图片有文字有链接
	private int UNTOPBAR = 2;// 无顶部条描述
	private int UNTOPBAR_AD = 3;// 无顶部条, 有广告
	private int NewsFragmentType = 2;// 新闻公告

	/**
	 * Class whose news is requested; "0" marks the root, where ClassStyle3 needs this fragment
	 * added to the fragment list.
	 */
	private String classId;
	private int MouIdposition = 0;// 栏目在菜单列表中的位置
	private String moduleid;
	private MyProgressDialog myProgressDialog;

	/**
	 * Used when the system recreates the fragment; classId and MouIdposition then come from the
	 * saved Bundle.
	 */
	public NewsFragment() {
	}

	public NewsFragment(String classId, int crentposition, int MouIdposition) {
		this.classId = classId;
		this.MouIdposition = MouIdposition;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Restore first, because the module entry below is looked up by MouIdposition. getInt
		// keeps the constructor value when the key is absent.
		if (savedInstanceState != null) {
			classId = savedInstanceState.getString("classId");
			MouIdposition = savedInstanceState.getInt("MouIdposition", MouIdposition);
		}
		super.onCreateView(inflater, container, savedInstanceState);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		tv_title.setTextColor(UtilsTool.change2RGB(mAppColorBean.getMod_name()));
		// The tab strip and pager are hidden so the single container carries the page.
		tabs.setVisibility(View.GONE);
		mPager.setVisibility(View.GONE);
		liner_contains.setVisibility(View.VISIBLE);

		LeftAppInfoBean module = Info.mLeftAppInfoList.getList().get(MouIdposition);
		moduleid = module.getModuleId();
		// 新闻详情的评论要用到
		Info.newModuleId = moduleid;
		// The menu id is stored alongside the module id, and both are overwritten each time a news
		// fragment is created.
		Info.newMenuId = module.getMenuId();

		myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
		// The first request is page "1" of the class.
		ClassParser parser = new ClassParser(moduleid, classId, "1", "10");
		// The callback closes the dialog passed here.
		NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog, activity);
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
		// The menu name replaces whatever title the base setup left.
		tv_title.setText(Info.mLeftAppInfoList.getList().get(MouIdposition).getMenuName());
	}

	// 网络数据解析后下一步操作: 有子分类显示分类, 否则显示新闻列表
	private NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// Closed before the null check so a null result does not leave the dialog up.
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				// The cast relies on ClassParser producing a ClassBeanList.
				ClassBeanList bean = (ClassBeanList) myBaseEntity;
				LeftAppInfoBean module = Info.mLeftAppInfoList.getList().get(MouIdposition);
				BaseView view;
				// A non-empty sub-class list means categories. A null or empty one means a leaf
				// class, whose articles in bean.getList() are shown.
				if (bean.getSclass() != null && bean.getSclass().size() > 0) {
					// 分类样式按 CStyleNO: 2、3 对应 ClassStyle2、3, 其余用 ClassStyle1
					if ("2".equals(module.getCStyleNO())) {
						view = new ClassStyle2(moduleid, activity, classId, bean.getPclass(), bean.getSclass(), PARENT, UNTOPBAR, NewsFragment.this, NewsFragmentType, MouIdposition);
					} else if ("3".equals(module.getCStyleNO())) {
						// Only the root class "0" adds this fragment to the fragment list, and
						// only for ClassStyle3. For example, classId "5" adds nothing.
						if ("0".equals(classId)) {
							getList_fragment().add(NewsFragment.this);// ClassStyle3自己不加根页面
						}
						view = new ClassStyle3(moduleid, activity, classId, bean.getPclass(), bean.getSclass(), PARENT, UNTOPBAR_AD, NewsFragment.this, NewsFragmentType, MouIdposition, bean.getBanner_list());
					} else {
						view = new ClassStyle1(moduleid, activity, classId, bean.getPclass(), bean.getSclass(), PARENT, UNTOPBAR, NewsFragment.this, NewsFragmentType, TEXTIMG, MouIdposition);
					}
				} else {
					// 列表样式按 LStyleNO: 2、3 对应 ContentStyle2、3, 其余用 ContentStyle1
					if ("2".equals(module.getLStyleNO())) {
						// Every content style gets the same list, banners and NewsFragmentType;
						// only the layout class differs.
						view = new ContentStyle2(moduleid, activity, classId, TEXTIMG, bean.getList(), bean.getBanner_list(), NewsFragmentType);
					} else if ("3".equals(module.getLStyleNO())) {
						view = new ContentStyle3(moduleid, activity, classId, TEXTIMG, bean.getList(), bean.getBanner_list(), NewsFragmentType);
					} else {
						view = new ContentStyle1(moduleid, activity, classId, TEXTIMG, bean.getList(), bean.getBanner_list(), NewsFragmentType);
					}
				}
				// loadView builds mainView, which then becomes the container's only child at full
				// size.
				view.loadView(null);
				liner_contains.removeAllViews();
				liner_contains.addView(view.mainView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}
	};
}
