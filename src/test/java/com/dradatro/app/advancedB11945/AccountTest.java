package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J42 注册，J43 登录/注销，J44 完善资料与头像，J47 我的消息 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void loginWritesTheMembersInfo() {
		Loop.server();
		Loop.main("Horizontal");
		Loop.login();
		assertTrue(Loop.prefs().getBoolean("isLogin", false));
		assertEquals("U1", Loop.prefs().getString("userId", ""));
		assertEquals("张三", Loop.prefs().getString("username", ""));
	}
}
