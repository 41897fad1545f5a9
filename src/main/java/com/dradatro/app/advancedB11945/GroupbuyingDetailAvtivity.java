/*
 * Shows one group-buy item, chosen by Info.goodsid, and lets a logged-in user order it. Load posts
 * a request and fills the image pager, prices, discount, phone row and HTML description, parses
 * the size and color options, and starts a one-second countdown to the expiry date. A popup lets
 * the user pick at most one size and one color; the choices are kept in sizevalues and colorvalues
 * and echoed in product_size_color. The join button checks login, quantity against stock and any
 * required choices, then hands one ShoppingCarGood and the total to GroupPayingGoods_Activity.
 * Until the response arrives, bean and goodsinfo_list are null, so several listeners return early.
 */
package com.dradatro.app.advancedB11945;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.CollectEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.advancedB11945.view.PdImagViewPager;
import com.dradatro.shopping.GroupPayingGoods_Activity;
import com.dradatro.shopping.SectActivity;
import com.dradatro.shopping.bean.GoodColor;
import com.dradatro.shopping.bean.GoodSize;
import com.dradatro.shopping.bean.GoodsInfoBean;
import com.dradatro.shopping.bean.GoodsInfoDetailBean;
import com.dradatro.shopping.bean.GoodsInfoImagBean;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.shopping.network.Network;
import com.dradatro.shopping.parser.GroupBuyingDetialParse;
import com.dradatro.shopping.view.FlowLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupbuyingDetailAvtivity extends SectActivity{
	/**
	 * Response from Load's callback; null until then and stays null if the response is null.
	 */
	private GoodsInfoBean bean;
	private  Button btn_join_in;//参与团购
	private ImageView img_minus,img_add;//数量，加减按钮
	private TextView tv_num;//显示商品数量
	ViewGroup.MarginLayoutParams params;
	private PopupWindow popwindow; 
	/**
	 * True when the parsed list for that option is non-empty; the join button demands a choice
	 * only when the matching flag is true.
	 */
	private boolean showSize,showColor;
	private List<GoodSize> productsize;
	private List<GoodColor> productcolor;
	/**
	 * Whether the button at index sizefirse or colorfirst is currently selected; tapping the same
	 * button again clears the selection.
	 */
	private boolean isCheckS,isCheckC;//是否被选中
	/**
	 * Index of the last tapped size or color button; both start at 0 with nothing selected.
	 */
	private int sizefirse,colorfirst;
	private TextView[] sizeButton,colorButton;
	private FlowLayout size_relative,color_relative;
	/**
	 * Last text read from tv_num by a listener; the join handler also reads tv_num again directly.
	 */
	private String num, productid;
	private SharedPreferences sp;
	/**
	 * Single timer that runs the countdown task; onDestroy cancels it and sets it to null.
	 */
	private Timer timer = new Timer();
	/**
	 * Milliseconds left until expiry, set by setSpacingTime and lowered by 1000 on each tick; the
	 * countdown stops once it falls below 1000.
	 */
	private  long time;
	private View diver_size,diver_phone; 
	private RelativeLayout lin_size_color,rela_phone;
	/**
	 * An empty string means nothing is picked; the join button and the option taps test for
	 * exactly "".
	 */
	private String sizeid ="", colorid="",sizevalues="",colorvalues="";
	private ImageView img_finish,product_phone_call;
	private TextView tv_size,tv_color,product_size_color,product_class;
	private boolean show_size=true;
	private PdImagViewPager mGallery;
	private TextView product_phone;
	private TextView tv_pager;//查看轮播图片是第几张
	private Button btn_pay;//选规格后支付按钮
	private String company_id,product_province;
	private WebView product_web;//在webview加载  商品详情
	
	private Button btn_shoucang;
	private TextView tv_marker_price;// 原价
	private TextView tv_price;// 团购价
	private TextView tv_titile;// 标题
	private TextView tv_discount;// 折扣
	private TextView tv_people_number;// 参团人数
	private Button img_left;
	private Button img_right;
	private TextView tv_time;// 倒计时
	private List<GoodsInfoDetailBean> goodsinfo_list;// 商品信息
	private List<GoodsInfoImagBean> img_list;// 商品图片
	private MyProgressDialog myProgressDialog;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the shared Info fields so a recreated activity can restore them before init and
		// Load read them.
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putString("goodsId", Info.goodsid);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation, restore the item id and the app colors first, because init reads
		// Info.mLeftAppInfoList and Load reads Info.goodsid.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			Info.goodsid = savedInstanceState.getString("goodsId");

		}

		setContentView(R.layout.group_buying_detail_layout);
		// Preferences read by isLogin.
		sp = getSharedPreferences("person_info", MODE_PRIVATE);

	}

	@Override
	public void init() {
		super.init();
		// Lets a swipe from the left edge close the page.
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		mGallery= (PdImagViewPager) findViewById(R.id.my_viewpager);
		tv_pager = (TextView) findViewById(R.id.group_buying_detail_tv_pager);
		btn_shoucang = (Button) findViewById(R.id.shop_product_detail_btn_shoucang);
		img_left = (Button) findViewById(R.id.img_left);
		img_right = (Button) findViewById(R.id.img_right);
		tv_time = (TextView) findViewById(R.id.group_buying_detail_tv_time);
		tv_titile = (TextView) findViewById(R.id.shop_product_detail_tv_titile);
		LinearLayout liner_bg = (LinearLayout) findViewById(R.id.liner);
		tv_price = (TextView) findViewById(R.id.group_buying_detail_tv_price);
		tv_marker_price = (TextView) findViewById(R.id.group_buying_detail_tv_marker_price);
		tv_people_number = (TextView) findViewById(R.id.group_buying_detail_tv_people_number);
		tv_discount = (TextView) findViewById(R.id.group_buying_detail_tv_discount);
		
		tv_num = (TextView) findViewById(R.id.et_num);
		product_phone = (TextView) findViewById(R.id.product_phone);
		product_class = (TextView) findViewById(R.id.product_class);
		btn_join_in = (Button) findViewById(R.id.group_buying_detail_btn_join_in);
		img_add = (ImageView) findViewById(R.id.img_add);
		img_minus = (ImageView) findViewById(R.id.img_minus);
		btn_pay = (Button) findViewById(R.id.shop_product_detail_btn_pay);
		lin_size_color = (RelativeLayout) findViewById(R.id.lin_size_color);
		product_web = (WebView) findViewById(R.id.product_web);// 商品详情在webview加载
		
		

		diver_size = findViewById(R.id.diver_size);
		product_size_color = (TextView) findViewById(R.id.product_size_color);
		product_phone_call = (ImageView) findViewById(R.id.product_phone_call);
		rela_phone = (RelativeLayout) findViewById(R.id.rela_phone);
		diver_phone = findViewById(R.id.diver_phone);

		// 设置背景颜色
		liner_bg.setBackgroundColor(UtilsTool.change2RGB(Info.mLeftAppInfoList
				.getColorBean().getMod_top_bg()));
		img_left.setBackgroundResource(R.drawable.icon_64_6);
		img_right.setVisibility(View.INVISIBLE);

		myProgressDialog = new MyProgressDialog(this,
				getString(R.string.loading));
		// Placeholder counter until Load knows how many images there are.
		tv_pager.setText("1/1");
		// The description is HTML that may use scripts and DOM storage; file access is turned off.
		product_web.getSettings().setJavaScriptEnabled(true);
		product_web.getSettings().setAllowFileAccess(false);
		product_web.getSettings().setPluginState(WebSettings.PluginState.ON);
		product_web.getSettings().setDomStorageEnabled(true);
		// Keeps link navigation inside this WebView: shouldOverrideUrlLoading loads the url itself
		// and returns true, so the system does not open it elsewhere.
		product_web.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

		});
	}
	/**
	 * Schedules the shared task to fire after 1 s and then every 1 s, then sets time to expiry
	 * minus now, e.g. expiry 2 min 5 s ahead gives 125000. A TimerTask can be scheduled only once,
	 * so this may run only once per activity.
	 */
	private void setSpacingTime(){
		timer.schedule(task, 1000, 1000);  
		SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式  
		Date date;
        
			try {
				// The expiry text must match "yyyy-MM-dd HH:mm:ss"; if parsing fails, a toast is
				// shown and time keeps its previous value.
				date = dateFormat.parse(goodsinfo_list.get(0).getExpireDate());
				long longDate = date.getTime();  
				long crenttine =System.currentTimeMillis();
				time = longDate-crenttine;
			} catch (Exception e) {
				Toast.makeText(GroupbuyingDetailAvtivity.this, "亲！时间有误啊!", Toast.LENGTH_SHORT).show();
				return;
			}
		
		
	}
	@Override
	public void initListener() {
		super.initListener();
		// Saves a CollectEntity with the goods id, name, content and the type "groupbuy", but only
		// when dbFindById finds no entry with that id, so each item is stored at most once.
		btn_shoucang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(bean==null){
					return;
				}
				if(dbFindById(bean.getGoodsInfo_list().get(0).getGoodsId(),CollectEntity.class)!=null){
					Toast.makeText(GroupbuyingDetailAvtivity.this, "您已收藏过该商品！", Toast.LENGTH_SHORT).show();
				}else{
					dbSave(new CollectEntity(bean.getGoodsInfo_list().get(0).getGoodsId(),bean.getGoodsInfo_list().get(0).getGoodsName(),bean.getGoodsInfo_list().get(0).getContent(),"groupbuy"));
					Toast.makeText(GroupbuyingDetailAvtivity.this, "亲!已加入收藏！",
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		img_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button closes the page with the swipe-out animation.
				scrollToFinishActivity();

			}
		});
		// Join flow: check login, check that the quantity is numeric, check it against stock,
		// compute the total, require a size or color when options exist, then open the payment
		// screen.
		btn_join_in.setOnClickListener(new OnClickListener() {// 参与团购确认按钮

					@Override
					public void onClick(View v) {
						if (bean == null || goodsinfo_list == null) {
							return;
						}
						if (isLogin()) {
							num = tv_num.getText().toString().trim();
							try {
								// Only validates the text; empty or non-numeric text shows a toast
								// and stops here.
								Integer.parseInt(num);
							} catch (NumberFormatException e) {
								Toast.makeText(GroupbuyingDetailAvtivity.this,"亲！请至少选择一件!",Toast.LENGTH_SHORT).show();
								
								return;
							}

							double sum = 0.0;
							int pay = Integer.parseInt(tv_num.getText().toString());
							// getNumber is the stock count; when the quantity is above it, the
							// click does nothing.
							if (pay <= Integer.parseInt(goodsinfo_list.get(0).getNumber())) {
								if (!TextUtils.isEmpty(tv_num.getText()
										.toString())
										&& !TextUtils
												.isEmpty(goodsinfo_list.get(0).getPrice())) {
									// Total is quantity times unit price, e.g. "2" × "12.5" =
									// 25.0, sent as the string "25.0"; an empty price leaves it at
									// 0.0.
									sum = Double.parseDouble(tv_num.getText().toString())
											* Double.parseDouble(goodsinfo_list.get(0).getPrice());

								}
								if (!TextUtils.isEmpty(tv_num.getText()
										.toString())
										&& !TextUtils
												.isEmpty(goodsinfo_list.get(0).getPrice())) {
									sum = Double.parseDouble(tv_num.getText().toString())
											* Double.parseDouble(goodsinfo_list.get(0).getPrice());

								}

								Intent intent = new Intent(GroupbuyingDetailAvtivity.this, GroupPayingGoods_Activity.class);
								intent.putExtra("ModuleId",	bean.getGoodsInfo_list().get(0).getModuleId());
								intent.putExtra("sum", sum + "");
								List<ShoppingCarGood> list = new ArrayList<ShoppingCarGood>();
								ShoppingCarGood good = new ShoppingCarGood();
								// allcount carries the stock and count carries the chosen
								// quantity.
								good.setAllcount(Integer.parseInt(bean.getGoodsInfo_list().get(0).getNumber()));
								good.setShopping_id(bean.getGoodsInfo_list().get(0).getGoodsId());

								good.setCount(pay);
								good.setMoney(bean.getGoodsInfo_list().get(0).getPrice());
								good.setShopping_id(bean.getGoodsInfo_list().get(0).getGoodsId());
								good.setTitle(bean.getGoodsInfo_list().get(0).getGoodsName());

								// A missing size only blocks the order when the item has sizes; in
								// that case a toast is shown and the payment screen is not
								// started.
								if (!sizevalues.equals("")) {
									good.setSize(sizevalues);
								} else if (sizevalues.equals("") && showSize) {
									Toast.makeText(getApplicationContext(),
											"请选择尺码", Toast.LENGTH_SHORT).show();
									return;
								}
								if (!colorvalues.equals("")) {
									good.setColor(colorvalues);
								} else if (colorvalues.equals("") && showColor) {
									Toast.makeText(getApplicationContext(),
											"请选择颜色", Toast.LENGTH_SHORT).show();
									return;
								}
								// The first image URL is passed for display when the item has any
								// images.
								if (bean.getImgurl_List() != null && bean.getImgurl_List().size() > 0) {
									intent.putExtra("image", bean.getImgurl_List().get(0).getImage());
								}
								list.add(good);
								// The single-item list is passed as a Serializable ArrayList under
								// "list".
								intent.putExtra("list", (Serializable) list);
								startActivity(intent);
							}
						} else {
							showLoginTipDialog();
						}

					}
				});
		

		// Adds one only when the current value is positive: "3" becomes "4" and "0" stays "0";
		// non-numeric text shows a toast and is left unchanged. No upper bound is set here; stock
		// is checked when joining.
		img_add.setOnClickListener(new OnClickListener() {// 参与团购增加数量按钮

					@Override
					public void onClick(View v) {
						num = tv_num.getText().toString().trim();
						int i = 0;
						try {
							i = Integer.parseInt(num);

							if (i > 0) {
								i++;
							}
						} catch (NumberFormatException e) {
							Toast.makeText(GroupbuyingDetailAvtivity.this,"亲！请至少选择一件!",Toast.LENGTH_SHORT).show();
							return;
						}

						tv_num.setText(i + "");
					}
				});
		// Subtracts one but never goes below 1: "2" becomes "1" and "1" stays "1".
		img_minus.setOnClickListener(new OnClickListener() {// 参与团购数量减的按钮

					@Override
					public void onClick(View v) {
						num = tv_num.getText().toString().trim();
						int i = 0;

						try {
							i = Integer.parseInt(num);

							if (i >= 2) {
								i--;
							}
						} catch (NumberFormatException e) {
							Toast.makeText(GroupbuyingDetailAvtivity.this,"亲！请至少选择一件!",Toast.LENGTH_SHORT).show();
							return;
						}
						tv_num.setText(i + "");
						
					}
				});
		lin_size_color.setOnClickListener(new OnClickListener() {  //选择尺码与颜色

					@Override
					public void onClick(View v) {
						// Both lists are created together in Load's callback, so the popup opens
						// only after data has loaded.
						if (productsize == null || productcolor == null) {
							return;
						}
						showPop();

					}
				});
		product_phone_call.setOnClickListener(new OnClickListener() {// 拨打电话按钮

					@Override
					public void onClick(View v) {

						if (bean == null) {
							return;
						}
						// Dials through sendTel when the item has a mobile number; otherwise shows
						// a toast.
						if (!TextUtils.isEmpty(bean.getGoodsInfo_list().get(0).getMobile())) {
							sendTel(bean.getGoodsInfo_list().get(0).getMobile());
						} else {
							Toast.makeText(GroupbuyingDetailAvtivity.this, "亲！暂无电话哦！", Toast.LENGTH_SHORT).show();
						}

					}
				});
		mGallery.setonImageItemOnClickListener(new PdImagViewPager.ImageItemListener() {
			
			@Override
			public void itemclik(View v, int position) {
				// The tapped position is not passed; the detail screen receives the whole image
				// list.
				Intent  intent=new Intent(GroupbuyingDetailAvtivity.this,ShopGoodsImageDetailActivity.class);
				intent.putExtra("picUrl", (Serializable)bean.getImgurl_List());
				startActivity(intent);
			}
		});

	}
	

	@Override
	public void Load() {
		// Uses myProgressDialog, so init must have run before this.
		super.Load();
		GroupBuyingDetialParse parser =new  GroupBuyingDetialParse(Info.goodsid);
		myProgressDialog.showProgressDialog();
		// Posts the detail request for Info.goodsid; the callback closes the progress dialog
		// first, and a null response leaves the page empty.
		Network.httppost(this, parser, new HttpResponse() {
			
			@Override
			public void comeback(BaseEntity response) {
				myProgressDialog.closeProgressDialog();
				if(response!=null){
					// Only element 0 of the goods list is used anywhere on this page.
					bean=(GoodsInfoBean) response;
					goodsinfo_list=bean.getGoodsInfo_list();
					img_list=bean.getImgurl_List();
					//填充viewPager
					if(img_list!=null&&img_list.size()>0){
						List<String> imglist = new ArrayList<String>();
						for (int i = 0; i < img_list.size(); i++) {
							imglist.add(img_list.get(i).getImage());
						}
						tv_pager.setText(1 + "/"+ img_list.size());
						mGallery.setDatas(imglist);
					}else{
						mGallery.setVisibility(View.GONE);
					}
					
					// With no phone number, the phone row and its divider are hidden.
					if (!TextUtils.isEmpty(goodsinfo_list.get(0).getMobile())) {// 判断电话号码是否为空
						product_phone.setText(goodsinfo_list.get(0).getMobile());

					} else {
						rela_phone.setVisibility(View.GONE);
						diver_phone.setVisibility(View.GONE);

					}

					product_class.setText(goodsinfo_list.get(0).getClassName());// 设置商品分类
					// The countdown starts only now because it needs the expiry date from element
					// 0.
					setSpacingTime();
					tv_price.setText("￥"+goodsinfo_list.get(0).getPrice());// 设置团购价
					tv_marker_price.setText("￥"+goodsinfo_list.get(0).getMarketPrice());// 原价
					// setFlags replaces the paint flags, so anti-alias is added back alongside
					// strike-through.
					tv_marker_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
					tv_people_number.setText(goodsinfo_list.get(0).getJoinNum() + "人已参加");// 参与人数
					tv_titile.setText(goodsinfo_list.get(0).getGoodsName());// 商品标题
					// 折扣
					if (!TextUtils.isEmpty(goodsinfo_list.get(0).getMarketPrice())
							&& !TextUtils.isEmpty(goodsinfo_list.get(0).getPrice())) {
						// Discount is price divided by market price, shown out of ten: 60 / 100 =
						// 0.6, shown as "6.00折". The extra factors of 1.0 leave the value
						// unchanged.
						double discout = 1.0
								* Double.parseDouble(goodsinfo_list.get(0).getPrice())
								/ Double.parseDouble(goodsinfo_list.get(0).getMarketPrice()) * 1.0 / 1.0;
						tv_discount.setText(String.format("%.2f", 10 * discout)+"折");
					}
					if (!TextUtils.isEmpty(goodsinfo_list.get(0).getContent())) {
						// The description HTML is loaded with a null base URL.
						product_web.loadDataWithBaseURL(null, goodsinfo_list.get(0).getContent(), "text/html", "utf-8", null);
						
					}
					// getSize and getColor return bare JSON array text, so each is wrapped in an
					// object for JSONObject to parse. Each element needs AttrValueId and
					// AttrValue, e.g. [{"AttrValueId":"7","AttrValue":"XL"}] gives
					// GoodSize("7","XL").
					String sizejsondata = "{\"size\":"
							+ goodsinfo_list.get(0).getSize() + "}";
					String colorjsondata = "{\"color\":"
							+ goodsinfo_list.get(0).getColor() + "}";

					productsize = new ArrayList<GoodSize>();
					productcolor = new ArrayList<GoodColor>();
					try {
						JSONArray arrsize = new JSONObject(sizejsondata)
								.getJSONArray("size");
						for (int i = 0; i < arrsize.length(); i++) {
							JSONObject temp = (JSONObject) arrsize.get(i);
							String vaulesid = temp.getString("AttrValueId");
							String vaules = temp.getString("AttrValue");
							productsize.add(new GoodSize(vaulesid, vaules));

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					try {
						JSONArray arrcolor = new JSONObject(colorjsondata)
								.getJSONArray("color");
						for (int i = 0; i < arrcolor.length(); i++) {
							JSONObject temp = (JSONObject) arrcolor.get(i);
							String vaulesid = temp.getString("AttrValueId");
							String vaules = temp.getString("AttrValue");
							productcolor.add(new GoodColor(vaulesid, vaules));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// With neither sizes nor colors, the selection row and its divider are hidden.
					if (productsize.size() == 0 && productcolor.size() == 0) {
						show_size = false;
						lin_size_color.setVisibility(View.GONE);
						diver_size.setVisibility(View.GONE);

					}

					// These flags decide whether the join button requires a choice.
					if (productsize.size() == 0) {
						showSize = false;
					} else {
						showSize = true;
					}
					if (productcolor.size() == 0) {
						showColor = false;
					} else {
						showColor = true;
					}
				}
				
			}
		});
		
		
	}
	

	/**
	 * 弹出popwindow 选择尺码与颜色
	 */
	private void showPop() {
		// Each opening builds a new popup and new option buttons; the chosen values stay in the
		// fields, but the new buttons start with the unselected background.
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View menuView = layoutInflater.inflate(R.layout.product_select_color_and_size, null, true);
		// Full-screen and focusable, so the popup takes touches and the back key.
		popwindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		popwindow.setAnimationStyle(R.style.PopupAnimation);
		popwindow.showAtLocation(findViewById(R.id.lin_main), Gravity.BOTTOM,0, 0);
		popwindow.update();
		ScrollView scorll = (ScrollView) menuView.findViewById(R.id.scroll_buying_details);
		// Scroll area height is screen height / 2.5, e.g. 1920 px gives 768 px.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (Info.heightPixels / 2.5));
		scorll.setLayoutParams(params);
		
		img_finish = (ImageView) menuView.findViewById(R.id.buying_finish);
		tv_size = (TextView) menuView.findViewById(R.id.size_name);
		tv_color = (TextView) menuView.findViewById(R.id.color_name);
		size_relative = (FlowLayout) menuView.findViewById(R.id.size_relative);
		color_relative = (FlowLayout) menuView.findViewById(R.id.color_relative);
		Button  but_ok=(Button) menuView.findViewById(R.id.shop_product_detail_btn_pay);
		
		// A translucent black background fills the rest of the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popwindow.setBackgroundDrawable(dw);

		addSizeView();
		addColorView();

		//关闭popwindow
		img_finish.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popwindow.dismiss();
					}
				});
		// Confirm only closes the popup; each option tap has already stored its choice.
		but_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popwindow.dismiss();
			}
		});

	}
	
	/**
	 * With no sizes, the size title is hidden; otherwise there is one button per size, each a
	 * quarter of the screen wide, all sharing one layout params object.
	 */
	private void addSizeView(){//显示尺码
		if (productsize.size() == 0) {
			tv_size.setVisibility(View.GONE);
		} else {
			final MarginLayoutParams params = new MarginLayoutParams(Info.widthPixels / 4,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(15, 15, 15, 6);

			sizeButton = new TextView[productsize.size()];
			for (int i = 0; i < productsize.size(); i++) {
				sizeButton[i] = new TextView(this);
				sizeButton[i].setLayoutParams(params);
				sizeButton[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.c_flag_02));
				sizeButton[i].setText(productsize.get(i).getSizevaules());
				// Padding is set after the background because setting a background drawable can
				// replace the view's padding.
				sizeButton[i].setPadding(0, 23, 0, 23);
				sizeButton[i].setGravity(Gravity.CENTER);
				sizeButton[i].setTextSize(14);
				sizeButton[i].setTextColor(Color.parseColor("#666666"));
				sizeButton[i].setTag(i);
				size_relative.addView(sizeButton[i]);
				final int m=i;
				sizeButton[i].setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Tapping a different index clears the check flag, so the tap selects.
						// Tapping the same index toggles: tap 2 selects it, tap 2 again clears it,
						// and tapping 0 then 1 leaves 1 selected.
						if(m!=sizefirse){
							isCheckS=false;
						}
						sizefirse=m;
						if(!isCheckS){
							isCheckS=true;
							// Redraw every button as unselected, then mark only the tapped one, so
							// at most one size looks selected.
							for(int n=0;n<sizeButton.length;n++){
								sizeButton[n].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
								sizeButton[n].setLayoutParams(params);
								sizeButton[n].setPadding(0, 23, 0, 23);
							}
							sizeButton[m].setBackgroundDrawable(getResources().getDrawable(R.drawable.flag_02));
							sizeButton[m].setLayoutParams(params);
							sizeButton[m].setPadding(0, 23, 0, 23);
							sizeid=productsize.get(m).getSizeid();
							sizevalues=productsize.get(m).getSizevaules();
							// The summary shows size and color separated by three spaces; either
							// part may be empty.
							product_size_color.setText(sizevalues+"   "+colorvalues);
						}else{
							// Deselecting clears both the id and the value, so the join button
							// treats the size as not chosen.
							isCheckS=false;
							sizeid="";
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
 * Same selection logic as sizes, driven by colorfirst and isCheckC, separate from the size choice.
 */
private void addColorView(){//显示颜色
	if (productcolor.size() == 0) {
		tv_color.setVisibility(View.GONE);
	} else {
		
		final MarginLayoutParams params = new MarginLayoutParams(Info.widthPixels / 4,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(15, 15, 15, 6);
		colorButton = new TextView[productcolor.size()];
		for (int i = 0; i < productcolor.size(); i++) {
			colorButton[i] = new TextView(this);
			
			colorButton[i].setLayoutParams(params);
			colorButton[i].setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.c_flag_02));
			colorButton[i].setText(productcolor.get(i).getColorvalues());
			colorButton[i].setPadding(0, 23, 0, 23);
			colorButton[i].setGravity(Gravity.CENTER);
			colorButton[i].setTextSize(14);
			colorButton[i].setTextColor(Color.parseColor("#666666"));
			colorButton[i].setTag(i);
			color_relative.addView(colorButton[i]);
			final int m=i;
			colorButton[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// A different index clears the check flag so the tap selects; the same index
					// toggles off.
					if(m!=colorfirst){
						isCheckC=false;
					}
					colorfirst=m;
					if(!isCheckC){
						isCheckC=true;
						for(int n=0;n<colorButton.length;n++){
							colorButton[n].setBackgroundDrawable(getResources().getDrawable(R.drawable.c_flag_02));
							colorButton[n].setLayoutParams(params);
							colorButton[n].setPadding(0, 23, 0, 23);
						}
						colorButton[m].setBackgroundDrawable(getResources().getDrawable(R.drawable.flag_02));
						colorButton[m].setLayoutParams(params);
						colorButton[m].setPadding(0, 23, 0, 23);
						// Stores the picked color's id and value; the value is what goes into the
						// order.
						colorid=productcolor.get(m).getColorid();
						colorvalues=productcolor.get(m).getColorvalues();
						product_size_color.setText(sizevalues+"   "+colorvalues);
					}else{
						isCheckC=false;
						colorid="";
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

@Override
protected void onResume() {
	super.onResume();
}

@Override
protected void onDestroy() {
	// Cancels the countdown so no more ticks are scheduled after the page is destroyed.
	if(timer!=null){
		timer.cancel();
		timer=null;
	}
	super.onDestroy();
}

/**
 * Runs on the timer's thread each second and posts its work to the UI thread, because it updates
 * tv_time.
 */
private TimerTask task = new TimerTask() {  
    @Override  
    public void run() {  
          
        runOnUiThread(new Runnable() {      // UI thread  
            @Override  
            public void run() {    

            	// The label is recomputed each tick from the current clock and the expiry text
            	// through UtilsTool.getTimeSpacing; time only decides when to stop.
            	time=time-1000;
            	Logg.showlog("time "+time);
            	SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式  
    	        String str_time=dateFormat.format(new Date());
    	        String end_time = goodsinfo_list.get(0).getExpireDate();
				String time_spacing = UtilsTool.getTimeSpacing(str_time, end_time);
				Logg.showlog(time_spacing);
					tv_time.setText(time_spacing);
				// Below one second left, the label switches to the ended text and the timer is
				// cancelled.
				if (time < 1000) {
					tv_time.setText("团购时间已到！");
					timer.cancel();
				}
            }  
        });  
    }  
}; 

@Override
protected void initialHeader(Button back, TextView title, Button right,
		Button right_2) {
	super.initialHeader(back, title, right, right_2);
	// Sets the header title for this page.
	title.setText("团购详情");
}


	/**
	 * 弹出提示登录的对话框
	 */
	public void showLoginTipDialog() {
		// The positive button opens the login screen only while the user is still logged out; the
		// negative button just cancels.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.dialogtip);
		dialog.setMessage(R.string.pleaselogin)
				.setPositiveButton(R.string.login,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 判断当前未登录状态才可以调用登录方法
								if (!isLogin()) {
									// 取消登陆对话框
									dialog.cancel();
									// 调用登陆方法
									login();
								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();
	}

	/**
	 * 跳转到登录界面
	 */
	private void login() {
		// Opens the login screen, then runs the inherited transition.
		Intent intent = new Intent(GroupbuyingDetailAvtivity.this,
				LoginActivity.class);
		startActivity(intent);
		scrollToUPStartActivity();
	}

	/**
	 * 判断用户是否登陆 isLogin
	 * 
	 * @return boolean
	 */
	public boolean isLogin() {

		// Reads the "isLogin" flag from the person_info preferences; false if it was never
		// written.
		return sp.getBoolean("isLogin", false);

	}
}
