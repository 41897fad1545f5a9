package com.dradatro.app.advancedB11945;

import static com.dradatro.app.advancedB11945.ProductTest.screen;
import static com.dradatro.app.advancedB11945.ProductTest.showing;
import static com.dradatro.app.advancedB11945.ProductTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradatro.app.shopping.productpay.ConsigneeInfoActivity;
import com.dradatro.app.shopping.productpay.EditConsigneeActivity;
import com.dradatro.app.shopping.productpay.ManageConsigneeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** J26 收货人，J27 我的订单 */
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
		ActivityController<? extends Activity> pay = open(Loop.started(detail));
		showing(view(pay), "收货地址:广西南宁民族大道100号");
		// 选择收货地址 → 管理 → 新增
		ActivityController<? extends Activity> choose = cover(pay, R.id.rela_select_rec, ConsigneeInfoActivity.class);
		showing(view(choose), "收货地址：广西省南宁市民族大道100号，");
		ActivityController<? extends Activity> manage = cover(choose, R.id.ll_editconsigee, ManageConsigneeActivity.class);
		showing(view(manage), "13800000000，张三");
		Activity edit = cover(manage, R.id.comment, EditConsigneeActivity.class).get();
		// 有空项：界面自己的拒绝，不提交
		((TextView) edit.findViewById(R.id.et_name)).setText("李四");
		edit.findViewById(R.id.tv_save).performClick();
		assertEquals("有填写信息为空，请仔细检查后继续操作。", ShadowToast.getTextOfLatestToast());
		Loop.settle();
		assertEquals(1, consignees().size());
		// 填全：省市由城市列表选
		((TextView) edit.findViewById(R.id.et_phone)).setText("13911112222");
		city(edit, "广东", "广州");
		assertEquals("广东省广州市", ((TextView) edit.findViewById(R.id.et_address)).getText().toString());
		((TextView) edit.findViewById(R.id.et_area)).setText("天河路1号");
		edit.findViewById(R.id.tv_save).performClick();
		Loop.settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		JsonArray all = consignees();
		assertEquals(2, all.size());
		assertEquals("U1 李四 13911112222 广东 广州 天河路1号 0", line(all.get(1).getAsJsonObject()));
		// 回到选择页：点新的收货人，它成为默认，结算页显示它和它的运费
		back(choose);
		showing(view(choose), "收货地址：广东省广州市天河路1号，");
		tapRow(view(choose).getRootView(), "13911112222，李四");
		assertTrue(choose.get().isFinishing());
		back(pay);
		showing(view(pay), "运费：8");
		assertTrue(screen(view(pay)), screen(view(pay)).contains("\n收货地址:广东广州天河路1号\n13911112222,  李四\n"));
		assertEquals("0", consignees().get(0).getAsJsonObject().get("Status").getAsString());
		// 改已有的收货人：只改街道
		choose = cover(pay, R.id.rela_select_rec, ConsigneeInfoActivity.class);
		manage = cover(choose, R.id.ll_editconsigee, ManageConsigneeActivity.class);
		tapRow(view(manage).getRootView(), "13800000000，张三");
		edit = open(Loop.started(manage.get())).get();
		((TextView) edit.findViewById(R.id.et_area)).setText("民族大道200号");
		edit.findViewById(R.id.tv_save).performClick();
		Loop.settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("U1 张三 13800000000 广西 南宁 民族大道200号 0", line(consignees().get(0).getAsJsonObject()));
		assertEquals(2, consignees().size());
	}

	// ---------------------------------------------------------------- helpers

	/** 启动 intent 的 Activity，留着它的 controller（好在上层关闭后回到它） */
	static ActivityController<? extends Activity> open(Intent intent) {
		try {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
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
		from.pause().stop();
		return open(next);
	}

	/** 上层关闭，回到 c */
	static void back(ActivityController<? extends Activity> c) {
		c.restart().resume();
		Loop.settle();
	}

	static View view(ActivityController<? extends Activity> c) {
		return c.get().getWindow().getDecorView();
	}

	/** 点省市输入框，在城市列表里选省、市，结果交回 edit */
	private static void city(Activity edit, String province, String city) {
		edit.findViewById(R.id.et_address).requestFocus();
		ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
		Activity cities = Loop.start(request.intent);
		tapRow(cities.getWindow().getDecorView(), province);
		tapRow(cities.getWindow().getDecorView(), city);
		assertTrue(cities.isFinishing());
		shadowOf(edit).receiveResult(request.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
	}

	private static JsonArray consignees() {
		synchronized (StubServer.class) {
			return StubServer.store().getAsJsonArray("Consignees").deepCopy();
		}
	}

	private static String line(JsonObject c) {
		StringBuilder sb = new StringBuilder();
		for (String k : new String[] { "MemberId", "Consignee", "Phone", "Province", "City", "Address", "Status" }) {
			sb.append(sb.length() == 0 ? "" : " ").append(c.get(k).getAsString());
		}
		return sb.toString();
	}
}
