/*
 * Runs comment flows through the shared app driver against a server that is reset before each
 * test, and reuses the login, list and scroll helpers of CourseJobsTest and the toast reader of
 * CoursePayJobsTest. One test posts a scored comment on a live course's detail screen. It then
 * restarts that screen from a copy of its own intent, so the comment is seen to come back from the
 * server. The other test opens the online-course comment screen with the course taken from the
 * classroom's intent, submits a rating, checks the success panel, and then lists my coupons.
 */
package com.cyvatix.base.ui.course;

import static com.cyvatix.base.ui.course.CourseJobsTest.liveList;
import static com.cyvatix.base.ui.course.CourseJobsTest.loggedIn;
import static com.cyvatix.base.ui.course.CourseJobsTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RatingBar;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.user.MeActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Commenting on courses, the coupon for a comment, and my booked courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentJobsTest {

	@Before
	public void setUp() {
		// The reset keeps comments, bookings and coupons left by other tests out of the texts each
		// assertion reads.
		AppDriver.server().reset();
	}

	@Test
	public void commentingOnACourse() {
		AppDriver app = liveList().tap("Speaking basics (live)").waitFor(CourseDetailActivity.class).tap("学生评论");
		app.drawn();
		// the comment needs a score
		app.type(R.id.comment_input, "Very clear teacher").pass(2000).tap("提交");
		// Submitting with no score leaves the score prompt as the last toast, and the comment is
		// not posted.
		assertEquals("请打分", CoursePayJobsTest.toastText());
		// stars returns null when the input holds no score bar, and this call then throws a
		// NullPointerException.
		stars(app).setRating(5);
		app.pass(2000).tap("提交");
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Demo", "刚刚", "Lily")));
		// it stays: the course's comments from the server show it
		app = AppDriver.start(new Intent(app.current.getIntent()));
		app.tap("学生评论").drawn();
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Demo", "Lily")));
	}

	/** The score stars of the comment input (the comment rows have their own). */
	static RatingBar stars(AppDriver app) {
		// Only the direct siblings of the input are searched, so the score bars inside comment
		// rows are never returned. If no sibling has the id, the method returns null.
		android.view.ViewGroup input = (android.view.ViewGroup) app.current.findViewById(R.id.comment_input).getParent();
		for (int i = 0; i < input.getChildCount(); i++) if (input.getChildAt(i).getId() == R.id.comment_startScore) return (RatingBar) input.getChildAt(i);
		return null;
	}

	@Test
	public void commentForACoupon() {
		// nothing in the program starts this screen: it takes the live course's details, as the classroom has them
		AppDriver app = show(liveList(), R.id.lv_course_listview, "Live now: daily speaking").tap("Live now: daily speaking").waitFor(CourseDetailActivity.class)
				.tap("报名").tap("进入课程").waitFor(com.cyvatix.base.thirdparty.taldelor.ClassLiveActivity.class);
		// The serialized course extra is passed on unchanged from the classroom screen's intent.
		Intent i = new Intent(app.current, OnlineCourseAddCommentActivity.class).putExtra("course", app.current.getIntent().getSerializableExtra("course"));
		app = AppDriver.start(i);
		assertTrue(app.texts().toString(), app.texts().contains("Speaking basics (live)"));
		app.type(R.id.online_course_comment_input, "Great class");
		((RatingBar) app.current.findViewById(R.id.online_course_comment_startScore)).setRating(4);
		app.tap("提交");
		assertEquals(android.view.View.VISIBLE, app.current.findViewById(R.id.online_course_comment_submit_success).getVisibility());
		// the success panel replaces the input: its words show, the input's are hidden with it
		assertTrue(app.onScreen().toString(), app.onScreen().containsAll(List.of("分享", "参与测试", "进入课堂", "退出")) && !app.onScreen().contains("提交"));
		// the coupon is in my coupons
		app = AppDriver.start(new Intent(app.current, com.cyvatix.base.ui.user.MyCouponActivity.class).putExtra("from", 1));
		// A fresh coupon screen is started with from=1, the same extra the pay tests use to open
		// my coupons.
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("￥10", "For courses over 50", "￥20")));
	}
}
