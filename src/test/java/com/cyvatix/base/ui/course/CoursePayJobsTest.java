/*
 * Tests the paid course flows: a paid live course, a one-to-one course with a coupon and its
 * timetable, and choosing a coupon. Payment needs two things to agree. PayTask.setPaid makes the
 * app's pay call answer paid, and providerNotifiesPaid posts the success notice to the test
 * server. The tests show that the purchase is refused when only the first is done. Screens started
 * for a result finish themselves, and returnResult hands their result back to the caller, which
 * then shows the payment or coupon outcome. The paid flag is reset after every test so it never
 * reaches the next one.
 */
package com.cyvatix.base.ui.course;

import static com.cyvatix.base.ui.course.CourseJobsTest.dialogTexts;
import static com.cyvatix.base.ui.course.CourseJobsTest.loggedIn;
import static com.cyvatix.base.ui.course.CourseJobsTest.show;
import static com.cyvatix.base.ui.course.CourseJobsTest.tapInDialog;
import static com.cyvatix.base.ui.course.CourseJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.cyvatix.base.R;
import com.cyvatix.base.ui.CourseListActivity;
import com.cyvatix.base.ui.user.CouponCourseActivity;
import com.cyvatix.base.ui.user.MyCouponActivity;
import com.quanolia.project.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Paying for courses: the billing stand-ins answer unpaid unless the test itself makes them paid. */
@RunWith(RobolectricTestRunner.class)
public class CoursePayJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	@After
	public void tearDown() {
		PayTask.setPaid(false);
	}

	/** What the payment provider does when a trade succeeds: it tells the server (Alipay's notify_url). */
	public static void providerNotifiesPaid(String body) throws Exception {
		// The notice goes to the reset server's pay/alipayNotify path, built on the driver's base
		// URL.
		HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + "pay/alipayNotify").openConnection();
		c.setDoOutput(true);
		// System.nanoTime makes each trade number distinct between calls. The body fields are
		// joined by %, and URL encoding sends each % as %25.
		c.getOutputStream().write(("out_trade_no=t" + System.nanoTime() + "&trade_status=TRADE_SUCCESS&body=" + URLEncoder.encode(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
		// Reading the response code sends the request. Any answer other than 200 fails the test.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	/** Hands the result of a screen started for a result back to the screen that started it. */
	public static void returnResult(AppDriver app, Activity caller) {
		Activity done = app.current;
		// The intent the caller recorded as started for a result is used when there is one, and
		// the finished screen's own intent otherwise. peek only checks for that record, and get
		// then takes it.
		android.content.Intent started = shadowOf(caller).peekNextStartedActivityForResult() != null ? shadowOf(caller).getNextStartedActivityForResult().intent : done.getIntent();
		// The finished screen's result code and data go to the caller as if the screen had
		// returned.
		shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		// The driver is pointed back at the caller, so later taps and texts act on it.
		app.current = caller;
		app.settle();
	}

	@Test
	public void buyingAPaidLiveCourse() throws Exception {
		AppDriver app = loggedIn().tap(R.id.learning).waitFor(CourseActivity.class).tap(R.id.course_online).waitFor(CourseListActivity.class);
		app.tap("Paid live: mock intervie...").waitFor(CourseDetailActivity.class);
		Activity detail = app.current;
		app.tap("报名").waitFor(One2OneCourseBaoMingActivity.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Paid live: mock interview", "￥99", "13800000001", "您还没可消费的Tao券哦")));
		// the billing stand-in answers unpaid
		app.tap("去支付");
		assertEquals(List.of("提示", "支付失败", "确定"), dialogTexts());
		// the payment app says paid, but no payment reached the server: the purchase is refused
		PayTask.setPaid(true);
		app.pass(2000).tap("去支付");
		assertEquals("购买失败,联系客服", toastText());
		assertTrue(!app.current.isFinishing());
		// paid, and the provider's notice reached the server
		providerNotifiesPaid("paytype=5%userid=1%courseid=4%phone=13800000001%couponId=0");
		app.tap("去支付");
		assertTrue(app.current.isFinishing());
		returnResult(app, detail);
		assertEquals(List.of("提示", "支付成功", "确定"), dialogTexts());
		assertTrue(app.texts().toString(), app.texts().contains("进入课程"));
	}

	/** The text of the last toast shown. */
	public static String toastText() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		// Returns null when no toast has been shown. Otherwise it reads the message text of the
		// toast's view, so the toast needs a view.
		return t == null ? null : ((android.widget.TextView) t.getView().findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void oneToOneCourseEnrolPayAndTimetable() throws Exception {
		AppDriver app = loggedIn().tap(R.id.learning).waitFor(CourseActivity.class).tap(R.id.course_line).waitFor(CourseListActivity.class);
		app.tap("One-to-one speaking coac...").waitFor(CourseDetailActivity.class);
		Activity detail = app.current;
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("One-to-one speaking coaching", "原价 ￥400", "Lesson 1", "报名")));
		// consulting by QQ with no QQ app here
		shadowOf(detail.getApplication()).checkActivities(true);
		app.pass(2000).tap(R.id.zixun2).tap("QQ咨询");
		assertEquals("未找到QQ应用", toastText());
		shadowOf(detail.getApplication()).checkActivities(false);
		// the best coupon (20 off courses over 100) is chosen
		app.tap("报名").waitFor(One2OneCourseBaoMingActivity.class);
		// The coupon of 20 off courses over 100 is chosen without the user picking one.
		assertTrue(app.texts().toString(), app.texts().contains("已帮您选择一张  ￥20 的Tao券"));
		// the purchase agreement says what it is, and its button closes it
		app.tap("课程购买协议");
		assertEquals(List.of("课程购买协议", "同意"), dialogTexts());
		tapInDialog("同意");
		// An empty list means the agree button dismissed the agreement dialog.
		assertEquals(List.of(), dialogTexts());
		PayTask.setPaid(true);
		providerNotifiesPaid("paytype=1%userid=1%courseid=2%phone=13800000001%couponId=1");
		// The button text carries the amount, so the tap finds nothing if the coupon changed the
		// total.
		app.tap("去支付(280.00元)");
		returnResult(app, detail);
		assertEquals(List.of("提示", "支付成功", "确定"), dialogTexts());
		assertTrue(app.texts().toString(), app.texts().contains("再次报名"));
		// my booked courses, from my page: the timetable
		app = AppDriver.start(new android.content.Intent(detail, com.cyvatix.base.ui.user.MeActivity.class).putExtra("userId", 1));
		app.tap(R.id.btn_book_courses).waitFor(com.cyvatix.base.ui.user.MyBookCourseActivity.class).tap("线上/线下");
		app.drawn();
		app.tap("One-to-one speaking coac...").waitFor(CourseDetailActivity.class);
		app.tap("查看课表").waitFor(One2OneCourseTimeActivity.class);
		// Exact timetable texts, in order: each lesson is followed by its time, then the two
		// contact buttons.
		assertEquals(List.of("课程时间表", "返回", "Lesson 1", "2027-01-15 10:00", "Lesson 2", "2027-01-22 10:00", "客服", "外教"), app.texts());
	}

	@Test
	public void choosingACoupon() throws Exception {
		AppDriver app = loggedIn().tap(R.id.learning).waitFor(CourseActivity.class).tap(R.id.course_line).waitFor(CourseListActivity.class)
				.tap("One-to-one speaking coac...").waitFor(CourseDetailActivity.class).tap("报名").waitFor(One2OneCourseBaoMingActivity.class);
		Activity pay = app.current;
		app.tap(R.id.coupon_chose).waitFor(MyCouponActivity.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("￥20", "For courses over 100", "2027-06-30", "已选择")));
		// Tapping the first row on the chooser returns that coupon and finishes the coupon screen.
		tapRow(app, R.id.coupon_listview, 0);
		assertTrue(app.current.isFinishing());
		returnResult(app, pay);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("已帮您选择一张 ￥20 的Tao券", "去支付(280.00元)")));
		// my coupons, and the courses one applies to (over 100: not the 99 course)
		app = AppDriver.start(new android.content.Intent(pay, MyCouponActivity.class).putExtra("from", 1));
		tapRow(app, R.id.coupon_listview, 0).waitFor(CouponCourseActivity.class);
		assertTrue(app.texts().toString(), app.texts().contains("One-to-one speaking coac..."));
		// The 99 course is below the 100 threshold, so it must not be listed.
		assertTrue(app.texts().toString(), !app.texts().contains("Paid live: mock intervie..."));
	}
}
