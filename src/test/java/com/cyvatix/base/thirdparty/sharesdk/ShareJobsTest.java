/*
 * Opens the study report from the user page, checks its score, shares it through ShareActivity and
 * checks that the panel closes with a points toast, then checks the IELTS report's text and its
 * share button.
 */
package com.cyvatix.base.thirdparty.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.user.StudyReportActivity;
import com.cyvatix.base.ui.user.StudyReport_IeltsActivity;
import com.cyvatix.base.ui.user.UserJobsTest;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The study report and sharing it through the share panel (ShareSDK stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	@Test
	public void studyReportIsSharedForPoints() {
		AppDriver app = UserJobsTest.me("lily@example.com").tap(R.id.user_btn_study_report);
		assertEquals(StudyReportActivity.class, app.current.getClass());
		// The text list is the failure message, showing what the report did show.
		assertTrue(app.texts().toString(), app.texts().contains("3.5"));
		app.tap(R.id.topbar_menu_right);
		assertEquals(ShareActivity.class, app.current.getClass());
		// Picking a share target finishes the panel and shows the points toast.
		app.tap("微信");
		assertTrue(app.current.isFinishing());
		assertTrue(UserJobsTest.toast().toString(), UserJobsTest.toast().contains("积分+5"));

		// the IELTS variant's report screen (MeFragment picks it when the app is not the TOEFL one)
		app.current.startActivity(new android.content.Intent(app.current, StudyReport_IeltsActivity.class));
		app.settle();
		assertEquals(StudyReport_IeltsActivity.class, app.current.getClass());
		// Besides the score, the IELTS report must show this advice line.
		assertTrue(app.texts().toString(), app.texts().contains("3.5") && app.texts().contains("Link your ideas smoothly."));
		app.tap(R.id.topbar_menu_right);
		assertEquals(ShareActivity.class, app.current.getClass());
	}
}
