/*
 * Shows a saved item's web page in a WebView on a swipe-to-close screen, with a bottom bar that
 * swaps between collect and share buttons and a comment send button depending on whether the
 * comment field has focus. The item comes from the launching intent or from saved state, and the
 * shared left-app info supplies the top bar color. Sending a comment checks a login flag in the
 * "person_info" preferences, builds an AddCommentParser and hands it to NetTool, and the result
 * comes back through commentBack. A successful post sets btnSelect to 1, so the back button then
 * reloads the page instead of closing the screen.
 */
package com.dradatro.app.advancedB11945;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.CollectEntity;
import com.dradatro.app.advancedB11945.bean.EntityAddComment;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.AddCommentParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.util.Vector;

/**
 * 内容详情页 功能介绍：本页面内容有文章WebView详情页面，评论列表以及发表页面；
 */
public class CollectDetailActivity extends SwipeBackActivity {
	// 内容详情对象
	private CollectEntity mNews;
	/**
	 * Screen mode: 0 while the page is shown and back closes the screen; 1 after a successful
	 * comment, when back reloads the page and resets this to 0.
	 */
	private int btnSelect = 0;
	// 内容详详情控件
	private WebView mWebview;
	private View collectionView;
	private View share;
	private View button;
	private LinearLayout bottom;
	private TextView titletv;
	private TextView btnComment;
	private ListView mListView = null;
	/**
	 * Cleared after a successful post when non-null; it stays null otherwise.
	 */
	private Vector<EntityAddComment> comments = null;
	private EditText edit;

	private SharedPreferences sp;
	private MyProgressDialog myProgressDialog;
 
	/**
	 * 界面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.son_view);
		// Restoring also puts Info.mLeftAppInfoList back, because the color lookup below reads it
		// and a static field does not survive a process restart.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean"); 
			mNews = (CollectEntity) savedInstanceState.getSerializable("collect");
		} else {
			mNews = (CollectEntity) getIntent().getSerializableExtra("collect");
		}
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg()));
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		myProgressDialog = new MyProgressDialog(this, getString(R.string.loading));
		sp = getSharedPreferences("person_info", MODE_PRIVATE);
		// initMainView must run first: its noFocus call needs edit and bottom, and the back button
		// it wires reads mWebview, which initWebContent sets.
		initMainView();
		initWebContent();
	}

	@Override
	protected void onStart() { 
		// Runs on every start, so the intent's item replaces whatever onCreate restored from saved
		// state.
		mNews = (CollectEntity) getIntent().getSerializableExtra("collect");
		super.onStart();
	} 

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both objects are stored with putSerializable, so they must be Serializable; onCreate
		// reads them back under the same keys.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putSerializable("collect", mNews);
	}
 
	/**
	 * 初始化界面控件
	 */
	private void initMainView() {
		// 返回按钮
		TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In comment mode, back clears the title, shows the page and the comment button
				// again, and hides the list if it exists.
				if (btnSelect == 1) {
					titletv.setText("");
					String str_url=mNews.getContent_url();
					if (mNews != null) {
						mWebview.loadUrl(str_url);
						btnComment.setVisibility(View.VISIBLE);
						mWebview.setVisibility(View.VISIBLE);
						if (mListView != null) {
							mListView.setVisibility(View.GONE);
						}
					}
					btnSelect = 0;
				} else {
					scrollToFinishActivity();
				}
			}
		});
		titletv = (TextView) findViewById(R.id.titlestr);
		// 评论
		bottom = (LinearLayout) findViewById(R.id.bottom);
		bottom.setVisibility(View.VISIBLE);
		btnComment = (TextView) findViewById(R.id.comment);
		btnComment.setVisibility(View.VISIBLE);
		btnComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Changes the title only while the page is showing and an item is loaded.
				if (btnSelect == 0 && mNews != null) {
					titletv.setText(getString(R.string.comment_detail));
				}
			}
		});
		edit = (EditText) findViewById(R.id.comment_edit);
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					noFocus();
				} else {
					// On focus the field's drawables are cleared and collect and share give way to
					// the send button. Each view is removed before it is added, because addView on
					// a view that already has a parent throws IllegalStateException.
					edit.setCompoundDrawables(null, null, null, null);
					bottom.removeView(initShare());
					bottom.removeView(initCollection());
					bottom.removeView(initButton());
					bottom.addView(initButton());
				}
			}
		});

		// Starts the bar in its unfocused layout with collect and share.
		noFocus();
	}

	/**
	 * Hides the keyboard and sets the bar to collect then share. The init methods return the same
	 * cached views each time, so removeView and addView always act on those instances.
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
	 * Looks up the share view and sets its listener on the first call only; later calls return the
	 * cached view.
	 */
	public View initShare() {
		if (share == null) {
			share = findViewById(R.id.share);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//文字内容传递  
			           String sharecontent = "分享给你"; 
			           Intent it = new Intent(Intent.ACTION_SEND); 
			           //分享的内容和主题  
			           it.putExtra(Intent.EXTRA_TEXT,sharecontent);  
			           it.putExtra(Intent.EXTRA_SUBJECT,"标题"); 
			           it.setType("image/*");  
			           startActivity(Intent.createChooser(it,getString(R.string.share_select))); 
				}
			});
		}
		return share;
	}

	public View initCollection() {
		if (collectionView == null) {
			collectionView = findViewById(R.id.collection);
			collectionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//判断是否已经收藏这个商品
					if(dbFindById(mNews.getId(), CollectEntity.class)!=null){
						Toast.makeText(CollectDetailActivity.this, "您已收藏过该商品！", Toast.LENGTH_SHORT).show();
					}else{
						dbSave(new CollectEntity(mNews.getTitle(),mNews.getTitle(),mNews.getContent_url(),"news"));
						Toast.makeText(CollectDetailActivity.this, "亲!已加入收藏！", Toast.LENGTH_SHORT).show(); 
					}
				}
			});
		}
		return collectionView;
	}
	
	private void initWebContent() { 

		mWebview = (WebView) findViewById(R.id.content);

		mWebview = (WebView) findViewById(R.id.content);

		WebSettings webSettings = mWebview.getSettings();

		// 关闭缩放功能
		webSettings.setSupportZoom(false);
		
		// JavaScript is enabled, and scripts may open windows without a user gesture.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		   
		// Loads every clicked URL in this WebView and returns true, so navigation stays inside it.
		// Each page start shows the progress dialog and each page finish closes it.
		mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				view.loadUrl(url);
				 return true;  
				
			}
			public void onPageFinished(WebView view, String url)
			{	 
				myProgressDialog.closeProgressDialog();
				super.onPageFinished(view, url);
			}  
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{		
				myProgressDialog.showProgressDialog();
				super.onPageStarted(view, url, favicon);
			}  
		}

		);
		// mNews must be non-null here, or the first page load fails.
		mWebview .loadUrl(mNews.getContent_url());
	} 
	
	public View initButton() {
		if (button == null) {
			button = findViewById(R.id.send_comm);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing focus fires the focus listener, which calls noFocus. That hides the
					// keyboard and puts collect and share back before the text is read.
					edit.clearFocus();
					String contentString = edit.getText().toString();
					String newsId = mNews.getId();
					if (isLogin()) { 
						// Whitespace-only input is rejected: "  " trims to "" and shows the
						// nocomment toast.
						if (contentString.trim().equals("")) {
							Toast.makeText(CollectDetailActivity.this,
									R.string.nocomment, Toast.LENGTH_SHORT)
									.show();
						} else {
							//userId
							String userId = sp.getString("userId", ""); 
							AddCommentParser addCommentParse = new AddCommentParser(
									Info.newModuleId, Info.newMenuId, newsId, mNews.getTitle(),
									contentString, userId);
							// The progress dialog is passed in, and commentBack closes it when the
							// result arrives.
							NetTool.netWork(commentBack, addCommentParse,
									myProgressDialog, CollectDetailActivity.this);
						}
					} else {
						showLoginTipDialog();
					}
				}
			});
		}

		return button;
	}
	  
	public boolean isLogin() {
		// Preferences are read again on each call, so a login made in another screen is seen at
		// once. The flag defaults to false.
		sp = getSharedPreferences("person_info", MODE_PRIVATE);
		boolean flag = sp.getBoolean("isLogin", false); 
		return flag;
	}

	/**
	 * 用户没有登录的情况下，提示用户是否登录的dialog
	 */
	public void showLoginTipDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage(R.string.pleaselogin)
		.setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Login opens without waiting for a result, so after logging in the user must tap
				// send again.
				dialog.cancel();
				login();
			}
		})
		.setNegativeButton(R.string.cancel, null)
		.show();
	}

	/**
	 * 跳转到登录
	 */
	private void login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	// 添加评论结果回调
	public NetTaskResultInterface commentBack = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// The dialog closes whatever the outcome. A null result shows no message.
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				// The parser's result is cast to EntityAddComment, and a ret of "1" counts as
				// success. For example, "0" shows the comment_no toast.
				EntityAddComment entityAddComment = (EntityAddComment) myBaseEntity;
				if (entityAddComment.getRet().equals("1")) {
					Toast.makeText(CollectDetailActivity.this, R.string.comment_yes,
							Toast.LENGTH_SHORT).show();
					if (comments != null) {
						comments.clear();
					}
					// On success the field is emptied, the unfocused bar is restored, the comment
					// button is hidden and btnSelect becomes 1, which the back button then checks.
					edit.setText("");
					noFocus();
					btnComment.setVisibility(View.INVISIBLE);
					btnSelect = 1;
				} else {
					Toast.makeText(CollectDetailActivity.this, R.string.comment_no,
							Toast.LENGTH_SHORT).show();
				}
			} 
		}
	};

	public void showInputPassWordDialog() {
		Intent it = new Intent(this, null);
		startActivity(it);
	}
}
