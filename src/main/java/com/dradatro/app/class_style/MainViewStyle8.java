/*
 * Builds a shop home-page block from a MianViewBean: a title image, a text search box with voice
 * input, an optional banner pager, two grids of menu entries and a group-buying pager. The
 * constructor only inflates the layout, and loadView calls initView, which binds the views,
 * attaches adapters that read the bean's lists and wires the listeners. Taps on either grid go
 * through changeview. For a known menu id it opens a fixed activity; otherwise it asks the sliding
 * host activity to switch fragment by order id. Voice results from the recognizer dialog are
 * appended to the search box, and the search button replaces the center frame with a search
 * fragment.
 */
package com.dradatro.app.class_style;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.searchapp.widet.MyGridView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.dradatro.app.advancedB11945.CollectActivity;
import com.dradatro.app.advancedB11945.DemoApplication;
import com.dradatro.app.advancedB11945.MiddleFragment;
import com.dradatro.app.advancedB11945.MsgActivity;
import com.dradatro.app.advancedB11945.MyCommentActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.ShoppingSearchFragment;
import com.dradatro.app.advancedB11945.SlidingActivity;
import com.dradatro.app.advancedB11945.SlidingActivity_2;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MianViewBean;
import com.dradatro.app.advancedB11945.bean.MianViewstlyBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.JsonParser;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.GroupBuyingImagViewPager;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.MyOrdersActivity;
import com.dradatro.shopping.Shopping_Buy_Car;

import java.util.List;

public class MainViewStyle8 extends BaseView {

	private FragmentActivity activity = null;
	private LayoutInflater inflater = null;
	private MyProgressDialog myProgressDialog = null;
	private MianViewBean bean;
	private String moduleid;
	private String classId;
	/**
	 * When false the banner pager is hidden instead of filled.
	 */
	private boolean HASAD = false;
	private String phone = "";
	private EditText main_view_et_search;
	private ImageView main_view_img_search, img_yuyin, main_view_img_title;
	private LinearLayout main_view_liner_search;
	private MyGridView main_gridview_top, main_gridview_two;
	private MyImagViewPager main_ad_viewpager;

	 private GroupBuyingImagViewPager main_groupbying_8_viewpager;
	private SpeechRecognizer mIat;
	private RecognizerDialog iatDialog;

	public MainViewStyle8(FragmentActivity activity, MianViewBean bean,
			boolean HASAD) {
		super();
		this.activity = activity;
		this.HASAD = HASAD;
		this.bean = bean;
		inflater = activity.getLayoutInflater();
		// Inflated with no parent, so the host must attach mainView itself; no listeners or data
		// are bound until loadView runs.
		mainView = (LinearLayout) inflater.inflate(
				R.layout.main_view_stly_8_layout, null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));

	}

	@Override
	public BaseView loadView(BaseEntity baseEntity) {
		// Both branches call initView, so the view is bound from the constructor's bean whether or
		// not an entity is given; the entity is only passed on to the base class.
		if (baseEntity != null) {
			initView();

		} else {
			initView();
		}
		return super.loadView(baseEntity);
	}

	private void initView() {
		// The recognizer and its dialog are created anew on every initView call and share one init
		// listener that ignores its result code.
		mIat = SpeechRecognizer.createRecognizer(activity, mInitListener);
		iatDialog = new RecognizerDialog(activity, mInitListener);

		img_yuyin = (ImageView) mainView
				.findViewById(R.id.main_view_img_search_yuyin);
		main_view_img_title = (ImageView) mainView
				.findViewById(R.id.main_view_img_title);
		main_view_et_search = (EditText) mainView
				.findViewById(R.id.main_view_et_search);
		main_view_img_search = (ImageView) mainView
				.findViewById(R.id.main_view_img_search);
		main_view_liner_search = (LinearLayout) mainView
				.findViewById(R.id.main_view_liner_search);

		main_gridview_top = (MyGridView) mainView
				.findViewById(R.id.main_gridview_top);
		main_ad_viewpager = (MyImagViewPager) mainView
				.findViewById(R.id.main_ad_viewpager);
		main_gridview_two = (MyGridView) mainView
				.findViewById(R.id.main_gridview_two);

		main_groupbying_8_viewpager = (GroupBuyingImagViewPager) mainView.findViewById(R.id.main_groupbying_8_viewpager);
		main_gridview_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Cells of the top grid map one to one onto getList_img, so the tapped position
				// indexes that same list.
				changeview(bean.getList_img(), position);
			}
		});
		img_yuyin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared first because the result listener appends, and leftover text would
				// otherwise be prefixed to the spoken words.
				main_view_et_search.setText(null);
				setParam();
				iatDialog.setListener(recognizerDialogListener);
				iatDialog.show();
			}
		});

		main_gridview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				changeview(bean.getList_label(), position);
			}

		});

		main_ad_viewpager.setNoParentViewScoll(false);

		ListAdapter adapter = new ListAdapter();
		ListAdapter_two adapter_two = new ListAdapter_two();
		main_gridview_top.setAdapter(adapter);
		main_gridview_two.setAdapter(adapter_two);

		if (!HASAD) {
			main_ad_viewpager.setVisibility(View.GONE);
		} else {
			// Banner data is only set when the list has entries; an ad-enabled block with a null
			// or empty list leaves the pager without data.
			if ((bean.getList_banner() != null) && (bean.getList_banner().size() > 0)) {
				main_ad_viewpager.setDatas(bean.getList_banner());
			}
		}

		// Without an index image URL the title image is set to GONE, so it takes no space in the
		// layout.
		if (!TextUtils.isEmpty(bean.getIndexImg())) {
			UtilsTool.imageload_loadingpic(activity, main_view_img_title, bean.getIndexImg());
		} else {
			main_view_img_title.setVisibility(View.GONE);
		}
		main_view_img_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = main_view_et_search.getText().toString().trim();
				// Whitespace-only input counts as empty after trim and only shows a toast.
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(activity, "请输入内容！", Toast.LENGTH_SHORT).show();
				} else {
					FragmentTransaction fragmentTransaction = activity
							.getSupportFragmentManager().beginTransaction();
					MiddleFragment mf = new ShoppingSearchFragment(content);
					fragmentTransaction.replace(R.id.center_frame, mf);
					fragmentTransaction.addToBackStack(null);
					// commitAllowingStateLoss lets the swap go through even after the activity has
					// saved its state, where commit would throw; the back-stack entry lets Back
					// return to this page.
					fragmentTransaction.commitAllowingStateLoss();
				}
			}
		});
		// Same non-empty guard as the banner; otherwise the group-buying pager gets no data.
		if(bean.getList_groupbuying() != null && bean.getList_groupbuying().size() > 0){
			main_groupbying_8_viewpager.setDatas(bean.getList_groupbuying());
		}
	}

	/**
	 * Matches the trimmed menu id against five fixed ids, each opening its own activity; any other
	 * id falls back to the entry's order id.
	 */
	private void changeview(List<MianViewstlyBean> list, int position) {
		if ("Favorites".equals(list.get(position).getMenuId().trim())) {
			Intent intent = new Intent(activity, CollectActivity.class);
			activity.startActivity(intent);
		} else if ("Comment".equals(list.get(position).getMenuId().trim())) {
			Intent intent1 = new Intent(activity, MyCommentActivity.class);
			activity.startActivity(intent1);
		} else if ("Order".equals(list.get(position).getMenuId().trim())) {
			Intent intent2 = new Intent(activity, MyOrdersActivity.class);
			activity.startActivity(intent2);
		} else if ("Cart".equals(list.get(position).getMenuId().trim())) {
			Intent intent3 = new Intent(activity, Shopping_Buy_Car.class);
			activity.startActivity(intent3);
		}  else if ("Msg".equals(list.get(position).getMenuId().trim())) {
			Intent intent3 = new Intent(activity, MsgActivity.class);
			activity.startActivity(intent3);
		}else {
			String OrderId = list.get(position).getOrderId();
			// An order id of "0" after trimming means no module and shows a toast. Any other value
			// goes to Integer.parseInt, so "3" becomes changeFragment(3) and a non-numeric id
			// throws NumberFormatException. The call goes to SlidingActivity when
			// DemoApplication.PackWay is "Horizontal" in any letter case, and to SlidingActivity_2
			// otherwise.
			if (!OrderId.trim().equals("0")) {

				if (DemoApplication.PackWay.trim().equalsIgnoreCase(
						"Horizontal")) {
					SlidingActivity.getInstance().changeFragment(
							Integer.parseInt(OrderId));
				} else {
					SlidingActivity_2.getInstance().changeFragment(
							Integer.parseInt(OrderId));
				}
			} else {
				Toast.makeText(activity, "暂无此模块！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Adapter for the top grid, one square image per getList_img entry; getCount returns 0 for a
	 * null list, so a missing list yields an empty grid.
	 */
	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bean.getList_img() == null ? 0 : bean.getList_img().size();
		}

		@Override
		public Object getItem(int position) {
			return bean.getList_img().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MianViewstlyBean hb = bean.getList_img().get(position);

			// Recycled cells are reused, so only the size and image are set on each call.
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.main_view_7_item_layout, null);
			}
			ImageView img_bg = (ImageView) convertView
					.findViewById(R.id.main_item_img_item_bg);
			// Each cell is a quarter of the screen width minus 100 px, kept square: on a 1080 px
			// wide screen w is 980, and each image is 245 by 245 px, stretched to fill that box by
			// FIT_XY.
			int w = Info.widthPixels - 100;

			img_bg.setScaleType(ImageView.ScaleType.FIT_XY);
			FrameLayout.LayoutParams params_linear = new FrameLayout.LayoutParams(w / 4,
					w / 4);

			img_bg.setLayoutParams(params_linear);
			UtilsTool.imageload_loadingpic(activity, img_bg,
					hb.getImageUrl());

			return convertView;
		}

	}

	/**
	 * Adapter for the second grid, one button per getList_label entry, labelled with the entry's
	 * name.
	 */
	private class ListAdapter_two extends BaseAdapter {

		@Override
		public int getCount() {
			return bean.getList_label() == null ? 0 : bean.getList_label().size();
		}

		@Override
		public Object getItem(int position) {
			return bean.getList_label().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final MianViewstlyBean mb = bean.getList_label().get(position);

			// A new Button is built on every call rather than reusing convertView.
			Button btn = new Button(activity);
			// The button's own click listener does the navigation, calling changeview with the
			// same list and position that the grid listener uses.
			btn.setFocusable(false);
			btn.setBackgroundResource(R.drawable.lashen_yuan_bg);
			btn.setText(mb.getName());
			// Button width is a quarter and height a ninth of the screen width minus 40 px: at
			// 1080 px w is 1040, giving 260 by 115 px after integer division.
			int w = Info.widthPixels - 40;
			AbsListView.LayoutParams linearParams =new AbsListView.LayoutParams(
					w / 4,w / 9);
			btn.setLayoutParams(linearParams);
			btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							changeview(bean.getList_label(), position);
						}
					});
			return btn;
		}

	}

	/**
	 * Writes fixed string parameters onto mIat; the voice button calls it before each dialog is
	 * shown, so every session starts with the same settings.
	 */
	public void setParam() {
		String lag = "mandarin";
		mIat.setParameter("language", "zh_cn");
		mIat.setParameter("accent", lag);
		mIat.setParameter("vad_bos", "4000");
		mIat.setParameter("vad_eos", "1000");
		mIat.setParameter("asr_ptt", "1");
		mIat.setParameter("asr_audio_path",
				"/sdcard/iflytek/wavaudio.pcm");
	}

	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {

		}
	};
	/**
	 * Each result is parsed from its JSON string and passed through UtilsTool.formatFuhao. It is
	 * then appended to the search box with the cursor moved to the end, so several partial results
	 * build up the full text. isLast is not checked, and errors are ignored.
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = UtilsTool.formatFuhao(JsonParser
					.parseIatResult(results.getResultString()));
			main_view_et_search.append(text);
			main_view_et_search.setSelection(main_view_et_search.length());
		}

		@Override
		public void onError(SpeechError error) {
			
		}
	};
	/**
	 * Closes the progress dialog first, so it goes away even when the entity is null; a non-null
	 * entity reruns loadView, which rebuilds the whole view from the stored bean rather than from
	 * the entity.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			myProgressDialog.closeProgressDialog();

			if (myBaseEntity != null) {
				loadView(myBaseEntity);
			}
		}
	};
}
