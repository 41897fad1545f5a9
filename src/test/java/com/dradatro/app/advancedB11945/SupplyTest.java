/*
 * Robolectric tests of the supply and demand module (MD003): a home banner that opens a supply
 * page, the paged list with a footer that loads the next page, filtering by class tab, and the
 * publish form with its checks, city picker, date dialog, photo and upload. open() must run before
 * openSupply(), which sets the shared fields main and supply. The helpers find tab pages in the
 * pager by their left edge and read rows through the header-wrapped adapter. Posts are checked
 * both in the server's Supplies array and in the lists.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** 供求信息浏览与详情（也从首页广告进入），发布供求信息 */
@RunWith(RobolectricTestRunner.class)
public class SupplyTest {

	/**
	 * The stub server's loopback address, used for banner images, post URLs and the expected
	 * upload prefix.
	 */
	private static final String HOST = "http://127.0.0.1:" + StubServer.PORT;

	private Activity main;
	private SupplyFragment supply;

	private void open(String homeBanner) {
		Loop.server();
		// With null no banner is added; otherwise a banner whose Url is homeBanner goes first, the
		// store's banners follow it, and the new array replaces Banners before launch.
		if (homeBanner != null) {
			// 首页第一张广告指向一条供求信息 (MD003)
			JsonArray banners = new JsonArray();
			banners.add(JsonParser.parseString("{\"Id\":9,\"AppId\":\"B11945\",\"ModuleId\":\"M000\",\"MenuId\":\"MD003\","
					+ "\"Image\":\"" + HOST + "/img/banner/b9.jpg\",\"Type\":\"1\",\"Url\":\"" + homeBanner
					+ "\",\"Title\":\"供求\"}"));
			banners.addAll(StubServer.store().getAsJsonArray("Banners"));
			StubServer.store().add("Banners", banners);
		}
		main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
	}

	private void openSupply() {
		// Opens the module from the drawer and waits until tab 0's list has a wrapped adapter.
		int position = Loop.module("MD003");
		LeftFragment.left_lv.performItemClick(null, position, position);
		supply = Loop.center(main, SupplyFragment.class);
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return list(0) != null && rows(list(0)) != null;
			}
		}, 10000);
	}

	@Test
	public void postsArePagedByClassAndOpenTheirPage() {
		String s12 = HOST + "/Wap/Supply.php?Id=S12";
		open(s12);
		MyImagViewPager ad = (MyImagViewPager) main.findViewById(R.id.main_ad_viewpager);
		// Clicking the ad pager's clickable view opens the detail page at the banner's URL.
		Loop.clickable(ad).performClick();
		assertEquals(s12, detailUrl(Loop.start(Loop.started(main))));

		openSupply();
		// Four tabs are expected, with 1 the publish form and 3 the wanted posts.
		assertEquals("全部\n发布\n供应信息\n求购信息\n", Loop.texts(MiddleFragment.tabs));
		XListView all = list(0);
		// The first page holds 10 posts; loading the second page brings the total to 12, so that
		// page adds 2.
		assertEquals(10, rows(all).getCount());
		String first = Loop.texts(rows(all).getView(0, null, all));
		assertTrue(first, first.contains("供应北海干海鲜") && first.contains("广西北海") && first.contains("有效至:2030-01-28"));
		// 点底部加载第二页
		footer(all).performClick();
		Loop.settle();
		assertEquals(12, rows(all).getCount());
		assertTrue(Loop.texts(rows(all).getView(11, null, all)).contains("供应优质茉莉花茶"));
		// 点第一条：详情页打开它的页面
		all.performItemClick(null, 1, 1);
		// The click at position 1 reaches the first post, whose detail URL must be S12.
		Activity detail = Loop.start(Loop.started(main));
		assertEquals(s12, detailUrl(detail));
		// Fetches the same URL straight from the stub server to check the page content.
		String page = get(s12);
		assertTrue(page, page.contains("<h1>供应北海干海鲜</h1>") && page.contains("北海海产") && page.contains("13900001012"));

		// 分类"求购信息"只列它的4条
		tab(3);
		// Each of the four rows on the wanted tab must mention wanting.
		XListView wanted = list(3);
		assertEquals(4, rows(wanted).getCount());
		for (int i = 0; i < 4; i++) {
			assertTrue(Loop.texts(rows(wanted).getView(i, null, wanted)).contains("求购"));
		}
	}

	@Test
	public void aPublishedPostShowsInItsClassList() {
		open(null);
		openSupply();
		// Counted before any submit, so both the rejected and the accepted post can be checked
		// against it.
		int before = supplies().size();
		tab(1);
		View form = page(1);
		// 空的必填项：界面自己拒绝，不发请求
		form.findViewById(R.id.send_bt).performClick();
		// An empty form is refused with a toast and adds nothing to Supplies.
		Loop.settle();
		assertEquals("发布企业不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, supplies().size());

		Spinner type = (Spinner) form.findViewById(R.id.spinner_type);
		// Item 1 of the type spinner is the wanted type, and running 200 lets the selection take
		// effect.
		assertEquals("求购信息", type.getItemAtPosition(1));
		type.setSelection(1);
		Loop.run(200);
		((EditText) form.findViewById(R.id.send_et_company)).setText("柳州五金");
		((EditText) form.findViewById(R.id.send_et_phone)).setText("13900002000");
		((EditText) form.findViewById(R.id.send_et_title)).setText("求购铝合金门窗");
		((EditText) form.findViewById(R.id.send_et_content)).setText("新厂房求购铝合金门窗200樘。");
		// 城市：城市选择页选 广西 柳州
		form.findViewById(R.id.send_city_title).requestFocus();
		// Giving focus to the city field starts the city picker, which finishes itself once a city
		// is picked and fills the field with province and city.
		Activity cities = Loop.start(Loop.started(main));
		pick((ListView) cities.findViewById(R.id.country), "广西");
		pick((ListView) cities.findViewById(R.id.city), "柳州");
		assertTrue(cities.isFinishing());
		assertEquals("广西 柳州", ((EditText) form.findViewById(R.id.send_city_title)).getText().toString());
		// 截止日期：日期对话框
		form.findViewById(R.id.send_et_time_end).requestFocus();
		((AlertDialog) Loop.dialog("选择时间")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Focus on the end-date field opens a date dialog; accepting its default must give a
		// yyyy-MM-dd date.
		Loop.settle();
		String end = ((EditText) form.findViewById(R.id.send_et_time_end)).getText().toString();
		assertTrue(end, end.matches("\\d{4}-\\d{2}-\\d{2}"));
		// 图片：拍一张
		form.findViewById(R.id.send_img_upload).performClick();
		// An 8×8 bitmap is handed to the activity as the taken photo.
		Loop.photo(main, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

		form.findViewById(R.id.send_bt).performClick();
		Loop.settle();
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JsonObject post;
		// The count and the copy are read under one lock; the new post is appended, so it sits at
		// index before.
		synchronized (StubServer.class) {
			assertEquals(before + 1, supplies().size());
			post = supplies().get(before).getAsJsonObject().deepCopy();
		}
		// The post must be stored with the module, the wanted class SC2, the city without its
		// province, the chosen end date and an image under HOST/Upload/.
		assertEquals("M003", post.get("ModuleId").getAsString());
		assertEquals("SC2", post.get("ClassId").getAsString());
		assertEquals("柳州五金", post.get("Name").getAsString());
		assertEquals("柳州", post.get("City").getAsString());
		assertEquals(end, post.get("ExpireDate").getAsString());
		assertTrue(post.get("TitleImage").getAsString().startsWith(HOST + "/Upload/"));

		tab(3);
		XListView wanted = list(3);
		String first = Loop.texts(rows(wanted).getView(0, null, wanted));
		// The new post must be the first row on the wanted tab, shown with province and city
		// joined.
		assertTrue(first, first.contains("求购铝合金门窗") && first.contains("广西柳州"));
	}

	private static JsonArray supplies() {
		// Returns the store's own array, so callers that read it more than once take the
		// StubServer.class lock around those reads.
		synchronized (StubServer.class) {
			return StubServer.store().getAsJsonArray("Supplies");
		}
	}

	/** 点标签 i，等它的页面加载完 */
	private void tab(final int i) {
		((ViewGroup) MiddleFragment.tabs.getChildAt(0)).getChildAt(i).performClick();
		// Waits until page i has children, then settles the loop.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewGroup) page(i)).getChildCount() > 0;
			}
		}, 10000);
		Loop.settle();
	}

	/** 标签 i 的页面：翻页视图中从左数第 i 页 */
	private View page(int i) {
		// Pager children need not be in screen order, so they are sorted by left edge; lefts 720,
		// 0 and 360 give pages at 0, 360 and 720, and index i maps to tab i.
		ViewGroup pager = (ViewGroup) supply.getView().findViewById(R.id.pager);
		List<View> pages = new ArrayList<View>();
		for (int k = 0; k < pager.getChildCount(); k++) {
			pages.add(pager.getChildAt(k));
		}
		Collections.sort(pages, new Comparator<View>() {
			public int compare(View a, View b) {
				return a.getLeft() - b.getLeft();
			}
		});
		// Null when the pager has not yet made page i.
		return i < pages.size() ? pages.get(i) : null;
	}

	private XListView list(int tab) {
		View page = page(tab);
		return page == null ? null : (XListView) page.findViewById(R.id.listview);
	}

	private static ListAdapter rows(ListView list) {
		// Unwraps the HeaderViewListAdapter so counts exclude the header and footer; null until
		// the list has an adapter.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private static void pick(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are compared with equals, so each entry is matched as a whole string.
			if (text.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(text);
	}

	private static String detailUrl(Activity detail) {
		assertTrue(detail instanceof OpportunityDetail);
		assertEquals("供求详情", ((TextView) detail.findViewById(R.id.titlestr)).getText().toString());
		// The page must be an OpportunityDetail with the detail title; the result is the last URL
		// loaded into its WebView.
		return shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadedUrl();
	}

	static String get(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = c.getInputStream();
			// The "\\A" delimiter makes the whole stream one token, and an empty body returns "".
			Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String body = s.hasNext() ? s.next() : "";
			in.close();
			return body;
		} catch (Exception e) {
			// Any failure, checked exceptions included, is rethrown unchecked so callers need no
			// throws clause.
			throw new RuntimeException(e);
		}
	}

}
