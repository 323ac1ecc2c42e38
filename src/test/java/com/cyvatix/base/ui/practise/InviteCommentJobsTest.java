/*
 * Walks the invite-review screen for the logged-in user's own answer 2 through each way of asking
 * a teacher review, and through inviting other users. Payment outcomes are steered by static paid
 * flags on the PayTask and WXAPIFactory classes the app calls; tearDown and a finally block reset
 * them because statics outlive a test. Server effects are checked through
 * MarkingAndCommentJobsTest helpers that query the invite info endpoint and point balances.
 * providerNotice posts the payment notice the server would otherwise receive from outside the app,
 * and the tests check server state only after it.
 */
package com.cyvatix.base.ui.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyvatix.base.R;
import com.cyvatix.base.ui.MarkingAndCommentJobsTest;
import com.cyvatix.base.ui.exam.PayActivity;
import com.quanolia.project.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Asking a teacher review (points, or paid per review or monthly), inviting fellow users. */
@RunWith(RobolectricTestRunner.class)
public class InviteCommentJobsTest {

	@Before
	public void setUp() {
		// The point tests count from the balance this reset restores: one 50-point review leaves
		// 150, and a review under a monthly package leaves 200.
		AppDriver.server().reset();
	}

	@After
	public void tearDown() {
		// The paid flag is static, so if left on it would make every later test's payment succeed.
		PayTask.setPaid(false);
	}

	/** Demo's own answer (2), as its page's "ask a teacher" link opens it. */
	static AppDriver invite() {
		// The login comes first so the invite screen's requests are made as user 1, the owner of
		// answer 2.
		AnswerJobsTest.login("demo@example.com");
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InviteCommentActivity.class).putExtra("objectId", 2));
	}

	static void back(AppDriver app, Activity caller) {
		// Moves the driver from the payment screen back to the invite activity, so later texts()
		// calls read that screen again.
		MarkingAndCommentJobsTest.returnTo(app, caller);
	}

	static String dialog() {
		// Reads the last dialog shown, even if it has since been dismissed. When no dialog was
		// shown, getLatestDialog gives null and the next call throws NullPointerException.
		Dialog d = ShadowDialog.getLatestDialog();
		List<String> l = new ArrayList<>();
		collect(d.getWindow().getDecorView(), l);
		return l.toString();
	}

	/**
	 * Walks the tree depth-first in child order, so texts come out in view order. Invisible views
	 * are included too, unlike PractiseJobsTest.find.
	 */
	static void collect(View v, List<String> out) {
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** As the payment provider's server tells the app's server of a paid order. */
	static void providerNotice(String body) throws Exception {
		// Posts straight to the server's notify endpoint as a form body, without going through the
		// app.
		HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + "pay/alipayNotify").openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			// The body packs the order fields with % as separator and is URL-encoded again so
			// those signs reach the server literally. The per-review test sends paytype 3 and the
			// monthly test sends 4.
			o.write(("out_trade_no=T1&trade_status=TRADE_SUCCESS&body=" + java.net.URLEncoder.encode(body, "UTF-8")).getBytes("UTF-8"));
		}
		// Only checks that the server accepted the notice; the caller asserts its effect.
		assertEquals(200, c.getResponseCode());
	}

	/** With points: the answer goes to the teacher and the points are spent. */
	@Test
	public void askTeacherWithPoints() {
		AppDriver app = invite();
		// All the offers are listed before any is chosen.
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("邀请点评", "￥19.9/次", "50积分/次", "￥99元/1月", "￥179元/2月", "￥249元/3月")));
		app.tap(R.id.invite_comment_invite);
		// Inviting before choosing a payment only shows a toast and stays on the screen.
		assertTrue(MarkingAndCommentJobsTest.toasts().contains("请先选择支付方式"));
		app.tap("50积分/次");
		assertEquals("邀请成功", MarkingAndCommentJobsTest.tapToast(app, "邀请"));
		assertTrue(app.texts().contains("已邀请"));
		// One review costs 50 points, so the balance drops to 150.
		assertEquals(150, MarkingAndCommentJobsTest.points(1));
	}

	/** Paying per review: the billing stand-in answers unpaid, so the payment is cancelled and nothing changes. */
	@Test
	public void payPerReviewUnpaid() throws Exception {
		AppDriver app = invite();
		// Kept so the driver can return here from the payment screen.
		Activity invite = app.current;
		app.tap("￥19.9/次").tap(R.id.invite_comment_invite);
		assertEquals(PayActivity.class, app.current.getClass());
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of("付费点评", "￥19.9", "13800000001")));
		app.tap("确认支付");
		back(app, invite);
		// An unpaid result shows the cancel dialog, and neither the screen nor the server records
		// a bought review.
		assertTrue(dialog(), dialog().contains("支付取消"));
		assertFalse(app.texts().contains("已邀请"));
		assertEquals(0, MarkingAndCommentJobsTest.get("user/getInviteInfo?uploadId=2&type=1").get("HasPayTeacher").getAsInt());
	}

	/** Paid per review (the test makes the billing stand-in answer paid): the review is marked bought and the offers go. */
	@Test
	public void payPerReviewPaid() throws Exception {
		// Set before invite() so the payment call made from this test's screens reports success.
		PayTask.setPaid(true);
		AppDriver app = invite();
		Activity invite = app.current;
		app.tap("￥19.9/次").tap(R.id.invite_comment_invite).tap("确认支付");
		back(app, invite);
		assertTrue(dialog(), dialog().contains("支付成功"));
		assertTrue(app.texts().contains("已邀请"));
		// Once a review is bought, the monthly offers disappear from the screen.
		assertFalse(app.texts().contains("￥99元/1月"));
		providerNotice("paytype=3%userid=1%courseid=2%phone=13800000001%couponId=0");
		assertEquals(1, MarkingAndCommentJobsTest.get("user/getInviteInfo?uploadId=2&type=1").get("HasPayTeacher").getAsInt());
		// A freshly started screen shows that the invited state comes from the server, not from
		// the first screen's memory.
		AppDriver page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InviteCommentActivity.class).putExtra("objectId", 2));
		assertTrue(page.texts().contains("已邀请"));
	}

	/** The monthly package, paid: the page then shows its period, and a review with points costs none. */
	@Test
	public void monthlyPackagePaid() throws Exception {
		PayTask.setPaid(true);
		AppDriver app = invite();
		Activity invite = app.current;
		// A monthly offer goes straight to payment without the invite button, and it flags the
		// payment screen with review_isbaoyue 1.
		app.tap("￥99元/1月");
		assertEquals(PayActivity.class, app.current.getClass());
		assertEquals(1, app.current.getIntent().getIntExtra("review_isbaoyue", 0));
		app.tap("确认支付");
		back(app, invite);
		assertTrue(dialog(), dialog().contains("支付成功"));
		providerNotice("paytype=4%userid=1%courseid=2%phone=13800000001%couponId=0");
		AppDriver page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InviteCommentActivity.class).putExtra("objectId", 2));
		// With a package active, the page shows its period and hides the package offers.
		assertTrue(page.texts().toString(), page.texts().stream().anyMatch(t -> t.startsWith("包月有效期:")));
		assertFalse(page.texts().contains("￥99元/1月"));
		// Choosing points under a package still invites, but the balance stays at 200.
		page.tap("50积分/次").tap(R.id.invite_comment_invite);
		assertTrue(page.texts().contains("已邀请"));
		assertEquals(200, MarkingAndCommentJobsTest.points(1));
	}

	/** With WeChat Pay: unpaid it is cancelled; paid (the test's call) it succeeds. */
	@Test
	public void payWithWeChat() throws Exception {
		AppDriver app = invite();
		// Without the paid flag, the second payment option also ends in cancel.
		app.tap("￥19.9/次").tap(R.id.invite_comment_invite).tap("微信支付").tap("确认支付");
		assertTrue(dialog(), dialog().contains("支付取消"));
		com.tencent.mm.sdk.openapi.WXAPIFactory.setPaid(true);
		try {
			// Retries on the same payment screen, now with the paid flag on.
			app.tap("确认支付");
			assertTrue(dialog(), dialog().contains("支付成功"));
			// On success the payment screen sets RESULT_FIRST_USER as its result for the caller.
			assertEquals(Activity.RESULT_FIRST_USER, shadowOf(app.current).getResultCode());
		} finally {
			// Reset in finally so a failed assertion cannot leave payments succeeding for later
			// tests.
			com.tencent.mm.sdk.openapi.WXAPIFactory.setPaid(false);
		}
	}

	/** Search a fellow user and invite them; a random invite; both are recorded and the invited hear of it. */
	@Test
	public void inviteFellowUsers() throws Exception {
		AppDriver app = invite();
		app.tap("搜索淘友").type(R.id.search_input, "li");
		((TextView) app.current.findViewById(R.id.search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The search runs on the keyboard's search action rather than on typing, so the action is
		// fired by hand above and settled here.
		app.settle();
		assertTrue(app.texts().toString(), app.texts().contains("Lily"));
		// Results are filtered by the query, and the other seeded account, whose name does not
		// contain it, is absent. "li" matching a name that starts with a capital L shows the match
		// ignores case.
		assertFalse(app.texts().contains("Teacher Wang"));
		// findViewById returns the first row with that id, which is the only result here.
		ViewGroup row = (ViewGroup) app.current.findViewById(R.id.user_item);
		row.findViewById(R.id.invite).performClick();
		app.settle();
		// The summary lists the invited names and a count, and its spacing is matched exactly.
		assertTrue(app.texts().toString(), app.texts().contains("已邀请  ,Lily  1个人"));
		// Closes the search to get back to the invite screen's own rows.
		app.tap("取消");
		((ViewGroup) app.current.findViewById(R.id.suiji_invite)).findViewById(R.id.invite).performClick();
		app.settle();
		// One named invite and one random invite give InviteCount 2 and HasRandomInvite 1.
		com.google.gson.JsonObject info = MarkingAndCommentJobsTest.get("user/getInviteInfo?uploadId=2&type=1");
		assertEquals(2, info.get("InviteCount").getAsInt());
		assertEquals(1, info.get("HasRandomInvite").getAsInt());
		assertTrue(info.get("InviteUserName").getAsString().contains("Lily"));
		// searching again shows Lily invited
		app.tap("搜索淘友").type(R.id.search_input, "Lily");
		((TextView) app.current.findViewById(R.id.search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		app.settle();
		// Searching again marks the user as already invited, which comes from server state.
		assertTrue(app.texts().toString(), app.texts().contains("已邀请"));
	}
}
