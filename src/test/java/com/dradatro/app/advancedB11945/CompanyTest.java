/*
 * Checks the company modules (about us, call, map and share) against StubServer. open() writes a
 * known company name, mobile and coordinates into the AboutUs record before the app starts, then
 * clicks the named module in the left menu. Each test then follows what that module shows or
 * starts.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;

/** 关于我们，一键拨号，公司地图，分享应用 */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

	/**
	 * Seeds the store before launch, so the screens read these values.
	 */
	private Activity open(String menuId) {
		Loop.server();
		JsonObject company = StubServer.store().getAsJsonObject("AboutUs");
		company.addProperty("Name", "测试公司");
		company.addProperty("Mobile", "13900001111");
		company.addProperty("Lat", "23.5");
		company.addProperty("Lng", "110.25");
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		int position = Loop.module(menuId);
		LeftFragment.left_lv.performItemClick(null, position, position);
		return main;
	}

	private static void dials(Activity main, String dialog, String tel) {
		((AlertDialog) Loop.dialog(dialog)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the dialog must start a dial Intent whose data is tel: plus the number, not a
		// direct call.
		Intent dial = Loop.started(main);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + tel, dial.getDataString());
	}

	@Test
	public void aboutUsShowsTheStoresCompanyAndDialsItsMobile() {
		Activity main = open("AboutUs");
		Loop.center(main, AboutUsFragment.class);
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return Loop.texts(MiddleFragment.liner_main).contains("测试公司");
			}
		}, 10000);
		String shown = Loop.texts(MiddleFragment.liner_main);
		// open() does not seed the region line, so it comes from the store's own AboutUs record.
		assertTrue(shown, shown.contains("\n测试公司\n") && shown.contains("\n广西-南宁\n") && shown.contains("\n13900001111\n"));
		main.findViewById(R.id.company_mobile).performClick();
		dials(main, "确认拨打该电话13900001111", "13900001111");
	}

	@Test
	public void callTelAsksThenDialsTheStoresMobile() {
		Activity main = open("CallTel");
		dials(main, "确认拨打该电话13900001111", "13900001111");
		// 登录后同样拨打
		Loop.login();
		int position = Loop.module("CallTel");
		LeftFragment.left_lv.performItemClick(null, position, position);
		dials(main, "确认拨打该电话13900001111", "13900001111");
	}

	@Test
	public void myMapShowsTheCompanyOnTheMap() {
		Activity main = open("MyMap");
		Activity map = Loop.start(Loop.started(main));
		assertTrue(map instanceof BaiduMapActivity);
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		// The map must be centred on the seeded 23.5, 110.25 within 1e-9 and marked with the
		// company name.
		assertEquals(23.5, view.getCenterLat(), 1e-9);
		assertEquals(110.25, view.getCenterLng(), 1e-9);
		assertEquals("测试公司", view.getMarker());
	}

	@Test
	public void shareOffersTheAppNameAndTheStoresShareUrl() {
		Activity main = open("Share");
		Intent chooser = Loop.started(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share Intent, whose text must contain the app name and end with
		// the store's ShareUrl.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(main.getString(R.string.app_name)));
		assertTrue(text, text.endsWith(StubServer.store().getAsJsonObject("App").get("ShareUrl").getAsString()));
	}
}
