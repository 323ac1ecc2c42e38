/*
 * Drives the older question detail screens by starting each one straight from an intent with its
 * extras through open(), against a test server that is reset before every test. The tests check
 * the texts each screen shows, that a newly uploaded answer changes the detail screen once the
 * user comes back to it, and the path from the article through the audio to recording. The last
 * test checks that caching a question writes its audio to local storage and marks it as
 * downloaded. setUp makes every played media file last 3 s.
 */
package com.cyvatix.base.ui.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvatix.base.R;
import com.cyvatix.base.db.VocabularyDbModel;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.user.DownloadToeflActivity;
import com.cyvatix.base.ui.user.UserJobsTest;
import com.cyvatix.base.utils.FileUtil;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;

/** The older question detail screens (nothing starts them: started with their extras) and offline downloads. */
@RunWith(RobolectricTestRunner.class)
public class OldQuestionDetailJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
		// Without a provider the shadow player has no media info for the served files; here each
		// one reports 3000 ms.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	static AppDriver open(Class<?> screen, Intent extras) {
		// setClass only fills in the target of the caller's intent, so its extras stay as given;
		// the 300 ms let the screen load its data before the test reads its texts.
		return AppDriver.start(extras.setClass(RuntimeEnvironment.getApplication(), screen)).pass(300);
	}

	@Test
	public void olderDetailScreensShowTheQuestionItsSentencesAndAnswers() {
		PractiseJobsTest.main();
		// All three screens take the same toeflId extra, so each must show the same question,
		// sentence and speakers.
		for (Class<?> screen : List.of(SubjectDetailActivity.class, SubjectDetail_ToeflActivity.class, ToeflDetailActivity.class)) {
			AppDriver app = open(screen, new Intent().putExtra("toeflId", 1));
			List<String> t = app.texts();
			assertTrue(screen.getSimpleName() + t, t.containsAll(List.of("Describe a place you like", "I like to visit the park near my home.", "Mr Lee", "Lily")));
		}
		AppDriver app = open(SubjectDetailsFragmentActivity.class, new Intent().putExtra("subjectId", 1).putExtra("forecastId", 1)
				.putExtra("currentPage", 0).putExtra("totalPage", 2));
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("1/2", "You should say where it is, when you went there and why you like it.")));
		// the answer list of a question that no one has answered yet says so
		app = open(SubjectAnswersListActivity.class, new Intent().putExtra("subjectId", 3));
		assertTrue(app.onScreen().toString(), app.onScreen().contains("暂无数据"));
	}

	/** Back on a question after answering it, the screen shows the answer and no start button. */
	@Test
	public void myNewAnswerShowsOnReturn() throws Exception {
		// The upload below is sent as user 2, the same user as answerAsLily, so it counts as the
		// logged-in user's own answer.
		UserJobsTest.login("lily@example.com");
		AppDriver app = open(SubjectDetail_ToeflActivity.class, new Intent().putExtra("toeflId", 2));
		assertTrue(app.current.findViewById(R.id.start_answer_area).isShown());
		File mp3 = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.mp3");
		java.nio.file.Files.write(mp3.toPath(), new byte[] {(byte) 0xFF, (byte) 0xE3, 0x18, (byte) 0xC4, 0, 0, 0, 0});
		RecordJobsTest.upload(mp3, AppDriver.server().baseUrl() + "ToeflDetailPage/uploadToeflRecord",
				new java.util.HashMap<>(java.util.Map.of("userId", "2", "toeflId", "2", "recordingTime", "30")));
		// Leaving and coming back makes the screen load its data again, which now includes the
		// upload.
		app.away();
		assertFalse(app.current.findViewById(R.id.start_answer_area).isShown());
		assertTrue(app.current.findViewById(R.id.myanswer).isShown());
	}

	@Test
	public void readingThenListeningThenRecording() {
		PractiseJobsTest.main();
		SubjectModel q = new SubjectModel();
		q.Id = 3;
		q.Title = "Online learning";
		q.Article = "The university plans to move some courses online.";
		q.TestAudio = AppDriver.server().baseUrl() + "files/prompt.mp3";
		AppDriver app = open(ArticleActivity.class, new Intent().putExtra("toefl", q).putExtra("describ", "Discuss online and classroom learning."));
		assertTrue(app.texts().toString(), app.texts().contains("The university plans to move some courses online."));
		app.tap("听音频").waitFor(TestAudioActivity.class);
		assertEquals(TestAudioActivity.class, app.current.getClass());
		app.tap("开始录音").waitFor(RecordUploadActivity.class);
		assertEquals(RecordUploadActivity.class, app.current.getClass());
	}

	@Test
	public void cachingAQuestionSavesItForOfflineUse() {
		PractiseJobsTest.main();
		AppDriver app = open(SubjectDetail_ToeflActivity.class, new Intent().putExtra("toeflId", 1));
		((BaseActivity) app.current).onRightClick(null);
		app.settle();
		assertTrue(app.texts().toString(), app.texts().contains("已缓存"));
		File audio = new File(FileUtil.LOCAL_VOCABULARY_PATH + "/1/audio/2.mp3");
		// The audio arrives in the background, so the test waits until the file has content.
		AppDriver.waitFor(() -> audio.length() > 0);
		assertTrue(audio.length() > 0);
		assertTrue(new VocabularyDbModel().isDownload(1));

		// the cached question shows as cached on the other detail screens and in the downloads
		assertTrue(open(ToeflDetailActivity.class, new Intent().putExtra("toeflId", 1)).texts().contains("已缓存"));
		app = open(DownloadToeflActivity.class, new Intent());
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("已下载", "Describe a place you like to visit and explain why.")));
	}
}
