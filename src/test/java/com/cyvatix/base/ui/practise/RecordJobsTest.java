/*
 * Drives the recording flow in Robolectric. A test logs in through ExamJobsTest, opens the
 * practise screen and re-records an answer. It then checks the countdown texts, the files the
 * recording leaves behind, the upload and what the server reports afterwards. openRecording and
 * recordAnswer chain the screen steps and return the same AppDriver, which each test keeps using.
 * myAnswers, points and plays read server state through ExamJobsTest.get, so a test can compare
 * values before and after an action. The screen's countdowns tick on their own threads, so timing
 * checks bound the shown values by real elapsed time measured with since.
 */
package com.cyvatix.base.ui.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.ui.exam.ExamJobsTest;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.SubjectAnswer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Prepare and record an answer, save it, ask for a review, delete it, count plays. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

	@Before
	public void setUp() {
		// Resetting first means every count, such as myAnswers(2), starts from the server's
		// initial data; otherwise an answer saved in one test would shift the expected numbers in
		// another.
		AppDriver.server().reset();
		ExamJobsTest.media();
	}

	/**
	 * The cast throws ClassCastException if the id names a view that is not a TextView.
	 */
	static String text(AppDriver app, int id) {
		return ((TextView) app.current.findViewById(id)).getText().toString();
	}

	/**
	 * isShown is true only when the view and all of its ancestors are visible, so a part hidden
	 * through its parent reads as not shown.
	 */
	static boolean shows(AppDriver app, int id) {
		return app.current.findViewById(id).isShown();
	}

	/** Waits (real seconds: the screen's countdowns run on threads) until the condition holds, at most 60 s. */
	static void await(AppDriver app, java.util.function.BooleanSupplier c) {
		// The loop makes at most six AppDriver.waitFor calls and stops as soon as c holds. It
		// never throws when c stays false, so the caller's next assertion is what reports the
		// failure.
		for (int i = 0; i < 6 && !c.getAsBoolean(); i++) AppDriver.waitFor(c);
		app.settle();
	}

	/** From the practise screen, "更多" then "重练" on my answer to question 2, through the 3-2-1 screen to the recording screen. */
	static AppDriver openRecording() {
		AppDriver app = ExamJobsTest.login();
		app.tap(R.id.pratcise).waitFor(PractiseActivity.class);
		app.tap("更多").tap("重练");
		// the 3-2-1 screen moves on by itself after three real seconds
		assertTrue(app.current.getClass().getName(), app.current instanceof PrepareActivity || app.current instanceof RecordUploadActivity);
		app.waitFor(RecordUploadActivity.class);
		// Checking the class after waitFor makes a screen that never arrived fail here, rather
		// than at a later tap that finds no button.
		assertEquals(RecordUploadActivity.class, app.current.getClass());
		return app;
	}

	/** Records an answer past the 25 s minimum and ends it: the playback part shows. */
	static AppDriver recordAnswer(AppDriver app) {
		app.tap("开始答题");
		// The answering part must show at once after the tap, before the minimum time has passed.
		assertTrue(shows(app, R.id.toefl_reocrd_upload_part2));
		// The end button's text is the signal that the minimum time is over. Waiting for it to
		// contain "结束答题" replaces a fixed sleep, within await's six waits.
		await(app, () -> text(app, R.id.toefl_record_upload_uploadOver).contains("结束答题"));
		app.tap("结束答题");
		await(app, () -> shows(app, R.id.toefl_reocrd_upload_part3));
		assertTrue(shows(app, R.id.toefl_reocrd_upload_part3));
		return app;
	}

	/** Whole real seconds since t0, rounded up. */
	static int since(long t0) {
		// Integer division truncates and the +1 rounds up. For example, 2.4 s gives 2 + 1 = 3, and
		// an exact 2.0 s also gives 3. The result can overstate the elapsed time by up to a
		// second, which only loosens the lower bounds it is used in.
		return (int) ((System.nanoTime() - t0) / 1_000_000_000L) + 1;
	}

	static int seconds(String mmss) {
		// Expects exactly "mm:ss" with two-digit minutes: "01:05" gives 1 * 60 + 5 = 65. Any text
		// after the colon that is not a number makes parseInt throw NumberFormatException.
		return Integer.parseInt(mmss.substring(0, 2)) * 60 + Integer.parseInt(mmss.substring(3));
	}

	static int myAnswers(int questionId) throws Exception {
		int n = 0;
		// Counts entries of the Answers array whose ToeflId equals questionId. Only the first 50
		// returned answers are seen, because of pageSize=50.
		for (JsonElement e : ExamJobsTest.get("toefl/getMyQuesByTag?userId=1&forecastId=1&pageSize=50").getAsJsonArray("Answers"))
			if (e.getAsJsonObject().get("ToeflId").getAsInt() == questionId) n++;
		return n;
	}

	static int points() throws Exception {
		// Returns the user's IntegralsSum; tests read it before and after an action and compare
		// the two values.
		return ExamJobsTest.get("user/getUserRelatedInfo?userId=1").getAsJsonObject("userRelatedInfo").get("IntegralsSum").getAsInt();
	}

	@Test
	public void prepareThenThinkAndAnswerCountdownsRecordPlaybackAndReRecord() throws Exception {
		// t0 is taken before login, so since(t0) covers every moment at which the think countdown
		// could have started ticking.
		long t0 = System.nanoTime();
		AppDriver app = openRecording();
		// TOEFL task 1 (section 1): 15 s to think (counting on real-time threads)
		await(app, () -> text(app, R.id.toefl_record_uoloadtoefltopic_tag).startsWith("看题准备"));
		// The label is "看题准备  " followed by the time with a full-width colon. For example, "看题准备
		// 00：12" becomes "00:12", and seconds() turns that into 12.
		int think = seconds(text(app, R.id.toefl_record_uoloadtoefltopic_tag).replace("看题准备  ", "").replace('：', ':'));
		// For example, if 4.3 s passed, since gives 5, so think must lie between 10 and 15.
		assertTrue("think " + think, think <= 15 && think >= 15 - since(t0));

		long t1 = System.nanoTime();
		app.tap("开始答题");
		// 45 s to answer; ending it before 25 s is refused
		await(app, () -> text(app, R.id.toefl_record_upload_releaseTime).length() > 0);
		int answer = seconds(text(app, R.id.toefl_record_upload_releaseTime));
		// The value shown must already be below the full 45 s. The lower bound allows one more
		// second for the tick, plus the elapsed time rounded up.
		assertTrue("answer " + answer, answer < 45 && answer >= 44 - since(t1));
		assertEquals("答题时间", text(app, R.id.toefl_record_uoloadtoefltopic_tag));
		// Tapping the end button right after the answer countdown starts is the too-early case:
		// the refusal toast appears and the answering part stays.
		app.tap(R.id.toefl_record_upload_uploadOver);
		assertEquals("录音时长需超过25秒", ExamJobsTest.toastShown());
		assertTrue(shows(app, R.id.toefl_reocrd_upload_part2));

		await(app, () -> text(app, R.id.toefl_record_upload_uploadOver).contains("结束答题"));
		app.tap("结束答题");
		await(app, () -> shows(app, R.id.toefl_reocrd_upload_part3));
		// the recording was written raw and encoded to MP3; playback plays it
		byte[] mp3 = Files.readAllBytes(new File(FileUtil.LOCAL_TOEFL_RECORD, "2-1temp.mp3").toPath());
		assertTrue(mp3.length > 0 && ExamJobsTest.isMp3(mp3));
		assertTrue(new File(FileUtil.LOCAL_TOEFL_RECORD, "2-1.raw").length() > 0);
		app.tap(R.id.myrecord_play);
		// Playback is checked on the shared MyMediaPlayer instance 0, the same instance the
		// assertion below reads.
		AppDriver.waitFor(() -> MyMediaPlayer.getInstance(0).mediaPlayerState == MyMediaPlayer.getInstance(0).IS_PLAYING);
		assertEquals(MyMediaPlayer.getInstance(0).IS_PLAYING, MyMediaPlayer.getInstance(0).mediaPlayerState);

		// Re-recording swaps back to the answering part and hides playback.
		app.tap("重新录音");
		assertTrue(shows(app, R.id.toefl_reocrd_upload_part2));
		assertFalse(shows(app, R.id.toefl_reocrd_upload_part3));
	}

	@Test
	public void thinkAndAnswerTimesFollowTheTaskType() {
		AppDriver.server();
		// TOEFL by section: 1-2 15/45 s, 3-4 30/60 s, 5-6 20/60 s; IELTS by part: 1 15/45 s, 2 15/120 s, 3 30/90 s
		int[][] cases = {{1, 2, 15, 45}, {1, 3, 30, 60}, {1, 6, 20, 60}, {0, 1, 15, 45}, {0, 2, 15, 120}, {0, 3, 30, 90}};
		for (int[] c : cases) {
			// PROJECT_NAME is a static field and is not restored, so after the loop it stays
			// "IELTS", from the last row.
			Config_App.PROJECT_NAME = c[0] == 1 ? "com.QuanoLia.project" : "IELTS";
			SubjectModel s = new SubjectModel();
			s.Id = 1;
			s.SectionId = c[1];
			// The same number goes into SectionId and PartId, so whichever field the screen reads
			// for the current project gets the case's value.
			s.PartId = c[1];
			s.Describe = "Describe a place you like to visit.";
			// the countdowns tick on the screen's own threads in real seconds: the values seen are read
			// against the real time passed since the countdown began
			long t0 = System.nanoTime();
			// The screen is started directly with the SubjectModel as its "toefl" extra, without
			// login or the 3-2-1 screen.
			AppDriver app = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RecordUploadActivity.class).putExtra("toefl", s));
			await(app, () -> text(app, R.id.toefl_record_uoloadtoefltopic_tag).length() > 0);
			int think = seconds(text(app, R.id.toefl_record_uoloadtoefltopic_tag).replace("看题准备  ", "").replace('：', ':'));
			assertTrue(java.util.Arrays.toString(c) + " think " + think, think <= c[2] && think >= c[2] - since(t0));
			long t1 = System.nanoTime();
			app.tap("开始答题");
			await(app, () -> text(app, R.id.toefl_record_upload_releaseTime).length() > 0);
			int answer = seconds(text(app, R.id.toefl_record_upload_releaseTime));
			// For example, with row {0, 2, 15, 120} and 1.5 s passed, since gives 2, so answer
			// must lie between 117 and 119.
			assertTrue(java.util.Arrays.toString(c) + " answer " + answer, answer < c[3] && answer >= c[3] - 1 - since(t1));
			app.leave();
		}
	}

	@Test
	public void savingUploadsTheAnswerWhichThenShowsInMyAnswers() throws Exception {
		// Both values are read before recording. The test then expects exactly one more answer to
		// question 2 and 5 more points.
		int before = myAnswers(2), points = points();
		AppDriver app = recordAnswer(openRecording());
		app.tap("上传服务器");
		// The screen finishing is the signal that the save has completed.
		AppDriver.waitFor(() -> app.current.isFinishing());
		assertEquals("保存本地成功", ExamJobsTest.toastShown());
		assertEquals(before + 1, myAnswers(2));
		// The first entry of Answers is taken as the answer just uploaded. Its stored audio must
		// be non-empty MP3 bytes.
		JsonObject mine = ExamJobsTest.get("toefl/getMyQuesByTag?userId=1&forecastId=1&pageSize=50").getAsJsonArray("Answers").get(0).getAsJsonObject();
		byte[] stored = ExamJobsTest.bytes(mine.get("ToeflUploadUrl").getAsString());
		assertTrue(stored.length > 0 && ExamJobsTest.isMp3(stored));
		assertEquals(points + 5, points());
	}

	@Test
	public void uploadingForAReviewOpensTheInvitationForTheNewAnswer() throws Exception {
		AppDriver app = recordAnswer(openRecording());
		app.tap("上传老师点评").waitFor(InviteCommentActivity.class);
		assertEquals(InviteCommentActivity.class, app.current.getClass());
		// The server's newest upload id for the user must match the objectId extra that the
		// invitation screen received.
		int newest = ExamJobsTest.get("ToeflDetailPage/getmynewestuploadId?userId=1").get("UploadId").getAsInt();
		assertEquals(newest, app.current.getIntent().getIntExtra("objectId", 0));
		// One upload leaves two answers to question 2, so the reset data holds one already; the
		// delete test below expects that one to go to 0.
		assertEquals(2, myAnswers(2));
	}

	@Test
	public void longPressOnMyAnswerDeletesIt() throws Exception {
		AppDriver app = ExamJobsTest.login();
		app.tap(R.id.pratcise).waitFor(PractiseActivity.class);
		// The user's own answer row is found by its shown username, not by position.
		SubjectAnswer mine = answerBy(app.current.getWindow().getDecorView(), "Demo");
		mine.performLongClick();
		app.settle();
		// The long press opens a dialog, and dialog_operate1 is clicked in it to delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operate1).performClick();
		app.settle();
		// myAnswers throws when the request fails. The lambda turns that into false, so waitFor
		// keeps waiting instead of ending the test.
		AppDriver.waitFor(() -> {
			try {
				return myAnswers(2) == 0;
			} catch (Exception e) {
				return false;
			}
		});
		assertEquals(0, myAnswers(2));
		// The deleted row is also hidden on screen (GONE), not only removed on the server.
		assertEquals(View.GONE, mine.getVisibility());
		// someone else's answer offers no delete
		answerBy(app.current.getWindow().getDecorView(), "Lily").performLongClick();
		// Passes when there is no dialog, or when the latest one, the earlier delete dialog, is no
		// longer showing.
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	/** Nothing in the program starts the screens whose answer player counts plays; started here as the code reads its extras. */
	@Test
	public void playingMyAnswerCountsAPlay() throws Exception {
		ExamJobsTest.login();
		// Login comes first so that the detail screen has a user; the screen is started with
		// toeflId 2.
		AppDriver app = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SubjectDetail_ToeflActivity.class).putExtra("toeflId", 2));
		int before = plays(2);
		// myrecord_play is looked up inside userheader_play, which picks that header's player
		// rather than the first view anywhere with the same id.
		app.current.findViewById(R.id.userheader_play).findViewById(R.id.myrecord_play).performClick();
		app.settle();
		AppDriver.waitFor(() -> plays(2) == before + 1);
		assertEquals(before + 1, plays(2));
		// the answer's audio was fetched from the server for playing
		AppDriver.waitFor(() -> new File(FileUtil.LOCAL_TOEFL_RECORD, "2.mp3").length() > 0);
		assertTrue(new File(FileUtil.LOCAL_TOEFL_RECORD, "2.mp3").length() > 0);
	}

	@Test
	public void uploadReportsSuccessMissingFileAndRefusal() throws Exception {
		AppDriver.server();
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		File mp3 = new File(dir, "a.mp3"), text = new File(dir, "a.txt");
		// The .mp3 file holds the bytes that the first upload accepts; the .txt file holds plain
		// text.
		Files.write(mp3.toPath(), new byte[] {(byte) 0xFF, (byte) 0xE3, 0x18, (byte) 0xC4, 0, 0, 0, 0});
		Files.write(text.toPath(), "not audio".getBytes());
		java.util.Map<String, String> params = new java.util.HashMap<>();
		params.put("userId", "1");
		params.put("toeflId", "1");
		params.put("recordingTime", "30");
		String url = AppDriver.server().baseUrl() + "ToeflDetailPage/uploadToeflRecord";
		// Only the code "1" and the space are checked, since the message that follows a success is
		// not fixed here.
		assertEquals("1 ", upload(mp3, url, params).substring(0, 2));
		// A path with no file behind it gives code 2 with the message "文件不存在".
		assertEquals("2 文件不存在", upload(new File(dir, "none.mp3"), url, params));
		assertEquals("3 上传失败", upload(text, url, params));
		// The same MP3 is refused (code 3) once toeflId is 99.
		params.put("toeflId", "99");
		assertEquals("3 上传失败", upload(mp3, url, params));
	}

	/** Uploads as the app does; returns "code message" once done. */
	static String upload(File f, String url, java.util.Map<String, String> params) throws Exception {
		// The listener completes the future in onUploadDone. get waits at most 10 s and throws
		// TimeoutException if the callback never comes.
		java.util.concurrent.CompletableFuture<String> done = new java.util.concurrent.CompletableFuture<>();
		com.cyvatix.base.utils.UploadUtil u = com.cyvatix.base.utils.UploadUtil.getInstance("audio/mp3");
		u.setOnUploadProcessListener(new com.cyvatix.base.utils.UploadUtil.OnUploadProcessListener() {
			public void onUploadDone(int code, String message) { done.complete(code + " " + message); }
			public void onUploadProcess(int size) {}
			public void initUpload(int size) {}
		});
		u.uploadFile(f.getPath(), "mp3", url, params);
		return done.get(10, java.util.concurrent.TimeUnit.SECONDS);
	}

	static int plays(int answerId) {
		try {
			// Any failure returns -1. That can never equal before + 1 when before is 0 or more, so
			// waitFor keeps waiting.
			return ExamJobsTest.get("toefl/MyToeflDetailByUploadId?uploadId=" + answerId).getAsJsonObject("AnswerDatail").get("PlayNums").getAsInt();
		} catch (Exception e) {
			return -1;
		}
	}

	static SubjectAnswer answerBy(View v, String user) {
		// The search is depth-first. A SubjectAnswer matches only if it is shown and its
		// answer_username text equals user exactly; otherwise its children are searched, the first
		// match in child order wins, and null means no match.
		if (v instanceof SubjectAnswer && ((SubjectAnswer) v).isShown()) {
			View name = v.findViewById(R.id.answer_username);
			if (name instanceof TextView && ((TextView) name).getText().toString().equals(user)) return (SubjectAnswer) v;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				SubjectAnswer a = answerBy(((ViewGroup) v).getChildAt(i), user);
				if (a != null) return a;
			}
		return null;
	}
}
