/*
 * Shows a three-tab weather page with current city weather, PM2.5 and living conditions.
 * onCreateView starts the shared location client and waits for a "gps" broadcast. The first
 * broadcast turns a place name (a saved choice or the located district) into a city code through
 * WeatherPlaceParser. That code drives a chain of HTTP GETs: forecast, then current conditions,
 * then the PM2.5 list if none is cached, after which viewFactory fills the tab containers. Picking
 * a city in PlaceSectionListActivity rewrites the code fields and reruns the chain from getData,
 * and onDestroy releases the receiver and location client.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.searchapp.consts.Const;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.CityBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.bean.WeatherBean;
import com.dradatro.app.advancedB11945.bean.WeatherGpsBean;
import com.dradatro.app.advancedB11945.bean.WeatherListPMBean;
import com.dradatro.app.advancedB11945.bean.WeatherPMBean;
import com.dradatro.app.advancedB11945.bean.Weather_2Bean;
import com.dradatro.app.advancedB11945.define.view.PagerSlidingTabStrip;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.WeatherPlaceParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.class_style.BaseView;
import com.dradatro.app.class_style.WeatherContentStyle1;
import com.dradatro.app.class_style.WeatherLifeContentStyle;
import com.dradatro.app.class_style.WeatherPMContentStyle1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气首页面
 */
public class WeatherFragment1 extends MiddleFragment{
	private Activity			mActivity					;//activity
	private List<PclassBean>	plist						;
	/**
	 * Index of the selected tab; the constructor seeds it and the tab strip's page listener
	 * overwrites it on every page change.
	 */
	private int					crentposition	=	0		;
	/**
	 * One inflated container per tab, indexed like plist; MyPagerAdapter serves these views and
	 * addViewToMainContent swaps their content, so indices 0 to 2 must exist before viewFactory
	 * runs.
	 */
	private List<LinearLayout>	contains					;   //空白容器数组列表
	private LinearLayout.LayoutParams	 	params						;
	private PagerSlidingTabStrip tabs						;
	private MinLoginReceiver	receiver					;//定位广播

	private LocationClient mLocClient						;
	private boolean mIsStart								;
	private AlertDialog mydialog							;
	private String weather_url_root ="http://weather.api.114la.com/" ;   //天气网址1
	private String weather_url_root_2 ="http://www.weather.com.cn/data/sk/" ; //天气网址2
	private String weather_url_pm25 ="http://airdata.example/weather/all" ; //pm2.5网址
	/**
	 * File names appended to the base addresses; the defaults belong to the default
	 * weather_city_name, and newsNetTaskResultInterface and the city picker callback always
	 * rewrite both together so they name the same city code.
	 */
	private String weather_city_number="101010100.html" ;//天气网站1城市编码
	private String weather_city_number_2="0101/101010100.txt" ;//天气网站2城市编码
	private String weather_city_name = "北京";
	/**
	 * Latest parsed responses: bean_ from getData, bean_2 from getnetwork_2, bean_PM the whole
	 * PM2.5 list, and bean_listPM the single entry whose area matches weather_city_name.
	 */
	private WeatherBean bean_ ;
	private Weather_2Bean bean_2 ;
	private WeatherPMBean	bean_PM ;
	private WeatherListPMBean	bean_listPM ;
	/**
	 * Filled in onCreateView; a repeated put replaces the earlier value, so each city name is held
	 * once as a key.
	 */
	private Map<String, String> map_city_code;//城市名称跟code的对应map
	private AppColorBean		 mAppColorBean				;
	private MyProgressDialog		myProgressDialog		;
	private SharedPreferences	sp							;
	private MyPagerAdapter		newsAdapter					;
	private WeatherContentStyle1	view1					;
	private WeatherPMContentStyle1 view2					;
	/**
	 * Filled in one pass over the map's key set, so index i of the names list pairs with index i
	 * of the codes list, although the order itself follows HashMap iteration and is unspecified.
	 */
	private List<String> list_city_name					;
	private List<String> list_city_code					;
	private WeatherLifeContentStyle view3					;
	private Vibrator mVibrator01 = null						;
	/**
	 * Set once initTabBar has inflated the tab containers, which stops a later call from adding a
	 * second set.
	 */
	private boolean isFirst = false							;
	private String moduleid;
	private String classId;
	/**
	 * Index into Info.mLeftAppInfoList.getList(), used for the module id and the header title.
	 */
	private int MouIdposition;
	/**
	 * Leaves classId null and MouIdposition zero, so onCreateView then reads the first module
	 * entry.
	 */
	public WeatherFragment1() {
	}
	public WeatherFragment1(String classId , int crentposition, int MouIdposition) {
		super();
		this.classId = classId;
		this.crentposition = crentposition;
		this.MouIdposition = MouIdposition;
	}

	/**
	 * Restores the shared Info.mLeftAppInfoList saved in onSaveInstanceState, because onCreateView
	 * and inintHeader dereference it, and opens the person_info preferences that GetPlace reads
	 * for a user-chosen city.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			Info.mLeftAppInfoList = (LeftAppInfoList)savedInstanceState.getSerializable("MainBean");
		}
		this.sp = activity.getSharedPreferences("person_info",Context.MODE_PRIVATE);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
	}

	/**
	 * Keeps the activity for the dialogs, toasts, receiver registration and location client used
	 * later in the lifecycle.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// When the view is rebuilt on an existing instance, detaches the previous tab content from
		// the old containers before the list is replaced below.
		if(plist != null && plist.size()>0){
			for(int i = 0;i<plist.size();i++){
				contains.get(i).removeAllViews();
			}
		}
		if(liner_contains != null){
			liner_contains.removeAllViews();
		}
		// Hides the shared tab strip held by MiddleFragment; this fragment then binds that same
		// strip to its own pager.
		MiddleFragment.tabs.setVisibility(View.GONE);
		contains = new ArrayList<LinearLayout>();
		params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		tabs = MiddleFragment.tabs;
		// Header colours come from the app colour bean, converted to int colours by
		// UtilsTool.change2RGB.
		this.mAppColorBean=Info.mLeftAppInfoList.getColorBean();
		liner.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
		tv_title.setTextColor(UtilsTool.change2RGB(mAppColorBean.getMod_name()));

		myProgressDialog = new MyProgressDialog(mActivity,"正在加载中...");

		moduleid = Info.mLeftAppInfoList.getList().get(MouIdposition).getModuleId();


		this.newsAdapter = new MyPagerAdapter();
		mPager.setAdapter(newsAdapter);
		mPager.setOffscreenPageLimit(newsAdapter.getCount());
		mPager.setPageMargin(15);
		mPager.setClipChildren(false);
		// Only records the selected index; switching tabs triggers no request.
		tabs.setMyPageChangeListener(new PagerSlidingTabStrip.MyPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				crentposition = position;
			}
		});
		// Converts 4dp to pixels for the screen density, e.g. 8 px at density 2.0; this replaces
		// the 15 px margin set above, since the later call wins.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		mPager.setPageMargin(pageMargin);
		tabs.setViewPager(mPager);
		// Listens for the "gps" action; MinLoginReceiver starts the place lookup on the first
		// broadcast only, and onDestroy unregisters it.
		this.receiver = new MinLoginReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("gps");
		mActivity.registerReceiver(receiver, filter);
		this.mIsStart = false;
		// Location client and vibrator are kept on DemoApplication; options are set before start()
		// so the client runs with them from the first fix.
		mLocClient = ((DemoApplication) mActivity.getApplication()).mLocationClient;
		mVibrator01 = ((Vibrator) mActivity.getApplication()
				.getSystemService(Context.VIBRATOR_SERVICE));
		((DemoApplication) mActivity.getApplication()).mVibrator01 = mVibrator01;
		this.setLocationOption();
		this.mLocClient.start();
		this.mIsStart = true;

		map_city_code = new HashMap<String, String>();
		map_city_code.put("桂林", "101300501");
		map_city_code.put("柳州", "101090101");
		map_city_code.put("南宁", "101300101");
		map_city_code.put("北海", "101301301");
		map_city_code.put("贵阳", "101260101");
		map_city_code.put("海口", "101310101");
		map_city_code.put("三亚", "101310201");
		map_city_code.put("广州", "101280101");
		map_city_code.put("深圳", "101280601");
		map_city_code.put("潮州", "101281501");
		map_city_code.put("湛江", "101281001");
		map_city_code.put("惠州", "101280301");
		map_city_code.put("清远", "101281301");
		map_city_code.put("东莞", "101281601");
		map_city_code.put("汕尾", "101282101");
		map_city_code.put("中山", "101281701");
		map_city_code.put("茂名", "101282001");
		map_city_code.put("珠海", "101280701");
		map_city_code.put("佛山", "101280800");
		map_city_code.put("汕头", "101280501");
		map_city_code.put("河源", "101281201");
		map_city_code.put("阳江", "101281801");
		map_city_code.put("揭阳", "101281901");
		map_city_code.put("江门", "101281101");
		map_city_code.put("梅州", "101280401");
		map_city_code.put("肇庆", "101280901");
		map_city_code.put("拉萨", "101140101");
		map_city_code.put("昆明", "101290101");
		map_city_code.put("曲靖", "101290401");
		map_city_code.put("玉溪", "101290701");
		map_city_code.put("乌鲁木齐", "101130101");
		map_city_code.put("克拉玛依", "101130201");
		map_city_code.put("柳州", "101090101");
		map_city_code.put("保定", "101090201");
		map_city_code.put("柳州", "101090101");
		map_city_code.put("泉州", "101230501");
		map_city_code.put("厦门", "101230201");
		map_city_code.put("福州", "101230101");
		map_city_code.put("兰州", "101160101");
		map_city_code.put("丽水", "101210801");
		map_city_code.put("舟山", "101211101");
		map_city_code.put("嘉兴", "101210301");
		map_city_code.put("台州", "101210601");
		map_city_code.put("温州", "101210701");
		map_city_code.put("杭州","101210101");
		map_city_code.put("宁波", "101210401");
		map_city_code.put("湖州", "101210201");
		map_city_code.put("衢州", "101211001");
		map_city_code.put("金华", "101210901");
		map_city_code.put("绍兴", "101210501");
		map_city_code.put("九江", "101240201");
		map_city_code.put("南昌", "101240101");
		map_city_code.put("攀枝花", "101270201");
		map_city_code.put("绵阳", "101270401");
		map_city_code.put("泸州", "101271001");
		map_city_code.put("自贡", "101270301");
		map_city_code.put("德阳", "101272001");
		map_city_code.put("成都", "101270101");
		map_city_code.put("南充", "101270501");
		map_city_code.put("张家界", "101251101");
		map_city_code.put("湘潭", "101250201");
		map_city_code.put("长沙", "101250101");
		map_city_code.put("株洲", "101250301");
		map_city_code.put("岳阳", "101251001");
		map_city_code.put("常德", "101250601");
		map_city_code.put("日照", "101121501");
		map_city_code.put("泰安", "101120801");
		map_city_code.put("青岛", "101120201");
		map_city_code.put("济宁", "101120701");
		map_city_code.put("威海", "101121301");
		map_city_code.put("潍坊", "101120601");
		map_city_code.put("烟台", "101120501");
		map_city_code.put("枣庄", "101121201");
		map_city_code.put("菏泽", "101121001");
		map_city_code.put("莱芜", "101121601");
		map_city_code.put("东营","101210701");
		map_city_code.put("临沂", "101120901");
		map_city_code.put("淄博", "101120301");
		map_city_code.put("济南", "101120101");
		map_city_code.put("德州", "101120401");
		map_city_code.put("滨州", "101121101");
		map_city_code.put("聊城", "101121701");
		map_city_code.put("临汾", "101100701");
		map_city_code.put("太原", "101100101");
		map_city_code.put("长治", "101100501");
		map_city_code.put("阳泉", "101100301");
		map_city_code.put("葫芦岛", "101071401");
		map_city_code.put("大连", "101070201");
		map_city_code.put("抚顺", "101070401");
		map_city_code.put("锦州", "101070701");
		map_city_code.put("丹东", "101070601");
		map_city_code.put("本溪", "101070501");
		map_city_code.put("鞍山", "101070301");
		map_city_code.put("沈阳", "101070101");
		map_city_code.put("大庆", "101050901");
		map_city_code.put("牡丹江", "101050301");
		map_city_code.put("齐齐哈尔", "101050201");
		map_city_code.put("哈尔滨", "101050101");
		map_city_code.put("呼和浩特", "101080101");
		map_city_code.put("包头", "101080201");
		map_city_code.put("鄂尔多斯", "101080701");
		map_city_code.put("赤峰", "101080601");
		map_city_code.put("连云港", "101191001");
		map_city_code.put("徐州", "101190801");
		map_city_code.put("常熟", "101190402");
		map_city_code.put("盐城", "101190701");
		map_city_code.put("宿迁", "101191301");
		map_city_code.put("太仓", "101190408");
		map_city_code.put("南通", "101190501");
		map_city_code.put("昆山", "101190404");
		map_city_code.put("苏州", "101190401");
		map_city_code.put("扬州", "101190601");
		map_city_code.put("常州", "101191101");
		map_city_code.put("泰州", "101191201");
		map_city_code.put("南京 ", "101190101");
		map_city_code.put("镇江", "101190301");
		map_city_code.put("淮安", "101190901");
		map_city_code.put("无锡", "101190201");
		map_city_code.put("开封", "101180801");
		map_city_code.put("郑州", "101180101");
		map_city_code.put("平顶山", "101180501");
		map_city_code.put("洛阳", "101180901");
		map_city_code.put("三门峡", "101181701");
		map_city_code.put("焦作", "101181101");
		map_city_code.put("安阳", "101180201");
		map_city_code.put("芜湖", "101220301");
		map_city_code.put("合肥", "101220101");
		map_city_code.put("长春", "101060101");
		map_city_code.put("吉林", "101060201");
		map_city_code.put("沧州", "101210701");
		map_city_code.put("秦皇岛", "101091101");
		map_city_code.put("承德", "101090801");
		map_city_code.put("唐山", "101090501");
		map_city_code.put("石家庄", "101090101");
		map_city_code.put("廊坊", "101090601");
		map_city_code.put("张家口", "101090301");
		map_city_code.put("邯郸", "101091001");
		map_city_code.put("衡水", "101090701");
		map_city_code.put("邢台", "101090901");
		map_city_code.put("宜昌", "101200901");
		map_city_code.put("武汉", "101200101");
		map_city_code.put("荆州", "101200801");
		map_city_code.put("西宁", "101150101");
		map_city_code.put("延安", "101110300");
		map_city_code.put("咸阳", "101110200");
		map_city_code.put("渭南", "101110501");
		map_city_code.put("铜川", "101111001");
		map_city_code.put("宝鸡", "101110901");
		map_city_code.put("石嘴山", "101170201");
		map_city_code.put("银川", "101170101");
		map_city_code.put("北京", "101010100");
		map_city_code.put("天津", "101030100");
		map_city_code.put("上海", "101020100");
		map_city_code.put("重庆", "101040100");
		// Parallel name and code lists; only the names are passed on, to WeatherContentStyle1.
		list_city_name = new ArrayList<String>();
		list_city_code = new ArrayList<String>();
		Set< String> set = map_city_code.keySet();
		for (String key : set ) {
			list_city_code.add(map_city_code.get(key));
			list_city_name.add(key);
		}
		// initTabBar needs contains and newsAdapter created above. The progress dialog shown next
		// stays up until a step of the network chain closes it.
		initTabBar();
		if (myProgressDialog != null) {
			myProgressDialog.showProgressDialog();
		}
		return root;
	}


	/**
	 * In the "Vertical" packaging mode both header buttons are hidden; the title is the menu name
	 * of this module's entry.
	 */
	@Override
	protected void inintHeader(Button img_left, Button img_right, TextView tv_title) {
		super.inintHeader(img_left, img_right, tv_title);
		if(DemoApplication.PackWay.equalsIgnoreCase("Vertical")){
			img_left.setVisibility(View.INVISIBLE);
			img_right.setVisibility(View.INVISIBLE);
		}
		tv_title.setText(Info.mLeftAppInfoList.getList().get(MouIdposition).getMenuName());
	}

	/**
	 * position is ignored; every call resolves the place again from scratch.
	 */
	private void net(int position){

		GetPlace();
	}

	//根据地址获取城市编码
	private void GetPlace(){
		// Prefers a city saved in preferences and falls back to the located district and province
		// held in Const.
		String placename = "";
		String placename_pro = "";
		if (!TextUtils.isEmpty(sp.getString("city", ""))) {
			placename = sp.getString("city", "");// 用户选择的地址
			placename_pro = sp.getString("provice", "");// 用户选择的地址
		} else {
			placename = Const.district.trim();// 百度定位的地址
			placename_pro = Const.provice;
		}
		// For the four municipalities, the province name is used as the place name.
		if(placename_pro.contains("北京")||placename_pro.contains("天津")||placename_pro.contains("上海")||placename_pro.contains("重庆")){
			placename = Const.provice;
		}
		// Drops the last character before lookup, so a three-character name keeps two; an empty
		// name makes substring(0, -1) throw, and the name falls back to 北京.
		try {
			placename = placename.substring(0, placename.length()-1);
		} catch (Exception e) {
			e.printStackTrace();
			placename = "北京";
		}
		// NetTool hands the parsed result to newsNetTaskResultInterface, which continues the
		// chain.
		WeatherPlaceParser parser = new WeatherPlaceParser(placename);
		NetTool.netWork(newsNetTaskResultInterface, parser, null, activity);
	}

	//网络错误alert
	public AlertDialog showNetwork() {
		// Builds the dialog once and returns the cached instance afterwards; Retry calls GetPlace,
		// so the whole request chain restarts.
		if (mydialog != null) {
			return mydialog;
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					mActivity);
			dialog.setTitle("提示").setMessage("网络连接失败");
			dialog.setPositiveButton("重试",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							GetPlace();
						}

					});
			dialog.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			mydialog = dialog.create();
			return mydialog;
		}
	}

	//网络解析方法1
	private void getData(int position) {
		// position 1 is a refresh from the city picker and reshows the dialog; position 0 comes
		// from the first lookup, where onCreateView already showed it.
		if(position==1 && myProgressDialog != null){
			myProgressDialog.showProgressDialog();
		}
		FinalHttp fh =  new FinalHttp();
		fh.get(weather_url_root+weather_city_number_2, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				bean_ = initbean(t);
				// Only a parsed city continues the chain; its trimmed name becomes
				// weather_city_name, which later selects the PM2.5 entry.
				if(bean_ != null && bean_.getCity()!=null ){
					weather_city_name = bean_.getCity().trim();
					getnetwork_2();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Logg.showlog(weather_url_root+weather_city_number_2+"--------------------");
				Toast.makeText(mActivity, "网络请求失败_detail！", Toast.LENGTH_SHORT).show();
				myProgressDialog.closeProgressDialog();
			}
		});;
	}
	//网络解析方法2
	private void getnetwork_2(){
		FinalHttp fh =  new FinalHttp();
		fh.get(weather_url_root_2+weather_city_number, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				bean_2 = initbean_2(t);
				if(bean_2 != null && bean_2.getCity()!=null){
					// The PM2.5 list is fetched only when none is cached; a cached list goes
					// straight to viewFactory with whatever bean_listPM is already selected.
					if(bean_PM == null ||bean_PM.getList_weather()==null || bean_PM.getList_weather().size() <= 0){
						getnetwork_PM();
					}else{
						viewFactory();
						myProgressDialog.closeProgressDialog();
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(mActivity, "网络请求失败_xiangqing！", Toast.LENGTH_SHORT).show();
				myProgressDialog.closeProgressDialog();
			}
		});;
	}


	//获取pm_2.5的所有数据
	private void getnetwork_PM(){
		FinalHttp fh =  new FinalHttp();
		fh.get(weather_url_pm25, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				bean_PM = initbean_PM(t);
				if(bean_PM != null && bean_PM.getList_weather()!=null && bean_PM.getList_weather().size()>0){
					// Keeps the last entry whose trimmed area equals weather_city_name, ignoring
					// case; if none matches, bean_listPM keeps its earlier value.
					for (WeatherListPMBean bean_listPM : bean_PM.getList_weather()) {
						if(bean_listPM.getArea().trim().equalsIgnoreCase(weather_city_name)){
							WeatherFragment1.this.bean_listPM = bean_listPM;
						}
					}
				}
				// viewFactory runs even when the PM2.5 list is empty or unmatched, so the weather
				// tabs still appear.
				viewFactory();
				myProgressDialog.closeProgressDialog();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				myProgressDialog.closeProgressDialog();
				Toast.makeText(mActivity, "网络请求失败_pm！", Toast.LENGTH_SHORT).show();
			}
		});;
	}

	/**
	 * Receives the WeatherPlaceParser result, whose city field holds the code both file names are
	 * built from: 101010100 gives 101010100.html and 0101/101010100.txt, since substring(3, 7)
	 * takes the fourth to seventh characters.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if(myBaseEntity!=null && !TextUtils.isEmpty(((WeatherGpsBean) myBaseEntity).getCity())){
				String cityname = ((WeatherGpsBean) myBaseEntity).getCity().trim();
				String city_pic = cityname.substring(3, 7);
				weather_city_number = cityname+".html";
				weather_city_number_2 = city_pic+"/"+cityname+".txt";
				getData(0);
			}else{
				// An empty result ends the chain here, so only the progress dialog is closed.
				myProgressDialog.closeProgressDialog();
			}
		}
	};
	/**
	 * Set by MinLoginReceiver after the first broadcast, so the location client's repeated
	 * broadcasts do not restart the request chain.
	 */
	private boolean isload = false;

	//json字符串解析数据
	private Weather_2Bean initbean_2(Object t){
		// On a JSONException the empty bean created here is returned, and callers detect that
		// through its null city.
		Weather_2Bean	bean		= new Weather_2Bean();
		String			content	= (String) t;
		try {
			JSONObject jso = new JSONObject(content);
			JSONObject jso_2 = jso.getJSONObject("weatherinfo");
			bean = JSON.parseObject(jso_2.toString(), Weather_2Bean.class);
		} catch (JSONException e) {e.printStackTrace();}
		return bean;
	}

	//json字符串解析数据
	private WeatherBean initbean(Object t){
		// Keeps the text between the first "(" and the last ")", so cb({"weatherinfo":{...}})
		// yields the inner object; the response is expected to contain both brackets.
		WeatherBean	bean		= new WeatherBean();
		String			content	= (String) t;
		int end = content.lastIndexOf(")");
		int start = content.indexOf("(");
		String content_2 = content.substring(start+1, end);
		try {
			JSONObject jso = new JSONObject(content_2);
			JSONObject jso_2 = jso.getJSONObject("weatherinfo");
			bean = JSON.parseObject(jso_2.toString(), WeatherBean.class);
		} catch (JSONException e) {e.printStackTrace();}
		return bean;
	}
	//json字符串解析数据
	private WeatherPMBean initbean_PM(Object t){
		// A parse failure leaves the list empty, which callers treat as having no PM2.5 data.
		WeatherPMBean	bean		= new WeatherPMBean();
		List<WeatherListPMBean> lsit_pm = new ArrayList<WeatherListPMBean>();
		String			content	= (String) t;
		try {
			JSONArray jo = new JSONArray(content);
			lsit_pm = JSON.parseArray(jo.toString(), WeatherListPMBean.class); 
		} catch (JSONException e) {e.printStackTrace();}
		bean.setList_weather(lsit_pm);
		return bean;
	}

	// 显示不同数据的view
	private void viewFactory() {
		// The first call builds each tab view, puts them into containers 0, 1 and 2 and registers
		// the city callback once; later calls only refresh the existing views through initData.
		if(view1 ==null){
			view1 = new WeatherContentStyle1(mActivity, bean_, bean_2,bean_listPM,list_city_name);
			view1.loadView(null);
			addViewToMainContent(view1, 0);
			// Rewrites the city fields the same way newsNetTaskResultInterface does and reselects
			// the PM2.5 entry from the cached list before refetching with getData(1).
			PlaceSectionListActivity.setOnCItyBack(new PlaceSectionListActivity.CItyBack() {
				@Override
				public void Back(CityBean city) {
					weather_city_name = city.getCityName().trim();
					weather_city_number = city.getCityCode().trim()+".html";
					String city_pic = city.getCityCode().trim().substring(3, 7);
					weather_city_number_2 = city_pic+"/"+city.getCityCode().trim()+".txt";
					List<String> list_alive = new ArrayList<String>();
					if(bean_PM != null && bean_PM.getList_weather()!=null && bean_PM.getList_weather().size()>0){
						for (WeatherListPMBean bean_listPM : bean_PM.getList_weather()) {
							list_alive.add(bean_listPM.getArea().trim());
							if(bean_listPM.getArea().trim().equalsIgnoreCase(weather_city_name)){
								WeatherFragment1.this.bean_listPM = bean_listPM;
							}
						}
						// If the chosen city has no PM2.5 entry, the match is cleared so the PM
						// tab does not keep the previous city's reading.
						if(!list_alive.contains(weather_city_name)){
							WeatherFragment1.this.bean_listPM  = null;
						}
					}
					getData(1);
				}
			});

		}else{
			view1.initData(bean_,bean_2,bean_listPM);
		}
		if(view2 ==null){
			view2 = new WeatherPMContentStyle1(mActivity, bean_listPM,weather_city_name);
			view2.loadView(null);
			addViewToMainContent(view2, 1);
		}else{
			view2.initData(bean_listPM,weather_city_name);
		}
		if(view3 ==null){
			view3 = new WeatherLifeContentStyle(mActivity, bean_);
			view3.loadView(null);
			addViewToMainContent(view3, 2);
		}else{
			view3.initData(bean_);
		}
	}

	//加载数据
	private void initTabBar() {
		// plist is rebuilt on every call; its three titles set the tab order that viewFactory's
		// indices 0, 1 and 2 follow.
		plist = new ArrayList<PclassBean>();
		PclassBean bean1 = new PclassBean();
		bean1.setClassName("城市天气");
		PclassBean bean2 = new PclassBean();
		bean2.setClassName("PM2.5状况");
		PclassBean bean3 = new PclassBean();
		bean3.setClassName("生活状况");
		plist.add(bean1);
		plist.add(bean2);
		plist.add(bean3);
		/* 每个标签 添加一个linearLayout实例 */
		if (!isFirst) {
			for (int i = 0; i < plist.size(); i++) {
				LinearLayout liner_mContaiter = (LinearLayout) mActivity
						.getLayoutInflater().inflate(
								R.layout.conn_liner_comtioner, null);
				contains.add(liner_mContaiter);
			}
			// Both notifications are needed so the pager and the tab strip each pick up the new
			// page count.
			newsAdapter.notifyDataSetChanged();
			tabs.notifyDataSetChanged();
			isFirst = true;
		}
	};

	/**
	 * Pages are the prebuilt containers: instantiateItem attaches the same instance each time and
	 * destroyItem only detaches it, so tab content survives paging.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(contains.get(position),
					params);
			return contains.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// A null plist yields an empty title instead of failing.
			return plist == null ? "" : plist.get(position).getClassName();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return contains.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	// 加载view内容方法
	public void addViewToMainContent(BaseView newBaseView, int position) {
		// Replaces rather than appends, so a container holds at most one tab view; position must
		// be below contains.size().
		if (contains.get(position).getChildCount() > 0) {
			contains.get(position).removeAllViews();
		}
		if (newBaseView != null && newBaseView.mainView != null) {
			contains.get(position).addView(newBaseView.mainView);
		}
	}

	// 设置定位参数
	private void setLocationOption() {
		// Requests address data with GPS enabled and bd09ll coordinates, repeating every 8000 ms,
		// so the client keeps reporting after the first fix.
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(8000);
		mLocClient.setLocOption(option);
	}

	public class MinLoginReceiver extends BroadcastReceiver {
		public MinLoginReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the first broadcast starts the lookup; isload blocks every later one for the
			// life of this instance.
			if(!isload){
			net(0);
			isload = true;
			}
		}
	}
	@Override
	public void onDestroy() {
		// Stops the location client and unregisters the receiver that onCreateView registered,
		// before the superclass teardown runs.
		mLocClient.stop();
		mActivity.unregisterReceiver(receiver);
		super.onDestroy();
	}
}
