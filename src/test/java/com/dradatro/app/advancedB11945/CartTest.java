package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.google.gson.JsonObject;

/** J21 购物车，J22 购物车结算，J23 立即购买 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	private static List<ShoppingCarGood> cart() {
		return new ShoppingCarDBDao(RuntimeEnvironment.getApplication()).findSlect("shopping");
	}

	private static String shown(Activity a) {
		return Loop.texts(a.getWindow().getDecorView());
	}

	/** 商城列表行的“加入购物车” */
	private static void addFromList(XListView list, String name) {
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
		assertEquals("￥188.00", sum.getText().toString());
		assertEquals("2件", count.getText().toString());
		ListView rows = (ListView) car.findViewById(R.id.lv_buy_car);
		// 取消勾选 T恤
		ShopTest.row(rows, "纯棉圆领T恤").findViewById(R.id.delete_selected).performClick();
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
}
