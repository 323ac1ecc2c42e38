/*
 * Books a free live course from the list that CourseJobsTest.liveList opens. It then opens the
 * "me" screen for user 1 and goes to the booked courses, checking that the course shows under 公开课
 * and that its detail now offers 进入课程.
 */
package com.cyvatix.base.ui.user;

import static com.cyvatix.base.ui.course.CourseJobsTest.liveList;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My booked courses, from my page. */
@RunWith(RobolectricTestRunner.class)
public class MyBookCourseJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	@Test
	public void bookedFreeCourseShowsUnderPublicCourses() {
		AppDriver app = liveList().tap("Speaking basics (live)").waitFor(CourseDetailActivity.class).tap("报名");
		// MeActivity is started from the course detail screen with userId 1, without going back
		// through the main screen.
		app = AppDriver.start(new Intent(app.current, MeActivity.class).putExtra("userId", 1));
		// The 公开课 tab is picked before the texts are read, since the booked free course is
		// expected there.
		app.tap(R.id.btn_book_courses).waitFor(MyBookCourseActivity.class).tap("公开课").settle();
		assertTrue(app.texts().toString(), app.texts().contains("Speaking basics (live)"));
		app.tap("Speaking basics (live)").waitFor(CourseDetailActivity.class);
		assertTrue(app.texts().toString(), app.texts().contains("进入课程"));
	}
}
