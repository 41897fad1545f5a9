/*
 * Shows one member-directory module. The first request loads page 1 of the module's class. The
 * callback draws a category view chosen by CStyleNO, or a member list built here with its own
 * adapter. The list shares list_member and page between the load-more callback and the adapter;
 * refresh only stops the indicator. Tapping a member puts its company id, name and coordinates
 * into static Info fields and opens MemBerGroupActivity with the bean and the menu position.
 */
package com.dradatro.app.advancedB11945;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.MemberListBean;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.MemberListParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.class_style.BaseView;
import com.dradatro.app.class_style.ClassStyle1;
import com.dradatro.app.class_style.ClassStyle2;
import com.dradatro.app.class_style.ClassStyle3;

import java.util.List;

/**
 * 会员名录 (MD002)
 */
public class MemBerFragment extends MiddleFragment {

	/**
	 * These codes are only passed through to the ClassStyle constructors in the callback.
	 */
	private int PARENT = 1;// 一级分类
	private int TEXTIMG = 1;// 分类列表有图片有文字有链接
	private int UNTOPBAR = 2;// 无顶部条描述
	private int UNTOPBAR_AD = 3;// 无顶部条, 有广告
	private int MemBerFragmentType = 1;// 会员

	/**
	 * Class whose members are requested; "0" marks the root, where ClassStyle3 needs this fragment
	 * added to the fragment list.
	 */
	private String classId;
	private int MouIdposition = 0;// 栏目在菜单列表中的位置
	private String moduleid;
	private MyProgressDialog myProgressDialog;
	/**
	 * Kept as a field because the list and each adapter row also read the module colours.
	 */
	private AppColorBean mAppColorBean;

	private XListView listview;
	private ListAdapter adapter;
	private List<MemberListBean> list_member;
	/**
	 * Next page for load-more. It starts at 2 because the first request loaded page 1, and it
	 * rises only when a page returns members.
	 */
	private int page = 2;

	public MemBerFragment() {
	}

	public MemBerFragment(String classId, int crentposition, int MouIdposition) {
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

		moduleid = Info.mLeftAppInfoList.getList().get(MouIdposition).getModuleId();

		myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
		// The first request is page "1"; load-more reuses this parser with page as the third
		// argument.
		MemberListParser parser = new MemberListParser(moduleid, classId, "1", "10");
		NetTool.netWork(memberNetTaskResultInterface, parser, myProgressDialog, activity);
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

	// 网络数据解析后下一步操作: 有子分类显示分类, 否则显示会员列表
	private NetTaskResultInterface memberNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// Closed before the null check so a null result does not leave the dialog up.
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				ClassBeanList bean = (ClassBeanList) myBaseEntity;
				// Cleared once here, before either branch adds its view.
				liner_contains.removeAllViews();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				if (bean.getSclass() != null && bean.getSclass().size() > 0) {
					// 分类样式按 CStyleNO: 2、3 对应 ClassStyle2、3, 其余用 ClassStyle1
					String cStyleNO = Info.mLeftAppInfoList.getList().get(MouIdposition).getCStyleNO();
					BaseView view;
					if ("2".equals(cStyleNO)) {
						view = new ClassStyle2(moduleid, activity, classId, bean.getPclass(), bean.getSclass(), PARENT, UNTOPBAR, MemBerFragment.this, MemBerFragmentType, MouIdposition);
					} else if ("3".equals(cStyleNO)) {
						// Only the root class "0" adds this fragment to the fragment list, and
						// only for ClassStyle3.
						if ("0".equals(classId)) {
							getList_fragment().add(MemBerFragment.this);// ClassStyle3自己不加根页面
						}
						view = new ClassStyle3(moduleid, activity, classId, bean.getPclass(), bean.getSclass(), PARENT, UNTOPBAR_AD, MemBerFragment.this, MemBerFragmentType, MouIdposition, bean.getBanner_list());
					} else {
						view = new ClassStyle1(moduleid, activity, classId, bean.getPclass(), bean.getSclass(), PARENT, UNTOPBAR, MemBerFragment.this, MemBerFragmentType, TEXTIMG, MouIdposition);
					}
					view.loadView(null);
					liner_contains.addView(view.mainView, params);
				} else {
					// Kept for the adapter and the click handler. A null list gives zero rows in
					// getCount.
					list_member = bean.getMember_list();
					liner_contains.addView(initListView(), params);
				}
			}
		}
	};

	/**
	 * 会员列表 (没有现成的样式显示 MemberListBean)
	 */
	private View initListView() {
		// Builds the member list: colours from the module palette, a one-pixel divider in the line
		// colour, pull-to-load enabled, and the adapter, paging and tap handling attached.
		View view = activity.getLayoutInflater().inflate(R.layout.qiye_memeber_list, null);
		listview = (XListView) view.findViewById(R.id.qiye_list);
		listview.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_bg()));
		listview.setDivider(new ColorDrawable(UtilsTool.change2RGB(mAppColorBean.getMod_line())));
		listview.setDividerHeight(1);
		listview.setPullLoadEnable(true);
		adapter = new ListAdapter();
		listview.setAdapter(adapter);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh reloads nothing and only stops the pull indicator.
				listview.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				MemberListParser parser = new MemberListParser(moduleid, classId, "" + page, "10");
				// Reuses the first load's dialog, which moreNetTaskResultInterface closes.
				NetTool.netWork(moreNetTaskResultInterface, parser, myProgressDialog, activity);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MemberListBean bean = list_member.get(position - 1);// 头部占第0项
				// The detail screens read the company and map position from these static fields,
				// so they are set before the activity starts.
				Info.companyId = bean.getCompanyId();
				Info.companyName = bean.getTitle();
				Info.memberDetailLat = bean.getLat();
				Info.memberDetailLng = bean.getLng();
				Intent intent = new Intent(activity, MemBerGroupActivity.class);
				// putExtra with a bean only compiles if MemberListBean is Serializable or
				// Parcelable.
				intent.putExtra("memberbean", bean);
				intent.putExtra("moudId", MouIdposition);
				startActivity(intent);
			}
		});
		return view;
	}

	// 加载更多
	private NetTaskResultInterface moreNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// The load-more indicator stops first, so it ends even on a null result.
			listview.stopLoadMore();
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				List<MemberListBean> list = ((ClassBeanList) myBaseEntity).getMember_list();
				if (list != null && list.size() > 0) {
					// Members are appended, page advances and the list redraws. For example, after
					// page 2 returns members, the next load-more asks for 3. An empty page leaves
					// page unchanged and shows a toast.
					list_member.addAll(list);
					page++;
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(activity, "没有更多了！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Reads list_member on every call, so members appended by load-more appear after
	 * notifyDataSetChanged.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list_member == null ? 0 : list_member.size();
		}

		@Override
		public Object getItem(int position) {
			return list_member.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, and every field is rebound below so no stale data stays on
			// it.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.memeber_item_textimg_layout, null);
			}
			MemberListBean bean = list_member.get(position);
			TextView tv_extitle = (TextView) convertView.findViewById(R.id.tv_extitle);
			TextView tv_context = (TextView) convertView.findViewById(R.id.tv_context);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			tv_extitle.setText(bean.getTitle());
			tv_extitle.setTextColor(UtilsTool.change2RGB(mAppColorBean.getMod_title()));
			tv_context.setText(bean.getContent());
			tv_context.setTextColor(UtilsTool.change2RGB(mAppColorBean.getMod_content()));
			// The image shows only when the title image is neither empty nor "0". Otherwise it is
			// hidden, which also clears a recycled row's image.
			if (!TextUtils.isEmpty(bean.getTitleImage()) && !"0".equals(bean.getTitleImage())) {
				img.setVisibility(View.VISIBLE);
				UtilsTool.imageload(activity, img, bean.getTitleImage());
			} else {
				img.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
