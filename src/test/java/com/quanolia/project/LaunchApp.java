/*
 * Steps from launch.taps run strictly in order, each against whatever activity AppDriver holds as
 * current after the step before. The keywords are matched exactly before @ or plain text is tried,
 * so a screen text reading exactly "wait" can't be tapped by its text.
 */
package com.quanolia.project;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Starts the program: the stand-in server, then the manifest's launcher activity with the real
 * Application; prints the screen shown and its texts and saves target/screen.png.
 * Run: mvn test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false [-Dlaunch.taps=step,step,...]
 * Each step, as a user would: a text clicks the view showing it, @name clicks the view with that id,
 * "swipe" turns the page of the pager shown, "page" taps the page shown, "wait" lets 20 s pass on the
 * app's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		AppDriver app = AppDriver.launch();
		// With no property set, the default "" splits to one empty step, which the last branch
		// skips.
		for (String text : System.getProperty("launch.taps", "").split(",")) {
			if (text.equals("swipe")) {
				ViewPager pager = find(app.current.getWindow().getDecorView());
				// Moves without animation. With no ViewPager on screen, find returns null and this
				// step throws.
				pager.setCurrentItem(pager.getCurrentItem() + 1, false);
				app.settle();
			} else if (text.equals("page")) {
				ViewPager pager = find(app.current.getWindow().getDecorView());
				for (int i = 0; i < pager.getChildCount(); i++) {
					// The page in view is the child whose left edge equals the scroll offset: with
					// 1080-pixel pages and scrollX 1080, the page laid out at 1080, the second
					// page, is clicked.
					if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
				}
				app.settle();
			} else if (text.equals("wait")) {
				app.pass(20000);
			} else if (text.startsWith("@")) {
				app.tap(app.current.getResources().getIdentifier(text.substring(1), "id", app.current.getPackageName()));
			} else if (!text.isEmpty()) {
				app.tap(text);
			}
		}
		System.out.println("Screen: " + app.current.getClass().getName());
		System.out.println("Texts: " + app.texts());
		app.screenshot(new File("target/screen.png"));
		System.out.println("Screenshot: target/screen.png");
	}

	/**
	 * Searches depth-first from v itself and returns the first ViewPager in child order, or null.
	 */
	private static ViewPager find(View v) {
		if (v instanceof ViewPager) return (ViewPager) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ViewPager found = find(((ViewGroup) v).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}
}
