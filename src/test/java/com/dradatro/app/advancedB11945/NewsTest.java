/*
 * Robolectric tests of the news module and the screens reached from it, run against the stub
 * server. They cover the category list and paging with a server outage, and the article detail
 * page. They also cover comments with and without login, the favourites list with deletion, the
 * member's own comments and a leave-message post, and the single-page, external-link and lottery
 * pages. Each test starts the server and launches the "Horizontal" variant. It opens a module
 * through the left drawer and checks both the screen text gathered by Loop.texts and the records
 * in the stub server's store. The static helpers wrap Loop's waits for these steps.
 */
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.CollectEntity;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** 新闻，评论，收藏，我的评论，单页/外链，抽奖 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * Title of the first seeded article; it is row 0 of the company-news list and the single
	 * favourites entry.
	 */
	static final String N1 = "公司新品发布会圆满举行";

	/** 从抽屉打开 menuId 模块 */
	static void open(Activity main, String menuId) {
		// Waiting for MainFragment first ensures the drawer list exists; the store index is passed
		// as both position and id.
		Loop.center(main, MainFragment.class);
		int position = Loop.module(menuId);
		LeftFragment.left_lv.performItemClick(null, position, position);
	}

	/** 新闻模块的分类页 → 分类 className → 列表 */
	static XListView newsList(final Activity main, String className) {
		// Waits for the category list, then renders rows one by one through the adapter until one
		// shows className; className must be among the rows.
		final NewsFragment root = Loop.center(main, NewsFragment.class);
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return root.getView().findViewById(R.id.listview) != null;
			}
		}, 10000);
		ListView classes = (ListView) root.getView().findViewById(R.id.listview);
		int i = 0;
		while (!Loop.texts(classes.getAdapter().getView(i, null, classes)).contains(className)) {
			i++;
		}
		// Clicking a category makes the content list appear in the activity under
		// content_listview, which list finds.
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

	static int rows(ListView list) {
		// Header and footer rows are included in the adapter count; for example, 12 with one
		// header and one footer gives 10 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** 等到 view 显示的文字含 text，返回这些文字 */
	static String until(final View view, final String text) {
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return Loop.texts(view).contains(text);
			}
		}, 10000);
		return Loop.texts(view);
	}

	/** 列表第 row 行（不计头部）显示的文字 */
	static String row(ListView list, int row) {
		ListAdapter a = list.getAdapter();
		// The row index is shifted past the headers so that row 0 is the first data row.
		return Loop.texts(a.getView(row + list.getHeaderViewsCount(), null, list));
	}

	/** 点列表第 row 行，跟到打开的详情 */
	static Activity tap(Activity main, ListView list, int row) {
		int p = row + list.getHeaderViewsCount();
		// The row is clicked with a freshly rendered view, and the detail is followed through the
		// intent that main started.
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
			// Proxy.NO_PROXY connects straight to the URL instead of going through the proxy that
			// Loop.server sets. The "\\A" delimiter reads the whole stream as one token, and an
			// empty body gives "".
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
		// The first page holds 10 rows. A load-more click while the server is stopped leaves 10,
		// and the next click after restart adds page two, bringing the total to 12. Opening row 0
		// loads the article's page in the detail WebView.
		Loop.server();
		Activity main = Loop.main("Horizontal");
		open(main, "MD001");
		String classes = until(Loop.center(main, NewsFragment.class).getView(), "行业动态");
		assertTrue(classes, classes.contains("公司新闻\n"));
		final XListView list = newsList(main, "公司新闻");
		assertEquals(10, rows(list));
		assertTrue(row(list, 0), row(list, 0).contains(N1));
		// 服务器一时连不上：这次取不到，再拉仍取第2页
		StubServer.stop();
		// The last adapter position is the footer, whose click requests the next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		Loop.settle();
		assertEquals(10, rows(list));
		StubServer.start();
		// 上拉（点底部“加载更多”）取第2页
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) > 10;
			}
		}, 10000);
		// Waiting for more than 10 rows and then asserting exactly 12 checks that page two added 2
		// rows and was not loaded twice.
		assertEquals(12, rows(list));
		assertTrue(row(list, 11), row(list, 11).contains("公司通过质量管理体系认证"));

		Activity detail = tap(main, list, 0);
		assertTrue(detail instanceof NewsDetailActivity);
		String url = loaded((WebView) detail.findViewById(R.id.content));
		assertEquals("http://127.0.0.1:18080/Wap/News.php?Id=N1", url);
		assertTrue(page(url).contains("本公司新品发布会于南宁国际会展中心举行"));
	}

	/** 详情页底部：点输入框、输入 text、点“发送” */
	static void send(Activity detail, String text) {
		TextView edit = (TextView) detail.findViewById(R.id.comment_edit);
		edit.requestFocus();
		edit.setText(text);
		detail.findViewById(R.id.send_comm).performClick();
		Loop.settle();
	}

	/**
	 * The store is read while holding the StubServer class monitor; lastComment returns a deep
	 * copy, so later changes to the store do not alter it.
	 */
	static int comments() {
		synchronized (StubServer.class) {
			return StubServer.store().getAsJsonArray("Comments").size();
		}
	}

	static JsonObject lastComment() {
		synchronized (StubServer.class) {
			JsonElement last = StubServer.store().getAsJsonArray("Comments").get(comments() - 1);
			return last.getAsJsonObject().deepCopy();
		}
	}

	@Test
	public void articleCommentsShowAndANewCommentIsPosted() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		open(main, "MD001");
		XListView list = newsList(main, "公司新闻");
		Activity detail = tap(main, list, 0);
		int before = comments();
		// 未登录：提示登录，不发送
		send(detail, "期待新品上市");
		Loop.dialog(detail.getString(R.string.pleaselogin)).dismiss();
		assertEquals(before, comments());

		Loop.login();
		detail.findViewById(R.id.comment).performClick();
		ListView shown = (ListView) detail.findViewById(R.id.list_view);
		String texts = until(shown, "新品很实用，期待上市！");
		// The seeded comment must be the first line of the list before the new one is posted.
		assertTrue(texts, texts.startsWith("发布会现场很热闹。\n"));
		// 空内容：界面自己拒绝
		send(detail, " ");
		assertEquals(detail.getString(R.string.nocomment), ShadowToast.getTextOfLatestToast());
		assertEquals(before, comments());

		send(detail, "期待新品上市");
		Loop.toast(detail.getString(R.string.comment_yes));
		texts = until(shown, "期待新品上市");
		assertTrue(texts, texts.startsWith("期待新品上市\n"));
		JsonObject c = lastComment();
		// The fields are joined into one string, so a mismatch shows all of them at once.
		assertEquals("N1 U1 M001 MD001 期待新品上市", c.get("ContentId").getAsString() + " " + c.get("MemberId").getAsString()
				+ " " + c.get("ModuleId").getAsString() + " " + c.get("MenuId").getAsString() + " " + c.get("Content").getAsString());

		// Replyable 为 "0" 的文章：界面拒绝评论
		Activity closed = tap(main, list, 2);
		send(closed, "能评论吗");
		assertEquals("亲！此消息暂不能进行评论！", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, comments());
	}

	@Test
	public void favouriteIsSavedOnceListedOpenedCommentedAndDeleted() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.login();
		open(main, "MD001");
		Activity detail = tap(main, newsList(main, "公司新闻"), 0);
		detail.findViewById(R.id.collection).performClick();
		assertEquals("亲!已加入收藏！", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.collection).performClick();
		assertEquals("您已收藏过该商品！", ShadowToast.getTextOfLatestToast());

		Activity collect = userMenu(main, "Favorites");
		assertTrue(collect instanceof CollectActivity);
		final ListView rows = (ListView) collect.findViewById(R.id.lv_collect);
		Loop.settle();
		assertEquals(N1 + "\n", Loop.texts(rows));

		// 新闻收藏 → CollectDetailActivity：网页与评论框
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity saved = Loop.start(Loop.started(collect));
		assertTrue(saved instanceof CollectDetailActivity);
		assertEquals("http://127.0.0.1:18080/Wap/News.php?Id=N1", loaded((WebView) saved.findViewById(R.id.content)));
		send(saved, "收藏后再评论");
		Loop.toast(saved.getString(R.string.comment_yes));
		JsonObject c = lastComment();
		assertEquals("N1 M001 MD001 收藏后再评论", c.get("ContentId").getAsString() + " " + c.get("ModuleId").getAsString()
				+ " " + c.get("MenuId").getAsString() + " " + c.get("Content").getAsString());

		// 长按 → 删除
		rows.getChildAt(0).performLongClick();
		// The long-press dialog is found by its delete text, and its first item is clicked.
		ListView items = ((AlertDialog) Loop.dialog("删除")).getListView();
		items.performItemClick(items.getChildAt(0), 0, 0);
		Loop.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", Loop.texts(rows));
		assertEquals(null, ((CollectActivity) collect).dbFindById("N1", CollectEntity.class));
	}

	/** 右侧用户菜单中 flag 一项，跟到它打开的界面 */
	static Activity userMenu(Activity main, String flag) {
		RightFragment right = (RightFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.right_frame);
		int i = 0;
		while (!flag.equals(StubServer.store().getAsJsonArray("UserMenuList").get(i).getAsJsonObject().get("Flag").getAsString())) {
			i++;
		}
		right.right_lv.performItemClick(null, i, i);
		Activity a = Loop.start(Loop.started(main));
		Loop.settle();
		return a;
	}

	@Test
	public void myCommentsNeedLoginAndShowTheMembersCommentsWithReplies() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Activity mine = userMenu(main, "Comment");
		((AlertDialog) Loop.dialog(mine.getString(R.string.pleaselogin)))
				.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Loop.settle();
		assertTrue(mine.isFinishing());

		Loop.login();
		mine = userMenu(main, "Comment");
		String shown = until(mine.findViewById(R.id.comment_list_view), "手机上网确实越来越方便了。");
		assertTrue(shown, shown.contains("新品很实用，期待上市！") && shown.contains("手机上网确实越来越方便了。"));
		assertTrue(shown, shown.contains("感谢您的关注，新品将于下月上市。\n") && shown.contains("管理员\n") && shown.contains(Loop.MOBILE + "\n"));
		assertFalse(shown, shown.contains("发布会现场很热闹。"));
		// “留言”打开代码写定模块的留言界面（发送属留言板）
		mine.findViewById(R.id.leave_message_tv_comment).performClick();
		Intent leave = Loop.started(mine);
		assertEquals(LeaveMessageSendActivity.class.getName(), leave.getComponent().getClassName());
		assertEquals("MD0568937323", leave.getStringExtra("position"));
		Activity send = Loop.start(leave);
		((TextView) send.findViewById(R.id.leave_message_et_content)).setText("我想了解新品");
		send.findViewById(R.id.leave_message_bt_sure).performClick();
		Loop.settle();
		assertEquals("亲!您的留言发表成功！", ShadowToast.getTextOfLatestToast());
		// Reads the newest Board entry while holding the same monitor as the comment helpers.
		synchronized (StubServer.class) {
			JsonArray board = StubServer.store().getAsJsonArray("Board");
			JsonObject sent = board.get(board.size() - 1).getAsJsonObject();
			assertEquals("我想了解新品", sent.get("Content").getAsString());
			assertEquals("MD0568937323", sent.get("ModuleId").getAsString());
		}
	}

	/** 中间换成另一个 cls 页面后返回它 */
	static <T extends Fragment> T centerAfter(final Activity main, final Object before, final Class<T> cls) {
		// Both pages here may be the same fragment class, so the wait requires a different
		// instance before center settles and returns it.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				Object f = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.center_frame);
				return f != before && cls.isInstance(f);
			}
		}, 20000);
		return Loop.center(main, cls);
	}

	static String web(Fragment f) {
		final WebView web = (WebView) f.getView().findViewById(R.id.lottery_web);
		// Waits until the lottery_web WebView has loaded any URL, then returns that URL.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return loaded(web) != null;
			}
		}, 10000);
		return loaded(web);
	}

	@Test
	public void singlePageAndExternalLinkLoadTheirPages() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		open(main, "MD005");
		SingleFragment single = Loop.center(main, SingleFragment.class);
		String url = web(single);
		assertEquals("http://127.0.0.1:18080/Wap/Page.php?Mid=M005", url);
		assertTrue(page(url).contains("成立于2008年"));

		int position = Loop.module("MD012");
		LeftFragment.left_lv.performItemClick(null, position, position);
		url = web(centerAfter(main, single, SingleFragment.class));
		assertEquals("http://127.0.0.1:18080/Wap/Page.php?Mid=M012", url);
		assertTrue(page(url).contains("合作网站"));
	}

	@Test
	public void lotteryLoadsTheModulesPage() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		open(main, "Lottery");
		String url = web(Loop.center(main, LotteryFragment.class));
		assertEquals("http://127.0.0.1:18080/Wap/Page.php?Mid=M016", url);
		assertTrue(page(url).contains("幸运大转盘"));
	}
}
