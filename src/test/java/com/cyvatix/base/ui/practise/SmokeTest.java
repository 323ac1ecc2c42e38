package com.cyvatix.base.ui.practise;

import android.content.Intent;

import com.cyvatix.base.response.model.SubjectModel;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Before
	public void setUp() {
		AppDriver.server().reset();
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	void run(Class<?> c, Object... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2) {
			Object v = extras[k + 1];
			if (v instanceof Integer) i.putExtra((String) extras[k], (Integer) v);
			else if (v instanceof String) i.putExtra((String) extras[k], (String) v);
			else i.putExtra((String) extras[k], (java.io.Serializable) v);
		}
		try {
			AppDriver app = AppDriver.start(i);
			app.pass(500);
			System.out.println("TEXTS " + c.getSimpleName() + " -> " + app.current.getClass().getSimpleName() + " " + app.texts());
		} catch (Throwable e) {
			System.out.println("TEXTS " + c.getSimpleName() + " FAILED " + e);
			for (StackTraceElement s : e.getStackTrace()) if (s.getClassName().startsWith("com.cyvatix")) System.out.println("TEXTS    at " + s);
			Throwable cause = e.getCause();
			if (cause != null) { System.out.println("TEXTS  cause " + cause); for (StackTraceElement s : cause.getStackTrace()) if (s.getClassName().startsWith("com.cyvatix")) System.out.println("TEXTS    at " + s); }
		}
	}

	@Test
	public void all() {
		PractiseJobsTest.main();
		SubjectModel m = new SubjectModel();
		m.Id = 1; m.Title = "Describe a place you like"; m.Describe = "Describe a place you like to visit and explain why."; m.PartId = 2;
		run(com.cyvatix.base.ui.HotToeflActivity.class);
		run(com.cyvatix.base.ui.TPOToeflActivity.class);
		run(com.cyvatix.base.ui.OldToeflActivity.class, "typeId", 1);
		run(com.cyvatix.base.ui.PartToeflActivity.class, "partId", 2, "type", 1);
		run(com.cyvatix.base.ui.SubjectListActivity.class, "subjectTypeId", "1", "subjectType", "Places");
		run(com.cyvatix.base.ui.Forecast_SubjectsActivity.class, "forecastId", 1, "typeName", "December forecast");
		run(SubjectDetailActivity.class, "toeflId", 1);
		run(SubjectDetail_ToeflActivity.class, "toeflId", 1);
		run(ToeflDetailActivity.class, "toeflId", 1);
		run(SubjectDetailsFragmentActivity.class, "subjectId", 1, "forecastId", 1, "currentPage", 0, "totalPage", 2);
		run(ArticleActivity.class, "toefl", m, "describ", "Describe a place");
		run(TestAudioActivity.class, "toefl", m, "describ", "Describe a place");
		run(com.cyvatix.base.ui.user.DownloadToeflActivity.class);
		run(WonderfulAnswerActivity.class, "subjectId", 1);
		run(SubjectListFragmentActivity.class, "forcastId", 1, "tag", "");
	}
}
