package com.cyvatix.base.ui.course.record;

import static com.cyvatix.base.ui.course.CourseJobsTest.dialogTexts;
import static com.cyvatix.base.ui.course.CourseJobsTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.PayTask;
import com.cyvatix.base.R;
import com.cyvatix.base.ui.CourseListActivity;
import com.cyvatix.base.ui.course.CourseActivity;
import com.quanolia.project.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.RatingBar;
import android.widget.VideoView;

import java.util.List;

/** Recorded (video) courses: details, catalog, comments, the trial cut and buying lessons. */
@RunWith(RobolectricTestRunner.class)
public class RecordCourseJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
		// the served videos play for five minutes on the host's player
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300000, 0));
	}

	@After
	public void tearDown() {
		PayTask.setPaid(false);
	}

	static AppDriver recordCourse() {
		return loggedIn().tap(R.id.learning).waitFor(CourseActivity.class).tap(R.id.course_video).waitFor(CourseListActivity.class)
				.tap("Recorded: Part 2 strateg...").waitFor(RecordCourseContainerActivity.class);
	}

	@Test
	public void watchingWithTheTrialCut() {
		AppDriver app = recordCourse();
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("详情", "目录", "评论", "Recorded: Part 2 strategies", "Video lessons on Part 2.",
				"Planning your minute", "Keeping going for two minutes", "购买课程")));
		// under the player: the tabs, the page shown and the buy button, on the default screen
		assertTrue(app.onScreen().toString(), app.onScreen().containsAll(List.of("详情", "目录", "评论", "Recorded: Part 2 strategies", "购买课程")));
		// the free first lesson plays on past two minutes
		playTo(app, 121000);
		assertTrue(stillPlaying(app));
		// an unbought lesson stops at the end of the 120 s trial and offers to buy
		app.tap("目录").drawn().tap("Keeping going for two minutes");
		playTo(app, 119000);
		assertTrue(stillPlaying(app));
		video(app).seekTo(121000);
		AppDriver.waitFor(() -> dialogTexts().contains("购买该课时 ￥30.0"));
		assertEquals(List.of("购买该课时 ￥30.0", "购买全部课时￥50.0", "取消"), dialogTexts());
		// full screen
		app.tap(R.id.widget_video_full_screen).waitFor(com.cyvatix.base.ui.course.VideoPlay_FullScreenActivity.class);
		assertEquals(com.cyvatix.base.ui.course.VideoPlay_FullScreenActivity.class, app.current.getClass());
		// closed, it leaves no seek-bar ticker running
		app.leave();
		AppDriver.waitFor(() -> !seekBarTicking());
		assertTrue(!seekBarTicking());
	}

	private static boolean seekBarTicking() {
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getName().equals("com.cyvatix.base.ui.course.VideoPlay_FullScreenActivity$SeekBarThread"));
	}

	@Test
	public void buyingALessonWhenTheTrialEnds() throws Exception {
		AppDriver app = recordCourse();
		Activity container = app.current;
		app.tap("目录").drawn().tap("Keeping going for two minutes");
		playTo(app, 121000);
		AppDriver.waitFor(() -> dialogTexts().contains("购买该课时 ￥30.0"));
		com.cyvatix.base.ui.course.CourseJobsTest.tapInDialog("购买该课时 ￥30.0");
		app.waitFor(RecordCoursePayActivity.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("选择优惠券", "共1课时课程", "￥30.00", "确认支付30.00元")));
		// the billing stand-in answers unpaid
		app.type(R.id.record_course_pay_username, "Demo").tap("确认支付30.00元");
		assertEquals(List.of("提示", "支付失败", "确定"), dialogTexts());
		// paid: the provider tells the server, the app's pay call answers 9000
		PayTask.setPaid(true);
		com.cyvatix.base.ui.course.CoursePayJobsTest.providerNotifiesPaid("paytype=2%userid=1%videoId=2%phone=13800000001%couponId=0%username=test");
		app.tap("确认支付30.00元");
		com.cyvatix.base.ui.course.CoursePayJobsTest.returnResult(app, container);
		assertEquals(List.of("提示", "支付成功", "确定"), dialogTexts());
		// the bought lesson now plays on past the trial
		app.tap("Keeping going for two minutes");
		playTo(app, 121000);
		assertTrue(stillPlaying(app));
	}

	/** A rated comment on a recorded course shows whole in its list on the default screen, and stays. */
	@Test
	public void commentingOnARecordedCourse() {
		AppDriver app = recordCourse().tap("评论").drawn();
		RatingBar stars = (RatingBar) ((View) app.current.findViewById(R.id.comment_input).getParent().getParent()).findViewById(R.id.comment_startScore);
		// the bar is as wide as its five stars: a wider one shows a cut-off sixth
		int width = stars.getWidth();
		stars.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertEquals(stars.getMeasuredWidth(), width);
		app.type(R.id.comment_input, "Clear and useful").pass(2000).tap("提交");
		assertEquals("请打分", com.cyvatix.base.ui.course.CoursePayJobsTest.toastText());
		stars.setRating(4);
		app.pass(2000).tap("提交").drawn();
		assertTrue(app.onScreen().toString(), app.onScreen().containsAll(List.of("Demo", "刚刚", "Clear and useful")));
		View row = app.current.findViewById(R.id.content);
		while (!(row.getParent() instanceof android.widget.ListView)) row = (View) row.getParent();
		Rect seen = new Rect();
		assertTrue(row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight());
		// the server keeps it for the next visit
		app = AppDriver.start(new android.content.Intent(app.current.getIntent())).tap("评论").drawn();
		assertTrue(app.onScreen().toString(), app.onScreen().contains("Clear and useful"));
	}

	static VideoView video(AppDriver app) {
		return (VideoView) app.current.findViewById(R.id.widget_video_videoView);
	}

	/** Whether the video still plays after the player's progress checks of the next 1.5 s. */
	static boolean stillPlaying(AppDriver app) {
		long end = System.nanoTime() + 1_500_000_000L;
		AppDriver.waitFor(() -> System.nanoTime() > end);
		return video(app).isPlaying();
	}

	/** The host's player has prepared the video and played it to the given position. */
	static void playTo(AppDriver app, int ms) {
		shadowOf(video(app)).getOnPreparedListener().onPrepared(null);
		video(app).seekTo(ms);
	}
}
