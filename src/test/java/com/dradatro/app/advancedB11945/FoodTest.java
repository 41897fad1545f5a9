/*
 * Robolectric tests of the dish-ordering module: browsing dish classes, sorting through a popup
 * menu, adding dishes to the booking list from list rows and from the detail page, then reserving
 * and paying. For a booking, the intent fired by the cart or the detail page is delivered back to
 * the main activity with callActivityOnNewIntent. The test then waits for the reservation form and
 * fills it through a date dialog, a spinner and two text fields. It confirms in a dialog and
 * checks the order StubServer.store() recorded, reading it under a lock on StubServer.class.
 * Payment goes only as far as a toast reporting failure. dishes and names are package-visible; the
 * other helpers are private.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradatro.shopping.Shopping_Buy_Car;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** 菜品浏览与预订清单，预订并支付 */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

	@Test
	public void dishesAreSortedFilteredAndGoIntoTheBookingList() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		// dishes opens module MD011 and taps the first class, returning that class's dish list.
		final AdapterView<?> list = dishes(main);
		// names skips adapter position 0, the header.
		assertEquals("啤酒鱼,柠檬鸭,白切鸡", names(list));
		// GroupTest.rows also includes header text, so a substring check is used.
		String row = GroupTest.rows(list);
		assertTrue(row, row.contains("￥48.00元/份") && row.contains("店长推荐"));

		// 按价格升序
		main.findViewById(R.id.order_food_radio_price).performClick();
		pick(0);
		until(list, "白切鸡,柠檬鸭,啤酒鱼");
		// 换成另一类
		main.findViewById(R.id.order_food_radio_sort_name).performClick();
		pick(1);
		until(list, "生榨米粉,老友粉");
		// 行上的"+"加入预订清单
		list.getAdapter().getView(1, null, list).findViewById(R.id.order_food_item_img_add_shop).performClick();
		assertEquals("成功加入清单", ShadowToast.getTextOfLatestToast());

		// 菜品详情
		GroupTest.tapRow(list, 1, 2);
		Activity detail = Loop.start(Loop.started(main));
		String shown = GroupTest.shown(detail, "老友粉");
		assertTrue(shown, shown.contains("￥14.00元/碗") && shown.contains("特色粉面"));
		assertEquals(5, ((LinearLayout) detail.findViewById(R.id.order_food_detail_linear_star)).getChildCount());
		assertEquals(2, ((AdapterView<?>) detail.findViewById(R.id.gallery)).getAdapter().getCount());
		detail.findViewById(R.id.shop_product_detail_img_add).performClick();
		// One tap on the plus button makes the quantity field read 2.
		assertEquals("2", ((TextView) detail.findViewById(R.id.shop_product_detail_et_num)).getText().toString());
		detail.findViewById(R.id.order_food_detail_btn_sc).performClick();
		assertEquals("亲!已加入收藏！", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.order_food_detail_btn_pf).performClick();
		// Only the intent fired by the rating button is checked; that activity is not started.
		assertEquals(GiveStarActivity.class.getName(), Loop.started(detail).getComponent().getClassName());
		detail.findViewById(R.id.order_food_detail_btn_share).performClick();
		Intent share = Loop.started(detail);
		// The share text is inside the chooser, in the wrapped intent's EXTRA_TEXT.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals("老友粉,非常好吃,快来尝尝吧！",
				((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		// The first and second add of the same dish from the detail page give different toast
		// texts, and both are checked.
		detail.findViewById(R.id.order_food_detail_btn_add_car).performClick();
		assertEquals("成功加入清单", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.order_food_detail_btn_add_car).performClick();
		assertEquals("成功加入清单！", ShadowToast.getTextOfLatestToast());

		// 清单：两道菜，老友粉两份
		detail.findViewById(R.id.img_right).performClick();
		Intent cart = Loop.started(detail);
		// The cart is opened with type orderfood; Shopping_Buy_Car is the activity it resolves to.
		assertEquals("orderfood", cart.getStringExtra("type"));
		Activity car = Loop.start(cart);
		assertTrue(car instanceof Shopping_Buy_Car);
		String items = GroupTest.rows((ListView) car.findViewById(R.id.lv_buy_car));
		assertTrue(items, items.contains("老友粉\n") && items.contains("生榨米粉\n"));
		String bar = Loop.texts(car.getWindow().getDecorView());
		// 3件 counts one 生榨米粉 and the two 老友粉 from the comment above.
		assertTrue(bar, bar.contains("预订清单") && bar.contains("下订单") && bar.contains("3件") && bar.contains("￥40.00"));
	}

	@Test
	public void theBookingListIsReservedWithTheFormAndPaid() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		// Login comes first because the stored order must carry MemberId U1.
		Loop.login();
		AdapterView<?> list = dishes(main);
		// 啤酒鱼用行上的"+"，柠檬鸭在详情里加入清单，再从购物车图标进清单
		list.getAdapter().getView(1, null, list).findViewById(R.id.order_food_item_img_add_shop).performClick();
		GroupTest.tapRow(list, 1, 2);
		Activity detail = Loop.start(Loop.started(main));
		GroupTest.shown(detail, "柠檬鸭");
		detail.findViewById(R.id.order_food_detail_btn_add_car).performClick();
		detail.findViewById(R.id.img_right).performClick();
		Activity car = Loop.start(Loop.started(detail));
		// The order button sends the booking list back to SlidingActivity with the total in sum,
		// here 106.00 for the two dishes.
		car.findViewById(R.id.buy_car_center).performClick();
		Intent back = Loop.started(car);
		assertEquals(SlidingActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("106.00", back.getStringExtra("sum"));

		// Counting first lets the empty-form check prove that no order was added.
		int before = orders();
		Fragment form = reserve(main, back);
		// 必填项为空：界面拒绝，不下单
		form.getView().findViewById(R.id.order_bt).performClick();
		assertEquals("亲！请填写完整!", ShadowToast.getTextOfLatestToast());
		assertEquals(before, orders());
		String date = fill(form, "张三", "靠窗");
		form.getView().findViewById(R.id.order_bt).performClick();
		// The confirmation lists the spinner's second entry as 2 people and the total as 106.0,
		// while the intent carried 106.00.
		Dialog confirm = ShadowDialog.getLatestDialog();
		String asked = Loop.texts(confirm.getWindow().getDecorView());
		assertTrue(asked, asked.contains("人数: 2\n") && asked.contains("联系人: 张三\n") && asked.contains("1份: 啤酒鱼\n")
				&& asked.contains("1份: 柠檬鸭\n") && asked.contains("总价: 106.0"));
		// Confirming, then pressing the success dialog's positive button, makes main start
		// OrderFood_Online_DetailActivity.
		confirm.findViewById(R.id.order_food_online_dialog_btn_sure).performClick();
		((AlertDialog) Loop.dialog("预定成功！")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Activity order = Loop.start(Loop.started(main));
		assertTrue(order instanceof OrderFood_Online_DetailActivity);
		String shown = GroupTest.shown(order, "订单号：");
		assertTrue(shown, shown.contains("到店时间: " + date + "\n") && shown.contains("人数: 2\n") && shown.contains("联系人: 张三\n")
				&& shown.contains("备注: 靠窗\n") && shown.contains("1份: 啤酒鱼\n") && shown.contains("1份: 柠檬鸭\n")
				&& shown.contains("共计2例商品") && shown.contains("总价:106.0元"));
		synchronized (StubServer.class) {
			JsonArray orders = StubServer.store().getAsJsonArray("Orders");
			// The new order is the last one in the store, and its OrderId must match the number
			// shown on the page.
			JsonObject o = orders.get(orders.size() - 1).getAsJsonObject();
			assertTrue(shown, shown.contains("订单号：" + o.get("OrderId").getAsString() + "\n"));
			assertEquals("Reserve", o.get("OrderType").getAsString());
			assertEquals("U1", o.get("MemberId").getAsString());
			assertEquals("M011", o.get("ModuleId").getAsString());
			assertEquals("106.0", o.get("Paymoney").getAsString());
			assertEquals("2", o.get("Count").getAsString());
			String goods = o.getAsJsonArray("Goods").toString();
			// Each dish is stored with Count 1, one 啤酒鱼 and one 柠檬鸭.
			assertTrue(goods, goods.contains("\"Goodsname\":\"啤酒鱼\",\"Count\":\"1\"")
					&& goods.contains("\"Goodsname\":\"柠檬鸭\",\"Count\":\"1\""));
		}
		// 立即支付：支付宝替身答未付
		order.findViewById(R.id.order_food_online_dialog_btn_sure).performClick();
		// The payment step ends in a failure toast, which paidNot waits for.
		paidNot();
		order.findViewById(R.id.order_food_online_dialog_btn_cancell).performClick();
		// Cancelling closes the order page.
		assertTrue(order.isFinishing());
	}

	@Test
	public void theDishsPayButtonReservesInTheBottomBarVariant() {
		Loop.server();
		// The Vertical layout reaches modules through the bottom tab bar instead of the left menu.
		Activity main = Loop.main("Vertical");
		Loop.center(main, MainFragment.class);
		Loop.login();
		((ViewGroup) main.findViewById(R.id.tabview)).getChildAt(4).performClick();
		// Tab 4 opens a separate list of the remaining modules, read through Loop.next.
		Activity more = Loop.next(main);
		ListView rest = (ListView) more.findViewById(R.id.right_lv_sx);
		// That list is taken to begin at the fifth module, so 4 is subtracted from the left-menu
		// position.
		int row = Loop.module("MD011") - 4;
		rest.performItemClick(null, row, row);
		OrderFoodFragment root = Loop.center(main, OrderFoodFragment.class);
		ListView classes = (ListView) root.getView().findViewById(R.id.listview);
		// The class list has no header, so row 1 and position 1 are both the second class.
		GroupTest.tapRow(classes, 1, 1);
		AdapterView<?> list = (AdapterView<?>) GroupTest.other(main, root).getView().findViewById(R.id.main_lv_number);
		GroupTest.tapRow(list, 0, 1);
		Activity detail = Loop.start(Loop.started(main));
		GroupTest.shown(detail, "老友粉");
		detail.findViewById(R.id.shop_product_detail_img_add).performClick();
		// With the quantity at 2, the pay button sends the booking back to SlidingActivity_2, and
		// the order is paid as 2 × 14.00 = 28.0.
		detail.findViewById(R.id.shop_product_detail_btn_pay).performClick();
		Intent back = Loop.started(detail);
		assertEquals(SlidingActivity_2.class.getName(), back.getComponent().getClassName());

		Fragment form = reserve(main, back);
		// An empty remark still passes the form check.
		fill(form, "李四", "");
		form.getView().findViewById(R.id.order_bt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.order_food_online_dialog_btn_sure).performClick();
		// Waits for the success dialog but leaves it open; the stored order is already there.
		Loop.dialog("预定成功！");
		synchronized (StubServer.class) {
			JsonArray orders = StubServer.store().getAsJsonArray("Orders");
			JsonObject o = orders.get(orders.size() - 1).getAsJsonObject();
			assertEquals("Reserve", o.get("OrderType").getAsString());
			assertEquals("28.0", o.get("Paymoney").getAsString());
			JsonObject item = o.getAsJsonArray("Goods").get(0).getAsJsonObject();
			assertEquals("老友粉", item.get("Goodsname").getAsString());
			assertEquals("2", item.get("Count").getAsString());
			// Form entry 2 is the contact, matching the row order 到店时间, 人数, 联系人 that reserve
			// checks.
			assertEquals("李四", o.getAsJsonArray("Form").get(2).getAsJsonObject().get("Value").getAsString());
		}
	}

	/** 主界面收到带 sum/count 的 intent（singleTask），等到预订表单显示 */
	private static Fragment reserve(Activity main, Intent back) {
		// Delivers the intent to the running main activity as a new intent, and main then shows
		// the reservation form in its center.
		new Instrumentation().callActivityOnNewIntent(main, back);
		final OrderFood_Online_Fragment form = Loop.center(main, OrderFood_Online_Fragment.class);
		// The form rows come from the server, so the test waits until the contact label appears
		// before checking the row order.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return Loop.texts(form.getView()).contains("联系人:");
			}
		}, 10000);
		String fields = Loop.texts(form.getView().findViewById(R.id.liner_contior));
		assertTrue(fields, fields.startsWith("到店时间:\n人数:\n") && fields.contains("联系人:"));
		return form;
	}

	/** 填表：日期用日期对话框，人数选第二项，联系人、备注照填；返回选中的日期 */
	private static String fill(Fragment form, String name, String remark) {
		ViewGroup fields = (ViewGroup) form.getView().findViewById(R.id.liner_contior);
		// Each form row holds its label at child 0 and its input at child 1.
		EditText date = (EditText) ((ViewGroup) fields.getChildAt(0)).getChildAt(1);
		Spinner people = (Spinner) ((ViewGroup) fields.getChildAt(1)).getChildAt(1);
		EditText contact = (EditText) ((ViewGroup) fields.getChildAt(2)).getChildAt(1);
		// Focusing the date field opens the 选择时间 dialog, and its positive button fills the field.
		date.requestFocus();
		((AlertDialog) Loop.dialog("选择时间")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		people.setSelection(1);
		contact.setText(name);
		((EditText) form.getView().findViewById(R.id.order_et_remark)).setText(remark);
		// Runs the loop for 200 before reading the date, so the changes above have been handled.
		Loop.run(200);
		return date.getText().toString();
	}

	private static int orders() {
		synchronized (StubServer.class) {
			// Counts under the lock because the server writes the same store.
			return StubServer.store().getAsJsonArray("Orders").size();
		}
	}

	private static void paidNot() {
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				// The latest toast may be null before any toast; String.valueOf turns that into
				// "null", which fails startsWith instead of throwing.
				return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败");
			}
		}, 10000);
		assertEquals("支付失败: 用户取消", ShadowToast.getTextOfLatestToast());
	}

	/** 从左边栏打开订餐模块，点第一类，返回菜品列表 */
	static AdapterView<?> dishes(Activity main) {
		int position = Loop.module("MD011");
		LeftFragment.left_lv.performItemClick(null, position, position);
		OrderFoodFragment root = Loop.center(main, OrderFoodFragment.class);
		ListView classes = (ListView) root.getView().findViewById(R.id.listview);
		// Checks both class names before tapping the first one, 招牌菜.
		assertEquals("招牌菜\n特色粉面\n", GroupTest.rows(classes));
		GroupTest.tapRow(classes, 0, 0);
		OrderFoodFragment food = GroupTest.other(main, root);
		return (AdapterView<?>) food.getView().findViewById(R.id.main_lv_number);
	}

	/** 列表里菜名，逗号分隔 */
	static String names(AdapterView<?> list) {
		StringBuilder sb = new StringBuilder();
		// Starts at 1 to skip the header, skips rows without a name view, and puts commas only
		// between names.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.order_food_item_tv_content);
			if (name != null) {
				sb.append(sb.length() > 0 ? "," : "").append(name.getText());
			}
		}
		return sb.toString();
	}

	private static void until(final AdapterView<?> list, final String names) {
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return names.equals(names(list));
			}
		}, 10000);
		// Asserting after the wait makes a timeout report the actual names.
		assertEquals(names, names(list));
	}

	/** 点最近弹出的菜单的第 i 项 */
	private static void pick(int i) {
		// The menu is read from the popup window Robolectric saw last, and the built row view is
		// passed as the clicked view.
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.main_lv_pop_meun);
		menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
	}
}
