/*
 * Shows one news item, passed in as the serializable extra "ImgUrl", in a WebView. From there the
 * user can switch to a network-loaded list of comments, post a comment, share the item or save it
 * as a favourite. The back button and the comment button switch between web mode and comment-list
 * mode through btnSelect. The bottom bar is rebuilt whenever the comment field gains or loses
 * focus. Network requests go through NetTool.netWork with one of two callback fields, back for
 * loading comments and commentBack for posting, and each callback closes the shared progress
 * dialog. Info.mLeftAppInfoList must already be set when onCreate runs, because its colour bean
 * styles the top bar.
 */
package com.dradatro.app.advancedB11945;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.CollectEntity;
import com.dradatro.app.advancedB11945.bean.EntityAddComment;
import com.dradatro.app.advancedB11945.bean.EntityComment;
import com.dradatro.app.advancedB11945.bean.EntityComments;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.NewsContentBean;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.AddCommentParser;
import com.dradatro.app.advancedB11945.parser.CommentContentParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.util.List;

public class NewsDetailActivity extends SwipeBackActivity {
	/**
	 * Both views are looked up once by initShare and initCollection and then reused, so the same
	 * instances can be removed from and re-added to the bottom bar.
	 */
	private View share, collectionView;
	private View button;
	private NewsContentBean imgurlBean;
	private TextView btnComment;
	private EditText edit;
	private TextView titletv;
	private CommentContentParser comment;
	private LinearLayout bottom;
	private SharedPreferences sp;
	private WebView mWebview;
	private MyProgressDialog myProgressDialog;
	/**
	 * Only initGentieListView and commentBack set this to 1, and only the back button resets it to
	 * 0; its value decides whether back returns to the page or finishes the activity.
	 */
	private int btnSelect = 0;//0代表默认,1代表显示评论
	
	// 用户评论
	private ListView mListView = null;
	private ListAdapter mListAdapter = null;
	/**
	 * Holds the list from the last comment fetch; the adapter reads this field directly, so
	 * replacing it and calling notifyDataSetChanged is how the list refreshes.
	 */
	private List<EntityComment> comments = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.son_view);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		// 1: 左边缘滑动返回
		mSwipeBackLayout.setEdgeTrackingEnabled(1);
		// On recreation the static LeftAppInfoList is put back from the bundle so that the colour
		// lookup below has a value to read.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			imgurlBean = (NewsContentBean) savedInstanceState
					.getSerializable("ImgUrl");
		} else {
			imgurlBean = (NewsContentBean) getIntent().getSerializableExtra(
					"ImgUrl");
		}
		// The top bar colour is the module's top background value converted by
		// UtilsTool.change2RGB.
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
		liner_top
				.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
						.getMod_top_bg()));

		myProgressDialog = new MyProgressDialog(this,
				getString(R.string.loading));
		sp = getSharedPreferences("person_info", Context.MODE_PRIVATE);

		imgurlBean = (NewsContentBean) getIntent().getSerializableExtra(
				"ImgUrl");
		// initMainView runs first and ends with noFocus, so the bar starts in its unfocused
		// layout; initWebContent then sets up mWebview and loads the item URL.
		initMainView();
		initWebContent();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putSerializable("ImgUrl", imgurlBean);
	}

	private void initMainView() {
		TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
		TextView con_title = (TextView) findViewById(R.id.titlestr);
		con_title.setText("详情");
		btnBack.setBackgroundResource(R.drawable.icon_64_6);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In comment mode, back reloads the item URL, shows the WebView and the comment
				// button again and returns to mode 0 instead of closing the activity.
				if(btnSelect==1){
					titletv.setText("");
					String str_url = imgurlBean.getUrl();
					if (imgurlBean != null) {
						mWebview.loadUrl(str_url);
						btnComment.setVisibility(View.VISIBLE);				
						mWebview.setVisibility(View.VISIBLE);
					}
					btnSelect = 0;
				}else{
					scrollToFinishActivity();
				}
				
			}
		});
		titletv=(TextView) findViewById(R.id.titlestr);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		bottom.setVisibility(View.VISIBLE);
		btnComment = (TextView) findViewById(R.id.comment);
		btnComment.setVisibility(View.VISIBLE);
		btnComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Comments are fetched only from web mode; once comment mode is on,
				// initGentieListView hides this button anyway.
				if(btnSelect==0){
				if (imgurlBean != null) {
					titletv.setText(getString(R.string.comment_detail));
					getCommentData();
				} 
				}
			}
		});
	
		edit = (EditText) findViewById(R.id.comment_edit);
		// Focus swaps the bar's contents. Every view is removed before any is added because
		// addView throws when a child already has a parent.
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					noFocus();
				} else {
					// Clearing the compound drawables removes any icon from the field while the
					// user is typing.
					edit.setCompoundDrawables(null, null, null, null);
					bottom.removeView(initShare());
					bottom.removeView(initCollection());
					bottom.removeView(initButton());
					bottom.addView(initButton());
				}

			}
		});
		noFocus();
	}

	/**
	 * Hides the soft keyboard and rebuilds the bar with the favourite view followed by the share
	 * view, leaving out the send button; the bar shows that order after each call.
	 */
	private void noFocus() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.invalidate();
		bottom.removeView(initShare());
		bottom.removeView(initCollection());
		bottom.removeView(initButton());
		bottom.addView(initCollection());
		bottom.addView(initShare());
	}

	/**
	 * The shared text is the title joined directly to the URL with no separator, so title "News"
	 * and URL "u" give "Newsu".
	 */
	public View initShare() {
		if (share == null) {
			share = findViewById(R.id.share);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String sharecontent = imgurlBean.getTitle()
							+ imgurlBean.getUrl();
					Intent it = new Intent(Intent.ACTION_SEND);
					it.putExtra(Intent.EXTRA_TEXT, sharecontent);
					it.putExtra(Intent.EXTRA_SUBJECT, "标题");
					it.setType("image/*");
					startActivity(Intent.createChooser(it,
							getString(R.string.share_select)));
				}
			});
		}
		return share;
	}

	/**
	 * The favourite view checks for a saved entry by news ID through the inherited dbFindById; a
	 * second tap on the same item only shows a toast and saves nothing.
	 */
	public View initCollection() {
		if (collectionView == null) {
			collectionView = findViewById(R.id.collection);
			collectionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CollectEntity entity = (CollectEntity) dbFindById(imgurlBean.getNewsId(),
							CollectEntity.class);
					if (entity != null) {
						Toast.makeText(NewsDetailActivity.this,
								"您已收藏过该商品！", Toast.LENGTH_SHORT).show();
					} else {
						// A new favourite is stored with the type tag "news" next to its ID, title
						// and URL.
						dbSave(new CollectEntity(imgurlBean.getNewsId(),
								imgurlBean.getTitle(), imgurlBean.getUrl(),
								"news"));
						Toast.makeText(NewsDetailActivity.this, "亲!已加入收藏！", Toast.LENGTH_SHORT).show();
					}

				}
			});
		}
		return collectionView;
	}

	/**
	 * Configures the WebView (JavaScript, DOM storage, file access, plugins, 14-point default
	 * font, default cache mode) and then loads the item's URL.
	 */
	private void initWebContent() {
		mWebview = (WebView) findViewById(R.id.content);
		mWebview = (WebView) findViewById(R.id.content);

		WebSettings webSetting = mWebview.getSettings();
		mWebview.setSelected(true);
		mWebview.setScrollBarStyle(0);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
		webSetting.setNeedInitialFocus(false);

		webSetting.setPluginState(WebSettings.PluginState.ON);

		// The listener only logs the URL, so a download link does not fetch anything here.
		mWebview.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Logg.showlog("url-onDownloadStart" + url);
			}
		});
		webSetting.setDefaultFontSize(14);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Logg.showlog("url--onPageStarted" + url);
				// The dialog is closed both when a page starts and when it finishes, so it does
				// not stay up during in-page navigation.
				myProgressDialog.closeProgressDialog();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Logg.showlog("url--stop" + url);
				myProgressDialog.closeProgressDialog();
				// The test is a substring test, so "clip.mp4?x=1" also matches; any match is
				// handed to an external viewer as video/mp4, and if no app can take it the URL is
				// only logged.
				if (url.contains(".flv") || url.contains(".3gp")
						|| url.contains(".mp4") || url.contains(".rmvb")
						|| url.contains(".swf")) {
					Intent it = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					it.setDataAndType(uri, "video/mp4");
					try {
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						Logg.showlog("url--noActivity" + url);
					}
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logg.showlog("url--shouldOverrideUrlLoading" + url);
				view.loadUrl(url);
				if (url.endsWith(".m3u8")) {
					Intent it = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					it.setDataAndType(uri, "video/mp4");
					try {
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						Logg.showlog("url--noActivity" + url);
					}
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				Logg.showlog("url--onLoadResource" + url);
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Logg.showlog("url--onReceivedError" + failingUrl);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

		mWebview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long quota,
					long estimatedDatabaseSize, long totalQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				Logg.showlog("url--onExceededDatabaseQuota" + url);
				super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
						estimatedDatabaseSize, totalQuota, quotaUpdater);
			}

			@Override
			public void onReachedMaxAppCacheSize(long requiredStorage,
					long quota, WebStorage.QuotaUpdater quotaUpdater) {
				super.onReachedMaxAppCacheSize(requiredStorage, quota,
						quotaUpdater);
			}
		});
		// imgurlBean must be non-null here, because its URL is read unconditionally.
		mWebview.loadUrl(imgurlBean.getUrl());
	}

	/**
	 * The send button requires, in order, a login, text that is not blank after trimming, and a
	 * replyable flag that is non-null and not "0" after trimming, ignoring case. For example, " 0
	 * " or null gives the "cannot comment" toast and clears the field.
	 */
	public View initButton() {
		if (button == null) {
			button = findViewById(R.id.send_comm);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing focus first fires the focus listener, which calls noFocus and puts
					// the favourite and share views back before the request is sent.
					edit.clearFocus();
					String contentString = edit.getText().toString();
					imgurlBean.getId();
					if(isLogin()){
						if (contentString.trim().equals("")) {
							Toast.makeText(NewsDetailActivity.this, R.string.nocomment,
									Toast.LENGTH_SHORT).show();
						} else {
							if (imgurlBean.getReplyable()!=null&&!imgurlBean.getReplyable().trim()
									.equalsIgnoreCase("0")) {// 如果可以评论
								String userId = sp.getString("userId", "");

								// The request combines the current menu and module IDs from Info
								// with the news ID, title, text and stored user ID.
								AddCommentParser addCommentParse = new AddCommentParser(
										Info.newMenuId, Info.newModuleId,
										imgurlBean.getNewsId(),
										imgurlBean.getTitle(), contentString,
										userId);
								NetTool.netWork(commentBack, addCommentParse,
										myProgressDialog, NewsDetailActivity.this);
							} else {
								Toast
										.makeText(NewsDetailActivity.this,
												"亲！此消息暂不能进行评论！",
												Toast.LENGTH_SHORT).show();
								edit.setText("");
							}

						}
					}else{
						showLoginTipDialog();
					}
				}
			});
		}
		return button;
	}

	/**
	 * On ret "1" this clears the old list, empties the field, restores the unfocused bar,
	 * refetches the comments and enters comment mode. Any other ret only shows the failure toast,
	 * and a null result just closes the dialog.
	 */
	public NetTaskResultInterface commentBack = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				EntityAddComment entityAddComment = (EntityAddComment) myBaseEntity;
				if (entityAddComment.getRet().equals("1")) {
					Toast.makeText(NewsDetailActivity.this, R.string.comment_yes, Toast.LENGTH_SHORT)
							.show();
					if(comments!=null){
						comments.clear();
					}
					edit.setText("");
					noFocus();
					getCommentData();
					btnComment.setVisibility(View.INVISIBLE);
					btnSelect = 1;
				} else {
					Toast.makeText(NewsDetailActivity.this, R.string.comment_no,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * A new parser is built for every request; its result arrives in back.
	 */
	private void getCommentData() {
		comment = new CommentContentParser(imgurlBean.getNewsId());
		NetTool.netWork(back, comment, myProgressDialog, this);
	}

	public NetTaskResultInterface back = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				initGentieListView((EntityComments) myBaseEntity);
			}
			myProgressDialog.closeProgressDialog();

		}
	};

	/**
	 * Swaps the WebView for the ListView. The adapter is created once, on the first non-null list;
	 * later calls only notify it, because it reads the comments field directly.
	 */
	private void initGentieListView(EntityComments entityComments) {
		comments = entityComments.getComments();
		if (mListView == null) {
			mListView = (ListView) findViewById(R.id.list_view);
		}
		mListView.setVisibility(View.VISIBLE);
		mWebview.setVisibility(View.GONE);
		if (mListAdapter == null && comments != null) {
			mListAdapter = new ListAdapter();
			mListView.setAdapter(mListAdapter);
		}
		if (mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}
		btnComment.setVisibility(View.INVISIBLE);
		btnSelect = 1;
	}
	
	private class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list counts as zero rows, so a fetch that returned no list shows an empty
			// view instead of failing.
			return comments == null ? 0 : comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int positon) {
			return positon;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			// A new row is inflated when nothing is recycled or for position 0; other positions
			// reuse the given view and overwrite its three text fields.
			if (convertview == null || position == 0) {
				convertview = getLayoutInflater().inflate(
						R.layout.myallcomm_list_item, null);
			}
			TextView content = (TextView) convertview
					.findViewById(R.id.comm_content);
			content.setText(comments.get(position).getContent());
			TextView title = (TextView) convertview
					.findViewById(R.id.comm_title);
			// The title slot shows the commenter's member ID.
			title.setText(comments.get(position).getMemberId());
			TextView date = (TextView) convertview.findViewById(R.id.comm_date);
			date.setText(comments.get(position).getReplyTime());
			return convertview;
		}
	}

	/**
	 * 判断用户是否登录。
	 */
	public boolean isLogin() {
		// The preferences are read again on every call, so a login finished in LoginActivity
		// counts on the next click.
		sp = getSharedPreferences("person_info",
				Context.MODE_PRIVATE);
		return sp.getBoolean("isLogin", false);
	}

	/**
	 * 提示用户未登录，引导进行登录
	 */
	public void showLoginTipDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage(R.string.pleaselogin)
				.setPositiveButton(R.string.login,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Login is checked again when the button is pressed, so the login
								// screen opens only if the user is still logged out.
								if (!isLogin()) {
									dialog.cancel();
									login();
								}
							}
						})
				.setNegativeButton(R.string.cancel, null).show();
	}

	private void login() {
		Intent intent = null;
		intent = new Intent(NewsDetailActivity.this, LoginActivity.class);

		startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the superclass teardown runs.
		mWebview.destroy();
		super.onDestroy();
	}
	/**
	 * webView 随页面执行resume/pause操作
	 */
	@Override
	public void onResume() {
		// WebView.onResume and onPause are called only on API level 11 or higher; on lower levels
		// the page is not resumed or paused along with the activity.
		if (Build.VERSION.SDK_INT >= 11) {
			mWebview.onResume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (Build.VERSION.SDK_INT >= 11) {
			mWebview.onPause();
		}
	}
	

}
