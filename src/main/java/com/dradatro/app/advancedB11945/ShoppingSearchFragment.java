/*
 * Runs a product search screen with a keyword box that can be filled by typing or by speech
 * dictation, a two-tab bar that switches the request type between "View" and "Price", and a
 * container for the result view. When the view is created it colors itself from the color bean in
 * Info.mLeftAppInfoList, wires the listeners, and at once requests results for the key passed to
 * the constructor. The initial load, the search button and the tab taps all build a
 * ShopPingSearchParser from the app id, the current type, a sort value, key, page "1" and
 * Info.pageCount, then send it through NetTool.netWork. The reply goes to
 * newsNetTaskResultInterface1, which closes the progress dialog and, if the goods list is not
 * empty, replaces the container contents with a new ShoppingSearchStyle1 view.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ShopPingSearchParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.JsonParser;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.class_style.BaseView;
import com.dradatro.app.class_style.ShoppingSearchStyle1;
import com.dradatro.shopping.bean.GoodsBean;
import com.dradatro.shopping.bean.MainShoppingBean;

import java.util.List;

public class ShoppingSearchFragment extends MiddleFragment {
	private Activity activity;
	private EditText main_et;
	private String key;
	private MyProgressDialog myProgressDialog = null;
	private ImageView main_sh;
	private LinearLayout linear_top;
	private ImageView img_line;
	private RadioGroup radio_group;
	private RadioButton radio_num;
	private RadioButton radio_star;
	private AppColorBean mAppColorBean;
	private int bg;
	private LinearLayout liner_contail;
	private android.widget.LinearLayout.LayoutParams params;
	private ImageView img_yuyin;
	/**
	 * Request type sent with every query; it starts as "View", the same value the star tab sets,
	 * and only the tab listener changes it.
	 */
	private String type = "View";
	// 听写对象
	private SpeechRecognizer mIat;
	// 听写UI
	private RecognizerDialog iatDialog;
	/**
	 * Click counters whose parity picks the sort value; sort_star is read by radio_num's listener
	 * and sort_price by radio_star's.
	 */
	private int sort_star = 1;
	private int sort_price = 1;

	public ShoppingSearchFragment() {

	}

	/**
	 * The key given here is what initdata searches for when the view is first created.
	 */
	public ShoppingSearchFragment(String key) {
		this.key = key;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity is not a FragmentActivity.
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the shared list saved under "MainBean", so onCreateView can read its color bean
		// after the fragment is recreated.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.shopping_search, container, false);
		tabs.setVisibility(View.GONE);
		mIat = SpeechRecognizer.createRecognizer(activity, mInitListener);
		iatDialog = new RecognizerDialog(activity, mInitListener);
		main_sh=(ImageView)view.findViewById(R.id.main_sh);
		tv_title=(TextView)view.findViewById(R.id.conn_tv_title);
		// Info.mLeftAppInfoList must already be set here, because the colors for the whole screen
		// come from it.
		mAppColorBean=Info.mLeftAppInfoList.getColorBean();
		bg=UtilsTool.change2RGB(mAppColorBean.getMod_bg());
		view.setBackgroundColor(bg);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		liner.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg()));

		tv_title.setTextColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_name()));
		img_yuyin = (ImageView) view.findViewById(R.id.main_sh_yuyin);
		img_left = (Button) view.findViewById(R.id.img_left);// 头部左按钮
		img_right = (Button) view.findViewById(R.id.img_right);
		linear_top = (LinearLayout) view.findViewById(R.id.search_title);
		liner_contail = (LinearLayout) view.findViewById(R.id.liner_contail);
		main_et = (EditText) view.findViewById(R.id.main_et);
		myProgressDialog = new MyProgressDialog(activity,
				getString(R.string.loading));
		img_line = (ImageView) view.findViewById(R.id.img_line);
		radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
		radio_num = (RadioButton) view.findViewById(R.id.shop_search_radio_number);
		radio_star = (RadioButton) view.findViewById(R.id.shop_search_radio_star);
		// The indicator line is half the screen wide, one width per tab, and 4 px tall.
		int wigth = Info.widthPixels / 2;
		img_line.setScaleType(ScaleType.FIT_XY);
		img_line.setLayoutParams(new LinearLayout.LayoutParams(wigth, 4));
		img_line.setPadding(0, 0, 0, 1);
		img_yuyin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The box is cleared first because the dictation result is appended to it, not
				// assigned.
				main_et.setText(null);
				setParam();
				iatDialog.setListener(recognizerDialogListener);
				iatDialog.show();

			}
		});
		main_sh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text is stored in key, so later sort taps search for the same
				// keyword.
				key = main_et.getText().toString().trim();// 搜索的关键字
				if (TextUtils.isEmpty(key)) {
					Toast.makeText(activity, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// A button search always sends sort "1", whatever ordering was chosen before.
					ShopPingSearchParser parser = new ShopPingSearchParser(
							activity.getResources().getString(R.string.app_id),
							type, "1",
							key, "1", Info.pageCount + "");
					NetTool.netWork(newsNetTaskResultInterface1, parser,
							myProgressDialog, activity);
				}
			}
		});
		inintHeader();
		initcontent();
		initdata();
		return view;
	}

	private void initcontent() {
		radio_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			// These values belong to the single listener instance, so startX carries the line's
			// last position from one check to the next.
			int startX = 0;
			int endX = 0;
			int position = 0;

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				/** 自定义动画移动的距离 */
				switch (checkedId) {
				case R.id.shop_search_radio_star:
					type = "View";


					position = 0;
					break;
				case R.id.shop_search_radio_number:
					type = "Price";

					position = 1;
					break;
				}
				// The slide target is position times the width of the checked tab. For example,
				// with 360 px tabs, checking Price gives endX 360, and checking View afterwards
				// animates from 360 back to 0.
				int mTabSpecWidth = group.getChildAt(position).getWidth();
				endX = position * mTabSpecWidth;
				TranslateAnimation mTranslateAnimation = new TranslateAnimation(
						startX,// fromXDelta X坐标轴的动画开始位置
						endX,// toXDelta X坐标轴的动画结束位置
						0f,// fromYDelta Y坐标轴的动画开始位置
						0f);// toYDelta Y坐标轴的动画结束位置
				mTranslateAnimation.setDuration(200);/** 动画移动的时间 */
				mTranslateAnimation.setFillEnabled(true);// 设置是否使用fillBefore fillAfter
				// Fill-after keeps the line at its end offset once the 200 ms animation finishes.
				mTranslateAnimation.setFillAfter(true);
				img_line.startAnimation(mTranslateAnimation);
				/** 在下次移动之前 把起始位置设为上次的结束位置 */
				startX = endX;
			}
		});
		radio_num.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// sort_star starts at 1, so the first tap requests sort 2, the next sort 1, and so
				// on alternating.
				switch (sort_star % 2) {
				case 0:
					net(1);
					sort_star++;
					break;
				case 1:
					net(2);
					sort_star++;
					break;
				}
				
			}
		});
		radio_star.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// sort_price starts at 1, so this tab's first tap requests sort 1, then sort 2,
				// alternating.
				switch (sort_price % 2) {
				case 0:
					net(2);
					sort_price++;
					break;
				case 1:
					net(1);
					sort_price++;
					break;
				}
			}
		});
	}
	/**
	 * Same request as initdata, except that the sort value comes from the caller and type is
	 * whatever the tabs last set.
	 */
	private void net(int sort) {
		ShopPingSearchParser parser = new ShopPingSearchParser(
				activity.getResources().getString(R.string.app_id),
				type, sort+"",
				key,  "1", Info.pageCount + "");
		NetTool.netWork(newsNetTaskResultInterface1, parser, myProgressDialog,
				activity);
	}

	/**
	 * The first load uses sort "1" and the key from the constructor.
	 */
	private void initdata() {
		ShopPingSearchParser parser = new ShopPingSearchParser(activity
				.getResources().getString(R.string.app_id),
				type, "1",
				key, "1", Info.pageCount + "");
		NetTool.netWork(newsNetTaskResultInterface1, parser, myProgressDialog,
				activity);

	}

	// 为mainContent添加View的方法
	public void addViewToMainContent(BaseView newBaseView) {
		// Because all children are removed first, the container only ever holds the latest result
		// view; a null view or mainView leaves the old one in place.
		if (newBaseView != null) {
			if (newBaseView.mainView != null) {
				liner_contail.removeAllViews();
				liner_contail.addView(newBaseView.mainView, params);
			}

		}

	}

	private void inintHeader() {
		linear_top.setBackgroundColor(UtilsTool.change2RGB(Info.mLeftAppInfoList
				.getColorBean().getMod_top_bg()));
		// In "Vertical" mode the side buttons are hidden but still take up space, and their
		// listeners are still attached below.
		if (DemoApplication.PackWay.equalsIgnoreCase("Vertical")) {
			img_left.setVisibility(View.INVISIBLE);
			img_right.setVisibility(View.INVISIBLE);
		}
		tv_title.setText("商品搜索");
		img_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the left drawer through SlidingActivity's static drawer layout.
				SlidingActivity.mDrawerLayout
						.openDrawer(SlidingActivity.fl_left_frame);
			}
		});
		img_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SlidingActivity.mDrawerLayout
						.openDrawer(SlidingActivity.fl_right_frame);
			}
		});
	}

	/**
	 * Each response builds a new style view from the list plus the current type and key, then
	 * loads it into the container.
	 */
	private void load_view(List<GoodsBean> list_content) {
		ShoppingSearchStyle1 viewstly = new ShoppingSearchStyle1(activity,
				 list_content,type,key);
		viewstly.loadView(null);
		addViewToMainContent(viewstly);

	}

	public NetTaskResultInterface newsNetTaskResultInterface1 = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// The dialog is closed before any checks, so it is dismissed even when the result is
			// empty or null.
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {
				// A non-null entity of any other type is ignored, with no toast.
				if (myBaseEntity instanceof MainShoppingBean) {
					MainShoppingBean mainBean = (MainShoppingBean) myBaseEntity;
					List<GoodsBean> list_content = mainBean.getmGoodslistBean();
					if (list_content != null && list_content.size() > 0) {
						main_et.clearFocus();
						load_view(list_content);
					} else {
						Toast.makeText(activity, "本站内暂无此类型数据！",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(activity, "本站内暂无此类型数据！", Toast.LENGTH_SHORT)
						.show();

			}
		}
	};

	/**
	 * The initialization code is ignored, so a failed recognizer setup is not reported here.
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
		}
	};
	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// isLast is not checked, so each partial result is appended in turn and the pieces
			// build up in the box.
			String text = JsonParser.parseIatResult(results.getResultString());
			// 最后得到识别结果
			text=UtilsTool.formatFuhao(text);
			main_et.append(text);
			main_et.setSelection(main_et.length());
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
		}

	};


	/**
	 * 参数设置
	 */
	public void setParam() {
		// This runs on every microphone tap, so the parameters are applied again before each
		// dictation session; the bare block below only groups the calls.
		String lag = "mandarin";
		{
			// 设置语言
			mIat.setParameter("language", "zh_cn");
			// 设置语言区域
			mIat.setParameter("accent", lag);
			// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
			mIat.setParameter("vad_bos",
					4000 + "");

			// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
			mIat.setParameter("vad_eos",
					1000 + "");
			// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
			mIat.setParameter("asr_ptt", "1");

			// 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
			mIat.setParameter("asr_audio_path",
					"/sdcard/iflytek/wavaudio.pcm");
		}
		return;
	}

}
