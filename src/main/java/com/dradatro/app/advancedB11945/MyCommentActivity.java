/*
 * Shows the signed-in user's own comments, each with its nested replies, in a list, and links to a
 * screen for leaving a new message. On every resume the login flag in the "person_info"
 * preferences is checked: if set, getCommentData sends a CommentParser request through NetTool,
 * and the back callback passes the EntityComments result to initGentieListView. If the flag is not
 * set, a dialog offers login or closes the screen. The ListAdapter reads the shared comments field
 * directly, so swapping that field and notifying the adapter is enough to redraw the list.
 */
package com.dradatro.app.advancedB11945;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityAddComment;
import com.dradatro.app.advancedB11945.bean.EntityComment;
import com.dradatro.app.advancedB11945.bean.EntityComments;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.CommentParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.util.List;

public class MyCommentActivity extends SwipeBackActivity {

	private boolean isload = false;
	private XListView mListView = null;
	private ListAdapter mListAdapter = null;
	private CommentParser comment;
	private List<EntityComment> comments = null;
	private TextView titletv;
	private TextView leavemessage;
	private SharedPreferences sp;
	private MyProgressDialog myProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comment);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// A non-null bundle means the activity is being recreated, so the shared app-info bean is
		// restored before initMainView reads its colour settings.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
		}
		myProgressDialog = new MyProgressDialog(this,
				getString(R.string.loading));
		initMainView();
	}

	/**
	 * Stores the same shared bean that onCreate restores, under the same "MainBean" key.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}

	private void initMainView() {
		LinearLayout liner_top = (LinearLayout) this.findViewById(R.id.top);
		// Info.mLeftAppInfoList must already be set here, either by earlier code or by the restore
		// in onCreate, because its colour bean is dereferenced straight away.
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg()));
		TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
		btnBack.setBackgroundResource(R.drawable.icon_64_6);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
		titletv = (TextView) findViewById(R.id.titlestr);
		titletv.setText(getString(R.string.my_comment));
		leavemessage = (TextView) findViewById(R.id.leave_message_tv_comment);
		leavemessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSearchDialog();
			}
		});
	}

	/**
	 * Handles the result of an add-comment request: the dialog is closed first, and a ret of "1"
	 * shows the success toast and empties the loaded list; any other ret shows the failure toast.
	 * A null result only closes the dialog.
	 */
	public NetTaskResultInterface commentBack = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			myProgressDialog.closeProgressDialog();
			if (null != myBaseEntity) {
				EntityAddComment entityAddComment = (EntityAddComment) myBaseEntity;
				if (entityAddComment.getRet().equals("1")) {
					Toast.makeText(MyCommentActivity.this,
							R.string.comment_yes, Toast.LENGTH_SHORT).show();
					if (comments != null) {
						comments.clear();
					}
				} else {
					Toast.makeText(MyCommentActivity.this, R.string.comment_no,
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	};

	/**
	 * Opens the message screen with a fixed "position" extra. When the user comes back, onResume
	 * runs again and reloads the list.
	 */
	private void showSearchDialog() {
		Intent intent = new Intent(this, LeaveMessageSendActivity.class);
		intent.putExtra("position", "MD0568937323");
		startActivity(intent);
		overridePendingTransition(R.anim.right_in_translate,
				R.anim.right_out_translate);
		isload = false;
	}

	/**
	 * Runs on first show and on every return to this screen, so the list is refetched after a
	 * login or a new message.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isLogin()) {
			getCommentData();
		} else {
			showLoginTipDialog();
		}
	}

	/**
	 * Also assigns sp as a side effect. getCommentData reads sp, so it must only run after this
	 * call, as onResume does.
	 */
	public boolean isLogin() {
		sp = getSharedPreferences("person_info", Context.MODE_PRIVATE);
		return sp.getBoolean("isLogin", false);
	}

	private void getCommentData() {
		// If the stored user id is missing, an empty string is sent as the user id.
		String userId = sp.getString("userId", "");
		comment = new CommentParser(userId);
		NetTool.netWork(back, comment, myProgressDialog, this);
	}

	/**
	 * A null result leaves the current list untouched. The progress dialog is closed in both
	 * cases.
	 */
	public NetTaskResultInterface back = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {

			if (null != myBaseEntity) {
				EntityComments entityComments = (EntityComments) myBaseEntity;
				initGentieListView(entityComments);
			}
			myProgressDialog.closeProgressDialog();

		}
	};

	/**
	 * The list view is looked up and its pull-to-load and pull-to-refresh are switched off only
	 * once. The adapter is built the first time a non-null list arrives, and later results only
	 * trigger notifyDataSetChanged.
	 */
	private void initGentieListView(EntityComments entityComments) {
		comments = entityComments.getComments();
		if (mListView == null) {
			mListView = (XListView) findViewById(R.id.comment_list_view);
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(false);
		}
		// While comments is null no adapter is attached, so the view stays empty until a later
		// response carries a list.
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
			// Reports zero rows when comments is null, so a refresh after a null list draws
			// nothing instead of failing.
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
			if (convertView == null || position == 0) {
				convertView = getLayoutInflater().inflate(
						R.layout.myallcomm_list_item, null);
			}
			TextView content = (TextView) convertView
					.findViewById(R.id.comm_content);

			content.setText(comments.get(position).getContent());

			TextView title = (TextView) convertView
					.findViewById(R.id.comm_title);

			TextView date = (TextView) convertView.findViewById(R.id.comm_date);

			ImageView comment_img = (ImageView) convertView
					.findViewById(R.id.comment_img);

			ImageView img_load_img = (ImageView) convertView
					.findViewById(R.id.comment_img_load_img);

			date.setText(comments.get(position).getReplyTime());

			LinearLayout linear_reply = (LinearLayout) convertView
					.findViewById(R.id.commtent_linear_reply);
			// An empty or null mobile falls back to a fixed label.
			if (!TextUtils.isEmpty(comments.get(position).getMobile())) {
				title.setText(comments.get(position).getMobile());
			} else {
				title.setText("手机用户");
			}
			if (!TextUtils.isEmpty(comments.get(position).getMemberImg())) {
				UtilsTool.imageload(MyCommentActivity.this, comment_img,
						comments.get(position).getMemberImg());
			} else {
				comment_img.setImageDrawable(getResources().getDrawable(
						R.drawable.module_snsb_default_avatar));
			}
			if (!TextUtils.isEmpty(comments.get(position).getImg())) {
				img_load_img.setVisibility(View.VISIBLE);
				UtilsTool.imageload(MyCommentActivity.this, img_load_img,
						comments.get(position).getImg());
			} else {
				img_load_img.setVisibility(View.GONE);

			}
			// The reply field holds a JSON array string, which fastjson parses into EntityComment
			// objects. For example, an array of two objects adds two child rows.
			if (!TextUtils.isEmpty(comments.get(position).getReply())) {
				linear_reply.setVisibility(View.VISIBLE);
				// Recycled row views keep the reply rows from their earlier position, so those
				// rows are cleared before new ones are added.
				linear_reply.removeAllViews();
				List<EntityComment> list_coment = JSON.parseArray(comments
						.get(position).getReply(), EntityComment.class);
				if (list_coment != null && list_coment.size() > 0) {
					for (int i = 0; i < list_coment.size(); i++) {
						Logg.showlog(list_coment.get(i).getContent()
								+ "------------");
						LinearLayout view = (LinearLayout) getLayoutInflater()
								.inflate(R.layout.myallcomm_list__item_son, null);
						linear_reply.addView(view);

						TextView content_son = (TextView) view
								.findViewById(R.id.comm_right_content);
						TextView title_son = (TextView) view
								.findViewById(R.id.comm_right_title);

						TextView date_son = (TextView) view
								.findViewById(R.id.comm_right_date);

						ImageView comment_img_right = (ImageView) view
								.findViewById(R.id.comment_right_img);
						ImageView img_load_img_right = (ImageView) view
								.findViewById(R.id.comment_img_right_load_img);
						content_son.setText(list_coment.get(i).getContent());
						title_son.setText(list_coment.get(i).getTitle());
						date_son.setText(list_coment.get(i).getReplyTime());
						if (!TextUtils.isEmpty(list_coment.get(i)
								.getMemberImg())) {
							UtilsTool.imageload(MyCommentActivity.this,
									comment_img_right, list_coment.get(i)
											.getMemberImg());
						} else {
							comment_img_right.setImageDrawable(getResources()
									.getDrawable(
											R.drawable.module_snsb_default_avatar));
						}
						// Overwrites the getTitle text set just above: the reply's mobile is shown
						// if present, otherwise a fixed label.
						if (!TextUtils.isEmpty(list_coment.get(i).getMobile())) {
							title_son.setText(list_coment.get(i).getMobile());
						} else {
							title_son.setText("管理员");
						}
					}

				}
			} else {
				// Hiding the container is needed when the row is recycled from a position that had
				// replies.
				linear_reply.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Shown by onResume when the login flag is false. Cancel closes the whole activity, because
	 * the list needs a user id.
	 */
	public void showLoginTipDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage(R.string.pleaselogin)
				.setPositiveButton(R.string.login,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The flag is checked again, so a user who logged in while the
								// dialog was open is not sent to login. In that case the dialog
								// stays open.
								if (!isLogin()) {
									dialog.cancel();
									login();
								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								finish();
							}
						}).show();
	}

	/**
	 * After LoginActivity returns, onResume checks the flag again and loads the list.
	 */
	private void login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	public void showInputPassWordDialog() {
		Intent it = new Intent(this, null);
		startActivity(it);
	}
}
