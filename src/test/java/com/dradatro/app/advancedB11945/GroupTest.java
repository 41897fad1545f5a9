/*
 * Robolectric tests of group-buy deals: a deal is opened from the home banner or from the
 * left-menu module's class list, and its detail page, favourite button and dial button are
 * checked. A deal is then bought after login, with payment ending in a failure toast. Detail
 * activities are built here with Robolectric.buildActivity instead of Loop.start, and their
 * controllers are kept in details so that close or destroyDetails can pause, stop and destroy
 * them. The static helpers shown, rows, tapRow and other are package-visible and are also called
 * from FoodTest.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.shopping.GroupPayingGoods_Activity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** 团购浏览与详情，购买团购 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
	/** 打开的团购详情：它们的倒计时定时器在销毁时才停 */
	private final List<ActivityController<? extends Activity>> details = new ArrayList<ActivityController<? extends Activity>>();

	/** 打开团购详情（同 Loop.start，留下控制器以便结束时销毁） */
	private Activity detail(Intent intent) {
		// Fails early when the intent targets anything other than the detail class.
		assertEquals(GroupbuyingDetailAvtivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<GroupbuyingDetailAvtivity> c = Robolectric.buildActivity(GroupbuyingDetailAvtivity.class, intent);
		// setup takes the activity through its start-up lifecycle, and the controller is kept
		// before the activity is returned.
		details.add(c.setup());
		return c.get();
	}

	/** 关掉的详情由系统销毁 */
	private void close(Activity detail) {
		// Walks backwards so remove(i) does not shift entries that have not been visited yet.
		for (int i = details.size() - 1; i >= 0; i--) {
			if (details.get(i).get() == detail) {
				details.remove(i).pause().stop().destroy();
			}
		}
	}

	@After
	public void destroyDetails() {
		for (ActivityController<? extends Activity> c : details) {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void dealsAreBrowsedByClassAndOpenTheirDetail() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		// Runs the loop for 500 so the banner pager has content before its child is tapped.
		Loop.run(500);
		// 首页的团购横幅打开 G1 的详情
		pager((MyImagViewPager) main.findViewById(R.id.main_ad_viewpager)).getChildAt(groupBanner()).performClick();
		Activity banner = detail(Loop.started(main));
		String g1 = shown(banner, "双人海鲜套餐");
		assertTrue(g1, g1.contains("￥98.00\n") && g1.contains("36人已参加"));
		banner.finish();
		close(banner);

		// 左边栏的团购模块：先分类，点分类再列出该类的团购
		int position = Loop.module("MD009");
		LeftFragment.left_lv.performItemClick(null, position, position);
		GroupbuyingFragment root = Loop.center(main, GroupbuyingFragment.class);
		ListView classes = (ListView) root.getView().findViewById(R.id.listview);
		String names = rows(classes);
		assertTrue(names, names.equals("餐饮美食\n休闲娱乐\n"));
		tapRow(classes, 0, 0);
		GroupbuyingFragment food = other(main, root);
		AdapterView<?> list = (AdapterView<?>) food.getView().findViewById(R.id.main_lv_number);
		String deals = rows(list);
		assertTrue(deals, deals.contains("川味火锅四人餐") && deals.contains("自助晚餐单人券")
				&& !deals.contains("KTV") && !deals.contains("双人海鲜套餐"));
		tapRow(list, 1, 1);

		Activity detail = detail(Loop.started(main));
		String shown = shown(detail, "川味火锅四人餐");
		assertTrue(shown, shown.contains("￥199.00\n") && shown.contains("12人已参加") && shown.contains("6.07折")
				&& shown.contains("餐饮美食") && shown.contains("0771-5550188") && shown.contains("1/2"));
		// 倒计时
		Loop.run(1500);
		assertTrue(((TextView) detail.findViewById(R.id.group_buying_detail_tv_time)).getText().length() > 0);
		// 收藏：第二次提示已收藏
		detail.findViewById(R.id.shop_product_detail_btn_shoucang).performClick();
		assertEquals("亲!已加入收藏！", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.shop_product_detail_btn_shoucang).performClick();
		assertEquals("您已收藏过该商品！", ShadowToast.getTextOfLatestToast());
		// 拨打商家电话
		detail.findViewById(R.id.product_phone_call).performClick();
		Intent dial = Loop.started(detail);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent carries the deal's phone number as a tel: URI.
		assertEquals("tel:0771-5550188", dial.getDataString());
	}

	@Test
	public void aDealIsBoughtAfterLoginAndPaymentGoesToAlipay() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		Loop.run(500);
		pager((MyImagViewPager) main.findViewById(R.id.main_ad_viewpager)).getChildAt(groupBanner()).performClick();
		Activity detail = detail(Loop.started(main));
		shown(detail, "双人海鲜套餐");
		// 未登录：提示登录
		detail.findViewById(R.id.group_buying_detail_btn_join_in).performClick();
		// Without login, the join button shows the pleaselogin dialog instead of opening the
		// payment page.
		assertTrue(Loop.dialog(detail.getString(R.string.pleaselogin)).isShowing());
		Loop.login();
		detail.findViewById(R.id.group_buying_detail_btn_join_in).performClick();
		Activity pay = Loop.start(Loop.started(detail));
		assertTrue(pay instanceof GroupPayingGoods_Activity);
		String shown = shown(pay, "免运费");
		assertTrue(shown, shown.contains("收货地址:广西南宁民族大道100号\n13800000000,  张三") && shown.contains("双人海鲜套餐")
				&& shown.contains("单价：￥98.00") && shown.contains("到店人数:"));
		pay.findViewById(R.id.img_add).performClick();
		// One tap on plus gives 2 × 98.00 = 196.0.
		assertTrue(Loop.texts(pay.getWindow().getDecorView()).contains("总价：￥196.0"));

		// 在线支付：下单，再向支付宝付款（替身答未付）
		pay.findViewById(R.id.pay_now).performClick();
		// The pay button shows a dialog, and zhifu_pay inside it places the order and then starts
		// payment.
		ShadowDialog.getLatestDialog().findViewById(R.id.zhifu_pay).performClick();
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败");
			}
		}, 10000);
		assertEquals("支付失败: 用户取消", ShadowToast.getTextOfLatestToast());
		// The order and goods are read under the store lock.
		synchronized (StubServer.class) {
			JsonArray orders = StubServer.store().getAsJsonArray("Orders");
			JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
			assertEquals("Group", order.get("OrderType").getAsString());
			assertEquals("U1", order.get("MemberId").getAsString());
			// After the failed payment the order keeps status 0.
			assertEquals("0", order.get("Status").getAsString());
			assertEquals("196.0", order.get("Paymoney").getAsString());
			JsonObject item = order.getAsJsonArray("Goods").get(0).getAsJsonObject();
			assertEquals("G1", item.get("GoodsId").getAsString());
			assertEquals("2", item.get("Count").getAsString());
			assertEquals("[{\"Field\":\"到店人数\",\"Value\":\"1\"}]", order.get("Form").toString());
			String joined = null;
			for (JsonElement g : StubServer.store().getAsJsonArray("Goods")) {
				if ("G1".equals(g.getAsJsonObject().get("GoodsId").getAsString())) {
					joined = g.getAsJsonObject().get("JoinNum").getAsString();
				}
			}
			// The banner detail showed 36 participants, and buying 2 raises JoinNum to 38.
			assertEquals("38", joined);
		}
	}

	/** 首页横幅中团购横幅的位置 */
	private static int groupBanner() {
		// Counts only banners whose ModuleId is M000 and returns the index among those of the
		// first with MenuId MD009, or -1 when none matches.
		int i = 0;
		for (JsonElement b : StubServer.store().getAsJsonArray("Banners")) {
			if ("M000".equals(b.getAsJsonObject().get("ModuleId").getAsString())) {
				if ("MD009".equals(b.getAsJsonObject().get("MenuId").getAsString())) {
					return i;
				}
				i++;
			}
		}
		return -1;
	}

	/**
	 * Depth-first search returning the first ViewPager in child order, or null.
	 */
	private static ViewPager pager(View v) {
		if (v instanceof ViewPager) {
			return (ViewPager) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ViewPager p = pager(((ViewGroup) v).getChildAt(i));
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	/** 等到详情页显示出 title，返回它显示的文字 */
	static String shown(final Activity detail, final String title) {
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return Loop.texts(detail.getWindow().getDecorView()).contains(title);
			}
		}, 10000);
		// Settles after the title appears so text loaded with it is also in the returned string.
		Loop.settle();
		return Loop.texts(detail.getWindow().getDecorView());
	}

	/** 列表每一行（含表头）显示的文字 */
	static String rows(AdapterView<?> list) {
		StringBuilder sb = new StringBuilder();
		// Uses the outer adapter, so header and footer rows are included.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(Loop.texts(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	/** 点列表的第 row 行（position 含表头） */
	static void tapRow(AdapterView<?> list, int row, int position) {
		// Builds the view at position and passes it as the clicked view, with the id equal to the
		// position.
		View v = list.getAdapter().getView(position, null, list);
		list.performItemClick(v, position, position);
	}

	/** 等到中间换成 old 以外的同类页面 */
	@SuppressWarnings("unchecked")
	static <T extends Fragment> T other(final Activity main, final T old) {
		// A one-element array lets the anonymous Callable hand back the fragment it found.
		final Fragment[] f = new Fragment[1];
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				f[0] = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.center_frame);
				// Accepts only a fragment of the same class as old that is a different instance,
				// which shows the center was replaced; the unchecked cast relies on this
				// isInstance check.
				return f[0] != old && old.getClass().isInstance(f[0]);
			}
		}, 10000);
		Loop.settle();
		return (T) f[0];
	}
}
