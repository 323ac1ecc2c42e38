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

/** Answers, comments, teacher review (J33-J36, J38). */
@RunWith(RobolectricTestRunner.class)
public class AnswerJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	/** Logs in through the login screen as the given seeded user; returns the driver on the main screen. */
	public static AppDriver login(String email) {
		AppDriver app = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		app.type(R.id.input_account, email).type(R.id.input_psd, "123456").tap(R.id.btn_login).waitFor(MainActivity.class);
		assertEquals(MainActivity.class, app.current.getClass());
		return app;
	}

	/** The page the WebView was given, fetched as the WebView would, and its links. */
	public static List<String> links(String url) throws Exception {
		String html;
		try (InputStream in = new URL(url).openStream()) { html = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
		List<String> l = new ArrayList<>();
		Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		while (m.find()) l.add(m.group(1).replace("&amp;", "&"));
		return l;
	}

	/** J33: another user's answer opens as a web page; its review link opens the review screen. */
	@Test
	public void answerDetailPageAndItsLinks() throws Exception {
		login("demo@example.com");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserAnswerDetailActivity.class)
				.putExtra("answerId", 1).putExtra("subjectId", 1).putExtra("subjectTitle", "Describe a place you like").putExtra("userId", 2);
		AppDriver app = AppDriver.start(i);
		WebView web = (WebView) app.current.findViewById(R.id.user_answer_detail_web);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("answer.html?from=other&uploadid=1&userid=1"));
		List<String> links = links(url);
		System.out.println(links);
		String review = links.stream().filter(s -> s.contains("answer-review")).findFirst().get();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, review);
		app.settle();
		assertEquals(MarkingAndCommentActivity.class, app.current.getClass());
		System.out.println(app.texts());
	}
}
