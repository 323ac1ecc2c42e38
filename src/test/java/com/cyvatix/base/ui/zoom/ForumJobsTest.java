package com.cyvatix.base.ui.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.PostModel;
import com.cyvatix.base.thirdparty.taldelor.ChatRoomActivity;
import com.cyvatix.base.ui.MarkingAndCommentJobsTest;
import com.cyvatix.base.ui.practise.AnswerJobsTest;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The forum (J57-J62). */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	/** The post titles of the category list, in order. */
	static List<String> titles(AppDriver app) {
		ListView l = (ListView) app.current.findViewById(R.id.postlistview);
		List<String> t = new ArrayList<>();
		for (int i = 0; i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++) t.add(((PostModel) l.getAdapter().getItem(i)).Theme);
		return t;
	}

	static int likes(int post) {
		try {
			return MarkingAndCommentJobsTest.get("forum/getPostDetails?postId=" + post).getAsJsonObject("Post").get("LikeNums").getAsInt();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static AppDriver category(String name) {
		AppDriver app = AnswerJobsTest.login("demo@example.com");
		app.tap("交流");
		assertEquals(ZoomActivity.class, app.current.getClass());
		return app.tap(name);
	}

	/** J57: Main 交流 -> the forum home: the categories with their post counts and the home post list. */
	@Test
	public void forumHome() {
		AppDriver app = AnswerJobsTest.login("demo@example.com");
		// the count seen last, kept by the app (across tests too): none yet
		com.cyvatix.base.MySharedPreferences.putInt("PostType1Nums", 0);
		app.tap("交流");
		assertEquals(ZoomActivity.class, app.current.getClass());
		List<String> t = app.texts();
		assertTrue(t.toString(), t.containsAll(List.of("机经专区", "干货集锦", "活动角", "你问我答", "偶要出国", "名师指路", "找考友", "用户反馈")));
		assertTrue(t.toString(), t.containsAll(List.of("How do you prepare Part 2?", "Tip of the day", "Lily", "Teacher Wang")));
		assertEquals(t.toString(), "2", ((TextView) app.current.findViewById(R.id.zoom_postType1).findViewById(R.id.customview_icon_numstips)).getText().toString());
	}

	/** J58: a category's posts, newest or hottest; paging ends when no more come. */
	@Test
	public void categoryPostsFilterAndPaging() {
		AppDriver app = category("机经专区");
		assertEquals(PostListViewActivity.class, app.current.getClass());
		assertEquals(List.of("How do you prepare Part 2?", "Tip of the day"), titles(app));
		app.tap("最热");
		assertEquals(List.of("Tip of the day", "How do you prepare Part 2?"), titles(app));
		app.tap("最新");
		assertEquals(List.of("How do you prepare Part 2?", "Tip of the day"), titles(app));
		app.tap("关注的");
		assertEquals(List.of("Tip of the day"), titles(app));
	}

	/** J59: a post's detail with its comments; a text reply then shows. */
	@Test
	public void postDetailAndReply() throws Exception {
		AppDriver app = category("机经专区");
		app.tap("How do you prepare Part 2?");
		assertEquals(PostDetailsActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("How do you prepare Part 2?", "I make notes for one minute. What about you?",
				"用户评价(1)", "Notes help me too.")));
		app.type(R.id.inputText_Edit, "Me too").tap("发送");
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("用户评价(2)", "@Lily  Me too")));
	}

	/** J60: liking a post in the list counts, and a second tap takes it back. */
	@Test
	public void likeToggles() {
		AppDriver app = category("机经专区");
		ViewGroup like = (ViewGroup) app.current.findViewById(R.id.zanarea);
		assertEquals("0", ((TextView) like.findViewById(R.id.commentandlike_zan_nums)).getText().toString());
		like.performClick();
		AppDriver.waitFor(() -> likes(1) == 1);
		assertEquals(1, likes(1));
		assertEquals("1", ((TextView) like.findViewById(R.id.commentandlike_zan_nums)).getText().toString());
		like.performClick();
		AppDriver.waitFor(() -> likes(1) == 0);
		assertEquals(0, likes(1));
		assertEquals("0", ((TextView) like.findViewById(R.id.commentandlike_zan_nums)).getText().toString());
	}

	/** J61: writing a new post from its category; it then shows there. */
	@Test
	public void writeNewPost() {
		AppDriver app = category("机经专区");
		android.app.Activity list = app.current;
		app.tap(R.id.topbar_menu_right);
		assertEquals(WritePostActivity.class, app.current.getClass());
		app.type(R.id.write_post_title_input, "My new tip").type(R.id.write_post_content_input, "Speak slowly.").tap("发送");
		AppDriver.waitFor(() -> app.current.isFinishing());
		assertTrue(MarkingAndCommentJobsTest.toasts().contains("发送成功"));
		// back on the list, which refreshes on the app's "new post" broadcast after its 3 s delay
		new android.app.Instrumentation().callActivityOnResume(list);
		app.current = list;
		app.pass(3500);
		assertEquals("My new tip", titles(app).get(0));
	}

	/** J62: searching users from 找考友, then a user's page or a chat. */
	@Test
	public void searchUsers() {
		AppDriver app = category("找考友");
		app.tap("搜索考友");
		assertEquals(SearchFriendActivity.class, app.current.getClass());
		app.type(R.id.search_input, "li");
		((TextView) app.current.findViewById(R.id.search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		app.settle();
		assertTrue(app.texts().toString(), app.texts().contains("Lily"));
		android.app.Activity search = app.current;
		app.tap("私信");
		assertEquals(ChatRoomActivity.class, app.current.getClass());
		assertEquals(2, app.current.getIntent().getIntExtra("target_userId", 0));
		app.current = search;
		search.findViewById(R.id.item_userheader).performClick();
		app.settle();
		assertEquals(com.cyvatix.base.ui.user.HomePageActivity.class, app.current.getClass());
		assertEquals(2, app.current.getIntent().getIntExtra("userId", 0));
	}
}
