package com.cyvatix.base.ui.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J16: the practise home from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PractiseJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	/** Logs in as demo through the login screen and returns the driver on the main screen. */
	static AppDriver main() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Config_App.SYSTEM_CONFIG, Context.MODE_PRIVATE)
				.edit().putBoolean(Config_App.IS_FIRST_USE, false).commit();
		AppDriver app = AppDriver.launch().tap(R.id.toNext).waitFor(LoginActivity.class);
		app.type(R.id.input_account, "demo@example.com").type(R.id.input_psd, "123456").tap(R.id.btn_login).waitFor(MainActivity.class);
		assertEquals(MainActivity.class, app.current.getClass());
		return app;
	}

	@Test
	public void practiseHome() {
		AppDriver app = main().tap(R.id.pratcise).waitFor(PractiseActivity.class);
		System.out.println("TEXTS " + app.texts());
	}
}
