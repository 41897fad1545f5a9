/*
 * Shows a weather page with three tabs: city weather, PM2.5 and living conditions. Each tab is a
 * LinearLayout in contains, shown by the ViewPager through MyPagerAdapter. onCreateView styles the
 * header, builds the city-code table and the tabs, then calls net(0). That runs a chain of
 * callbacks: the forecast request, then the current-conditions request, then the PM2.5 list, which
 * is fetched only while no list is cached. When the data is complete, viewFactory creates or
 * refreshes the three tab views. Choosing a city elsewhere changes weather_city_name and
 * weather_city_number and restarts the chain.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.CityBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.bean.WeatherBean;
import com.dradatro.app.advancedB11945.bean.WeatherListPMBean;
import com.dradatro.app.advancedB11945.bean.WeatherPMBean;
import com.dradatro.app.advancedB11945.bean.Weather_2Bean;
import com.dradatro.app.advancedB11945.define.view.PagerSlidingTabStrip;
import com.dradatro.app.advancedB11945.tool.Info;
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
 * Uses the pager, header views and root that it inherits from MiddleFragment, and reads app
 * settings from the static Info.mLeftAppInfoList.
 */
public class WeatherFragment extends MiddleFragment {

    private Activity mActivity;

    private LinearLayout.LayoutParams params;
    /**
     * One container per tab, in the same order as plist, so index 0 is city weather, 1 is PM2.5
     * and 2 is living conditions; the adapter and addViewToMainContent both index into it.
     */
    private List<LinearLayout> contains;

    private AppColorBean mAppColorBean;

    private MyProgressDialog myProgressDialog;

    //标签栏
    private PagerSlidingTabStrip tabs;
    /**
     * Created with contains still empty, so its count only becomes 3 after initTabBar fills
     * contains and calls notifyDataSetChanged.
     */
    private MyPagerAdapter newsAdapter;

    public WeatherFragment() {

    }

    /**
     * Set by the tab strip's page listener to the tab last selected; requests always start from
     * net(0) whatever its value.
     */
    private int crentposition = 0;
    /**
     * MouIdposition indexes Info.mLeftAppInfoList.getList() and selects both the module id and the
     * header title.
     */
    public WeatherFragment(String classId, int crentposition, int MouIdposition) {
        this.classId = classId;
        this.crentposition = crentposition;
        this.MouIdposition = MouIdposition;
    }

    private String classId;
    /**
     * Tab descriptors whose class names supply the page titles; the list is rebuilt on each call
     * to initTabBar.
     */
    private List<PclassBean> plist;

    //保存数据，Activity意外销毁
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment is being recreated, so the shared app info saved in
        // onSaveInstanceState is put back before onCreateView reads colours and menu entries from
        // it.
        if (savedInstanceState != null) {
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static shared app info so onCreate can restore it; without it, onCreateView
        // would read a null Info.mLeftAppInfoList after the process is recreated.
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a FragmentActivity.
        this.mActivity = (FragmentActivity) activity;
    }

    private int MouIdposition;
    private String moduleid;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Detaches the old tab contents before contains is replaced below, so that views from an
        // earlier onCreateView are not left attached to their parents.
        if (plist != null && plist.size() > 0) {
            for (int i = 0; i < plist.size(); i++) {
                contains.get(i).removeAllViews();
            }
        }
        if (liner_contains != null) {
            liner_contains.removeAllViews();
        }
        // The shared MiddleFragment tab strip is hidden, but the same strip is still bound to the
        // pager below.
        MiddleFragment.tabs.setVisibility(View.GONE);

        // Fresh containers and FILL_PARENT layout params; instantiateItem adds every page with
        // these params.
        contains = new ArrayList<LinearLayout>();
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        //刷新布局
        //头部颜色
        tabs = MiddleFragment.tabs;
        // Header background and title colours come from the colour strings of the shared app info,
        // converted by UtilsTool.change2RGB.
        this.mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        liner.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
        tv_title.setTextColor(UtilsTool.change2RGB(mAppColorBean.getMod_name()));
        myProgressDialog = new MyProgressDialog(mActivity, "正在加载中...");

        //根据顺序找id
        moduleid = Info.mLeftAppInfoList.getList().get(MouIdposition).getModuleId();
        // The adapter is attached while contains is empty, so getCount is 0 at this point and the
        // offscreen limit is set from that count.
        newsAdapter = new MyPagerAdapter();
        mPager.setAdapter(newsAdapter);
        mPager.setOffscreenPageLimit(newsAdapter.getCount());
        mPager.setPageMargin(15);
        mPager.setClipChildren(false);
        // Only records the selected tab index; selecting a tab does not trigger a new request.
        tabs.setMyPageChangeListener(new PagerSlidingTabStrip.MyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                crentposition = position;
            }
        });
        // Converts 4dp to pixels and replaces the margin of 15 set above; for example, at density
        // 2.0 this gives 8px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mPager.setPageMargin(pageMargin);
        // The steps must run in this order: the city table, then the tabs (which fill contains and
        // notify adapter and strip), then the request chain whose callbacks write into those
        // containers.
        tabs.setViewPager(mPager);

        //准备城市数据
        initCityNum();

        //获取数据
        initTabBar();
        net(0);
        return root;
    }

    // 竖版打包时隐藏左右按钮，并设置标题
    @Override
    protected void inintHeader(Button img_left, Button img_right, TextView tv_title) {

        super.inintHeader(img_left, img_right, tv_title);
        // In vertical packaging the side buttons become INVISIBLE rather than GONE, so they still
        // take their space and the title stays in place.
        if (DemoApplication.PackWay.equalsIgnoreCase("Vertical")) {
            img_left.setVisibility(View.INVISIBLE);
            img_right.setVisibility(View.INVISIBLE);
        }
        tv_title.setText(Info.mLeftAppInfoList.getList().get(MouIdposition).getMenuName());
    }

    /**
     * Takes a tab position, but the request chain always loads all three tabs at once.
     */
    private void net(int posItion) {
        getData(posItion);
    }

    /**
     * Results of the three requests. bean_PM caches the whole PM2.5 list across city changes, and
     * bean_listPM is the entry whose area matches weather_city_name, or null if none matched.
     */
    private WeatherBean bean_;
    private Weather_2Bean bean_2;
    private WeatherPMBean bean_PM;
    private WeatherListPMBean bean_listPM;
    private String weather_url_root = "http://m.weather.com.cn/data/";
    private String weather_url_root_2 = "http://www.weather.com.cn/data/sk/";
    private String weather_url_pm25 = "http://pm25.example/weather/all";
    /**
     * File name that is appended to both weather URL roots; the city callback replaces it with the
     * map code for the chosen city plus ".html".
     */
    private String weather_city_number = "101010100.html";
    /**
     * Matched against each PM2.5 entry's trimmed area without regard to case, and passed to the
     * PM2.5 view.
     */
    private String weather_city_name = "天津";

    /**
     * First step of the chain; the progress dialog shown here is closed either by a failure
     * callback or after viewFactory renders.
     */
    private void getData(final int posItion) {
        if (myProgressDialog != null) {
            myProgressDialog.showProgressDialog();
        }
        FinalHttp fh = new FinalHttp();
        fh.get(weather_url_root+weather_city_number, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
            super.onSuccess(t);

            // Parsing failures give an empty bean whose getCity() is expected to be null, and in
            // that case the chain stops here.
            bean_ = initbean(t);
                if (bean_ != null && bean_.getCity() != null) {
                    getnetwork_2();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
                myProgressDialog.closeProgressDialog();
                Toast.makeText(mActivity, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getnetwork_2() {
        FinalHttp fh = new FinalHttp();
        // Second step, with the same city file under the second URL root.
        fh.get(weather_url_root_2+weather_city_number, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
            super.onSuccess(t);
                bean_2 = initbean_2(t);
                // Only fetches the PM2.5 list when nothing is cached; on later refreshes the
                // cached list is reused, and bean_listPM keeps the value set earlier or by the
                // city callback.
                if (bean_2 != null && bean_2.getCity() != null) {
                    //说明查询pm25列表为空，重新请求
                    if (bean_PM == null || bean_PM.getList_weather() == null || bean_PM.getList_weather().size() <= 0) {
                        // Third step; this branch is the one that renders once the PM2.5 response
                        // arrives.
                        getnetwork_PM();
                    } else {
                        //刷新页面
                        viewFactory();
                        //关闭对话框
                        myProgressDialog.closeProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
                myProgressDialog.closeProgressDialog();
                Toast.makeText(mActivity, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getnetwork_PM() {
        FinalHttp fh = new FinalHttp();
        fh.get(weather_url_pm25, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
            super.onSuccess(t);

            // The page renders only when the list is non-empty; an empty or unparseable response
            // leaves the page unrendered.
            bean_PM = initbean_PM(t);
            if (bean_PM != null && bean_PM.getList_weather() != null && bean_PM.getList_weather().size() > 0) {
                // Has no break, so when several areas match, the last one wins; with no match,
                // bean_listPM keeps its previous value.
                for (WeatherListPMBean bean : bean_PM.getList_weather()) {
                    if (bean.getArea().trim().equalsIgnoreCase(weather_city_name)) {
                        bean_listPM = bean;
                    }
                }
                //刷新页面
                viewFactory();
                //关闭对话框
                myProgressDialog.closeProgressDialog();
            }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
                myProgressDialog.closeProgressDialog();
                Toast.makeText(mActivity, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Expects a top-level object with a "weatherinfo" member and maps that member onto WeatherBean
     * through fastjson.
     */
    private WeatherBean initbean(Object t) {
        WeatherBean main_bean= new WeatherBean();
        // Throws ClassCastException if the callback delivers something other than a String.
        String json = (String)t;
        try {
            JSONObject jso_1 = new JSONObject(json);
            JSONObject jso_2 = jso_1.getJSONObject("weatherinfo");
            // If the "weatherinfo" member is missing, JSONException is caught and the default
            // empty bean is returned instead.
            main_bean = JSON.parseObject(jso_2.toString(), WeatherBean.class);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return main_bean;
    }

    /**
     * Same parse as initbean, but into the current-conditions bean for the second request.
     */
    private Weather_2Bean initbean_2(Object t) {
        Weather_2Bean main_bean= new Weather_2Bean();
        String json = (String)t;
        try {
            JSONObject jso_1 = new JSONObject(json);
            JSONObject jso_2 = jso_1.getJSONObject("weatherinfo");
            main_bean = JSON.parseObject(jso_2.toString(), Weather_2Bean.class);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return main_bean;
    }

    /**
     * Expects a top-level JSON array of PM2.5 entries; on a parse error the bean holds an empty
     * list, which callers check by size.
     */
    private WeatherPMBean initbean_PM(Object t) {
        WeatherPMBean main_bean= new WeatherPMBean();
        List<WeatherListPMBean> lsit_pm = new ArrayList<WeatherListPMBean>();
        String json = (String)t;
        try {
            // org.json parses the text first, so malformed input fails here before fastjson maps
            // the array to WeatherListPMBean items.
            JSONArray jo = new JSONArray(json);
            lsit_pm = JSON.parseArray(jo.toString(), WeatherListPMBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        main_bean.setList_weather(lsit_pm);
        return main_bean;
    }

    //创建一个适配器 to view
    private class MyPagerAdapter extends PagerAdapter {

        public MyPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are never inflated on demand; the prebuilt container for the position is
            // reattached, and destroyItem only detaches it.
            container.addView(contains.get(position), params);
            return contains.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow plist by index, so plist and contains must have the same length and
            // order.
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

    /**
     * 第一步初始化数据
     */

    private boolean isFirst = false;


    /**
     * Maps city display names to the codes used to build weather_city_number for the chosen city.
     */
    private Map<String, String> map_city_code;
    private List<String> list_city_code;
    /**
     * list_city_name and list_city_code are parallel lists taken from the map's key set, so they
     * follow HashMap order rather than insertion order; the names go to the city weather view.
     */
    private List<String> list_city_name;

    /**
     * Rebuilds the table on each onCreateView; putting a key again replaces the earlier value for
     * that name.
     */
    private void initCityNum() {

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
        map_city_code.put("杭州", "101210101");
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
        map_city_code.put("东营", "101210701");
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
        map_city_code.put("牡丹江", "101050301");//牡丹江
        map_city_code.put("齐齐哈尔", "101050201");
        map_city_code.put("哈尔滨", "101050101");

        map_city_code.put("呼和浩特", "101080101");//呼和浩特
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
        map_city_code.put("南京", "101190101");//南京
        map_city_code.put("镇江", "101190301");
        map_city_code.put("淮安", "101190901");//淮安
        map_city_code.put("无锡", "101190201");

        map_city_code.put("开封", "101180801");
        map_city_code.put("郑州", "101180101");//郑州
        map_city_code.put("平顶山", "101180501");
        map_city_code.put("洛阳", "101180901");
        map_city_code.put("三门峡", "101181701");
        map_city_code.put("焦作", "101181101");
        map_city_code.put("安阳", "101180201");

        map_city_code.put("芜湖", "101220301");
        map_city_code.put("合肥", "101220101");//合肥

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
        map_city_code.put("武汉", "101200101");//武汉
        map_city_code.put("荆州", "101200801");

        map_city_code.put("西宁", "101150101");//西宁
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

        list_city_name = new ArrayList<String>();
        list_city_code = new ArrayList<String>();
        // Both lists are filled in the same loop, so the code at index i belongs to the name at
        // index i.
        Set<String> set = map_city_code.keySet();
        for (String key : set) {
            list_city_code.add(map_city_code.get(key));
            list_city_name.add(key);
        }

    }

    /**
     * Builds the three tab descriptors; their order sets the container indices that viewFactory
     * passes to addViewToMainContent.
     */
    private void initTabBar(){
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
        // Containers are added only while isFirst is false, and isFirst is set once they have been
        // added.
        if (!isFirst) {
            for (int i = 0; i < plist.size(); i++) {

                //每个标签对应一个LinearLayout容器
                LinearLayout liner_mContaiter = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.conn_liner_comtioner, null);
                contains.add(liner_mContaiter);
            }
            // The adapter and tab strip were bound while contains was empty, so both are told
            // about the new pages here.
            newsAdapter.notifyDataSetChanged();
            tabs.notifyDataSetChanged();
            isFirst = true;
        }
    }

    /**
     * 第二步添加到具体的父容器，根据其中的position
     */

    //给父容器 添加动态试图的方法
    public void addViewToMainContent(BaseView newBaseView, int position) {
        // Clears the tab first, so a null view, or one without mainView, leaves that tab empty
        // instead of showing stale content.
        if (contains.get(position).getChildCount() > 0) {
            contains.get(position).removeAllViews();
        }
        if (newBaseView == null || newBaseView.mainView == null) {
            return;
        }
        contains.get(position).addView(newBaseView.mainView);
    }

    //0
    private WeatherContentStyle1 view1;
    //1
    private WeatherPMContentStyle1 view2;
    //2
    private WeatherLifeContentStyle view3;


    /**
     * 第三步view
     */

    private void viewFactory(){
        // The first render creates each view and attaches it to its tab; later renders pass the
        // new beans to the existing views through initData.
        if (view1 == null) {
            view1 = new WeatherContentStyle1(mActivity, bean_, bean_2, bean_listPM, list_city_name);
            view1.loadView(null);
            addViewToMainContent(view1, 0);
            // Registers a static callback on PlaceSectionListActivity only once, when view1 is
            // first built.
            PlaceSectionListActivity.setOnCItyBack(new PlaceSectionListActivity.CItyBack() {
                @Override
                public void Back(CityBean city) {
                    // The trimmed name is also what the PM2.5 match below compares against.
                    weather_city_name = city.getCityName().trim();
                    // A name not in the map gives a null code, which becomes the string
                    // "null.html".
                    weather_city_number = map_city_code.get(weather_city_name)+".html";
                    //说明更换为其他城市之后，需要重新计算pm25
                    bean_listPM = null;
                    // Matches the new city against the cached PM2.5 list without a network call;
                    // bean_listPM stays null if no area matches.
                    if (bean_PM != null && bean_PM.getList_weather() != null && bean_PM.getList_weather().size() > 0) {
                        for (WeatherListPMBean bean : bean_PM.getList_weather()) {
                            if (bean.getArea().trim().equalsIgnoreCase(weather_city_name)) {
                                bean_listPM = bean;
                            }
                        }
                    }
                    // Restarts the chain for the new city; since bean_PM is usually cached by now,
                    // the chain renders after the second request.
                    net(0);
                }
            });
        }else {
            // view1 receives the PM2.5 entry as well, so the city tab shows the matched air data
            // too.
            view1.initData(bean_, bean_2, bean_listPM);
        }
        // The PM2.5 view gets the city name as well, which it may need when bean_listPM is null.
        if (view2 == null) {
            view2 = new WeatherPMContentStyle1(mActivity, bean_listPM, weather_city_name);
            view2.loadView(null);
            addViewToMainContent(view2, 1);
        }else {
            view2.initData(bean_listPM, weather_city_name);
        }
        // The living-conditions tab is built only from the forecast bean.
        if (view3 == null) {
            view3 = new WeatherLifeContentStyle(mActivity, bean_);
            view3.loadView(null);
            addViewToMainContent(view3, 2);
        }else {
            view3.initData(bean_);
        }
    }
}
