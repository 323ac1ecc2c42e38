/*
 * Tests study plans. The home dialog leads through level, target and start-date steps to a plan
 * shown on the main screen. Plan details list seven days, and tasks of future days cannot be
 * opened. Finished work moves the counters. Plans and finished items are seeded with the
 * HomeJobsTest server helper before login, and upload posts a recording to TaotaoURL.BASE_URL.
 * Progress counts whole days, so one finished day of seven shows 14%.
 */
package com.cyvatix.base.ui.plan;

import static com.cyvatix.base.ui.HomeJobsTest.login;
import static com.cyvatix.base.ui.HomeJobsTest.server;
import static com.cyvatix.base.ui.HomeJobsTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.exam.ImitateExamSelectActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Study plans: creating one from the home dialog, its days and tasks, and how finished tasks count. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	@Test
	public void createPlanFromTheHomeDialog() {
		AppDriver app = login("demo@example.com"); // the app opens home with the "权威训练" offer when there is no plan
		tapInDialog(app, "确定");
		app.waitFor(StudyBaseActivity.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("学习基础", "Beginner", "Intermediate", "Advanced", "Expert")));
		app.tap("Intermediate").tap("下一步").waitFor(StudyTargetActivity.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("学习目标", "6", "6.5", "7+")));
		app.tap("6.5").tap("下一步").waitFor(PlanStartTimeActivity.class);
		// the picker shows today, as on a device (the host's framework clock starts at 1970, so its picker would sit on its minimum, ten minutes ago)
		LocalDate today = LocalDate.now();
		((android.widget.DatePicker) app.current.findViewById(com.cyvatix.base.R.id.plan_start_time_date_select)).updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
		app.tap("完成").waitFor(MainActivity.class);
		assertEquals(MainActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Intermediate -> 6.5", "第1/7天", "完成0%", "Practise questions", "已完成0次训练")));
	}

	// the steps refuse to go on before a choice is made
	@Test
	public void planStepsNeedAChoice() {
		AppDriver app = login("demo@example.com");
		tapInDialog(app, "确定");
		// Tapping next with no level chosen must leave the level screen current.
		app.waitFor(StudyBaseActivity.class).tap("下一步");
		assertEquals(StudyBaseActivity.class, app.current.getClass());
		app.tap("Beginner").tap("下一步").waitFor(StudyTargetActivity.class).tap("下一步");
		assertEquals(StudyTargetActivity.class, app.current.getClass());
	}

	@Test
	public void planDetailsShowEveryDayAndOpenTasks() {
		// Seeds a plan starting at time 0 with base and target ids 3, which the main screen shows
		// as its plan entry.
		server("plan/setStudyPlan?userId=1&baseId=3&targetId=3&startTime=0");
		AppDriver app = login("demo@example.com");
		app.tap("Advanced -> 7+").waitFor(PlanDetailListActivity.class);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(List.of("我的课程表", "Advanced -> 7+", "第1/7天", "完成0%")));
		// Each of the seven days from today must be listed in LocalDate's ISO form, for example
		// 2024-01-05 for the fifth of January.
		for (int d = 0; d < 7; d++) assertTrue(texts.toString(), texts.contains(LocalDate.now().plusDays(d).toString()));
		assertEquals(7, Collections.frequency(texts, "Take a mock exam"));

		// the tasks of a day to come don't open yet; today's do
		View last = null;
		// Keeps the last matching label in tree order, the last day's task.
		for (View v : rows(app.current.getWindow().getDecorView(), "Take a mock exam", new ArrayList<>())) last = v;
		while (!last.isClickable()) last = (View) last.getParent();
		last.performClick();
		// No started intent means the future day's task did nothing.
		assertNull(shadowOf(app.current).getNextStartedActivity());

		// Tapping by text hits today's task, which opens the exam list.
		app.tap("Take a mock exam").waitFor(ImitateExamSelectActivity.class);
		assertTrue(app.texts().toString(), app.texts().contains("TPO-1"));
	}

	// finished tasks count on the dashboard and on the plan page; a day counts once all its tasks are done
	@Test
	public void finishedTasksCount() {
		server("plan/setStudyPlan?userId=1&baseId=1&targetId=1&startTime=0");
		// One finished exam and one comment are seeded. The count must show "1" in both of its
		// places on the main screen, while the day is not yet complete.
		server("exam/finishExam?userId=1&examId=1");
		server("comments/addComment?userId=1&objectType=3&objectId=1&content=Notes");
		AppDriver app = login("demo@example.com");
		List<String> texts = app.texts();
		assertEquals(texts.toString(), 2, Collections.frequency(texts, "已完成1次训练"));
		assertTrue(texts.toString(), texts.contains("完成0%"));

		// A booked course and two uploads finish the first day's tasks, raising the count to 2 and
		// the day to done.
		server("course/addBookCourse?userId=1&courseId=1");
		upload();
		upload();
		app = login("demo@example.com");
		texts = app.texts();
		// 100 / 7 is about 14.29, shown as 14%.
		assertTrue(texts.toString(), texts.contains("已完成2次训练") && texts.contains("完成14%")); // 1 of 7 days, 100 / 7
		app.tap("Beginner -> 6").waitFor(PlanDetailListActivity.class);
		assertTrue(app.texts().toString(), app.texts().contains("完成14%"));
	}

	private static List<View> rows(View v, String text, List<View> out) {
		// Collects every TextView whose text matches exactly, in depth-first order.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) rows(((ViewGroup) v).getChildAt(i), text, out);
		return out;
	}

	/** An answer uploaded today, as the app's recorder uploads one. */
	private static void upload() {
		try {
			// The ids and recording time travel as query parameters; the body holds only the file
			// part.
			HttpURLConnection c = (HttpURLConnection) new URL(TaotaoURL.BASE_URL + "ToeflDetailPage/uploadToeflRecord?userId=1&toeflId=1&recordingTime=20").openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
			try (OutputStream out = c.getOutputStream()) {
				// The file content starts with the ASCII "ID3" header.
				out.write("--xx\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.mp3\"\r\nContent-Type: audio/mp3\r\n\r\nID3mp3\r\n--xx--\r\n".getBytes(StandardCharsets.UTF_8));
			}
			assertEquals(200, c.getResponseCode());
		} catch (Exception e) {
			// Wraps any failure unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
