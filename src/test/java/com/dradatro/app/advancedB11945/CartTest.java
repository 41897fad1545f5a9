/*
 * Tests the shopping cart and the two ways of ordering goods, cart checkout and buy-now, against
 * StubServer. The cart lives in the local database, read through ShoppingCarDBDao, while orders
 * and stock are read from StubServer.store(). List lookups, taps and the detail screen's group
 * activity come from ShopTest. The prices seen here are a T-shirt at 59 and jeans at 129, so both
 * ticked show ￥188.00. Online payments end in cancellation, which leaves orders unpaid with status
 * 0.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.shopping.MainActivityGroupActivity;
import com.dradatro.shopping.MyOrdersActivity;
import com.dradatro.shopping.NewAccountCenterActivity;
import com.dradatro.shopping.Pay_Goods_Activity;
import com.dradatro.shopping.ShopProductDetailActivity;
import com.dradatro.shopping.Shopping_Buy_Car;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.db.ShoppingCarDBDao;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** 购物车，购物车结算，立即购买 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	private static List<ShoppingCarGood> cart() {
		// Reads the rows saved under the shopping key on each call, so every call reflects the
		// database as it is now.
		return new ShoppingCarDBDao(RuntimeEnvironment.getApplication()).findSlect("shopping");
	}

	private static String shown(Activity a) {
		return Loop.texts(a.getWindow().getDecorView());
	}

	/** 商城列表行的“加入购物车” */
	private static void addFromList(XListView list, String name) {
		// Clicks the cart icon in the named row of the mall list, which adds the goods without
		// opening the detail screen.
		ShopTest.row(list, name).findViewById(R.id.main_item_img_shop).performClick();
	}

	@Test
	public void goodsPutInTheCartAreTickedDeletedAndSummedUp() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		XListView list = ShopTest.mallList(main, "男装");
		addFromList(list, "修身牛仔裤");
		assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
		ShopTest.click(list, "纯棉圆领T恤");
		Intent open = Loop.started(main);
		ShopProductDetailActivity detail = ShopTest.detail(open);
		detail.findViewById(R.id.add_buy_car).performClick();
		assertEquals("已成功加入购物车", ShadowToast.getTextOfLatestToast());
		// A second add of the same goods is refused, so the cart still holds 2 rows.
		detail.findViewById(R.id.add_buy_car).performClick();
		assertEquals("购物车已存在", ShadowToast.getTextOfLatestToast());
		assertEquals(2, cart().size());

		// 详情页的购物车图标
		MainActivityGroupActivity group = ShopTest.group;
		group.findViewById(R.id.img_right).performClick();
		Activity car = Loop.start(Loop.started(group));
		assertTrue(car instanceof Shopping_Buy_Car);
		TextView sum = (TextView) car.findViewById(R.id.all_money);
		TextView count = (TextView) car.findViewById(R.id.all_money_count);
		// 188.00 is 129 for the jeans plus 59 for the T-shirt.
		assertEquals("￥188.00", sum.getText().toString());
		assertEquals("2件", count.getText().toString());
		ListView rows = (ListView) car.findViewById(R.id.lv_buy_car);
		// 取消勾选 T恤
		ShopTest.row(rows, "纯棉圆领T恤").findViewById(R.id.delete_selected).performClick();
		// Unticking the T-shirt leaves only the jeans: 188 − 59 = 129, one piece.
		assertEquals("￥129.00", sum.getText().toString());
		assertEquals("1件", count.getText().toString());
		// 删除勾选的（牛仔裤）
		car.findViewById(R.id.img_right_2).performClick();
		Loop.run(200);
		assertEquals(1, cart().size());
		assertEquals("G701", cart().get(0).getShopping_id());
		String left = Loop.texts(rows);
		assertTrue(left, left.contains("纯棉圆领T恤") && !left.contains("修身牛仔裤"));
		// 再勾选：合计重算
		ShopTest.row(rows, "纯棉圆领T恤").findViewById(R.id.delete_selected).performClick();
		assertEquals("￥59.00", sum.getText().toString());
		assertEquals("1件", count.getText().toString());
	}

	/** 收货人 C1 改在广东（运费 8） */
	private static void consigneeInGuangdong() {
		// Edits the first consignee directly in the store before the app loads it.
		JsonObject c = StubServer.store().getAsJsonArray("Consignees").get(0).getAsJsonObject();
		c.addProperty("Province", "广东");
		c.addProperty("City", "广州");
	}

	private static JsonObject lastOrder() {
		synchronized (StubServer.class) {
			// The last order is deep-copied under the lock, so asserts see a fixed snapshot.
			return ShopTest.last(StubServer.store().getAsJsonArray("Orders")).deepCopy();
		}
	}

	/** 等到屏幕显示出 text */
	private static void waitShown(final Activity a, final String text) {
		Loop.until(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return shown(a).contains(text);
			}
		}, 10000);
		Loop.settle();
	}

	private static void waitToast(final String text) {
		Loop.until(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000);
		// Asserting after the wait reports the actual latest toast if the expected text never
		// appeared.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** 支付对话框里点“支付宝支付” */
	private static void payByAlipay() {
		// The payment chooser is the latest dialog; it must be showing before its zhifu_pay option
		// is clicked.
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay.isShowing());
		pay.findViewById(R.id.zhifu_pay).performClick();
		Loop.settle();
	}

	/** 启动、登录，从男装列表把 T恤 和 牛仔裤 加入购物车 */
	private static Activity twoGoodsInTheCart() {
		// Logs in first, then adds both goods from the menswear list by their row icons.
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		Loop.login();
		XListView list = ShopTest.mallList(main, "男装");
		addFromList(list, "纯棉圆领T恤");
		addFromList(list, "修身牛仔裤");
		return main;
	}

	/** 用户菜单“购物车” */
	private static Activity car(Activity main) {
		// The cart is opened from the right-hand user menu.
		ShopTest.click((ListView) main.findViewById(R.id.right_lv), "购物车");
		return Loop.start(Loop.started(main));
	}

	/** 购物车里点“结算中心”，等到结算页显示收货人 */
	private static Activity checkout(Activity car) {
		car.findViewById(R.id.buy_car_center).performClick();
		Intent checkout = Loop.started(car);
		assertEquals(NewAccountCenterActivity.class.getName(), checkout.getComponent().getClassName());
		// Starting checkout empties the cart table at once, so the goods reach the next screen
		// only through the Intent.
		assertEquals(0, cart().size());
		// Android 在 startActivity 时就把附加数据复制走；Robolectric 不复制，购物车随后清空的 list 也就空了。
		// 交给结算页的是购物车当时存下的清单（FinalDb ShoppingCarGood）
		checkout.putExtra("list", new ArrayList<Object>(((ParentActivity) car).dbFindAll(ShoppingCarGood.class)));
		Activity center = Loop.start(checkout);
		waitShown(center, "民族大道100号"); // 收货人到了，再等运费
		return center;
	}

	/** 结算清单里 name 那一行显示的件数（屏幕矮，行要滚到才显示：取该行的视图） */
	private static String count(ListView rows, String name) {
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (Loop.texts(row).contains(name)) {
				return ((TextView) row.findViewById(R.id.et_num)).getText().toString();
			}
		}
		// Reaching here means no row contains the name.
		throw new AssertionError(name + " not in " + rows);
	}

	@Test
	public void theCartIsCheckedOutCashOnDeliveryAndOnline() {
		Loop.server();
		consigneeInGuangdong();
		Activity main = twoGoodsInTheCart();
		Activity center = checkout(car(main));
		String shown = shown(center);
		// The shown address has spaces between province, city and street; the stored order below
		// joins them without.
		assertTrue(shown, shown.contains("广东 广州 民族大道100号"));
		ListView rows = (ListView) center.findViewById(R.id.lv_buy_car);
		assertEquals("1", count(rows, "纯棉圆领T恤"));
		assertEquals("1", count(rows, "修身牛仔裤"));

		// Cash on delivery creates the order at once with status 5; Paymoney 196.0 is the 188 of
		// goods plus the 8 freight set for the Guangdong consignee.
		center.findViewById(R.id.pay_huodao).performClick();
		waitToast("亲！订单已创建,请等待收货！");
		JsonObject cash = lastOrder();
		assertEquals("Goods", cash.get("OrderType").getAsString());
		assertEquals("5", cash.get("Status").getAsString());
		assertEquals("196.0", cash.get("Paymoney").getAsString());
		assertEquals("纯棉圆领T恤 等2件商品", cash.get("Title").getAsString());
		assertEquals("广东广州民族大道100号", cash.get("Address").getAsString());

		// Online payment from the same screen creates a second order; after cancelling, it stays
		// at status 0 with PayType 1 and both goods.
		center.findViewById(R.id.pay_online).performClick();
		payByAlipay();
		waitToast("支付失败: 用户取消");
		JsonObject online = lastOrder();
		assertEquals("0", online.get("Status").getAsString());
		assertEquals("1", online.get("PayType").getAsString());
		assertEquals(2, online.getAsJsonArray("Goods").size());

		// 我的订单里有它
		ShopTest.click((ListView) main.findViewById(R.id.right_lv), "我的订单");
		Activity orders = Loop.start(Loop.started(main));
		assertTrue(orders instanceof MyOrdersActivity);
		waitShown(orders, "订单编号:");
		shown = shown(orders);
		// My orders must list that unpaid order by its id, together with a 支付 action.
		assertTrue(shown, shown.contains("订单编号:" + online.get("OrderId").getAsString()) && shown.contains("\n支付\n")
				&& shown.contains("纯棉圆领T恤 等2件商品"));
	}

	@Test
	public void aCheckoutKeepsTheUntickedGoodsInTheCart() {
		Loop.server();
		Activity car = car(twoGoodsInTheCart());
		// Only the jeans are unticked, so checkout takes the T-shirt and leaves the jeans, G702,
		// as the one remaining row.
		ShopTest.row((ListView) car.findViewById(R.id.lv_buy_car), "修身牛仔裤").findViewById(R.id.delete_selected).performClick();
		car.findViewById(R.id.buy_car_center).performClick();
		Loop.started(car);
		assertEquals(1, cart().size());
		assertEquals("G702", cart().get(0).getShopping_id());
	}

	@Test
	public void aCheckoutOfRowsWithDifferentCountsKeepsEachRowsCount() {
		Loop.server();
		Activity main = twoGoodsInTheCart();
		Activity car = car(main);
		// The add button on the T-shirt row raises its count to 2 before checkout.
		ShopTest.row((ListView) car.findViewById(R.id.lv_buy_car), "纯棉圆领T恤").findViewById(R.id.shop_car_img_add).performClick();
		Activity center = checkout(car);
		// 每行是自己的件数：2 × T恤 + 1 × 牛仔裤
		ListView rows = (ListView) center.findViewById(R.id.lv_buy_car);
		assertEquals("2", count(rows, "纯棉圆领T恤"));
		assertEquals("1", count(rows, "修身牛仔裤"));
		// 2 × 59 + 129 = 247 across 3 pieces, and the order's Paymoney must equal it too.
		assertEquals("￥247.00", ((TextView) center.findViewById(R.id.all_money)).getText().toString());
		assertEquals("3件", ((TextView) center.findViewById(R.id.all_money_count)).getText().toString());
		center.findViewById(R.id.pay_huodao).performClick();
		waitToast("亲！订单已创建,请等待收货！");
		JsonObject order = lastOrder();
		assertEquals("247.0", order.get("Paymoney").getAsString());
		String counts = "";
		// Each Goods entry becomes id×count followed by a space, so G701×2 cannot match a prefix
		// such as G701×20.
		for (JsonElement e : order.getAsJsonArray("Goods")) {
			counts += e.getAsJsonObject().get("GoodsId").getAsString() + "×" + e.getAsJsonObject().get("Count").getAsString() + " ";
		}
		assertTrue(counts, counts.contains("G701×2 ") && counts.contains("G702×1 "));
	}

	@Test
	public void buyNowWantsSizeAndColourThenOrdersWithTheFormAndPays() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		Loop.login();
		ShopProductDetailActivity detail = ShopTest.goods(main, "男装", "纯棉圆领T恤");
		// Buy-now demands first a size and then a colour, refusing with a toast until each is
		// chosen in the popup.
		detail.findViewById(R.id.buy_now).performClick();
		assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.rela_size_color).performClick();
		PopupWindow pick = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ShopTest.tap(pick.getContentView().findViewById(R.id.size_relative), "L");
		detail.findViewById(R.id.buy_now).performClick();
		assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
		ShopTest.tap(pick.getContentView().findViewById(R.id.color_relative), "黑色");
		pick.getContentView().findViewById(R.id.shop_product_detail_btn_pay).performClick();
		// The chosen size and colour appear on the detail screen, separated by three spaces.
		assertTrue(shown(detail).contains("L   黑色"));
		detail.findViewById(R.id.buy_now).performClick();
		Activity pay = Loop.start(Loop.started(detail));
		assertTrue(pay instanceof Pay_Goods_Activity);
		waitShown(pay, "张三");
		waitShown(pay, "送货时间:");
		String shown = shown(pay);
		assertTrue(shown, shown.contains("纯棉圆领T恤") && shown.contains("送货时间:") && shown.contains("张三"));
		// img_add raises the quantity to 2, so the total becomes 2 × 59 = 118.0.
		pay.findViewById(R.id.img_add).performClick();
		assertTrue(shown(pay).contains("总价：￥118.0"));
		pay.findViewById(R.id.pay_now).performClick();
		payByAlipay();
		waitToast("支付失败: 用户取消");
		JsonObject order = lastOrder();
		assertEquals("Goods", order.get("OrderType").getAsString());
		assertEquals("0", order.get("Status").getAsString());
		assertEquals("118.0", order.get("Paymoney").getAsString());
		JsonObject item = order.getAsJsonArray("Goods").get(0).getAsJsonObject();
		assertEquals("G701", item.get("GoodsId").getAsString());
		assertEquals("2", item.get("Count").getAsString());
		assertEquals("L", item.get("GoodsSize").getAsString());
		assertEquals("黑色", item.get("GoodsColor").getAsString());
		// The order carries the pay screen's extra form field with its unchanged value.
		JsonObject form = order.getAsJsonArray("Form").get(0).getAsJsonObject();
		assertEquals("送货时间", form.get("Field").getAsString());
		assertEquals("不限", form.get("Value").getAsString());
		synchronized (StubServer.class) {
			assertEquals("48", StubServer.store().getAsJsonArray("Goods").get(0).getAsJsonObject().get("Number").getAsString());
		}
	}
}
