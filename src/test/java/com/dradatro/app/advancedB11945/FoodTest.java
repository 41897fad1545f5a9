package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.shopping.Shopping_Buy_Car;

/** J30 菜品浏览与预订清单，J31 预订并支付 */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

	@Test
	public void dishesAreSortedFilteredAndGoIntoTheBookingList() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		final AdapterView<?> list = dishes(main);
		assertEquals("啤酒鱼,柠檬鸭,白切鸡", names(list));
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
		assertEquals("2", ((TextView) detail.findViewById(R.id.shop_product_detail_et_num)).getText().toString());
		detail.findViewById(R.id.order_food_detail_btn_sc).performClick();
		assertEquals("亲!已加入收藏！", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.order_food_detail_btn_pf).performClick();
		assertEquals(GiveStarActivity.class.getName(), Loop.started(detail).getComponent().getClassName());
		detail.findViewById(R.id.order_food_detail_btn_share).performClick();
		Intent share = Loop.started(detail);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals("老友粉,非常好吃,快来尝尝吧！",
				((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		detail.findViewById(R.id.order_food_detail_btn_add_car).performClick();
		assertEquals("成功加入清单", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.order_food_detail_btn_add_car).performClick();
		assertEquals("成功加入清单！", ShadowToast.getTextOfLatestToast());

		// 清单：两道菜，老友粉两份
		detail.findViewById(R.id.img_right).performClick();
		Intent cart = Loop.started(detail);
		assertEquals("orderfood", cart.getStringExtra("type"));
		Activity car = Loop.start(cart);
		assertTrue(car instanceof Shopping_Buy_Car);
		String items = GroupTest.rows((ListView) car.findViewById(R.id.lv_buy_car));
		assertTrue(items, items.contains("老友粉\n") && items.contains("生榨米粉\n"));
		String bar = Loop.texts(car.getWindow().getDecorView());
		assertTrue(bar, bar.contains("预订清单") && bar.contains("下订单") && bar.contains("3件") && bar.contains("￥40.00"));
	}

	/** 从左边栏打开订餐模块，点第一类，返回菜品列表 */
	static AdapterView<?> dishes(Activity main) {
		int position = Loop.module("MD011");
		LeftFragment.left_lv.performItemClick(null, position, position);
		OrderFoodFragment root = Loop.center(main, OrderFoodFragment.class);
		ListView classes = (ListView) root.getView().findViewById(R.id.listview);
		assertEquals("招牌菜\n特色粉面\n", GroupTest.rows(classes));
		GroupTest.tapRow(classes, 0, 0);
		OrderFoodFragment food = GroupTest.other(main, root);
		return (AdapterView<?>) food.getView().findViewById(R.id.main_lv_number);
	}

	/** 列表里菜名，逗号分隔 */
	static String names(AdapterView<?> list) {
		StringBuilder sb = new StringBuilder();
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
		assertEquals(names, names(list));
	}

	/** 点最近弹出的菜单的第 i 项 */
	private static void pick(int i) {
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.main_lv_pop_meun);
		menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
	}
}
