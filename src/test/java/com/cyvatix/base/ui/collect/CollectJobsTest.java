/*
 * Runs the onboarding flows after login: the one-page profile form for a new account and the
 * step-by-step wizard for an account whose identity the server lacks. Each flow then logs in again
 * with the local user store cleared, to prove its answers were saved on the server. setUp resets
 * the server, clears the store MySharedPreferences holds and MyToast's last-shown time, and marks
 * the guide as seen so that launches go to the advert. Both statics outlive a test in this JVM, so
 * they are reset by reflection. The helpers reach views the driver cannot tap by their own text:
 * menu rows by their item value, and pictures by the label below them.
 */
package com.cyvatix.base.ui.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.ui.AdvertPageActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.RoundTest;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The one-page onboarding profile, the onboarding wizard from the start. */
@RunWith(RobolectricTestRunner.class)
public class CollectJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppDriver.server().reset();
		// A last-shown time of zero lets the first toast of the test through the 1.5 s filter.
		toastShown(0);
		// Cleared through the store MySharedPreferences holds, so values cached there by an
		// earlier test are gone too.
		cache().edit().clear().commit();
		app.getSharedPreferences(Config_App.SYSTEM_CONFIG, Context.MODE_PRIVATE).edit().putBoolean(Config_App.IS_FIRST_USE, false).commit();
	}

	/** MySharedPreferences keeps the store it opened first, also in later tests of this JVM. */
	private static SharedPreferences cache() {
		try {
			java.lang.reflect.Field store = MySharedPreferences.class.getDeclaredField("mSharedPreferences");
			store.setAccessible(true);
			return (SharedPreferences) store.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** MyToast drops a toast within 1.5 s (real time) of the last one: the tests show theirs one after another. */
	private static void toastShown(long time) {
		try {
			java.lang.reflect.Field shown = MyToast.class.getDeclaredField("showTime");
			shown.setAccessible(true);
			shown.setLong(null, time);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toast() {
		// Reads the newest toast's message view and then resets the shown time, so the next toast
		// appears without a wait.
		String text = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
		toastShown(0);
		return text;
	}

	private SharedPreferences user() {
		return app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
	}

	private AppDriver logIn(String account) {
		// Each call opens a fresh login screen with the shared password; where the login leads
		// depends on what the server holds for that account.
		return AppDriver.start(new Intent(app, LoginActivity.class)).type(R.id.input_account, account).type(R.id.input_psd, "123456")
				.tap(R.id.btn_login);
	}

	/** Picks an entry of a two-level menu (DropDownMenuView) as a tap on its row would. */
	private static void pick(AppDriver d, View v, String text) {
		if (v instanceof ListView) {
			ListView list = (ListView) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
					// Items are matched by String.valueOf of the adapter's item, and
					// performItemClick runs the list's item listener as a row tap would. A match
					// returns only from its own list: the ViewGroup loop goes on to siblings, so a
					// text found in two lists is picked in both.
					list.performItemClick(null, i, i);
					d.settle();
					return;
				}
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pick(d, ((ViewGroup) v).getChildAt(i), text);
		}
	}

	/** Taps the round picture above a label (RoundTest), which is what reacts to a tap; the label reads whole. */
	private static AppDriver tapPicture(AppDriver d, String label) {
		TextView text = (TextView) find(d.current.getWindow().getDecorView(), label);
		// The label must fit on one line within its width, so a wrapped or clipped label fails
		// here.
		assertTrue(label, text.getLayout().getLineCount() == 1 && text.getLayout().getLineWidth(0) <= text.getWidth());
		View v = text;
		while (!(v instanceof RoundTest)) v = (View) v.getParent();
		return d.tap(((RoundTest) v).getImage());
	}

	private static View find(View v, String text) {
		// Returns the first TextView, in depth-first order, whose whole text equals the label, or
		// null.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	@Test
	public void profilePageChecksItsEntriesThenSavesThemForLaterStarts() {
		AppDriver d = logIn("new@example.com").waitFor(CollectUserInfoActivity.class);
		assertEquals(CollectUserInfoActivity.class, d.current.getClass());
		// Reset again right before the first submit, so its toast is not dropped.
		toastShown(0);
		d.tap("提交");
		assertEquals("信息不完整", toast());
		// tapPicture returns the driver, so one chain fills every choice; the name typed is not in
		// English letters, and the submit is refused.
		tapPicture(tapPicture(d.tap("妹纸"), "大一大二").tap("2018"), "英国").tap("3个月内").type(R.id.username, "新人").tap("提交");
		assertEquals("名称要英文哦", toast());
		d.type(R.id.username, "Nova").tap("提交").waitFor(MainActivity.class);
		assertEquals(MainActivity.class, d.current.getClass());
		// isCollection set to 1 records on the device that the profile is complete.
		assertEquals(1, user().getInt("isCollection", 0));

		// a later start: the server kept the profile and the "register" points
		user().edit().clear().commit();
		d = logIn("new@example.com").waitFor(MainActivity.class);
		assertEquals(MainActivity.class, d.current.getClass());
		assertEquals("Nova", user().getString("UserName", ""));
		assertEquals("大一大二", user().getString("LifeTime", ""));
		assertEquals("英国", user().getString("TargetCountry", ""));
		assertEquals("3个月内", user().getString("ExamTime", ""));
		assertEquals(20, user().getInt("Integral", 0));
	}

	@Test
	public void wizardAsksEachStepInTurnAndMainShowsTheExamDate() {
		// Lily has been through the onboarding: a later start goes to the main screen
		logIn("lily@example.com").waitFor(MainActivity.class);
		assertEquals(MainActivity.class, AppDriver.launch().waitFor(AdvertPageActivity.class).tap("跳过").waitFor(MainActivity.class).current.getClass());
		// without an identity on the server, a later start asks for it step by step
		com.cyvatix.base.ui.user.UserJobsTest.get("user/addlifetime?userId=2&lifeTime=");
		AppDriver d = logIn("lily@example.com").waitFor(MainActivity.class);
		// While no exam time is set, the main screen prompts for one.
		assertTrue(d.texts().toString(), d.texts().contains("快来设定考试时间"));

		d = AppDriver.launch().waitFor(AdvertPageActivity.class).tap("跳过").waitFor(IdentityActivity.class);
		assertEquals(IdentityActivity.class, d.current.getClass());
		d.tap("本科生");
		assertEquals(AbroadTimeActivity.class, d.current.getClass());
		d.tap("2018");
		assertEquals(AbroadCountryActivity.class, d.current.getClass());
		d.tap("英国");
		assertEquals(HasExaminationActivity.class, d.current.getClass());
		d.tap("是");
		assertEquals(ExamAreaSelectActivity.class, d.current.getClass());
		// The exam area and exam time come from two-level menus, which pick() drives by item text.
		pick(d, d.current.findViewById(R.id.exam_area_select_menu), "清华大学");
		assertEquals(ExamTimeSelectActivity.class, d.current.getClass());
		pick(d, d.current.findViewById(R.id.exam_time_select_menu), "7-16");
		assertEquals(MainActivity.class, d.current.getClass());
		assertTrue(d.texts().toString(), d.texts().contains("你的考试时间过啦！"));
		// The chosen day is stored as a full date, with the year in front.
		assertEquals("2016-7-16", user().getString("ExamTime", ""));

		// a later start: each choice came back from the server
		user().edit().clear().commit();
		logIn("lily@example.com").waitFor(MainActivity.class);
		assertEquals("本科生", user().getString("LifeTime", ""));
		assertEquals("2018", user().getString("AbroadTime", ""));
		assertEquals("英国", user().getString("TargetCountry", ""));
		// The stored district ends with the picked area, and the first-level choice comes before
		// the dash.
		assertTrue(user().getString("ExamDistrict", ""), user().getString("ExamDistrict", "").endsWith("-清华大学"));
		assertEquals("2016-7-16", user().getString("ExamTime", ""));
	}

	@Test
	public void wizardForAPupilAsksFewerStepsAndCanBeSkipped() {
		com.cyvatix.base.ui.user.UserJobsTest.get("user/addlifetime?userId=2&lifeTime="); // no identity yet
		logIn("lily@example.com").waitFor(MainActivity.class);
		AppDriver d = AppDriver.launch().waitFor(AdvertPageActivity.class).tap("跳过").waitFor(IdentityActivity.class);
		d.tap("小学生");
		assertEquals(AbroadTimeActivity.class, d.current.getClass());
		// For this identity the second step offers school levels instead of years.
		assertTrue(d.texts().toString(), d.texts().contains("初中") && !d.texts().contains("2018"));
		d.tap("初中").tap("美国");
		// Choosing a school level and then a country ends the wizard, with no exam steps.
		assertEquals(MainActivity.class, d.current.getClass());
		assertEquals("初中", user().getString("AbroadTime", ""));

		// the skip button of the first step goes straight to the main screen
		d = AppDriver.start(new Intent(app, IdentityActivity.class).putExtra("fromType", 0));
		// A lone ACTION_UP at 0,0 is enough to make the skip view act, something a plain click
		// handler would not receive without a preceding press.
		d.current.findViewById(R.id.skip).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		d.settle();
		assertEquals(MainActivity.class, d.current.getClass());
	}
}
