/*
 * Holds the course tests that start from the main screen's learning entry, and the helpers the
 * other course test classes import. The helpers log in, open the live list, scroll a list to a
 * text, tap a row, and read or tap the last dialog. Every test starts from a reset server and logs
 * in through the login screen, so each walk begins at the same state. The view helpers walk the
 * tree depth-first and stop at the first match. The dialog helpers read only ShadowDialog's latest
 * dialog, so they see nothing of any dialog opened earlier.
 */
package com.cyvatix.base.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.thirdparty.taldelor.ClassLiveActivity;
import com.cyvatix.base.thirdparty.taldelor.StudentTalkOrderActivity;
import com.cyvatix.base.thirdparty.taldelor.TeacherTalkOrderActivity;
import com.cyvatix.base.ui.CourseListActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The course jobs, from the main screen's 课程 entry. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	/** Logs in as demo through the login screen and returns on the main screen. */
	public static AppDriver loggedIn() {
		// The first-use flag is cleared in the system config preferences before the launch. commit
		// writes synchronously, so the launch reads the new value.
		RuntimeEnvironment.getApplication().getSharedPreferences(Config_App.SYSTEM_CONFIG, Context.MODE_PRIVATE)
				.edit().putBoolean(Config_App.IS_FIRST_USE, false).commit();
		AppDriver app = AppDriver.launch().tap(R.id.toNext).waitFor(LoginActivity.class);
		return app.type(R.id.input_account, "demo@example.com").type(R.id.input_psd, "123456").tap(R.id.btn_login).waitFor(MainActivity.class);
	}

	@Test
	public void courseHomeAndListByType() {
		AppDriver app = loggedIn().tap(R.id.learning).waitFor(CourseActivity.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Speaking basics (live)", "One-to-one speaking coac...", "Recorded: Part 2 strateg...")));
		assertTrue(app.onScreen().toString(), app.onScreen().containsAll(List.of("手机直播课", "录播课", "线上课", "线下课")));
		app.tap(R.id.course_video).waitFor(CourseListActivity.class);
		// Exact equality on the whole list, so any extra row or change of order fails. Long titles
		// show as their first 24 characters plus "...": "Recorded: Part 2 strategies" becomes
		// "Recorded: Part 2 strateg...".
		assertEquals(List.of("录播课", "返回", "取消", "Recorded: Part 2 strateg...", "video", "Video", "Video", "￥50", "END."), app.texts());
		// a search that matches nothing: the no-data word shows in the list's place
		app.type(R.id.search_title_edit, "nomatch");
		((TextView) app.current.findViewById(R.id.search_title_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// settle runs before the screen is read, so the search result is drawn. The no-data text
		// must show, and the only row must be gone.
		assertTrue(app.settle().onScreen().toString(), app.onScreen().contains("暂无数据") && !app.onScreen().contains("Recorded: Part 2 strateg..."));
		// 取消 clears the search: the whole list shows again
		app.tap("取消");
		assertTrue(app.onScreen().toString(), app.onScreen().contains("Recorded: Part 2 strateg..."));
	}

	@Test
	public void liveCourseDetailAndFreeBooking() {
		AppDriver app = liveList().tap("Speaking basics (live)").waitFor(CourseDetailActivity.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("课程介绍", "课程目录", "主讲老师", "学生评论", "A free live class on the speaking test.", "Introduction", "共2节", "报名")));
		// on the default screen: the tabs, the page shown and the enrol button
		assertTrue(app.onScreen().toString(), app.onScreen().containsAll(List.of("返回", "课程介绍", "学生评论", "A free live class on the speaking test.", "报名")));
		app.tap("报名");
		// Only the first two dialog texts are compared, so the dialog's buttons can change without
		// failing the test.
		assertEquals(List.of("报名成功", "记得准时来上课哦！"), dialogTexts().subList(0, 2));
		// booked, but long before the class: the classroom is not open yet
		app.tap("进入课程");
		assertTrue(dialogTexts().toString(), dialogTexts().contains("上课前15分钟才可进入直播课堂"));
		// The refused entry keeps the detail screen current. A classroom screen here would mean
		// the time check was skipped.
		assertEquals(CourseDetailActivity.class, app.current.getClass());
	}

	@Test
	public void liveClassroomChatAndMicQueue() {
		AppDriver app = show(liveList(), R.id.lv_course_listview, "Live now: daily speaking").tap("Live now: daily speaking").waitFor(CourseDetailActivity.class)
				.tap("报名").tap("进入课程").waitFor(ClassLiveActivity.class);
		// Exact texts of the classroom before anything is sent: the title, back and the apply
		// button.
		assertEquals(List.of("Live now: daily speaking", "返回", "抢麦"), app.texts());
		app.type(R.id.textEdit, "hello class").tap("发送");
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Demo", "hello class")));
		// applying for the mic puts the student first in the queue; the queue screen shows it
		app.tap("抢麦");
		app.tap("1").waitFor(StudentTalkOrderActivity.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("麦序:1", "当前有1人在麦")));

		// the student leaves the queue
		app.tap("取消抢麦");
		// Confirming in the dialog and then settling lets the queue screen close. isFinishing is
		// the sign that it did.
		tapInDialog("确定");
		app.settle();
		assertTrue(app.current.isFinishing());
	}

	@Test
	public void teacherMicQueue() {
		// a student applies for the mic in the classroom
		show(liveList(), R.id.lv_course_listview, "Live now: daily speaking").tap("Live now: daily speaking").waitFor(CourseDetailActivity.class)
				.tap("报名").tap("进入课程").waitFor(ClassLiveActivity.class).tap("抢麦");
		// the teacher's queue screen (nothing in the program starts it): the first student gets the mic; ending clears the queue
		android.content.Intent i = new android.content.Intent(RuntimeEnvironment.getApplication(), TeacherTalkOrderActivity.class);
		// The assertion below expects the queue for course id 5 to hold Demo, the student who
		// applied above.
		AppDriver teacher = AppDriver.start(i.putExtra("courseId", 5));
		assertTrue(teacher.texts().toString(), teacher.texts().containsAll(List.of("Demo", "当前1人在麦")));
		teacher.tap("结束排麦");
		tapInDialog("确定");
		teacher.settle();
		assertTrue(teacher.current.isFinishing());
	}

	@Test
	public void classroomOpensOnlyInItsWindow() {
		AppDriver app = show(liveList(), R.id.lv_course_listview, "Past live: first steps").tap("Past live: first steps").waitFor(CourseDetailActivity.class);
		TextView state = (TextView) app.current.findViewById(R.id.startClass);
		// A past course shows the ended state, and the view has no click listener, so tapping it
		// can open nothing.
		assertEquals("课程结束", state.getText().toString());
		assertTrue(!state.hasOnClickListeners());
	}

	public static AppDriver liveList() {
		// Goes through the learning entry to the list opened by R.id.course_open. The comment
		// tests start from this list.
		return loggedIn().tap(R.id.learning).waitFor(CourseActivity.class).tap(R.id.course_open).waitFor(CourseListActivity.class);
	}

	/** Taps the view with this text in the dialog shown last. */
	public static void tapInDialog(String text) {
		// If no dialog was ever shown, getLatestDialog gives null and this line throws a
		// NullPointerException before the search.
		View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		// The failure message lists the dialog's visible texts, so a missing button shows what was
		// there instead.
		if (v == null) throw new AssertionError("no \"" + text + "\" in the dialog: " + dialogTexts());
		v.performClick();
	}

	private static View find(View v, String text) {
		// The text is trimmed and then compared exactly, so a label with spaces around it matches,
		// but a label that only contains the text does not.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
		// Depth-first in child order: the first matching view wins, even when a later view has the
		// same text.
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	/** Scrolls the list down, as a user would, until the text shows. */
	public static AppDriver show(AppDriver app, int listId, String text) {
		// listIn also finds the list when listId names a container around it, and returns null
		// when there is none.
		android.widget.AbsListView list = listIn(app.current.findViewById(listId));
		// The loop runs at most getCount() times, selecting row k and settling each time. A text
		// that never appears stops the loop after the last row instead of looping forever, and the
		// app is returned unchanged.
		for (int k = 0; k < list.getCount() && !app.texts().contains(text); k++) {
			list.setSelection(k);
			app.settle();
		}
		return app;
	}

	/** Taps the list's row at this position, as a user taps a row. */
	public static AppDriver tapRow(AppDriver app, int listId, int position) {
		android.widget.AbsListView list = listIn(app.current.findViewById(listId));
		// getChildAt takes an index among the drawn rows, so the position is shifted by the first
		// visible one. For example, first visible 3 and position 5 gives child 2. A row that is
		// off screen gives a null view.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
		return app.settle();
	}

	private static android.widget.AbsListView listIn(View v) {
		if (v instanceof android.widget.AbsListView) return (android.widget.AbsListView) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			android.widget.AbsListView l = listIn(((ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}

	/** The texts of the dialog shown last. */
	public static List<String> dialogTexts() {
		List<String> out = new ArrayList<>();
		Dialog d = ShadowDialog.getLatestDialog();
		// A dismissed or absent dialog gives an empty list, which is how the agreement test checks
		// that the dialog closed.
		if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A view that is not visible is skipped together with its whole subtree, so hidden buttons
		// never count.
		if (v.getVisibility() != View.VISIBLE) return;
		// TextViews with empty text are left out, and the others are trimmed, so spaces never
		// change a comparison.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().trim());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}
}
