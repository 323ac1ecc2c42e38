/*
 * Tests the notification screen opened by the main screen's right top-bar button. A review message
 * shows an unread mark, opens the answer detail with its answerId, shows as read on the next visit
 * and is gone after a long-press delete. The system tab's notice opens a web page. item and find
 * locate a visible NotifyView by its content text so its mark can be checked. Each visit starts
 * again from the kept main activity via UserJobsTest.back.
 */
package com.cyvatix.base.ui.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.practise.UserAnswerDetailActivity;
import com.cyvatix.base.ui.user.UserJobsTest;
import com.cyvatix.base.widget.NotifyView;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bell on the main screen opens the notifications: messages and system notices. */
@RunWith(RobolectricTestRunner.class)
public class NotifyJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	private static NotifyView item(AppDriver app, String content) {
		// The search starts at the window's root, so items anywhere in the list are found.
		View v = app.current.getWindow().getDecorView();
		return find(v, content);
	}

	private static NotifyView find(View v, String content) {
		// Only a visible NotifyView whose content text matches exactly counts. The first match in
		// depth-first order is returned, and null when none matches.
		if (v instanceof NotifyView && v.getVisibility() == View.VISIBLE
				&& ((android.widget.TextView) v.findViewById(R.id.widget_notify_content)).getText().toString().equals(content)) return (NotifyView) v;
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				NotifyView f = find(((android.view.ViewGroup) v).getChildAt(i), content);
				if (f != null) return f;
			}
		}
		return null;
	}

	@Test
	public void notificationsOpenTheirTargetAndReadClearsTheBadge() {
		AppDriver app = UserJobsTest.login("lily@example.com");
		// Kept so each later visit can start again from the main screen.
		android.app.Activity main = app.current;
		app.tap(R.id.topbar_menu_right);
		assertEquals(NotifyFragmentActivity.class, app.current.getClass());
		NotifyFragmentActivity notify = (NotifyFragmentActivity) app.current;
		assertTrue(app.texts().toString(), app.texts().contains("Teacher Wang reviewed your answer."));
		NotifyView review = item(app, "Teacher Wang reviewed your answer.");
		assertEquals(View.VISIBLE, review.findViewById(R.id.widget_notify_tips).getVisibility());

		// tapping a review message marks it read and opens the answer
		app.tap("Teacher Wang reviewed your answer.");
		assertEquals(UserAnswerDetailActivity.class, app.current.getClass());
		// The extra defaults to 0, so a missing answerId fails this check.
		assertEquals(1, app.current.getIntent().getIntExtra("answerId", 0));

		// the next visit shows it read
		UserJobsTest.back(app, main);
		app.tap(R.id.topbar_menu_right);
		// The screen was opened again, so the item is looked up anew instead of reusing the old
		// view.
		review = item(app, "Teacher Wang reviewed your answer.");
		assertFalse(review.findViewById(R.id.widget_notify_tips).getVisibility() == View.VISIBLE);

		// long press -> delete: gone now and on the next visit
		review.performLongClick();
		// Lets the long press open its dialog before the delete entry is tapped.
		app.settle();
		UserJobsTest.tapInDialog(app, "删除这条消息");
		UserJobsTest.back(app, main);
		app.tap(R.id.topbar_menu_right);
		assertFalse(app.texts().toString(), app.texts().contains("Teacher Wang reviewed your answer."));

		// the system tab
		app.tap("通知").drawn();
		assertTrue(app.texts().toString(), app.texts().contains("Welcome! Try the December forecast."));
		app.tap("Welcome! Try the December forecast.");
		assertEquals(com.cyvatix.base.ui.WebActivity.class, app.current.getClass());
		assertTrue(app.current.getIntent().getStringExtra("url").endsWith("web/notice.html"));
	}
}
