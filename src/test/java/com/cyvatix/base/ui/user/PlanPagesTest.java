/*
 * Checks the personal plan web page that MakeStudyPlanActivity loads and the local daily-plan
 * screen MakePlanActivity. The screen's counts live in Config_Plan.plans and in the "Plans"
 * SharedPreferences. Finished plans are recorded on the server through HomeJobsTest.server, and
 * the plan screen is driven through its lifecycle by an ActivityController. The last test moves
 * the stored date back a day to show that the finished count resets.
 */
package com.cyvatix.base.ui.user;

import static com.cyvatix.base.ui.HomeJobsTest.login;
import static com.cyvatix.base.ui.HomeJobsTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Plan;
import com.cyvatix.base.ui.MainActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;

/** The personal plan web page and the local daily plan count. */
@RunWith(RobolectricTestRunner.class)
public class PlanPagesTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	@Test
	public void personalPlanPageOpensFromHomeAndLeadsBack() {
		AppDriver app = login("demo@example.com");
		app.tap("添加计划");
		assertEquals(MakeStudyPlanActivity.class, app.current.getClass());
		WebView web = app.current.findViewById(R.id.makeplanview);
		String url = shadowOf(web).getLastLoadedUrl();
		// The channels parameter follows the project: "toefl" when Config_App.isQuanoLia() holds,
		// otherwise "ielts".
		assertEquals(Config_App.BASE_WEB_URL + "personal_plan.html?userid=1&channels=" + (Config_App.isQuanoLia() ? "toefl" : "ielts"), url);
		// The page is fetched from the server by its path after BASE_WEB_URL, so its content is
		// checked without rendering it.
		String page = server(url.substring(Config_App.BASE_WEB_URL.length())); // what the web view shows
		assertTrue(page, page.contains("My study plan") && page.contains("No plan yet.") && page.contains("href=\"app://main-page\""));

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://main-page"); // the user taps "Back to home"
		app.settle();
		assertEquals(MainActivity.class, app.current.getClass());
	}

	// Nothing in the program starts MakePlanActivity; it reads no extras.
	@Test
	public void dailyPlanCountAndTodaysFinishers() {
		login("demo@example.com");
		server("toefl/addFinishedPlans?userId=2&planNums=5"); // Lily and the user finished their daily plans today
		server("toefl/addFinishedPlans?userId=1&planNums=3");
		AppDriver app = new AppDriver();
		// The activity is built by hand and put into app.current so that the same controller can
		// later run it through pause, stop, restart and resume.
		ActivityController<MakePlanActivity> c = Robolectric.buildActivity(MakePlanActivity.class).setup();
		app.current = c.get();
		app.settle();
		// The local count starts at 0 of 5. The server-side lines come from the two
		// addFinishedPlans calls: two finishers today, three for this user.
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("今日计划", "0/5", "已连续完成计划1天", "今日总共有2人完成计划", "计划完成了3个机经", "Demo")));

		assertTrue(app.texts().contains("修改"));
		app.tap(R.id.topbar_menu_right); // the top bar's right part, "修改"
		assertEquals(UpdatePlansActivity.class, app.current.getClass());
		app.tap("每天8个");
		// Choosing "每天8个" stores 8 in Config_Plan.plans at once.
		assertEquals(8, Config_Plan.plans.getPlansCount());
		// The lifecycle round trip makes the plan screen read the count again, so it shows 0/8.
		c.pause().stop().restart().resume(); // back on the plan screen
		app.current = c.get();
		app.settle();
		assertTrue(app.texts().toString(), app.texts().contains("0/8"));
	}

	// Plans: a new day starts again from 0 finished; finished never passes the day's count
	@Test
	public void plansResetOnANewDayAndCapAtTheCount() {
		login("demo@example.com");
		Config_Plan.plans.setPlansCount(3);
		Config_Plan.plans.AddFinishedCount();
		Config_Plan.plans.AddFinishedCount();
		Config_Plan.plans.AddFinishedCount();
		Config_Plan.plans.AddFinishedCount();
		// Four AddFinishedCount calls against a count of 3 leave 3, so finished stops at the
		// count.
		assertEquals(3, Config_Plan.plans.getFinishedCount());

		// commit writes synchronously, so the stored date is yesterday before the screen reads it;
		// "pplansTime" holds an ISO date string.
		RuntimeEnvironment.getApplication().getSharedPreferences("Plans", Context.MODE_PRIVATE).edit()
				.putString("pplansTime", LocalDate.now().minusDays(1).toString()).commit(); // the count was made yesterday
		AppDriver app = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MakePlanActivity.class));
		assertTrue(app.texts().toString(), app.texts().contains("0/3"));
		// Opening the screen on a new day resets the stored finished count to 0, not only the
		// shown text.
		assertEquals(0, Config_Plan.plans.getFinishedCount());
	}
}
