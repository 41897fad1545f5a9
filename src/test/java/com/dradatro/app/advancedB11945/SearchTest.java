/*
 * Covers site search, nearby place search, weather and push binding through the slide-menu main
 * activity under Robolectric. Each test calls Loop.server() first, and most open a module with
 * open(menuId). The helpers read views by their text: shows waits for a text inside a view, and
 * text reads a TextView by id. For the weather tests, tab switches the pager and lifeRow reads
 * life-index rows past the list header. Voice input is set with RecognizerDialog.setNextText, and
 * the push state is read back from static fields of PushManager.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.map.MapView;
import com.dradatro.app.advancedB11945.bean.NewsContentBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.dradatro.app.advancedB11945.bean.CityBean;

/** 站内搜索，周边搜索，天气预报，推送绑定 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** 启动应用（侧滑菜单），从菜单打开 menuId 的模块 */
	private static Activity open(String menuId) {
		// Loads the main activity, resets the centre to the home fragment, then taps the drawer
		// row that Loop.module finds for menuId. It returns the main activity, not the module that
		// was opened.
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		int position = Loop.module(menuId);
		LeftFragment.left_lv.performItemClick(null, position, position);
		return main;
	}

	/**
	 * Returns the result of Loop.until instead of asserting, so callers wrap it in assertTrue.
	 */
	private static boolean shows(final View v, final String text) {
		return Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return Loop.texts(v).contains(text);
			}
		}, 10000);
	}

	/**
	 * Fails with a ClassCastException when the id is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** 天气页的第 tab 个标签页 */
	private static View tab(WeatherFragment1 weather, int tab) {
		// Returns the pager itself, so findViewById searches every page it currently holds, not
		// only the selected one.
		weather.mPager.setCurrentItem(tab);
		Loop.settle();
		return weather.mPager;
	}

	/** 生活状况列表第 row 行（列表有下拉头） */
	private static String lifeRow(WeatherFragment1 weather, int row) {
		// Page 2 holds the life list. Adding getHeaderViewsCount skips the pull-down header, so
		// row 0 is the first data row.
		ListView list = (ListView) tab(weather, 2).findViewById(R.id.weather_life_listview);
		return Loop.texts(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list));
	}

	/** 站内搜索当前标签的结果列表 */
	private static ListView results(SiteSearchFragment search) {
		return (ListView) search.getView().findViewById(R.id.content_listview);
	}

	/**
	 * Adds one matching and one non-matching news item to module M001. The test then checks the
	 * tab titles, the first page size, that an empty keyword is refused, voice entry of the
	 * keyword, a single hit that opens its article, and the no-result toast.
	 */
	@Test
	public void siteSearchFindsTheSpokenKeywordInTheSitesNewsAndOpensTheArticle() {
		Loop.server();
		JsonObject news = new JsonObject();
		news.addProperty("NewsId", "N900");
		news.addProperty("ModuleId", "M001");
		news.addProperty("Title", "德拉达移动商城上线");
		news.addProperty("Content", "<p>新版移动商城今日上线。</p>");
		news.addProperty("TitleImage", "0");
		news.addProperty("Url", "http://127.0.0.1:18080/Wap/News.php?Id=N900");
		news.addProperty("Replyable", "1");
		StubServer.arr("News").add(news);
		// The copy keeps every field of the first item except the id, title and content, so only
		// the keyword decides which item is found.
		JsonObject other = news.deepCopy();
		other.addProperty("NewsId", "N901");
		other.addProperty("Title", "春节放假通知");
		other.addProperty("Content", "春节放假七天。");
		StubServer.arr("News").add(other);
		Activity main = open("AppSearch");
		final SiteSearchFragment search = Loop.center(main, SiteSearchFragment.class);
		// 标签：应用里可搜索的模块
		String tabs = Loop.texts(search.getView().findViewById(R.id.tabs));
		// startsWith leaves room for more tabs after the five searchable modules.
		assertTrue(tabs, tabs.startsWith("新闻资讯\n会员企业\n产品展示\n网上商城\n团购活动\n"));
		// 第一个标签列出资讯（第一页）
		int count = 0;
		synchronized (StubServer.class) {
			for (JsonElement e : StubServer.arr("News")) {
				count += "M001".equals(e.getAsJsonObject().get("ModuleId").getAsString()) ? 1 : 0;
			}
		}
		// The first tab shows at most 10 news items of M001: for example, 12 stored items give 10
		// and 4 give 4.
		final int firstPage = Math.min(count, 10);
		assertTrue(Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = results(search);
				// The list may not exist yet, hence the null check. Header and footer views are
				// subtracted to count data rows only.
				return list != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == firstPage;
			}
		}, 10000));
		// 空关键字：界面自己的拒绝
		search.getView().findViewById(R.id.main_sh).performClick();
		assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
		// 说出关键字（讯飞替身），搜索
		RecognizerDialog.setNextText("移动商城。");
		search.getView().findViewById(R.id.main_sh_yuyin).performClick();
		Loop.settle();
		assertEquals("移动商城", ((TextView) search.getView().findViewById(R.id.main_et)).getText().toString());
		search.getView().findViewById(R.id.main_sh).performClick();
		assertTrue(Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = results(search);
				return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
			}
		}, 10000));
		ListView list = results(search);
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("德拉达移动商城上线", text(first, R.id.tv_extitle));
		assertEquals("新版移动商城今日上线。", text(first, R.id.tv_context));
		list.performItemClick(null, 1, 1);
		Intent detail = Loop.started(main);
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The NewsContentBean travels in the extra named ImgUrl, and it must carry the article's
		// id and Url.
		NewsContentBean bean = (NewsContentBean) detail.getSerializableExtra("ImgUrl");
		assertEquals("N900", bean.getNewsId());
		assertEquals("http://127.0.0.1:18080/Wap/News.php?Id=N900", bean.getUrl());
		// 没有结果
		((TextView) search.getView().findViewById(R.id.main_et)).setText("火星");
		search.getView().findViewById(R.id.main_sh).performClick();
		// A keyword with no match in any news item ends in the no-data toast.
		Loop.toast("本站内暂无此类型数据！");
	}

	/**
	 * Opens the nearby-search module as a separate activity and waits until it reports a location
	 * and shows the address. It then searches a category and a keyword, and checks the results,
	 * dialing and the map.
	 */
	@Test
	public void dingSoFindsNearbyPlacesOfACategoryOrKeywordAndShowsOneOnTheMap() {
		Loop.server();
		Activity main = open("DingSo");
		final Activity dingso = Loop.start(Loop.started(main));
		assertTrue(dingso instanceof com.example.searchapp.MainActivity);
		// Location arrives asynchronously, so the test waits for the status label before reading
		// the address.
		assertTrue(shows(dingso.findViewById(R.id.main_tv_start_sgps), "已定位"));
		assertEquals("北京市海淀区中关村大街", text(dingso.getWindow().getDecorView(), R.id.main_tv_gps));
		// 空关键字：界面自己的拒绝
		dingso.findViewById(R.id.main_img_search).performClick();
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		// 分类 "美食"：2 公里内的两家，近的在前
		AdapterView<?> grid = (AdapterView<?>) dingso.findViewById(R.id.main_grid_1);
		grid.performItemClick(null, 0, 0);
		Activity result = Loop.start(Loop.started(dingso));
		assertEquals("美食", text(result.getWindow().getDecorView(), R.id.result_tv));
		final ListView list = (ListView) result.findViewById(R.id.result_lv);
		// The result adapter is set only when the search returns, so the test waits for it before
		// counting rows.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		}, 10000);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("海淀老北京炸酱面", text(first, R.id.name));
		assertEquals("223米", text(first, R.id.distance));
		assertEquals("￥35", text(first, R.id.result_tv_price));
		assertEquals("010-62550001", text(first, R.id.phone));
		assertEquals("中关村川菜馆", text(list.getAdapter().getView(1, null, list), R.id.name));
		// 拨号
		first.findViewById(R.id.make_phone).performClick();
		Intent dial = Loop.started(result);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-62550001", dial.getDataString());
		// 地图
		first.findViewById(R.id.result_tv_map).performClick();
		Activity map = Loop.start(Loop.started(result));
		assertTrue(map instanceof BaiduMapActivity);
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		// The map activity centres on the tapped place, exactly to the stored coordinates, and
		// marks it by name.
		assertEquals(39.9662, view.getCenterLat(), 1e-9);
		assertEquals(116.3071, view.getCenterLng(), 1e-9);
		assertEquals("海淀老北京炸酱面", view.getMarker());
		// 输入关键字
		((TextView) dingso.findViewById(R.id.main_et_search)).setText("影城");
		// A typed keyword replaces the category. Only one cinema matches, so the new result page
		// lists one row.
		dingso.findViewById(R.id.main_img_search).performClick();
		result = Loop.start(Loop.started(dingso));
		final ListView list2 = (ListView) result.findViewById(R.id.result_lv);
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return list2.getAdapter() != null;
			}
		}, 10000);
		assertEquals(1, list2.getAdapter().getCount());
		assertEquals("星光影城", text(list2.getAdapter().getView(0, null, list2), R.id.name));
	}

	/**
	 * Reads the located city's three pager pages. It then picks another city from the city list
	 * and checks that the pager refreshes and the choice is saved under city in the preferences.
	 */
	@Test
	public void weatherShowsTheLocatedCityInThreeTabsAndAnotherCityAfterChangingIt() {
		Loop.server();
		Activity main = open("Weather");
		final WeatherFragment1 weather = Loop.center(main, WeatherFragment1.class);
		// 百度定位替身在北京市海淀区：北京的天气、实况、PM2.5 与生活指数
		assertTrue(shows(weather.mPager, "-1℃"));
		View now = tab(weather, 0);
		assertEquals("北京", text(now, R.id.weather_tv_discribe));
		// PM2.5 and humidity share one TextView, separated by a newline.
		assertEquals("PM2.5:116\n湿度:32%", text(now, R.id.weather_tv_pm));
		assertEquals("北风3-4级", text(now, R.id.weather_tv_weather_fengji));
		assertEquals("3℃~-6℃", text(now, R.id.weather_tv_weather_wendu_fanwei));
		View air = tab(weather, 1);
		assertEquals("北京", text(air, R.id.weather_pm_city));
		assertEquals("轻度污染", text(air, R.id.weather_pm_quality));
		assertEquals("116", text(air, R.id.weather_pm_pm25));
		// The life list fills later than the other pages, so the test polls row 0 for its level
		// text.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return lifeRow(weather, 0).contains("易发");
			}
		}, 10000);
		assertEquals("易发\n感冒指数\n昼夜温差大，易感冒。\n", lifeRow(weather, 0));
		assertEquals("较适宜\n旅游指数\n今天较适宜旅游\n", lifeRow(weather, 5));

		// 换城市：选广西南宁
		tab(weather, 0).findViewById(R.id.weather_tv_discribe).performClick();
		// Tapping the city name opens PlaceSectionListActivity as the next activity started from
		// main.
		Activity places = Loop.next(main);
		assertTrue(places instanceof PlaceSectionListActivity);
		ListView cities = (ListView) places.findViewById(R.id.listview);
		int nanning = -1;
		// Only CityBean items are compared, since the list also holds other items. The last match
		// wins, and -1 remains if there is none.
		for (int i = 0; i < cities.getCount(); i++) {
			Object item = cities.getAdapter().getItem(i);
			if (item instanceof CityBean && ((CityBean) item).getCityName().equals("南宁")) {
				nanning = i;
			}
		}
		cities.performItemClick(null, nanning, nanning);
		assertTrue(shows(weather.mPager, "19℃"));
		now = tab(weather, 0);
		assertEquals("南宁", text(now, R.id.weather_tv_discribe));
		assertEquals("PM2.5:33\n湿度:68%", text(now, R.id.weather_tv_pm));
		assertEquals("优", text(tab(weather, 1), R.id.weather_pm_quality));
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return lifeRow(weather, 0).contains("少发");
			}
		}, 10000);
		// The saved value carries the city suffix, unlike the name shown on the page.
		assertEquals("南宁市", Loop.prefs().getString("city", ""));
	}

	/**
	 * Saves a city that is not in the server's city table under the keys city and provice before
	 * startup, so the weather page gets no weather for it.
	 */
	@Test
	public void weatherOfACityWithoutWeatherCodeShowsNoWeather() {
		Loop.server();
		// 用户以前选的城市不在服务器的城市表里
		Loop.prefs().edit().putString("city", "西安市").putString("provice", "陕西").commit();
		Activity main = open("Weather");
		WeatherFragment1 weather = Loop.center(main, WeatherFragment1.class);
		// Gives the page time to make and finish its requests before the view tree is checked.
		Loop.run(1500);
		Loop.settle();
		// 只有标题栏，没有天气
		assertEquals("菜单\n天气预报\n个人中心\n", Loop.texts(main.getWindow().getDecorView()));
		assertNull(weather.mPager.findViewById(R.id.weather_tv_discribe));
	}

	/**
	 * Clears PushManager's static fields first, so values left by an earlier test cannot satisfy
	 * the assertions. The "Vertical" main activity must then start push with the manifest key,
	 * register builder id 1, and follow the activity through stop and start.
	 */
	@Test
	public void bottomBarStartBindsPushWithTheManifestKeyAndFollowsTheScreen() {
		Loop.server();
		PushManager.started = false;
		PushManager.apiKey = null;
		PushManager.notificationBuilder = null;
		PushManager.activeActivity = null;
		Activity main = Loop.main("Vertical");
		assertTrue(main instanceof SlidingActivity_2);
		assertTrue(PushManager.started);
		assertEquals("PUSH_API_KEY_PLACEHOLDER", PushManager.apiKey);
		assertNotNull(PushManager.notificationBuilder);
		assertEquals(1, PushManager.notificationBuilderId);
		// 自定义通知样式：按名字找到的布局、控件和图标都在
		CustomPushNotificationBuilder b = (CustomPushNotificationBuilder) PushManager.notificationBuilder;
		// Inflating the builder's layout and finding each of its ids shows that the ids looked up
		// by name resolved to real resources.
		View n = View.inflate(main, b.layoutId, null);
		assertNotNull(n.findViewById(b.layoutIconId));
		assertNotNull(n.findViewById(b.layoutTitleId));
		assertNotNull(n.findViewById(b.layoutTextId));
		assertTrue(b.drawableId != 0);
		assertTrue(PushManager.activeActivity == main);
		// A bare Instrumentation runs the lifecycle callbacks directly. Stop must clear
		// activeActivity and start must set it back.
		Instrumentation ins = new Instrumentation();
		ins.callActivityOnStop(main);
		assertNull(PushManager.activeActivity);
		ins.callActivityOnStart(main);
		assertTrue(PushManager.activeActivity == main);
	}
}
