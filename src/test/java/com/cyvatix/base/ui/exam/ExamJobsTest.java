/*
 * Drives the mock-exam screens end to end under Robolectric. Helpers log in through the UI, walk
 * to the exam list and read each tile's state from the drawn view tree. Other helpers query the
 * test server over HTTP to check what the app uploaded and stored. setUp resets the server and
 * installs fake media before every test, so prompts and the microphone behave the same on each
 * run. The exam tests advance the driver clock in 5 s steps until a finishing view shows, and
 * bounded loop counts stop a stuck flow. The review tests seed server state with upload and
 * finishExam before the UI starts.
 */
package com.cyvatix.base.ui.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.cyvatix.base.ui.practise.InviteCommentActivity;
import com.cyvatix.base.ui.practise.PractiseActivity;
import com.cyvatix.base.utils.FileUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The mock-exam list, taking a mock exam (TOEFL and IELTS), reviewing and resetting one. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

	@Before
	public void setUp() {
		// Restores the seeded server state, with exam 1 open and exam 2 locked, so no test sees
		// another test's uploads or finish flags.
		AppDriver.server().reset();
		media();
	}

	/** The host's media: each prompt plays three seconds; the microphone gives silence at its real pace (8 kHz). */
	public static void media() {
		// Every data source reports a 3000 ms duration, so each prompt ends after 3 s of driver
		// time and the exam moves on to its countdowns.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buf, int off, int size, boolean blocking) {
				try {
					// Sleeping 20 ms per read of at most 160 samples gives 160 / 0.02 s = 8000
					// samples a second. An interrupt ends the read with 0 samples.
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return 0;
				}
				// Only the range [off, off + n) is zeroed, so a caller asking for 320 samples gets
				// 160 and must read again.
				int n = Math.min(size, 160);
				java.util.Arrays.fill(buf, off, off + n, (short) 0);
				return n;
			}
		});
	}

	/** Logs demo@example.com in through the login screen; returns the driver on the main screen. */
	public static AppDriver login() {
		// Clears the first-use flag before launch. commit writes it synchronously, so the app
		// already sees it when it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences(Config_App.SYSTEM_CONFIG, Context.MODE_PRIVATE)
				.edit().putBoolean(Config_App.IS_FIRST_USE, false).commit();
		// Each waitFor blocks until that activity is current, so typing only starts once the login
		// screen is up.
		AppDriver app = AppDriver.launch().tap(R.id.toNext).waitFor(LoginActivity.class);
		app.type(R.id.input_account, "demo@example.com").type(R.id.input_psd, "123456").tap(R.id.btn_login).waitFor(MainActivity.class);
		// Fails here, rather than in a later step, when login stays on its screen, for example
		// after an error toast.
		assertEquals(MainActivity.class, app.current.getClass());
		return app;
	}

	/** A GET to the stand-in server, as JSON. */
	public static JsonObject get(String path) throws Exception {
		// path is appended to baseUrl as is. The body is read whole as UTF-8 and must be a JSON
		// object at the top level, or the parse throws.
		try (InputStream in = new URL(AppDriver.server().baseUrl() + path).openStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/**
	 * Reads a whole resource into memory; used to download each stored recording by its
	 * RecFilePath.
	 */
	public static byte[] bytes(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** An MP3 as the app sends it: ID3 tag or MPEG frame sync. */
	public static boolean isMp3(byte[] b) {
		// Needs more than 3 bytes. It accepts either the ASCII "ID3" header, or 0xFF followed by a
		// byte whose top three bits are set. For example, 0xFF 0xFB passes because 0xFB & 0xE0 ==
		// 0xE0.
		return b.length > 3 && (b[0] == 'I' && b[1] == 'D' && b[2] == '3' || (b[0] & 0xFF) == 0xFF && (b[1] & 0xE0) == 0xE0);
	}

	/**
	 * Returns a driver whose current activity is the exam list, after login, the practise screen
	 * and its exam entry.
	 */
	static AppDriver examList() {
		AppDriver app = login();
		app.tap(R.id.pratcise).waitFor(PractiseActivity.class);
		return app.tap(R.id.exam).waitFor(ImitateExamSelectActivity.class);
	}

	/** Each exam tile of the list by its label: open, finished or locked, as drawn. */
	static Map<String, String> tiles(AppDriver app) {
		// LinkedHashMap keeps the tiles in view-tree order, so toString yields the exact strings
		// the tests compare, such as "{TPO-1=open, TPO-2=locked}".
		Map<String, String> out = new LinkedHashMap<>();
		tiles(app.current.getWindow().getDecorView(), out);
		return out;
	}

	private static void tiles(View v, Map<String, String> out) {
		// The label's parent holds the tile's lock and finish images. The lock is checked first,
		// so a tile showing both counts as locked. A repeated label overwrites the earlier entry.
		if (v.getId() == R.id.imitate_text) {
			View item = (View) v.getParent();
			out.put(((TextView) v).getText().toString(), item.findViewById(R.id.imitate_lock_img).getVisibility() == View.VISIBLE ? "locked"
					: item.findViewById(R.id.imitate_finish_img).getVisibility() == View.VISIBLE ? "finished" : "open");
		}
		// Depth-first walk over the whole window, so tiles are found at any nesting depth.
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tiles(((ViewGroup) v).getChildAt(i), out);
	}

	static void tapTile(AppDriver app, String label) {
		// A one-element array lets the recursive find report its match. If no label matches,
		// found[0] stays null and the click below throws NullPointerException.
		View[] found = {null};
		find(app.current.getWindow().getDecorView(), label, found);
		((View) found[0].getParent()).performClick();
		// Runs pending work, so a toast or a newly started activity is in place before the caller
		// checks.
		app.settle();
	}

	private static void find(View v, String label, View[] found) {
		// The search does not stop at a match, so the last matching label in tree order wins.
		if (v.getId() == R.id.imitate_text && label.equals(((TextView) v).getText().toString())) found[0] = v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), label, found);
	}

	public static String toastShown() {
		// Reads the message view inside the latest toast's own layout, so it only works for toasts
		// built with a view containing R.id.message.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
	}

	static boolean shows(AppDriver app, int id) {
		// isShown is true only when the view and all its ancestors are visible. A missing id
		// throws instead of returning false.
		return app.current.findViewById(id).isShown();
	}

	static void confirmDialog() {
		// The left button is the one these tests use to confirm a dialog.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.dialogLeftBtn).performClick();
	}

	static int recordings(int examId) {
		try {
			// Any network or JSON error maps to -1. That never equals an answer count, so a caller
			// polling for n keeps waiting instead of throwing.
			return get("exam/getToeflExamDetail?userid=1&isComplete=1&examId=" + examId).getAsJsonArray("ExamDetail").size();
		} catch (Exception e) {
			return -1;
		}
	}

	/** The user's recordings of an exam on the server, each checked to be a stored MP3. */
	static int storedRecordings(int examId) throws Exception {
		int n = 0;
		// Every ExamDetail entry is downloaded and must be a non-empty MP3. The message names the
		// failing entry by its index n.
		for (JsonElement e : get("exam/getToeflExamDetail?userid=1&isComplete=1&examId=" + examId).getAsJsonArray("ExamDetail")) {
			byte[] b = bytes(e.getAsJsonObject().get("RecFilePath").getAsString());
			assertTrue("recording " + n + " is an MP3", b.length > 0 && isMp3(b));
			n++;
		}
		return n;
	}

	@Test
	public void examListShowsEachStateAndLockedExamToasts() {
		AppDriver app = examList();
		assertEquals("{TPO-1=open, TPO-2=locked}", tiles(app).toString());

		// A locked tile only toasts. The list stays the current activity.
		tapTile(app, "TPO-2");
		assertEquals("解锁需完成上一套模拟考！", toastShown());
		assertEquals(ImitateExamSelectActivity.class, app.current.getClass());
	}

	@Test
	public void takingTheToeflExamRecordsUploadsEachAnswerAndFinishesIt() throws Exception {
		AppDriver app = examList();
		tapTile(app, "TPO-1");
		assertEquals(ImitateExamPrepareActivity.class, app.current.getClass());
		// 4000 ms of driver time carries the prepare screen over to the exam activity.
		app.pass(4000).waitFor(ToeflExamActivity.class);
		// prompts play, then the think and answer countdowns of each of the six questions run; after
		// each answer the user lets its recording be encoded and uploaded (the clock here runs faster)
		int answered = 0;
		boolean answering = false;
		// At most 150 rounds of 5 s (750 s of driver time) until finish_part shows, so a stalled
		// exam fails instead of looping forever.
		for (int i = 0; i < 150 && !shows(app, R.id.finish_part); i++) {
			app.pass(5000);
			// After three rounds (15 s), the first question's text must be on screen.
			if (i == 2) assertTrue(app.texts().toString(), app.texts().contains("Describe a place you like."));
			// answering holds whether answer_time showed in the previous round. Its disappearance
			// marks one finished answer, whose upload is awaited before the clock moves on.
			if (answering && !shows(app, R.id.answer_time)) {
				final int n = ++answered;
				// Up to three waits for the server to hold exactly n recordings. Example: after
				// the second answer, it polls until ExamDetail has 2 entries.
				for (int w = 0; w < 3 && recordings(1) != n; w++) AppDriver.waitFor(() -> recordings(1) == n);
			}
			answering = shows(app, R.id.answer_time);
		}
		assertTrue(shows(app, R.id.finish_part));
		assertEquals("Q6/6", ((TextView) app.current.findViewById(R.id.topbar_center_title)).getText().toString());
		assertEquals(6, storedRecordings(1));
		// the raw and MP3 files of the last answer were written on the phone
		assertTrue(new File(FileUtil.LOCAL_TOEFL_TPO, "1-1-118.mp3").length() > 0);
		// The point total is read before saving, so the check after saving tests an increase of
		// exactly 10.
		int points = get("user/getUserRelatedInfo?userId=1").getAsJsonObject("userRelatedInfo").get("IntegralsSum").getAsInt();

		app.tap("保存").waitFor(ImitateExamSelectActivity.class);
		assertEquals("{TPO-1=finished, TPO-2=open}", tiles(app).toString());
		assertEquals(points + 10, get("user/getUserRelatedInfo?userId=1").getAsJsonObject("userRelatedInfo").get("IntegralsSum").getAsInt());
	}

	@Test
	public void takingTheIeltsExamChatsThroughThePartsAndSavesIt() throws Exception {
		AppDriver app = login();
		// Switches the app to its IELTS flow before the list opens, so the list shows that
		// project's exams.
		Config_App.PROJECT_NAME = "IELTS";
		app.tap(R.id.pratcise).waitFor(PractiseActivity.class);
		app.tap(R.id.exam).waitFor(ImitateExamSelectActivity.class);
		// The list activity is kept so it can be brought back by hand after the exam finishes.
		android.app.Activity list = app.current;
		tapTile(app, "模考-1");
		app.pass(4000).waitFor(ImitateExamActivity.class);
		// At most 80 rounds of 5 s until question_upload shows.
		for (int i = 0; i < 80 && !shows(app, R.id.question_upload); i++) {
			app.pass(5000);
			// When the card choice is offered with a "1" option, tapping it must show that card's
			// prompt and the preparing label.
			if (app.texts().contains("Part 2: choose a card.") && app.texts().contains("1")) {
				app.tap("1");
				assertTrue(app.texts().toString(), app.texts().contains("Describe a place you like to visit."));
				assertTrue(app.texts().contains("准备中"));
			}
		}
		assertTrue(app.texts().toString(), app.texts().contains("That is the end of the test."));
		// the user's answers show as voice bubbles of the answer time: 30 s, 30 s and the card's 120 s
		assertTrue(app.texts().toString(), app.texts().contains("120″"));

		app.tap("保存").waitFor(ImitateExamSelectActivity.class);
		// FinishFlag of the first listed exam must now be 1 on the server.
		assertEquals(1, get("exam/getExamList?userid=1&pageId=1&pageSize=8").getAsJsonArray("ExamList").get(0).getAsJsonObject().get("FinishFlag").getAsInt());
		// back on the list, which the exam's "refresh" broadcast renewed: it shows the new states
		android.app.Instrumentation back = new android.app.Instrumentation();
		// Restart, start and resume are run on the kept list by hand, and app.current is pointed
		// back at it, to mimic returning to that screen.
		back.callActivityOnRestart(list);
		back.callActivityOnStart(list);
		back.callActivityOnResume(list);
		app.current = list;
		app.settle();
		assertEquals("{模考-1=finished, 模考-2=open}", tiles(app).toString());
		// The finished exam's label appears once, so the renewed list replaced its items rather
		// than adding them again.
		assertEquals(1, java.util.Collections.frequency(app.texts(), "模考-1"));
	}

	@Test
	public void ieltsAnswerCanBeEndedOnlyAfterAFifthOfItsTime() {
		AppDriver app = login();
		Config_App.PROJECT_NAME = "IELTS";
		app.tap(R.id.pratcise).waitFor(PractiseActivity.class);
		app.tap(R.id.exam).waitFor(ImitateExamSelectActivity.class);
		tapTile(app, "模考-1");
		app.pass(4000).waitFor(ImitateExamActivity.class);
		// 3 s more lets the first prompt finish, so recording has started.
		app.pass(3000);
		// the first answer may last 30 s: "完成" does nothing in its first 6 s
		assertTrue(app.texts().toString(), app.texts().contains("录音中"));
		// The first tap on the finish button falls before a fifth of the 30 s answer time (6 s)
		// and must be ignored. The second tap comes 3 s later and must stop recording.
		app.pass(4000).tap("完成");
		assertTrue(app.texts().toString(), app.texts().contains("录音中"));
		assertFalse(app.texts().contains("What do you like most about it?"));
		app.pass(3000).tap("完成");
		assertFalse(app.texts().toString(), app.texts().contains("录音中"));
		app.pass(2000);
		// 2 s after the answer ends, the next question appears.
		assertTrue(app.texts().toString(), app.texts().contains("What do you like most about it?"));
	}

	@Test
	public void reviewingAFinishedExamPlaysMyRecordingsAndResetStartsItAgain() throws Exception {
		// the exam was taken before: its six answers are on the server and it is finished
		for (int q : new int[] {102, 104, 108, 112, 115, 118}) upload(q);
		get("exam/finishExam?userid=1&examId=1&type=1");

		AppDriver app = examList();
		assertEquals("finished", tiles(app).get("TPO-1"));
		tapTile(app, "TPO-1");
		assertEquals(ToeflExamActivity.class, app.current.getClass());
		assertEquals("Q1/6", ((TextView) app.current.findViewById(R.id.topbar_center_title)).getText().toString());
		assertTrue(app.texts().toString(), app.texts().contains("Describe a place you like."));
		// tapping the player fetches my recording from the server and plays it
		app.tap(R.id.widget_voice);
		// Polls until the download of the first question's recording, 102.mp3, writes a non-empty
		// file.
		AppDriver.waitFor(() -> new File(FileUtil.LOCAL_TOEFL_RECORD, "102.mp3").length() > 0);
		assertTrue(new File(FileUtil.LOCAL_TOEFL_RECORD, "102.mp3").length() > 0);
		// The right top-bar button steps from question 1 to question 2.
		app.tap(R.id.topbar_menu_right);
		assertEquals("Q2/6", ((TextView) app.current.findViewById(R.id.topbar_center_title)).getText().toString());

		app.tap("重新考试");
		// Confirming the reset must clear the recordings and the finish flag on the server and
		// reopen the prepare screen.
		confirmDialog();
		app.settle().waitFor(ImitateExamPrepareActivity.class);
		assertEquals(ImitateExamPrepareActivity.class, app.current.getClass());
		assertEquals(0, get("exam/getToeflExamDetail?userid=1&isComplete=1&examId=1").getAsJsonArray("ExamDetail").size());
		assertEquals(0, get("exam/getExamList?userid=1&pageId=1&pageSize=8").getAsJsonArray("ExamList").get(0).getAsJsonObject().get("FinishFlag").getAsInt());
	}

	@Test
	public void ieltsReviewOffersPushingToATeacher() throws Exception {
		get("exam/finishExam?userid=1&examId=1&type=1");
		AppDriver app = login();
		Config_App.PROJECT_NAME = "IELTS";
		app.tap(R.id.pratcise).waitFor(PractiseActivity.class);
		app.tap(R.id.exam).waitFor(ImitateExamSelectActivity.class);
		tapTile(app, "模考-1");
		assertEquals(ImitateExamActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("What do you like most about it?"));
		// The save button is not shown while reviewing.
		assertFalse(shows(app, R.id.save_local));
		// 重新答题 resets the exam on the server only once the user confirms
		app.tap("重新答题");
		// The right button does not confirm the reset, so FinishFlag must still be 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		app.settle();
		assertEquals(1, get("exam/getExamList?userid=1&pageId=1&pageSize=8").getAsJsonArray("ExamList").get(0).getAsJsonObject().get("FinishFlag").getAsInt());
		app.tap("推送老师");
		assertEquals(InviteCommentActivity.class, app.current.getClass());
	}

	/** A recording of the exam's question sent as the app sends it (multipart, audio/mp3). */
	static void upload(int questionId) throws Exception {
		// Each part starts with "--" plus this boundary, and the body ends with "--" plus the
		// boundary plus "--".
		String b = "----x";
		HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + "exam/uploadExamRecord").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		try (OutputStream o = c.getOutputStream()) {
			StringBuilder s = new StringBuilder();
			// Four text fields, each written as a name header, a blank line and then the value,
			// every line ended by CRLF.
			for (String[] kv : new String[][] {{"userId", "1"}, {"examId", "1"}, {"questionId", "" + questionId}, {"recordTime", "45"}})
				s.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(kv[0]).append("\"\r\n\r\n").append(kv[1]).append("\r\n");
			// The file part is named "mp3" and declares audio/mp3; its content follows directly
			// after the blank line.
			s.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"mp3\"; filename=\"a.mp3\"\r\nContent-Type: audio/mp3\r\n\r\n");
			o.write(s.toString().getBytes(StandardCharsets.UTF_8));
			o.write(new byte[] {(byte) 0xFF, (byte) 0xE3, 0x18, (byte) 0xC4, 0, 0, 0, 0});
			o.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response code sends the request; anything but 200 fails the seeding step.
		assertEquals(200, c.getResponseCode());
	}
}
