/*
 * Lists messages for the logged-in user. On every resume it checks the isLogin flag in
 * "person_info". If the flag is set, it requests messages by userId with MyMsgParser through
 * NetTool; if not, it offers a dialog to log in or leave. The request's callback stores the
 * returned list in the comments field, and an inner BaseAdapter reads that field directly to fill
 * the ListView. commentBack handles an add-comment result by showing a toast and clearing that
 * list.
 */
package com.dradatro.app.advancedB11945;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityAddComment;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.MsgBean;
import com.dradatro.app.advancedB11945.bean.MsgListBean;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.MyMsgParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.util.List;

public class MsgActivity extends SwipeBackActivity {

	private ListView mListView = null;

	private ListAdapter mListAdapter = null;

	private List<MsgListBean> comments = null;

	private TextView titletv;

	private AppColorBean mAppColorBean;

	private SharedPreferences sp;

	private MyProgressDialog myProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The bean must be restored before initMainView reads the colour bean from it.
		if (savedInstanceState != null) {// 如果被上级activity杀死掉了 就重新赋值
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
		}
		
		setContentView(R.layout.my_comment);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		// Swipe-back is enabled from the left edge only.
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		myProgressDialog = new MyProgressDialog(this, getString(R.string.loading));
		initMainView();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList); // 避免记忆机制导致bean对象为空 用serializable序列化后 可以保存;
	}

	private void initMainView() {

		LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
		mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));

		TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
		btnBack.setBackgroundResource(R.drawable.icon_64_6);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});

		titletv = (TextView) findViewById(R.id.titlestr);
		titletv.setText("消息中心");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because this runs on each resume, returning from LoginActivity re-checks the flag and
		// fetches messages if the user is now logged in.
		if (isLogin()) {
			getCommentData();
		} else {
			showLoginTipDialog();
		}
	}

	// 判断用户是否登录
	public boolean isLogin() {
		// isLogin also assigns sp, and getCommentData relies on that, so isLogin has to run before
		// it.
		sp = getSharedPreferences("person_info", Context.MODE_PRIVATE);
		return sp.getBoolean("isLogin", false);
	}

	public NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity entity) {
			// A null result leaves the list as it was, and the dialog is closed either way.
			if (entity != null) {
				MsgBean temp = (MsgBean) entity;
				initGentieListView(temp);
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	/**
	 * 获取评论数据
	 */
	private void getCommentData() {

			// If no userId is stored, an empty string is sent.
			String userId = sp.getString("userId", "");// 通过 userid 获得所有 数据；

			MyMsgParser comment = new MyMsgParser(getResources().getString(R.string.app_id), userId);
			NetTool.netWork(back, comment, myProgressDialog, this);

	}

	public NetTaskResultInterface commentBack = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				EntityAddComment entityAddComment = (EntityAddComment) myBaseEntity;
				// Ret "1" shows the success text and clears the current list in place. Any other
				// value shows the failure text.
				if (entityAddComment.getRet().equals("1")) {
					// 评论成功后清空数据
					Toast.makeText(MsgActivity.this, R.string.comment_yes, Toast.LENGTH_SHORT).show();
					if (comments != null) {
						comments.clear();
					}

				} else {
					Toast.makeText(MsgActivity.this, R.string.comment_no, Toast.LENGTH_SHORT).show();
				}
			}

		}
	};

	private void initGentieListView(MsgBean entityComments) {
		// Each load replaces the comments field. The adapter reads the field directly, so
		// notifyDataSetChanged shows the new list without building a new adapter.
		comments = entityComments.getMsglistBean();
		if (mListView == null) {
			mListView = (ListView) findViewById(R.id.comment_list_view);
		}

		// The adapter is created only once a non-null list arrives. If the first response has no
		// list, a later response creates it.
		if (mListAdapter == null && comments != null) {
			mListAdapter = new ListAdapter();
			mListView.setAdapter(mListAdapter);
		}
		if (mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}
	}

	private class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list counts as empty, so the view shows no rows.
			return comments == null ? 0 : comments.size();
		}

		@Override
		public Object getItem(int i) {
			return comments.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {

			// Recycled rows are reused, except that position 0 always gets a freshly inflated
			// view.
			if (view == null || i == 0) {
				view = getLayoutInflater().inflate(R.layout.my_comm_list_item, null);
			}
			// 内容
			TextView author = (TextView) view.findViewById(R.id.comm_content);
			author.setText(comments.get(i).getContent());

			// 标题
			TextView floor = (TextView) view.findViewById(R.id.comm_title);
			floor.setText(comments.get(i).getTitle());

			// 日期
			TextView date = (TextView) view.findViewById(R.id.comm_date);
			date.setText(comments.get(i).getMsgDate());

			return view;
		}
	}

	public void showLoginTipDialog() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage(R.string.pleaselogin).setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// 根据记录判断如果已经登了就不再让其 登录
				if (!isLogin()) {// 没有登录的话 变为登陆
					dialog.cancel();
					login();
				}
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// Cancel closes the dialog and leaves the screen, since the list needs a login.
				MsgActivity.this.finish();
			}
		}).show();

	}

	private void login() {
		// LoginActivity is started without waiting for a result; onResume checks the flag again
		// when the user returns.
		Intent intent = new Intent(MsgActivity.this, LoginActivity.class);
		startActivity(intent);
	}
}
