/*
 * Checks logout from the settings screen. After the dialog's left button is clicked, the
 * login-or-register screen must show, Config_User must report no login with Id -1, and the stored
 * user name must be empty. The first test also relaunches the app and expects the advert page,
 * then login. The second test checks that a QZone platform login's stored user id is gone after
 * logout. setUp resets the server and clears the first-use flag before any launch.
 */
package com.cyvatix.base.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.tencent.qzone.QZone;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.ui.AdvertPageActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.collect.CollectUserInfoActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.cyvatix.base.ui.login_register.LoginOrRegisterActivity;
import com.cyvatix.base.ui.user.MeActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppDriver.server().reset();
		// commit writes the flag synchronously, before any activity starts.
		app.getSharedPreferences(Config_App.SYSTEM_CONFIG, Context.MODE_PRIVATE).edit().putBoolean(Config_App.IS_FIRST_USE, false).commit();
	}

	@Test
	public void logoutClearsTheUserAndTheNextStartAsksToLogIn() {
		AppDriver d = AppDriver.start(new Intent(app, LoginActivity.class)).type(R.id.input_account, "demo@example.com")
				.type(R.id.input_psd, "123456").tap(R.id.btn_login).waitFor(MainActivity.class);
		d.tap(R.id.topbar_menu_left).waitFor(MeActivity.class);
		assertEquals(MeActivity.class, d.current.getClass());
		d.tap("设置");
		assertEquals(SettingActivity.class, d.current.getClass());

		d.tap("退出当前账号");
		// The left button confirms the logout; settle then lets the resulting screen change
		// finish.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
		d.settle();
		assertEquals(LoginOrRegisterActivity.class, d.current.getClass());
		assertFalse(Config_User.isLogin());
		assertEquals(-1, Config_User.getIns().Id);
		assertTrue(app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("UserName", "").isEmpty());

		// With no user stored, skipping the advert page must lead to login rather than the main
		// screen.
		d = AppDriver.launch().waitFor(AdvertPageActivity.class).tap("跳过").waitFor(LoginActivity.class);
		assertEquals(LoginActivity.class, d.current.getClass());
	}

	@Test
	public void logoutAfterAQQLoginRemovesTheQQAccount() {
		AppDriver.start(new Intent(app, LoginActivity.class)).tap(R.id.login_qq).waitFor(CollectUserInfoActivity.class);
		// The platform record the QQ login wrote; after logout its user id must be null.
		assertEquals("QZone_user", new QZone(app).getDb().getUserId());
		AppDriver d = AppDriver.start(new Intent(app, SettingActivity.class)).tap("退出当前账号");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
		d.settle();
		assertNull(new QZone(app).getDb().getUserId());
		assertFalse(Config_User.isLogin());
	}
}
