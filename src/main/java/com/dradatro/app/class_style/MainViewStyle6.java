/*
 * Builds one home-screen layout from a MianViewBean. The first three menu entries become fixed
 * square tiles, and the remaining entries fill a grid. A banner pager and a group-buying pager are
 * shown only when their lists have data. A search box opens a search fragment, and a voice button
 * fills that box with recognized speech. The constructor only inflates the layout and looks up
 * views; loadView runs initView, which creates the recognizer, wires every listener and binds the
 * data, so loadView must run before any click. Every tile and grid click ends in changeview, which
 * indexes into the full menu list.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dradatro.shopping.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class MainViewStyle6 extends BaseView implements View.OnClickListener {

	/**
	 * Held as a FragmentActivity because the search click needs getSupportFragmentManager; the
	 * constructor's cast throws ClassCastException for any other Activity.
	 */
	private FragmentActivity activity = null;
	
	private LayoutInflater inflater = null;
	private LinearLayout linear_search ;
	private MyProgressDialog myProgressDialog = null;
	private GridView gridView;
	/**
	 * Full menu list: indexes 0 to 2 feed the fixed tiles, and changeview always indexes into this
	 * list, never into the grid subset.
	 */
	private List<MianViewstlyBean> list_MianViewstlyBean;
	private List<BannerListBean> list_banner;
	private List<GoodsBean> list_groupBuying;
	private MyImagViewPager viewpager_ad;
	private GroupBuyingImagViewPager viewpager_group_buying;
	/**
	 * Side length in pixels of each of the three fixed tiles, set in initView.
	 */
	private int width;
	
	private EditText et_search;
	private ImageView img_search, img_yuyin, img_title;
	private String url_img_search;
	
	/**
	 * Only inflates the layout and finds views here; listeners and images wait for loadView.
	 * listview_list starts empty so initView can append the grid entries to it.
	 */
	public MainViewStyle6(Activity activity, MianViewBean bean) {
		this.activity = (FragmentActivity) activity;
		this.list_banner = bean.getList_banner();
		this.url_img_search = bean.getIndexImg();
		this.list_MianViewstlyBean = bean.getList_MianViewstlyBean();
		this.list_groupBuying = bean.getList_groupbuying();
		this.inflater = activity.getLayoutInflater();
		mainView = (LinearLayout) inflater.inflate(	R.layout.main_view_stly_6_layout, null);
		myProgressDialog = new MyProgressDialog(activity,activity.getString(R.string.loading));
		linear_search = (LinearLayout) mainView.findViewById(R.id.main_view_6_liner_search);
		gridView = (GridView) mainView.findViewById(R.id.main_6_gridview);
		listview_list = new ArrayList<MianViewstlyBean>();
		viewpager_ad = (MyImagViewPager) mainView.findViewById(R.id.main_ad_6_viewpager);
		viewpager_group_buying = (GroupBuyingImagViewPager) mainView.findViewById(R.id.main_groupbying_6_viewpager);
	}

	@Override
	public BaseView loadView(BaseEntity entity) {
		if (entity != null) {
			initData(entity);
			initView();
		} else {
			initView();
		}
		return super.loadView(entity);
	}

	private void initData(BaseEntity entity) {
	}

	private void getNetData() {
	}

	private void initView() {

		// The recognizer and its dialog are created here, so setParam and the voice button both
		// depend on initView having run first.
		mIat = SpeechRecognizer.createRecognizer(activity, mInitListener);
		iatDialog = new RecognizerDialog(activity, mInitListener);

		et_search = (EditText) mainView.findViewById(R.id.main_view_6_et_search);
		img_search = (ImageView) mainView.findViewById(R.id.main_view_6_img_search);
		img_yuyin = (ImageView) mainView.findViewById(R.id.main_view_6_img_yuyin_search);
		img_title = (ImageView) mainView.findViewById(R.id.main_view_6_img_title);
		
		
		// Copies entries from index 3 onward into the grid list. For example, a list of 7 gives
		// grid cells for indexes 3 to 6, four cells in all. A list of 3 or fewer leaves the grid
		// empty.
		if(list_MianViewstlyBean != null && list_MianViewstlyBean.size() >3){
			for(int i = 3 ;i<list_MianViewstlyBean.size(); i++){
				listview_list.add(list_MianViewstlyBean.get(i));
			}
		}
		
		img_yuyin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared first because recognition results are appended to the box, not written
				// over it.
				et_search.setText(null);
				setParam();
				iatDialog.setListener(recognizerDialogListener);
				iatDialog.show();
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the grid holds the menu entries after the first three
				changeview(position+3);
			}
		});
		img_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed, so input made only of spaces counts as empty and shows the toast
				// instead of searching.
				String text = et_search.getText().toString().trim();
				if(TextUtils.isEmpty(text)){
					Toast.makeText(activity, "请输入内容！", Toast.LENGTH_SHORT).show();
				}else{
					// Swaps the centre frame for a search fragment for the typed text and puts it
					// on the back stack so Back returns here. commitAllowingStateLoss lets the
					// commit go through even after the activity has saved its state.
					FragmentTransaction t =activity.getSupportFragmentManager().beginTransaction();
					MiddleFragment fragment=new ShoppingSearchFragment(text);
					t.replace(R.id.center_frame, fragment);
					t.addToBackStack(null);
					t.commitAllowingStateLoss();
				}
			}
		});
		
		
		
		// For example, with widthPixels 1080: 1080 * 0.97 / 3 = 349.2, cast to 349, so three tiles
		// take slightly less than the full width.
		width = (int) (Info.widthPixels * 0.97 / 3);

		ImageView img_1 = (ImageView) mainView.findViewById(R.id.main_6_img_1);
		ImageView img_2 = (ImageView) mainView.findViewById(R.id.main_6_img_2);
		ImageView img_3 = (ImageView) mainView.findViewById(R.id.main_6_img_3);
		
		img_1.setOnClickListener(this);
		img_2.setOnClickListener(this);
		img_3.setOnClickListener(this);
		
		// The banner pager is removed from layout when its list is null or empty; the group-buying
		// pager below follows the same rule.
		if (list_banner != null && list_banner.size() > 0) {
			viewpager_ad.setDatas(list_banner);
		} else {
			viewpager_ad.setVisibility(View.GONE);
		}
		if (list_groupBuying != null && list_groupBuying.size() > 0) {
			viewpager_group_buying.setDatas(list_groupBuying);
		} else {
			viewpager_group_buying.setVisibility(View.GONE);
		}
		
		img_1.setScaleType(ImageView.ScaleType.FIT_XY);
		img_2.setScaleType(ImageView.ScaleType.FIT_XY);
		img_3.setScaleType(ImageView.ScaleType.FIT_XY);

		// Square tiles; with FIT_XY the image is stretched to fill the whole square.
		img_1.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		img_2.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		img_3.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		
		// A 4-pixel right gap after the first two tiles separates them; the last tile gets no gap.
		img_1.setPadding(0, 0, 4, 0);
		img_2.setPadding(0, 0, 4, 0);
		img_3.setPadding(0, 0, 0, 0);

		// Loads the image URLs of entries 0, 1 and 2 into the three tiles in order.
		if (list_MianViewstlyBean != null && list_MianViewstlyBean.size() > 0) {

			UtilsTool.imageload_loadingpic(activity, img_1,	list_MianViewstlyBean.get(0).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_1,	list_MianViewstlyBean.get(0).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_2,	list_MianViewstlyBean.get(1).getImageUrl());
			UtilsTool.imageload_loadingpic(activity, img_3,	list_MianViewstlyBean.get(2).getImageUrl());
		}
		
		// The title image comes from the bean's index image URL and is hidden when that URL is
		// null or empty.
		if(!TextUtils.isEmpty(url_img_search)){
			UtilsTool.imageload_loadingpic(activity, img_title, url_img_search);
		}else{
			img_title.setVisibility(View.GONE);
		}
		
		
		// The adapter reads listview_list, so it must be built after the copy loop above.
		ListAdapter adapter = new ListAdapter();
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}
	/**
	 * Grid subset of the menu list: grid position p is menu index p + 3.
	 */
	private List<MianViewstlyBean> listview_list;

	
	
	/**
	 * Always closes the progress dialog first, then rebuilds the view only for a non-null result.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_6_img_1:
			changeview(0);

			break;
		case R.id.main_6_img_2:
			changeview(1);
			break;
		case R.id.main_6_img_3:
			changeview(2);
			break;
			default:
				break;
		}
	}

	/**
	 * Compares the trimmed menuId against five fixed ids in turn and starts the matching activity.
	 * For example, " Cart " trims to "Cart" and opens Shopping_Buy_Car. Any other id falls back to
	 * orderId: a value other than "0" is parsed and passed to changeFragment on SlidingActivity
	 * when PackWay is "Horizontal" in any case, and on SlidingActivity_2 otherwise. So orderId "2"
	 * with PackWay "horizontal" calls SlidingActivity.changeFragment(2), while "0" shows a toast.
	 */
	private void changeview(int position) {

		
		
		if ("Favorites".equals(list_MianViewstlyBean
				.get(position).getMenuId().trim()))
		{
			Intent intent = new Intent(activity, CollectActivity.class);
				
			activity.startActivity(intent);
		} else if ("Comment".equals(list_MianViewstlyBean
				.get(position).getMenuId().trim()))
		{
			Intent intent = new Intent(activity, MyCommentActivity.class);
				
			activity.startActivity(intent);
		} else if ("Order".equals(list_MianViewstlyBean
				.get(position).getMenuId().trim())) {
			Intent intent = new Intent(activity, MyOrdersActivity.class);
				
			activity.startActivity(intent);
		} else if ("Cart".equals(list_MianViewstlyBean
				.get(position).getMenuId().trim())) {
			Intent intent = new Intent(activity, Shopping_Buy_Car.class);
				
			activity.startActivity(intent);
		} else if ("Msg".equals(list_MianViewstlyBean
				.get(position).getMenuId().trim()))
		{
			Intent intent = new Intent(activity, MsgActivity.class);
				
			activity.startActivity(intent);
		} else {

			String orderId_7 = list_MianViewstlyBean.get(position)
					.getOrderId();

			if (!orderId_7.trim().equals("0")) {

				if (DemoApplication.PackWay.trim().equalsIgnoreCase("Horizontal"))
				{
					SlidingActivity.getInstance().changeFragment(Integer
							.parseInt(orderId_7));	
				} else {
					SlidingActivity_2.getInstance().changeFragment(Integer
							.parseInt(orderId_7));	
				}
			} else {
				Toast.makeText(activity, "暂无此模块！", Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	
	/**
	 * Builds a new ImageView for every cell without reusing convertView, and loads the image of
	 * the matching grid entry into it.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			MianViewstlyBean bean = listview_list.get(position);
			ImageView img = new ImageView(activity);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setPadding(0, 0, 0, 2);
			// Square cell size. For example, with widthPixels 1080: 1080 * 0.99 / 3 = 356.4, cast
			// to 356; then 356 * 23 / 32 = 8188 / 32 = 255 in integer division.
			img.setLayoutParams(new AbsListView.LayoutParams(
					(int) (Info.widthPixels * 0.99 / 3) * 23 / 32,
					(int) (Info.widthPixels * 0.99 / 3) * 23 / 32));
			UtilsTool.imageload_loadingpic(activity, img, bean.getImageUrl());
			return img;
		}

	}
	
	
	private RecognizerDialog iatDialog;
	private SpeechRecognizer mIat;
	/**
	 * Init result codes are ignored; this listener is shared by the recognizer and the dialog.
	 */
	private InitListener mInitListener = new InitListener()
	{
		@Override
		public void onInit(int code)
		{
		}
	};
	
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener()
	{
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// The JSON result string is parsed into text and passed through formatFuhao. isLast is
			// not checked, so every chunk is appended, and the cursor moves to the end after each
			// one.
			String text = JsonParser.parseIatResult(results.getResultString());
			{
				text = UtilsTool.formatFuhao(text);
				et_search.append(text);
				et_search.setSelection(et_search.length());
			}
		}
		
		@Override
		public void onError(SpeechError error)
		{
			
		}
	};
	
/**
 * Called on each voice-button click before the dialog is shown, and needs mIat from initView. It
 * sets Chinese language with a Mandarin accent and the fixed audio file path; every value is
 * passed as a string.
 */
public void setParam()
{
	
	String lag = "mandarin";
		mIat.setParameter("language", "zh_cn");
		mIat.setParameter("accent", lag);
	
	mIat.setParameter("vad_bos", "4000");
	mIat.setParameter("vad_eos", "1000");
	mIat.setParameter("asr_ptt", "1");
	mIat.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");
}
}
