/*
 * Drives the account screens end to end against StubServer: registering, logging in and out from
 * both main layouts, uploading an avatar, editing the profile and reading the message centre. Each
 * test starts the server and opens the main screen through Loop. It then clicks real views and
 * checks three places: the latest toast, the member records in StubServer.store(), and the
 * SharedPreferences from Loop.prefs(). Server replies are awaited either by counting toasts
 * (toast) or by polling a condition with Loop.until. Before a lower screen is inspected again,
 * back() replays pause and resume on it by hand.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** 注册，登录/注销（两种布局），完善资料与头像，我的消息 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/** 抽屉头部 → 登录 → 注册。格式不对由界面自己拒绝；已注册的手机号由服务器拒绝；新手机号注册后界面关闭、可登录 */
	@Test
	public void registerAddsAMemberAndRefusesBadInputAndATakenMobile() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		main.findViewById(R.id.rl_login).performClick();
		Activity login = Loop.start(Loop.started(main));
		assertTrue(login instanceof LoginActivity);
		login.findViewById(R.id.login_bt_register).performClick();
		Activity reg = Loop.start(Loop.started(login));
		assertTrue(reg instanceof RegisterAcitivity);
		// The member count is taken before any attempt, so later asserts can tell whether the
		// server appended a record.
		int members;
		synchronized (StubServer.class) {
			members = members().size();
		}

		// The first two attempts fail the screen's own checks, a 10-digit mobile and a 5-character
		// password; the third uses Loop.MOBILE, which is already registered, so only the server
		// can refuse it.
		register(reg, "1390000111", "abcdef", "");
		assertEquals("用户名由11位手机号码组成", ShadowToast.getTextOfLatestToast());
		register(reg, "13900001111", "abcde", "");
		assertEquals("密码至少需要6位", ShadowToast.getTextOfLatestToast());
		register(reg, Loop.MOBILE, "abcdef", "");
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		// A refused registration leaves the screen open and the Members array at its old size.
		assertFalse(reg.isFinishing());
		synchronized (StubServer.class) {
			assertEquals(members, members().size());
		}

		register(reg, "13900001111", "abcdef", Loop.MOBILE);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.isFinishing());
		JsonObject added;
		synchronized (StubServer.class) {
			assertEquals(members + 1, members().size());
			// New members are appended, so the record's index is the old size: with 5 members
			// before, the new one is at index 5.
			added = members().get(members).getAsJsonObject();
		}
		assertEquals("13900001111", added.get("Mobile").getAsString());
		assertEquals(Loop.MOBILE, added.get("Recommend").getAsString());

		// Logging in with the new credentials must store the server's MemberId as userId, so the
		// record is shown to be usable and not just written.
		Loop.login("13900001111", "abcdef");
		assertEquals(added.get("MemberId").getAsString(), Loop.prefs().getString("userId", ""));
	}

	/** 抽屉布局：头部 → 登录（错密码只提示服务器的话）→ 头部显示会员 → 弹窗"注销登录"清掉登录 */
	@Test
	public void drawerHeaderLogsInAndOut() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		loginAndOut(main);
	}

	/** 底栏布局："更多内容" → MainMoreActivity 的头部，同样登录、注销 */
	@Test
	public void moreScreenHeaderLogsInAndOut() {
		Loop.server();
		Activity main = Loop.main("Vertical");
		Loop.center(main, MainFragment.class);
		((ViewGroup) main.findViewById(R.id.tabview)).getChildAt(4).performClick();
		Activity more = Loop.next(main);
		assertTrue(more instanceof MainMoreActivity);
		loginAndOut(more);
	}

	/** 登录后点头像 → 拍照 → 上传，头部显示服务器存下的头像；弹窗"完善资料" → 改名字、性别、邮箱 */
	@Test
	public void avatarAndProfileChangeTheMember() throws Exception {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		// Loop.login() logs in away from this screen, so back(main) reruns resume to let the
		// header show the member.
		Loop.login();
		back(main);

		// 头像：拍一张红色照片
		final ImageView avatar = (ImageView) main.findViewById(R.id.mine_img_top);
		avatar.performClick();
		// An 8×6 solid red bitmap; red() later accepts only these dimensions, so the size also
		// identifies this photo.
		final Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// Counting toasts before the upload lets the wait end on the first new toast, which the
		// upload reply shows.
		final int toasts = ShadowToast.shownToastCount();
		Activity upload = Loop.photo(main, photo);
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() > toasts;
			}
		}, 10000);
		assertEquals("亲!头像上传成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(upload.isFinishing());
		String url;
		synchronized (StubServer.class) {
			// The URL the server stored for U1 must equal the one written to img_touxiang.
			url = member("U1").get("MemberImg").getAsString();
		}
		assertEquals(url, Loop.prefs().getString("img_touxiang", ""));
		// 头部换成从服务器取回的那张（不是本地的照片本身）
		assertTrue(Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				// Besides being red and 8×6, the bitmap must be a different object from photo, so
				// a header still showing the local picture fails.
				Drawable d = avatar.getDrawable();
				return red(d) && ((BitmapDrawable) d).getBitmap() != photo;
			}
		}, 10000));
		// Fetching the stored URL directly checks that the server holds a decodable red image,
		// apart from how the app loads images.
		HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
		assertTrue(red(new BitmapDrawable(BitmapFactory.decodeStream(get.getInputStream()))));

		// 完善资料
		Activity self = menu(main, main.findViewById(R.id.rl_login), 1);
		assertTrue(self instanceof MineSelfActivity);
		String shown = Loop.texts(self.getWindow().getDecorView());
		// The newlines around each value make it match a whole line of the collected text, not
		// part of a longer one.
		assertTrue(shown, shown.contains("\n100.00\n") && shown.contains("\n20\n") && shown.contains("\n张三\n"));
		Button sure = (Button) self.findViewById(R.id.mine_self_btn_sure);
		sure.performClick();
		((TextView) self.findViewById(R.id.mine_self_et_name)).setText("李四");
		((TextView) self.findViewById(R.id.mine_self_et_email)).setText("lisi@dradatro.example");
		// Sex is picked from a popup list; index 1 must be saved as 女.
		pick(self.findViewById(R.id.mine_self_et_sex), 1);
		assertEquals("修改资料成功！", toast(sure));
		JsonObject u1;
		synchronized (StubServer.class) {
			// deepCopy under the lock gives the asserts a snapshot that later server writes cannot
			// change.
			u1 = member("U1").deepCopy();
		}
		assertEquals("李四", u1.get("Name").getAsString());
		assertEquals("女", u1.get("Sex").getAsString());
		assertEquals("lisi@dradatro.example", u1.get("Email").getAsString());
		// The same three values must also reach the preferences.
		SharedPreferences p = Loop.prefs();
		assertEquals("李四", p.getString("username", ""));
		assertEquals("女", p.getString("Sex", ""));
		assertEquals("lisi@dradatro.example", p.getString("Email", ""));
	}

	/** 抽屉"消息通知"未登录时提示登录 → 登录后回到消息中心，列出本会员和全体会员的消息，新的在前 */
	@Test
	public void messagesAskForLoginThenListTheMembersMessages() {
		Loop.server();
		// A message for another member, U9, is added before the app starts; the expected rows
		// below leave it out, so the list must filter by member.
		JsonObject other = new JsonObject();
		other.addProperty("AppId", "B11945");
		other.addProperty("MemberId", "U9");
		other.addProperty("Title", "别人的消息");
		other.addProperty("Content", "不该显示");
		other.addProperty("MsgDate", "2026-12-10 12:00:00");
		StubServer.store().getAsJsonArray("Messages").add(other);
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		RightFragment right = (RightFragment) ((FragmentActivity) main).getSupportFragmentManager()
				.findFragmentById(R.id.right_frame);
		// The message entry is the last item of the right-hand list; its rendered text is checked
		// before it is clicked.
		int msg = right.right_lv.getAdapter().getCount() - 1;
		assertEquals("消息通知", Loop.texts(right.right_lv.getAdapter().getView(msg, null, right.right_lv)).trim());
		right.right_lv.performItemClick(null, msg, msg);
		Activity msgs = Loop.start(Loop.started(main));
		assertTrue(msgs instanceof MsgActivity);

		((AlertDialog) Loop.dialog("您还没有登录，请先登录")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the not-logged-in dialog opens LoginActivity on top of the message centre.
		Activity login = Loop.start(Loop.started(msgs));
		typeLogin(login, Loop.MOBILE, Loop.PASSWORD);
		assertTrue(login.isFinishing());
		// After the login screen finishes, the message centre is resumed; the wait below ends once
		// its list has an adapter.
		back(msgs);

		final ListView list = (ListView) msgs.findViewById(R.id.comment_list_view);
		assertTrue(Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		}, 10000));
		StringBuilder rows = new StringBuilder();
		// Header and footer views are skipped, so only message rows are read.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			rows.append(Loop.texts(list.getAdapter().getView(i, null, list)));
		}
		// Each row reads content, time and title in that order, and the three rows must come
		// newest first.
		assertEquals("12月12日全场商品八折，欢迎选购。\n2026-12-10 09:00:00\n双十二优惠\n"
				+ "您参与评论获得20积分，已存入账户。\n2026-12-09 16:05:00\n积分到账\n"
				+ "您的订单已由顺丰快递发出，请留意查收。\n2026-12-08 10:20:00\n订单已发货\n", rows.toString());
	}

	// ------------------------------------------------------------------ helpers

	/** 从 screen 的头部登录（先错密码），回到 screen 看头部，再经弹窗注销 */
	private static void loginAndOut(Activity screen) {
		View header = screen.findViewById(R.id.rl_login);
		assertEquals("点我登录", ((TextView) screen.findViewById(R.id.mine_tv_ph)).getText().toString());
		header.performClick();
		Activity login = Loop.start(Loop.started(screen));
		assertTrue(login instanceof LoginActivity);
		// A wrong password must show the server's text, keep the login screen open and leave the
		// preferences entirely empty.
		typeLogin(login, Loop.MOBILE, "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertTrue(Loop.prefs().getAll().isEmpty());

		typeLogin(login, Loop.MOBILE, Loop.PASSWORD);
		assertTrue(login.isFinishing());
		SharedPreferences p = Loop.prefs();
		assertTrue(p.getBoolean("isLogin", false));
		// Nine preference values joined by | are compared at once, so a mismatch shows every field
		// in one message.
		assertEquals("U1|张三|普通会员|13800000000|http://127.0.0.1:18080/img/member/U1.jpg|100.00|20|男|zhangsan@dradatro.example",
				p.getString("userId", "") + "|" + p.getString("username", "") + "|" + p.getString("group", "") + "|"
						+ p.getString("Mobile", "") + "|" + p.getString("img_touxiang", "") + "|"
						+ p.getString("Balance", "") + "|" + p.getString("Scores", "") + "|" + p.getString("Sex", "")
						+ "|" + p.getString("Email", ""));
		back(screen);
		assertEquals("普通会员", ((TextView) screen.findViewById(R.id.mine_tv_name)).getText().toString());
		assertEquals(Loop.MOBILE, ((TextView) screen.findViewById(R.id.mine_tv_ph)).getText().toString());

		// Item 0 of the header menu logs out and starts nothing, so menu returns null here.
		menu(screen, header, 0);
		assertFalse(p.getBoolean("isLogin", true));
		// Each x default would appear if its key were removed; the empty result requires all three
		// keys to remain with empty values.
		assertEquals("", p.getString("userId", "x") + p.getString("username", "x") + p.getString("group", "x"));
		assertEquals("点我登录", ((TextView) screen.findViewById(R.id.mine_tv_ph)).getText().toString());
		// With the login cleared, the header opens LoginActivity again.
		header.performClick();
		assertTrue(Loop.start(Loop.started(screen)) instanceof LoginActivity);
	}

	/** 在登录界面输入并点登录，等回复 */
	private static void typeLogin(Activity login, String mobile, String password) {
		((TextView) login.findViewById(R.id.et_login_name)).setText(mobile);
		((TextView) login.findViewById(R.id.et_login_password)).setText(password);
		// toast waits for the reply's toast, so both a failed and a successful login return only
		// after the server has answered.
		toast(login.findViewById(R.id.bt_login));
	}

	private static void register(Activity reg, String mobile, String password, String recommend) {
		((TextView) reg.findViewById(R.id.et_resiger_name)).setText(mobile);
		((TextView) reg.findViewById(R.id.et_register_password)).setText(password);
		((TextView) reg.findViewById(R.id.et_recommend)).setText(recommend);
		// All three fields are set every time, so an empty recommend clears a value left by an
		// earlier attempt.
		toast(reg.findViewById(R.id.bt_register));
	}

	/** 点 v，等到新的提示出现（请求的回复到了），返回提示的文字 */
	private static String toast(View v) {
		// Counting toasts before the click lets the wait end on the first new one; a click that
		// shows no toast keeps Loop.until polling up to its 10000 limit.
		final int shown = ShadowToast.shownToastCount();
		v.performClick();
		Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() > shown;
			}
		}, 10000);
		Loop.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** 点 v 弹出选择窗，选第 index 项；选项启动了界面时返回它 */
	private static Activity menu(Activity screen, View v, int index) {
		pick(v, index);
		// If the popup item started an activity, its Intent is taken from the screen's shadow and
		// started; otherwise null is returned.
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next == null ? null : Loop.start(next);
	}

	private static void pick(View v, int index) {
		v.performClick();
		// The menu list is looked up in the application's latest popup window, so it must be the
		// one the click just above opened.
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.main_lv_pop_meun);
		// The index is passed as both position and id.
		items.performItemClick(null, index, index);
		Loop.settle();
	}

	/** 上层界面关闭，回到 a（a 被盖住时暂停，回来时恢复） */
	private static void back(Activity a) {
		// Activity's performPause and performResume are called by reflection, the resume with a
		// false flag and the reason back, so a covered screen goes through pause and then resume.
		ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
		ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume",
				ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
		Loop.settle();
	}

	private static boolean red(Drawable d) {
		if (!(d instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		// Thresholds on the centre pixel, rather than exact equality, accept a nearly red colour;
		// the size must be exactly 8×6.
		int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		return b.getWidth() == 8 && b.getHeight() == 6 && Color.red(c) > 200 && Color.green(c) < 60;
	}

	/**
	 * Returns the live Members array from the store, not a copy, so callers read it under the
	 * StubServer lock.
	 */
	private static JsonArray members() {
		return StubServer.store().getAsJsonArray("Members");
	}

	private static JsonObject member(String id) {
		// Linear scan by MemberId; returns null when no member has that id.
		for (int i = 0; i < members().size(); i++) {
			if (id.equals(members().get(i).getAsJsonObject().get("MemberId").getAsString())) {
				return members().get(i).getAsJsonObject();
			}
		}
		return null;
	}
}
