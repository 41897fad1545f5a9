/*
 * Robolectric tests of the app's shop screens, run against the stub server: each test calls
 * Loop.server, may edit StubServer.store() JSON before Loop.main builds the main activity, then
 * navigates by drawer, home banner or search bar and asserts on shown texts, toasts, started
 * intents and server records. The static helpers chain together: mallList opens a category and
 * returns its goods list, click and tap fire clicks by visible text, and detail launches a started
 * intent into MainActivityGroupActivity and returns the embedded detail page. detail also stores
 * the host in the static field group, so title and comment-tab assertions must come after a detail
 * call.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.shopping.MainActivityGroupActivity;
import com.dradatro.shopping.ShopProductDetailActivity;
import com.dradatro.shopping.ShoppingFragment;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** 商城浏览与商品详情，商城搜索，商品评分，商品评价 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** 从抽屉打开商城，点分类 className，等到商品列表出现 */
	static XListView mallList(Activity main, String className) {
		// Looks up the drawer row of menu MD007 and clicks it with no row view, passing the
		// position as the id too.
		int position = Loop.module("MD007");
		LeftFragment.left_lv.performItemClick(null, position, position);
		final ShoppingFragment mall = Loop.center(main, ShoppingFragment.class);
		// The category list fills asynchronously; clicking before its adapter has rows would make
		// click throw.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				ListView classes = (ListView) mall.getView().findViewById(R.id.listview_parent);
				return classes != null && classes.getAdapter().getCount() > 0;
			}
		}, 10000);
		// The category is chosen by its shown text, not by position, so server order does not
		// matter.
		click((ListView) mall.getView().findViewById(R.id.listview_parent), className);
		// One-slot array lets the anonymous Callable hand the found view back, since captured
		// locals must be effectively final.
		final View[] list = new View[1];
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				// Searched from the root of MiddleFragment.liner_main's view tree rather than from
				// the mall fragment's own view.
				list[0] = MiddleFragment.liner_main.getRootView().findViewById(R.id.main_lv_number);
				// Waits until the adapter reports more than two rows, not merely a non-empty one.
				return list[0] != null && ((XListView) list[0]).getAdapter().getCount() > 2;
			}
		}, 10000);
		// Settles pending work so callers read the list after the load has finished.
		Loop.settle();
		return (XListView) list[0];
	}

	/** 点列表中显示 text 的那一行 */
	static void click(AdapterView<?> list, String text) {
		// Rows are built with getView(i, null, list) instead of the attached children, so a row
		// scrolled off screen is still found; the first row whose texts contain the text wins.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Loop.texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		// No match is a test failure naming the text, not a silent no-op.
		throw new AssertionError(text + " not in " + list);
	}

	/** 列表里的商品名，依次 */
	static String names(AdapterView<?> list) {
		// Joins Loop.texts of each row's name view; rows without that view, such as headers, add
		// nothing, so two goods give e.g. "蓝牙耳机\n移动电源\n".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			View name = row.findViewById(R.id.main_shop_item_tv_content);
			if (name != null) {
				sb.append(Loop.texts(name));
			}
		}
		return sb.toString();
	}

	/** 最近打开的商品详情外框（标题栏：返回、购物车） */
	static MainActivityGroupActivity group;

	/** 打开商品详情（MainActivityGroupActivity 内嵌的详情页） */
	static ShopProductDetailActivity detail(Intent intent) {
		// 宿主：Robolectric 不支持 SDK 沙箱的 Activity 判断，关掉该特性开关，内嵌 Activity 才能启动
		final Class<?> flagsClass = com.android.sdksandbox.flags.Flags.class;
		// Replaces the static FEATURE_FLAGS with a proxy answering false for
		// sandboxActivitySdkBasedContext and forwarding every other method to the original object.
		final Object flags = ReflectionHelpers.getStaticField(flagsClass, "FEATURE_FLAGS");
		// Once the proxy is installed a later call sees a proxy class and does not wrap it again,
		// so the forwarding chain stays one level deep.
		if (!Proxy.isProxyClass(flags.getClass())) {
			ReflectionHelpers.setStaticField(flagsClass, "FEATURE_FLAGS", Proxy.newProxyInstance(flags.getClass().getClassLoader(),
					new Class<?>[] { com.android.sdksandbox.flags.FeatureFlags.class }, new InvocationHandler() {
						public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
							return m.getName().equals("sandboxActivitySdkBasedContext") ? Boolean.FALSE : m.invoke(flags, args);
						}
					}));
		}
		// The host activity is started from the intent the app fired; the detail page lives inside
		// it.
		final MainActivityGroupActivity group = (MainActivityGroupActivity) Loop.start(intent);
		// Published for later assertions on the host's title bar and tabs.
		ShopTest.group = group;
		// The embedded page registered as "subActivity" appears only after the host's setup runs,
		// so this waits for it.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return group.getLocalActivityManager().getActivity("subActivity") != null;
			}
		}, 10000);
		return (ShopProductDetailActivity) group.getLocalActivityManager().getActivity("subActivity");
	}

	@Test
	public void theMallListsACategorySortsAndOpensTheGoodsDetail() {
		// Starts the stub server before any store edits, so they apply to this test's data.
		Loop.server();
		// 首页广告：商城商品
		JsonArray banners = new JsonArray();
		// A home banner whose Url is goods id G703; it is put first so the pager's first page
		// shows it.
		JsonObject ad = new JsonObject();
		ad.addProperty("AppId", "B11945");
		ad.addProperty("ModuleId", "M000");
		ad.addProperty("MenuId", "MD007");
		ad.addProperty("Image", "http://127.0.0.1:18080/img/banner/b7.jpg");
		ad.addProperty("Url", "G703");
		ad.addProperty("Title", "蓝牙耳机上新");
		banners.add(ad);
		banners.addAll(StubServer.store().getAsJsonArray("Banners"));
		// Replaces Banners with the new array, keeping the existing banners after the added one.
		StubServer.store().add("Banners", banners);
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		Loop.run(500);
		Loop.clickable(main.findViewById(R.id.main_ad_viewpager)).performClick();
		// The banner click must start the goods host and set Info.goodsid to the banner's Url.
		assertEquals(MainActivityGroupActivity.class.getName(), Loop.started(main).getComponent().getClassName());
		assertEquals("G703", Info.goodsid);

		XListView list = mallList(main, "数码配件");
		// Server order before sorting.
		assertEquals("蓝牙耳机\n移动电源\n", names(list));
		// 排序：价格升序
		main.findViewById(R.id.shopping_content_1_btn_shaixuan).performClick();
		// The sort menu is a popup, reached as the application's latest popup window.
		PopupWindow sorts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView choices = (ListView) sorts.getContentView().findViewById(R.id.btn_choose_photo);
		click(choices, "价格升序");
		Loop.settle();
		// Price ascending swaps the two goods, so the power bank is the cheaper one here.
		assertEquals("移动电源\n蓝牙耳机\n", names(list));
		// 复用的行不留上一件的“新品”标签
		assertFalse(Loop.texts(row(list, "移动电源")).contains("新品"));
		// 列表/网格切换
		main.findViewById(R.id.shopping_content_1_btn_change_view).performClick();
		// After the switch, the grid view is shown and the list is hidden.
		Loop.run(1500);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_lv_number_pb).getVisibility());
		assertEquals(View.GONE, list.getVisibility());

		// The grid is searched for a clickable view with the text, since its cells are not reached
		// through click.
		tap(main.findViewById(R.id.main_lv_number_pb), "蓝牙耳机");
		ShopProductDetailActivity detail = detail(Loop.started(main));
		String shown = Loop.texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("蓝牙耳机\n") && shown.contains("单价：￥199.00") && shown.contains("数码配件"));
		detail.findViewById(R.id.order_food_detail_btn_sc).performClick();
		assertEquals("亲!已加入收藏！", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.order_food_detail_btn_share).performClick();
		// The share click starts a chooser; the real share intent is carried in EXTRA_INTENT.
		Intent share = (Intent) Loop.started(detail).getParcelableExtra(Intent.EXTRA_INTENT);
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		// The share text ends with the ShareUrl from the server's App record.
		assertTrue(text, text.contains("数码配件") && text.endsWith(StubServer.store().getAsJsonObject("App").get("ShareUrl").getAsString()));
		detail.findViewById(R.id.product_phone_call).performClick();
		// Call button dials the number shown for the goods.
		assertEquals("tel:0771-5550199", Loop.started(detail).getDataString());

		// 转屏：主界面重建（回到首页），首页广告打开的商品仍以商城名为标题
		main = Loop.rotate(main);
		Loop.center(main, MainFragment.class);
		Loop.run(500);
		Loop.clickable(main.findViewById(R.id.main_ad_viewpager)).performClick();
		detail(Loop.started(main));
		// The title must be the drawer menu name of MD007, read from the same menu list the drawer
		// uses.
		assertEquals(Info.mLeftAppInfoList.getList().get(Loop.module("MD007")).getMenuName(),
				((TextView) group.findViewById(R.id.conn_tv_title)).getText().toString());
	}

	/** 从抽屉进商城的分类 className，点商品 name，返回详情页 */
	static ShopProductDetailActivity goods(Activity main, String className, String name) {
		// Opens the category list, clicks the goods row, then opens the started intent as a detail
		// page.
		click(mallList(main, className), name);
		return detail(Loop.started(main));
	}

	/** 列表中显示 text 的那一行（已显示的子视图） */
	static View row(ViewGroup list, String text) {
		// Unlike click, only attached children are searched, so a row must be on screen to be
		// found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Loop.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not shown");
	}

	@Test
	public void searchFromTheHomeBarByVoiceAndTypedKeywordOpensTheGoods() {
		Loop.server();
		// Switches the first module's StyleNO to Index05 before Loop.main, so the home page is
		// built with that style's search bar.
		StubServer.store().getAsJsonArray("Modules").get(0).getAsJsonObject().addProperty("StyleNO", "Index05");
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		// 空关键字：首页搜索栏拒绝
		main.findViewById(R.id.main_view_img_search).performClick();
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		// 语音输入
		RecognizerDialog.setNextText("耳机");
		main.findViewById(R.id.main_view_img_search_yuyin).performClick();
		Loop.run(300);
		assertEquals("耳机", ((TextView) main.findViewById(R.id.main_view_et_search)).getText().toString());
		main.findViewById(R.id.main_view_img_search).performClick();
		// A non-empty keyword replaces the center with the search fragment.
		ShoppingSearchFragment search = Loop.center(main, ShoppingSearchFragment.class);
		XListView found = (XListView) search.getView().findViewById(R.id.main_lv_number);
		assertEquals("蓝牙耳机\n", names(found));
		// 搜索页自己的输入框：空关键字拒绝，再输入关键字
		TextView key = (TextView) search.getView().findViewById(R.id.main_et);
		key.setText("");
		search.getView().findViewById(R.id.main_sh).performClick();
		assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
		key.setText("T恤");
		search.getView().findViewById(R.id.main_sh).performClick();
		Loop.settle();
		// Looked up again after the new search rather than reusing the earlier reference.
		found = (XListView) search.getView().findViewById(R.id.main_lv_number);
		assertEquals("纯棉圆领T恤\n", names(found));
		click(found, "纯棉圆领T恤");
		ShopProductDetailActivity detail = detail(Loop.started(main));
		assertTrue(Loop.texts(detail.getWindow().getDecorView()).contains("单价：￥59.00"));
	}

	@Test
	public void thePriceTabOfTheGoodsSearchOrdersByPrice() {
		Loop.server();
		// 两件男装都写着“加绒”：T恤 更便宜，人气也更高
		for (int i = 0; i < 2; i++) {
			// Appends 加绒 to the Content of the first two goods so both match the keyword below.
			JsonObject g = StubServer.store().getAsJsonArray("Goods").get(i).getAsJsonObject();
			g.addProperty("Content", g.get("Content").getAsString() + "加绒");
		}
		StubServer.store().getAsJsonArray("Modules").get(0).getAsJsonObject().addProperty("StyleNO", "Index05");
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		((TextView) main.findViewById(R.id.main_view_et_search)).setText("加绒");
		main.findViewById(R.id.main_view_img_search).performClick();
		ShoppingSearchFragment search = Loop.center(main, ShoppingSearchFragment.class);
		// “价格”标签：价格升序
		search.getView().findViewById(R.id.shop_search_radio_number).performClick();
		Loop.settle();
		// The price tab orders the two matches cheapest first.
		assertEquals("纯棉圆领T恤\n修身牛仔裤\n", names((XListView) search.getView().findViewById(R.id.main_lv_number)));
	}

	@Test
	public void starsGivenToAGoodsChangeTheStarsItsDetailShows() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		ShopProductDetailActivity detail = goods(main, "男装", "纯棉圆领T恤");
		// Starts from the goods' stored rating of 4.
		assertEquals(4f, ((RatingBar) detail.findViewById(R.id.give_star_img_title)).getRating(), 0.01);
		detail.findViewById(R.id.order_food_detail_btn_pf).performClick();
		// The rating page opens from the intent the rating button started.
		Activity star = Loop.start(Loop.started(detail));
		assertTrue(Loop.texts(star.getWindow().getDecorView()).contains("纯棉圆领T恤"));
		((RatingBar) star.findViewById(R.id.give_star_img_title)).setRating(2f);
		star.findViewById(R.id.give_star_btn_mark_star).performClick();
		Loop.settle();
		// A successful rating shows this toast and finishes the rating page.
		assertEquals("亲！评价成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(star.isFinishing());
		// Server data is read under the StubServer.class monitor; after a 2-star rating the stored
		// Star reads 3.
		synchronized (StubServer.class) {
			assertEquals("3", StubServer.store().getAsJsonArray("Goods").get(0).getAsJsonObject().get("Star").getAsString());
		}
		// 再打开详情：星级已变
		Intent again = new Intent(main, MainActivityGroupActivity.class);
		detail = detail(again);
		assertEquals(3f, ((RatingBar) detail.findViewById(R.id.give_star_img_title)).getRating(), 0.01);
	}

	@Test
	public void aReviewWrittenOnTheGoodsShowsInItsReviews() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		ShopProductDetailActivity detail = goods(main, "数码配件", "移动电源");
		detail.findViewById(R.id.rela_pingjia).performClick();
		Intent reviews = Loop.started(detail);
		// 未登录：先要登录
		Activity page = Loop.start(reviews);
		Loop.settle();
		((TextView) page.findViewById(R.id.comment_edit)).setText("充电很快，做工不错");
		page.findViewById(R.id.send_comm).performClick();
		// Sending while logged out raises the login prompt instead of posting.
		assertTrue(Loop.dialog(page.getString(R.string.pleaselogin)) != null);
		// After login the same send button posts the review.
		Loop.login();
		page.findViewById(R.id.send_comm).performClick();
		Loop.settle();
		assertEquals(page.getString(R.string.comment_yes), ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) page.findViewById(R.id.list_views);
		String shown = Loop.texts(list);
		// The new review lists its text and the member id U1.
		assertTrue(shown, shown.contains("充电很快，做工不错") && shown.contains("U1"));
		// 详情外框的“评论”页也列出这条评价
		group.findViewById(R.id.detail_radio_comment).performClick();
		// The tab's page is the host's current embedded activity after the click.
		final ListView tab = (ListView) group.getLocalActivityManager().getCurrentActivity().findViewById(R.id.list_views);
		assertTrue(Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return tab.getAdapter() != null && NewsTest.rows(tab) > 0;
			}
		}, 10000));
		// Newest review is expected in the first row.
		shown = NewsTest.row(tab, 0);
		assertTrue(shown, shown.contains("充电很快，做工不错") && shown.contains("U1"));
		synchronized (StubServer.class) {
			// The latest Comments record belongs to goods G704 and member U1.
			JsonObject c = last(StubServer.store().getAsJsonArray("Comments"));
			assertEquals("G704", c.get("ContentId").getAsString());
			assertEquals("U1", c.get("MemberId").getAsString());
		}
	}

	/**
	 * Last element of a JSON array; an empty array makes get(-1) throw.
	 */
	static JsonObject last(JsonArray a) {
		return a.get(a.size() - 1).getAsJsonObject();
	}

	/** 点 v 里显示 text 的可点条目 */
	static void tap(View v, String text) {
		// Fails with the text as message when no clickable view shows it.
		View item = item(v, text);
		assertTrue(text, item != null);
		item.performClick();
	}

	/**
	 * Depth-first search that checks a view before its children, so a clickable parent whose texts
	 * contain the text wins over its children.
	 */
	private static View item(View v, String text) {
		if (v.hasOnClickListeners() && Loop.texts(v).contains(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = item(((ViewGroup) v).getChildAt(i), text);
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

}
