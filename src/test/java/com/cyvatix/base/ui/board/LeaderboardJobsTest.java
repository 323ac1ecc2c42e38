/*
 * Logs in, starts LeaderboardActivity from the current screen, and checks the ranked rows and
 * their follow buttons against the server's reset data. The tall screen qualifier gives the list
 * room to lay out its rows, so getChildAt(0) and getChildAt(1) are the first two ranked entries.
 */
package com.cyvatix.base.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.user.HomePageActivity;
import com.cyvatix.base.ui.user.UserJobsTest;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The weekly leaderboards (no screen starts it; started as its code reads "current"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class LeaderboardJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	@Test
	public void leaderboardTabsRankByTheData() {
		AppDriver app = UserJobsTest.login("demo@example.com");
		app.current.startActivity(new Intent(app.current, LeaderboardActivity.class));
		app.settle();
		assertEquals(LeaderboardActivity.class, app.current.getClass());
		// practised questions: Demo 1, Lily 1, Newbie 0; study time: Demo 2 h, Lily 1 h
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("1", "Demo", "已练习真题个数1个", "3", "Newbie", "已练习真题个数0个")));
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("已投入学习时长2小时", "已投入学习时长1小时")));
		// following oneself is refused: that row, not the last one made, goes back to 关注
		ListView list = (ListView) app.current.findViewById(R.id.xlistview_listview);
		// Rows are read as the list's child views, so these indexes are positions among the rows
		// laid out.
		TextView own = (TextView) list.getChildAt(0).findViewById(R.id.follow_btn);
		own.performClick();
		app.settle();
		assertEquals("关注", own.getText().toString());
		// follow Lily from her row, then her avatar opens her homepage: followed
		list.getChildAt(1).findViewById(R.id.follow_btn).performClick();
		app.settle();
		// The avatar in the same row opens that user's homepage, whose label reflects the follow
		// made just before.
		list.getChildAt(1).findViewById(R.id.userheader).performClick();
		app.settle();
		assertEquals(HomePageActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("Lily") && app.texts().contains("已关注"));
	}
}
