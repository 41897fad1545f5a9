/*
 * Robolectric tests of the checkout's consignee screens and of the My Orders list, run against the
 * stub store's Consignees and Orders data. Unlike Loop.start, open keeps each ActivityController,
 * so a test can stack screens. cover clicks a button, asserts which activity was started, pauses
 * and stops the current screen, and opens the next one. back restarts and resumes a covered screen
 * as if the one above it had closed. Screen text is read through ProductTest's screen, showing and
 * tapRow helpers, and server state through deep copies taken while holding the StubServer class
 * monitor.
 */
package com.dradatro.app.advancedB11945;

import static com.dradatro.app.advancedB11945.ProductTest.screen;
import static com.dradatro.app.advancedB11945.ProductTest.showing;
import static com.dradatro.app.advancedB11945.ProductTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.app.shopping.productpay.ConsigneeInfoActivity;
import com.dradatro.app.shopping.productpay.EditConsigneeActivity;
import com.dradatro.app.shopping.productpay.ManageConsigneeActivity;
import com.dradatro.shopping.MyOrdersActivity;
import com.dradatro.shopping.pay.PartnerConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** 收货人，我的订单 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Test
	public void consigneesArePickedAddedAndChangedFromTheCheckout() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.login();
		ProductInfoActivity detail = ProductTest.router(main);
		showing(detail.getWindow().getDecorView(), "德拉达智能路由器");
		ProductTest.choose(detail, "标准版", "白色");
		detail.findViewById(R.id.buy_now).performClick();
		// Buy-now starts the checkout, kept as a controller so the test can return to it later.
		ActivityController<? extends Activity> pay = open(Loop.started(detail));
		showing(view(pay), "收货地址:广西南宁民族大道100号");
		// 选择收货地址 → 管理 → 新增
		ActivityController<? extends Activity> choose = cover(pay, R.id.rela_select_rec, ConsigneeInfoActivity.class);
		showing(view(choose), "收货地址：广西省南宁市民族大道100号，");
		ActivityController<? extends Activity> manage = cover(choose, R.id.ll_editconsigee, ManageConsigneeActivity.class);
		showing(view(manage), "13800000000，张三");
		// On the manage screen, R.id.comment opens the edit screen for a new consignee.
		Activity edit = cover(manage, R.id.comment, EditConsigneeActivity.class).get();
		// 有空项：界面自己的拒绝，不提交
		((TextView) edit.findViewById(R.id.et_name)).setText("李四");
		edit.findViewById(R.id.tv_save).performClick();
		// With only the name filled in, the screen refuses; after settling, the store still holds
		// 1 consignee.
		assertEquals("有填写信息为空，请仔细检查后继续操作。", ShadowToast.getTextOfLatestToast());
		Loop.settle();
		assertEquals(1, consignees().size());
		// 填全：省市由城市列表选
		((TextView) edit.findViewById(R.id.et_phone)).setText("13911112222");
		// Province and city come from the city list for result; the address field then shows
		// province and city joined.
		city(edit, "广东", "广州");
		assertEquals("广东省广州市", ((TextView) edit.findViewById(R.id.et_address)).getText().toString());
		((TextView) edit.findViewById(R.id.et_area)).setText("天河路1号");
		edit.findViewById(R.id.tv_save).performClick();
		Loop.settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// A successful save finishes the edit screen.
		assertTrue(edit.isFinishing());
		JsonArray all = consignees();
		assertEquals(2, all.size());
		// Fields are MemberId, Consignee, Phone, Province, City, Address and Status, in that
		// order.
		assertEquals("U1 李四 13911112222 广东 广州 天河路1号 0", line(all.get(1).getAsJsonObject()));
		// 回到选择页：点新的收货人，它成为默认，结算页显示它和它的运费
		back(choose);
		showing(view(choose), "收货地址：广东省广州市天河路1号，");
		tapRow(view(choose).getRootView(), "13911112222，李四");
		// Tapping a row picks it and closes the selection screen.
		assertTrue(choose.get().isFinishing());
		back(pay);
		// The checkout now shows the new consignee and its freight of 8.
		showing(view(pay), "运费：8");
		assertTrue(screen(view(pay)), screen(view(pay)).contains("\n收货地址:广东广州天河路1号\n13911112222,  李四\n"));
		// After picking the new consignee, the first consignee's Status reads 0.
		assertEquals("0", consignees().get(0).getAsJsonObject().get("Status").getAsString());
		// 改已有的收货人：只改街道
		choose = cover(pay, R.id.rela_select_rec, ConsigneeInfoActivity.class);
		manage = cover(choose, R.id.ll_editconsigee, ManageConsigneeActivity.class);
		tapRow(view(manage).getRootView(), "13800000000，张三");
		// Tapping a row on the manage screen starts the edit screen for that consignee.
		edit = open(Loop.started(manage.get())).get();
		((TextView) edit.findViewById(R.id.et_area)).setText("民族大道200号");
		edit.findViewById(R.id.tv_save).performClick();
		Loop.settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("U1 张三 13800000000 广西 南宁 民族大道200号 0", line(consignees().get(0).getAsJsonObject()));
		// Still 2 consignees, so editing updates the existing one rather than adding a new one.
		assertEquals(2, consignees().size());
	}

	@Test
	public void myOrdersAskToLogInThenListPayAndConfirmReceipt() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		// 未登录：提示登录
		Activity orders = myOrders(main);
		assertNotNull(Loop.dialog(orders.getString(R.string.pleaselogin)));
		// Without login, the list shows the myorder_no_login text besides the prompt.
		assertEquals(orders.getString(R.string.myorder_no_login), ((TextView) orders.findViewById(R.id.my_order_text)).getText().toString());
		// 登录后：会员的各种订单，新的在前
		Loop.login();
		orders = myOrders(main);
		View screen = orders.getWindow().getDecorView();
		// Waits for the newest order to show before reading every row.
		showing(screen, "订单编号:O5");
		String shown = rows(orders);
		// Newest first: O5 comes before O4, and O2 before O1.
		assertTrue(shown, shown.indexOf("订单编号:O5") < shown.indexOf("订单编号:O4") && shown.indexOf("订单编号:O2") < shown.indexOf("订单编号:O1"));
		// The full row text of O1: number, quantity of 2, product name and price.
		assertTrue(shown, shown.contains("\n订单编号:O1\n数       量:2件\n德拉达智能路由器\n售      价: ￥2598.00\n"));
		assertEquals("支付", button(orders, "O1").getText().toString());
		assertEquals("等待发货", button(orders, "O4").getText().toString());
		assertEquals("交易完成", button(orders, "O3").getText().toString());
		// 已发货 → 确认收货
		TextView shipped = button(orders, "O2");
		assertEquals("已发货", shipped.getText().toString());
		shipped.performClick();
		Loop.toast("确认收货成功");
		assertEquals("交易完成", shipped.getText().toString());
		// Confirming changes the button label in place and sets the stored Status to 3.
		assertEquals("3", order("O2").get("Status").getAsString());
		// 重建的行同样显示交易完成
		assertEquals("交易完成", button(orders, "O2").getText().toString());
		// 订餐订单进订餐详情
		row(orders, "O5");
		Intent reserve = Loop.started(orders);
		assertEquals(OrderFood_Online_DetailActivity.class.getName(), reserve.getComponent().getClassName());
		// The order id is passed as the OrderId extra.
		assertEquals("O5", reserve.getStringExtra("OrderId"));
		// 未支付订单的详情：商品、收货地址，支付 → 支付宝（替身）答未支付
		row(orders, "O1");
		Activity detail = Loop.start(Loop.started(orders));
		showing(detail.getWindow().getDecorView(), "德拉达智能路由器");
		shown = screen(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("\n收货地址:广西南宁民族大道100号\n张三 13800000000\n") && shown.contains("\n白色\n"));
		Button pay = (Button) detail.findViewById(R.id.my_order_detail_state);
		assertEquals("支付", pay.getText().toString());
		pay.performClick();
		// The pay dialog's zhifu_pay button starts the stubbed payment, which answers with a user
		// cancel.
		ShadowDialog.getLatestDialog().findViewById(R.id.zhifu_pay).performClick();
		Loop.toast("支付失败: 用户取消");
		assertEquals("O1", PartnerConfig.ORDERID);
		assertEquals("2598.00", PartnerConfig.payMoney);
		assertEquals("pay@dradatro.example", PartnerConfig.SELLER);
		// After the failed payment, PartnerConfig holds this order's id, amount and seller, and
		// the stored Status is still 0.
		assertEquals("0", order("O1").get("Status").getAsString());
	}

	// ---------------------------------------------------------------- helpers

	/** 右侧用户菜单“我的订单” */
	private static Activity myOrders(Activity main) {
		// My Orders is reached by row text in right_lv, not by menu position.
		tapRow(main.findViewById(R.id.right_lv), "我的订单");
		Intent intent = Loop.started(main);
		assertEquals(MyOrdersActivity.class.getName(), intent.getComponent().getClassName());
		Activity orders = Loop.start(intent);
		Loop.settle();
		return orders;
	}

	/** 订单列表每一行（含未滚动到的行）显示的文字 */
	private static String rows(Activity orders) {
		ListView list = (ListView) orders.findViewById(R.id.lv_buy_car_my_order);
		StringBuilder sb = new StringBuilder();
		// Builds every adapter row, including rows never scrolled into view, and joins their text.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(screen(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	/** 点订单列表里订单 id 那一行 */
	private static void row(Activity orders, String id) {
		ListView list = (ListView) orders.findViewById(R.id.lv_buy_car_my_order);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The number is matched with newlines on both sides, so O1 cannot match inside a
			// longer id such as O10.
			if (screen(row).contains("\n订单编号:" + id + "\n")) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(id + " 不在列表里");
	}

	/** 订单列表里订单 id 那一行的状态按钮 */
	private static Button button(Activity orders, String id) {
		ListView list = (ListView) orders.findViewById(R.id.lv_buy_car_my_order);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (screen(row).contains("\n订单编号:" + id + "\n")) {
				// Returns the status button of a freshly built row, not the one on screen.
				return (Button) row.findViewById(R.id.order_pay);
			}
		}
		throw new AssertionError(id + " 不在列表里");
	}

	private static JsonObject order(String id) {
		synchronized (StubServer.class) {
			for (JsonElement e : StubServer.store().getAsJsonArray("Orders")) {
				if (id.equals(e.getAsJsonObject().get("OrderId").getAsString())) {
					// Returns a deep copy read under the store lock; an unknown id fails the test.
					return e.getAsJsonObject().deepCopy();
				}
			}
		}
		throw new AssertionError(id);
	}

	/** 启动 intent 的 Activity，留着它的 controller（好在上层关闭后回到它） */
	static ActivityController<? extends Activity> open(Intent intent) {
		try {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			// Settles so the new screen's requests finish before the test reads it.
			Loop.settle();
			return c;
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** 点 from 上的 button，打开 cls 盖在 from 上 */
	static ActivityController<? extends Activity> cover(ActivityController<? extends Activity> from, int button, Class<?> cls) {
		from.get().findViewById(button).performClick();
		Intent next = Loop.started(from.get());
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// The covered screen is paused and stopped, as when another activity opens over it.
		from.pause().stop();
		return open(next);
	}

	/** 上层关闭，回到 c */
	static void back(ActivityController<? extends Activity> c) {
		// Replays the callbacks of a stopped activity coming back, so a screen that reloads in
		// them shows fresh data.
		c.restart().resume();
		Loop.settle();
	}

	static View view(ActivityController<? extends Activity> c) {
		return c.get().getWindow().getDecorView();
	}

	/** 点省市输入框，在城市列表里选省、市，结果交回 edit */
	private static void city(Activity edit, String province, String city) {
		edit.findViewById(R.id.et_address).requestFocus();
		// Focusing the address field is expected to start the city list for result; this consumes
		// that request.
		ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
		Activity cities = Loop.start(request.intent);
		tapRow(cities.getWindow().getDecorView(), province);
		tapRow(cities.getWindow().getDecorView(), city);
		assertTrue(cities.isFinishing());
		// The city list's result code and intent are delivered back to the edit screen.
		shadowOf(edit).receiveResult(request.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
	}

	private static JsonArray consignees() {
		synchronized (StubServer.class) {
			// Deep copy under the store lock, so later server writes cannot change what the test
			// asserts on.
			return StubServer.store().getAsJsonArray("Consignees").deepCopy();
		}
	}

	private static String line(JsonObject c) {
		StringBuilder sb = new StringBuilder();
		for (String k : new String[] { "MemberId", "Consignee", "Phone", "Province", "City", "Address", "Status" }) {
			// Space-separated with no leading space, for example "U1 … 0".
			sb.append(sb.length() == 0 ? "" : " ").append(c.get(k).getAsString());
		}
		return sb.toString();
	}
}
