/*
 * Launches the app through Loop against StubServer in the layout named by the packway system
 * property, Horizontal by default. It waits for the left-menu data and the middle panel, then
 * prints the screen's texts and, for a SlidingActivity, each left-menu row.
 */
package com.dradatro.app.advancedB11945;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;

import com.dradatro.app.advancedB11945.tool.Info;

/**
 * 启动命令：mvn -q test -Dtest=AppStart [-Dpackway=Vertical]
 * 启动替身服务器，从启动器打开应用，等主界面显示服务器的模块后打印屏幕上的内容。
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		DemoApplication.PackWay = System.getProperty("packway", "Horizontal");
		Loop.server();
		final Activity main = Loop.launch();
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				// Printing starts only once the left-menu list is loaded and the middle panel is
				// visible.
				return Info.mLeftAppInfoList != null && MiddleFragment.rela.getVisibility() == View.VISIBLE;
			}
		}, 20000);
		Loop.run(3000);
		System.out.println("== " + main.getClass().getSimpleName() + " (" + DemoApplication.PackWay + ")");
		System.out.println(Loop.texts(main.getWindow().getDecorView()));
		if (main instanceof SlidingActivity) {
			System.out.println("-- 左侧菜单");
			for (int i = 0; i < LeftFragment.left_lv.getAdapter().getCount(); i++) {
				System.out.print(Loop.texts(LeftFragment.left_lv.getAdapter().getView(i, null, LeftFragment.left_lv)));
			}
		}
	}
}
