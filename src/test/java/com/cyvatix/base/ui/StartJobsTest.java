/*
 * Covers how a launch is routed: the first-use guide while the IS_FIRST_USE flag in the system
 * preferences is unset, otherwise the advert page, which moves on by skip, by a tap, by timeout or
 * at once. Deep links resolve to WelcomeActivity and lead to their content, after a login when no
 * user is logged in. The static Config_App.AppFromBrower keeps the last link for the whole
 * process, so it is cleared before and after each test to keep one test's link from steering
 * another test's start. seenGuide stores the flag so that launches skip the guide.
 */
package com.cyvatix.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.cyvatix.base.ui.practise.UserAnswerDetailActivity;
import com.quanolia.project.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run guide, the start-up advert, deep links, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppDriver.server().reset();
		Config_App.AppFromBrower = null;
	}

	@After
	public void tearDown() {
		Config_App.AppFromBrower = null;
	}

	private void seenGuide() {
		// commit() writes synchronously, so the next launch already reads the stored flag.
		app.getSharedPreferences(Config_App.SYSTEM_CONFIG, Context.MODE_PRIVATE).edit().putBoolean(Config_App.IS_FIRST_USE, false).commit();
	}

	private static AppDriver logIn(AppDriver d) {
		return d.type(R.id.input_account, "demo@example.com").type(R.id.input_psd, "123456").tap(R.id.btn_login);
	}

	@Test
	public void guideShowsFourPagesOnceThenGoesOn() throws Exception {
		// a new install: no user stored or in memory
		app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().clear().commit();
		// Config_User keeps its user in the static mUserInfo; putting a fresh instance there
		// through the private constructor drops any user an earlier test left in memory, which
		// clearing the stored preferences alone would not do.
		java.lang.reflect.Constructor<Config_User> user = Config_User.class.getDeclaredConstructor();
		user.setAccessible(true);
		java.lang.reflect.Field current = Config_User.class.getDeclaredField("mUserInfo");
		current.setAccessible(true);
		current.set(null, user.newInstance());
		AppDriver d = AppDriver.launch();
		assertEquals(GuideActivity.class, d.current.getClass());
		ViewPager pager = d.current.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 1; page < 4; page++) {
			pager.setCurrentItem(page);
			d.settle();
		}
		View last = null;
		// The last page is found as the pager child that has a click listener; the loop keeps the
		// last such child, and the click throws if no child has one.
		for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).hasOnClickListeners()) last = pager.getChildAt(i);
		last.performClick();
		d.settle();
		assertEquals(MainActivity.class, d.current.getClass());
		// a guest's Me offers 登录, which opens the login screen
		d.tap(R.id.topbar_menu_left).tap("登录");
		assertEquals(LoginActivity.class, d.current.getClass());
		// the flag is stored: the next start skips the guide and shows the advert
		assertFalse(app.getSharedPreferences(Config_App.SYSTEM_CONFIG, Context.MODE_PRIVATE).getBoolean(Config_App.IS_FIRST_USE, true));
		// With the flag now stored, launching again must reach the advert instead of the guide.
		assertEquals(AdvertPageActivity.class, AppDriver.launch().waitFor(AdvertPageActivity.class).current.getClass());
	}

	@Test
	public void startAdvertSkipTapAndTimeout() {
		seenGuide();
		AppDriver d = AppDriver.launch().waitFor(AdvertPageActivity.class);
		// The page receives its advert as a serializable extra; without one it routes at once, as
		// the last check of this test shows.
		assertNotNull(d.current.getIntent().getSerializableExtra("advertModel"));
		assertEquals(LoginActivity.class, d.tap("跳过").waitFor(LoginActivity.class).current.getClass());

		// A tap on the advert image opens the course the advert names, here course 1.
		d = AppDriver.launch().waitFor(AdvertPageActivity.class).tap(R.id.advert_iamge);
		assertEquals(CourseDetailActivity.class, d.current.getClass());
		assertEquals(1, d.current.getIntent().getIntExtra("courseId", 0));

		// untouched, the advert gives way after its 15 seconds
		d = AppDriver.launch().waitFor(AdvertPageActivity.class);
		// Waited for twice, to allow the whole 15 seconds of the advert.
		d.waitFor(LoginActivity.class).waitFor(LoginActivity.class);
		assertEquals(LoginActivity.class, d.current.getClass());

		// without an advert the page routes at once
		assertEquals(LoginActivity.class, AppDriver.start(new Intent(app, AdvertPageActivity.class)).current.getClass());
	}

	@Test
	public void deepLinkOpensItsContentAfterLoginOrAtOnce() {
		seenGuide();
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quanolia://onlinecourse//1"));
		// The manifest must route this scheme to WelcomeActivity; the explicit class set next only
		// lets the driver start it.
		assertEquals(WelcomeActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		link.setClass(app, WelcomeActivity.class);
		AppDriver d = AppDriver.start(link).waitFor(AdvertPageActivity.class).tap("跳过").waitFor(LoginActivity.class);
		// After the login, the pending link is followed to course 1 rather than to the main
		// screen.
		logIn(d).waitFor(CourseDetailActivity.class);
		assertEquals(CourseDetailActivity.class, d.current.getClass());
		assertEquals(1, d.current.getIntent().getIntExtra("courseId", 0));

		// logged in now: the link leads straight past the advert to the answer
		link = new Intent(Intent.ACTION_VIEW, Uri.parse("quanolia://review//2")).setClass(app, WelcomeActivity.class);
		d = AppDriver.start(link).waitFor(AdvertPageActivity.class).tap("跳过").waitFor(UserAnswerDetailActivity.class);
		assertEquals(UserAnswerDetailActivity.class, d.current.getClass());
		assertEquals(2, d.current.getIntent().getIntExtra("answerId", 0));
		// The link, with its double slash, is still in AppFromBrower after it was followed.
		assertTrue(Config_App.AppFromBrower.endsWith("review//2"));
		// a later plain start in the same process goes to Main, not to the last link
		assertEquals(MainActivity.class, AppDriver.launch().waitFor(AdvertPageActivity.class).tap("跳过").waitFor(MainActivity.class).current.getClass());
	}
}
