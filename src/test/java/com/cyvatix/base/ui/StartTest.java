/*
 * Checks the launcher path in its two states: with no first-use flag stored the guide shows, and
 * with the flag set to false, a tap on toNext leads to login and logging in reaches the main
 * screen with the server's home data listed.
 */
package com.cyvatix.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, from the launcher: guide on first use, then login, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	@Test
	public void firstStartShowsTheGuide() {
		assertEquals(GuideActivity.class, AppDriver.launch().current.getClass());
	}

	@Test
	public void laterStartReachesLoginThenMain() {
		// Marks the guide as seen before the launch; commit() writes at once, so the launch reads
		// the flag.
		RuntimeEnvironment.getApplication().getSharedPreferences(Config_App.SYSTEM_CONFIG, Context.MODE_PRIVATE)
				.edit().putBoolean(Config_App.IS_FIRST_USE, false).commit();
		// toNext is tapped on the screen the launch shows first, and then the driver waits for the
		// login screen.
		AppDriver app = AppDriver.launch().tap(R.id.toNext).waitFor(LoginActivity.class);
		assertEquals(LoginActivity.class, app.current.getClass());

		app.type(R.id.input_account, "demo@example.com").type(R.id.input_psd, "123456").tap(R.id.btn_login).waitFor(MainActivity.class);
		assertEquals(MainActivity.class, app.current.getClass());
		// the home data of the stand-in server: the recommended course and the plan's progress
		assertTrue(app.texts().toString(), app.texts().contains("Speaking basics (live)"));
	}
}
