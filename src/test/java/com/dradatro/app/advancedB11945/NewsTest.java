package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.define.view.XListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** J05 新闻，J06 评论，J12 单页/外链，J17 抽奖 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	static final String N1 = "公司新品发布会圆满举行";

	/** 从抽屉打开 menuId 模块 */
	static void open(Activity main, String menuId) {
		Loop.center(main, MainFragment.class);
		int position = Loop.module(menuId);
		LeftFragment.left_lv.performItemClick(null, position, position);
	}

	/** 当前中间页面显示的文字 */
	static String shown(Activity main) {
		return Loop.texts(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.center_frame).getView());
	}

	/** 新闻模块的分类页 → 分类 className → 列表 */
	static XListView newsList(final Activity main, String className) {
		NewsFragment root = Loop.center(main, NewsFragment.class);
		ListView classes = (ListView) root.getView().findViewById(R.id.listview);
		int i = 0;
		while (!Loop.texts(classes.getAdapter().getView(i, null, classes)).contains(className)) {
			i++;
		}
		classes.performItemClick(null, i, i);
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return list(main) != null;
			}
		}, 10000);
		Loop.settle();
		return list(main);
	}

	static XListView list(Activity main) {
		return (XListView) main.findViewById(R.id.content_listview);
	}

	/** 列表第 row 行（不计头部）显示的文字 */
	static String row(ListView list, int row) {
		ListAdapter a = list.getAdapter();
		return Loop.texts(a.getView(row + list.getHeaderViewsCount(), null, list));
	}

	/** 点列表第 row 行，跟到打开的详情 */
	static Activity tap(Activity main, ListView list, int row) {
		int p = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
		Activity detail = Loop.start(Loop.started(main));
		Loop.settle();
		return detail;
	}

	/** WebView 装入的页面地址 */
	static String loaded(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** WebView 装入的页面内容 */
	static String page(String url) {
		try {
			InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream();
			Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A");
			String html = s.hasNext() ? s.next() : "";
			in.close();
			return html;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void newsListsByCategoryLoadsPageTwoAndOpensTheArticle() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		open(main, "MD001");
		Loop.center(main, NewsFragment.class);
		String classes = shown(main);
		assertTrue(classes, classes.contains("公司新闻") && classes.contains("行业动态"));

		XListView list = newsList(main, "公司新闻");
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertTrue(row(list, 0), row(list, 0).contains(N1));
		// 上拉（点底部“加载更多”）取第2页
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		Loop.settle();
		assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertTrue(row(list, 11), row(list, 11).contains("公司通过质量管理体系认证"));

		Activity detail = tap(main, list, 0);
		assertTrue(detail instanceof NewsDetailActivity);
		String url = loaded((WebView) detail.findViewById(R.id.content));
		assertEquals("http://127.0.0.1:18080/Wap/News.php?Id=N1", url);
		assertTrue(page(url).contains("本公司新品发布会于南宁国际会展中心举行"));
	}
}
