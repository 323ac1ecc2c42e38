/*
 * Logs in, then for each push type broadcasts an opened-notification intent carrying a JSON extra
 * and checks which screen became current and which id it received. The open helper sends the
 * broadcast only to this app's package and settles, so the receiver's screen is current when the
 * checks run. Web links and unknown types are checked after the table.
 */
package com.cyvatix.base.thirdparty.jpush;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.WebActivity;
import com.cyvatix.base.ui.GuideActivity;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.cyvatix.base.ui.course.record.RecordCourseContainerActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.ui.practise.UserAnswerDetailActivity;
import com.cyvatix.base.ui.zoom.PostDetailsActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening a push notification: the manifest's receiver opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	/** The notification the push client hands on when the user opens it. */
	private AppDriver open(AppDriver d, String extra) {
		// Builds the intent the push client sends when a notification is opened, limited to this
		// package, with the JSON as EXTRA_EXTRA.
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		app.sendBroadcast(opened);
		return d.settle();
	}

	@Test
	public void eachNotificationTypeOpensItsScreen() {
		AppDriver d = AppDriver.start(new Intent(app, LoginActivity.class)).type(R.id.input_account, "demo@example.com")
				.type(R.id.input_psd, "123456").tap(R.id.btn_login).waitFor(MainActivity.class);
		// Each row: push type, objectId, expected screen, and the extra that must carry the id.
		Object[][] cases = {
				{"teacherReply", 2, UserAnswerDetailActivity.class, "answerId"},
				{"forecast", 1, QuesDetailActivity.class, "forecastId"},
				{"freeCourse", 1, CourseDetailActivity.class, "courseId"},
				{"one2one", 2, CourseDetailActivity.class, "courseId"},
				{"post", 1, PostDetailsActivity.class, "postId"},
				{"video", 3, RecordCourseContainerActivity.class, "courseId"},
				{"one2oneList", 0, MainActivity.class, "current"},
		};
		for (Object[] c : cases) {
			// objectId goes into the JSON as a number.
			open(d, "{\"type\":\"" + c[0] + "\",\"objectId\":" + c[1] + "}");
			Activity shown = d.current;
			assertEquals((String) c[0], c[2], shown.getClass());
			// one2oneList is the exception: objectId 0 is sent, and MainActivity must be opened
			// with current 2.
			assertEquals((String) c[0], c[0].equals("one2oneList") ? 2 : (int) (Integer) c[1], shown.getIntent().getIntExtra((String) c[3], -1));
		}
		// For the web type objectId is a URL string, passed on unchanged as the url extra.
		String page = AppDriver.server().baseUrl() + "answer.html?answerId=2";
		open(d, "{\"type\":\"web\",\"objectId\":\"" + page + "\"}");
		assertEquals(WebActivity.class, d.current.getClass());
		assertEquals(page, d.current.getIntent().getStringExtra("url"));

		// any other type opens the app at its start screen, which on a first start shows the guide
		open(d, "{\"type\":\"unknown\"}");
		assertEquals(GuideActivity.class, d.current.getClass());
	}
}
