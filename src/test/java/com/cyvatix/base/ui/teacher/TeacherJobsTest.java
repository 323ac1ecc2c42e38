/*
 * Robolectric tests that open teacher 3's home screen or its tabbed variant through AppDriver as a
 * logged-in user, read what it shows, tap its controls and check which screen follows and with
 * which extras. Follow state is confirmed by asking the server for the teacher's home page, not
 * only by reading the button. A comment the test posts to the server gives the teacher a second
 * reviewed answer, which the reviewed-answers list must then show.
 */
package com.cyvatix.base.ui.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.thirdparty.taldelor.ChatRoomActivity;
import com.cyvatix.base.ui.MarkingAndCommentJobsTest;
import com.cyvatix.base.ui.practise.AnswerJobsTest;
import com.cyvatix.base.ui.user.HomePageActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A teacher's page: profile, courses, reviewed answers, follow, chat; its tabbed variant and the reviewed-answers list. */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest {

	@Before
	public void setUp() {
		// Put back before each test, so a follow toggled or a comment added in one test does not
		// change what the next one sees.
		AppDriver.server().reset();
	}

	static AppDriver teacherHome() {
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), TeacherHomeActivity.class).putExtra("teacherId", 3));
	}

	static boolean follows(int follower, int teacher) {
		try {
			// HasFollowed equal to 1 means the follower already follows the teacher; follows(2, 3)
			// asks whether Lily follows Teacher Wang.
			return MarkingAndCommentJobsTest.get("teacher/getTeacherHomePage?tuserid=" + teacher + "&myId=" + follower)
					.getAsJsonObject("Teacher").get("HasFollowed").getAsInt() == 1;
		} catch (Exception e) {
			// Wrapped unchecked so the method fits inside the BooleanSupplier lambdas passed to
			// waitFor.
			throw new IllegalStateException(e);
		}
	}

	/** The rows of a list's adapter (an XListView holds a ListView). */
	public static int rows(android.view.View v) {
		// Only the list's data rows are counted: an adapter count of 4 with one header and one
		// footer gives 2.
		if (v instanceof android.widget.ListView) {
			android.widget.ListAdapter a = ((android.widget.ListView) v).getAdapter();
			return a.getCount() - ((android.widget.ListView) v).getHeaderViewsCount() - ((android.widget.ListView) v).getFooterViewsCount();
		}
		// Depth-first search; the first ListView found decides, even one with 0 rows, because only
		// -1 means none was found.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				int n = rows(((ViewGroup) v).getChildAt(i));
				if (n >= 0) return n;
			}
		return -1;
	}

	@Test
	public void teacherPageFollowAndChat() {
		AnswerJobsTest.login("lily@example.com");
		AppDriver app = teacherHome();
		List<String> t = app.texts();
		assertTrue(t.toString(), t.containsAll(List.of("Teacher Wang", "Ten years of speaking teaching.", "粉丝 2", "已关注", "私信",
				"Speaking basics (live)", "Lily", "1. Describe a place you like to visit and explain why.")));
		assertTrue(t.toString(), !t.contains("Paid live: mock..."));
		app.tap("已关注");
		// The unfollow request runs on a network thread, so the server is polled until it records
		// the change.
		AppDriver.waitFor(() -> !follows(2, 3));
		// After unfollowing, the button's label changes from 已关注 to 关注.
		assertTrue(app.texts().contains("关注"));
		app.tap("关注");
		AppDriver.waitFor(() -> follows(2, 3));
		assertTrue(follows(2, 3));
		app.tap("私信");
		assertEquals(ChatRoomActivity.class, app.current.getClass());
		assertEquals(3, app.current.getIntent().getIntExtra("target_userId", 0));
	}

	/** With two reviewed answers the list gets a MORE link to all of them; courses' MORE opens the tabbed page. */
	@Test
	public void moreLinksAndTheirScreens() throws Exception {
		AnswerJobsTest.login("demo@example.com");
		// Lily's answer, as Demo sees it: 更多 shows 去练习 and 点评 on the screen, and 点评 opens the marking
		AppDriver other = teacherHome();
		other.tap("更多");
		assertTrue(other.onScreen().toString(), other.onScreen().containsAll(List.of("去练习", "点评")));
		other.tap("点评");
		assertEquals(com.cyvatix.base.ui.MarkingAndCommentActivity.class, other.current.getClass());
		// the teacher reviews Demo's answer too
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppDriver.server().baseUrl()
				+ "toefl/AddCommentForAnswer?uploadId=2&userId=3&receiverId=1&content=Good&wordScore=3&grammarScore=3&voiceScore=4").openConnection();
		assertEquals(200, c.getResponseCode());
		// A fresh page is opened after the server change, so its list loads both reviewed answers.
		AppDriver app = teacherHome();
		ViewGroup replies = (ViewGroup) app.current.findViewById(R.id.teacher_reply_area);
		// The reply area's last child is the MORE link.
		replies.getChildAt(replies.getChildCount() - 1).performClick();
		// performClick bypasses tap's settling, so the looper is run here to follow the started
		// screen.
		app.settle();
		assertEquals(TeacherReplayAnswersActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("精彩回答"));
		assertEquals(2, rows(app.current.findViewById(R.id.answer_listview)));
		app = teacherHome();
		ViewGroup courses = (ViewGroup) app.current.findViewById(R.id.teacher_course_area);
		courses.getChildAt(courses.getChildCount() - 1).performClick();
		app.settle();
		assertEquals(TeacherHomePageActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Teacher Wang", "个人资料", "点评", "课程", "粉丝", "已关注")));
	}

	/** The tabbed page comes back whole after a rotation, and a follower on its 粉丝 tab opens that user's profile. */
	@Test
	public void tabbedPageAfterRotationAndItsFollowers() {
		AnswerJobsTest.login("demo@example.com");
		AppDriver app = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), TeacherHomePageActivity.class).putExtra("teacherId", 3));
		// Simulates a rotation; the text checked next must come from the recreated screen.
		app.recreate();
		assertEquals("Former examiner.", ((TextView) app.current.findViewById(R.id.teacher_info_textview)).getText().toString());
		// Frames are drawn so the pager finishes turning to the 粉丝 tab before Lily is tapped.
		app.tap("粉丝").drawn();
		app.tap("Lily");
		assertEquals(HomePageActivity.class, app.current.getClass());
		assertEquals(2, app.current.getIntent().getIntExtra("userId", 0));
	}
}
