/*
 * Robolectric tests that start the app against StubServer, open one left-menu module through open,
 * and drive four features: the image gallery and its full-screen pager, a download saved to
 * external storage, the panorama list and its WebView page, and an appointment form. Data loads
 * asynchronously, so each test wraps its wait condition in a Callable and passes it to Loop.until
 * with a 10000 limit before it asserts. The download and appointment tests also check what
 * StubServer.store() recorded, and they read it only inside blocks synchronized on
 * StubServer.class. The private helpers search view trees for an exact text, unwrap list adapters
 * past the HeaderViewListAdapter, and tap the nearest clickable ancestor of a text.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** 图片展示，资料下载，360全景，在线预约 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	/**
	 * Base of the expected panorama URL, so the assertion follows whatever port StubServer.PORT
	 * holds.
	 */
	private static final String HOST = "http://127.0.0.1:" + StubServer.PORT;

	/**
	 * Set by open and used by every test after it, as the activity whose started intents and
	 * center fragment are inspected.
	 */
	private Activity main;

	/** 启动应用，从左侧菜单打开 menuId 的模块 */
	private void open(String menuId, boolean login) {
		// The server is started before the main activity, and the center shows MainFragment before
		// the left menu is clicked; login, when asked for, happens before the module opens.
		Loop.server();
		main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		if (login) {
			Loop.login();
		}
		// Loop.module maps the menu id to a row of the static LeftFragment.left_lv, and the same
		// number is passed as both position and id.
		int position = Loop.module(menuId);
		LeftFragment.left_lv.performItemClick(null, position, position);
	}

	@Test
	public void galleryOpensAClassThenAPictureFullScreen() {
		open("MD006", false);
		final ImageFragment root = Loop.center(main, ImageFragment.class);
		// The && short-circuits, so the second title is waited for only once the first has
		// appeared.
		assertTrue(shows(root, "公司环境") && shows(root, "产品图片"));
		tapText(root.getView(), "公司环境");
		final ImageFragment photos = Loop.center(main, ImageFragment.class);
		// Loop.center returns a fresh ImageFragment after the tap; comparing identity proves the
		// center was replaced and not reused.
		assertTrue(photos != root);
		// The first page has loaded once 公司环境12 shows, which is why the next checks only look and
		// do not wait.
		assertTrue(shows(photos, "公司环境12"));
		ListView list = (ListView) photos.getView().findViewById(R.id.list);
		// The first page holds 公司环境3 but not 公司环境2, and nothing from the other class, so it is
		// both cut short and filtered by class.
		assertNotNull(findText(photos.getView(), "公司环境3"));
		assertEquals(null, findText(photos.getView(), "公司环境2"));
		assertEquals(null, findText(photos.getView(), "茉莉花茶礼盒"));
		// The footer is the last position of the outer adapter; clicking it loads the rest, which
		// brings in 公司环境1.
		footer(list).performClick();
		assertTrue(shows(photos, "公司环境1"));
		// 点第三张 (公司环境10)：全屏翻页显示本分类12张, 当前第3张
		tapText(photos.getView(), "公司环境10");
		// Loop.started gives the intent main just fired, and Loop.start builds the activity from
		// it.
		final Activity viewer = Loop.start(Loop.started(main));
		assertTrue(viewer instanceof ImageInfoActivity);
		// The counters are filled only after the pictures load, so the test waits for lastnum
		// before reading either counter.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return text(viewer, R.id.lastnum).length() > 0;
			}
		}, 10000);
		assertEquals("3", text(viewer, R.id.firstnum));
		assertEquals("12", text(viewer, R.id.lastnum));
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		// The pager index is zero-based while firstnum counts from 1: index 2 shows 3, and after
		// setCurrentItem(3) it shows 4. The pictures run 公司环境12, 11, 10, 9 from index 0.
		assertEquals(2, pager.getCurrentItem());
		assertTrue(Loop.texts(pager).contains("公司环境10"));
		pager.setCurrentItem(3);
		// Lets the page-change handling run so firstnum and the pager's texts are updated before
		// they are read.
		Loop.settle();
		assertEquals("4", text(viewer, R.id.firstnum));
		assertTrue(Loop.texts(pager).contains("公司环境9"));
	}

	@Test
	public void aDownloadIsSavedToTheSdCardAndOpened() throws Exception {
		open("MD013", false);
		DownLoadFragment downloads = Loop.center(main, DownLoadFragment.class);
		final ListView list = (ListView) downloads.getView().findViewById(R.id.content_listview);
		// rows returns null while the list has no adapter, so this waits for the first page to
		// arrive.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) != null;
			}
		}, 10000);
		// The first page has 10 rows, and the footer click brings the count to 12.
		assertEquals(10, rows(list).getCount());
		assertTrue(Loop.texts(rows(list).getView(0, null, list)).contains("推送设置说明"));
		footer(list).performClick();
		Loop.settle();
		assertEquals(12, rows(list).getCount());
		assertTrue(Loop.texts(rows(list).getView(11, null, list)).contains("产品手册"));
		// With a header in front, list position 12 is wrapped row 11, the 产品手册 row checked above.
		list.performItemClick(null, 12, 12);
		final Activity detail = Loop.start(Loop.started(main));
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.down_tv_title).length() > 0;
			}
		}, 10000);
		assertEquals("产品手册", text(detail, R.id.down_tv_title));
		assertTrue(text(detail, R.id.down_tv_content).startsWith("德拉达手机网站系统产品手册"));
		// The detail shows one attachment row under down_linear.
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.down_linear)).getChildCount());

		detail.findViewById(R.id.down_btn_load).performClick();
		// Pressing the download button makes the detail start an ACTION_VIEW intent whose data
		// path is the saved file.
		Intent open = Loop.started(detail);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		File saved = new File(open.getData().getPath());
		assertEquals("产品手册.pdf", saved.getName());
		assertEquals(android.os.Environment.getExternalStorageDirectory(), saved.getParentFile());
		String body;
		// The expected content is the File field of the first Downloads entry, read under the
		// store lock and compared with the saved bytes decoded as UTF-8.
		synchronized (StubServer.class) {
			body = StubServer.store().getAsJsonArray("Downloads").get(0).getAsJsonObject().get("File").getAsString();
		}
		assertEquals(body, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
		assertEquals("文件产品手册.pdf已保存在手机sdcard根目录下！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void panoramaListOpensThePanoramaPage() {
		open("MD014", false);
		// This module starts its own activity from main instead of replacing the center fragment.
		final Activity list = Loop.start(Loop.started(main));
		assertTrue(list instanceof QuanjingActivity);
		final ListView rows = (ListView) list.findViewById(R.id.panorama_listview);
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return rows(rows) != null;
			}
		}, 10000);
		assertEquals(3, rows(rows).getCount());
		// Loop.texts puts a newline after each text, here the description first and then the
		// title.
		assertEquals("产品展厅全景，展示全部产品线。\n产品展厅\n", Loop.texts(rows(rows).getView(1, null, rows)));
		rows.performItemClick(null, 2, 2);
		Activity pano = Loop.start(Loop.started(list));
		assertTrue(pano instanceof Quanjing_IMG_Activity);
		// The Robolectric shadow reports the last URL the WebView was asked to load, and that URL
		// carries Id=P2.
		String url = shadowOf((WebView) pano.findViewById(R.id.img_quanjing)).getLastLoadedUrl();
		assertEquals(HOST + "/Wap/Panorama.php?Id=P2", url);
		String page = SupplyTest.get(url);
		// The page is passed as the failure message, so a failed check prints what the server
		// returned.
		assertTrue(page, page.contains("<h1>产品展厅</h1>") && page.contains(HOST + "/img/pano/P2.jpg"));
	}

	@Test
	public void anAppointmentIsStoredAndTheServersMessageShown() {
		// Logged in, because the stored appointment must carry MemberId U1.
		open("MD008", true);
		final Order_2Fragment form = Loop.center(main, Order_2Fragment.class);
		final ViewGroup fields = (ViewGroup) form.getView().findViewById(R.id.liner_contior);
		// The form rows are built after the server's field list arrives; four rows means the form
		// is complete.
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return fields.getChildCount() == 4;
			}
		}, 10000);
		assertEquals("姓名:\n联系电话:\n预约日期:\n服务项目:\n上门咨询\n", Loop.texts(fields));
		// The three text fields share the id order_person, so each is looked up inside its own
		// row.
		EditText name = (EditText) fields.getChildAt(0).findViewById(R.id.order_person);
		EditText phone = (EditText) fields.getChildAt(1).findViewById(R.id.order_person);
		EditText date = (EditText) fields.getChildAt(2).findViewById(R.id.order_person);
		Spinner service = (Spinner) fields.getChildAt(3).findViewById(R.id.spinner_type);
		phone.setText("13900003000");
		// Focusing the date field opens the 选择时间 dialog; its positive button writes a value shaped
		// like yyyy-MM-dd HH:mm, as the regex checks.
		date.requestFocus();
		((AlertDialog) Loop.dialog("选择时间")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Loop.settle();
		String day = date.getText().toString();
		assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		// Row 0 of the spinner shows 上门咨询; selecting 1 makes the stored service 产品演示.
		service.setSelection(1);
		// 姓名没填：界面自己拒绝，不发请求
		form.getView().findViewById(R.id.order_bt).performClick();
		Loop.settle();
		assertEquals("亲！请填写完整!", ShadowToast.getTextOfLatestToast());
		// No appointment in the store means the empty-name check stopped the request before it
		// left.
		assertEquals(0, appointments().size());

		name.setText("李四");
		form.getView().findViewById(R.id.order_bt).performClick();
		Loop.settle();
		assertEquals("预约成功，预约号AP1，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
		JsonObject a;
		// deepCopy is taken while the lock is held, so the asserts below read a private copy
		// outside the lock.
		synchronized (StubServer.class) {
			assertEquals(1, appointments().size());
			a = appointments().get(0).getAsJsonObject().deepCopy();
		}
		assertEquals("M008", a.get("ModuleId").getAsString());
		assertEquals("U1", a.get("MemberId").getAsString());
		JsonArray filled = a.getAsJsonArray("Form");
		assertEquals("李四", value(filled, "姓名"));
		assertEquals("13900003000", value(filled, "联系电话"));
		// The stored date is exactly what the date field displayed.
		assertEquals(day, value(filled, "预约日期"));
		assertEquals("产品演示", value(filled, "服务项目"));
	}

	/**
	 * Returns the live array from the store, so the lock covers only the lookup; callers that need
	 * a stable read lock again, as the appointment test does.
	 */
	private static JsonArray appointments() {
		synchronized (StubServer.class) {
			return StubServer.store().getAsJsonArray("Appointments");
		}
	}

	/**
	 * Linear search on the lowercase field key; returns the first match, or null when no entry has
	 * that field.
	 */
	private static String value(JsonArray form, String field) {
		for (int i = 0; i < form.size(); i++) {
			JsonObject f = form.get(i).getAsJsonObject();
			if (field.equals(f.get("field").getAsString())) {
				return f.get("value").getAsString();
			}
		}
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Null means nothing is loaded yet; otherwise the adapter is taken to be a
	 * HeaderViewListAdapter, and the wrapped adapter's count leaves out headers and footers.
	 */
	private static ListAdapter rows(ListView list) {
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Builds the view at the last position of the outer adapter, which is the footer.
	 */
	private static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** 等到页面上显示 text */
	private static boolean shows(final android.support.v4.app.Fragment f, final String text) {
		// Returns Loop.until's result; the null check covers a fragment whose view does not exist
		// yet.
		return Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return f.getView() != null && findText(f.getView(), text) != null;
			}
		}, 10000);
	}

	/**
	 * Depth-first over children in order, matching the whole text exactly and returning the first
	 * hit.
	 */
	private static TextView findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = findText(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** 点显示 text 的条目 */
	private static void tapText(View root, String text) {
		// The matched TextView is often not clickable itself, so the loop climbs parents to the
		// first view with a click listener; the assert names the text when none is found.
		View v = findText(root, text);
		while (v != null && !v.hasOnClickListeners()) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		assertNotNull(text, v);
		v.performClick();
		Loop.settle();
	}
}
