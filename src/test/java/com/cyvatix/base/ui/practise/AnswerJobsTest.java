package com.cyvatix.base.ui.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.MarkingAndCommentActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Answers, comments, teacher review. */
@RunWith(RobolectricTestRunner.class)
public class AnswerJobsTest {

	@Before
	public void setUp() {
		// Resetting first keeps answers, comments and points written by an earlier test out of
		// this one, and every test here depends on that seeded state.
		AppDriver.server().reset();
	}

	/** Logs in through the login screen as the given seeded user; returns the driver on the main screen. */
	public static AppDriver login(String email) {
		// Goes through the login screen rather than setting a session, so the app's own login
		// request and stored user are exercised.
		AppDriver app = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		app.type(R.id.input_account, email).type(R.id.input_psd, "123456").tap(R.id.btn_login).waitFor(MainActivity.class);
		// Fails early with a class mismatch if the login did not reach the main screen.
		assertEquals(MainActivity.class, app.current.getClass());
		return app;
	}

	/** The page the WebView was given, fetched as the WebView would, and its links. */
	public static List<String> links(String url) throws Exception {
		String html;
		// Reads the whole page into memory as UTF-8. An HTTP error status makes openStream throw,
		// which fails the calling test.
		try (InputStream in = new URL(url).openStream()) { html = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
		List<String> l = new ArrayList<>();
		// Matches only double-quoted href attributes, so single-quoted or unquoted links are
		// missed, and an empty href is skipped because the group needs at least one character.
		// Only &amp; is unescaped: a?x=1&amp;y=2 becomes a?x=1&y=2, and any other entity stays as
		// written.
		Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		while (m.find()) l.add(m.group(1).replace("&amp;", "&"));
		return l;
	}

	/** Another user's answer opens as a web page; its review link opens the review screen. */
	@Test
	public void answerDetailPageAndItsLinks() throws Exception {
		// The session is needed for the page's own requests. The returned driver is dropped
		// because the detail activity is started fresh below.
		login("demo@example.com");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserAnswerDetailActivity.class)
				.putExtra("answerId", 1).putExtra("subjectId", 1).putExtra("subjectTitle", "Describe a place you like").putExtra("userId", 2);
		AppDriver app = AppDriver.start(i);
		WebView web = (WebView) app.current.findViewById(R.id.user_answer_detail_web);
		// Robolectric does not render the page: the shadow only records the URL passed to loadUrl,
		// which is then fetched directly. The asserted userid=1 is the logged-in user, not the
		// userId extra of 2.
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("answer.html?from=other&uploadid=1&userid=1"));
		List<String> links = links(url);
		// findFirst().get() throws NoSuchElementException when the page has no review link, which
		// fails the test.
		String review = links.stream().filter(s -> s.contains("answer-review")).findFirst().get();
		// Calls the app's WebViewClient by hand, as the WebView would on a tap. The return value
		// is ignored because only the resulting screen is checked.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, review);
		// settle lets the started activity come up so app.current refers to it.
		app.settle();
		assertEquals(MarkingAndCommentActivity.class, app.current.getClass());
		assertTrue(app.texts().contains("评分"));
	}

	/**
	 * Starts the detail page for one answer and its owner. The subjectTitle extra is "Title", yet
	 * pageActionLinks expects the review link to send the question's own title.
	 */
	static UserAnswerDetailActivity page(int answerId, int owner) {
		return (UserAnswerDetailActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserAnswerDetailActivity.class)
				.putExtra("answerId", answerId).putExtra("subjectTitle", "Title").putExtra("userId", owner)).current;
	}

	/** What a tap on the page's link starts. */
	static Intent click(UserAnswerDetailActivity page, String action) throws Exception {
		WebView web = (WebView) page.findViewById(R.id.user_answer_detail_web);
		String link = links(shadowOf(web).getLastLoadedUrl()).stream().filter(s -> s.startsWith("app://" + action + "//")).findFirst().get();
		// true means the client consumed the link instead of letting the WebView navigate, and
		// that is what lets the started Intent be read next.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		// getNextStartedActivity removes the recorded Intent from Robolectric's queue, so each
		// click has to be checked before the next one or the queue gets out of step.
		return shadowOf(page).getNextStartedActivity();
	}

	/** Each action link of the page opens the screen the code names with the link's values; share is on the top right. */
	@Test
	public void pageActionLinks() throws Exception {
		login("demo@example.com");
		// Answer 1 is owned by user 2 and viewed by user 1, which gives the other-user form of the
		// page with review, PK, talk and avatar links.
		UserAnswerDetailActivity other = page(1, 2);
		// The review Intent carries the answer id and the owner as receiverId.
		Intent i = click(other, "answer-review");
		assertEquals(MarkingAndCommentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("answerId", 0));
		assertEquals(2, i.getIntExtra("receiverId", 0));
		assertEquals("Describe a place you like", i.getStringExtra("title"));
		// PK starts preparation with the whole question serialized under "toefl". PartId 2 is the
		// question's part.
		i = click(other, "answer-pk");
		assertEquals(PrepareActivity.class.getName(), i.getComponent().getClassName());
		com.cyvatix.base.response.model.SubjectModel q = (com.cyvatix.base.response.model.SubjectModel) i.getSerializableExtra("toefl");
		assertEquals("Describe a place you like to visit and explain why.", q.Describe);
		assertEquals(2, q.PartId);
		// Talk opens a chat with the answer's owner, passed by id and by display name.
		i = click(other, "answer-talk");
		assertEquals(com.cyvatix.base.thirdparty.taldelor.ChatRoomActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getIntExtra("target_userId", 0));
		assertEquals("Lily", i.getStringExtra("target_userName"));
		i = click(other, "answer-avatar");
		assertEquals(com.cyvatix.base.ui.user.MeActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getIntExtra("userId", 0));
		WebView web = (WebView) other.findViewById(R.id.user_answer_detail_web);
		// A second avatar link, the one ending in //1, routes to the teacher home. Its teacherId
		// extra is 3 even though the link ends in 1, so the id is not taken straight from that
		// suffix.
		String teacher = links(shadowOf(web).getLastLoadedUrl()).stream().filter(s -> s.endsWith("//1") && s.contains("answer-avatar")).findFirst().get();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, teacher);
		// The Intent is read directly instead of through click(), because click() would pick the
		// first avatar link again.
		i = shadowOf(other).getNextStartedActivity();
		assertEquals(com.cyvatix.base.ui.teacher.TeacherHomeActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(3, i.getIntExtra("teacherId", 0));
		i = click(other, "onlinecourse");
		assertEquals(com.cyvatix.base.ui.course.CourseDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("courseId", 0));
		assertEquals(1, i.getIntExtra("type", 0));
		// Share is a native top-bar button, not a page link, and it shares the same answer page
		// URL.
		other.findViewById(R.id.topbar_menu_right).performClick();
		i = shadowOf(other).getNextStartedActivity();
		assertEquals(com.cyvatix.base.thirdparty.sharesdk.ShareActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(((com.cyvatix.base.config.Config_Share) i.getSerializableExtra("shareinfo")).linkUrl.contains("answer.html?from=other&uploadid=1"));
		// my own answer: ask a teacher, answer again
		UserAnswerDetailActivity mine = page(2, 1);
		// Answer 2 belongs to the logged-in user, so the page switches to from=mine and shows the
		// owner's actions instead.
		assertTrue(shadowOf((WebView) mine.findViewById(R.id.user_answer_detail_web)).getLastLoadedUrl().contains("from=mine&uploadid=2"));
		// objectId is the answer id the invite screen works on, and InviteCommentJobsTest starts
		// that screen the same way.
		i = click(mine, "answer-require");
		assertEquals(InviteCommentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getIntExtra("objectId", 0));
		// Answering again reuses the preparation screen with this answer's own question.
		i = click(mine, "answer-again");
		assertEquals(PrepareActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("Talk about your hometown.", ((com.cyvatix.base.response.model.SubjectModel) i.getSerializableExtra("toefl")).Describe);
	}

	/** The older answer detail: the answer, the teacher's review, the comments; commenting adds to them. */
	@Test
	public void olderAnswerDetailWithComments() {
		login("demo@example.com");
		// The question extra does not equal the asserted heading, and containsAll compares whole
		// texts, so the exact heading shown comes from the screen's loaded data.
		AppDriver app = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class)
				.putExtra("answerId", 1).putExtra("question", "Describe a place you like to visit."));
		AnswerDetailActivity page = (AnswerDetailActivity) app.current;
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Describe a place you like", "Lily", "Target 6.5", "good(3.5-4)",
				"Teacher Wang", "Clear answer, work on linking words.", "考友点评(1)", "给他点评", "去练习")));
		app.tap("给他点评");
		assertEquals(MarkingAndCommentActivity.class, app.current.getClass());
		// Each star widget wraps its own ratingBar1, so the id is looked up inside each container.
		// This sets all three ratings to 4.
		for (int id : new int[] {R.id.starScore1, R.id.starScore2, R.id.starScore3})
			((android.widget.RatingBar) app.current.findViewById(id).findViewById(R.id.ratingBar1)).setRating(4);
		app.type(R.id.comment_content, "Very clear.").tap("提交");
		// returnTo brings the driver back to the first detail activity, whose comment list must
		// have reloaded for the new text to appear.
		com.cyvatix.base.ui.MarkingAndCommentJobsTest.returnTo(app, page);
		assertTrue(app.texts().toString(), app.texts().contains("Very clear."));
		// my own answer, not yet reviewed
		AppDriver mine = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class).putExtra("answerId", 2));
		assertTrue(mine.texts().toString(), mine.texts().contains("等待老师点评"));
	}
}
