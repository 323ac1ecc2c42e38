/*
 * Drives the password login, social login and phone registration screens through AppDriver. Each
 * outcome is checked by the toast text, the current activity and the "UserInfo" shared preferences
 * that hold the stored user. Before each test the server is reset and MyToast's private static
 * showTime is cleared by reflection. toast() clears it again after reading, so a test's next toast
 * is not dropped. SMSSDK.getLastCode gives the sent verification code, so a wrong code and then
 * the right one can be typed.
 */
package com.cyvatix.base.ui.login_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.collect.CollectUserInfoActivity;
import com.cyvatix.base.widget.MyToast;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in with a password, log in through a social platform, register by phone with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	/**
	 * The application context, used both for the preferences and for the intents that start
	 * screens.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppDriver.server().reset();
		toastShown(0);
	}

	/** MyToast drops a toast within 1.5 s (real time) of the last one: the tests show theirs one after another. */
	private static void toastShown(long time) {
		try {
			// showTime is static, so setLong takes null as its target. A missing field becomes
			// IllegalStateException, so the tests fail at once instead of losing toasts.
			java.lang.reflect.Field shown = MyToast.class.getDeclaredField("showTime");
			shown.setAccessible(true);
			shown.setLong(null, time);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private SharedPreferences user() {
		// An Id of -1 (the default passed by the tests) means no user is stored.
		return app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
	}

	/** The text of the last toast (MyToast shows its own view). */
	private static String toast(AppDriver d) {
		String text = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
		toastShown(0);
		return text;
	}

	/**
	 * getGlobalVisibleRect gives the on-screen bounds, so two views' positions can be compared.
	 */
	private static Rect seen(AppDriver d, int id) {
		Rect r = new Rect();
		d.current.findViewById(id).getGlobalVisibleRect(r);
		return r;
	}

	private static AppDriver logIn(AppDriver d, String account, String password) {
		// Returns without waiting, so the caller either reads the toast at once or waits for the
		// next screen.
		return d.type(R.id.input_account, account).type(R.id.input_psd, password).tap(R.id.btn_login);
	}

	@Test
	public void passwordLoginShowsTheServersReasonOrStoresTheUser() {
		AppDriver d = AppDriver.start(new Intent(app, LoginActivity.class));
		// Empty password, then an unknown account, then a wrong password: each has its own toast
		// and stores no user.
		assertEquals("请填写完整信息", toast(logIn(d, "demo@example.com", "")));
		assertEquals("账号错误，请重新输入", toast(logIn(d, "nobody@example.com", "123456")));
		assertEquals("密码错误，请重新输入", toast(logIn(d, "demo@example.com", "654321")));
		assertEquals(LoginActivity.class, d.current.getClass());
		assertEquals(-1, user().getInt("Id", -1));

		// A phone number works as the account too and logs in the same user, Id 1.
		logIn(d, "13800000001", "123456").waitFor(MainActivity.class);
		assertEquals(MainActivity.class, d.current.getClass());
		assertEquals(1, user().getInt("Id", -1));
		assertEquals("Demo", Config_User.getIns().UserName);
	}

	@Test
	public void socialLoginCreatesTheUserOnceAndGoesToOnboarding() {
		AppDriver d = AppDriver.start(new Intent(app, LoginActivity.class));
		// each sign-in picture shows its word; registering is not offered here
		assertTrue(d.onScreen().toString(), d.onScreen().containsAll(java.util.Arrays.asList("QQ", "微博", "微信")) && !d.onScreen().contains("注册"));
		d.tap(R.id.login_qq).waitFor(CollectUserInfoActivity.class);
		assertEquals(CollectUserInfoActivity.class, d.current.getClass());
		int id = user().getInt("Id", -1);
		assertEquals("QZoneuser", user().getString("UserName", ""));

		// the same platform account logs in to the same user again
		user().edit().clear().commit();
		AppDriver.start(new Intent(app, LoginActivity.class)).tap(R.id.login_qq).waitFor(CollectUserInfoActivity.class);
		assertEquals(id, user().getInt("Id", -1));
		AppDriver.start(new Intent(app, LoginActivity.class)).tap(R.id.login_weixin).waitFor(CollectUserInfoActivity.class);
		assertEquals(id + 1, user().getInt("Id", -1));
	}

	@Test
	public void phoneRegistrationChecksTheNumberAndTheCode() {
		AppDriver d = AppDriver.start(new Intent(app, LoginActivity.class)).tap("返回");
		assertEquals(LoginOrRegisterActivity.class, d.current.getClass());
		d.tap("注册");
		assertEquals(RegisterActivity.class, d.current.getClass());
		// 获取验证码 sits beside the number, 注册 under the password; the eye shows the password
		Rect phone = seen(d, R.id.et_phone), getCode = seen(d, R.id.btn_getcode), password = seen(d, R.id.et_password);
		// The code button must sit right of the phone field, with its vertical centre inside the
		// field's height.
		assertTrue(getCode.left >= phone.right && getCode.centerY() > phone.top && getCode.centerY() < phone.bottom);
		assertTrue(seen(d, R.id.register).top >= password.bottom);
		TextView field = (TextView) d.current.findViewById(R.id.et_password);
		assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
		d.tap(R.id.eye);
		assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);

		// A number already registered is refused before any code is sent.
		d.type(R.id.et_phone, "13800000001").tap("获取验证码");
		assertEquals("该手机号已注册，请去登录。", toast(d));

		d.type(R.id.et_phone, "13900000009").tap("获取验证码");
		assertEquals("验证码已经发送", toast(d));
		assertTrue(d.texts().toString(), d.texts().stream().anyMatch(t -> t.matches("剩余\\d+秒")));
		String code = SMSSDK.getLastCode();
		// Picks a code that differs from the sent one: "1001" if the sent code is "1000",
		// otherwise "1000".
		d.type(R.id.et_code, code.equals("1000") ? "1001" : "1000").type(R.id.et_password, "abcdef").tap(R.id.register);
		assertEquals("验证码错误,请重试。", toast(d));
		assertEquals(-1, user().getInt("Id", -1));

		d.type(R.id.et_code, code).tap(R.id.register).waitFor(CollectUserInfoActivity.class);
		assertEquals(CollectUserInfoActivity.class, d.current.getClass());
		assertEquals("13900000009", user().getString("PhoneNumber", ""));

		// the new account logs in with its password
		user().edit().clear().commit();
		d = logIn(AppDriver.start(new Intent(app, LoginActivity.class)), "13900000009", "abcdef").waitFor(CollectUserInfoActivity.class);
		assertEquals(CollectUserInfoActivity.class, d.current.getClass());
	}
}
