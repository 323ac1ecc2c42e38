package com.quanolia.project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the program: the stand-in server, then the manifest's launcher activity with the real
 * Application; prints the screen shown and its texts and saves target/screen.png.
 * Run: mvn test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false [-Dlaunch.taps=text1,text2]
 * (each tap clicks the view showing that text, as a user would).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		AppDriver app = AppDriver.launch();
		for (String text : System.getProperty("launch.taps", "").split(",")) {
			if (!text.isEmpty()) app.tap(text);
		}
		System.out.println("Screen: " + app.current.getClass().getName());
		System.out.println("Texts: " + app.texts());
		app.screenshot(new File("target/screen.png"));
		System.out.println("Screenshot: target/screen.png");
	}
}
