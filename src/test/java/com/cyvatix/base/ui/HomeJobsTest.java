/*
 * Checks MainActivity's dashboard against the server's seed data: exam countdown, progress counts,
 * adverts, today's course and badge, and its refresh after the user returns; then advert banners
 * and ImageSkip's targets by ObjectType, the group dialog, and the plan's task links. The static
 * helpers log in, call the server directly, find views by text or type and read the latest toast,
 * and other tests use them too.
 */
package com.cyvatix.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.model.AdvertModel;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.cyvatix.base.ui.exam.ImitateExamSelectActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.ui.zoom.PostDetailsActivity;
import com.cyvatix.base.ui.zoom.PostListViewActivity;
import com.cyvatix.base.widget.ImageSkip;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** The home dashboard (MainActivity): its data, advert banners, the QQ-group dialog and today's plan tasks. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	/** Logs in through the login screen; the app goes on to the home screen. */
	public static AppDriver login(String account) {
		AppDriver app = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		// Returns only once MainActivity is shown.
		return app.type(R.id.input_account, account).type(R.id.input_psd, "123456").tap(R.id.btn_login).waitFor(MainActivity.class);
	}

	/** A request to the server, as another client of it would send (the path as in TaotaoURL); returns the answer. */
	public static String server(String pathAndQuery) {
		// The path is appended straight to TaotaoURL.BASE_URL; any failure is rethrown unchecked
		// so the test stops there.
		try (InputStream in = new URL(TaotaoURL.BASE_URL + pathAndQuery).openStream()) {
			// The whole body is read and decoded as UTF-8.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Taps the view showing the text in the dialog shown last. */
	public static void tapInDialog(AppDriver app, String text) {
		View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		// A missing text fails the test naming that text.
		if (v == null) throw new AssertionError("no \"" + text + "\" in the dialog");
		v.performClick();
		// settle lets the click's effects finish before the caller checks them.
		app.settle();
	}

	/**
	 * Depth-first search for a TextView whose whole text equals the given one; the first match in
	 * child order wins, null if none.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	public static String toast() {
		// Reads the message view of the latest toast; it fails if no toast was shown.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
	}

	/**
	 * Collects every view of the type under v, v included, into out in tree order.
	 */
	private static <T extends View> List<T> views(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
		return out;
	}

	/** The home screen of a logged-in user, with its controller, so that the user can leave it and come back. */
	private static ActivityController<MainActivity> home(AppDriver app) {
		// setup runs the activity through create, start and resume; it then becomes the driver's
		// current screen.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		app.current = c.get();
		app.settle();
		return c;
	}

	@Test
	public void dashboardShowsCountdownProgressAdvertsCoursesAndBadgeAndRefreshesOnReturn() {
		AppDriver app = login("demo@example.com");
		ActivityController<MainActivity> main = home(app);
		// Days from today to the test's exam date; once that date has passed the other message is
		// expected.
		long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2027, 3, 21));
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.contains(days > 0 ? "距离考试还有" + days + "天" : "你的考试时间过啦！"));
		// no plan: practice (1 of 4 questions answered) and mock-exam progress, the adverts, today's course
		assertTrue(texts.toString(), texts.contains("进度(1/4)") && texts.contains("进度(0/2)") && texts.contains("Speaking basics (live)"));
		assertEquals(2, views(app.current.findViewById(R.id.home_advert), ImageSkip.class, new ArrayList<>()).size());
		// The right-hand tips badge must be visible.
		assertEquals(View.VISIBLE, app.current.findViewById(R.id.right_tips).getVisibility());

		// a plan set meanwhile (on another device) shows when the user comes back from another screen
		server("plan/setStudyPlan?userId=1&baseId=2&targetId=3&startTime=0");
		app.tap("课程");
		assertEquals("CourseActivity", app.current.getClass().getSimpleName());
		// Leaving and coming back through lifecycle calls; the home screen must reload its data on
		// the way back.
		main.pause().stop().restart().resume();
		// The driver had moved to the course screen, so it is pointed back at the home activity.
		app.current = main.get();
		app.settle();
		texts = app.texts();
		assertTrue(texts.toString(), texts.contains("Intermediate -> 7+") && texts.contains("第1/7天") && texts.contains("完成0%"));
		// With a plan, the practice progress line is gone.
		assertFalse(texts.contains("进度(1/4)"));
	}

	@Test
	public void advertBannersOpenTheirTargets() {
		AppDriver app = login("demo@example.com");
		home(app);
		Intent course = null, forecast = null;
		// Each banner is clicked and the intent it started is kept by target class.
		for (ImageSkip banner : views(app.current.findViewById(R.id.home_advert), ImageSkip.class, new ArrayList<>())) {
			banner.performClick();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next.getComponent().getClassName().equals(CourseDetailActivity.class.getName())) course = next;
			if (next.getComponent().getClassName().equals(Forecast_SubjectsActivity.class.getName())) forecast = next;
		}
		// the seed's banners: a free live course (ObjectType 2) and the December forecast (ObjectType 1)
		AppDriver shown = AppDriver.start(course);
		// The captured intents are started as fresh screens to check what they load.
		assertTrue(shown.texts().toString(), shown.texts().contains("Speaking basics (live)") && shown.texts().contains("课程介绍"));
		shown = AppDriver.start(forecast);
		assertTrue(shown.texts().toString(), shown.texts().contains("December forecast")
				&& shown.texts().stream().anyMatch(t -> t.endsWith("Describe a place you like to visit.") || t.endsWith("Where is your hometown?")));
	}

	// ImageSkip's other targets: a post, a question, a web page, nothing, the clipboard
	@Test
	public void advertTargetsByObjectType() {
		AppDriver app = login("demo@example.com");
		home(app);
		// An ImageSkip is built on the home activity before the static redirectTo calls below.
		new ImageSkip(app.current);
		Context ctx = RuntimeEnvironment.getApplication();
		// ObjectType 5 opens a post, 6 a question and 4 a web address, each with the Url as id or
		// data.
		Intent post = open(5, "2"), ques = open(6, "3"), web = open(4, TaotaoURL.BASE_URL + "notice.html");
		assertEquals(PostDetailsActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(2, post.getIntExtra("postId", 0));
		assertEquals(QuesDetailActivity.class.getName(), ques.getComponent().getClassName());
		assertEquals(3, ques.getIntExtra("toeflId", 0));
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(TaotaoURL.BASE_URL + "notice.html", web.getDataString());
		// Type 7 starts nothing; type 9 starts nothing either, but copies Url to the clipboard and
		// shows a toast.
		assertEquals(null, open(7, "0"));
		assertEquals(null, open(9, "TaoGroup"));
		assertEquals("TaoGroup", ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("已成功复制公众号,请到微信搜索.", toast());
	}

	/**
	 * Hands a bare advert of the given type and Url to ImageSkip.redirectTo and returns the intent
	 * it started, or null if none.
	 */
	private static Intent open(int type, String url) {
		AdvertModel m = new AdvertModel();
		m.ObjectType = type;
		m.Url = url;
		m.Title = "advert";
		ImageSkip.redirectTo(m);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void qqGroupDialogOpensQQOrShowsItsToast() {
		AppDriver app = login("demo@example.com");
		home(app);
		// The group image opens a dialog with one choice per group.
		app.tap(R.id.home_qqgroup_img);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加入一群").performClick(); // QQ takes the group's link
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shadowOf(app.current).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app here handles QQ's links
		app.tap(R.id.home_qqgroup_img);
		tapInDialog(app, "加入二群");
		// When the link cannot be opened a toast says so and the home screen stays.
		assertEquals("未找到QQ应用", toast());
		assertEquals(MainActivity.class, app.current.getClass());
	}

	@Test
	public void todaysPlanTasksOpenTheirContent() {
		// The plan exists before login, so the home screen shows its tasks from the start.
		server("plan/setStudyPlan?userId=1&baseId=1&targetId=1&startTime=0");
		AppDriver app = login("demo@example.com");
		// Kept so each task is tapped from the same home screen.
		Activity main = app.current;
		assertTrue(app.texts().toString(), app.texts().contains("Beginner -> 6"));

		// Tapping a task waits until its screen is shown.
		app.tap("Practise questions").waitFor(QuesDetailActivity.class);
		assertEquals(QuesDetailActivity.class, app.current.getClass());
		// the questions of the task's set (forecast 1: two questions), the first one shown
		assertTrue(app.texts().toString(), app.texts().contains("1/2") && app.texts().contains("You should say where it is, when you went there and why you like it."));

		// The driver followed the task's screen; pointing it back at home lets the next task be
		// tapped.
		app.current = main;
		app.tap("Take a mock exam").waitFor(ImitateExamSelectActivity.class);
		// Only the plan's mock exam is listed, not the other one.
		assertTrue(app.texts().toString(), app.texts().contains("TPO-1") && !app.texts().contains("TPO-2"));

		app.current = main;
		app.tap("Watch a course").waitFor(CourseListActivity.class);
		// The course list holds the plan's course and not the recorded one; the post list below is
		// filtered the same way.
		assertTrue(app.texts().toString(), app.texts().contains("Speaking basics (live)") && !app.texts().contains("Recorded: Part 2 strategies"));

		app.current = main;
		app.tap("Reply to a post").waitFor(PostListViewActivity.class);
		assertTrue(app.texts().toString(), app.texts().contains("How do you prepare Part 2?") && !app.texts().contains("My exam last week"));
	}
}
