/*
 * Collects an e-mail address and feedback text and sends them with ClientApi.feedback when the top
 * bar's right "发送" button is pressed. A progress dialog shows while the request runs. The success
 * callback and the two failure callbacks each show a toast and dismiss that dialog, and only a
 * FeedBackSuccessResponse closes the screen. Umeng analytics is told of each pause, each resume
 * and each send.
 */
package com.cyvatix.base.ui.more;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.request.FeedBackRequest;
import com.cyvatix.base.response.FeedBackSuccessResponse;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends BaseActivity {
	private MyTopBar mMyTopBar;
	private EditText userEmail, content;
	/**
	 * Created only when a request is sent, so it stays null until then; each callback checks for
	 * null before dismissing it.
	 */
	private MyProgressDialog mCustomProgressDialog1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		mMyTopBar = (MyTopBar) findViewById(R.id.feedback_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setCenterTitle("意见反馈");
		mMyTopBar.setRightText("发送");
		mMyTopBar.setLeftText("返回");
		userEmail = (EditText) findViewById(R.id.user_email);
		content = (EditText) findViewById(R.id.feedback_content);
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Other response types reach this method without closing the screen, but the dialog is
		// still dismissed below.
		if (object instanceof FeedBackSuccessResponse) {
			MyToast.showToast("反馈成功.", 1000);
			onBackPressed();
		}
		if (mCustomProgressDialog1 != null) {
			mCustomProgressDialog1.dismiss();
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		MyToast.showToast("没有网络，反馈失败.", 1000);
		if (mCustomProgressDialog1 != null) {
			mCustomProgressDialog1.dismiss();
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		MyToast.showToast("反馈失败.", 1000);
		if (mCustomProgressDialog1 != null) {
			mCustomProgressDialog1.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		UIHelper.finish(this);
	}

	@Override
	public void onLeftClick() {
		UIHelper.finish(this);
	}

	@Override
	public void onRightClick(View v) {
		// Checks run in order: the e-mail must be non-empty and contain '@' (so "a@" passes and
		// "abc" fails), then the content must be non-empty. A request is sent only when both
		// checks pass.
		String emailString = userEmail.getText().toString();
		String contentString = content.getText().toString();
		if (emailString.equals("") || !emailString.contains("@")) {
			MyToast.showToast("请检查邮箱.", 1000);
		} else if (contentString.equals("")) {
			MyToast.showToast("请输入反馈内容.", 1000);
		} else {
			MobclickAgent.onEvent(this, "wo_shezhi_yijianfankui_fasong");
			mCustomProgressDialog1 = MyProgressDialog.createDialog(this);
			mCustomProgressDialog1.setMessage("提交中...");
			mCustomProgressDialog1.show();
			FeedBackRequest fbr = new FeedBackRequest();
			fbr.content = contentString;
			fbr.email = emailString;
			ClientApi.feedback(fbr);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
