/*
 * Shows one shop module's stores or products in a single list and re-queries the server as the
 * user switches mode, searches, sorts, filters or picks a category. The mode is the text of the
 * shopOrchanpin label, set from the title popup. Store requests report to
 * newsNetTaskResultInterface and product requests to newsNetTaskResultInterface2. Each callback
 * replaces the main list adapter and the category popup's adapter, so the popup shows whichever
 * mode answered last. Every request takes the module id from the shared Info.mLeftAppInfoList at
 * index position, which must be restored before initView runs.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.ShopGoodsSelectBean;
import com.dradatro.app.advancedB11945.bean.ShopManageGoodsListBean;
import com.dradatro.app.advancedB11945.bean.ShopManagerGoodsBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ShopManageGoodsParser;
import com.dradatro.app.advancedB11945.parser.ShopManageSoldParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.ActionItem;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.advancedB11945.view.TitlePopup;
import com.dradatro.app.advancedB11945.view.TitlePopup.OnItemOnClickListener;
import com.dradatro.shopping.bean.ShopLevelBean;
import com.dradatro.shopping.bean.ShopListBean;
import com.dradatro.shopping.bean.ShopMainBean;
import com.dradatro.shopping.bean.ShopSelectBean;
import com.dradatro.shopping.parser.ShopManageFenleiParser;
import com.dradatro.shopping.parser.ShopManageParser;

import java.util.ArrayList;
import java.util.List;

public class ShopManagerActivity extends Activity {
	private LinearLayout lin1, lin2, lin3, top, shopselect,
			linlayout1, linlayout2;
	/**
	 * position indexes Info.mLeftAppInfoList.getList() for the module id in every request; ps
	 * holds the tag of the level label tapped most recently.
	 */
	private int position, ps;
	private RelativeLayout btn_search;
	/**
	 * Store requests show and close myProgressDialog and product requests use nProgressDialog, so
	 * each callback closes only the dialog that its own requests used.
	 */
	private MyProgressDialog myProgressDialog, nProgressDialog;
	private TextView tv_suozaidi, tv_price, tv_xiaoliang, tv_renqi, 
	            back,shopOrchanpin,tv_pinpai,tv_zuijin,title;
	private List<String> nameList = new ArrayList<String>();
	private EditText et_search;
	private LinearLayout linerlayout_shaixuan;
	/**
	 * key is the trimmed search text; lev is the trimmed text of the pinpai or zuijin label, sent
	 * as a level filter.
	 */
	private String key,lev;
	/**
	 * view and tv are recreated on each store response with one divider and one label per level,
	 * so older references are dropped.
	 */
	private View[] view;
	private TextView[] tv;
	/**
	 * Each sort flag records whether the next tap on its header sends "ASC" (true) or "DESC"
	 * (false); isD marks that a level label started the request now answering.
	 */
	private boolean isPrice = false, isSold = false, isHot = false,isD=false;
	private ListView listview,pop_list;
	private List<ShopListBean> shoplist;
	private List<ShopSelectBean> shopselect1;
	private List<ShopManagerGoodsBean> goodslist;
	private List<ShopGoodsSelectBean> goods_select;
	private List<ShopLevelBean> shoplevle;
	private shopAdapter adapter;
	private PopupWindow pop;
	private TitlePopup titlePopup;
	private shopgoodsAdapter adapter_chanpin;
	private Button btn_fenlei;
	private ShopSelectAdapter shopadapter;
	private ChanpinAdapter chanpinadapter;

	/*
	 * 店铺列表结果*/
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A null entity means no data and only shows a toast; otherwise the store list, the
			// category list and the level list are all taken from the one ShopMainBean.
			if (myBaseEntity != null) {
				ShopMainBean bean = (ShopMainBean) myBaseEntity;
				shoplist = bean.getShoplist();
				shopselect1 = bean.getShopselect();
				shoplevle = bean.getShoplevel();
				// Without categories the popup adapter is cleared, so it cannot keep showing
				// product categories from an earlier response.
				if (shopselect1 != null && shopselect1.size() > 0) {
					shopadapter = new ShopSelectAdapter(shopselect1);
					pop_list.setAdapter(shopadapter);
				} else {
					pop_list.setAdapter(null);
				}
				if (shoplist != null && shoplist.size() > 0) {
					adapter = new shopAdapter(shoplist);
					listview.setAdapter(adapter);
				} else {
					// An empty or null store list still gets a fresh adapter, which returns a
					// count of 0 for null, so rows from the previous result disappear.
					adapter = new shopAdapter(shoplist);
					listview.setAdapter(adapter);
					Toast.makeText(getApplicationContext(), "暂无此数据", Toast.LENGTH_SHORT).show();
				}
				// Level labels are rebuilt from scratch on each response; the old children are
				// removed first so labels do not pile up across requests.
				if (shoplevle != null && shoplevle.size() > 0) {
					tv = new TextView[shoplevle.size()];
					view = new View[shoplevle.size()];
					if (tv != null && tv.length > 0) {
						linerlayout_shaixuan.removeAllViews();
					}
					for (int i = 0; i < shoplevle.size(); i++) {
						LinearLayout.LayoutParams pam = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						// Each label sits 40 px from the previous element, and each 2 x 60 px
						// divider has margins of 60, 8, 8 and 0.
						pam.setMargins(40, 0, 0, 0);
						tv[i] = new TextView(ShopManagerActivity.this);
						tv[i].setText(shoplevle.get(i).getNum());
						tv[i].setTextSize(16.0F);
						tv[i].setTextColor(Color.GRAY);
						tv[i].setLayoutParams(pam);
						tv[i].setGravity(Gravity.CENTER);
						// The tag stores the label's index, which the click handler reads back
						// into ps to pick the matching level.
						tv[i].setTag(i);
						LinearLayout.LayoutParams pam2 = new LinearLayout.LayoutParams(2, 60);
						pam2.setMargins(60, 8, 8, 0);
						view[i] = new View(ShopManagerActivity.this);
						view[i].setLayoutParams(pam2);
						view[i].setBackgroundResource(R.drawable.horzo);
						linerlayout_shaixuan.addView(tv[i]);
						linerlayout_shaixuan.addView(view[i]);
					}
					for (int m = 0; m < tv.length; m++) {
						final TextView tv1 = tv[m];
						tv1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Clicking a level sends its num as the filter, greys both fixed
								// filter labels and sets isD, so the response highlights this
								// label.
								ps = Integer.parseInt("" + tv1.getTag());
								net(shoplevle.get(ps).getNum());
								tv_zuijin.setTextColor(Color.GRAY);
								tv_pinpai.setTextColor(Color.GRAY);
								isD = true;
							}
						});
					}
					// 高亮刚点击的等级
					if (isD) {
						// The labels were just recreated in gray, so the highlight has to be
						// applied here, after the rebuild, to tv[ps].
						for (int a = 0; a < tv.length; a++) {
							if (ps == a) {
								tv[ps].setTextColor(Color.BLACK);
								isD = false;
								return;
							}
							tv[ps].setTextColor(Color.GRAY);
						}
					}
				}
				listview.invalidate();
			} else {
				Toast.makeText(getApplicationContext(), "暂无此数据", Toast.LENGTH_SHORT).show();
			}
			// Requests sent by net() pass no dialog to NetTool.
			myProgressDialog.closeProgressDialog();
		}
	};

	/*
	 * 产品列表结果*/
	public NetTaskResultInterface newsNetTaskResultInterface2 = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// Same flow as the store callback, with goods and goods categories; no level labels
			// are built for products.
			if (myBaseEntity != null) {
				ShopManageGoodsListBean bean = (ShopManageGoodsListBean) myBaseEntity;
				goodslist = bean.getGoodslist();
				goods_select = bean.getGoodselect();
				if (goods_select != null && goods_select.size() > 0) {
					chanpinadapter = new ChanpinAdapter(goods_select);
					pop_list.setAdapter(chanpinadapter);
				} else {
					pop_list.setAdapter(null);
				}
				if (goodslist != null && goodslist.size() > 0) {
					adapter_chanpin = new shopgoodsAdapter(goodslist);
					listview.setAdapter(adapter_chanpin);
				} else {
					adapter_chanpin = new shopgoodsAdapter(goodslist);
					listview.setAdapter(adapter_chanpin);
					Toast.makeText(getApplicationContext(), "暂无此数据", Toast.LENGTH_SHORT).show();
				}
				listview.invalidate();
			} else {
				Toast.makeText(getApplicationContext(), "暂无此数据", Toast.LENGTH_SHORT).show();
			}
			// Every product request (initial load, search, city, sort and category) routes here,
			// so this dialog always closes.
			nProgressDialog.closeProgressDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no "position_d" extra, position is -1; a saved state then replaces it with the
		// value stored in onSaveInstanceState.
		position = getIntent().getIntExtra("position_d", -1);
		Info.position = position;
		setContentView(R.layout.shop_search_topbar);
		// The shared module list is restored before initView, whose first lines read
		// Info.mLeftAppInfoList.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			position = savedInstanceState.getInt("position");
		}
		myProgressDialog = new MyProgressDialog(ShopManagerActivity.this,
				getString(R.string.loading));	
		nProgressDialog = new MyProgressDialog(ShopManagerActivity.this,
				getString(R.string.loading));	
		initView();
	}

	private void initView() {
		top = (LinearLayout) findViewById(R.id.top);
		// The top bar takes its background from the module colour settings, converted by
		// UtilsTool.change2RGB.
		AppColorBean mAppColorBean= Info.mLeftAppInfoList.getColorBean();
		top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));	
		String[] names = getResources().getStringArray(R.array.hero_name);
		for (int i = 0; i < names.length; i++) {
			nameList.add(names[i]);
		}
		titlePopup = new TitlePopup(this, -2, -2);
		// Adds the two popup entries, "产品" (product) and "店铺" (store), whose titles are the only
		// values the mode checks compare against.
		initData();

		titlePopup.setItemOnClickListener(new OnItemOnClickListener() {
			@Override
			public void onItemClick(ActionItem item, int position) {
				// The chosen entry's title becomes the mode label; store mode shows shaixuan2 and
				// product mode shows shaixuan1, then the matching list is reloaded.
				shopOrchanpin.setText(titlePopup.getAction(position).mTitle);
				if(shopOrchanpin.getText().equals("店铺")){
					linlayout2.setVisibility(View.VISIBLE);
					linlayout1.setVisibility(View.GONE);
					title.setText("店铺");	
					DianpuData();
				}else if(shopOrchanpin.getText().equals("产品")){
					title.setText("产品");
					linlayout1.setVisibility(View.VISIBLE);
					linlayout2.setVisibility(View.GONE);
					ChanpinData();
				}
			}
		});
		// These lookups come after the popup listener is attached, which works because the
		// listener reads the views only when an item is picked.
		linlayout1 = (LinearLayout) findViewById(R.id.shaixuan1);
		linlayout2 = (LinearLayout) findViewById(R.id.shaixuan2);
		linerlayout_shaixuan=(LinearLayout) findViewById(R.id.LinearLayout0_shaixuan);
		// back
		title=(TextView) findViewById(R.id.tv_title);
		back = (TextView) findViewById(R.id.tv_back);
		shopOrchanpin=(TextView) findViewById(R.id.search_leixing_pop);
		et_search = (EditText) findViewById(R.id.search_et_search);
		btn_search = (RelativeLayout) findViewById(R.id.search_rela);
		btn_fenlei=(Button)findViewById(R.id.main_img_login);
		// 筛选
		tv_suozaidi = (TextView) findViewById(R.id.shaixuan_suozaidi);
		tv_price = (TextView) findViewById(R.id.shaixuan_jiage);
		tv_renqi = (TextView) findViewById(R.id.shaixuan_renqi);
		tv_xiaoliang = (TextView) findViewById(R.id.shaixuan_xiaoliang);
		tv_pinpai = (TextView) findViewById(R.id.shaixuan_pinpai);
		tv_zuijin= (TextView) findViewById(R.id.shaixuan_zuijin);
		shopselect = (LinearLayout) findViewById(R.id.search_city);
		listview = (ListView) findViewById(R.id.shop_listview);
		// The popup and pop_list must exist before the first request below, because both result
		// callbacks set pop_list's adapter.
		initMainpopwindow();
		//开始默认界面
		if(shopOrchanpin.getText().equals("店铺")){
			linlayout2.setVisibility(View.VISIBLE);
			linlayout1.setVisibility(View.GONE);
			title.setText("店铺");
			DianpuData();
		}else if(shopOrchanpin.getText().equals("产品")){
			linlayout1.setVisibility(View.VISIBLE);
			linlayout2.setVisibility(View.GONE);
			title.setText("产品");
			ChanpinData();
		}
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Opens the city picker with request code 100; its answer comes back through
		// onActivityResult.
		tv_suozaidi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_suozaidi.setTextColor(Color.BLACK);
				tv_price.setTextColor(Color.GRAY);
				tv_xiaoliang.setTextColor(Color.GRAY);
				tv_renqi.setTextColor(Color.GRAY);
				Intent intent = new Intent(ShopManagerActivity.this,
						CitiesActivity.class);
				startActivityForResult(intent, 100);
			}
		});
		tv_pinpai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selecting this fixed filter clears every level highlight and sends the label's
				// own text as the level.
				tv_zuijin.setTextColor(Color.GRAY);
				tv_pinpai.setTextColor(Color.BLACK);
				if (tv != null) {
					for(int i=0;i<tv.length;i++){
						tv[i].setTextColor(Color.GRAY);
					}
				}
			    lev=tv_pinpai.getText().toString().trim();
				net(lev);
			}
		});
		tv_zuijin.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				tv_zuijin.setTextColor(Color.BLACK);
				tv_pinpai.setTextColor(Color.GRAY);
				if (tv != null) {
					for(int i=0;i<tv.length;i++){
						tv[i].setTextColor(Color.GRAY);
					}
				}
				lev=tv_zuijin.getText().toString().trim();
				net(lev);
			}
		});
	
		tv_price.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_suozaidi.setTextColor(Color.GRAY);
				tv_price.setTextColor(Color.BLACK);
				tv_xiaoliang.setTextColor(Color.GRAY);
				tv_renqi.setTextColor(Color.GRAY);
				// The toggle starts false, so the first tap sends "DESC" and sets it true; the
				// second tap sends "ASC" and resets it; the third sends "DESC" again.
				if (isPrice) {
					isPrice("ASC");
					isPrice = false;
				} else {
					isPrice("DESC");
					isPrice = true;
				}

			}
		});
		tv_xiaoliang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_suozaidi.setTextColor(Color.GRAY);
				tv_price.setTextColor(Color.GRAY);
				tv_xiaoliang.setTextColor(Color.BLACK);
				tv_renqi.setTextColor(Color.GRAY);
				if (isSold) {
					isSold("ASC");
					isSold = false;
				} else {
					isSold("DESC");
					isSold = true;
				}
			}
		});
		tv_renqi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_suozaidi.setTextColor(Color.GRAY);
				tv_price.setTextColor(Color.GRAY);
				tv_xiaoliang.setTextColor(Color.GRAY);
				tv_renqi.setTextColor(Color.BLACK);
				if (isHot) {
					isHot("ASC");
					isHot = false;
				} else {
					isHot("DESC");
					isHot = true;
				}
			}
		});
		btn_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty keyword after trimming only shows a toast; otherwise the keyword goes
				// to the store or product parser, depending on the mode.
				key = et_search.getText().toString().trim();
				if(shopOrchanpin.getText().equals("店铺")){				
					if (TextUtils.isEmpty(key)) {
						Toast.makeText(ShopManagerActivity.this, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
					}else{
						ShopManageParser parser2 = new ShopManageParser(
								getResources().getString(R.string.app_id),
								Info.mLeftAppInfoList.getList().get(position)
										.getModuleId(), key);					
						NetTool.netWork(newsNetTaskResultInterface, parser2,
								myProgressDialog,
								ShopManagerActivity.this);
						listview.invalidate();
					}				    
				}else if(shopOrchanpin.getText().equals("产品")){	
					if (TextUtils.isEmpty(key)) {
						Toast.makeText(ShopManagerActivity.this, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
					}else{
						ShopManageGoodsParser parser2 = new ShopManageGoodsParser(
								getResources().getString(R.string.app_id),
								Info.mLeftAppInfoList.getList().get(position)
										.getModuleId(),key);				
					    NetTool.netWork(newsNetTaskResultInterface2, parser2,
								nProgressDialog,
								ShopManagerActivity.this);
					    listview.invalidate();
				   }
				}				
			}
		});
		shopselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the title popup anchored to the search_city area so the mode can be
				// switched.
				titlePopup.show(shopselect);
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// The tapped index maps straight into shoplist or goodslist, the lists from the
				// latest response in the current mode.
				int p = index;
				if(shopOrchanpin.getText().equals("店铺")){
					Intent intent = new Intent(ShopManagerActivity.this, 
							ShopSearchActivity.class);
					// Store details go to ShopSearchActivity as extras, together with position so
					// that activity can find the same module.
					intent.putExtra("classid", shoplist.get(p).getClassid());
					intent.putExtra("level", shoplist.get(p).getLevel());//店铺等级
					intent.putExtra("recommend", shoplist.get(p).getRecommended());
					intent.putExtra("storeid", shoplist.get(p).getStoredid());//店铺id
					intent.putExtra("storedname", shoplist.get(p).getStoredname());	
					intent.putExtra("position", position);
					startActivity(intent);	
				}else if(shopOrchanpin.getText().equals("产品")){
					// Products pass only their goods id to ShopGoodsActivity.
					Intent in=new Intent(ShopManagerActivity.this, ShopGoodsActivity.class);
					in.putExtra("goodsid", goodslist.get(p).getGoodsId());
					startActivity(in);
				}
			}
		});
		btn_fenlei.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the category popup just below the button.
				pop.showAsDropDown(btn_fenlei); //获取该按钮对象，会自动在该按钮的下面显示弹出框
			}
		});			
		pop_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				// The index is read from goods_select or shopselect1, depending on the mode, and
				// the popup closes after the request is sent.
				if(shopOrchanpin.getText().equals("产品")){
				   String values=goods_select.get(index).getId();
				   ShopManageSoldParser parser = new ShopManageSoldParser(
						getResources().getString(R.string.app_id),
						Info.mLeftAppInfoList.getList().get(position)
						.getModuleId(), values, "STOREGOODS", "App");
				   NetTool.netWork(newsNetTaskResultInterface2, parser,
						   nProgressDialog,
						ShopManagerActivity.this);
				   pop.dismiss();
				}else if(shopOrchanpin.getText().equals("店铺")){					
					 String values=shopselect1.get(index).getId();
					 ShopManageFenleiParser parser2=new ShopManageFenleiParser(
								getResources().getString(R.string.app_id),
								Info.mLeftAppInfoList.getList().get(position)
										.getModuleId(), values);			
						NetTool.netWork(newsNetTaskResultInterface, parser2,
								myProgressDialog,
								ShopManagerActivity.this);
						pop.dismiss();
				}
			}
		});																
	}

	/*
	 * 选择城市
	 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 20 is handled, whatever the request code; the "p" and "c" extras carry
		// the province and the city for a product query.
		if (resultCode == 20) {
			String p = data.getExtras().getString("p");// 获取省
			String c = data.getExtras().getString("c");// 获取市
			ShopManageGoodsParser parser = new ShopManageGoodsParser(
					getResources().getString(R.string.app_id),
					Info.mLeftAppInfoList.getList().get(position).getModuleId(),
					p, c, "STOREGOODS");
			NetTool.netWork(newsNetTaskResultInterface2, parser,
					nProgressDialog, this);
			if (chanpinadapter != null) {
				chanpinadapter.notifyDataSetChanged();
			}
		}
	}
	
	private void initMainpopwindow() {
		// The popup's list is kept in pop_list, and both result callbacks swap its adapter.
		LinearLayout pop_layout_1 = (LinearLayout) getLayoutInflater().inflate(
				R.layout.pop, null);
		pop_list = (ListView) pop_layout_1.findViewById(R.id.pop_list);
		// The popup is fixed at 200 px wide and sized by its content in height.
		pop = new PopupWindow(pop_layout_1, 200, LayoutParams.WRAP_CONTENT);
		// An empty ColorDrawable background together with outside touch and focus lets a tap
		// outside the popup, or the back key, close it.
		pop.setBackgroundDrawable(new ColorDrawable()); 
		pop.setOutsideTouchable(true);
		pop.setFocusable(true); 
		pop.setTouchable(true); 
		pop.update();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the shared module list and position, which onCreate restores before initView reads
		// them.
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putInt("position", position);
	}

	private void DianpuData() {
		// Unfiltered store list for the module at position.
		ShopManageParser parser = new ShopManageParser(getResources()
				.getString(R.string.app_id), Info.mLeftAppInfoList.getList()
				.get(position).getModuleId());
		NetTool.netWork(newsNetTaskResultInterface, parser,
				myProgressDialog, this);
	}
	private void ChanpinData() {
		// Unfiltered product list for the module at position.
		ShopManageGoodsParser parser = new ShopManageGoodsParser(getResources()
				.getString(R.string.app_id), Info.mLeftAppInfoList.getList()
				.get(position).getModuleId());
		NetTool.netWork(newsNetTaskResultInterface2, parser,
				nProgressDialog, this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 排序
	/*
	 * 店铺筛选
	 * */
	private void net(String level){
		// Store query filtered by a level string, with the type "STORE".
		ShopManageParser parser = new ShopManageParser(getResources()
				.getString(R.string.app_id), Info.mLeftAppInfoList.getList()
				.get(position).getModuleId(), level, "STORE");
		// A null dialog is passed, so level and fixed-filter queries show no progress dialog, and
		// the callback closes myProgressDialog regardless.
		NetTool.netWork(newsNetTaskResultInterface, parser, null, this);
		listview.invalidate();
	}
	private void isPrice(String p) {
		// Product query with the sort direction p ("ASC" or "DESC") and the type "STOREGOODS"; it
		// is used by the price header.
		ShopManageGoodsParser parser = new ShopManageGoodsParser(getResources()
				.getString(R.string.app_id), Info.mLeftAppInfoList.getList()
				.get(position).getModuleId(), p, "STOREGOODS");
		NetTool.netWork(newsNetTaskResultInterface2, parser,
				nProgressDialog, this);
	}

	private void isSold(String s) {
		// Sold-count sort; the parser gets only the app id, the module id and the direction.
		ShopManageSoldParser parser = new ShopManageSoldParser(getResources()
				.getString(R.string.app_id), Info.mLeftAppInfoList.getList()
				.get(position).getModuleId(), s);
		NetTool.netWork(newsNetTaskResultInterface2, parser,
				nProgressDialog, this);
	}

	private void isHot(String s) {
		// Popularity sort; it uses the same parser as isSold, plus the type "STOREGOODS".
		ShopManageSoldParser parser = new ShopManageSoldParser(getResources()
				.getString(R.string.app_id), Info.mLeftAppInfoList.getList()
				.get(position).getModuleId(), s, "STOREGOODS");
		NetTool.netWork(newsNetTaskResultInterface2, parser,
				nProgressDialog, this);
	}
	/*
	 * 筛选适配器*/
	 class ShopSelectAdapter extends BaseAdapter{

		    /**
		     * Built only when the response has at least one category, so the list is never null
		     * here.
		     */
		    private List<ShopSelectBean> list;
	  public ShopSelectAdapter(List<ShopSelectBean> list){
		  this.list=list;
	  }
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ShopSelectBean been = list.get(position);
			ViewHolder holder;
			// A row view is inflated once and its TextView kept in a holder tag; recycled rows
			// reuse the holder and only get new text.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.activity_custom_popwindow_group_item_view,
						null);
				holder = new ViewHolder();
				holder.groupItem = (TextView) convertView.findViewById(R.id.groupItem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}			
			holder.groupItem.setText(been.getClassname());	
			return convertView;
		}
		class ViewHolder {
			TextView groupItem;	
		}	
	}
	private void initData() {
		// The first entry added is "产品" and the second is "店铺"; the popup listener finds the title
		// by the tapped position.
		titlePopup.addAction(new ActionItem(this, "产品", R.drawable.mm_title_btn_receiver_normal));
		titlePopup.addAction(new ActionItem(this, "店铺", R.drawable.mm_title_btn_compose_normal));
	}
	/*
	 * 店铺等级*/
	class ShopLevelAdapter extends BaseAdapter {
	    /**
	     * Adapter for level beans, with one popup-style row per level showing its num.
	     */
	    private List<ShopLevelBean> list;
	    public ShopLevelAdapter(List<ShopLevelBean>list){
	    	this.list=list;
	    }
		@Override
		public int getCount() {
			
			return list.size();
		}

		@Override
		public Object getItem(int position) {
		
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ShopLevelBean been = list.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.activity_custom_popwindow_group_item_view,
						null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.groupItem = (TextView) convertView.findViewById(R.id.groupItem);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.groupItem.setText(been.getNum());
			return convertView;
		}
		class ViewHolder {
			TextView groupItem;
		}	
	}
	
	class shopAdapter extends BaseAdapter{
        List<ShopListBean> list;
        public shopAdapter(List<ShopListBean> list){
        	this.list=list;
        }

		@Override
		public int getCount() {
			
			// A null list counts as empty, so the store callback can pass a missing list and still
			// clear the screen.
			return list==null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the index, not the bean; the click handler reads shoplist itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				ShopListBean bean = list.get(position);
				Holder hodler;
				if(convertView==null){
					hodler = new Holder();
					convertView =View.inflate(getApplicationContext(),
							R.layout.shop_search_shop_item, null) ; 
					hodler.img = (ImageView)convertView.findViewById(R.id.img);
					hodler.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
					hodler.tv_detail = (TextView) convertView.findViewById(R.id.tv_details);
					hodler.tv_chandi = (TextView) convertView.findViewById(R.id.tv_suozaidi);
					hodler.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
				    convertView.setTag(hodler);
				}else{		
				    hodler = (Holder)convertView.getTag();
				}
				// The thumbnail is a square one seventh of the screen height, vertically centred;
				// for a height of 1920 px that is 274 x 274 px.
				int height = Info.heightPixels/7;
				hodler.img.setScaleType(ImageView.ScaleType.FIT_XY);
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(height,height);
				params.addRule(RelativeLayout.CENTER_VERTICAL); 			
				hodler.img.setLayoutParams(params);	
				UtilsTool.imageload(getApplicationContext(), hodler.img, bean.getTitleImage());				
				hodler.tv_title.setText(bean.getStoredname());
				hodler.tv_detail.setText("店铺简介:"+bean.getDetail());
				hodler.tv_chandi.setText("所在地："+bean.getProcince()+" "+bean.getCity());
				hodler.tv_level.setText(bean.getLevel());
				return convertView;
			}
			class Holder{
				ImageView img;
				TextView tv_title,tv_detail,tv_chandi,tv_level;				
			}		
	}
	
	class shopgoodsAdapter extends BaseAdapter{
        List<ShopManagerGoodsBean>list;
        public shopgoodsAdapter(List<ShopManagerGoodsBean> list){
        	this.list=list;
        }
		@Override
		public int getCount() {		
			// Like the store adapter, a null list reads as zero rows.
			return list==null?0:list.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShopManagerGoodsBean bean1 = list.get(position);
			 Holder hodler;
				if(convertView==null){
					hodler = new Holder();
					convertView =View.inflate(getApplicationContext(), R.layout.shop_search_goods_item, null) ;
				    hodler.img2=(ImageView)convertView.findViewById(R.id.img);
				    hodler.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				    hodler.tv_chandi = (TextView) convertView.findViewById(R.id.tv_detail);			
					hodler.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
					hodler.tv_Sprice = (TextView) convertView.findViewById(R.id.tv_price2); 
					hodler.tv_goumaiNum=(TextView) convertView.findViewById(R.id.tv_goumaiNum);	
					convertView.setTag(hodler);
				}else{		
				    hodler = (Holder)convertView.getTag();
				}
				hodler.tv_title.setText(bean1.getGoodsName());
				hodler.tv_chandi.setText("产地:"+bean1.getProvince());			
				// Goods thumbnails are one eighth of the screen height, with a width of 3/2 of
				// that; for 1920 px that is 240 high and 360 wide.
				int height = Info.heightPixels/8; 
				int width=height*3/2;
				hodler.img2.setScaleType(ImageView.ScaleType.FIT_XY);
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width,height);
				params.addRule(RelativeLayout.CENTER_VERTICAL); 			
				hodler.img2.setLayoutParams(params);		
				UtilsTool.imageload(getApplicationContext(), hodler.img2, bean1.getTitleImage());
				// The paint flags are replaced with strike-through plus anti-aliasing on every
				// bind; the struck-out view shows getPrice, while tv_price shows "¥" followed by
				// getSprice.
				hodler.tv_Sprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
				hodler.tv_price.setText("¥"+bean1.getSprice());
				hodler.tv_Sprice.setText(bean1.getPrice());	
				// The leading spaces pad the sold count within the row, followed by the word for
				// buyers who paid.
				hodler.tv_goumaiNum.setText("         "+bean1.getSold()+"人付款");
				return convertView;
			}
			class Holder{
				ImageView img2;
				TextView tv_title,tv_chandi,tv_price,tv_Sprice,tv_goumaiNum;				
			}		
	}
	/*
	 * 产品分类*/
	class ChanpinAdapter extends BaseAdapter{

	    private List<ShopGoodsSelectBean> list;
		  public ChanpinAdapter(List<ShopGoodsSelectBean> list){
			  this.list=list;
		  }
			@Override
			public int getCount() {
				// As with the store categories, this adapter is built only for a non-empty list,
				// so size() is safe.
				return list.size();
			}
	
			@Override
			public Object getItem(int position) {
				return list.get(position);
			}
	
			@Override
			public long getItemId(int position) {
				return position;
			}
	
			@Override
			public View getView(int position, View convertView, ViewGroup viewGroup) {
				ShopGoodsSelectBean be = list.get(position);
				ViewHolder holder;
				if (convertView == null) {
					convertView = View.inflate(getApplicationContext(), R.layout.activity_custom_popwindow_group_item_view,
							null);
					holder = new ViewHolder();
					holder.groupItem = (TextView) convertView.findViewById(R.id.groupItem);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.groupItem.setText(be.getNum());
				return convertView;
			}	
			class ViewHolder {
				TextView groupItem;	
			}	
		}
}
