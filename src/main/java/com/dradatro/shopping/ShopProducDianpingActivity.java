/*
 * Shows a paged list of comments for one product and lets a logged-in user post a new comment.
 * onCreate reads the product id and name from the Intent, colors the header, and takes the module
 * and menu ids from the shared app info entry at Info.shopping_position. It then calls init to
 * wire the views and getCommentData to fetch page 1. Pull-to-refresh reloads page 1 through back,
 * load-more appends the next page through moreNetTaskResultInterface, and a successful post
 * through comeback clears the list and reloads page 1. The callbacks share the fields comments,
 * mListAdapter and number_page, and sp is assigned only inside isLogin.
 */
package com.dradatro.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.LoginActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityComment;
import com.dradatro.app.advancedB11945.bean.EntityComments;
import com.dradatro.app.advancedB11945.bean.RegisterBean;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.db.ShoppingCarDBDao;
import com.dradatro.shopping.parser.ShopProductDianpingParser;
import com.dradatro.shopping.parser.ShopProductDianpingSendParser;

import java.util.Date;
import java.util.List;

/**
 * 二级商品点评页
 */
public class ShopProducDianpingActivity extends SectActivity {

	private TextView tv_back;
	private XListView listview;
	private ShopProductDianpingParser comment;
	private ShoppingCarDBDao dao;
	/**
	 * Last page that is in the list. getCommentData resets it to 1, and it grows only when a
	 * load-more returns items, so an empty or failed load-more asks for the same page again. For
	 * example, after page 1, LoadMore requests "2"; if items come back it becomes 2 and the next
	 * request is "3".
	 */
	private int number_page = 1;
	private MyProgressDialog myProgressDialog;
	private String moduleid, menuid;
	private String goodsid, goodsname;
	private SharedPreferences sp;
	private LinearLayout lin_top;
	private Button send_comm;
	private EditText et_dianping;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 软键盘弹出时平移窗口，保持输入框可见
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.setContentView(R.layout.activity_shop_produc_dianping);
		// Both extras are passed unchanged into the fetch and send parsers, so a missing extra
		// travels on as null.
		goodsid = this.getIntent().getStringExtra("goodsid");
		goodsname = this.getIntent().getStringExtra("goodsname");
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		lin_top = (LinearLayout) findViewById(R.id.top);
		// change2RGB expects the configured color as a bracketed comma list of red, green and
		// blue.
		lin_top.setBackgroundColor(change2RGB(mAppColorBean.getMod_top_bg()));// 设置顶部颜色
		myProgressDialog = new MyProgressDialog(this,
				getString(R.string.loading));
		// These ids must be set before init and getCommentData run, because every list and send
		// request carries them.
		moduleid = Info.mLeftAppInfoList.getList().get(Info.shopping_position)
				.getModuleId();
		menuid = Info.mLeftAppInfoList.getList().get(Info.shopping_position)
				.getMenuId();
		init();
		getCommentData();
	}

	@Override
	public void init() {
		tv_back = (TextView) findViewById(R.id.news_detail_back);
		listview = (XListView) findViewById(R.id.list_views);
		et_dianping = (EditText) findViewById(R.id.comment_edit);
		send_comm = (Button) findViewById(R.id.send_comm);

		// Enables the footer pull that triggers onLoadMore, which pages forward from number_page.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getCommentData();

			}

			@Override
			public void onLoadMore() {
				LoadMore();

			}
		});

		send_comm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isLogin must run before the send branch because it is what assigns sp, which is
				// read a few lines below.
				if (isLogin()) {
					if (TextUtils.isEmpty(et_dianping.getText().toString()
							.trim())) {
						Toast.makeText(getApplicationContext(), "还未填写评论内容",
								Toast.LENGTH_SHORT).show();
					} else {
						// Falls back to an empty user id if the login data has no userId key.
						String userId = sp.getString("userId", "");
						ShopProductDianpingSendParser p = new ShopProductDianpingSendParser(
								moduleid, menuid, goodsid, goodsname, // 商品ID、标题
								et_dianping.getText().toString().trim(), // 评论内容
								userId);
						NetTool.netWork(comeback, p, myProgressDialog,
								ShopProducDianpingActivity.this);
					}
				} else {
					showLoginTipDialog();
				}

			}
		});
	}

	/**
	 * 获取评论列表信息
	 */
	private void getCommentData() {
		// Resetting here makes the next LoadMore continue from page 2 after any refresh.
		number_page = 1;
		// Page number and page size are passed as strings: page 1 with 10 items per page.
		comment = new ShopProductDianpingParser(moduleid, menuid, goodsid, "1",
				"10");
		NetTool.netWork(back, comment, myProgressDialog, this);
	}

	private void LoadMore() {
		// Asks for number_page + 1 without changing number_page; only a non-empty result in
		// moreNetTaskResultInterface advances it.
		comment = new ShopProductDianpingParser(moduleid, menuid, goodsid, ""
				+ (number_page + 1), "10");

		NetTool.netWork(moreNetTaskResultInterface, comment, myProgressDialog,
				this);
	}

	/**
	 * Replaces the whole list with the returned page. On a null result the old list stays, but the
	 * list indicators and the progress dialog are still stopped.
	 */
	public NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				initGentieListView((EntityComments) myBaseEntity);
			}
			onStopListView(listview);
			myProgressDialog.closeProgressDialog();

		}
	};

	public NetTaskResultInterface moreNetTaskResultInterface = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity response) {
			if (response != null) {
				EntityComments e = ((EntityComments) response);
				List<EntityComment> list_comments = e.getComments();
				// A page is appended only if a first page has already set comments; otherwise the
				// result is dropped.
				if (comments != null) {
					if (null != list_comments && 0 != list_comments.size()) {
						comments.addAll(list_comments);
						number_page++;
						mListAdapter.notifyDataSetChanged();
					} else {
						// An empty or null next page is read as the end of the data.
						Toast.makeText(getApplicationContext(), "数据已经加载完毕",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			onStopListView(listview);
			myProgressDialog.closeProgressDialog();

		}
	};

	/**
	 * listView停止刷新
	 */
	private void onStopListView(XListView lv) {
		lv.stopRefresh();
		lv.stopLoadMore();
		// Labels the last refresh with the current device-local time.
		lv.setRefreshTime("" + new Date().toLocaleString());
	}

	private List<EntityComment> comments = null;
	private ListAdapter mListAdapter = null;

	private void initGentieListView(EntityComments entityGentie) {
		// Keeps the returned list itself. The adapter reads this field directly, so
		// notifyDataSetChanged is enough to show a new or extended list. The adapter is created
		// once, when the first non-null list arrives.
		comments = entityGentie.getComments();
		if (mListAdapter == null && comments != null) {
			mListAdapter = new ListAdapter();
			listview.setAdapter(mListAdapter);
		}
		if (mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}
	}

	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return comments == null ? 0 : comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row when nothing can be recycled, and always for position 0; other
			// positions reuse convertView.
			if (convertView == null || position == 0) {
				convertView = getLayoutInflater().inflate(
						R.layout.myallcomm_list_item, null);
			}
			TextView content = (TextView) convertView
					.findViewById(R.id.comm_content); // 评论内容
			content.setText(comments.get(position).getContent());
			TextView title = (TextView) convertView
					.findViewById(R.id.comm_title); // 评论标题，这里是用户id
			// The title slot shows the member id, not a display name.
			title.setText(comments.get(position).getMemberId());
			TextView date = (TextView) convertView
					.findViewById(R.id.comm_date); // 时间
			date.setText(comments.get(position).getReplyTime());

			return convertView;
		}

	}

	/**
	 * 发表评论数据回调
	 */
	public NetTaskResultInterface comeback = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// The dialog is closed first, so it is dismissed whether or not a result arrived.
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				RegisterBean entityAddComment = ((RegisterBean) myBaseEntity);
				// A ret of "1" counts as success; any other value shows the failure message and
				// keeps the typed text.
				if (entityAddComment.getRet().equals("1")) {
					Toast.makeText(ShopProducDianpingActivity.this,
							R.string.comment_yes, Toast.LENGTH_SHORT).show();
					// 清空并重新加载评论列表
					if (comments != null) {
						// The list is cleared before the reload so the old comments are not shown
						// while page 1 is fetched. mListAdapter exists here, because
						// initGentieListView creates it whenever it sets a non-null comments.
						comments.clear();
						mListAdapter.notifyDataSetChanged();
					}
					et_dianping.setText("");
					getCommentData();
				} else {
					Toast.makeText(ShopProducDianpingActivity.this,
							R.string.comment_no, Toast.LENGTH_SHORT).show();

				}
			}
		}
	};

	// 弹出对话框
	public void showLoginTipDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage(R.string.pleaselogin)
				.setPositiveButton(R.string.login,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Login state is checked again at tap time, and LoginActivity
								// opens only if the user is still logged out.
								if (!isLogin()) {
									dialog.cancel();
									login();
								}
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}

	// 跳到登录界面
	private void login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	// 判断登录
	public boolean isLogin() {
		// The "person_info" preferences are reloaded on each call and kept in sp for the send
		// handler.
		sp = getSharedPreferences("person_info",
				Context.MODE_PRIVATE);
		return sp.getBoolean("isLogin", false);
	}

	/**
	 * 转换RGB颜色
	 */
	private int change2RGB(String color) {
		// For example, "[255,128,0]" becomes "255,128,0", splits into three parts and yields
		// Color.rgb(255, 128, 0). Fewer than three parts, or non-numeric parts, throw.
		String rgbColor = color.replace("[", "").replace("]", "");
		String[] rgb = rgbColor.split(",");
		int red = Integer.parseInt(rgb[0]);
		int green = Integer.parseInt(rgb[1]);
		int blue = Integer.parseInt(rgb[2]);
		return Color.rgb(red, green, blue);
	}

}
