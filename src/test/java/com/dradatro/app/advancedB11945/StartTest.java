/*
 * Robolectric tests of app start against the stub server: the "Horizontal" and "Vertical"
 * arguments to Loop.main give different main activities, a side drawer or a bottom tab bar, each
 * built from the store's Modules. They also cover the update dialog shown when the store's App
 * version is changed, and start-up while the stub server is stopped. Each test calls Loop.server()
 * first, then edits StubServer.store() before launching, so the app reads the edited data.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** 打开应用、切换模块（两种布局），版本升级，服务器不可用时的启动 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void drawerShowsStoreModulesInStoreColoursAndOpensOne() {
		Loop.server();
		// The colour is written as the text "[1,2,3]" before launch; the background check below
		// expects it to become Color.rgb(1, 2, 3).
		StubServer.store().getAsJsonObject("ColorStyle").addProperty("left_bg", "[1,2,3]");
		Activity main = Loop.main("Horizontal");
		assertTrue(main instanceof SlidingActivity);
		Loop.center(main, MainFragment.class);

		JsonArray mods = StubServer.store().getAsJsonArray("Modules");
		ListAdapter rows = LeftFragment.left_lv.getAdapter();
		// One drawer row is expected for each entry in the store's Modules array.
		assertEquals(mods.size(), rows.getCount());
		// Row 3 is built fresh and must contain the fourth module's MenuName.
		String names = Loop.texts(rows.getView(3, null, LeftFragment.left_lv));
		assertTrue(names, names.contains(mods.get(3).getAsJsonObject().get("MenuName").getAsString()));
		assertEquals(Color.rgb(1, 2, 3), ((ColorDrawable) LeftFragment.left.getBackground()).getColor());

		// Loop.module gives the drawer position of module MD001, which is passed as both position
		// and id of the click.
		int news = Loop.module("MD001");
		LeftFragment.left_lv.performItemClick(null, news, news);
		Loop.center(main, NewsFragment.class);
		assertEquals("新闻资讯", MiddleFragment.tv_title.getText().toString());
	}

	@Test
	public void bottomBarShowsFirstModulesAndMoreOpensTheRest() {
		Loop.server();
		Activity main = Loop.main("Vertical");
		assertTrue(main instanceof SlidingActivity_2);
		Loop.center(main, MainFragment.class);

		String tabs = Loop.texts(main.findViewById(R.id.tabview));
		// Four module labels are expected on the bar, then a fifth "more" entry that leads to the
		// remaining modules.
		assertEquals("首页\n新闻资讯\n会员企业\n供求信息\n更多内容\n", tabs);

		// The bar child with view id 1 carries the second label and opens the news module.
		main.findViewById(R.id.tabview).findViewById(1).performClick();
		Loop.center(main, NewsFragment.class);

		// Child 4 is the fifth tab, the "more" entry.
		View more = ((android.view.ViewGroup) main.findViewById(R.id.tabview)).getChildAt(4);
		more.performClick();
		Activity moreScreen = Loop.next(main);
		assertTrue(moreScreen instanceof MainMoreActivity);
		ListView list = (ListView) moreScreen.findViewById(R.id.right_lv_sx);
		String rest = Loop.texts(list.getAdapter().getView(0, null, list));
		assertTrue(rest, rest.contains("产品展示"));
		list.performItemClick(null, 0, 0);
		Loop.center(main, ProductFragment.class);
		// Picking a row on the more screen switches the centre of main and finishes the more
		// screen.
		assertTrue(moreScreen.isFinishing());
	}

	@Test
	public void newerVersionAsksAndCancelGoesOnOkDownloadsAndInstalls() {
		Loop.server();
		JsonObject app = StubServer.store().getAsJsonObject("App");
		// The version is raised to "2.0" and msg is set, so the dialog shows msg as its body under
		// the title.
		app.addProperty("verSion", "2.0");
		app.addProperty("msg", "新版本：支持在线支付");
		Activity main = Loop.main("Horizontal");
		AlertDialog dialog = (AlertDialog) Loop.dialog("版本升级");
		String shown = Loop.texts(dialog.getWindow().getDecorView());
		assertTrue(shown, shown.startsWith("版本升级\n新版本：支持在线支付\n"));
		// The negative button skips the update, and start-up goes on to the main fragment.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Loop.center(main, MainFragment.class);

		// A second launch shows the dialog again; its positive button must start an install intent
		// for the downloaded updata.apk.
		main = Loop.main("Horizontal");
		((AlertDialog) Loop.dialog("版本升级")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = Loop.started(main);
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("updata.apk"));
	}

	@Test
	public void withTheServerDownTheStartEndsItsProgressWithoutCrashing() {
		Loop.server();
		// The server is stopped before launch, and the finally block starts it again even when an
		// assertion fails.
		StubServer.stop();
		try {
			Activity main = Loop.launch();
			// Runs the app for 3000 ms so the failed requests can complete.
			Loop.run(3000);
			assertTrue(main instanceof SlidingActivity);
			// A finished start hides the progress bar and shows the content layout, while the
			// activity stays open.
			assertEquals(View.GONE, MiddleFragment.pb.getVisibility());
			assertEquals(View.VISIBLE, MiddleFragment.rela.getVisibility());
			assertTrue(!main.isFinishing());
		} finally {
			StubServer.start();
		}
	}
}
