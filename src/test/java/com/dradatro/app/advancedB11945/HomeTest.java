/*
 * Robolectric tests of the home screen, one per home style plus banner cases. Each run sets the
 * StyleNO of the stub store's first module, launches the app, and waits until main_layout has
 * children. It then taps the first tile and expects a given fragment class in the center frame, or
 * taps a banner and expects NewsDetailActivity to be started. home resets the server before
 * launching, while start only launches, so a test can edit the store in between. tap and first
 * find a tile whether it is a plain view, an AdapterView, or a view inside the first row of a
 * list.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradatro.app.advancedB11945.bean.NewsContentBean;
import com.dradatro.app.advancedB11945.view.MyImagViewPager;
import com.dradatro.shopping.ShoppingFragment;
import com.google.gson.JsonArray;

/** 首页：每种首页样式显示服务器的磁贴/广告，点磁贴进入它的模块，点广告进入它的详情 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** 样式，第一块磁贴所在的视图，它打开的模块页面（见 data.json 的 Index） */
	private static final Object[][] STYLES = {
		{ "Index01", R.id.main_gridview, NewsFragment.class },
		{ "Index02", R.id.main_img_1, NewsFragment.class },
		{ "Index03", R.id.main_gridview, NewsFragment.class },
		{ "Index04", R.id.main_img_1, NewsFragment.class },
		{ "Index05", R.id.main_img_1, ShoppingFragment.class },
		{ "Index06", R.id.main_6_img_1, ShoppingFragment.class },
		{ "Index07", R.id.main_gridview, NewsFragment.class },
		{ "Index08", R.id.main_gridview_top, GroupbuyingFragment.class },
		{ "Index09", R.id.listview, GroupbuyingFragment.class },
		{ "Index10", R.id.main_item_10_img_left, NewsFragment.class },
		{ "Index11", R.id.main_gridview, NewsFragment.class },
	};

	/**
	 * Starts a fresh stub server and then launches, so no style sees data changed by an earlier
	 * one.
	 */
	private Activity home(String style) {
		Loop.server();
		return start(style);
	}

	private Activity start(String style) {
		// The style goes into the first entry of Modules before launch, so the module list the app
		// fetches already carries it.
		StubServer.store().getAsJsonArray("Modules").get(0).getAsJsonObject().addProperty("StyleNO", style);
		Activity main = Loop.main("Horizontal");
		final MainFragment home = Loop.center(main, MainFragment.class);
		// Waits up to 10 s for the home fragment to inflate its style into main_layout; the
		// boolean result is not checked here.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewGroup) home.getView().findViewById(R.id.main_layout)).getChildCount() > 0;
			}
		}, 10000);
		// Advances the main looper for another 500 ms, so work posted after the first child
		// appears runs before anything is tapped.
		Loop.run(500);
		return main;
	}

	@Test
	public void everyStyleShowsTheStoresTilesAndATileOpensItsModule() {
		for (Object[] style : STYLES) {
			// The style name is the assertion message, so a failure names the style that broke.
			Activity main = home((String) style[0]);
			View home = main.findViewById(R.id.main_layout);
			tap(home, (Integer) style[1]);
			@SuppressWarnings("unchecked")
			Class<MiddleFragment> target = (Class<MiddleFragment>) style[2];
			// Loop.center returns null only if center_frame is still empty after its wait; a
			// fragment of another class makes its cast throw instead.
			assertNotNull((String) style[0], Loop.center(main, target));
		}
	}

	@Test
	public void aBannerOpensItsDetail() {
		// Index03 is used because its layout holds main_ad_viewpager.
		Activity main = home("Index03");
		MyImagViewPager ad = (MyImagViewPager) main.findViewById(R.id.main_ad_viewpager);
		// The first clickable ImageView in the pager stands for the first banner.
		Loop.clickable(ad).performClick();
		Intent detail = Loop.started(main);
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The banner's article arrives as a serializable NewsContentBean under the extra key
		// ImgUrl.
		NewsContentBean news = (NewsContentBean) detail.getSerializableExtra("ImgUrl");
		assertEquals("公司新品发布会圆满举行", news.getTitle());
	}

	@Test
	public void aHomeWithoutBannersStillOpensItsTiles() {
		Loop.server();
		// Runs after reset and before launch, so the app receives an empty banner list; Gson's add
		// on an existing key replaces the old array.
		StubServer.store().add("Banners", new JsonArray());
		Activity main = start("Index03");
		tap(main.findViewById(R.id.main_layout), R.id.main_gridview);
		assertNotNull(Loop.center(main, NewsFragment.class));
	}

	/** 点第一块磁贴：列表/网格点第一项，图片点它本身，列表行里的图片先取第一行 */
	private static void tap(View home, int id) {
		View v = home.findViewById(id);
		if (v == null) {
			// The id is not directly in the layout, so it is looked up inside a freshly built
			// first row of the first AdapterView found.
			AdapterView<?> list = first(home);
			v = list.getAdapter().getView(0, null, list).findViewById(id);
		}
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			// A ListView counts header views as adapter positions, so the first real item is at
			// position header; with one header the click goes to position 1 and id 1.
			int header = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
			// Fails if the list holds nothing but headers.
			assertTrue(list.getAdapter().getCount() > header);
			// The row is built from the adapter instead of taken from laid-out children, so the
			// click works even before layout.
			list.performItemClick(list.getAdapter().getView(header, null, list), header, header);
		} else {
			// A plain view must already have a click listener, or performClick would do nothing.
			assertTrue(v.hasOnClickListeners());
			v.performClick();
		}
	}

	/**
	 * Depth-first, pre-order search that returns v itself if it is an AdapterView, else the first
	 * one among its descendants, else null.
	 */
	private static AdapterView<?> first(View v) {
		if (v instanceof AdapterView) {
			return (AdapterView<?>) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AdapterView<?> a = first(((ViewGroup) v).getChildAt(i));
				if (a != null) {
					return a;
				}
			}
		}
		return null;
	}

}
