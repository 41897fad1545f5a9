/*
 * Shows the detail screen for one product. It reads a GoodsInfoBean from saved state or from the
 * launching intent, then fills the price, stock, class, phone, rating, web page and image pager
 * from the first entry of its goods list. It also wires buttons for favourites, sharing, rating,
 * the cart and immediate purchase. Size and colour options arrive as JSON array text; onCreate
 * parses them into goodsize and goodscolor, and showPop shows them as toggle tags in a popup. The
 * chosen values are kept in sizevalues and colorvalues, which the cart and buy-now handlers read.
 */
package com.dradatro.shopping;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.GiveStarActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.ShopGoodsImageDetailActivity;
import com.dradatro.app.advancedB11945.bean.CollectEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.advancedB11945.view.PdImagViewPager;
import com.dradatro.shopping.bean.GoodColor;
import com.dradatro.shopping.bean.GoodSize;
import com.dradatro.shopping.bean.GoodsInfoBean;
import com.dradatro.shopping.bean.GoodsInfoDetailBean;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.db.ShoppingCarDBDao;
import com.dradatro.shopping.view.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything on screen comes from bean.getGoodsInfo_list().get(0), so that list must hold at least
 * one entry before init runs, or every lookup throws.
 */
public class ShopProductDetailActivity extends SectActivity implements
		OnClickListener {

	private PdImagViewPager viewpager;
	private SharedPreferences sp;

	private GoodsInfoBean bean;

	private RatingBar ratingBar;// 评价

	private Button add_buy_car;
	private Button buy_now;

	private TextView shop_detail_tv_price;
	private TextView shop_detail_tv_price_market;
	private TextView product_kucun;
	private TextView product_class;
	private TextView product_phone;
	private TextView product_size_color;
	private TextView shop_tv_name;
	private TextView tv_colors;

	private Button add_shoucang;
	private Button share;
	private Button give_star;

	private View diver_size;
	private View dive_phone;

	private ImageView product_phone_call;

	private RelativeLayout rela_pingjia;
	private RelativeLayout rela_phone;
	private RelativeLayout rela_size_color;

	private WebView product_web;
	private MyProgressDialog mydialog;
	private InputMethodManager manager;// 输入法管理

	/**
	 * The order here matters: bean must be set before init() reads it, and setContentView must
	 * come first so findViewById inside init() finds the views. dao is assigned after init(),
	 * which is fine because only click handlers registered there use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On re-creation the bean and the shared Info.mLeftAppInfoList are both restored; the
		// share button later reads Info.mLeftAppInfoList, so it must survive process death as well
		// as the bean.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			bean = (GoodsInfoBean) savedInstanceState
					.getSerializable("bean");
		} else {
			bean = (GoodsInfoBean) getIntent().getSerializableExtra(
					"bean");
		}
		setContentView(R.layout.shop_product_detail_layout);
		mydialog = new MyProgressDialog(This, "正在加载");
		init();
		diver_size = findViewById(R.id.diver_size);
		shop_tv_name = (TextView) findViewById(R.id.shop_product_detail_tv_name);
		rela_size_color = (RelativeLayout) findViewById(R.id.rela_size_color);
		shop_tv_name.setText(bean.getGoodsInfo_list().get(0)
				.getGoodsName());
		dao = MyApp.getDao(ShopProductDetailActivity.this);
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		GoodsInfoDetailBean beans=bean.getGoodsInfo_list().get(0);
		// getSize() and getColor() return JSON array text, which is wrapped into an object so it
		// can be read by key. For example, [{"AttrValueId":"3","AttrValue":"M"}] becomes
		// {"size":[{"AttrValueId":"3","AttrValue":"M"}]} and yields one GoodSize("3","M").
		String sizejsondata = "{\"size\":"+beans.getSize()+"}";
		String colorjsondata="{\"color\":"+beans.getColor()+"}";
		goodsize=new ArrayList<>();
		try {
			JSONObject jsonObject=new JSONObject(sizejsondata);
			JSONArray arrsize = jsonObject.getJSONArray("size");
			for (int i = 0; i < arrsize.length(); i++) {
				JSONObject temp = (JSONObject) arrsize.get(i);
				String vaulesid = temp.getString("AttrValueId");
				String vaules = temp.getString("AttrValue");
				goodsize.add(new GoodSize(vaulesid,vaules));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		goodscolor=new ArrayList<>();
		try {
			JSONObject jsonObject=new JSONObject(colorjsondata);
			JSONArray arrcolor = jsonObject.getJSONArray("color");
			for (int i = 0; i < arrcolor.length(); i++) {
				JSONObject temp = (JSONObject) arrcolor.get(i);
				String vaulesid = temp.getString("AttrValueId");
				String vaules = temp.getString("AttrValue");
				goodscolor.add(new GoodColor(vaulesid,vaules));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// These flags tell the buy-now handler whether a size or colour must be chosen before
		// paying; with no options for an attribute, its choice is not required.
		if(goodsize.size() == 0){
			showSize = false;
		}else{
			showSize = true;
		}
		if(goodscolor.size() == 0){
			showColor = false;
		}else{
			showColor = true;
		}
		// The size/colour row and its divider are hidden only when both option lists are empty, so
		// the popup cannot be opened for a product with nothing to choose.
		if(goodsize.size() == 0 && goodscolor.size() == 0){
			rela_size_color.setVisibility(View.GONE);
			diver_size.setVisibility(View.GONE);
		}
		rela_size_color.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPop();
			}
		});
	}

	private FlowLayout size_relative;
	private FlowLayout color_relative;
	private PopupWindow popwindow;
	private ImageView img_finish;
	private TextView[] sizeButton;
	private TextView[] colorButton;
	private TextView tv_size;
	private TextView tv_color;
	/**
	 * isCheckS and isCheckC record whether the last tapped size or colour tag is currently
	 * selected. Together with sizefirse and colorfirst they let a second tap on the same tag clear
	 * the choice.
	 */
	private boolean isCheckS;
	private boolean isCheckC;
	/**
	 * colorfirst and sizefirse hold the index of the last tapped tag. They start at 0, so the
	 * first tap on tag 0 is treated as selecting a fresh tag, because the check flag is still
	 * false.
	 */
	private int colorfirst;
	private int sizefirse;
	private String num;
	ViewGroup.MarginLayoutParams params;
	private boolean showSize;
	private boolean showColor;
	
	private List<GoodSize> goodsize;
	private List<GoodColor> goodscolor;
	/**
	 * The ids and values start empty, and an empty string means "nothing chosen"; buy-now tests
	 * sizevalues and colorvalues against "".
	 */
	private String sizeid="";
	private String colorid="";
	private String sizevalues="";
	private String colorvalues="";
	private ShoppingCarDBDao dao;
	/**
	 * 尺码和颜色选择
	 */
	private void showPop() {

		// Each call inflates a new popup and new tag views. sizevalues and colorvalues keep their
		// earlier values across calls, while the new tags are drawn unselected.
		LayoutInflater layout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View menuView = layout.inflate(R.layout.product_select_color_and_size,
				null, true);
		// The popup fills the screen and is focusable, so touches go to it until it is dismissed
		// by the close image or the confirm button.
		popwindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popwindow.setAnimationStyle(R.style.PopupAnimation);
		popwindow.showAtLocation(findViewById(R.id.parents_shop), Gravity.BOTTOM, 0, 0);
		popwindow.update();
		ScrollView scorll = (ScrollView) menuView
				.findViewById(R.id.scroll_buying_details);
		// The scroll area is limited to the screen height divided by 2.5; for example, 1920 pixels
		// gives a height of 768.
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (Info.heightPixels / 2.5));
		scorll.setLayoutParams(params);

		img_finish = (ImageView) menuView
				.findViewById(R.id.buying_finish);
		
		tv_size=(TextView) menuView.findViewById(R.id.size_name);
		tv_color=(TextView) menuView.findViewById(R.id.color_name);
		
		size_relative = (FlowLayout) menuView.findViewById(R.id.size_relative);
		color_relative = (FlowLayout) menuView.findViewById(R.id.color_relative);
		Button but_ok=(Button) menuView.findViewById(R.id.shop_product_detail_btn_pay);
		
		// The semi-transparent black background dims the page behind the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popwindow.setBackgroundDrawable(dw);
		// Both builders need tv_size, tv_color, size_relative and color_relative, so they must run
		// after those views are found above.
		addSizeView();
		addColorView();

		img_finish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popwindow.dismiss();

			}
		});
		// Confirming only closes the popup; the selection was already stored by the tag click
		// handlers.
		but_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popwindow.dismiss();			
			}
		});
}

	@Override
	public void Load() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putSerializable("bean", bean);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (ShopProductDetailActivity.this.getCurrentFocus() != null) {
				if (ShopProductDetailActivity.this.getCurrentFocus()
						.getWindowToken() != null) {
					manager.hideSoftInputFromWindow(ShopProductDetailActivity.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void init() {
		sp = getSharedPreferences("person_info",
				Context.MODE_PRIVATE);
		getSwipeBackLayout().setEdgeTrackingEnabled(
				SwipeBackLayout.EDGE_LEFT);
		int widthDp = Info.widthPixels / 4;
		int heightDp = (int) (widthDp / 1.6);

		dive_phone = findViewById(R.id.dive_phone);
		viewpager = (PdImagViewPager) findViewById(R.id.my_viewpager);

		rela_pingjia = (RelativeLayout) findViewById(R.id.rela_pingjia);
		ratingBar = (RatingBar) findViewById(R.id.give_star_img_title);
		add_buy_car = (Button) findViewById(R.id.add_buy_car);
		buy_now = (Button) findViewById(R.id.buy_now);
		shop_detail_tv_price = (TextView) findViewById(R.id.shop_detail_tv_price);
		shop_detail_tv_price_market = (TextView) findViewById(R.id.shop_detail_tv_price_market);
		product_kucun = (TextView) findViewById(R.id.product_kucun);
		product_class = (TextView) findViewById(R.id.product_class);
		rela_phone = (RelativeLayout) findViewById(R.id.rela_phone);
		tv_colors = (TextView) findViewById(R.id.tv_color);
		product_size_color = (TextView) findViewById(R.id.product_size_color);
		product_phone_call = (ImageView) findViewById(R.id.product_phone_call);
		product_phone = (TextView) findViewById(R.id.product_phone);
		product_web = (WebView) findViewById(R.id.product_web);
		add_shoucang = (Button) findViewById(R.id.order_food_detail_btn_sc);
		share = (Button) findViewById(R.id.order_food_detail_btn_share);
		give_star = (Button) findViewById(R.id.order_food_detail_btn_pf);

		// The star text must parse as a float when it is non-empty; an empty value shows zero
		// stars.
		if (!TextUtils
				.isEmpty(bean.getGoodsInfo_list().get(0)
						.getStar())) {
			ratingBar.setRating(Float.parseFloat(bean.getGoodsInfo_list().get(0).getStar()));
		} else {
			ratingBar.setRating(Float.parseFloat("0"));
		}
		if (!TextUtils.isEmpty(bean.getGoodsInfo_list().get(0).getPrice())) {
			shop_detail_tv_price.setText("单价：￥"
					+ bean.getGoodsInfo_list().get(0).getPrice());
		} else {
			shop_detail_tv_price.setText("单价：￥" + 0);
		}
		// The market price is drawn with a strike-through line, with anti-aliasing kept on.
		shop_detail_tv_price_market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		if (!TextUtils.isEmpty(bean.getGoodsInfo_list().get(0)
				.getMarketPrice())) {
			shop_detail_tv_price_market.setText("市场价：￥"
					+ bean.getGoodsInfo_list().get(0).getMarketPrice());
		} else {
			shop_detail_tv_price_market.setText("");
		}
		// The stock label shows getNumber(), but whether it is shown at all depends on
		// getDiscount() being non-empty.
		if (!TextUtils
				.isEmpty(bean.getGoodsInfo_list().get(0).getDiscount())) {
			product_kucun.setText("库存："
					+ bean.getGoodsInfo_list().get(0).getNumber());
		} else {
			product_kucun.setText("");
		}
		if (!TextUtils.isEmpty(bean.getGoodsInfo_list().get(0)
				.getClassName())) {
			product_class.setText(bean.getGoodsInfo_list().get(0)
					.getClassName());
		} else {
			product_class.setText("");
		}
		// With no phone number, the phone row and its divider are hidden.
		if (!TextUtils.isEmpty(bean.getGoodsInfo_list().get(0).getMobile())) {
			product_phone.setText(bean.getGoodsInfo_list().get(0)
					.getMobile());
		} else {
			rela_phone.setVisibility(View.GONE);
			dive_phone.setVisibility(View.GONE);
			product_phone.setText("");
		}
		// A non-empty URL is loaded into the embedded WebView; otherwise the web view is hidden.
		if (!TextUtils.isEmpty(bean.getGoodsInfo_list().get(0).getUrl())) {
			product_web.loadUrl(bean.getGoodsInfo_list().get(0).getUrl());
		} else {
			product_web.setVisibility(View.GONE);
		}
		add_shoucang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Favourites are keyed by goods id, so an entry already stored under that id is
				// never saved twice; new entries are tagged with the type "shopping".
				if (dbFindById(bean.getGoodsInfo_list().get(0).getGoodsId(),
						CollectEntity.class) != null) {
					Toast.makeText(ShopProductDetailActivity.this, "您已收藏过该商品！",
							Toast.LENGTH_SHORT).show();
				} else {
					CollectEntity entity = new CollectEntity(bean
							.getGoodsInfo_list().get(0).getGoodsId(), bean
							.getGoodsInfo_list().get(0).getGoodsName(), bean
							.getGoodsInfo_list().get(0).getContent(), "shopping");
					dbSave(entity);
					Toast.makeText(ShopProductDetailActivity.this, "亲!已加入收藏！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared text combines the class name, the app name and the share URL from
				// Info.mLeftAppInfoList; it is sent as plain text through the system chooser.
				String sharecontent = "我发现了一款很赞东西："
						+ bean.getGoodsInfo_list().get(0).getClassName()
						+ "在"
						+ getResources().getString(R.string.app_name)
						+ "。我的小伙伴们都惊呆了！赶紧来下载吧！"
						+ Info.mLeftAppInfoList.getInfos().getShareUrl();
				Intent it = new Intent(Intent.ACTION_SEND);
				it.putExtra(Intent.EXTRA_TEXT, sharecontent);
				it.putExtra(Intent.EXTRA_SUBJECT, "标题");
				it.setType("text/plain");
				ShopProductDetailActivity.this.startActivity(Intent.createChooser(it, "分享"));
			}
		});
		give_star.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intents = new Intent(ShopProductDetailActivity.this,
						GiveStarActivity.class);
				// The rating screen receives the whole first goods entry under the key
				// "goodsInfoBean".
				intents.putExtra("goodsInfoBean", bean.getGoodsInfo_list().get(0));
				startActivity(intents);
			}
		});
		add_buy_car.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean != null) {
					boolean isAddShopCar=dao.find(bean.getGoodsInfo_list().get(0).getGoodsId());
					// An item is saved only when it is not already in the cart and its stock is at
					// least 1. getNumber() must be a decimal integer string, or parseInt throws.
					// Both a duplicate and zero stock end in the same "already exists" toast.
					if(!isAddShopCar && 1<=Integer.parseInt(bean.getGoodsInfo_list().get(0).getNumber())){
						// The cart row stores quantity 1, the full stock as the limit, and
						// whatever size and colour are currently chosen, which may be empty
						// strings.
						dao.save(bean.getGoodsInfo_list()
								.get(0).getGoodsId(), bean
								.getGoodsInfo_list().get(0)
								.getTitleImg(), bean
								.getGoodsInfo_list().get(0)
								.getGoodsName(), bean
								.getGoodsInfo_list().get(0)
								.getPrice(), 1, 
								Integer.parseInt(bean
										.getGoodsInfo_list().get(0)
										.getNumber()), "shopping",
								sizevalues, colorvalues);
						Toast.makeText(ShopProductDetailActivity.this,
								"已成功加入购物车", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(ShopProductDetailActivity.this, "购物车已存在", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		buy_now.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Buy-now skips the cart and passes one ShoppingCarGood with count 1, plus the
				// module id, the unit price as the sum, and the first image, to the payment
				// screen.
				Intent intent = new Intent(ShopProductDetailActivity.this,
						Pay_Goods_Activity.class);
				intent.putExtra("ModuleId", bean.getGoodsInfo_list().get(0)
						.getModuleId());
				intent.putExtra("sum", bean.getGoodsInfo_list().get(0).getPrice());
				List<ShoppingCarGood> list = new ArrayList<ShoppingCarGood>();
				ShoppingCarGood good = new ShoppingCarGood();
				
				good.setAllcount(Integer.parseInt(bean
						.getGoodsInfo_list().get(0)
						.getNumber()));
				good.setShopping_id(bean.getGoodsInfo_list()
						.get(0).getGoodsId());
				good.setCount(1);
				good.setMoney(bean.getGoodsInfo_list()
						.get(0).getPrice());
				good.setShopping_id(bean.getGoodsInfo_list()
						.get(0).getGoodsId());
				good.setTitle(bean
						.getGoodsInfo_list().get(0)
						.getGoodsName());
				// The size check runs before the colour check, so with both required and neither
				// chosen, only the size prompt is shown. Returning early means the payment screen
				// is never opened.
				if(!sizevalues.equals("")){
					good.setSize(sizevalues);
				}else{
					if(sizevalues.equals("") && showSize){
						Toast.makeText(getApplicationContext(), "请选择尺码", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				if(!colorvalues.equals("")){
					good.setColor(colorvalues);
				}else{
					if(colorvalues.equals("") && showColor){
						Toast.makeText(getApplicationContext(), "请选择颜色", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// This needs at least one image in getImgurl_List(); with an empty or null list,
				// this line throws before the payment screen starts.
				intent.putExtra("image", bean.getImgurl_List().get(0).getImage());
				list.add(good);
				// The list is passed as Serializable, so ShoppingCarGood must be serializable for
				// the intent extra to be written.
				intent.putExtra("list", (Serializable) list);
				startActivity(intent);
			}
		});

		// The pager receives the image URLs in list order; with no images, it is hidden.
		if (bean.getImgurl_List() != null && bean.getImgurl_List().size() > 0) {
			List<String> imglist = new ArrayList<String>();
			for (int i = 0; i < bean.getImgurl_List().size(); i++) {
				imglist.add(bean.getImgurl_List().get(i).getImage());
			}
			viewpager.setDatas(imglist);
		} else {
			viewpager.setVisibility(View.GONE);
		}
		// Tapping any image opens the full image viewer with the whole image list, whatever
		// position was tapped.
		viewpager.setonImageItemOnClickListener(new PdImagViewPager.ImageItemListener() {

			@Override
			public void itemclik(View view, int position) {
				Intent intent = new Intent(ShopProductDetailActivity.this,
						ShopGoodsImageDetailActivity.class);
				intent.putExtra("picUrl", (Serializable) bean.getImgurl_List());
				startActivity(intent);
			}
		});
		rela_pingjia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(ShopProductDetailActivity.this,
						ShopProducDianpingActivity.class);
				intent1.putExtra("goodsid", bean.getGoodsInfo_list().get(0)
						.getGoodsId());
				intent1.putExtra("goodsname", bean.getGoodsInfo_list().get(0)
						.getGoodsName());
				ShopProductDetailActivity.this.startActivity(intent1);
				scrollToYOUStartActivity();
			}
		});
		product_phone_call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dial action is only reached with a non-empty number; otherwise a toast says
				// there is no phone.
				if (!TextUtils.isEmpty(bean.getGoodsInfo_list().get(0)
						.getMobile())) {
					sendTel(bean.getGoodsInfo_list().get(0).getMobile());
				} else {
					Toast.makeText(ShopProductDetailActivity.this, "亲！暂无电话哦！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Builds one tag per size into size_relative, or hides the size title when there are none. The
	 * layout params object is shared by every tag, so all tags have the same size: a quarter of
	 * the screen width, for example 1080 / 4 = 270 pixels wide, with margins of 15, 15, 15 and 6.
	 */
	private void addSizeView() {
		
		if(goodsize.size() ==  0){
			tv_size.setVisibility(View.GONE);
		}else{
			final ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams(Info.widthPixels / 4,ViewGroup.LayoutParams.WRAP_CONTENT);// 宽高
			params.setMargins(15, 15, 15, 6);
			
			sizeButton = new TextView[goodsize.size()];
			for (int i = 0; i < goodsize.size(); i++) {
				sizeButton[i] = new TextView(this);
				sizeButton[i].setLayoutParams(params);
				sizeButton[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
				sizeButton[i].setText(goodsize.get(i).getSizevaules());
				sizeButton[i].setPadding(0, 23, 0, 23);
				sizeButton[i].setGravity(Gravity.CENTER);
				sizeButton[i].setTextSize(14f);
				sizeButton[i].setTextColor(Color.parseColor("#666666"));
				// The tag stores the index, while the handler captures the index as m, so the
				// handler does not read the tag.
				sizeButton[i].setTag(i);
				size_relative.addView(sizeButton[i]);
				final int m=i;

				sizeButton[i].setOnClickListener(new OnClickListener() {						
					@Override
					public void onClick(View v) {
						
						// Tapping a different tag resets isCheckS, so the tap selects the new tag.
						// Tapping the same tag again, while it is selected, takes the else branch
						// and clears it. For example, tap 2 selects size 2, tap 2 again clears it,
						// and tap 1 then selects size 1.
						if(m!=sizefirse){
							isCheckS=false;
						}
						sizefirse=m;
						
						// Selecting first resets every tag to the unselected background, then
						// highlights only tag m, so at most one size looks selected. The label
						// shows the size and the colour separated by three spaces.
						if(!isCheckS){
							isCheckS = true;
							for (int n = 0; n < sizeButton.length; n++) {											
								sizeButton[n].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
								sizeButton[n].setLayoutParams(params);
								sizeButton[n].setPadding(0, 23, 0, 23);
							}
							sizeButton[m].setBackgroundDrawable(getResources().getDrawable(R.drawable.flag_02));
							sizeButton[m].setLayoutParams(params);
							sizeButton[m].setPadding(0, 23, 0, 23);
							sizeid = goodsize.get(m).getSizeid();
							sizevalues=goodsize.get(m).getSizevaules();
							product_size_color.setText(sizevalues+"   "+colorvalues);
						}
						else{
								isCheckS=false;
								sizeid = "";
								sizevalues="";
								sizeButton[m].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
								sizeButton[m].setLayoutParams(params);
								sizeButton[m].setPadding(0, 23, 0, 23);
								product_size_color.setText(sizevalues+"   "+colorvalues);
							}
									
							
					}

				});
			}
		}
		
	}

	/**
	 * Mirrors addSizeView for colours, using colorButton, colorfirst, isCheckC, colorid and
	 * colorvalues. The two selections are independent, and both update the same product_size_color
	 * label.
	 */
	private void addColorView() {		
		if(goodscolor.size() ==  0){
			tv_color.setVisibility(View.GONE);	
		}else{
			final ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams(Info.widthPixels / 4,ViewGroup.LayoutParams.WRAP_CONTENT);// 宽高
			params.setMargins(15, 15, 15, 6);
			
			colorButton = new TextView[goodscolor.size()];
			for (int i = 0; i < goodscolor.size(); i++) {
				colorButton[i] = new TextView(this);
				colorButton[i].setLayoutParams(params);
				colorButton[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
				colorButton[i].setText(goodscolor.get(i).getColorvalues());
				colorButton[i].setPadding(0, 23, 0, 23);
				colorButton[i].setGravity(Gravity.CENTER);
				colorButton[i].setTextSize(14f);
				colorButton[i].setTextColor(Color.parseColor("#666666"));
				colorButton[i].setTag(i);
				color_relative.addView(colorButton[i]);
				final int m=i;
				colorButton[i].setOnClickListener(new OnClickListener() {
						
					@Override
					public void onClick(View v) {
						// A tap on a new colour index always selects it, and a repeated tap on the
						// selected colour clears colorid and colorvalues.
						if(m!=colorfirst){
							isCheckC=false;
						}
						colorfirst=m;
						
						if(!isCheckC){
							isCheckC = true;
							for (int n = 0; n < colorButton.length; n++) {											
								colorButton[n].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
								colorButton[n].setLayoutParams(params);
								colorButton[n].setPadding(0, 23, 0, 23);
							}
							colorButton[m].setBackgroundDrawable(getResources().getDrawable(R.drawable.flag_02));
							colorButton[m].setLayoutParams(params);
							colorButton[m].setPadding(0, 23, 0, 23);
							colorid = goodscolor.get(m).getColorid();
							colorvalues=goodscolor.get(m).getColorvalues();
							product_size_color.setText(sizevalues+"   "+colorvalues);
						}
						else{
							isCheckC=false;
							colorid = "";
							colorvalues="";
							colorButton[m].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
							colorButton[m].setLayoutParams(params);
							colorButton[m].setPadding(0, 23, 0, 23);
							product_size_color.setText(sizevalues+"   "+colorvalues);
						}
						
					}
				});
			}		
		}
      }
}
