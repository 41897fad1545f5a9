/*
 * Robolectric tests of the merchant-alliance screen opened from drawer menu MD015: product and
 * store listings with their sorts and filters, the filters shown in store mode, and a store order
 * bought, paid, confirmed and viewed. Helpers build on each other: storeStreet launches the
 * screen, rows reads one text id per adapter row, shows waits until the row titles match, and
 * popupList, pick and level drive popup lists, the city picker and the level bar. storeOrder reads
 * the server's store order as a copy; server reads and edits are done under the StubServer.class
 * monitor.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.shopping.ShopManagerAccountCenterActivity;
import com.dradatro.shopping.ShopManagerAccountCenterDetailActivity;
import com.dradatro.shopping.ShopManagerOrdersActivity;
import com.dradatro.shopping.ShopMyOrderDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** 商家联盟（产品/店铺），店铺下单与店铺订单 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/** 启动应用，从侧滑菜单进入商家联盟 */
	private static Activity storeStreet() {
		// The home fragment must be the center before the drawer item is clicked.
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		int position = Loop.module("MD015");
		LeftFragment.left_lv.performItemClick(null, position, position);
		// The drawer click only records an intent; Loop.start turns it into the street activity.
		Activity street = Loop.start(Loop.started(main));
		assertTrue(street instanceof ShopManagerActivity);
		return street;
	}

	/** 列表每一行 id 的文字，以 "|" 隔开 */
	private static String rows(AdapterView<?> list, int id) {
		// Builds each row through getView and joins the TextView text of id with "|", e.g. three
		// rows A, B, C give "A|B|C"; a null adapter gives "".
		ListAdapter a = (ListAdapter) list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View row = a.getView(i, null, (ViewGroup) list);
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
		}
		return sb.toString();
	}

	/** 等到列表显示 expected（行标题） */
	private static void shows(final AdapterView<?> list, final String expected) {
		// Lists reload asynchronously after each filter, so this polls until the titles equal
		// expected.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(rows(list, R.id.tv_title));
			}
		}, 10000);
		// Asserted again after waiting so a timeout fails with the expected and actual titles.
		assertEquals(expected, rows(list, R.id.tv_title));
	}

	private static ListView popupList(int id) {
		// Only the latest popup window is used, and it must still be showing.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		return (ListView) pop.getContentView().findViewById(id);
	}

	private static void pick(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches a row's whole text exactly, so "茶" would not pick "横县茉莉花茶"; the click passes
			// no row view.
			if (Loop.texts(((ListAdapter) list.getAdapter()).getView(i, null, (ViewGroup) list)).equals(text + "\n")) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		// Error lists the rows' text1 texts to show what was offered.
		throw new AssertionError(text + " not in " + rows(list, android.R.id.text1));
	}

	/** 店铺等级筛选（服务器的等级列表，每次回复后重建） */
	private static void level(Activity street, String name) {
		// Looked up on every call because the level buttons are rebuilt after each reply; a match
		// must be visible before it is clicked.
		ViewGroup levels = (ViewGroup) street.findViewById(R.id.LinearLayout0_shaixuan);
		for (int i = 0; i < levels.getChildCount(); i++) {
			View v = levels.getChildAt(i);
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(name)) {
				assertTrue(name, v.isShown());
				v.performClick();
				return;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void storeStreetFiltersAndSortsProductsAndStoresAndOpensThem() {
		Loop.server();
		Activity street = storeStreet();
		ListView list = (ListView) street.findViewById(R.id.shop_listview);
		// 产品：全部，按价格、销量、人气排序
		shows(list, "横县茉莉花茶250g|梧州六堡茶500g|壮锦刺绣披肩|增城荔枝5斤");
		// Default order and prices: 68, 158, 239 and 99.
		assertEquals("¥68.00|¥158.00|¥239.00|¥99.00", rows(list, R.id.tv_price));
		// First price click sorts highest first: 239, 158, 99, 68.
		street.findViewById(R.id.shaixuan_jiage).performClick();
		shows(list, "壮锦刺绣披肩|梧州六堡茶500g|增城荔枝5斤|横县茉莉花茶250g");
		// A second click on the same tab reverses to lowest first.
		street.findViewById(R.id.shaixuan_jiage).performClick();
		shows(list, "横县茉莉花茶250g|增城荔枝5斤|梧州六堡茶500g|壮锦刺绣披肩");
		street.findViewById(R.id.shaixuan_xiaoliang).performClick();
		shows(list, "增城荔枝5斤|横县茉莉花茶250g|梧州六堡茶500g|壮锦刺绣披肩");
		// The sales count text keeps its leading spaces.
		assertEquals("         300人付款", rows(list, R.id.tv_goumaiNum).split("\\|")[0]);
		street.findViewById(R.id.shaixuan_renqi).performClick();
		shows(list, "梧州六堡茶500g|横县茉莉花茶250g|增城荔枝5斤|壮锦刺绣披肩");
		// 分类、所在地、关键字
		street.findViewById(R.id.main_img_login).performClick();
		// The category popup is opened by main_img_login.
		pick(popupList(R.id.pop_list), "水果");
		shows(list, "增城荔枝5斤");
		street.findViewById(R.id.shaixuan_suozaidi).performClick();
		// The city picker is started for a result, so its reply must be fed back by hand.
		Intent pickCity = shadowOf(street).getNextStartedActivityForResult().intent;
		Activity cities = Loop.start(pickCity);
		pick((AdapterView<?>) cities.findViewById(R.id.country), "广西");
		pick((AdapterView<?>) cities.findViewById(R.id.city), "桂林");
		// Delivers the picker's result code and intent to the street as if the picker had
		// finished.
		shadowOf(street).receiveResult(pickCity, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		shows(list, "壮锦刺绣披肩");
		((TextView) street.findViewById(R.id.search_et_search)).setText("茶");
		street.findViewById(R.id.search_rela).performClick();
		// Both teas are listed although the city filter had left only the shawl, so this keyword
		// search is not narrowed by the earlier category and city picks.
		shows(list, "横县茉莉花茶250g|梧州六堡茶500g");
		// 一件产品
		list.performItemClick(null, 1, 1);
		final Activity goods = Loop.start(Loop.started(street));
		assertTrue(goods instanceof ShopGoodsActivity);
		assertTrue(Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return Loop.texts(goods.getWindow().getDecorView()).contains("梧州六堡茶500g");
			}
		}, 10000));
		String shown = Loop.texts(goods.getWindow().getDecorView());
		assertTrue(shown, shown.contains("¥158.00\n") && shown.contains("原价:198.00\n") && shown.contains("库存:80\n"));
		// 进程被系统回收后重建：从保存的状态恢复，再显示这件产品
		Bundle saved = new Bundle();
		((ShopGoodsActivity) goods).onSaveInstanceState(saved);
		// Clearing the drawer menu list mimics static data lost with the process.
		Info.mLeftAppInfoList = null;
		// Rebuilds the page with the same intent and saved state; it must show the product again.
		final Activity again = Robolectric.buildActivity(ShopGoodsActivity.class, goods.getIntent()).setup(saved).get();
		assertTrue(Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return Loop.texts(again.getWindow().getDecorView()).contains("梧州六堡茶500g");
			}
		}, 10000));

		// 店铺：全部，按等级、最近、品牌、分类、店名
		street.findViewById(R.id.search_city).performClick();
		// The title popup switches the listing from products to stores.
		pick(popupList(R.id.title_list), "店铺");
		shows(list, "绿野茶庄|壮乡服饰|果香园");
		// Row levels in default store order.
		assertEquals("金牌|银牌|金牌", rows(list, R.id.tv_level));
		level(street, "银牌");
		shows(list, "壮乡服饰");
		street.findViewById(R.id.shaixuan_zuijin).performClick();
		// Nearest-first order of the three stores.
		shows(list, "壮乡服饰|绿野茶庄|果香园");
		street.findViewById(R.id.shaixuan_pinpai).performClick();
		shows(list, "绿野茶庄");
		street.findViewById(R.id.main_img_login).performClick();
		// Category filter in store mode uses store categories.
		pick(popupList(R.id.pop_list), "食品茶饮");
		shows(list, "绿野茶庄|果香园");
		((TextView) street.findViewById(R.id.search_et_search)).setText("果");
		street.findViewById(R.id.search_rela).performClick();
		shows(list, "果香园");
		// 一家店铺：它的商品
		((TextView) street.findViewById(R.id.search_et_search)).setText("茶庄");
		street.findViewById(R.id.search_rela).performClick();
		shows(list, "绿野茶庄");
		// Opens the single matching store.
		list.performItemClick(null, 0, 0);
		final Activity store = Loop.start(Loop.started(street));
		assertTrue(store instanceof ShopSearchActivity);
		AdapterView<?> grid = (AdapterView<?>) store.findViewById(R.id.shop_goods_grid);
		assertTrue(Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return Loop.texts(store.getWindow().getDecorView()).contains("绿野茶庄");
			}
		}, 10000));
		// The store page's grid lists its own goods.
		assertEquals("横县茉莉花茶250g|梧州六堡茶500g", rows(grid, R.id.tv_names));
		assertEquals("所在地:广西 南宁", ((TextView) store.findViewById(R.id.shop_suozaidi)).getText().toString());
		grid.performItemClick(null, 0, 0);
		// A grid click starts goods detail with goods id SG1.
		assertEquals("SG1", Loop.started(store).getStringExtra("goodsid"));
	}

	@Test
	public void storeModeShowsOnlyTheStoreFiltersAndARowOpensItsOwnStore() {
		Loop.server();
		Activity street = storeStreet();
		ListView list = (ListView) street.findViewById(R.id.shop_listview);
		shows(list, "横县茉莉花茶250g|梧州六堡茶500g|壮锦刺绣披肩|增城荔枝5斤");
		street.findViewById(R.id.search_city).performClick();
		pick(popupList(R.id.title_list), "店铺");
		shows(list, "绿野茶庄|壮乡服饰|果香园");
		// 价格、销量、人气、所在地只筛产品；店铺只有等级、品牌、最近
		for (int id : new int[] { R.id.shaixuan_jiage, R.id.shaixuan_xiaoliang, R.id.shaixuan_renqi, R.id.shaixuan_suozaidi }) {
			// Each product-only filter must be hidden; the failure message is the view's resource
			// name.
			assertFalse(street.getResources().getResourceEntryName(id), street.findViewById(id).isShown());
		}
		assertTrue(street.findViewById(R.id.shaixuan_pinpai).isShown() && street.findViewById(R.id.shaixuan_zuijin).isShown());
		level(street, "银牌");
		shows(list, "壮乡服饰");
		list.performItemClick(null, 0, 0);
		Intent store = Loop.started(street);
		// A store-mode row opens that store with its id and name.
		assertEquals("S2|壮乡服饰", store.getStringExtra("storeid") + "|" + store.getStringExtra("storedname"));
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** 店铺订单在服务器里的记录 */
	private static JsonObject storeOrder() {
		// Returns the first order whose OrderType is Store as a deep copy, so later server changes
		// don't alter the caller's snapshot; null when there is none.
		synchronized (StubServer.class) {
			for (JsonElement e : StubServer.arr("Orders")) {
				if ("Store".equals(e.getAsJsonObject().get("OrderType").getAsString())) {
					return e.getAsJsonObject().deepCopy();
				}
			}
			return null;
		}
	}

	@Test
	public void storeGoodsAreBoughtThenTheStoreOrderIsPaidConfirmedAndShown() {
		Loop.server();
		Activity street = storeStreet();
		// Logged in before buying, so the order carries member U1.
		Loop.login();
		ListView list = (ListView) street.findViewById(R.id.shop_listview);
		shows(list, "横县茉莉花茶250g|梧州六堡茶500g|壮锦刺绣披肩|增城荔枝5斤");
		list.performItemClick(null, 0, 0);
		final Activity goods = Loop.start(Loop.started(street));
		assertTrue(Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return Loop.texts(goods.getWindow().getDecorView()).contains("横县茉莉花茶250g");
			}
		}, 10000));
		goods.findViewById(R.id.shop_product_detail_btn_pay).performClick();
		// 结算中心：收货人资料
		Activity account = Loop.start(Loop.started(goods));
		assertTrue(account instanceof ShopManagerAccountCenterActivity);
		// The total is the price of the single unit bought.
		assertEquals("￥68.0", ((TextView) account.findViewById(R.id.account_center_all_money)).getText().toString());
		account.findViewById(R.id.account_center_commit).performClick();
		// Submitting without consignee data is refused with this toast.
		assertEquals("请输入用户资料", ShadowToast.getTextOfLatestToast());
		// The edit button is clicked before and after the fields are filled.
		account.findViewById(R.id.account_center_edit).performClick();
		type(account, R.id.buy_car_person_et, "张三");
		type(account, R.id.buy_car_address_et, "南宁市民族大道100号");
		type(account, R.id.buy_car_code_et, "530000");
		type(account, R.id.buy_car_phone_et, "13900001111");
		type(account, R.id.buy_car_et_remark, "请尽快发货");
		account.findViewById(R.id.account_center_edit).performClick();
		account.findViewById(R.id.account_center_commit).performClick();
		// 确认订单（已登录）：下单
		Activity confirm = Loop.start(Loop.started(account));
		assertTrue(confirm instanceof ShopManagerAccountCenterDetailActivity);
		ListView items = (ListView) confirm.findViewById(R.id.account_center_detail_lv);
		// Clicks create-order in the adapter row one past the header views.
		items.getAdapter().getView(items.getHeaderViewsCount() + 1, null, items).findViewById(R.id.buy_car_detail_tv_create_order)
				.performClick();
		Activity orders = Loop.start(Loop.started(confirm));
		assertTrue(orders instanceof ShopManagerOrdersActivity);
		// The order is recorded as unpaid (Status 0) for store S1 with the totals and consignee
		// entered above.
		JsonObject order = storeOrder();
		assertEquals("S1", order.get("StoreId").getAsString());
		assertEquals("U1", order.get("MemberId").getAsString());
		assertEquals("0", order.get("Status").getAsString());
		assertEquals("68.0", order.get("Paymoney").getAsString());
		assertEquals("张三|13900001111|南宁市民族大道100号|请尽快发货", order.get("Consignee").getAsString() + "|"
				+ order.get("Mobile").getAsString() + "|" + order.get("Address").getAsString() + "|" + order.get("Remark").getAsString());
		JsonObject item = order.getAsJsonArray("Goods").get(0).getAsJsonObject();
		assertEquals("SG1|1|68.00", item.get("GoodsId").getAsString() + "|" + item.get("Count").getAsString() + "|"
				+ item.get("Price").getAsString());
		synchronized (StubServer.class) {
			JsonObject sg1 = StubServer.arr("StoreGoods").get(0).getAsJsonObject();
			// After the purchase SG1's stock and sold counts read 199 and 121.
			assertEquals("199|121", sg1.get("Number").getAsString() + "|" + sg1.get("Sold").getAsString());
		}
		// 订单列表：支付（支付宝替身：未支付）
		final ListView rows = (ListView) orders.findViewById(R.id.lv_buy_car_my_order);
		// 会员的全部订单，新的在前
		assertTrue(Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter() != null;
			}
		}, 10000));
		// Row 0 holds the newest order, the one just placed.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("订单编号:" + order.get("OrderId").getAsString(), ((TextView) row.findViewById(R.id.my_order_code)).getText().toString());
		assertEquals("横县茉莉花茶250g", ((TextView) row.findViewById(R.id.my_order_detail)).getText().toString());
		assertEquals("支付", ((TextView) row.findViewById(R.id.order_pay)).getText().toString());
		row.findViewById(R.id.order_pay).performClick();
		// Payment is cancelled, so the order's Status stays 0.
		Loop.toast("支付失败: 用户取消");
		assertEquals("0", storeOrder().get("Status").getAsString());
		// 店家发货后回到订单列表：确认收货
		synchronized (StubServer.class) {
			// Marks the order as shipped (Status 2) directly in the server data.
			StubServer.find(StubServer.arr("Orders"), "OrderId", order.get("OrderId").getAsString()).addProperty("Status", "2");
		}
		// Resuming the order list makes it reload and show the new status.
		new Instrumentation().callActivityOnResume(orders);
		assertTrue(Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return "确认收货".equals(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.order_pay)).getText());
			}
		}, 10000));
		// The row is rebuilt after the reload before its button is clicked.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.order_pay).performClick();
		Loop.toast("确认支付成功");
		// Confirming receipt sets Status to 3.
		assertEquals("3", storeOrder().get("Status").getAsString());
		// 订单详情
		rows.performItemClick(null, 0, 0);
		final Activity detail = Loop.start(Loop.started(orders));
		assertTrue(detail instanceof ShopMyOrderDetailActivity);
		assertTrue(Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				// The detail page fills its state text asynchronously, so it is polled.
				return "交易完成".equals(((TextView) detail.findViewById(R.id.my_order_detail_state)).getText());
			}
		}, 10000));
		ListView goodsList = (ListView) detail.findViewById(R.id.my_order_detail_lv);
		assertEquals("横县茉莉花茶250g", ((TextView) goodsList.getAdapter().getView(0, null, goodsList)
				.findViewById(R.id.my_order_detail_tv)).getText().toString());
		assertEquals("收  货  人:   张三", ((TextView) detail.findViewById(R.id.my_order_detail_person)).getText().toString());
	}
}
