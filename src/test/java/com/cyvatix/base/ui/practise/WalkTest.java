package com.cyvatix.base.ui.practise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.ForecastsActivity;
import com.cyvatix.base.ui.SubjectTypeListContainActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalkTest {
	@Before
	public void setUp() { AppDriver.server().reset(); }

	static void show(AppDriver app, String what) {
		System.out.println("TEXTS " + what + " " + app.current.getClass().getSimpleName() + " " + app.texts());
	}

	/** Taps the list row showing the text. */
	static AppDriver row(AppDriver app, String text) {
		View v = find(app.current.getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("no row " + text + " " + app.texts());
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

	@Test
	public void forecasts() {
		AppDriver app = PractiseJobsTest.main().tap(R.id.pratcise).waitFor(PractiseActivity.class);
		app.tap(R.id.forcast).waitFor(ForecastsActivity.class);
		show(app, "forecasts");
		app.tap("December forecast").waitFor(QuesDetailActivity.class);
		show(app, "quesdetail");
		app.tap(R.id.rightButton).settle();
		show(app, "next");
		app.tap("MORE").waitFor(WonderfulAnswerActivity.class);
		show(app, "wonderful");
	}

	@Test
	public void pastPapers() {
		AppDriver app = PractiseJobsTest.main().tap(R.id.pratcise).waitFor(PractiseActivity.class);
		app.tap(R.id.subject).waitFor(SubjectTypeListContainActivity.class);
		show(app, "types");
		row(app, "2026-11").waitFor(QuesDetailActivity.class);
		show(app, "quesdetail");
		((com.cyvatix.base.ui.BaseActivity) app.current).onRightClick(null);
		app.settle().waitFor(SubjectListFragmentActivity.class);
		show(app, "list");
	}

	@Test
	public void shadow() {
		AppDriver app = PractiseJobsTest.main().tap(R.id.pratcise).waitFor(PractiseActivity.class);
		app.tap(R.id.forcast).waitFor(ForecastsActivity.class);
		app.tap("December forecast").waitFor(QuesDetailActivity.class);
		app.tap(R.id.look_original_answer).waitFor(PractiseListActivity.class);
		show(app, "shadow");
	}
}
