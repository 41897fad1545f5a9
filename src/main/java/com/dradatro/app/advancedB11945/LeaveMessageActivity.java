/*
 * Shows a pageable list of messages, ten per page, for one menu entry, plus a button that opens
 * the screen for sending a new message. onCreate takes the menu index and an id string from saved
 * state or the intent, and initMainView tints the header, sets the title from
 * Info.mLeftAppInfoList and wires the XListView. onResume loads page 1 once, gated by isload;
 * showSearchDialog clears isload so coming back reloads. getCommentData and its callback back
 * replace the list, while loaditemMore and moreNetTaskResultInterface append the next page.
 * ListAdapter draws each message and its replies, which are parsed from a JSON string.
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
import com.dradatro.app.advancedB11945.bean.ProductDeailBannerBean;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.LeaveMessageInitParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LeaveMessageActivity extends SwipeBackActivity {
	/**
	 * Id string sent as the parser's id argument and handed to the send screen under the extra key
	 * "position".
	 */
	private String mouIdposition;
	private TextView titletv;
	private MyProgressDialog myProgressDialog;
	/**
	 * Index into Info.mLeftAppInfoList.getList(), used only to pick the title.
	 */
	private int position;
	private LeaveMessageInitParser comment;
	private SharedPreferences sp;
	/**
	 * False means the next onResume fetches page 1; set true after that fetch and reset by
	 * showSearchDialog.
	 */
	private boolean isload = false;
	/**
	 * Last page held in comments. Example: a refresh sets 1, load more requests "2", and a
	 * non-empty reply raises it to 2, so the next request asks for "3".
	 */
	private int number_page = 1;
	private XListView mListView = null;
	private ListAdapter mListAdapter = null;
	/** 留言信息 */
	private List<EntityComment> comments = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_message);
		// These preferences supply "userId" for requests and "isLogin" for isLogin().
		sp = getSharedPreferences("person_info", Context.MODE_PRIVATE);
		// initMainView reads Info.mLeftAppInfoList, so it is restored from the bundle before that
		// call, together with both indices.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			position = savedInstanceState.getInt("position");
			mouIdposition = savedInstanceState.getString("mouIdposition");
		} else {
			// A missing extra defaults to 0, the first menu entry.
			position = getIntent().getIntExtra("position", 0);
			mouIdposition = getIntent().getStringExtra("mouIdposition");
		}
		// Built before any fetch, because getCommentData hands this dialog to NetTool.
		myProgressDialog = new MyProgressDialog(this,
				getString(R.string.loading));
		initMainView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match those read back in onCreate.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putInt("position", position);
		outState.putString("mouIdposition", mouIdposition);
	}

	private void initMainView() {
		getSwipeBackLayout().setEdgeTrackingEnabled(
				SwipeBackLayout.EDGE_LEFT);
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg()));
		
		TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
		TextView tv_leave_messge = (TextView) findViewById(R.id.leave_message_tv_comment);
		btnBack.setBackgroundResource(R.drawable.icon_64_6);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
		titletv = (TextView) findViewById(R.id.titlestr);
		// position must index an entry of this list, or List.get throws.
		titletv.setText(Info.mLeftAppInfoList.getList().get(
				position).getMenuName());
		tv_leave_messge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSearchDialog();
			}
		});
		// Guards against binding the list and its listener twice.
		if (mListView == null) {
			mListView = (XListView) findViewById(R.id.comment_list_view);
			// Pull-down calls getCommentData for page 1; pull-up calls loaditemMore for the next
			// page.
			mListView.setPullLoadEnable(true);
			mListView
					.setXListViewListener(new XListView.IXListViewListener() {

						@Override
						public void onRefresh() {
							getCommentData();
						}

						@Override
						public void onLoadMore() {
							loaditemMore();
						}
					});
		}
	}

	/**
	 * Result of adding a message: the dialog always closes, a null entity does nothing more, ret
	 * "1" shows the success toast and empties comments in place, and any other ret shows the
	 * failure toast.
	 */
	public NetTaskResultInterface commentBack = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				EntityAddComment entityAddComment = (EntityAddComment) myBaseEntity;
				if (entityAddComment.getRet().equals("1")) {
					Toast.makeText(LeaveMessageActivity.this,
							R.string.comment_yes, Toast.LENGTH_SHORT).show();
					if (comments != null) {
						comments.clear();
					}
				} else {
					Toast.makeText(LeaveMessageActivity.this,
							R.string.comment_no, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * 提交信息
	 */
	private void showSearchDialog() {
		Intent intent = new Intent(LeaveMessageActivity.this,
				LeaveMessageSendActivity.class);
		// The extra named "position" carries the id string, not the int menu index.
		intent.putExtra("position", mouIdposition);
		startActivity(intent);
		overridePendingTransition(R.anim.right_in_translate,
				R.anim.right_out_translate);
		// Makes onResume reload page 1 on return, so a newly sent message can appear.
		isload = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume, or one after showSearchDialog, fetches; other resumes keep the
		// current list.
		if (!isload) {
			getCommentData();
			isload = true;
		}
	}

	public boolean isLogin() {
		return sp.getBoolean("isLogin", false);
	}

	/**
	 * 停止刷新 更新刷新时间
	 * 
	 * @param lv
	 */
	private void onStopListView(XListView lv) {
		lv.stopRefresh();
		lv.stopLoadMore();
		// The refresh label shows the current local time.
		lv.setRefreshTime("" + new Date().toLocaleString());
	}

	public NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// Both indicators stop first, so they end even when the entity is null.
			onStopListView(mListView);
			if (myBaseEntity != null) {
				// Replaces the whole list; if getComments returns null the adapter count becomes
				// 0, or the adapter is never created.
				comments = ((EntityComments) myBaseEntity).getComments();
				initGentieListView();
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	/**
	 * 返回的评论
	 */
	private void getCommentData() {
		// Reset so the next load more asks for page 2.
		number_page = 1;
		// Arguments are app id, page "1", page size "10", the id string and the stored userId, or
		// an empty string if none is stored.
		comment = new LeaveMessageInitParser(getResources().getString(
				R.string.app_id), "1", "10", mouIdposition, sp.getString(
				"userId", ""));
		NetTool.netWork(back, comment, myProgressDialog, this);
	}

	/**
	 * 返回评论
	 */
	public NetTaskResultInterface moreNetTaskResultInterface = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity response) {
			// Pages are appended only onto an existing list; an empty page shows the all-loaded
			// toast and leaves number_page unchanged.
			if (response != null) {
				List<EntityComment> list_comments = ((EntityComments) response)
						.getComments();
				if (comments != null) {
					if (list_comments != null && list_comments.size() != 0) {
						comments.addAll(list_comments);
						number_page++;
						initGentieListView();
					} else {
						Toast.makeText(LeaveMessageActivity.this, "数据已经加载完毕", Toast.LENGTH_SHORT).show();
					}
				}
			}
			onStopListView(mListView);
		}
	};

	private void loaditemMore() {
		// Asks for number_page + 1 without changing number_page; the callback raises it only on a
		// non-empty page, so a failed or empty request is retried with the same page. No progress
		// dialog is passed here, unlike in getCommentData.
		comment = new LeaveMessageInitParser(getResources().getString(
				R.string.app_id), "" + (number_page + 1), "10", mouIdposition,
				sp.getString("userId", ""));
		NetTool.netWork(moreNetTaskResultInterface, comment, null, this);
	}

	/**
	 * 初始化留言列表
	 */
	private void initGentieListView() {
		// The adapter is created once, when comments first exists. It reads the comments field on
		// every call, so replacing the list in back only needs a notify.
		if (mListAdapter == null) {
			if (comments != null) {
				mListAdapter = new ListAdapter();
				mListView.setAdapter(mListAdapter);
			}
		}
		if (mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}
	}

	private class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list counts as empty.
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
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			// A new row is inflated when nothing can be recycled, and always for position 0.
			// Otherwise an old row is reused, so every field, visibility and the reply container
			// below is set again on each branch to avoid stale content.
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
			// Opens ProductImageDetail with a one-item ArrayList, which is Serializable, holding
			// this message's image and the size strings "400" by "400".
			img_load_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<ProductDeailBannerBean> imageList = new ArrayList<ProductDeailBannerBean>();
					ProductDeailBannerBean bean = new ProductDeailBannerBean();
					bean.setImage(comments.get(position).getImg());
					bean.setImgHeight("400");
					bean.setImgWidth("400");
					imageList.add(bean);
					Intent intent = new Intent(LeaveMessageActivity.this,
							ProductImageDetail.class);
					intent.putExtra("picUrl", (Serializable) imageList);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in_translate,
							R.anim.right_out_translate);
				}
			});
			// An empty mobile falls back to a fixed label.
			if (!TextUtils.isEmpty(comments.get(position).getMobile())) {
				title.setText(comments.get(position).getMobile());
			} else {
				title.setText("手机用户");
			}
			if (!TextUtils.isEmpty(comments.get(position).getMemberImg())) {
				UtilsTool.imageload(LeaveMessageActivity.this, comment_img,
						comments.get(position).getMemberImg());
			} else {
				comment_img.setImageDrawable(getResources().getDrawable(
						R.drawable.module_snsb_default_avatar));
			}

			// Hidden with GONE when there is no image, so a recycled row does not keep the old
			// picture visible.
			if (!TextUtils.isEmpty(comments.get(position).getImg())) {
				img_load_img.setVisibility(View.VISIBLE);
				UtilsTool.imageload(LeaveMessageActivity.this, img_load_img,
						comments.get(position).getImg());
			} else {
				img_load_img.setVisibility(View.GONE);
			}
			// The reply field holds a JSON array of EntityComment objects parsed with fastjson.
			// removeAllViews runs before the rows are added so recycled rows do not pile up
			// replies.
			if (!TextUtils.isEmpty(comments.get(position).getReply())) {
				linear_reply.setVisibility(View.VISIBLE);
				linear_reply.removeAllViews();
				List<EntityComment> list_coment = JSON.parseArray(comments.get(
						position).getReply(), EntityComment.class);
				if (list_coment != null && list_coment.size() > 0) {
					for (int i = 0; i < list_coment.size(); i++) {
						LinearLayout view = (LinearLayout) getLayoutInflater()
								.inflate(R.layout.myallcomm_list__item_son,
										null);
						linear_reply.addView(view);
						TextView content_son = (TextView) view
								.findViewById(R.id.comm_right_content);
						TextView title_son = (TextView) view
								.findViewById(R.id.comm_right_title);
						TextView date_son = (TextView) view
								.findViewById(R.id.comm_right_date);
						ImageView comment_img_right = (ImageView) view
								.findViewById(R.id.comment_right_img);
						ImageView view1 = (ImageView) view
								.findViewById(R.id.comment_img_right_load_img);
						content_son.setText(list_coment.get(i).getContent());
						// This title is replaced at once by the mobile number or by the fixed
						// admin label just below.
						title_son.setText(list_coment.get(i).getTitle());
						date_son.setText(list_coment.get(i).getReplyTime());
						if (!TextUtils.isEmpty(list_coment.get(i)
								.getMemberImg())) {
							UtilsTool.imageload(LeaveMessageActivity.this,
									comment_img_right, list_coment.get(i)
											.getMemberImg());
						} else {
							comment_img_right.setImageDrawable(getResources()
									.getDrawable(
											R.drawable.module_snsb_default_avatar));
						}
						if (!TextUtils.isEmpty(list_coment.get(i).getMobile())) {
							title_son.setText(list_coment.get(i).getMobile());
						} else {
							title_son.setText("管理员");
						}
					}
				}
			} else {
				linear_reply.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * 登录对话框
	 */
	public void showLoginTipDialog() {
		// Positive opens LoginActivity only when the user is not logged in by the isLogin flag;
		// negative cancels the dialog and finishes this screen.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage(R.string.pleaselogin)
				.setPositiveButton(R.string.login,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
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

	private void login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	public void showInputPassWordDialog() {
		Intent it = new Intent(this, null);
		startActivity(it);
	}
}
