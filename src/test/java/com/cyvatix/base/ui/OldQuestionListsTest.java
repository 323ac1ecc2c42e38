/*
 * Opens older question-list screens directly, each with the intent extras it needs, and counts the
 * rows their lists fill from the server's data. open() starts a screen and calls pass(300) so the
 * list has time to load. rows() finds the first ListView with an adapter anywhere in the window
 * and leaves out its header and footer views. The counts checked rest on the data present after
 * PractiseJobsTest.main() runs.
 */
package com.cyvatix.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvatix.base.ui.practise.PractiseJobsTest;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The older question lists, started with the extras their code reads (nothing in the program starts them). */
@RunWith(RobolectricTestRunner.class)
public class OldQuestionListsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	static AppDriver open(Class<?> screen, Intent extras) {
		return AppDriver.start(extras.setClass(RuntimeEnvironment.getApplication(), screen)).pass(300);
	}

	/** The rows of the screen's question list (headers and footers left out). */
	static int rows(AppDriver app) {
		android.widget.ListView l = list(app.current.getWindow().getDecorView());
		// The adapter a ListView wraps counts its header and footer views as well, so they are
		// subtracted to leave only question rows.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	static android.widget.ListView list(android.view.View v) {
		// Depth-first search in child order: the first ListView with an adapter wins, and null
		// comes back when there is none, which makes rows() throw.
		if (v instanceof android.widget.ListView && ((android.widget.ListView) v).getAdapter() != null) return (android.widget.ListView) v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			android.widget.ListView l = list(((android.view.ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}

	@Test
	public void olderListsShowTheServersQuestions() {
		PractiseJobsTest.main();
		// most viewed first
		AppDriver app = open(HotToeflActivity.class, new Intent());
		assertTrue(app.texts().toString(), app.texts().contains("热门机经"));
		assertEquals(4, rows(app));
		// away and back: the rows are not asked for and listed again
		app.away();
		// The count is unchanged after away(), so a reload that appended rows again would fail
		// here.
		assertEquals(4, rows(app));

		app = open(TPOToeflActivity.class, new Intent());
		assertEquals(4, rows(app));

		app = open(OldToeflActivity.class, new Intent().putExtra("typeId", 1));
		assertTrue(app.texts().toString(), app.texts().contains("所有年份"));
		assertTrue(rows(app) > 0);

		app = open(PartToeflActivity.class, new Intent().putExtra("partId", 1).putExtra("type", 1));
		assertTrue(app.texts().toString(), app.texts().contains("2. Where is your hometown?"));
		assertEquals(1, rows(app));

		app = open(SubjectListActivity.class, new Intent().putExtra("subjectTypeId", "4").putExtra("subjectType", "Books"));
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Books", "1. Describe a book you read recently.")));
		assertEquals(1, rows(app));
	}
}
