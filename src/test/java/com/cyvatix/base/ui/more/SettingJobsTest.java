/*
 * Walks the settings, feedback, about and home-page screens reached from the screen opened by
 * UserJobsTest.me. UserJobsTest helpers return to a kept activity or open one directly. Feedback
 * is refused while its content is empty and closes its screen once sent. The second test checks
 * that the rating button starts an ACTION_VIEW market intent for the app's own package. It also
 * checks that the public-account entry puts a name on the clipboard and toasts.
 */
package com.cyvatix.base.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.user.HomePageActivity;
import com.cyvatix.base.ui.user.UserInfoSettingActivity;
import com.cyvatix.base.ui.user.UserJobsTest;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings, feedback, about us; rate the app, copy the WeChat name. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	@Test
	public void settingsFeedbackAndAbout() {
		AppDriver app = UserJobsTest.me("lily@example.com").tap(R.id.topbar_menu_right);
		assertEquals(SettingActivity.class, app.current.getClass());
		// Kept so each sub-screen can be left back to settings.
		Activity settings = app.current;
		app.tap("意见反馈");
		assertEquals(FeedBackActivity.class, app.current.getClass());
		// an empty content is refused: the screen stays
		app.type(R.id.user_email, "lily@example.com").tap(R.id.topbar_menu_right);
		assertTrue(UserJobsTest.toast().toString(), UserJobsTest.toast().contains("请输入反馈内容."));
		assertEquals(FeedBackActivity.class, app.current.getClass());
		assertTrue(!app.current.isFinishing());
		app.type(R.id.feedback_content, "Please add more Part 3 questions.").tap(R.id.topbar_menu_right);
		// Sending may complete later, so this polls until the activity is finishing.
		AppDriver.waitFor(() -> app.current.isFinishing());
		assertTrue(app.current.isFinishing());

		UserJobsTest.back(app, settings);
		app.tap("关于我们");
		assertEquals(HomePageActivity.class, app.current.getClass());
		UserJobsTest.back(app, settings);
		app.tap("修改资料");
		assertEquals(UserInfoSettingActivity.class, app.current.getClass());

		// the about screen (no screen starts it): the app's name
		UserJobsTest.open(app, settings, new Intent(settings, AboutActivity.class));
		assertTrue(app.texts().toString(), app.texts().contains(com.cyvatix.base.config.Config_App.APP_NAME));
	}

	@Test
	public void rateTheAppAndCopyTheWeChatName() {
		AppDriver app = UserJobsTest.me("demo@example.com");
		Activity me = app.current;
		me.findViewById(R.id.btn_pingfen).performClick();
		// Robolectric records started intents instead of launching them; this pops the one the
		// button started.
		Intent market = shadowOf(me).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + me.getPackageName(), market.getDataString());

		app.tap("示例学堂微信公众号");
		ClipboardManager cb = (ClipboardManager) me.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("示例学堂", cb.getText().toString());
		assertTrue(UserJobsTest.toast().toString(), UserJobsTest.toast().contains("已成功复制公众号,请到微信搜索."));
	}
}
