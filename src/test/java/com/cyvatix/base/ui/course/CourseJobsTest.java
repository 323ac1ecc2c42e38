package com.cyvatix.base.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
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
	static AppDriver loggedIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Config_App.SYSTEM_CONFIG, Context.MODE_PRIVATE)
				.edit().putBoolean(Config_App.IS_FIRST_USE, false).commit();
		AppDriver app = AppDriver.launch().tap(R.id.toNext).waitFor(LoginActivity.class);
		return app.type(R.id.input_account, "demo@example.com").type(R.id.input_psd, "123456").tap(R.id.btn_login).waitFor(MainActivity.class);
	}

	@Test
	public void courseHomeAndListByType() {
		AppDriver app = loggedIn().tap(R.id.learning).waitFor(CourseActivity.class);
		System.out.println("J39 " + app.current + app.texts());
		app.tap(R.id.course_video).waitFor(CourseListActivity.class);
		System.out.println("J40 " + app.current + app.texts());
	}

	@Test
	public void liveCourseDetailAndFreeBooking() {
		AppDriver app = loggedIn().tap(R.id.learning).waitFor(CourseActivity.class).tap(R.id.course_open).waitFor(CourseListActivity.class);
		System.out.println("J41a " + app.current + app.texts());
		app.tap("Speaking basics (live)").waitFor(CourseDetailActivity.class);
		System.out.println("J41b " + app.current + app.texts());
		app.tap("报名");
		System.out.println("J41c " + app.current + app.texts() + dialogTexts());
	}

	@Test
	public void liveClassroom() {
		AppDriver app = loggedIn().tap(R.id.learning).waitFor(CourseActivity.class).tap(R.id.course_open).waitFor(CourseListActivity.class);
		show(app, R.id.lv_course_listview, "Live now: daily speaking").tap("Live now: daily speaking").waitFor(CourseDetailActivity.class).tap("报名").tap("进入课程").waitFor(com.cyvatix.base.thirdparty.taldelor.ClassLiveActivity.class);
		System.out.println("J43a " + app.current + app.texts());
		app.type(R.id.textEdit, "hello class").tap("发送");
		System.out.println("J43b " + app.current + app.texts());
		app.tap("抢麦");
		System.out.println("J43c " + app.current + app.texts());
	}

	/** Scrolls the list down, as a user would, until the text shows. */
	static AppDriver show(AppDriver app, int listId, String text) {
		android.widget.AbsListView list = listIn(app.current.findViewById(listId));
		for (int k = 0; k < list.getCount() && !app.texts().contains(text); k++) {
			list.setSelection(k);
			app.settle();
		}
		return app;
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
	static List<String> dialogTexts() {
		List<String> out = new ArrayList<>();
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().trim());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}
}
