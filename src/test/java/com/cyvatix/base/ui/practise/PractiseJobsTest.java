package com.cyvatix.base.ui.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.response.model.ForecastModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.ForecastsActivity;
import com.cyvatix.base.ui.Forecast_SubjectsActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.SubjectTypeListContainActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.MyViewPager;
import com.cyvatix.base.widget.Player;
import com.quanolia.project.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Practise home, forecasts, past papers, a question, its lists and answers, shadow reading. */
@RunWith(RobolectricTestRunner.class)
public class PractiseJobsTest {
	private final String projectName = Config_App.PROJECT_NAME;

	@Before
	public void setUp() {
		AppDriver.server().reset();
		// The host plays any audio file: each one lasts 3 s.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// the app keeps its preferences in statics that outlive one test: nothing seen yet
		MySharedPreferences.putInt("ToeflForcastNums1", 0);
		MySharedPreferences.putInt("ToeflNums1", 0);
	}

	@After
	public void tearDown() {
		Config_App.PROJECT_NAME = projectName;
	}

	/** Logs in as demo through the login screen and returns the driver on the main screen. */
	public static AppDriver main() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Config_App.SYSTEM_CONFIG, Context.MODE_PRIVATE)
				.edit().putBoolean(Config_App.IS_FIRST_USE, false).commit();
		AppDriver app = AppDriver.launch().tap(R.id.toNext);
		// the user logged in by an earlier test in this JVM is still kept in the app's statics
		for (int i = 0; i < 100 && !(app.current instanceof LoginActivity || app.current instanceof MainActivity); i++) app.settle();
		if (app.current instanceof LoginActivity)
			app.type(R.id.input_account, "demo@example.com").type(R.id.input_psd, "123456").tap(R.id.btn_login);
		app.waitFor(MainActivity.class);
		assertEquals(MainActivity.class, app.current.getClass());
		// the home advert pager's thread posts every 2 s for as long as the JVM lives (nothing stops it):
		// stopped here, so that the later screens of this test and of the next ones can settle
		((MyViewPager) app.current.findViewById(R.id.home_advert)).stopViewPager();
		return app;
	}

	/** A shared answer by Lily to the question, uploaded to the server as her phone would. */
	static void answerAsLily(int toeflId) throws Exception {
		String b = "----b7";
		HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + "ToeflDetailPage/uploadToeflRecord").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		StringBuilder s = new StringBuilder();
		for (String[] f : new String[][] {{"userId", "2"}, {"toeflId", "" + toeflId}, {"recordingTime", "20"}, {"shareFlag", "1"}})
			s.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(f[0]).append("\"\r\n\r\n").append(f[1]).append("\r\n");
		s.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.mp3\"\r\nContent-Type: audio/mp3\r\n\r\nID3mp3\r\n--").append(b).append("--\r\n");
		try (OutputStream o = c.getOutputStream()) {
			o.write(s.toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
	}

	static AppDriver practise() {
		return main().tap(R.id.pratcise).waitFor(PractiseActivity.class);
	}

	static AppDriver forecastQuestion() {
		AppDriver app = practise().tap(R.id.forcast).waitFor(ForecastsActivity.class);
		return app.tap("December forecast").waitFor(QuesDetailActivity.class);
	}

	/** Taps the row of a list that shows the text. */
	static AppDriver row(AppDriver app, String text) {
		View v = find(app.current.getWindow().getDecorView(), text);
		assertTrue(text + " in " + app.texts(), v != null);
		while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int pos = list.getPositionForView(v);
		list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		return app.settle();
	}

	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	static int count(List<String> texts, String text) {
		int n = 0;
		for (String t : texts) if (t.equals(text)) n++;
		return n;
	}

	@Test
	public void practiseHomeShowsEntriesWithCountsAndTheAnswerFeed() {
		AppDriver app = practise();
		List<String> t = app.texts();
		// new forecasts (2) and questions (4) since the user last looked
		assertTrue(t.toString(), t.containsAll(List.of("预测", "2", "真题", "4", "模考")));
		assertTrue(t.toString(), t.contains("Lily") && t.contains("Demo"));
		// on the default screen: the entries, the answer filters and the newest answer
		assertTrue(app.onScreen().toString(), app.onScreen().containsAll(List.of("预测", "模考", "时间", "分数", "点评", "Demo", "2. Talk about your hometown.")));
		app.tap(R.id.forcast).waitFor(ForecastsActivity.class);
		assertEquals(ForecastsActivity.class, app.current.getClass());
	}

	@Test
	public void answerFeedFiltersAndPages() throws Exception {
		for (int i = 0; i < 4; i++) answerAsLily(3);
		AppDriver app = practise();
		// newest first, four a page: the fifth (Demo's answer of 2026-12-11, second oldest) is on page 2
		assertEquals(0, count(app.texts(), "Demo"));
		assertEquals(4, count(app.texts(), "Lily"));
		app.tap("加载更多");
		assertEquals(1, count(app.texts(), "Demo"));
		assertEquals(5, count(app.texts(), "Lily"));

		// by score: the reviewed answer (3.5) leads, and the list starts again at page 1
		app.tap("分数");
		assertTrue(app.texts().contains("√分数"));
		assertEquals(4, count(app.texts(), "Lily") + count(app.texts(), "Demo"));
		assertEquals("1. Describe a place you like to visit and explain why.", app.texts().get(app.texts().indexOf("Lily") + 1));
		// tapping the active filter again drops it
		app.tap("√分数");
		assertTrue(app.texts().contains("分数"));
		// a row shows no player that the feed does not set up, and one tap opens its answer
		assertFalse(app.current.findViewById(R.id.userheader_play).isShown());
		app.tap("Lily").waitFor(UserAnswerDetailActivity.class);
		assertEquals(UserAnswerDetailActivity.class, app.current.getClass());
	}

	@Test
	public void forecastsOpenTheirQuestions() {
		AppDriver app = forecastQuestion();
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("1/2", "You should say where it is, when you went there and why you like it.")));

		// from an advert or a push: the questions of one forecast
		app = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), Forecast_SubjectsActivity.class)
				.putExtra("forecastId", 2).putExtra("typeName", "November forecast"));
		ListView list = app.current.findViewById(R.id.forcast_toefl_listview);
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertTrue(app.texts().contains("November forecast"));
		// tapping a question opens it
		app.tap("1. Describe a book you read recently.").waitFor(QuesDetailActivity.class);
		assertTrue(app.texts().toString(), app.texts().contains("You should say what it is about and why you read it."));
	}

	/** A forecast row shows what its list holds after the list changes, the forecast a tap then opens. */
	@Test
	public void forecastRowsFollowTheirList() {
		AppDriver app = practise().tap(R.id.forcast).waitFor(ForecastsActivity.class);
		ListView list = app.current.findViewById(R.id.prognosis_list).findViewById(R.id.xlistview_listview);
		android.widget.Adapter a = list.getAdapter();
		if (a instanceof android.widget.HeaderViewListAdapter) a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
		((ForecastModel) a.getItem(0)).Title = "January forecast";
		((android.widget.BaseAdapter) a).notifyDataSetChanged();
		app.settle();
		assertTrue(app.texts().toString(), app.texts().contains("January forecast"));
	}

	@Test
	public void pastPapersByGroupToefl() {
		AppDriver app = practise().tap(R.id.subject).waitFor(SubjectTypeListContainActivity.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("历年真题", "TPO", "2026-11", "2026-10", "TPO1", "TPO2")));
		row(app, "2026-10").waitFor(QuesDetailActivity.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("1/2", "Give your opinion with reasons.")));
	}

	@Test
	public void pastPapersByGroupIelts() {
		AppDriver app = practise();
		Config_App.PROJECT_NAME = "com.QuanoLia.ielts";
		app.tap(R.id.subject).waitFor(SubjectTypeListContainActivity.class);
		List<String> t = app.texts();
		assertTrue(t.toString(), t.containsAll(List.of("Part1", "Part2&3", "Hometown", "Places", "Books", "全部Part1")));
		assertFalse(t.contains("TPO"));
		row(app, "Books").waitFor(QuesDetailActivity.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("1/1", "You should say what it is about and why you read it.")));
	}

	@Test
	public void questionDetailPlaysItsAudioAndStepsThroughTheGroup() {
		AppDriver app = forecastQuestion();
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Mr Lee", "Lily", "MORE")));
		app.tap(R.id.widget_voice);
		File audio = new File(FileUtil.LOCAL_TEACHER_AUDIO, "1.mp3");
		AppDriver.waitFor(() -> audio.length() > 0 && Player.STATUS == Player.PLAYING);
		assertTrue(audio.length() > 0);
		assertTrue(Player.mMediaPlayer.isPlaying());

		// not answered yet: the centre button leads to the answer's preparation
		app.tap(R.id.centerButton).waitFor(PrepareActivity.class);
		assertEquals(PrepareActivity.class, app.current.getClass());
		// away during the 3-2-1 and back: the countdown goes on to the recording
		app.away().waitFor(RecordUploadActivity.class);
		assertEquals(RecordUploadActivity.class, app.current.getClass());
		app.leave();

		// opened again as the forecast list opens it
		AppDriver step = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), QuesDetailActivity.class).putExtra("toeflId", 0).putExtra("forecastId", 1));
		assertEquals(View.INVISIBLE, step.current.findViewById(R.id.leftButton).getVisibility());
		step.tap(R.id.rightButton);
		AppDriver.waitFor(() -> step.texts().contains("2/2"));
		app = step;
		assertTrue(app.texts().toString(), app.texts().contains("Where is your hometown? Do you like it?"));
		// this question has no speaker: the previous one's is hidden with its area
		assertFalse(app.texts().toString(), app.texts().contains("Mr Lee"));
		assertEquals(View.INVISIBLE, app.current.findViewById(R.id.rightButton).getVisibility());
		// back and forth: the first question shows its speaker again
		step.tap(R.id.leftButton);
		AppDriver.waitFor(() -> step.texts().contains("1/2"));
		assertTrue(app.texts().toString(), app.texts().contains("Mr Lee"));
		step.tap(R.id.rightButton);
		AppDriver.waitFor(() -> step.texts().contains("2/2"));
		// answered by Demo: the centre button opens that answer
		app.tap(R.id.centerButton).waitFor(UserAnswerDetailActivity.class);
		assertEquals(UserAnswerDetailActivity.class, app.current.getClass());
		assertEquals(2, app.current.getIntent().getIntExtra("answerId", 0));
		assertTrue(shadowOf((android.webkit.WebView) app.current.findViewById(R.id.user_answer_detail_web)).getLastLoadedUrl().contains("from=mine"));
	}

	@Test
	public void groupListAndMyAnswers() {
		AppDriver app = forecastQuestion();
		((BaseActivity) app.current).onRightClick(null);
		app.settle().waitFor(SubjectListFragmentActivity.class);
		List<String> t = app.texts();
		// the list starts at the group's first question
		assertTrue(t.toString(), t.containsAll(List.of("未练", "已练", "1. Describe a place you like to visit.", "Demo")));
	}

	@Test
	public void allAnswersToAQuestionPageAndPlay() throws Exception {
		for (int i = 0; i < 8; i++) answerAsLily(1);
		AppDriver app = forecastQuestion();
		app.tap("MORE").waitFor(WonderfulAnswerActivity.class);
		com.cyvatix.base.widget.XListView x = app.current.findViewById(R.id.answer_listview);
		ListView list = x.findViewById(R.id.xlistview_listview);
		assertEquals(8, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		((WonderfulAnswerActivity) app.current).OnPullUp();
		AppDriver.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 9);
		assertEquals(9, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		app.tap(R.id.widget_voice);
		AppDriver.waitFor(() -> Player.STATUS == Player.PLAYING);
		assertTrue(Player.mMediaPlayer.isPlaying());
	}

	@Test
	public void shadowReadingScoresWhatTheRecognizerHeardAndSendsIt() {
		AppDriver app = forecastQuestion();
		app.tap("看原文").waitFor(PractiseListActivity.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("I like to visit the park near my home.", "It is quiet and green.", "Mr Lee")));

		app.tap(R.id.play);
		File mp3 = new File(FileUtil.LOCAL_VOCABULARY_PATH + "/1/audio/2.mp3");
		AppDriver.waitFor(() -> mp3.length() > 0);
		assertTrue(mp3.length() > 0);

		app.tap(R.id.rec);
		// the scorer's files download first, then the button shows the recording
		AppDriver.waitFor(() -> shadowOf(app.current.findViewById(R.id.rec).getBackground()).getCreatedFromResId() == R.drawable.btn_recording);
		assertTrue(new File(FileUtil.LOCAL_VOCABULARY_PATH + "/1/audio/2.lm").length() > 0);
		app.pass(1000);
		app.tap(R.id.rec);
		// the recognizer stand-in hears no words: the sentence scores 0
		AppDriver.waitFor(() -> app.texts().contains("0分"));
		assertTrue(app.texts().toString(), app.texts().contains("0分"));
		assertTrue(new File(FileUtil.LOCAL_VOCABULARY_PATH + "/1/audio/2.rec").exists());

		app.tap("返回");
		// the score was sent on leaving: it shows when the sentence is opened again
		AppDriver again = forecastQuestion();
		again.tap("看原文").waitFor(PractiseListActivity.class);
		AppDriver.waitFor(() -> again.texts().contains("0分"));
		assertTrue(again.texts().toString(), again.texts().contains("0分"));

		// each sentence is a row under the one before it: the next one opens and records by touch
		ViewGroup rows = again.current.findViewById(R.id.practise_list);
		assertEquals(3, rows.getChildCount());
		again.tap("I often walk there after dinner.");
		View second = rows.getChildAt(1);
		assertTrue(second.getTop() >= rows.getChildAt(0).getBottom());
		again.tap(second.findViewById(R.id.rec));
		AppDriver.waitFor(() -> shadowOf(second.findViewById(R.id.rec).getBackground()).getCreatedFromResId() == R.drawable.btn_recording);
		again.pass(1000);
		again.tap(second.findViewById(R.id.rec));
		AppDriver.waitFor(() -> "0分".equals(((TextView) second.findViewById(R.id.rank)).getText().toString()));
		assertEquals("0分", ((TextView) second.findViewById(R.id.rank)).getText().toString());
	}
}
