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

/** The forum. */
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

	/** The list's "load more" footer, as the user sees it at the bottom of the list. */
	static TextView loadMore(AppDriver app) {
		ListView l = (ListView) app.current.findViewById(R.id.postlistview);
		android.view.View footer = l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
		return (TextView) footer.findViewById(R.id.customview_loadmore_tips);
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
		// the home's own list loads a second after the page, as a user sees it before choosing a
		// board; later, its answer would reach the board's list through the shared request listener
		app.pass(1000);
		return app.tap(name);
	}

	/** Main 交流 -> the forum home: the categories with their post counts and the home post list. */
	@Test
	public void forumHome() throws Exception {
		AppDriver app = AnswerJobsTest.login("demo@example.com");
		// the count seen last, kept by the app (across tests too): none yet
		com.cyvatix.base.MySharedPreferences.putInt("PostType1Nums", 0);
		app.tap("交流");
		assertEquals(ZoomActivity.class, app.current.getClass());
		List<String> t = app.texts();
		assertTrue(t.toString(), t.containsAll(List.of("机经专区", "干货集锦", "活动角", "你问我答", "偶要出国", "名师指路", "找考友", "用户反馈")));
		// the recommended posts, then (a second later) the newest posts of all boards
		assertTrue(t.toString(), t.containsAll(List.of("How do you prepare Part 2?", "Tip of the day", "Lily", "Teacher Wang")));
		app.pass(1000);
		ViewGroup rows = (ViewGroup) app.current.findViewById(R.id.customview_postlistview);
		assertEquals(3, rows.getChildCount());
		assertEquals("How do you prepare Part 2?", ((TextView) rows.getChildAt(0).findViewById(R.id.post_title)).getText().toString());
		assertEquals("My exam last week", ((TextView) rows.getChildAt(1).findViewById(R.id.post_title)).getText().toString());
		assertEquals(t.toString(), "2", ((TextView) app.current.findViewById(R.id.zoom_postType1).findViewById(R.id.customview_icon_numstips)).getText().toString());
		// on the default screen the list's first post shows below the boards, and a tap opens it
		List<String> s = app.onScreen();
		assertTrue(s.toString(), s.subList(s.indexOf("机经专区"), s.size()).contains("How do you prepare Part 2?"));
		// a pull-down refresh pauses the recommended posts' turning; once they are back, they turn again
		android.support.v4.view.ViewPager pager = ((com.cyvatix.base.widget.MyViewPager) app.current.findViewById(R.id.zoom_viewpager)).viewpager;
		((ZoomActivity) app.current).onRefresh();
		Thread.sleep(2500); // the pager's turning thread sees the pause
		app.pass(3000);
		int page = pager.getCurrentItem();
		AppDriver.waitFor(() -> pager.getCurrentItem() != page);
		assertTrue(pager.getCurrentItem() != page);
		rows.getChildAt(0).findViewById(R.id.post_main).performClick();
		app.settle();
		assertEquals(PostDetailsActivity.class, app.current.getClass());
		assertEquals(1, app.current.getIntent().getIntExtra("postId", 0));
	}

	/** An empty page ends the forum home's list: 加载更多 past the last page, and 关注的 of a user who follows no one. */
	@Test
	public void forumHomeEmptyPages() {
		AppDriver app = AnswerJobsTest.login("teacher@example.com");
		app.tap("交流");
		app.pass(1000);
		app.tap("加载更多").pass(1000);
		assertTrue(app.texts().toString(), app.texts().contains("没有其他帖子了."));
		app.tap("关注的").pass(1000);
		assertTrue(app.texts().toString(), app.texts().contains("暂时没有帖子"));
		assertTrue(!app.current.findViewById(R.id.customview_postlistview_posts).isShown());
	}

	/** A voice-only post in the home list shows a player; a tap fetches the recording and plays it. */
	@Test
	public void homeVoicePostPlays() throws Exception {
		// Lily posts a recording with no text (multipart, as the app's uploads are)
		String b = "XyZb";
		java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
		body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"PosterId\"\r\n\r\n2\r\n--" + b
				+ "\r\nContent-Disposition: form-data; name=\"Theme\"\r\n\r\nHear me\r\n--" + b
				+ "\r\nContent-Disposition: form-data; name=\"RecordDuration\"\r\n\r\n5\r\n--" + b
				+ "\r\nContent-Disposition: form-data; name=\"mp3\"; filename=\"a.mp3\"\r\n\r\n").getBytes("UTF-8"));
		body.write(new byte[2000]);
		body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppDriver.server().baseUrl() + "forum/sendPost").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		c.getOutputStream().write(body.toByteArray());
		assertEquals(200, c.getResponseCode());
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
		AppDriver app = AnswerJobsTest.login("demo@example.com");
		app.tap("交流");
		app.pass(1000); // the list loads a second after the page
		ViewGroup rows = (ViewGroup) app.current.findViewById(R.id.customview_postlistview);
		android.view.View row = rows.getChildAt(0);
		assertEquals("Hear me", ((TextView) row.findViewById(R.id.post_title)).getText().toString());
		android.view.View player = row.findViewById(R.id.post_play);
		assertEquals(android.view.View.VISIBLE, player.getVisibility());
		assertEquals("5″", ((TextView) player.findViewById(R.id.myrecordplay_time)).getText().toString());
		player.findViewById(R.id.myrecord_play).performClick();
		java.io.File mp3 = new java.io.File(com.cyvatix.base.utils.FileUtil.LOCAL_POST_RECORD, "4.mp3");
		AppDriver.waitFor(() -> mp3.length() == 2000);
		assertEquals(2000, mp3.length());
	}

	/** A category's posts, newest or hottest; paging ends when no more come. */
	@Test
	public void categoryPostsFilterAndPaging() {
		AppDriver app = category("机经专区");
		assertEquals(PostListViewActivity.class, app.current.getClass());
		assertEquals(List.of("How do you prepare Part 2?", "Tip of the day"), titles(app));
		app.tap("最热");
		assertEquals(List.of("Tip of the day", "How do you prepare Part 2?"), titles(app));
		// a pull-to-refresh keeps the tab's order
		((PostListViewActivity) app.current).onRefresh();
		app.pass(3000);
		assertEquals(List.of("Tip of the day", "How do you prepare Part 2?"), titles(app));
		app.tap("最新");
		assertEquals(List.of("How do you prepare Part 2?", "Tip of the day"), titles(app));
		app.tap("关注的");
		assertEquals(List.of("Tip of the day"), titles(app));
	}

	/** Paging: 8 a page; "加载更多" adds the next page; an empty page ends it (END.). */
	@Test
	public void categoryPaging() throws Exception {
		for (int n = 1; n <= 7; n++) {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppDriver.server().baseUrl()
					+ "forum/sendPost?PosterId=2&PostTypeId=1&Theme=Post" + n + "&Content=Text").openConnection();
			assertEquals(200, c.getResponseCode());
		}
		AppDriver app = category("机经专区");
		assertEquals(8, titles(app).size());
		assertEquals("加载更多", loadMore(app).getText().toString());
		loadMore(app).performClick();
		app.settle();
		assertEquals(9, titles(app).size());
		assertEquals("Tip of the day", titles(app).get(8));
		loadMore(app).performClick();
		app.settle();
		assertEquals(9, titles(app).size());
		assertEquals("END.", loadMore(app).getText().toString());
	}

	/** A post's detail with its comments; a text reply then shows. */
	@Test
	public void postDetailAndReply() throws Exception {
		AppDriver app = category("机经专区");
		app.tap("How do you prepare Part 2?");
		assertEquals(PostDetailsActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("How do you prepare Part 2?", "I make notes for one minute. What about you?",
				"用户评价(1)", "Notes help me too.")));
		app.type(R.id.inputText_Edit, "Me too").tap("发送");
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("用户评价(2)", "@Lily  Me too")));
		// a voice reply: open the recorder, hold the button, send
		MarkingAndCommentJobsTest.mic();
		app.tap(R.id.openRecord);
		MarkingAndCommentJobsTest.hold(app, app.current.findViewById(R.id.inputRecord), 2600);
		app.tap("发送");
		AppDriver.waitFor(() -> app.texts().contains("用户评价(3)"));
		assertTrue(app.texts().toString(), app.texts().contains("用户评价(3)"));
		com.google.gson.JsonObject voice = MarkingAndCommentJobsTest.get("comments/getCommentsById?objectType=3&objectId=1")
				.getAsJsonArray("comments").get(0).getAsJsonObject();
		assertEquals(1, voice.get("CommentType").getAsInt());
		assertTrue(voice.get("RecordDuration").getAsInt() >= 2);
		assertTrue(voice.get("RecordUrl").getAsString().endsWith(".mp3"));
		// a post that is gone: the page says so instead of loading for ever
		AppDriver gone = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class).putExtra("postId", 99));
		assertTrue(gone.onScreen().toString(), gone.onScreen().contains("暂无数据"));
	}

	/** Liking a post in the list counts, and a second tap takes it back. */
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

	/** Writing a new post from its category; it then shows there. */
	@Test
	public void writeNewPost() {
		// a quick user writes within the forum home's first second: its list's answer reaches the writer, which stays
		AppDriver app = AnswerJobsTest.login("demo@example.com").tap("交流").tap("机经专区");
		android.app.Activity list = app.current;
		app.tap(R.id.topbar_menu_right);
		assertEquals(WritePostActivity.class, app.current.getClass());
		app.type(R.id.write_post_title_input, "My new tip").pass(1500);
		assertTrue(app.current instanceof WritePostActivity && !app.current.isFinishing());
		app.type(R.id.write_post_content_input, "Speak slowly.").tap("发送");
		AppDriver.waitFor(() -> app.current.isFinishing());
		assertTrue(MarkingAndCommentJobsTest.toasts().contains("发送成功"));
		// back on the list, which refreshes on the app's "new post" broadcast after its 3 s delay
		new android.app.Instrumentation().callActivityOnResume(list);
		app.current = list;
		app.pass(3500);
		assertEquals("My new tip", titles(app).get(0));
	}

	/** A post with a recording and a picture, written from another board (the writer keeps its board picker hidden): both are uploaded with the post. */
	@Test
	public void writePostWithVoiceAndPicture() throws Exception {
		AppDriver app = category("干货集锦");
		android.app.Activity list = app.current;
		app.tap(R.id.topbar_menu_right);
		android.app.Activity write = app.current;
		app.type(R.id.write_post_title_input, "Listen to my answer").type(R.id.write_post_content_input, "Is this fluent?");
		assertTrue(!app.current.findViewById(R.id.openPostType).isShown());
		MarkingAndCommentJobsTest.mic();
		app.tap(R.id.openRecord);
		MarkingAndCommentJobsTest.hold(app, app.current.findViewById(R.id.inputRecord), 2600);
		app.tap(R.id.openImage).tap(R.id.addImage);
		// the picture picker answers with a picture
		Intent pick = org.robolectric.Shadows.shadowOf(write).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream o = new java.io.FileOutputStream(png)) { bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
		org.robolectric.Shadows.shadowOf(write).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
		app.settle();
		app.tap("发送");
		AppDriver.waitFor(() -> app.current.isFinishing());
		assertTrue(MarkingAndCommentJobsTest.toasts().contains("发送成功"));
		com.google.gson.JsonObject post = MarkingAndCommentJobsTest.get("forum/getKindPosts?postTypeId=2&myId=1&type=1").getAsJsonArray("Posts").get(0).getAsJsonObject();
		assertEquals("Listen to my answer", post.get("Theme").getAsString());
		assertEquals(1, post.get("HasRec").getAsInt());
		assertTrue(post.get("RecordDuration").getAsInt() >= 2);
		assertEquals(1, post.get("HasImage").getAsInt());
		assertTrue(post.get("ImageUrl").getAsString().endsWith(".png"));
	}

	/** Searching users from 找考友, then a user's page or a chat. */
	@Test
	public void searchUsers() {
		AppDriver app = category("找考友");
		app.tap("搜索考友");
		assertEquals(SearchFriendActivity.class, app.current.getClass());
		app.type(R.id.search_input, "li");
		((TextView) app.current.findViewById(R.id.search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		app.settle();
		assertTrue(app.texts().toString(), app.texts().contains("Lily"));
		// a second search shows its own users, on whom 私信 and the avatar act
		app.type(R.id.search_input, "wang");
		((TextView) app.current.findViewById(R.id.search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		app.settle();
		assertTrue(app.texts().toString(), app.texts().contains("Teacher Wang") && !app.texts().contains("Lily"));
		android.app.Activity search = app.current;
		app.tap("私信");
		assertEquals(ChatRoomActivity.class, app.current.getClass());
		assertEquals(3, app.current.getIntent().getIntExtra("target_userId", 0));
		app.current = search;
		search.findViewById(R.id.item_userheader).performClick();
		app.settle();
		assertEquals(com.cyvatix.base.ui.user.HomePageActivity.class, app.current.getClass());
		assertEquals(3, app.current.getIntent().getIntExtra("userId", 0));
	}
}
