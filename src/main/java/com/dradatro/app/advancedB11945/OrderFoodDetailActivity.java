/*
 * Shows the detail screen for one goods item. On create it reads the colour bean from
 * Info.mLeftAppInfoList, which is restored from saved state when present, binds the views and
 * listeners, and requests the item for Info.goodsid through NetTool. The network callback fills
 * list_img and list_goodsInfo, the shared state every later action depends on, and from them draws
 * the gallery, prices, HTML description, star row and cart-button image. Buttons change the
 * quantity TextView, update the ShoppingCarDBDao cart, save a favourite, or open the cart, rating
 * and share screens. Buy-now rewrites the stored order rows on a worker thread, then the Handler
 * starts checkout on the main thread.
 */
package com.dradatro.app.advancedB11945;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.CollectEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.define.view.MyGallery;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.OrderFoodDetialParse;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.MyApp;
import com.dradatro.shopping.Shopping_Buy_Car;
import com.dradatro.shopping.bean.GoodsInfoBean;
import com.dradatro.shopping.bean.GoodsInfoDetailBean;
import com.dradatro.shopping.bean.GoodsInfoImagBean;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.db.ShoppingCarDBDao;

import gxj.zlin.tool.ThreadExecutorHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderFoodDetailActivity extends SwipeBackActivity implements
		View.OnClickListener {
	private MyProgressDialog myProgressDialog;
	private MyGallery gallery;
	private TextView tv_name;
	private TextView tv_price_youhui;
	private TextView tv_price_sort;
	private TextView tv_price;
	private TextView tv_title;
	private LinearLayout tv_star;	
	private Button img_left;
	private TextView tv_title_viewpager;
	private Button btn_sc;
	private Button btn_pf;
	private Button btn_share;
	private Button shop_product_detail_btn_pay;
	private Button img_right;
	private TextView shop_product_detail_et_num;
	private ImageView shop_product_detail_img_add;
	private ImageView shop_product_detail_img_minus;
	private WebView web_content;
	private Button btn_add_car;
	private ShoppingCarDBDao dao;
	private List<GoodsInfoDetailBean> list_goodsInfo;
	private List<GoodsInfoImagBean> list_img;
	/**
	 * 计算总价
	 */
	private static final int SAVEALL = 0;
	/**
	 * 保存信息的集合，对象需要实现Serializable
	 */
	private List<ShoppingCarGood> list_order;

	/**
	 * 数量
	 */
	private String num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static bean has to be set again before getColorBean is called below, because a
		// recreated activity cannot rely on the static still holding it.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
		}
		setContentView(R.layout.order_food_detail_layout);
		getSwipeBackLayout().setEdgeTrackingEnabled(
				SwipeBackLayout.EDGE_LEFT);
		// Cart DAO shared by the add-to-cart action, the buy-now cleanup and the choice of
		// cart-button image.
		dao = MyApp.getDao(this);
		myProgressDialog = new MyProgressDialog(this, "努力加载中...");
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.tile);
		liner_top.setBackgroundColor(UtilsTool
				.change2RGB(mAppColorBean.getMod_top_bg()));
		gallery = (com.dradatro.app.advancedB11945.define.view.MyGallery) findViewById(R.id.gallery);
		img_left = (Button) findViewById(R.id.img_left);
		img_right = (Button) findViewById(R.id.img_right);
		tv_star = (LinearLayout) findViewById(R.id.order_food_detail_linear_star);
		tv_title = (TextView) findViewById(R.id.conn_tv_title);
		tv_title_viewpager = (TextView) findViewById(R.id.order_food_detail_tv_pager);
		tv_name = (TextView) findViewById(R.id.order_food_detail_tv_name);
		tv_price_sort = (TextView) findViewById(R.id.order_food_detail_tv_price_sort);
		tv_price = (TextView) findViewById(R.id.order_food_detail_tv_price);
		shop_product_detail_img_add = (ImageView) findViewById(R.id.shop_product_detail_img_add);
		shop_product_detail_img_minus = (ImageView) findViewById(R.id.shop_product_detail_img_minus);
		shop_product_detail_et_num = (TextView) findViewById(R.id.shop_product_detail_et_num);
		shop_product_detail_btn_pay = (Button) findViewById(R.id.shop_product_detail_btn_pay);
		tv_price_youhui = (TextView) findViewById(R.id.order_food_detail_tv_price_youhui);
		web_content = (WebView) findViewById(R.id.order_food_detail_web_content);
		btn_add_car = (Button) findViewById(R.id.order_food_detail_btn_add_car);
		btn_sc = (Button) findViewById(R.id.order_food_detail_btn_sc);
		btn_pf = (Button) findViewById(R.id.order_food_detail_btn_pf);
		btn_share = (Button) findViewById(R.id.order_food_detail_btn_share);
		// Listeners are wired before the request starts, so the gallery counter is already
		// attached when the adapter arrives from the callback.
		iniListener();
		initData();
	}



	private void iniListener() {
		img_left.setBackgroundResource(R.drawable.icon_64_6);
		img_right.setBackgroundResource(R.drawable.list_ordrer);
		img_left.setOnClickListener(this);
		img_right.setOnClickListener(this);
		btn_add_car.setOnClickListener(this);
		btn_pf.setOnClickListener(this);
		btn_sc.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		shop_product_detail_img_add.setOnClickListener(this);
		shop_product_detail_img_minus.setOnClickListener(this);
		shop_product_detail_et_num.setOnClickListener(this);
		shop_product_detail_btn_pay.setOnClickListener(this);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// list_img stays null until the response arrives; the label shows a 1-based
				// position, so the third of five images reads "3/5".
				if (list_img != null) {
					tv_title_viewpager.setText((position + 1) + "/"
							+ list_img.size());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}

	private void initData() {
		// Makes the WebView transparent so the layout background shows behind the HTML
		// description.
		web_content.setBackgroundColor(0);
		web_content.getBackground().setAlpha(0);
		// The request is keyed only by the static Info.goodsid, so that value must be set before
		// this screen is created.
		OrderFoodDetialParse parar = new OrderFoodDetialParse(Info.goodsid);
		NetTool.netWork(productNetTaskResultInterface, parar, myProgressDialog,
				this);
	}

	public NetTaskResultInterface productNetTaskResultInterface = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A null entity skips every view update, but the progress dialog is still closed at
			// the end of the method.
			if (myBaseEntity != null) {
				GoodsInfoBean bean = (GoodsInfoBean) myBaseEntity;
				if (bean != null) {
					list_img = bean.getImgurl_List();
					list_goodsInfo = bean.getGoodsInfo_list();
					// An adapter is attached only when there is at least one image, so an empty
					// image list leaves the gallery without an adapter.
					if (list_img != null && list_img.size() > 0) {
						ImageAdapter adapter = new ImageAdapter(
								OrderFoodDetailActivity.this);
						gallery.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					// Only the first detail entry is shown, and the click handlers also read entry
					// 0 alone.
					if (list_goodsInfo != null && list_goodsInfo.size() > 0) {
						GoodsInfoDetailBean detailBean = list_goodsInfo.get(0);
						tv_name.setText(detailBean.getGoodsName());
						tv_price.setText("￥" + detailBean.getPrice() + "元/"
								+ detailBean.getUnit());
						if (!TextUtils.isEmpty(detailBean.getDiscountLabel())) {
							tv_price_youhui.setVisibility(View.VISIBLE);
							tv_price_youhui.setText(detailBean
									.getDiscountLabel());
						}
						tv_price.setText("￥" + detailBean.getPrice() + "元/"
								+ detailBean.getUnit());
						tv_price_sort.setText(detailBean.getClassName());
						tv_title.setText(detailBean.getGoodsName());
						UtilsTool.imageload_loadingpic(
								OrderFoodDetailActivity.this, btn_add_car,
								detailBean.getButtonImg2());
						web_content.loadDataWithBaseURL(null,
								detailBean.getContent(), "text/html", "utf-8",
								null);
						// The button image set just above is replaced here: ButtonImg2 marks an
						// item the cart DAO already holds, ButtonImg an item it does not.
						if (dao.find(detailBean.getGoodsId())) {
							UtilsTool.imageload_loadingpic(
									OrderFoodDetailActivity.this, btn_add_car,
									detailBean.getButtonImg2());
						} else {
							UtilsTool.imageload_loadingpic(
									OrderFoodDetailActivity.this, btn_add_car,
									detailBean.getButtonImg());
						}
						// Parsing comes before removeAllViews, so a non-numeric star value leaves
						// the row untouched. Otherwise five icons are always added: "3" gives
						// three full and two empty, any value of 5 or more gives five full, and a
						// negative value adds none.
						try {
							int star_count = Integer
									.parseInt(list_goodsInfo.get(0).getStar());
							tv_star.removeAllViews();
							if (star_count >= 0) {
								// 初始化星级
								for (int i = 1; i < 6; i++) {
									if (i <= star_count) {
										ImageView img = new ImageView(
												OrderFoodDetailActivity.this);
										img.setBackgroundResource(R.drawable.rating_full);
										tv_star.addView(img);
									} else {
										ImageView img = new ImageView(
												OrderFoodDetailActivity.this);
										img.setBackgroundResource(R.drawable.rating_null);
										tv_star.addView(img);
									}
								}
							}
						} catch (NumberFormatException e) {
							Logg.showlog("获取星级失败！");
						}
					}
				}
			}
			// Runs on every path, including a null or empty response, so the dialog opened by the
			// request never stays up.
			myProgressDialog.closeProgressDialog();
		}
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate, using the same "MainBean" key.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			scrollToFinishActivity();
			break;
		// 进购物车
		case R.id.img_right: {
			Intent cartIntent = new Intent(OrderFoodDetailActivity.this,
					Shopping_Buy_Car.class);
			cartIntent.putExtra("type", "orderfood");
			startActivity(cartIntent);
			overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_down_out);
		}
			break;
		case R.id.shop_product_detail_btn_pay: {

			num = shop_product_detail_et_num.getText().toString().trim();
			// This parse only validates the quantity text; non-numeric text shows a toast and
			// stops before any stock check or database work.
			try {
				int ss = Integer.parseInt(num);
			} catch (NumberFormatException e) {
				Toast.makeText(OrderFoodDetailActivity.this, "亲！请至少选择一件!",
						Toast.LENGTH_SHORT).show();
				break;
			}
			Double sum = 0.0;
			if (list_goodsInfo == null || list_goodsInfo.isEmpty()) {
				break;
			}
			int pay = Integer.parseInt(shop_product_detail_et_num.getText()
					.toString());
			// Stock check: the chosen quantity must not exceed the item's number, so 4 against a
			// stock of "3" falls to the else branch.
			if (pay <= (Integer.parseInt(list_goodsInfo.get(0).getNumber()))) {
				if (!TextUtils.isEmpty(shop_product_detail_et_num.getText()
						.toString())
						&& !TextUtils.isEmpty(list_goodsInfo.get(0).getPrice())) {
					sum = Double.parseDouble(shop_product_detail_et_num
							.getText().toString())
							* Double.parseDouble(list_goodsInfo.get(0)
									.getPrice());
				}
				// A fresh one-item list; the worker first deletes every stored ShoppingCarGood row
				// and then saves this list, so the saved order holds only this item. The delete
				// must come before the save.
				list_order = new ArrayList<ShoppingCarGood>();
				ShoppingCarGood good = new ShoppingCarGood();
				good.setCount(Integer.parseInt(shop_product_detail_et_num
						.getText().toString()));
				good.setMoney(list_goodsInfo.get(0).getPrice());
				good.setShopping_id(list_goodsInfo.get(0).getGoodsId());
				good.setTitle(list_goodsInfo.get(0).getGoodsName());
				list_order.add(good);
				ThreadExecutorHelper.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						// 先把所有的数据删除
						dbDeleteAll(ShoppingCarGood.class);
						// 把list集合的数据保存到sqlite数据库
						dbSaveAll(list_order);
						// 保存成功之后通知Handler
						Message msg = new Message();
						// This message goes through the Handler to the main thread, where the
						// checkout activity can be started.
						msg.what = SAVEALL;
						handler.sendMessage(msg);
					}
				});
			} else {
				Toast.makeText(OrderFoodDetailActivity.this, "亲,库存中没有这么多",
						Toast.LENGTH_SHORT).show();
				// return here ends onClick just as the break after the block would.
				return;
			}

		}
			break;
		// Adds one unit to the cart. The stock falls back to 1 when its text is not numeric. An
		// item already in the cart has its stored count raised by one unless that would pass
		// stock: a stored count of 3 with stock 3 shows "库存不足" and leaves the button image
		// unchanged.
		case R.id.order_food_detail_btn_add_car:
			if (list_goodsInfo != null) {
				int allcount = 1;
				try {
					allcount = Integer.parseInt(list_goodsInfo.get(0)
							.getNumber());
				} catch (NumberFormatException e) {

				}
				if (dao.find(list_goodsInfo.get(0).getGoodsId())) {
					int mcounbt = dao.findcount(list_goodsInfo.get(0)
							.getGoodsId());
					if ((mcounbt + 1) > allcount) {
						Toast.makeText(OrderFoodDetailActivity.this, "库存不足！",
								Toast.LENGTH_SHORT).show();
						break;
					}
					dao.update(list_goodsInfo.get(0).getGoodsId(),
							mcounbt + 1);
					Toast.makeText(OrderFoodDetailActivity.this, "成功加入清单！",
							Toast.LENGTH_SHORT).show();

				} else {
					// New cart rows start at count 1 and store the stock limit with the type
					// "orderfood", the same value the cart screen receives as its type extra.
					dao.save(list_goodsInfo.get(0).getGoodsId(),
							list_goodsInfo.get(0).getTitleImg(),
							list_goodsInfo.get(0).getGoodsName(),
							list_goodsInfo.get(0).getPrice(), 1, allcount,
							"orderfood", "size", "cilor");
					Toast.makeText(OrderFoodDetailActivity.this, "成功加入清单",
							Toast.LENGTH_SHORT).show();
				}
				// After a successful add the button switches to ButtonImg2, the same image
				// onCreate's callback uses for items already in the cart.
				UtilsTool.imageload_loadingpic(OrderFoodDetailActivity.this,
						btn_add_car, list_goodsInfo.get(0).getButtonImg2());
			}
			break;
		case R.id.shop_product_detail_img_add: {
			// 改变商品详情页面底部立即购买里的商品数量
			num = shop_product_detail_et_num.getText().toString().trim();
			int num_add;
			try {
				num_add = Integer.parseInt(num);
				// Only positive values are raised: "2" becomes "3", while "0" is written back
				// unchanged.
				if (num_add > 0) {
					num_add += 1;
				}
			} catch (NumberFormatException e) {
				Toast.makeText(OrderFoodDetailActivity.this, "亲！请至少选择一件!",
						Toast.LENGTH_SHORT).show();
				break;
			}
			shop_product_detail_et_num.setText(num_add + "");
			break;
		}
		case R.id.shop_product_detail_et_num:
			// The dialog edits this TextView directly, so pay, add and minus read whatever it
			// leaves there.
			UtilsTool.showMyDialog(OrderFoodDetailActivity.this,
					shop_product_detail_et_num).show();

			break;
		case R.id.shop_product_detail_img_minus: {
			// 改变商品详情页面底部立即购买里的商品数量
			num = shop_product_detail_et_num.getText().toString().trim();
			int num_add;
			try {
				num_add = Integer.parseInt(num);
				// The lower bound is 1: "5" becomes "4", and "1" stays "1".
				if (num_add >= 2) {
					num_add -= 1;
				}
			} catch (NumberFormatException e) {
				Toast.makeText(OrderFoodDetailActivity.this, "亲！请至少选择一件!",
						Toast.LENGTH_SHORT).show();
				break;
			}
			shop_product_detail_et_num.setText(num_add + "");
		}
			break;
		case R.id.order_food_detail_btn_sc:
			if (list_goodsInfo == null || list_goodsInfo.isEmpty()) {
				break;
			}
			// The favourite is looked up by goods id, so each item can be stored only once; a
			// repeat tap only shows the "already collected" toast.
			if (dbFindById(list_goodsInfo.get(0).getGoodsId(),
					CollectEntity.class) != null) {
				Toast.makeText(OrderFoodDetailActivity.this, "您已收藏过该商品！",
						Toast.LENGTH_SHORT).show();
			} else {
				CollectEntity collectEntity = new CollectEntity(list_goodsInfo
						.get(0).getGoodsId(), list_goodsInfo.get(0)
						.getGoodsName(), list_goodsInfo.get(0).getContent(),
						"orderonline");
				dbSave(collectEntity);
				Toast.makeText(OrderFoodDetailActivity.this, "亲!已加入收藏！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.order_food_detail_btn_pf:
			if (list_goodsInfo == null || list_goodsInfo.isEmpty()) {
				break;
			}
			Intent intent = new Intent(this, GiveStarActivity.class);
			// The whole first detail bean goes to the rating screen as an extra, so
			// GoodsInfoDetailBean must be Serializable or Parcelable for this call to compile.
			intent.putExtra("goodsInfoBean", list_goodsInfo.get(0));
			startActivity(intent);
			break;
		case R.id.order_food_detail_btn_share: {
			if (list_goodsInfo == null || list_goodsInfo.isEmpty()) {
				break;
			}
			// The shared text is the goods name followed by a fixed phrase; the chooser lets the
			// user pick the target app.
			String sharecontent = list_goodsInfo.get(0).getGoodsName()
					+ ",非常好吃,快来尝尝吧！";
			Intent it = new Intent(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_TEXT, sharecontent);
			it.putExtra(Intent.EXTRA_SUBJECT, "标题");
			it.setType("image/*");
			startActivity(Intent.createChooser(it, "分享"));
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Supplies one image per entry of the activity's list_img; getCount returns 0 while that list
	 * is null.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return list_img == null ? 0 : list_img.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call, so convertView is never reused.
			View view = View.inflate(OrderFoodDetailActivity.this,
					R.layout.product_gallery, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.gallery);
			int width = Info.widthPixels - 100;
			int h = 1;
			int w = 1;
			// On a size parse failure h and w keep 1, and a toast is shown each time this position
			// is bound.
			try {
				h = Integer.parseInt(list_img.get(position).getImgHeight());

				w = Integer.parseInt(list_img.get(position).getImgWidth());

			} catch (NumberFormatException e) {
				Toast.makeText(context, "图片尺寸没有啊！", Toast.LENGTH_SHORT).show();
			}
			double scale = width * 1.0 / w * 1.0;
			int i = (int) (h * scale);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The view is laid out as a square of the screen width minus 100 px, e.g. 1080 becomes
			// 980×980, and FIT_XY stretches the image to fill it.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, width);
			imageView.setLayoutParams(lp1);
			UtilsTool.imageload(context, imageView, list_img.get(position)
					.getImage());
			return view;
		}

	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and can start
	 * activities after the worker's database writes.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SAVEALL:
				Double sum = 0.0;
				// Stock is checked again when the message arrives; the quantity is re-read from
				// the view, which may have changed since the tap.
				int pay = Integer.parseInt(shop_product_detail_et_num.getText()
						.toString());
				if (pay <= (Integer.parseInt(list_goodsInfo.get(0).getNumber()))) {
					if (!TextUtils.isEmpty(shop_product_detail_et_num.getText()
							.toString())
							&& !TextUtils.isEmpty(list_goodsInfo.get(0)
									.getPrice())) {
						// Total is quantity times unit price, e.g. "3" × "12.5" gives 37.5, passed
						// on as the string "37.5".
						sum = Double.parseDouble(shop_product_detail_et_num
								.getText().toString())
								* Double.parseDouble(list_goodsInfo.get(0)
										.getPrice());
					}
					Intent intent_start;
					// DemoApplication.PackWay picks the checkout host: "Horizontal" in any letter
					// case opens SlidingActivity, any other value opens SlidingActivity_2.
					if (DemoApplication.PackWay.equalsIgnoreCase("Horizontal")) {
						intent_start = new Intent(
								OrderFoodDetailActivity.this,
								SlidingActivity.class);
					} else {
						intent_start = new Intent(
								OrderFoodDetailActivity.this,
								SlidingActivity_2.class);
					}
					if (!TextUtils.isEmpty(sum + "")) {
						intent_start.putExtra("sum", sum + "");
					}
					intent_start.putExtra("count", num);
					intent_start
							.putExtra("list", (Serializable) list_order);
					startActivity(intent_start);
					// After checkout starts, the DAO is told to delete with the "shopping"
					// argument and the local order list is cleared before the screen slides away.
					dao.deteteSlect("shopping");
					list_order.clear();
					downToFinishActivity();
					// Ends the SAVEALL case; the else branch returns, so control never falls
					// through to default.
					break;
				} else {
					Toast.makeText(OrderFoodDetailActivity.this, "亲,库存中没有这么多",
							Toast.LENGTH_SHORT).show();
					return;
				}

			default:
				break;
			}
		}
	};

}
