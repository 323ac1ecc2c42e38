package com.cyvatix.base.thirdparty.taldelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.ui.MarkingAndCommentJobsTest;
import com.cyvatix.base.ui.user.HomePageActivity;
import com.cyvatix.base.ui.user.MyMessageActivity;
import com.cyvatix.base.ui.user.UserJobsTest;
import com.quanolia.project.AppDriver;
import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.TaldelorUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The chat list and a private chat: history, sending (kept on the server), receiving live; reading clears the badge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // room for the whole conversation
public class ChatJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	@Test
	public void chatListAndPrivateChat() {
		AppDriver app = UserJobsTest.me("demo@example.com").tap(R.id.btn_myNotice);
		assertEquals(MyMessageActivity.class, app.current.getClass());
		Activity centre = app.current;
		android.view.View chatTips = centre.findViewById(R.id.chat).findViewById(R.id.widget_cell_button_notice_tips);
		assertTrue(chatTips.isShown() && ((android.widget.TextView) chatTips).getText().toString().equals("1")); // the server's unread chat
		app.tap("对话");
		assertEquals(ChatListActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("1")); // one unread from Teacher Wang
		app.tap("Teacher Wang");
		assertEquals(ChatRoomActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("Hi, how is your practice going?"));

		app.type(R.id.text_msg_input, "Fine, thanks!").tap("发送");
		assertTrue(app.texts().toString(), app.texts().contains("Fine, thanks!"));

		// the teacher answers live over the IM client
		TaldelorAPI teacher = new TaldelorAPI(null, null) { };
		teacher.login(Config_App.TALDELOR_USER_PREFIX + 3, null);
		teacher.sendMessage(TaldelorMessage.createTextMessage(teacher.getLoginUser(),
				new TaldelorUser(Config_App.TALDELOR_USER_PREFIX + 1), "Keep going."));
		app.pass(100); // a frame, to lay the list out
		assertTrue(app.texts().toString(), app.texts().contains("Keep going."));
		teacher.logout();
		// a message from someone else is not shown in this chat
		TaldelorAPI lily = new TaldelorAPI(null, null) { };
		lily.login(Config_App.TALDELOR_USER_PREFIX + 2, null);
		lily.sendMessage(TaldelorMessage.createTextMessage(lily.getLoginUser(),
				new TaldelorUser(Config_App.TALDELOR_USER_PREFIX + 1), "Hello from Lily"));
		app.pass(100);
		assertFalse(app.texts().toString(), app.texts().contains("Hello from Lily"));
		lily.logout();

		// the sent message is kept: a new chat room shows it; the list shows no unread badge now
		UserJobsTest.back(app, centre);
		app.tap("对话");
		assertFalse(app.texts().toString(), app.texts().contains("1"));
		app.tap("Teacher Wang");
		assertTrue(app.texts().toString(), app.texts().contains("Fine, thanks!"));
		// away and back: the history shows once
		app.away();
		assertEquals(app.texts().toString(), 1, java.util.Collections.frequency(app.texts(), "Fine, thanks!"));

		// from a user's homepage
		UserJobsTest.open(app, centre, new android.content.Intent(centre, HomePageActivity.class).putExtra("userId", 3));
		app.tap("私信");
		assertEquals(ChatRoomActivity.class, app.current.getClass());
		assertEquals(3, app.current.getIntent().getIntExtra("target_userId", 0));

		// a pull for older history that fails on the network says so, and the next pull asks that page again
		AppDriver.serverDown();
		pullHistory(app);
		assertTrue(app.texts().toString(), app.texts().contains("网络问题，加载失败."));
		AppDriver.server();
		pullHistory(app);
		assertTrue(MarkingAndCommentJobsTest.toasts().contains("已经到顶啦..."));
	}

	/** The user scrolls the history to its top, which asks for the page before. */
	private static void pullHistory(AppDriver app) {
		android.widget.ListView list = app.current.findViewById(R.id.xlistview_listview);
		list.setSelection(0);
		app.settle();
		ReflectionHelpers.<android.widget.AbsListView.OnScrollListener>getField(list, "mOnScrollListener")
				.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		app.settle();
	}
}
