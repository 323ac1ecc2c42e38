/*
 * Shows six message categories, each row with an unread-count badge, and opens the matching screen
 * when a row is tapped. onStart binds each row, paints its badge from the counts cached in
 * Config_Tips, then calls ClientApi.getAllTips. The reply arrives through sendRequestSuccess,
 * which stores it in alltips and posts message 200 so the handler repaints every badge with the
 * fresh counts. Tapping the system or follower row hides its badge and zeroes the matching
 * Config_Tips counter.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_Tips;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.model.AllTipsModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyCellButton;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

public class MyMessageActivity extends BaseActivity {
	private MyTopBar mMyTopBar;
	private MyCellButton mMyRowButtonTeacherReply;
	private MyCellButton mMyRowButtonReply;
	private MyCellButton mMyRowButtonZan;
	private MyCellButton mMyRowButtonChat;
	private MyCellButton mMyRowButtonFollower;
	private MyCellButton system;
	/**
	 * Latest counts from the server, set in sendRequestSuccess just before message 200 is posted,
	 * so the 200 case reads it only after it has been filled.
	 */
	private AllTipsModel alltips;
	/**
	 * Runs the badge updates on the thread that created the activity, whichever thread delivers
	 * the network reply; only message 200 does anything.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mMyRowButtonTeacherReply
						.setTips(alltips.TeacherReplyForAnswerTipsNums);
				mMyRowButtonReply.setTips(alltips.ReplyTipsNums);
				mMyRowButtonZan.setTips(alltips.ZanTipNums);
				mMyRowButtonChat.setTips(alltips.ChatTipNums);
				// Followers and system notices go through setLocalTips with a string key, unlike
				// the other four rows, and onClick passes the same keys when it hides those
				// badges.
				mMyRowButtonFollower.setLocalTips("FollowersNums",alltips.FollowerTipNums);
				system.setLocalTips("NotifyNums",alltips.NotifyTipsNums);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message);

		mMyTopBar = (MyTopBar) findViewById(R.id.my_message_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setCenterTitle("我的消息");
		mMyTopBar.setLeftText("返回");
		mMyRowButtonTeacherReply = (MyCellButton) findViewById(R.id.teacherreplay);
		mMyRowButtonReply = (MyCellButton) findViewById(R.id.replay);
		mMyRowButtonZan = (MyCellButton) findViewById(R.id.zan);
		mMyRowButtonChat = (MyCellButton) findViewById(R.id.chat);
		mMyRowButtonFollower = (MyCellButton) findViewById(R.id.followers);
		system = (MyCellButton) findViewById(R.id.systeminfo);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listeners are attached here, so they are set again on every start.
		setAllListener();
		mMyRowButtonTeacherReply.BindData(
				CPResourceUtil.getDrawableId(this, "user_teacher_reply"),
				"名师点评", CPResourceUtil.getDrawableId(this, "bg_corner_white"));
		mMyRowButtonReply.BindData(
				CPResourceUtil.getDrawableId(this, "comment_p"), "回复",
				CPResourceUtil.getDrawableId(this, "bg_corner_white"));
		mMyRowButtonZan.BindData(
				CPResourceUtil.getDrawableId(this, "user_like"), "赞",
				CPResourceUtil.getDrawableId(this, "bg_corner_white"));
		mMyRowButtonChat.BindData(
				CPResourceUtil.getDrawableId(this, "chat"), "对话",
				CPResourceUtil.getDrawableId(this, "bg_corner_white"));
		mMyRowButtonFollower.BindData(
				CPResourceUtil.getDrawableId(this, "folower_new"), "新增粉丝",
				CPResourceUtil.getDrawableId(this, "bg_corner_white"));
		system.BindData(
				CPResourceUtil.getDrawableId(this, "user_notify"), "系统消息",
				CPResourceUtil.getDrawableId(this, "bg_corner_white"));
		
		// Badges first show the counts held in Config_Tips, so the screen has values before the
		// request below answers; a cached ZanTipNums of 3 shows 3 until the reply brings its own
		// number.
		mMyRowButtonTeacherReply.setTips(Config_Tips.TeacherReplyForAnswerTipsNums);
		mMyRowButtonReply.setTips(Config_Tips.ReplyTipsNums);
		mMyRowButtonZan.setTips(Config_Tips.ZanTipNums);
		mMyRowButtonChat.setTips(Config_Tips.ChatTipNums);
		mMyRowButtonFollower.setLocalTips("FollowersNums",Config_Tips.FollowerTipNums);
		system.setLocalTips("NotifyNums",Config_Tips.NotifyTipsNums);
		// The answer arrives later in sendRequestSuccess, and the failure callbacks only reach the
		// base class, so on failure the cached badges stay as painted.
		ClientApi.getAllTips();
	}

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
		// Each branch logs an analytics event through MobclickAgent, then opens that category's
		// screen through UIHelper.
		if(v.getId() == R.id.systeminfo) {
			MobclickAgent.onEvent(this, "wo_wodexiaoxi_xitongxiaoxi");
			
			
			// The badge is refreshed and hidden under the NotifyNums key with the current count,
			// and the shared counter is zeroed only afterwards, so both calls still receive the
			// count being cleared.
			system.setLocalTips("NotifyNums",Config_Tips.NotifyTipsNums);
			system.hiddenIconTips("NotifyNums",Config_Tips.NotifyTipsNums);
			Config_Tips.NotifyTipsNums = 0;
			UIHelper.redirectToNotice(this);
		} else if( v.getId() == R.id.teacherreplay){
			
			MobclickAgent.onEvent(this, "wo_wodexiaoxi_mingshidianping");
			
			
			UIHelper.redirectToTeacherReply(this);
		}else if( v.getId() == R.id.replay){
			
			MobclickAgent.onEvent(this, "wo_wodexiaoxi_huifu");
			
			
			UIHelper.redirectToReply(this);
		}else if( v.getId() == R.id.zan){
			
			MobclickAgent.onEvent(this, "wo_wodexiaoxi_zan");
			
			
			UIHelper.redirectToZan(this);
		}else if( v.getId() == R.id.chat){
			
			MobclickAgent.onEvent(this, "wo_wodexiaoxi_duihua");
			
			
			UIHelper.redirectToChat(this);
		}else if( v.getId() == R.id.followers){
			
			MobclickAgent.onEvent(this, "wo_wodexiaoxi_xinzengfensi");
			
			
			// The badge is hidden with the count as it stands, and FollowerTipNums is reset after
			// the redirect, so a later onStart paints this row at 0.
			mMyRowButtonFollower.hiddenIconTips("FollowersNums",Config_Tips.FollowerTipNums);
			UIHelper.redirectToMyFollower(this,0);
			Config_Tips.FollowerTipNums = 0;
		}
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		// overridePendingTransition has to come right after finish for the slide animation to
		// apply to this exit.
		this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof AllTipsModel) {
			alltips = (AllTipsModel) object;
			handler.sendEmptyMessage(200);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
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
