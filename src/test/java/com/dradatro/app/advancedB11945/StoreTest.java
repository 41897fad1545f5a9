package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/** J32 商家联盟（产品/店铺），J33 店铺下单与店铺订单 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/** 启动应用，从侧滑菜单进入商家联盟 */
	private static Activity storeStreet() {
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		int position = Loop.module("MD015");
		LeftFragment.left_lv.performItemClick(null, position, position);
		Activity street = Loop.start(Loop.started(main));
		assertTrue(street instanceof ShopManagerActivity);
		return street;
	}

	/** 列表每一行 id 的文字，以 "|" 隔开 */
	private static String rows(AdapterView<?> list, int id) {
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
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(rows(list, R.id.tv_title));
			}
		}, 10000);
		assertEquals(expected, rows(list, R.id.tv_title));
	}

	private static ListView popupList(int id) {
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		return (ListView) pop.getContentView().findViewById(id);
	}

	private static void pick(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (Loop.texts(((ListAdapter) list.getAdapter()).getView(i, null, (ViewGroup) list)).equals(text + "\n")) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(text + " not in " + rows(list, android.R.id.text1));
	}

	/** 店铺等级筛选（服务器的等级列表，每次回复后重建） */
	private static void level(Activity street, String name) {
		ViewGroup levels = (ViewGroup) street.findViewById(R.id.LinearLayout0_shaixuan);
		for (int i = 0; i < levels.getChildCount(); i++) {
			View v = levels.getChildAt(i);
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(name)) {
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
		assertEquals("¥68.00|¥158.00|¥239.00|¥99.00", rows(list, R.id.tv_price));
		street.findViewById(R.id.shaixuan_jiage).performClick();
		shows(list, "壮锦刺绣披肩|梧州六堡茶500g|增城荔枝5斤|横县茉莉花茶250g");
		street.findViewById(R.id.shaixuan_jiage).performClick();
		shows(list, "横县茉莉花茶250g|增城荔枝5斤|梧州六堡茶500g|壮锦刺绣披肩");
		street.findViewById(R.id.shaixuan_xiaoliang).performClick();
		shows(list, "增城荔枝5斤|横县茉莉花茶250g|梧州六堡茶500g|壮锦刺绣披肩");
		assertEquals("         300人付款", rows(list, R.id.tv_goumaiNum).split("\\|")[0]);
		street.findViewById(R.id.shaixuan_renqi).performClick();
		shows(list, "梧州六堡茶500g|横县茉莉花茶250g|增城荔枝5斤|壮锦刺绣披肩");
		// 分类、所在地、关键字
		street.findViewById(R.id.main_img_login).performClick();
		pick(popupList(R.id.pop_list), "水果");
		shows(list, "增城荔枝5斤");
		street.findViewById(R.id.shaixuan_suozaidi).performClick();
		Intent pickCity = shadowOf(street).getNextStartedActivityForResult().intent;
		Activity cities = Loop.start(pickCity);
		pick((AdapterView<?>) cities.findViewById(R.id.country), "广西");
		pick((AdapterView<?>) cities.findViewById(R.id.city), "桂林");
		shadowOf(street).receiveResult(pickCity, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		shows(list, "壮锦刺绣披肩");
		((TextView) street.findViewById(R.id.search_et_search)).setText("茶");
		street.findViewById(R.id.search_rela).performClick();
		shows(list, "横县茉莉花茶250g|梧州六堡茶500g");
		// 一件产品
		list.performItemClick(null, 1, 1);
		final Activity goods = Loop.start(Loop.started(street));
		assertTrue(goods instanceof ShopGoodsActivity);
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return Loop.texts(goods.getWindow().getDecorView()).contains("梧州六堡茶500g");
			}
		}, 10000);
		String shown = Loop.texts(goods.getWindow().getDecorView());
		assertTrue(shown, shown.contains("¥158.00\n") && shown.contains("原价:198.00\n") && shown.contains("库存:80\n"));

		// 店铺：全部，按等级、最近、品牌、分类、店名
		street.findViewById(R.id.search_city).performClick();
		pick(popupList(R.id.title_list), "店铺");
		shows(list, "绿野茶庄|壮乡服饰|果香园");
		assertEquals("金牌|银牌|金牌", rows(list, R.id.tv_level));
		level(street, "银牌");
		shows(list, "壮乡服饰");
		street.findViewById(R.id.shaixuan_zuijin).performClick();
		shows(list, "壮乡服饰|绿野茶庄|果香园");
		street.findViewById(R.id.shaixuan_pinpai).performClick();
		shows(list, "绿野茶庄");
		street.findViewById(R.id.main_img_login).performClick();
		pick(popupList(R.id.pop_list), "食品茶饮");
		shows(list, "绿野茶庄|果香园");
		((TextView) street.findViewById(R.id.search_et_search)).setText("果");
		street.findViewById(R.id.search_rela).performClick();
		shows(list, "果香园");
		// 一家店铺：它的商品
		((TextView) street.findViewById(R.id.search_et_search)).setText("茶庄");
		street.findViewById(R.id.search_rela).performClick();
		shows(list, "绿野茶庄");
		list.performItemClick(null, 0, 0);
		final Activity store = Loop.start(Loop.started(street));
		assertTrue(store instanceof ShopSearchActivity);
		AdapterView<?> grid = (AdapterView<?>) store.findViewById(R.id.shop_goods_grid);
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return Loop.texts(store.getWindow().getDecorView()).contains("绿野茶庄");
			}
		}, 10000);
		assertEquals("横县茉莉花茶250g|梧州六堡茶500g", rows(grid, R.id.tv_names));
		assertEquals("所在地:广西 南宁", ((TextView) store.findViewById(R.id.shop_suozaidi)).getText().toString());
		grid.performItemClick(null, 0, 0);
		assertEquals("SG1", Loop.started(store).getStringExtra("goodsid"));
	}
}
