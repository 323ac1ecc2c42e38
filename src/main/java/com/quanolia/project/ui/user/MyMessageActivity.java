/*
 * Message centre screen with six rows. Each row links to another screen and shows an unread count.
 * onStart labels the rows, wires their clicks and asks ClientApi.getAllTips for the counts. The
 * AllTipsModel that comes back is stored in alltips, and the handler then applies it to the rows.
 * Four rows take their counts through setTips. The follower and system rows use setLocalTips with
 * a key string, and the same key is passed again when their counts are cleared on click. Failed
 * requests are only passed to BaseActivity, so the rows keep whatever counts they showed before.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quanolia.project.R;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.response.model.AllTipsModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyRowButton;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

public class MyMessageActivity extends BaseActivity {
	
	private MyTopBar mMyTopBar;

	private MyRowButton mMyRowButtonTeacherReply;
	private MyRowButton mMyRowButtonReply;
	private MyRowButton mMyRowButtonZan;
	private MyRowButton mMyRowButtonChat;
	private MyRowButton mMyRowButtonFollower;
	private MyRowButton system;
	
	/**
	 * Null until the first successful getAllTips response. The click handlers check for null
	 * before clearing a count.
	 */
	private AllTipsModel alltips;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message);
		mMyTopBar = (MyTopBar) findViewById(R.id.my_message_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setCenterTitle("我的消息");
		mMyTopBar.setLeftText("返回");

		mMyRowButtonTeacherReply = (MyRowButton) findViewById(R.id.teacherreplay);
		mMyRowButtonReply = (MyRowButton) findViewById(R.id.replay);
		mMyRowButtonZan = (MyRowButton) findViewById(R.id.zan);
		mMyRowButtonChat = (MyRowButton) findViewById(R.id.chat);
		mMyRowButtonFollower = (MyRowButton) findViewById(R.id.followers);
		system = (MyRowButton) findViewById(R.id.systeminfo);
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, not only once. Labels and listeners are set again, and the counts
		// are fetched again each time the user returns from a sub-screen.
		this.setAllListener();
		mMyRowButtonTeacherReply.setRowName("名师点评");
		mMyRowButtonTeacherReply.setRowImage(R.drawable.user_teacher_reply);
		mMyRowButtonReply.setRowName("回复");
		mMyRowButtonReply.setRowImage(R.drawable.comment_p);
		mMyRowButtonZan.setRowName("赞");
		mMyRowButtonZan.setRowImage(R.drawable.user_like);
		mMyRowButtonChat.setRowName("对话");
		mMyRowButtonChat.setRowImage(R.drawable.chat);
		mMyRowButtonFollower.setRowName("新增粉丝");
		mMyRowButtonFollower.setRowImage(R.drawable.folower_new);
		system.setRowName("系统消息");
		system.setRowImage(R.drawable.user_notify);
		loadData();
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200: // tip counts loaded
				// Reads the alltips value that sendRequestSuccess stored just before it posted
				// this message.
				mMyRowButtonTeacherReply.setTips(alltips.TeacherReplyForAnswerTipsNums);
				mMyRowButtonReply.setTips(alltips.ReplyTipsNums);
				mMyRowButtonZan.setTips(alltips.ZanTipNums);
				mMyRowButtonChat.setTips(alltips.ChatTipNums);
				// The key string here must match the one passed to hiddenIconTips in onClick for
				// the same row.
				mMyRowButtonFollower.setLocalTips("FollowersNums", alltips.FollowerTipNums);
				system.setLocalTips("NotifyNums", alltips.NotifyTipsNums);
			// Case 200 runs on into default, which only breaks, so that has no further effect.
			default:
				break;
			}
		};
	};

	@Override
	public void setAllListener() {
		super.setAllListener();
		mMyRowButtonTeacherReply.setOnClickListener(this);
		mMyRowButtonReply.setOnClickListener(this);
		mMyRowButtonZan.setOnClickListener(this);
		mMyRowButtonChat.setOnClickListener(this);
		mMyRowButtonFollower.setOnClickListener(this);
		system.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The teacher-reply row logs an analytics event before it redirects. The reply, like and
		// chat rows only redirect.
		case R.id.teacherreplay:MobclickAgent.onEvent(this, "me_click_teacherRplays");UIHelper.redirectToTeacherReply(this);break;
		case R.id.replay:UIHelper.redirectToReply(this);break;
		case R.id.zan:UIHelper.redirectToZan(this);break;
		case R.id.chat:UIHelper.redirectToChat(this);break;
		case R.id.followers:
		// The count is cleared only if counts have been loaded. Navigation happens either way,
		// even before the first response comes back.
		if(alltips!=null){
			mMyRowButtonFollower.hiddenIconTips("FollowersNums", alltips.FollowerTipNums);
		}
		UIHelper.redirectToMyFollower(this, 0);
		break;
		case R.id.systeminfo:
		  MobclickAgent.onEvent(this, "me_click_notify");
		  // Same pattern as the follower row: log the event, clear the keyed count if counts are
		  // known, then redirect.
		  if(alltips!=null){
				system.hiddenIconTips("NotifyNums", alltips.NotifyTipsNums);
		  }
		  UIHelper.redirectToNotice(this);
		  break;
		default:
			break;
		}
	}
	
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Any other response object is ignored, and alltips keeps its last value.
		if(object instanceof AllTipsModel){
			alltips = (AllTipsModel) object;
			handler.sendEmptyMessage(200);
		}
	}
	
	@Override
	public void sendRequestFail_NoNET(int urlId) {
		// No code is posted to the handler on failure, so the rows keep their current counts.
		super.sendRequestFail_NoNET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
	}
	
	private void loadData() {
		ClientApi.getAllTips();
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
