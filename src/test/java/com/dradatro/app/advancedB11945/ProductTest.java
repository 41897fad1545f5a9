/*
 * Drives the company and product screens under Robolectric against StubServer data. Each test
 * calls Loop.server() first and opens the main activity in the "Horizontal" layout. It then
 * reaches screens by tapping drawer rows, list rows and tabs, found by the text they show. The
 * helpers build on each other: screen frames a view's text with newlines, and showing polls until
 * a text appears, then asserts it. tapRow uses showing and listWith to click the row whose whole
 * line equals a text, and router, choose, buy and tab wrap the multi-step paths the tests share.
 * Assertions cover both what is shown and the intents or stored orders that result.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import stubserver.StubServer;

import com.baidu.mapapi.map.MapView;
import com.dradatro.app.advancedB11945.bean.MemberListBean;
import com.dradatro.app.advancedB11945.bean.ProducListBean;
import com.dradatro.app.shopping.productpay.Product_pay_Activity;
import com.dradatro.shopping.pay.PartnerConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** 会员企业，产品展示，立即购买产品 */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

	/**
	 * Reaches one company two ways, from a home banner and through a drawer category. It then
	 * checks the company's three tabs: products narrowed by category, the profile with its
	 * actions, and the map centre and marker.
	 */
	@Test
	public void companiesFromABannerAndByClassOpenACompanyWithItsProductsProfileAndMap() {
		Loop.server();
		// Replacing Banners[0] before Loop.main points the first home banner at company CO2 under
		// menu MD002. The change must be in the store before the main activity loads its banners.
		JsonObject banner = new JsonObject();
		banner.addProperty("Id", 9);
		banner.addProperty("AppId", "B11945");
		banner.addProperty("ModuleId", "M000");
		banner.addProperty("MenuId", "MD002");
		banner.addProperty("Image", "http://127.0.0.1:18080/img/banner/b9.jpg");
		banner.addProperty("Url", "CO2");
		StubServer.store().getAsJsonArray("Banners").set(0, banner);
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		// 首页广告 MD002：那家公司的产品
		final View ad = main.findViewById(R.id.main_ad_viewpager);
		// The ad pager fills asynchronously, so the test waits until Loop.clickable finds
		// something clickable inside it before clicking.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return Loop.clickable(ad) != null;
			}
		}, 10000);
		Loop.clickable(ad).performClick();
		// The company page is started from the intent that main launched. Its memberbean extra
		// must carry the banner's Url value as the company id.
		TabActivity tea = (TabActivity) Loop.start(Loop.started(main));
		assertEquals("CO2", ((MemberListBean) tea.getIntent().getSerializableExtra("memberbean")).getCompanyId());
		showing(tab(tea, R.id.Tab1, "tab1").getWindow().getDecorView(), "六堡茶礼盒");
		// Closing the banner-opened company lets the drawer path below start again from the main
		// activity.
		tea.finish();
		// 抽屉：会员企业
		int position = Loop.module("MD002");
		LeftFragment.left_lv.performItemClick(null, position, position);
		MemBerFragment root = Loop.center(main, MemBerFragment.class);
		// 分类：科技企业、食品企业
		tapRow(root.getView(), "科技企业");
		// Tapping a category puts a new MemBerFragment in the centre, so the identity check
		// against root shows the screen really changed.
		final MemBerFragment tech = Loop.center(main, MemBerFragment.class);
		assertTrue(tech != root);
		showing(tech.getView(), "南宁云软件工作室");
		String list = screen(tech.getView());
		// The list must hold a company of this category and not one from the other category. The
		// screen text is the assertion message, so a failure prints what was shown.
		assertTrue(list, list.contains("德拉达网络设备有限公司") && !list.contains("梧州六堡茶业有限公司"));
		tapRow(tech.getView(), "德拉达网络设备有限公司");
		TabActivity company = (TabActivity) Loop.start(Loop.started(main));
		Loop.settle();
		// 产品：公司用到的分类，点分类看子分类，点子分类看产品
		Activity products = tab(company, R.id.Tab1, "tab1");
		View tab1 = products.getWindow().getDecorView();
		showing(tab1, "德拉达智能路由器");
		String shown = screen(tab1);
		// The newline-framed contains matches a whole line only, so a category name inside a
		// longer line does not count.
		assertTrue(shown, shown.contains("\n网络设备\n") && !shown.contains("茶叶特产") && !shown.contains("六堡茶礼盒"));
		tapRow(tab1, "网络设备");
		showing(tab1, "\n路由器\n");
		tapRow(tab1, "路由器");
		showing(tab1, "企业级路由器");
		shown = screen(tab1);
		assertTrue(shown, shown.contains("德拉达智能路由器") && !shown.contains("德拉达无线网卡"));
		// A product row in the tab starts ProductInfoActivity, and its productDetail extra must
		// name product P1.
		tapRow(tab1, "德拉达智能路由器");
		Intent detail = Loop.started(products);
		assertEquals(ProductInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("P1", ((ProducListBean) detail.getSerializableExtra("productDetail")).getProductId());
		// 简介：资料、自定义项、图集、拨打电话
		Activity profile = tab(company, R.id.Tab2, "tab2");
		View info = profile.getWindow().getDecorView();
		showing(info, "德拉达网络设备有限公司");
		shown = screen(info);
		// Each profile field is checked with a substring except the region, which must stand as a
		// whole line.
		assertTrue(shown, shown.contains("\n广西-南宁\n") && shown.contains("南宁市高新区科园大道8号") && shown.contains("营业时间")
				&& shown.contains("9:00-18:00") && shown.contains("http://www.dradatro-net.example"));
		// The gallery pager opens MemBerImageDetailActivity with both images in picUrl.
		Loop.clickable(profile.findViewById(R.id.my_viewpager)).performClick();
		Intent images = Loop.started(profile);
		assertEquals(MemBerImageDetailActivity.class.getName(), images.getComponent().getClassName());
		assertEquals(2, ((List<?>) images.getSerializableExtra("picUrl")).size());
		// The phone button asks for confirmation first. Only the positive button leads to the
		// ACTION_DIAL intent with a tel: URI.
		profile.findViewById(R.id.company_phone).performClick();
		((AlertDialog) Loop.dialog("确认拨打该电话13907710001")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent dial = Loop.started(profile);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13907710001", dial.getDataString());
		// 地图：公司的位置
		Activity map = tab(company, R.id.Tab3, "tab3");
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		// The tolerance of 1e-9 makes this an exact match on the coordinates stored for the
		// company.
		assertEquals(22.8167, view.getCenterLat(), 1e-9);
		assertEquals(108.3669, view.getCenterLng(), 1e-9);
		assertEquals("德拉达网络设备有限公司", view.getMarker());
	}

	/**
	 * Opens the router detail by the drawer path. It checks the shown fields, gallery, size and
	 * colour popup, the quantity step, the call button and the two-stage favourite toast.
	 */
	@Test
	public void productsByClassOpenAProductWithGalleryChoicesCallAndFavourite() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		ProductInfoActivity detail = router(main);
		View screen = detail.getWindow().getDecorView();
		showing(screen, "德拉达智能路由器");
		String shown = screen(screen);
		// "1/2" as a whole line is the page indicator for the first of the two images that picUrl
		// later holds.
		assertTrue(shown, shown.contains("\n路由器\n") && shown.contains("\n德拉达网络设备有限公司\n") && shown.contains("\n￥1299.00\n")
				&& shown.contains("\n0771-5551001\n") && shown.contains("\n1/2\n"));
		// 图集
		Loop.clickable(detail.findViewById(R.id.my_viewpager)).performClick();
		Intent images = Loop.started(detail);
		assertEquals(ProductImageDetail.class.getName(), images.getComponent().getClassName());
		assertEquals(2, ((List<?>) images.getSerializableExtra("picUrl")).size());
		// 尺码、颜色、数量
		choose(detail, "高配版", "黑色");
		assertEquals("高配版   黑色", ((TextView) detail.findViewById(R.id.product_size_color)).getText().toString());
		// One click on img_add must bring et_num to 2.
		detail.findViewById(R.id.img_add).performClick();
		assertEquals("2", ((TextView) detail.findViewById(R.id.et_num)).getText().toString());
		// 拨打企业电话
		detail.findViewById(R.id.product_phone_call).performClick();
		((AlertDialog) Loop.dialog("确认拨打该企业电话0771-5551001")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent dial = Loop.started(detail);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0771-5551001", dial.getDataString());
		// 收藏
		detail.findViewById(R.id.add_collect).performClick();
		assertEquals("亲!已加入收藏！", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.add_collect).performClick();
		assertEquals("您已收藏过该产品！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Buys two high-spec black routers twice. The first attempt is not logged in: pay_now only
	 * shows the login prompt and no order is stored. The second is logged in: an order is stored
	 * and payment reports that the user cancelled.
	 */
	@Test
	public void buyNowAsksToLogInThenOrdersWithTheDefaultConsigneeAndPaysUnpaid() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		ProductInfoActivity detail = router(main);
		showing(detail.getWindow().getDecorView(), "德拉达智能路由器");
		choose(detail, "高配版", "黑色");
		detail.findViewById(R.id.img_add).performClick();
		// orders() returns a deep copy, so this count is a fixed snapshot to compare against after
		// each attempt.
		int orders = orders().size();
		// 未登录：支付页提示登录，不下单
		Activity pay = buy(detail);
		pay.findViewById(R.id.pay_now).performClick();
		assertNotNull(Loop.dialog(pay.getString(R.string.pleaselogin)));
		// Settling first lets any pending request finish, so an order sent late would still change
		// the count.
		Loop.settle();
		assertEquals(orders, orders().size());
		// 登录后：默认收货人、运费，下单，支付宝（替身）答未支付
		Loop.login();
		// The pay page is opened again after login so that it reads the logged-in user's default
		// consignee.
		pay = buy(detail);
		View screen = pay.getWindow().getDecorView();
		showing(screen, "免运费");
		String shown = screen(screen);
		// The total of 2598.0 is the unit price 1299.00 times the quantity 2, and shipping shows
		// as free.
		assertTrue(shown, shown.contains("\n收货地址:广西南宁民族大道100号\n13800000000,  张三\n") && shown.contains("\n总价：￥2598.0\n")
				&& shown.contains("\n德拉达智能路由器\n"));
		pay.findViewById(R.id.pay_now).performClick();
		// Payment answers asynchronously. The test waits for any toast that starts with the
		// payment prefix, then asserts its exact text.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付");
			}
		}, 10000);
		assertEquals("支付失败: 用户取消", ShadowToast.getTextOfLatestToast());
		JsonArray now = orders();
		assertEquals(orders + 1, now.size());
		JsonObject order = now.get(now.size() - 1).getAsJsonObject();
		// The pay page hands the new order's id and the total to static PartnerConfig fields. The
		// order is taken as the last element because new orders are appended.
		assertEquals(order.get("OrderId").getAsString(), PartnerConfig.ORDERID);
		assertEquals("2598.0", PartnerConfig.payMoney);
		synchronized (StubServer.class) {
			assertEquals("Company", order.get("OrderType").getAsString());
			assertEquals("U1", order.get("MemberId").getAsString());
			assertEquals("CO1", order.get("CompanyId").getAsString());
			assertEquals("0", order.get("Status").getAsString());
			assertEquals("广西南宁民族大道100号", order.get("Address").getAsString());
			JsonObject item = order.getAsJsonArray("Goods").get(0).getAsJsonObject();
			// Joining five fields into one string gives a single assertion whose failure message
			// shows all of them.
			assertEquals("P1 德拉达智能路由器 2 高配版 黑色", item.get("GoodsId").getAsString() + " " + item.get("Goodsname").getAsString() + " "
					+ item.get("Count").getAsString() + " " + item.get("GoodsSize").getAsString() + " " + item.get("GoodsColor").getAsString());
		}
	}

	/**
	 * Empties first the size list, then the colour list, of the first stored product. Buying must
	 * still reach the pay page with only the remaining choice.
	 */
	@Test
	public void aProductWithOnlySizesOrOnlyColoursIsBoughtWithThatOneChoice() {
		Loop.server();
		// Products[0] is the router. The store is edited in place, so requests made after this see
		// the change.
		JsonObject router = StubServer.store().getAsJsonArray("Products").get(0).getAsJsonObject();
		// remove returns the original size array, which is kept so it can be restored for the
		// second half.
		JsonElement sizes = router.remove("size");
		router.add("size", new JsonArray());
		Activity main = Loop.main("Horizontal");
		ProductInfoActivity detail = router(main);
		showing(detail.getWindow().getDecorView(), "德拉达智能路由器");
		// An empty size matches no popup entry, so only the colour is clicked; buy then asserts
		// that the pay page opens.
		choose(detail, "", "黑色");
		buy(detail);
		// 只有尺码
		router.add("size", sizes);
		router.add("color", new JsonArray());
		// Starting the same intent again creates a new detail activity that reloads the product
		// with sizes restored and colours empty.
		ProductInfoActivity sized = (ProductInfoActivity) Loop.start(detail.getIntent());
		Loop.settle();
		showing(sized.getWindow().getDecorView(), "德拉达智能路由器");
		choose(sized, "高配版", "");
		buy(sized);
	}

	/**
	 * Opens the product whose price is on request. Neither the stored price nor any quantity or
	 * buy control may be visible.
	 */
	@Test
	public void aPriceOnRequestProductShowsNeitherItsPriceNorAWayToBuy() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		ProductInfoActivity detail = router(main, "企业级路由器");
		View screen = detail.getWindow().getDecorView();
		showing(screen, "价格请来电咨询");
		String shown = screen(screen);
		assertTrue(shown, !shown.contains("3999"));
		// Each control must not be shown, and its resource entry name labels which one failed.
		for (int id : new int[] { R.id.buy_now, R.id.et_num, R.id.img_add, R.id.img_minus }) {
			assertFalse(detail.getResources().getResourceEntryName(id), detail.findViewById(id).isShown());
		}
	}

	// ---------------------------------------------------------------- helpers

	/** 点“立即购买”，进入支付页 */
	static Activity buy(Activity detail) {
		// Fails unless buy_now started Product_pay_Activity. The pay page is then started and
		// settled before it is returned.
		detail.findViewById(R.id.buy_now).performClick();
		Intent pay = Loop.started(detail);
		assertEquals(Product_pay_Activity.class.getName(), pay.getComponent().getClassName());
		Activity activity = Loop.start(pay);
		Loop.settle();
		return activity;
	}

	/** 服务器存着的订单 */
	static JsonArray orders() {
		// The copy is taken under the StubServer class lock, so callers inspect a fixed list while
		// the server may keep appending.
		synchronized (StubServer.class) {
			return StubServer.store().getAsJsonArray("Orders").deepCopy();
		}
	}

	/** 从抽屉进产品展示：网络设备 → 路由器 → 德拉达智能路由器 */
	static ProductInfoActivity router(Activity main) {
		// Defaults to the router, the product most tests buy or inspect.
		return router(main, "德拉达智能路由器");
	}

	/** 从抽屉进产品展示：网络设备 → 路由器 → product */
	static ProductInfoActivity router(Activity main, String product) {
		// Resets the centre to the home fragment, then walks drawer module MD004 through category,
		// subcategory and product. Each tap puts a new ProductFragment in the centre.
		Loop.center(main, MainFragment.class);
		int position = Loop.module("MD004");
		LeftFragment.left_lv.performItemClick(null, position, position);
		ProductFragment root = Loop.center(main, ProductFragment.class);
		tapRow(root.getView(), "网络设备");
		ProductFragment devices = Loop.center(main, ProductFragment.class);
		tapRow(devices.getView(), "路由器");
		ProductFragment routers = Loop.center(main, ProductFragment.class);
		showing(routers.getView(), "企业级路由器");
		String shown = screen(routers.getView());
		// The subcategory list must leave out a product of another subcategory and show the
		// location line.
		assertTrue(shown, !shown.contains("德拉达无线网卡") && shown.contains("\n广西南宁\n"));
		tapRow(routers.getView(), product);
		ProductInfoActivity detail = (ProductInfoActivity) Loop.start(Loop.started(main));
		Loop.settle();
		return detail;
	}

	/** 在尺码颜色弹窗里点 size 与 color */
	static void choose(Activity detail, String size, String color) {
		// Opens the popup and takes the latest PopupWindow from the application shadow, so no
		// other popup may open between these steps.
		detail.findViewById(R.id.lin_size_color).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		for (String text : new String[] { size, color }) {
			// The reference comparison picks the size group on the first pass and the colour group
			// on the second.
			ViewGroup flow = (ViewGroup) pop.getContentView().findViewById(text == size ? R.id.size_relative : R.id.color_relative);
			for (int i = 0; i < flow.getChildCount(); i++) {
				// Every child whose text equals the value is clicked. With no match nothing is
				// clicked, which is how an empty value skips its group.
				if (text.equals(((TextView) flow.getChildAt(i)).getText().toString())) {
					flow.getChildAt(i).performClick();
				}
			}
		}
		pop.getContentView().findViewById(R.id.shop_product_detail_btn_pay).performClick();
	}

	/** 点 tab：Robolectric 的 TabHost 不启动页内的 Activity，这里照 TabHost 的做法以 group 为父启动它 */
	private static Activity tab(TabActivity group, int radio, String tag) {
		((RadioButton) group.findViewById(radio)).setChecked(true);
		// Checking the radio button must switch the TabHost to the expected tag before its content
		// is started.
		assertEquals(tag, group.getTabHost().getCurrentTabTag());
		// The tab spec's content intent names the activity class, which is built here with the
		// group as its parent.
		ShadowTabSpec spec = Shadow.extract(shadowOf(group.getTabHost()).getSpecByTag(tag));
		Intent content = spec.getContentAsIntent();
		try {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(
					Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content);
			// The parent is set before setup, so the child starts embedded in the group as TabHost
			// would start it.
			shadowOf(c.get()).setParent(group);
			c.setup();
			Loop.settle();
			return c.get();
		} catch (ClassNotFoundException e) {
			// The class name comes from the tab's intent, so a missing class is rethrown unchecked
			// and fails the test.
			throw new RuntimeException(e);
		}
	}


	/** v 显示的文字，每行前后都有换行 */
	static String screen(View v) {
		// If Loop.texts returns "A\nB\n", this gives "\nA\nB\n", where contains("\nB\n") matches
		// only a whole line B.
		return "\n" + Loop.texts(v);
	}

	/** 等到 v 里显示 text */
	static void showing(final View v, final String text) {
		// The wait may run out at its limit of 10000. The assertion after it then fails with the
		// screen text as its message.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return screen(v).contains(text);
			}
		}, 10000);
		assertTrue(screen(v), screen(v).contains(text));
	}

	/** 点列表里显示 text 的那一行 */
	static void tapRow(View v, String text) {
		// Waiting for the text first lets lists that fill asynchronously populate before the
		// search.
		showing(v, text);
		AdapterView<?> list = listWith(v, text);
		assertNotNull(text, list);
		// Rows are rebuilt from the adapter with no view to reuse, so rows off screen are found
		// too. A row matches only if the text is one of its whole lines, and with no match nothing
		// is clicked.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (screen(row).contains("\n" + text + "\n")) {
				list.performItemClick(row, i, i);
				Loop.settle();
				return;
			}
		}
	}

	/**
	 * Searches depth-first for the first visible AdapterView whose text includes the given text.
	 * Subtrees that are not visible are skipped entirely. Returns null if none qualifies.
	 */
	private static AdapterView<?> listWith(View v, String text) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// A plain contains is enough to pick the list; tapRow then requires a whole-line match for
		// each row.
		if (v instanceof AdapterView && screen(v).contains(text)) {
			return (AdapterView<?>) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AdapterView<?> a = listWith(((ViewGroup) v).getChildAt(i), text);
				if (a != null) {
					return a;
				}
			}
		}
		return null;
	}
}
