/*
 * Logs in, runs the NotifyService the login started, then lets a second IM client send a chat
 * message and checks that exactly one notification appears and that tapping it opens the chat with
 * the sender's id.
 */
package com.cyvatix.base.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.ui.user.UserJobsTest;
import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.TaldelorUser;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat message that arrives while the app runs is notified; the notification opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	@Test
	public void aMessageWhileTheAppRunsIsNotified() {
		AppDriver app = UserJobsTest.login("demo@example.com");
		// The login must have started NotifyService; its intent is reused to build the service.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
		// The service is created and started by hand with that intent.
		Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);

		// A second client logged in as user 3 sends to user 1, both names built from
		// TALDELOR_USER_PREFIX.
		TaldelorAPI teacher = new TaldelorAPI(null, null) { };
		teacher.login(Config_App.TALDELOR_USER_PREFIX + 3, null);
		teacher.sendMessage(TaldelorMessage.createTextMessage(teacher.getLoginUser(),
				new TaldelorUser(Config_App.TALDELOR_USER_PREFIX + 1), "Keep going."));
		// settle lets the message reach the app before the sender logs out.
		app.settle();
		teacher.logout();

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		// The notification's intent carries the sender, 3, as id.
		assertEquals(3, open.getIntExtra("id", 0));
	}
}
