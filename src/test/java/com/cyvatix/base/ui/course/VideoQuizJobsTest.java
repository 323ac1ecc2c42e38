/*
 * Opens the video course from a view link sent to the welcome screen, skips the advert, and
 * follows the quiz from the video page to the result, the answer detail and sharing. The media
 * player shadow gives every source a length, so the video can prepare once the test reports the
 * surface as ready. Config_App.AppFromBrower is a shared static, and it is cleared before and
 * after so a value left by one run never reaches another.
 */
package com.cyvatix.base.ui.course;

import static com.cyvatix.base.ui.course.CourseJobsTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.thirdparty.sharesdk.ShareActivity;
import com.cyvatix.base.ui.AdvertPageActivity;
import com.cyvatix.base.ui.WelcomeActivity;
import com.quanolia.project.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** The old video course with its quiz, opened by the "recordcourse" link. */
@RunWith(RobolectricTestRunner.class)
public class VideoQuizJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
		Config_App.AppFromBrower = null;
		// Every data source reports 120000 ms, which is two minutes, with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(120000, 0));
	}

	@After
	public void tearDown() {
		Config_App.AppFromBrower = null;
	}

	@Test
	public void videoQuizResultAnswerAndShare() {
		// loggedIn runs first, so the link opens with a user already logged in. Its current
		// activity only serves as the context for the intent.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quanolia://recordcourse//1")).setClass(loggedIn().current, WelcomeActivity.class);
		AppDriver app = AppDriver.start(link).waitFor(AdvertPageActivity.class).tap("跳过").waitFor(VideoDetailsActivity.class);
		// Waiting for the comment count lets the page's loaded data show before it is checked.
		AppDriver.waitFor(() -> app.texts().contains("用户评论(0)"));
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("参与测试", "用户评论(0)")));
		// the host's surface is ready: the video prepares and the quiz opens
		SurfaceView surface = app.current.findViewById(R.id.course_detail_surfaceView);
		// Robolectric draws no surface, so the test calls each registered callback's
		// surfaceChanged itself with a size of 960 by 360.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceChanged(surface.getHolder(), 0, 960, 360);
		app.settle().tap("参与测试").waitFor(QuestionsActivity.class);
		AppDriver.waitFor(() -> app.texts().contains("1 minute"));
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("1/1", "1.How long is the preparation time in Part 2?", "30 seconds", "1 minute")));
		// a wrong answer, submitted: not passed
		app.tap("30 seconds").tap("提交").waitFor(ResultActivity.class);
		assertTrue(app.texts().toString(), app.texts().contains("没有通过，再接再厉。"));
		android.app.Activity result = app.current;
		// the answer: mine and the right one, and the detailed answer after the points prompt
		((android.widget.ListView) app.current.findViewById(R.id.question_result_answers)).performItemClick(null, 0, 0);
		app.settle().waitFor(QuestionActivity.class).tap("查看答案");
		// Confirms the prompt that the answer button shows before the detailed answer opens.
		CourseJobsTest.tapInDialog("确定");
		app.settle().waitFor(DetailedAnswersActivity.class);
		assertEquals("You get one minute.", ((android.widget.TextView) app.current.findViewById(R.id.detailed_answer_right_answer)).getText().toString());
		// sharing the result
		app.current = result;
		app.tap("分享").waitFor(ShareActivity.class);
		// The share text arrives as the serialized shareinfo extra of the share screen.
		com.cyvatix.base.config.Config_Share share = (com.cyvatix.base.config.Config_Share) app.current.getIntent().getSerializableExtra("shareinfo");
		assertTrue(share.content, share.content.contains("学完了Planning your minute的课程"));
	}
}
