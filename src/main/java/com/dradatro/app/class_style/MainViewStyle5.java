/*
 * Builds a shop home screen and routes taps from it to other screens. The constructor inflates the
 * main layout and a list header holding a banner pager and three square shortcut images. loadView,
 * called directly or through newsNetTaskResultInterface once a network result arrives, runs
 * initView. initView fills the header, puts the entries after the first three into a list of
 * full-width images, and wires a search box that opens a search fragment plus a voice button whose
 * recognised text is appended to that box. Shortcut taps and list-row taps both go through
 * changeview, which picks the target from the entry's menu id or order id.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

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
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.MianViewstlyBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.JsonParser;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.MyOrdersActivity;
import com.dradatro.shopping.Shopping_Buy_Car;

import java.util.ArrayList;
import java.util.List;

public class MainViewStyle5 extends BaseView implements View.OnClickListener {

	private FragmentActivity activity = null;
	private LayoutInflater inflater = null;
	private MyProgressDialog myProgressDialog = null;
	private EditText et_search;
	private ImageView img_search, img_yuyin;
	private LinearLayout linear_search;
	private ListView listview;
	private LinearLayout liear_layout;
	private List<MianViewstlyBean> listview_list;
	private List<BannerListBean> list_banner;
	private MyImagViewPager viewpager;
	private SpeechRecognizer mIat;
	private RecognizerDialog iatDialog;
	private ImageView img_title;
	private String url_img_search;
	private int height, width;
	private List<MianViewstlyBean> list_MianViewstlyBean;

	public MainViewStyle5(Activity activity,
			List<MianViewstlyBean> list_MianViewstlyBean,
			List<BannerListBean> list_banner, String url_img_search) {
		// The cast makes any Activity that is not a FragmentActivity fail here; the search button
		// later needs getSupportFragmentManager.
		this.activity = (FragmentActivity) activity;
		this.list_banner = list_banner;
		this.url_img_search = url_img_search;
		this.list_MianViewstlyBean = list_MianViewstlyBean;
		inflater = activity.getLayoutInflater();
		mainView = (LinearLayout) inflater.inflate(
				R.layout.main_view_stly_5_layout, null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
		linear_search = (LinearLayout) mainView
				.findViewById(R.id.main_view_liner_search);
		listview = (ListView) mainView.findViewById(R.id.main_view_5_listview);
		listview_list = new ArrayList<MianViewstlyBean>();
		// The header is only inflated here; initView looks up its children and attaches it to the
		// list with addHeaderView.
		liear_layout = (LinearLayout) inflater.inflate(
				R.layout.main_view_stly_5_header_layout, null);
		viewpager = (MyImagViewPager) liear_layout
				.findViewById(R.id.main_ad_viewpager);

	}

	/**
	 * The progress dialog is closed before the null check, so it is dismissed even when no result
	 * arrives.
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

	@Override
	public BaseView loadView(BaseEntity myBaseEntity) {
		if (myBaseEntity != null) {
			initData(myBaseEntity);
			initView();
		} else {
			initView();
		}

		return super.loadView(myBaseEntity);
	}

	private void initView() {
		// mIat must exist before setParam runs, which happens only when the voice button is tapped
		// after this point.
		mIat = SpeechRecognizer.createRecognizer(activity, mInitListener);
		iatDialog = new RecognizerDialog(activity, mInitListener);
		et_search = (EditText) mainView.findViewById(R.id.main_view_et_search);
		img_search = (ImageView) mainView
				.findViewById(R.id.main_view_img_search);
		img_yuyin = (ImageView) mainView
				.findViewById(R.id.main_view_img_search_yuyin);
		img_title = (ImageView) mainView.findViewById(R.id.main_view_img_title);
		// Entries after the first three header images go into the list
		if (list_MianViewstlyBean != null && list_MianViewstlyBean.size() > 3) {
			for (int i = 3; i < list_MianViewstlyBean.size(); i++) {
				listview_list.add(list_MianViewstlyBean.get(i));
			}
		}
		img_yuyin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The box is cleared before the dialog opens, because onResult appends to it
				// rather than replacing its text.
				et_search.setText(null);
				setParam();
				iatDialog.setListener(recognizerDialogListener);
				iatDialog.show();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position 0 is the header; list rows start at bean index 3
				if (position > 0) {
					// Example: the first row after the header has position 1, which is
					// listview_list index 0, which is bean index 3, so changeview(3) runs.
					changeview(position + 2);
				}
			}
		});
		img_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed, so input made only of spaces counts as empty and shows the
				// toast instead of searching.
				String key = et_search.getText().toString().trim();
				if (TextUtils.isEmpty(key)) {
					Toast.makeText(activity, "请输入内容！", Toast.LENGTH_SHORT).show();
				} else {
					FragmentTransaction transaction = activity
							.getSupportFragmentManager().beginTransaction();
					MiddleFragment fragment = new ShoppingSearchFragment(key);
					transaction.replace(R.id.center_frame, fragment);
					// Adding to the back stack lets Back return from the search results to this
					// screen; commitAllowingStateLoss lets the commit go through even after the
					// activity state has been saved.
					transaction.addToBackStack(null);
					transaction.commitAllowingStateLoss();
				}
			}
		});
		// Example: with Info.widthPixels = 1080, width = (int)(1069.2 / 3) = 356 and height =
		// 356*3*200/440 = 485 after integer division. Each shortcut is 356 square, and each list
		// row is 1068 by 485, which keeps a 440:200 aspect.
		width = (int) (Info.widthPixels * 0.99 / 3.0);
		height = width * 3 * 200 / 440;
		ImageView img_1 = (ImageView) liear_layout
				.findViewById(R.id.main_img_1);
		ImageView img_2 = (ImageView) liear_layout
				.findViewById(R.id.main_img_2);
		ImageView img_3 = (ImageView) liear_layout
				.findViewById(R.id.main_img_3);
		img_1.setOnClickListener(this);
		img_2.setOnClickListener(this);
		img_3.setOnClickListener(this);
		// With no banners the pager is hidden, so the header shows only the three shortcuts.
		if (list_banner != null && list_banner.size() > 0) {
			viewpager.setDatas(list_banner);
		} else {
			viewpager.setVisibility(View.GONE);
		}
		img_1.setScaleType(ImageView.ScaleType.FIT_XY);
		img_2.setScaleType(ImageView.ScaleType.FIT_XY);
		img_3.setScaleType(ImageView.ScaleType.FIT_XY);
		img_1.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		img_2.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		img_3.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		img_1.setPadding(0, 0, 4, 0);
		img_2.setPadding(0, 0, 4, 0);
		img_3.setPadding(0, 0, 0, 0);
		if (list_MianViewstlyBean != null && list_MianViewstlyBean.size() > 0) {
			UtilsTool.imageload_loadingpic(activity, img_1,
					list_MianViewstlyBean.get(0).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_1,
					list_MianViewstlyBean.get(0).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_2,
					list_MianViewstlyBean.get(1).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_3,
					list_MianViewstlyBean.get(2).getImageUrl());
		}
		// With no title image URL the title view is removed from the layout rather than left
		// blank.
		if (!TextUtils.isEmpty(url_img_search)) {
			UtilsTool.imageload_loadingpic(activity, img_title, url_img_search);
		} else {
			img_title.setVisibility(View.GONE);
		}
		listview.addHeaderView(liear_layout);
		ListAdapter adapter = new ListAdapter();
		listview.setAdapter(adapter);
	}

	private void initData(BaseEntity myBaseEntity) {

	}

	private void getNetData() {

	}

	/**
	 * Rows come only from listview_list, so adapter position 0 is bean index 3; the header is not
	 * counted in these positions.
	 */
	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listview_list == null ? 0 : listview_list.size();
		}

		@Override
		public Object getItem(int position) {

			return listview_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MianViewstlyBean bean = listview_list.get(position);
			ImageView img = new ImageView(activity);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			// The width is three shortcut widths, so each row spans the same width as the shortcut
			// strip.
			img.setLayoutParams(new AbsListView.LayoutParams(width * 3, height));
			UtilsTool.imageload_loadingpic(activity, img, bean.getImageUrl());

			return img;
		}
	}

	@Override
	public void onClick(View v) {
		// Each shortcut maps straight to bean indexes 0, 1 and 2, matching the images loaded into
		// them in initView.
		switch (v.getId()) {
		case R.id.main_img_1:
			changeview(0);
			break;
		case R.id.main_img_2:
			changeview(1);
			break;
		case R.id.main_img_3:
			changeview(2);
			break;

		default:
			break;
		}
	}

	private void changeview(int position) {
		// The menu id is trimmed before the fixed ids are compared, so padded ids from the server
		// still match; an id that matches none of them falls through to the order id branch.
		if ("Favorites".equals(list_MianViewstlyBean.get(position).getMenuId()
				.trim())) {
			Intent intent1 = new Intent(activity, CollectActivity.class);
			activity.startActivity(intent1);
		} else if ("Comment".equals(list_MianViewstlyBean.get(position)
				.getMenuId().trim())) {
			Intent myIntent = new Intent(activity, MyCommentActivity.class);
			activity.startActivity(myIntent);
		} else if ("Order".equals(list_MianViewstlyBean.get(position)
				.getMenuId().trim())) {
			Intent myIntent = new Intent(activity, MyOrdersActivity.class);
			activity.startActivity(myIntent);
		} else if ("Cart".equals(list_MianViewstlyBean.get(position)
				.getMenuId().trim())) {
			Intent myIntent = new Intent(activity, Shopping_Buy_Car.class);
			activity.startActivity(myIntent);
		} else if ("Msg".equals(list_MianViewstlyBean.get(position).getMenuId()
				.trim())) {
			Intent myIntent = new Intent(activity, MsgActivity.class);
			activity.startActivity(myIntent);
		} else {
			// An order id of "0" means the entry has no target and shows a toast. Any other value
			// must parse as an int, or Integer.parseInt throws.
			String orderId = list_MianViewstlyBean.get(position).getOrderId();
			if (!orderId.trim().equals("0")) {
				// The navigation style in DemoApplication.PackWay, compared ignoring case, decides
				// which sliding activity singleton switches its fragment.
				if (DemoApplication.PackWay.trim().equalsIgnoreCase(
						"Horizontal")) {
					SlidingActivity.getInstance().changeFragment(
							Integer.parseInt(orderId));
				} else {
					SlidingActivity_2.getInstance().changeFragment(
							Integer.parseInt(orderId));
				}
			} else {
				Toast.makeText(activity, "暂无此模块！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 讯飞语音
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {}
	};

	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		// isLast is not checked, so each partial result is appended in turn. The cursor is then
		// moved to the end so the next part follows the text already there.
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = UtilsTool.formatFuhao(JsonParser
					.parseIatResult(results.getResultString()));
			et_search.append(text);
			et_search.setSelection(et_search.length());
		}
		@Override
		public void onError(SpeechError error) {}
	};

	/**
	 * Settings are applied each time the voice button is tapped, just before the dialog is shown,
	 * and all values are passed as strings.
	 */
	public void setParam() {
		String language = "zh_cn";
		String lag = "mandarin";
		mIat.setParameter("language", language);
		mIat.setParameter("accent", lag);
		mIat.setParameter("vad_bos", "4000");
		mIat.setParameter("vad_eos", "1000");
		mIat.setParameter("asr_ptt", "1");
		mIat.setParameter("asr_audio_path",
				"/sdcard/iflytek/wavaudio.pcm");
	}

}
