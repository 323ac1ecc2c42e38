package com.quanolia.project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Drives the app as a user would, for the tests and the launcher: starts the stand-in server on the
 * port of the app's server_url setting, starts screens, lets the main looper and the app's network
 * threads run, follows the screens the app starts, taps and types, reads what shows.
 */
public class AppDriver {
	private static StubServer server;
	private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS = new java.util.WeakHashMap<>();
	private static android.app.Application testApp;
	public Activity current;

	/** The stand-in server on the setting's port, started once per JVM and reset to its seed. */
	public static StubServer server() {
		closeEarlierTests();
		try {
			if (server == null) {
				String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
				server = StubServer.start(Integer.parseInt(url.replaceAll(".*:(\\d+)/?$", "$1")));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return server;
	}

	/** The server goes away, as on a network failure; the next server() starts it again from its seed. */
	public static void serverDown() {
		server().stop();
		server = null;
	}

	/**
	 * A user leaves the screens that an earlier test left open, so that their threads (banner
	 * pagers, recorders, players) post into no later test: banners are stopped, screens destroyed.
	 */
	private static void closeEarlierTests() {
		if (testApp == RuntimeEnvironment.getApplication()) return;
		testApp = RuntimeEnvironment.getApplication();
		for (org.robolectric.android.controller.ActivityController<?> c : new ArrayList<>(CONTROLLERS.values())) {
			stopBanners(c.get().getWindow().getDecorView());
			try {
				if (!c.get().isDestroyed()) c.pause().stop().destroy();
			} catch (RuntimeException e) {
				// the screen's own teardown, in a later test's app, may fail; its threads are what matters
			}
		}
		CONTROLLERS.clear();
		// a new process has shown no toast, so an earlier test's toast doesn't hold back (drop) its first
		try {
			java.lang.reflect.Field shown = com.cyvatix.base.widget.MyToast.class.getDeclaredField("showTime");
			shown.setAccessible(true);
			shown.setLong(null, 0);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void stopBanners(View v) {
		if (v instanceof com.cyvatix.base.widget.MyViewPager) ((com.cyvatix.base.widget.MyViewPager) v).stopViewPager();
		if (v instanceof com.cyvatix.base.widget.MyViewPager2) ((com.cyvatix.base.widget.MyViewPager2) v).stopViewPager();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) stopBanners(((ViewGroup) v).getChildAt(i));
		}
	}

	/** Starts the manifest's launcher activity and follows where it goes. */
	public static AppDriver launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(launcher);
	}

	public static AppDriver start(Intent intent) {
		server();
		AppDriver d = new AppDriver();
		d.current = build(intent);
		d.settle();
		return d;
	}

	private static Activity build(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			org.robolectric.android.controller.ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			CONTROLLERS.put(c.get(), c);
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the main looper until it and the network threads have been quiet a while; follows new
	 * screens. A message that keeps coming from one handler (a player's or pager's ticker) runs but
	 * is not counted as the app at work after its first few.
	 */
	public AppDriver settle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		java.util.Map<String, Integer> seen = new java.util.HashMap<>();
		long quiet = 0, end = System.currentTimeMillis() + 10000;
		while (quiet < 300 && System.currentTimeMillis() < end) {
			if (!main.isIdle()) {
				if (seen.merge(nextMessage(), 1, Integer::sum) < 5) quiet = 0;
				main.runOneTask();
			} else {
				sleep(20);
				quiet += 20;
			}
			if (follow()) quiet = 0;
		}
		return this;
	}

	/** The handler and kind of the main looper's next message. */
	private static String nextMessage() {
		try {
			java.lang.reflect.Field head = android.os.MessageQueue.class.getDeclaredField("mMessages");
			head.setAccessible(true);
			android.os.Message m = (android.os.Message) head.get(Looper.getMainLooper().getQueue());
			return m == null ? "" : System.identityHashCode(m.getTarget()) + "/" + m.what + "/" + (m.getCallback() == null ? "" : m.getCallback().getClass().getName());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper, letting the app's network threads answer, until the condition holds (at most 10 s). */
	public static void waitFor(java.util.function.BooleanSupplier condition) {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		for (long t = 0; !condition.getAsBoolean() && t < 10000; t += 20) {
			main.idle();
			sleep(20);
		}
		main.idle();
	}

	/** Settles until the given screen shows (the app's own threads may take real seconds), at most 10 s. */
	public AppDriver waitFor(Class<? extends Activity> screen) {
		for (long t = 0; current.getClass() != screen && t < 10000; t += 100) {
			settle();
			sleep(100);
		}
		return this;
	}

	/**
	 * The frames a device draws while the user looks: time passes and the screen is drawn, so that a
	 * scroll or a pager's turn to a tapped tab, which moves only in draw (computeScroll), ends.
	 * Robolectric draws no frame of its own.
	 */
	public AppDriver drawn() {
		View root = current.getWindow().getDecorView();
		Bitmap frame = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			root.draw(new Canvas(frame));
		}
		return settle();
	}

	/** The user leaves the current screen: it is paused, stopped and destroyed (a recording stops). */
	public AppDriver leave() {
		CONTROLLERS.get(current).pause().stop().destroy();
		return this;
	}

	/** The system recreates the screen, as on a rotation: a new one restores the saved state. */
	public AppDriver recreate() {
		org.robolectric.android.controller.ActivityController<?> c = CONTROLLERS.remove(current);
		current = (Activity) c.recreate().get();
		CONTROLLERS.put(current, c);
		return settle();
	}

	/** The user goes to another app and comes back: the screen is paused, stopped, restarted and resumed. */
	public AppDriver away() {
		CONTROLLERS.get(current).pause().stop().restart().resume();
		return settle();
	}

	/** Lets the given time pass on the app's clock (countdowns, delayed posts), then settles. */
	public AppDriver pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return settle();
	}

	private boolean follow() {
		Intent next = shadowOf(current).getNextStartedActivity();
		if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || next.getComponent() == null) return false;
		current = build(next);
		return true;
	}

	public AppDriver tap(String text) {
		View v = find(current.getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("no \"" + text + "\" on " + current.getClass().getSimpleName() + ": " + texts());
		return touch(v, "\"" + text + "\"");
	}

	public AppDriver tap(View v) {
		return touch(v, v.toString());
	}

	public AppDriver tap(int id) {
		return touch(current.findViewById(id), current.getResources().getResourceEntryName(id));
	}

	/**
	 * A user's tap: the view is brought into the screen as a user scrolls, then touched (down, up) at
	 * the centre of its visible part on the window. It fails when the view can't be seen (0 px, hidden,
	 * off the screen) or when the touch clicks neither it nor a view that holds it (something covers it).
	 * A first touch that only takes the focus (a field) is followed by a second, as a user taps again.
	 */
	private AppDriver touch(View v, String what) {
		Activity screen = current;
		// the screen is drawn a few frames before the user's finger lands (a scroll animation ends)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		Rect r = new Rect();
		if (!v.isShown() || !v.getGlobalVisibleRect(r) || r.isEmpty())
			throw new AssertionError(what + " can't be seen on " + screen.getClass().getSimpleName() + ": " + r);
		boolean[] clicked = {false};
		java.util.Map<View, View.AccessibilityDelegate> was = new java.util.HashMap<>();
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			View.AccessibilityDelegate own = p.getAccessibilityDelegate();
			was.put(p, own);
			p.setAccessibilityDelegate(new View.AccessibilityDelegate() {
				@Override
				public void sendAccessibilityEvent(View host, int eventType) {
					if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) clicked[0] = true;
					if (own != null) own.sendAccessibilityEvent(host, eventType);
					else super.sendAccessibilityEvent(host, eventType);
				}
			});
		}
		boolean focused = v.hasFocus();
		for (int i = 0; i < 2 && !clicked[0]; i++) {
			long t = android.os.SystemClock.uptimeMillis();
			for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
				MotionEvent e = MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0);
				screen.dispatchTouchEvent(e);
				e.recycle();
			}
			// a list's row click comes after its pressed state
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 1));
			if (focused || !v.hasFocus()) break;
		}
		for (java.util.Map.Entry<View, View.AccessibilityDelegate> e : was.entrySet()) e.getKey().setAccessibilityDelegate(e.getValue());
		if (!clicked[0]) throw new AssertionError("a tap on " + what + " clicks nothing it is part of on " + screen.getClass().getSimpleName() + " at " + r);
		return settle();
	}

	public AppDriver type(int id, String text) {
		((TextView) current.findViewById(id)).setText(text);
		return this;
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** The texts that show on the current screen. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		collect(current.getWindow().getDecorView(), out);
		return out;
	}

	/** The texts that a user sees: laid out with some part inside the screen (Robolectric's default 320x470 dp). */
	public List<String> onScreen() {
		List<String> out = new ArrayList<>();
		collect(current.getWindow().getDecorView(), out, true);
		return out;
	}

	private static void collect(View v, List<String> out) {
		collect(v, out, false);
	}

	private static void collect(View v, List<String> out, boolean seen) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0
				&& (!seen || v.getGlobalVisibleRect(new android.graphics.Rect()))) out.add(((TextView) v).getText().toString().trim());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, seen);
		}
	}

	public void screenshot(File file) throws Exception {
		View root = current.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
