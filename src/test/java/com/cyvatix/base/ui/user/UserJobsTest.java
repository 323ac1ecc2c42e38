/*
 * Walks the signed-in user's own screens: the "me" page and its sub-pages, follow lists, check-in,
 * answers, profile editing and the message centre. Results are checked both on screen and, through
 * get, on the server. Several activities stay alive at once, so open and back move app.current by
 * hand and resume the earlier activity. Results from picker screens are handed on with
 * receiveResult. find, texts and toast walk view trees to read or tap views by their text.
 */
package com.cyvatix.base.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.login_register.LoginActivity;
import com.quanolia.project.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The user's own pages: "me", posts, followers, homepage and check-in, answers, message centre. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

	@Before
	public void setUp() {
		AppDriver.server().reset();
	}

	/** Logs in through the login screen and returns at the main screen. */
	public static AppDriver login(String account) {
		// IS_FIRST_USE is set to false and committed before launch, which fixes the launch path so
		// that the toNext tap leads to LoginActivity.
		RuntimeEnvironment.getApplication().getSharedPreferences(Config_App.SYSTEM_CONFIG, Context.MODE_PRIVATE)
				.edit().putBoolean(Config_App.IS_FIRST_USE, false).commit();
		AppDriver app = AppDriver.launch().tap(R.id.toNext).waitFor(LoginActivity.class);
		// All accounts share the password "123456".
		app.type(R.id.input_account, account).type(R.id.input_psd, "123456").tap(R.id.btn_login).waitFor(MainActivity.class);
		assertEquals(MainActivity.class, app.current.getClass());
		return app;
	}

	/** Main's avatar: my own page. */
	public static AppDriver me(String account) {
		AppDriver app = login(account).tap(R.id.topbar_menu_left);
		assertEquals(MeActivity.class, app.current.getClass());
		return app;
	}

	/** Starts a screen from the given one, as its code would, and follows it. */
	public static AppDriver open(AppDriver app, Activity from, Intent intent) {
		// back first makes from the current, resumed screen, so the intent is started by it, as
		// its own code would start it.
		back(app, from);
		from.startActivity(intent);
		return app.settle();
	}

	/** Goes back to an earlier screen: the one shown finishes, the earlier one resumes (and takes the request listener back). */
	public static AppDriver back(AppDriver app, Activity to) {
		app.current.finish();
		new android.app.Instrumentation().callActivityOnResume(to);
		// app.current changes only after the resume, so settle works on the screen that is now in
		// front.
		app.current = to;
		return app.settle();
	}

	/** Taps the view showing the text in the dialog shown last. */
	public static AppDriver tapInDialog(AppDriver app, String text) {
		// Only the latest dialog is searched, and the text must match exactly; a missing view
		// fails the test with an AssertionError.
		View v = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("no \"" + text + "\" in the dialog");
		v.performClick();
		return app.settle();
	}

	private static View find(View v, String text) {
		// The search is depth-first, the first exact full-text match wins, and null means none.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	/** The text of the latest toast (MyToast / IntegralToast put it in a custom view). */
	public static List<String> toast() {
		List<String> out = new ArrayList<>();
		// Returns an empty list when there is no toast or the toast has no view.
		Toast t = ShadowToast.getLatestToast();
		if (t != null && t.getView() != null) texts(t.getView(), out);
		return out;
	}

	private static void texts(View v, List<String> out) {
		// Texts are collected depth-first, each parent before its children.
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}

	/** Main's avatar opens "me" with the server's counters; another user's id opens their homepage. */
	@Test
	public void myPageShowsCounters() {
		AppDriver app = me("lily@example.com");
		// Lily: 1 post, follows 2 users, 0 followers
		assertEquals("1", ((TextView) app.current.findViewById(R.id.mypost_nums)).getText().toString());
		assertEquals("2", ((TextView) app.current.findViewById(R.id.attions_nums)).getText().toString());
		assertEquals("0", ((TextView) app.current.findViewById(R.id.follwers_nums)).getText().toString());
		assertTrue(app.texts().contains("Lily"));
		// each count stands with its word
		assertTrue(app.onScreen().toString(), app.onScreen().containsAll(java.util.Arrays.asList("帖子", "关注", "粉丝", "个人信息")));
		Activity me = app.current;
		// my info: the sex row opens the sex picker, whose choice comes back to the row
		Activity info = app.tap(R.id.userInfo_layout).current;
		assertEquals(UserInfoActivity.class, info.getClass());
		Activity sex = app.tap(R.id.btn_sex).current;
		assertEquals(com.quanolia.project.ui.user.SexSelectActivity.class, sex.getClass());
		app.tap("男");
		// The picker's result is not delivered on its own here. receiveResult hands info the
		// result code and intent that sex set, with an intent naming sex's class as the request.
		shadowOf(info).receiveResult(new Intent(info, sex.getClass()), shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
		assertEquals("男", ((TextView) info.findViewById(R.id.sex)).getText().toString());
		// Tapping "男" left app.current on the picker, so it is pointed back at the info screen.
		app.current = info;
		// the exam time row opens the date picker; 返回 leaves the screen
		app.tap(R.id.btn_examtime);
		android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof android.app.DatePickerDialog && picker.isShowing());
		// The date picker is dismissed so that the next tap reaches the screen behind it.
		picker.dismiss();
		app.tap("返回");
		assertTrue(info.isFinishing());
		back(app, me);
		app.tap(R.id.user_info_user_rank);
		assertEquals(RankActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("我的等级"));

		// Opening MeActivity with another user's id (3) ends on HomePageActivity instead.
		open(app, me, new Intent(me, MeActivity.class).putExtra("userId", 3));
		assertEquals(HomePageActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("Teacher Wang"));
	}

	/** My posts and the posts I liked. */
	@Test
	public void myPostsAndLikedPosts() {
		AppDriver app = me("lily@example.com");
		Activity me = app.current;
		app.tap(R.id.mypost);
		assertEquals(UserPostActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("How do you prepare Part 2?"));

		back(app, me);
		app.tap(R.id.btn_like);
		assertEquals(UserLikePostActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("My exam last week"));
	}

	/** Following and followers lists; following from a homepage shows in both users' lists, and toggles back. */
	@Test
	public void followShowsInBothListsAndToggles() {
		AppDriver app = me("demo@example.com");
		Activity me = app.current;
		app.tap(R.id.attions);
		assertEquals(FollowerListActivity.class, app.current.getClass());
		assertTrue(app.texts().contains("Teacher Wang"));
		assertFalse(app.texts().contains("Lily"));

		open(app, me, new Intent(me, MeActivity.class).putExtra("userId", 2));
		Activity lily = app.current;
		// The other user's homepage starts unfollowed, so "+关注" shows.
		assertTrue(app.texts().toString(), app.texts().contains("+关注"));
		app.tap("+关注");
		assertTrue(app.texts().contains("已关注"));
		back(app, me);
		app.tap(R.id.attions);
		assertTrue(app.texts().toString(), app.texts().contains("Lily"));
		// Back on the other user's homepage, its followers list must now include the follower.
		back(app, lily);
		app.tap("粉丝");
		assertTrue(app.texts().toString(), app.texts().contains("Demo"));

		// Tapping "已关注" again unfollows, and the follower's list no longer has the user.
		app.tap("已关注");
		assertTrue(app.texts().contains("+关注"));
		back(app, me);
		app.tap(R.id.attions);
		assertFalse(app.texts().toString(), app.texts().contains("Lily"));
	}

	/** My homepage; the daily check-in earns points once a day. */
	@Test
	public void homepageCheckInEarnsPointsOnce() {
		AppDriver app = me("demo@example.com");
		Activity me = app.current;
		app.tap(R.id.user_info_top);
		assertEquals(HomePageActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("Practise every day"));
		app.tap("打卡");
		// The points toast uses a custom view, so its texts are read through toast().
		assertTrue(toast().toString(), toast().contains("积分+5"));
		assertTrue(app.texts().toString(), app.texts().contains("已打卡1天 ."));
		Activity home = app.current;
		app.tap("分享");
		assertEquals(com.cyvatix.base.thirdparty.sharesdk.ShareActivity.class, app.current.getClass());
		back(app, home);

		// the next visit: already checked in today
		open(app, me, new Intent(me, HomePageActivity.class).putExtra("userId", 1));
		assertTrue(app.texts().toString(), app.texts().contains("已打卡"));
		// On the next visit the check-in button has no click listener, so a second check-in cannot
		// earn points.
		assertFalse(app.current.findViewById(R.id.homepage_daka).hasOnClickListeners());
	}

	/** My uploaded answers and the questions I practised. */
	@Test
	public void myAnswersAndPractisedQuestions() {
		AppDriver app = me("demo@example.com");
		Activity me = app.current;
		app.tap(R.id.user_btn_answer);
		assertEquals(MyToeflAnswerActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("2. Talk about your hometown."));
		// the row shows no player that its list does not set up, and one tap opens the answer
		assertFalse(app.current.findViewById(R.id.userheader_play).isShown());
		app.tap("2. Talk about your hometown.").waitFor(com.cyvatix.base.ui.practise.UserAnswerDetailActivity.class);
		assertEquals(com.cyvatix.base.ui.practise.UserAnswerDetailActivity.class, app.current.getClass());
		back(app, me);
		app.tap(R.id.btn_mylearnedtoefls);
		assertEquals(MyLearnedToeflsActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("Talk about your hometown."));

		// the two answer screens nothing starts yet, started as their code reads them
		// (its first tab asks for type 1: the reviewed answers; Lily has one)
		open(app, me, new Intent(me, MyAnswerFragmentActivity.class).putExtra("current", 0).putExtra("userId", 2));
		// The tabbed answer screen shows both tabs, 上传 and 本地, and the first tab lists the
		// reviewed answer of user 2.
		assertTrue(app.texts().toString(), app.texts().contains("上传") && app.texts().contains("本地"));
		assertTrue(app.texts().toString(), app.texts().contains("Describe a place you like to visit and explain why."));
		open(app, me, new Intent(me, com.cyvatix.base.ui.practise.WonderfulAnswerFragmentActivity.class));
		assertTrue(app.texts().toString(), app.texts().contains("最新") && app.texts().contains("推荐"));
	}

	/** The message centre: teacher replies (read marks clear), replies, likes, chats, followers. */
	@Test
	public void messageCentreLists() {
		// Demo likes and answers Lily's post
		get("like/like?userId=1&objectType=3&objectId=1&receiverId=2&title=Part2");
		get("comments/addcomment?userId=1&objectType=3&objectId=1&receiverId=2&title=Part2&content=Nice%20tip");
		AppDriver app = me("lily@example.com");
		// 4 is the sum of 2 notices, the reply and the like added by the two requests above.
		assertEquals("4", tips(app, R.id.btn_myNotice)); // the server's unread counts (2 notices, a reply, a like): Me's badge and the centre's rows
		app.tap(R.id.btn_myNotice);
		assertEquals(MyMessageActivity.class, app.current.getClass());
		assertEquals("1", tips(app, R.id.zan));
		assertEquals("1", tips(app, R.id.replay));
		assertEquals("2", tips(app, R.id.systeminfo));
		Activity centre = app.current;
		app.tap("名师点评");
		assertEquals(TeacherReplyActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("Clear answer, work on linking words."));
		back(app, centre);
		app.tap("回复");
		assertEquals(ReplyActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("Demo"));
		back(app, centre);
		app.tap("赞");
		assertEquals(ZanActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().contains("Demo"));
		back(app, centre);
		app.tap("新增粉丝");
		assertEquals(FollowerListActivity.class, app.current.getClass());
	}

	private static String tips(AppDriver app, int row) {
		TextView t = app.current.findViewById(row).findViewById(R.id.widget_cell_button_notice_tips);
		// A hidden badge reads as "", so a row with no unread items never compares equal to a
		// number.
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
	}

	/** A GET on the stand-in server, to read what it now holds. */
	public static String get(String path) {
		// Reads the whole body as UTF-8. IOException becomes AssertionError, so callers need no
		// throws clause and a failed request fails the test.
		try (java.io.InputStream in = new java.net.URL(AppDriver.server().baseUrl() + path).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Editing my profile from the main screen: a new avatar (picked, uploaded, Main told) and a new name. */
	@Test
	public void editMyProfile() throws Exception {
		AppDriver app = login("demo@example.com");
		Activity main = app.current;
		app.tap(R.id.topbar_center_title);
		assertEquals(UserInfoSettingActivity.class, app.current.getClass());
		Activity edit = app.current;

		app.tap("更换头像");
		assertEquals(PictureSelectActivity.class, app.current.getClass());
		Activity picker = app.current;
		// the gallery hands back a picture
		java.io.File png = new java.io.File(picker.getCacheDir(), "me.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
			android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		// The picker must have asked for ACTION_GET_CONTENT. Its answer is delivered by hand with
		// the file's URI.
		Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
		assertTrue(picker.isFinishing());
		Intent picked = shadowOf(picker).getResultIntent();
		// The picker's own result is passed on to the edit screen, the step that would happen when
		// the picker returns.
		shadowOf(edit).receiveResult(new Intent(edit, PictureSelectActivity.class), shadowOf(picker).getResultCode(), picked);
		app.current = edit;
		// The "changeHeader" broadcast is what tells Main, so the test waits for it before
		// checking Main's avatar.
		AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "changeHeader".equals(i.getAction())));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "changeHeader".equals(i.getAction())));
		android.widget.ImageView head = (android.widget.ImageView) main.findViewById(R.id.topbar_menu_left_img_temp);
		// A 300 px picture ends up 120 px wide both on Main and on the server.
		AppDriver.waitFor(() -> head.getDrawable() != null && head.getDrawable().getIntrinsicWidth() == 120);
		assertEquals(120, head.getDrawable().getIntrinsicWidth()); // Main's avatar shows the new picture
		// the server now serves the new avatar: a 120 x 120 png
		try (java.io.InputStream in = new java.net.URL(AppDriver.server().baseUrl() + "userAvatar/1.png").openStream()) {
			assertEquals(120, android.graphics.BitmapFactory.decodeStream(in).getWidth());
		}

		app.tap("昵称");
		assertEquals(UpdateUserNameActivity.class, app.current.getClass());
		app.type(R.id.personal_update_username_name_text, "Demo Two").tap(R.id.topbar_menu_right);
		back(app, edit);
		// The name typed with a space shows and is stored without it.
		assertTrue(app.texts().toString(), app.texts().contains("DemoTwo"));
		assertTrue(get("user/getUserHomePage?userId=1&myId=1").contains("\"UserName\":\"DemoTwo\""));

		app.tap("签名");
		assertEquals(UpdateSignActivity.class, app.current.getClass());
		app.type(R.id.personal_update_sign_text, "Fluency").tap(R.id.topbar_menu_right);
		back(app, edit);
		app.tap("目标分数");
		assertEquals(UpdateTargetScoreActivity.class, app.current.getClass());
		app.type(R.id.personal_update_username_name_text, "100").tap(R.id.topbar_menu_right);
		back(app, edit);
		assertTrue(app.texts().toString(), app.texts().contains("Fluency") && app.texts().contains("100"));
		// the onboarding pickers, opened from here (fromType 1): identity
		app.tap("身份");
		assertEquals(com.cyvatix.base.ui.collect.IdentityActivity.class, app.current.getClass());
		// The identity chosen in the picker comes back to the edit screen's identity row.
		app.tap("研究生").tap("完成");
		back(app, edit);
		assertEquals("研究生", ((TextView) edit.findViewById(R.id.identity)).getText().toString());
		// 保存 keeps Demo's sex: 男, "m" on the server
		app.tap(R.id.topbar_menu_right);
		assertEquals("男", ((TextView) edit.findViewById(R.id.sex)).getText().toString());
		assertTrue(get("user/getUserHomePage?userId=1&myId=1").contains("\"Gender\":\"m\""));
	}

	/** Binding a phone number with an SMS code (MyDialogPhone; nothing in the app shows it yet). */
	@Test
	public void bindAPhoneNumber() {
		AppDriver app = me("demo@example.com");
		// The dialog is built directly on the current screen; confirm records the bound number in
		// bound[0].
		com.cyvatix.base.widget.MyDialogPhone dialog = new com.cyvatix.base.widget.MyDialogPhone(app.current);
		String[] bound = new String[1];
		dialog.setOnMyDialog(new com.cyvatix.base.widget.MyDialogPhone.OnMyDialog() {
			public void confirm(String phone) { bound[0] = phone; }
			public void cancel() { }
		});
		dialog.show("绑定手机", "");
		android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((TextView) shown.findViewById(R.id.dialog_phone_inputText)).setText("13900000009");
		tapInDialog(app, "获取验证码");
		// a wrong code is refused
		((TextView) shown.findViewById(R.id.dialog_phone_identifying_code)).setText("0000");
		tapInDialog(app, "确定");
		// A wrong code never calls confirm, so bound[0] stays null.
		assertEquals(null, bound[0]);
		((TextView) shown.findViewById(R.id.dialog_phone_identifying_code)).setText(cn.smssdk.SMSSDK.getLastCode());
		tapInDialog(app, "确定");
		assertEquals("13900000009", bound[0]);
		AppDriver.waitFor(() -> get("user/getUserHomePage?userId=1&myId=1").contains("13900000009"));
		assertTrue(get("user/getUserHomePage?userId=1&myId=1").contains("\"PhoneNumber\":\"13900000009\""));
		dialog.dismiss(); // closed: its SMS handler goes (the SDK's handlers outlive a test)
	}

	/** A teacher uploads the class recordings kept on the phone (no screen starts it). */
	@Test
	public void teacherUploadsClassRecordings() throws Exception {
		AppDriver app = login("teacher@example.com");
		// mkdirs makes sure the directory exists before the two three-byte recordings are written.
		java.io.File dir = new java.io.File(com.cyvatix.base.utils.FileUtil.LOCAL_ONLINE_RECORDS);
		dir.mkdirs();
		java.nio.file.Files.write(new java.io.File(dir, "class1.mp3").toPath(), new byte[] {1, 2, 3});
		java.nio.file.Files.write(new java.io.File(dir, "class2.mp3").toPath(), new byte[] {4, 5, 6});
		// With n markers and text after the last one, split gives n + 1 pieces, so comparing
		// lengths compares counts.
		int before = get("Forum/getAllPosts?pageId=1&pageSize=50").split("\"HasRec\":1").length;
		app.current.startActivity(new Intent(app.current, TeacherRecordsActivity.class));
		app.settle();
		assertTrue(app.texts().toString(), app.texts().contains("class1.mp3") && app.texts().contains("class2.mp3"));
		app.tap(R.id.topbar_menu_right);
		AppDriver.waitFor(() -> get("Forum/getAllPosts?pageId=1&pageSize=50").split("\"HasRec\":1").length > before);
		// a new post with each recording (the answer lists each post twice: "Posts" and "posts")
		assertEquals(before + 2 * 2, get("Forum/getAllPosts?pageId=1&pageSize=50").split("\"HasRec\":1").length);
	}
}
