/*
 * Drives the review screen end to end: each test reaches MarkingAndCommentActivity, either through
 * the review link of an answer page or by starting it with its extras, sets the three star scores,
 * then submits text or a held-down voice recording. Outcomes are read from the toasts shown, the
 * screen's result code, the answer page's HTML and the server's JSON API. The public static
 * helpers toasts, mic, hold, returnTo, get, points and tapToast are shared with other test
 * classes, so changes to them reach those tests too.
 */
package com.cyvatix.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.practise.AnswerJobsTest;
import com.cyvatix.base.ui.practise.UserAnswerDetailActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/** Reviewing another user's answer with star scores and text, or with a recorded voice comment. */
@RunWith(RobolectricTestRunner.class)
public class MarkingAndCommentJobsTest {

	@Before
	public void setUp() {
		// The server's data is shared by every test in the JVM, and the points and comment counts
		// asserted below assume its reset state.
		AppDriver.server().reset();
	}

	/**
	 * Each score is a group holding a RatingBar with the same inner id, so the outer id chooses
	 * which of the three scores is set.
	 */
	static void stars(AppDriver app, int id, float n) {
		ViewGroup v = (ViewGroup) app.current.findViewById(id);
		((RatingBar) v.findViewById(R.id.ratingBar1)).setRating(n);
	}

	/** The texts of the toasts shown so far. */
	public static java.util.List<String> toasts() {
		java.util.List<String> l = new java.util.ArrayList<>();
		for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			android.view.View m = t.getView() == null ? null : t.getView().findViewById(R.id.message);
			// A toast without a message view falls back to the latest toast's text, which is right
			// only when it is the newest toast in the list.
			l.add(m instanceof TextView ? ((TextView) m).getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast()));
		}
		return l;
	}

	/** Opens Lily's answer page as Demo and follows its review link. */
	static AppDriver review(UserAnswerDetailActivity[] page) throws Exception {
		AnswerJobsTest.login("demo@example.com");
		AppDriver app = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserAnswerDetailActivity.class)
				.putExtra("answerId", 1).putExtra("subjectTitle", "Describe a place you like").putExtra("userId", 2));
		// The answer page is handed back through the one-element array so that returnTo can bring
		// it back once the review screen finishes.
		page[0] = (UserAnswerDetailActivity) app.current;
		WebView web = (WebView) app.current.findViewById(R.id.user_answer_detail_web);
		// Lists the links in the HTML the WebView last loaded and takes the first one containing
		// answer-review; get() throws if there is none.
		String link = AnswerJobsTest.links(shadowOf(web).getLastLoadedUrl()).stream().filter(s -> s.contains("answer-review")).findFirst().get();
		// Calling the client's override directly acts as a tap on that link inside the page, which
		// is what starts the review screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		app.settle();
		assertEquals(MarkingAndCommentActivity.class, app.current.getClass());
		return app;
	}

	/** A microphone at the recorder's rate: 8000 samples a second of a quiet tone. */
	public static void mic() {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] a, int off, int n, boolean blocking) {
				SystemClock.sleep(0);
				// A read of n samples sleeps n/8 ms, so sound arrives at about 8000 samples per
				// real second: 1600 samples take 200 ms, and a 2600 ms hold can yield the two
				// seconds asserted later.
				try { Thread.sleep(Math.max(1, n / 8)); } catch (InterruptedException e) { return 0; }
				for (int i = 0; i < n; i++) a[off + i] = (short) (1000 * Math.sin(i * 0.3));
				return n;
			}
		});
	}

	/** Holds the button down for about the given real time, letting the screen's timer tick, then lets go. */
	public static void hold(AppDriver app, android.view.View button, long ms) {
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		long end = System.nanoTime() + ms * 1000000L;
		AppDriver.waitFor(() -> System.nanoTime() > end);
		// The UP event's time is t + ms, so the press spans the held time for any code that
		// compares the two event times.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 1, 1, 0));
		app.settle();
	}

	@Test
	public void voiceCommentIsUploaded() throws Exception {
		mic();
		UserAnswerDetailActivity[] page = new UserAnswerDetailActivity[1];
		AppDriver app = review(page);
		stars(app, R.id.starScore1, 4);
		stars(app, R.id.starScore2, 3);
		stars(app, R.id.starScore3, 4);
		app.tap(R.id.toggle_wenzi);
		hold(app, app.current.findViewById(R.id.record_btn), 2600);
		AppDriver.waitFor(() -> app.current.isFinishing());
		assertTrue(toasts().toString(), toasts().contains("点评成功"));
		String html = new String(new java.net.URL(AppDriver.server().baseUrl() + "answer.html?from=other&uploadid=1&userid=1").openStream().readAllBytes(), "UTF-8");
		// the page lists the voice comment, an mp3 of the recorded seconds
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("Demo: <audio controls src=\"([^\"]+)\"></audio> (\\d+)s").matcher(html);
		assertTrue(html, m.find());
		// A hold of 2600 ms must be listed as at least 2 whole seconds.
		assertTrue(Integer.parseInt(m.group(2)) >= 2);
		byte[] mp3 = new java.net.URL(m.group(1)).openStream().readAllBytes();
		// An MP3 begins either with an ID3 tag, first byte 'I', or with a 0xFF frame-sync byte,
		// and more than 100 bytes rules out an empty file.
		assertTrue(mp3.length > 100 && (mp3[0] == 'I' || (mp3[0] & 0xFF) == 0xFF));
	}

	@Test
	public void starsAndTextCommentShowsUnderTheAnswer() throws Exception {
		UserAnswerDetailActivity[] page = new UserAnswerDetailActivity[1];
		AppDriver app = review(page);
		stars(app, R.id.starScore1, 3);
		stars(app, R.id.starScore2, 3);
		stars(app, R.id.starScore3, 3.5f);
		// The scores 3, 3 and 3.5 average about 3.17, which lies inside the 3 to 3.5 band.
		assertEquals("good(3-3.5)", ((TextView) app.current.findViewById(R.id.totalScore)).getText().toString().trim());
		app.type(R.id.comment_content, "Nice ideas, slow down a bit.").tap("提交");
		AppDriver.waitFor(() -> app.current.isFinishing());
		assertTrue(toasts().toString(), toasts().contains("点评成功"));
		// The result code 200 is what returnTo hands back to the answer page.
		assertEquals(200, shadowOf(app.current).getResultCode());
		// back on the page: it reloads and lists the comment
		returnTo(app, page[0]);
		WebView web = (WebView) page[0].findViewById(R.id.user_answer_detail_web);
		// Robolectric's WebView renders nothing, so the last loaded URL is fetched over HTTP to
		// read the comment the page lists.
		String html = new String(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
		assertTrue(html, html.contains("Demo: Nice ideas, slow down a bit."));
		// comment points: 200 + 2
		AppDriver.waitFor(() -> points(1) == 202);
		assertEquals(202, points(1));
	}

	/** The screen on top finishes: its result goes back to the screen that asked for it, which shows again. */
	public static void returnTo(AppDriver app, android.app.Activity caller) {
		AppDriver.waitFor(() -> app.current.isFinishing());
		// Takes and removes the intent the caller started for a result; the .intent access throws
		// if the caller started none.
		Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
		// Delivers the finishing screen's result code and data to the caller's onActivityResult.
		shadowOf(caller).receiveResult(asked, shadowOf(app.current).getResultCode(), shadowOf(app.current).getResultIntent());
		// Resuming the caller runs its onResume, as returning to it on a device would.
		new android.app.Instrumentation().callActivityOnResume(caller);
		app.current = caller;
		app.settle();
	}

	/** Server state through its API, as the app reads it. */
	public static com.google.gson.JsonObject get(String path) throws Exception {
		String s = new String(new java.net.URL(AppDriver.server().baseUrl() + path).openStream().readAllBytes(), "UTF-8");
		return com.google.gson.JsonParser.parseString(s).getAsJsonObject();
	}

	public static int points(int user) {
		try {
			// Checked exceptions are wrapped so that points can be polled inside a waitFor lambda.
			return get("user/getUserRelatedInfo?userId=" + user).getAsJsonObject("userRelatedInfo").get("IntegralsSum").getAsInt();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Taps and returns the toast it shows (MyToast drops a toast within 1.5 s of the last one, on the real clock). */
	public static String tapToast(AppDriver app, String text) {
		// Waits 1.6 s of real time, just past MyToast's 1.5 s window, so the toast the tap causes
		// is not dropped.
		long end = System.currentTimeMillis() + 1600;
		AppDriver.waitFor(() -> System.currentTimeMillis() > end);
		int n = toasts().size();
		app.tap(text);
		// Exactly one new toast must appear; the recorded list only grows, so index n is the one
		// this tap produced.
		assertEquals(n + 1, toasts().size());
		return toasts().get(n);
	}

	static String score(AppDriver app, float a, float b, float c) {
		stars(app, R.id.starScore1, a);
		stars(app, R.id.starScore2, b);
		stars(app, R.id.starScore3, c);
		return ((TextView) app.current.findViewById(R.id.totalScore)).getText().toString().trim();
	}

	/** Nothing is sent until all three scores are given and there is text; the score bands; the standards screen. */
	@Test
	public void scoreRulesAndStandards() throws Exception {
		AnswerJobsTest.login("demo@example.com");
		AppDriver app = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MarkingAndCommentActivity.class)
				.putExtra("answerId", 1).putExtra("title", "Describe a place you like").putExtra("receiverId", 2));
		app.type(R.id.comment_content, "Good");
		assertEquals("还没完成评分。", tapToast(app, "提交"));
		stars(app, R.id.starScore1, 3);
		stars(app, R.id.starScore2, 3);
		assertEquals("还没完成评分。", tapToast(app, "提交"));
		stars(app, R.id.starScore3, 3);
		app.type(R.id.comment_content, "   ");
		// Once every score is set, text made only of spaces still counts as no text.
		assertEquals("再写点什么吧。", tapToast(app, "提交"));
		// Upload 1 still has only the one comment of the reset data, which shows the refused
		// submits sent nothing.
		assertEquals(1, get("toefl/ToeflCommentsByUploadId?uploadId=1").get("CommentsCounts").getAsInt());
		// The expected labels match banding the mean of the three scores: 1,2,2 averages 1.67 for
		// limited(1-2.0), 2,2,2.5 about 2.17 for fair(2-2.5), and 2.5,3,2.5 about 2.67 for
		// fair(2.5-3).
		assertEquals("weak(0-1.0)", score(app, 1, 1, 1));
		assertEquals("limited(1-2.0)", score(app, 1, 2, 2));
		assertEquals("fair(2-2.5)", score(app, 2, 2, 2.5f));
		assertEquals("fair(2.5-3)", score(app, 2.5f, 3, 2.5f));
		assertEquals("good(3.5-4)", score(app, 3.5f, 3.5f, 3.5f));
		assertEquals("good(3.5-4)", score(app, 4, 4, 4));
		app.tap("评分标准");
		assertEquals(Subject_Comment_StandardsActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains("语音语调")));
	}
}
