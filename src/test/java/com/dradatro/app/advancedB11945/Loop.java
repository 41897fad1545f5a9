/*
 * Test helpers shared by the Robolectric tests. They start a local stub server with the JVM HTTP
 * proxy pointed at it and fake a mounted SD card and a connected Wi-Fi network. They launch the
 * app through its manifest launcher and follow into the main activity. Almost every wait goes
 * through until, which advances the main looper in 50 ms steps while polling a condition against a
 * real-time deadline. settle also waits for the AsyncTask pool to stay empty. main resets the
 * static state a fresh process would have before launching, so tests call server, then main, then
 * the navigation helpers.
 */
package com.dradatro.app.advancedB11945;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import com.dradatro.app.advancedB11945.tool.Info;
import com.google.gson.JsonArray;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 测试公用：启动本机替身服务器，从启动器启动应用，推进主线程直到条件成立。
 */
public final class Loop {

	private Loop() {
	}

	/** 启动替身服务器；代码里写死的天气等主机经 JVM 代理设置也到本机 */
	public static void server() {
		// HTTP requests that use the JVM's default proxy selection go to the stub server,
		// including those to hosts named in the app.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(StubServer.PORT));
		// Reset before start so each test begins from the seeded store.
		StubServer.reset();
		StubServer.start();
		// 设备：SD 卡已装载，WIFI 已连接
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Set by reflection so code reading the network type name sees "WIFI".
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
	}

	/** 推进主线程（及其定时任务），直到 cond 成立；超时返回 false */
	public static boolean until(Callable<Boolean> cond, long millis) {
		// The deadline is in wall-clock time, while each pass advances the looper by 50 ms of
		// simulated time. The condition is checked after every advance, and any exception,
		// including one thrown by the condition, is rethrown wrapped in a RuntimeException.
		long end = System.currentTimeMillis() + millis;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				if (cond.call()) {
					return true;
				}
				if (System.currentTimeMillis() > end) {
					return false;
				}
				// The real sleep lets background threads, such as network requests, make progress
				// between looper advances.
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 推进主线程一段（模拟）时间 */
	public static void run(long millis) {
		// The timeout is set 1000 ms past the condition's own deadline, so the condition becomes
		// true before until gives up.
		final long end = System.currentTimeMillis() + millis;
		until(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > end;
			}
		}, millis + 1000);
	}

	/** 按清单的启动器启动应用，跟到它启动的主界面 */
	public static Activity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The splash screen must finish before next can pick up the activity it started; next
		// returns null if it started none.
		final Activity splash = start(launcher);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return splash.isFinishing();
			}
		}, 10000);
		return next(splash);
	}

	/** 等到后台请求都结束、结果都已交回主线程 */
	public static void settle() {
		// Three consecutive idle polls are needed, because the counter drops to 0 whenever a task
		// is active or queued. Example: idle, busy, idle, idle, idle returns true on the fifth
		// poll. After the wait, or its 20 s timeout, idle() runs results already posted to the
		// main thread.
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// 连续三次空闲才算：刚交给新线程的任务在线程启动前看不出来
		final int[] idle = new int[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				idle[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? idle[0] + 1 : 0;
				return idle[0] >= 3;
			}
		}, 20000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 以 packway 变体启动应用，等到服务器的模块列表到达 */
	public static Activity main(String packway) {
		// Settling first keeps late results of earlier requests from arriving after the static
		// reset below.
		settle();
		DemoApplication.PackWay = packway;
		// 新进程：未比较过版本，没有打开过的分类页；等新的模块列表到达（旧列表留给前面测试还没关掉的窗口）
		final Object old = Info.mLeftAppInfoList;
		MiddleFragment.list_fragment.clear();
		ReflectionHelpers.setStaticField(SlidingActivity.class, "flag", false);
		ReflectionHelpers.setStaticField(SlidingActivity_2.class, "flag", false);
		Activity main = launch();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return Info.mLeftAppInfoList != null && Info.mLeftAppInfoList != old;
			}
		}, 20000);
		return main;
	}

	/** 等到主界面中间显示 cls 类的模块页面，返回它 */
	public static <T extends Fragment> T center(final Activity main, final Class<T> cls) {
		until(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for a fragment of that class in the center frame, settles, then reads the
				// frame again; Class.cast passes a null through if none appeared.
				return cls.isInstance(((FragmentActivity) main).getSupportFragmentManager()
						.findFragmentById(R.id.center_frame));
			}
		}, 20000);
		settle();
		return cls.cast(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.center_frame));
	}

	/** 种子会员：手机号与密码 */
	public static final String MOBILE = "13800000000", PASSWORD = "123456";

	/** 经登录界面以种子会员登录（主界面已启动之后），等到 person_info 记下登录 */
	public static void login() {
		// Waits until person_info records isLogin as true, with a 10 s limit.
		login(MOBILE, PASSWORD);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return prefs().getBoolean("isLogin", false);
			}
		}, 10000);
	}

	/** 在登录界面输入并点登录，返回该界面 */
	public static Activity login(String mobile, String password) {
		// Opens the login screen directly, fills both fields, clicks the button and settles before
		// returning the screen.
		Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((TextView) login.findViewById(R.id.et_login_name)).setText(mobile);
		((TextView) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.bt_login).performClick();
		settle();
		return login;
	}

	/** 登录信息 person_info */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("person_info", Context.MODE_PRIVATE);
	}

	/** 服务器模块列表中 menuId 的位置 */
	public static int module(String menuId) {
		// The index in the store's Modules array, which the tests use as the drawer position; an
		// unknown menu id throws IllegalArgumentException.
		JsonArray mods = StubServer.store().getAsJsonArray("Modules");
		for (int i = 0; i < mods.size(); i++) {
			if (menuId.equals(mods.get(i).getAsJsonObject().get("MenuId").getAsString())) {
				return i;
			}
		}
		throw new IllegalArgumentException(menuId);
	}

	/** 启动 intent 指向的 Activity */
	public static Activity start(Intent intent) {
		try {
			// setup() takes the activity through create, start and resume before it is returned.
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** 转屏：按 from 保存的状态重建同一界面 */
	public static Activity rotate(Activity from) {
		Bundle saved = new Bundle();
		// onSaveInstanceState is protected, so it is called by reflection; the new instance is
		// built with the same intent and set up from the saved bundle.
		ReflectionHelpers.callInstanceMethod(Activity.class, from, "onSaveInstanceState", ReflectionHelpers.ClassParameter.from(Bundle.class, saved));
		Activity again = Robolectric.buildActivity(from.getClass(), from.getIntent()).setup(saved).get();
		settle();
		return again;
	}

	/** 等到 from 启动下一个 Activity，返回它的 intent */
	public static Intent started(final Activity from) {
		final Intent[] next = new Intent[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity takes the intent off the shadow's queue, so a second call
				// does not see it again; after the 15 s timeout the result is null.
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		}, 15000);
		return next[0];
	}

	/** 跟到 from 最后启动的 Activity */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : start(intent);
	}

	/** 等到显示着的对话框里出现 text，返回该对话框 */
	public static Dialog dialog(final String text) {
		final Dialog[] found = new Dialog[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				// All shown dialogs are scanned on each pass, and the last matching one wins.
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
						found[0] = d;
					}
				}
				return found[0] != null;
			}
		}, 10000);
		return found[0];
	}

	/** from 刚打开的上传图片界面里点“拍照”，相机交回 photo；返回该界面 */
	public static Activity photo(Activity from, Bitmap photo) {
		// Follows the upload screen that from started, clicks the camera button, and answers the
		// camera request with RESULT_OK and the bitmap under the extra "data".
		Activity upload = start(started(from));
		upload.findViewById(R.id.upload_btn_camere).performClick();
		Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		return upload;
	}

	/** 等到最近的提示是 text */
	public static void toast(final String text) {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000);
		// The assertion after the wait turns a timeout into a failure that shows the actual latest
		// toast.
		Assert.assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** v 里第一个可点的图片 */
	public static View clickable(View v) {
		// Depth-first, in child order: a clickable ImageView is returned before any of its later
		// siblings' descendants are searched.
		if (v instanceof ImageView && v.hasOnClickListeners()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = clickable(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	/** 屏幕上显示的文字（可见的 TextView、按钮），一行一个 */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Invisible and GONE subtrees are skipped whole; TextViews with empty text add nothing,
		// and buttons count because they are TextViews.
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			// Each text ends with a newline, so tests can match "text\n" as a complete line.
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
