/*
 * An Android activity that shows which users are queued for the microphone in a course and runs
 * the student's own timed turn to speak. onStart reads the course id and speaking time from the
 * intent and asks ClientApi for the mic user list. The StudentWeateResponse answer refills users
 * and posts message 200, and handler then refreshes the list, the count and, through
 * changeTalkState, either the queue position or the speaking panel. When the turn begins,
 * showIsTalking starts a countdown thread that posts the remaining seconds to handlerRestTime and
 * closes the activity when it stops. App broadcasts registered in onCreate pause, resume, refresh,
 * end or close the screen, and the cancel and forbid responses each send a broadcast before
 * closing.
 */
package com.cyvatix.base.thirdparty.taldelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.StudentWheatAdapter;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.CancelTalkOrderResponse;
import com.cyvatix.base.response.ForbiddenMicResponse;
import com.cyvatix.base.response.StudentWeateResponse;
import com.cyvatix.base.response.model.BaseUserModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyDialog;
import com.cyvatix.base.widget.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import com.cyvatix.base.http.TaotaoURL;

public class StudentTalkOrderActivity extends BaseActivity {
	/**
	 * The same list object is handed to the adapter in onStart and is only cleared and refilled,
	 * never reassigned.
	 */
	private List<BaseUserModel> users=new ArrayList<BaseUserModel>();
	private StudentWheatAdapter mStudentWheatAdapter;
	private ListView studentWteatListView;
	private TextView cancelGrabwheat,MyMicOrder,RestTime,MicNums;
	private TextView talking;
	private RelativeLayout isTalking;
	/**
	 * Holds the response's MyMicOrder, which is either a queue position or the speak label that
	 * starts this student's turn.
	 */
	private String MyMicOrderNumber;
	/**
	 * The receivers below match on these exact action strings. The cancel and stop-talk actions
	 * are only sent from this class, never registered here.
	 */
	private final String ACTION_NAME_CancellQiangMai="取消抢麦";
	private final String ACTION_NAME_StopQiangMaiDetail="通知麦序详情关闭";
	private final String ACTION_NAME_StopThisUser="切断当前用户";
	private final String ACTION_NAME_RefreshMaixuDetail="学生刷新列表";
	private final String ACTION_NAME_START_TALK_Details="通知学生讲话";
	private final String ACTION_NAME_Stop_TALK_Details="通知终止讲话";
	private final String ACTION_NAME_Stop_TALKOver_Details="通知讲话over";
	private final String ACTION_NAME_NOTIFY_PAUSE_TALK="通知中止讲话";
	private final String ACTION_NAME_NOTIFY_REPAUSE_TALK="通知恢复讲话";
	/**
	 * The value 77 is replaced in onStart by the intent's courseId extra, which defaults to 0.
	 */
	private int courseId=77; 
	/**
	 * True while a countdown thread runs. Clearing it ends that thread's loop, and changeTalkState
	 * and onBackPressed both check it.
	 */
	private boolean CanTalk=false;
	/**
	 * Set by the pause receiver and cleared by the resume receiver. While it is true, the
	 * countdown thread keeps sleeping without counting down.
	 */
	private boolean pause=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON , WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		setContentView(R.layout.student_talk_order_details);
		studentWteatListView=(ListView)findViewById(R.id.students);
		cancelGrabwheat=(TextView) findViewById(R.id.cancelGrabwheat);
		MyMicOrder=(TextView) findViewById(R.id.MyMicOrder);
		RestTime=(TextView) findViewById(R.id.RestTime);
		MicNums=(TextView) findViewById(R.id.MicNums);
		isTalking=(RelativeLayout)findViewById(R.id.isTalking);
		talking=(TextView)findViewById(R.id.talking);
		// Backgrounds are looked up by resource name through CPResourceUtil rather than by R ids.
		isTalking.setBackgroundResource(CPResourceUtil.getDrawableId(this, "micstate_bg"));
		cancelGrabwheat.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
		MyMicOrder.setBackgroundResource(CPResourceUtil.getDrawableId(this, "micstate_bg"));
		// This confirm-then-cancel listener applies only while queued. showIsTalking replaces it
		// once the turn starts.
		cancelGrabwheat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(StudentTalkOrderActivity.this, "maixuyemian_quxiaobenciqiangmai");
				final MyDialog dialog=new MyDialog(StudentTalkOrderActivity.this);
				dialog.show("提示", "确认要推出?");
				dialog.setOnMyDialog(new MyDialog.OnMyDialog() {
					
					@Override
					public void confirm() {
						MobclickAgent.onEvent(StudentTalkOrderActivity.this, "maixuyemian_quxiaobenciqiangmai_shi");
						// The outcome arrives later as a CancelTalkOrderResponse in
						// sendRequestSuccess, or as a failure with the cancelMic url id.
						ClientApi.CancelGrabwheat(courseId);
					}
					
					@Override
					public void cancel() {
						MobclickAgent.onEvent(StudentTalkOrderActivity.this, "maixuyemian_quxiaobenciqiangmai_fou");
					}
				});
				
			}
		});
		// Each receiver registered here is unregistered in onDestroy.
		registerBoradcastReceiverStopQiangmai();
		registerBoradcastReceiver_RefreshMiaxu();
		registerBoradcastReceiver_START_TALK();
		registerBoradcastReceiver_TalkOver();
		registerBoradcastReceiverPauseQiangmai();
		registerBoradcastReceiverREPauseQiangmai();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Resetting elapsed time means a countdown started after this begins from the full
		// restTime.
		currentTalkTime=0;
		// Falls back to 30 seconds when the extra is absent.
		restTime=getIntent().getIntExtra("restTime", 30);
		courseId=getIntent().getIntExtra("courseId",0);
		// A courseId of 0, the default for a missing extra, closes the activity.
		if (0==courseId) {
			finish();
		}
		// The request is asynchronous; the list arrives in sendRequestSuccess.
		ClientApi.getMicUserList(courseId);
		mStudentWheatAdapter=new StudentWheatAdapter(this, users);
		studentWteatListView.setAdapter(mStudentWheatAdapter);
	}
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof StudentWeateResponse) {
			StudentWeateResponse temp=(StudentWeateResponse)object;
			// A null or empty list leaves the previous users, queue position and UI untouched.
			if (null!=temp.UserList&&temp.UserList.size()>0) {
				users.removeAll(users);
				users.addAll(temp.UserList);
				MyMicOrderNumber=temp.MyMicOrder;
				// The UI refresh is posted to handler as message 200 rather than done here.
				handler.sendEmptyMessage(200);
			}
		} else if (object instanceof CancelTalkOrderResponse) {
			MyToast.showToast("取消抢麦成功", 1000);
			// Other listeners are told about the cancel before this screen closes.
			CancelThisQiangMaiBoradcast();
			UIHelper.finish(this);
		}else if (object instanceof ForbiddenMicResponse) {
			// A forbid response ends the turn: a stop-talk broadcast is sent, then the activity
			// closes.
			StopThisTalkBoradcast();
			finish();
		}
	}
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// Only cancel failures get a toast; other failed requests are left to BaseActivity.
		if (urlId==TaotaoURL.INTERFACE_CODE_cancelMic) {
			MyToast.showToast("取消抢麦失败", 1000);
		}
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		Log.e("==================", "取消抢麦失败");
		if (urlId==TaotaoURL.INTERFACE_CODE_cancelMic) {
			MyToast.showToast("取消抢麦失败", 1000);
		}
	}
	private Handler handler=new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 200 is the code sent from sendRequestSuccess after users is refilled.
			case 200:
				mStudentWheatAdapter.notifyDataSetChanged();
				// For example, three users gives a count of 3 inside the text.
				MicNums.setText("当前有"+users.size()+"人在麦");
				changeTalkState(MyMicOrderNumber);
			default:
				break;
			}
		};
	};
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing CanTalk lets a running countdown thread leave its loop at its next check,
		// within about a second.
		CanTalk=false;
		// Any exception from unregistering is swallowed so onDestroy still completes.
		try{
			unregisterReceiver(mBroadcastReceiverStopQiangmai);
			unregisterReceiver(mBroadcastReceiver_RefreshMiaxu);
			unregisterReceiver(mBroadcastReceiver_START_TALK);
			unregisterReceiver(mBroadcastReceiver_TalkOver);
			unregisterReceiver(mBroadcastReceiverPauseQiangmai);
			unregisterReceiver(mBroadcastReceiverREPauseQiangmai);
		}catch (Exception e) {
		}
	}
		private BroadcastReceiver mBroadcastReceiverStopQiangmai= new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(ACTION_NAME_StopQiangMaiDetail)) {
					UIHelper.finish(StudentTalkOrderActivity.this);
				}
			}
		};
		private BroadcastReceiver mBroadcastReceiverPauseQiangmai= new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(ACTION_NAME_NOTIFY_PAUSE_TALK)) {
					// Pausing only takes effect while the speak label is shown, so a pause before
					// the turn starts changes nothing.
					if (talking.getText().toString().equals("请发言")) {
						talking.setText("暂停中");
						pause=true;
					}
				}
			}
		};		private BroadcastReceiver mBroadcastReceiverREPauseQiangmai= new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(ACTION_NAME_NOTIFY_REPAUSE_TALK)) {
					// Resuming only acts on the paused label that the pause receiver set.
					if (talking.getText().toString().equals("暂停中")) {
						talking.setText("请发言");
						pause=false;
					}
				}
			}
		};
	public void registerBoradcastReceiverStopQiangmai() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_StopQiangMaiDetail);
		// registerAppReceiver comes from BaseActivity; every receiver here is registered through
		// it.
		registerAppReceiver(mBroadcastReceiverStopQiangmai, myIntentFilter);
	}
	public void registerBoradcastReceiverPauseQiangmai() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_NOTIFY_PAUSE_TALK);
		registerAppReceiver(mBroadcastReceiverPauseQiangmai, myIntentFilter);
	}
	public void registerBoradcastReceiverREPauseQiangmai() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_NOTIFY_REPAUSE_TALK);
		registerAppReceiver(mBroadcastReceiverREPauseQiangmai, myIntentFilter);
	}
	private BroadcastReceiver mBroadcastReceiver_RefreshMiaxu = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_NAME_RefreshMaixuDetail)) {
				// A refresh request repeats the list fetch from onStart, and its answer flows
				// through the same handler path.
				ClientApi.getMicUserList(courseId);
			}
		}
	};
	private BroadcastReceiver mBroadcastReceiver_START_TALK = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is matched, but no work follows.
			if (intent.getAction().equals(ACTION_NAME_START_TALK_Details)) {
			}
		}
	};
	private BroadcastReceiver mBroadcastReceiver_TalkOver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_NAME_Stop_TALKOver_Details)) {
				// Clearing CanTalk stops any countdown thread before the activity closes.
				CanTalk=false;
				finish();
			}
		}
	};
	public void registerBoradcastReceiver_RefreshMiaxu() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_RefreshMaixuDetail);
		registerAppReceiver(mBroadcastReceiver_RefreshMiaxu, myIntentFilter);
	}
	public void registerBoradcastReceiver_START_TALK() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_START_TALK_Details);
		registerAppReceiver(mBroadcastReceiver_START_TALK, myIntentFilter);
	}
	public void registerBoradcastReceiver_TalkOver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_Stop_TALKOver_Details);
		registerAppReceiver(mBroadcastReceiver_TalkOver, myIntentFilter);
	}
	public void CancelThisQiangMai() {
		ClientApi.CancelGrabwheat(courseId);
	}
	public void CancelThisQiangMaiBoradcast() {
		// Each of these broadcasts carries only an action, with no extras.
		Intent mIntent = new Intent(ACTION_NAME_CancellQiangMai);
		sendBroadcast(mIntent);
	}
	public void StopThisTalkBoradcast() {
		Intent mIntent = new Intent(ACTION_NAME_Stop_TALK_Details);
		sendBroadcast(mIntent);
	}
	private int currentTalkTime=0;
	int restTime=30;
	/**
	 * Starts the turn: it sets CanTalk, shows the remaining time, starts the countdown thread and
	 * switches the button to the stop-speaking flow.
	 */
	private void showIsTalking(final int talkTime){
		CanTalk=true;
		RestTime.setVisibility(View.VISIBLE);
		new Thread(){
			public void run() {
				super.run();
				// counts the speaking time down once a second, holding while paused
				int TalkTime = currentTalkTime;
				while (TalkTime <= talkTime && CanTalk) {
					// The loop sleeps at least one second, then keeps sleeping while paused.
					// Clearing CanTalk breaks out even while paused.
					do {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} while (pause && CanTalk);
					TalkTime++;
					// The elapsed count is saved in the field, so the next countdown starts where
					// this one stopped unless onStart resets it.
					currentTalkTime=TalkTime;
					// The message code carries the seconds left, not a message type.
					handlerRestTime.sendEmptyMessage(talkTime-TalkTime);
				}
				// The activity closes whether time ran out or CanTalk was cleared elsewhere.
				CanTalk=false;
				finish();
			};
		}.start();
		// During the turn, the same button asks to stop speaking instead of cancelling the queue
		// place.
		cancelGrabwheat.setText("终止说话");
		cancelGrabwheat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(StudentTalkOrderActivity.this, "maixuyemian_zhongzhibencifayan");
				final MyDialog dialog=new MyDialog(StudentTalkOrderActivity.this);
				dialog.show("提示", "确认要退出?");
				dialog.setOnMyDialog(new MyDialog.OnMyDialog() {
					
					@Override
					public void confirm() {
						MobclickAgent.onEvent(StudentTalkOrderActivity.this, "maixuyemian_zhongzhibencifayan_shi");
						// Sends the current user's id. The ForbiddenMicResponse then closes the
						// activity in sendRequestSuccess.
						ClientApi.forbiddenMic(Config_User.getIns().Id, courseId);
					}
					
					@Override
					public void cancel() {
						MobclickAgent.onEvent(StudentTalkOrderActivity.this, "maixuyemian_zhongzhibencifayan_fou");
					}
				});
			}
		});
	}
	private Handler handlerRestTime=new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// msg.what is the remaining seconds posted by the countdown thread.
			RestTime.setText("剩余"+msg.what);
		};
	};
	private void showIsQiangMai(){
		cancelGrabwheat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ClientApi.CancelGrabwheat(courseId);
			}
		});
	}
	private void changeTalkState(String msg){
		// Any value other than the speak label is shown as a queue position; for example, "3" is
		// shown after the order prefix.
		if (!msg.equals("请发言")) {
			MyMicOrder.setText("麦序:"+msg);
			MyMicOrder.setVisibility(View.VISIBLE);
			isTalking.setVisibility(View.GONE);
		}else {
			MyMicOrder.setVisibility(View.GONE);
			isTalking.setVisibility(View.VISIBLE);
			// The guard keeps list refreshes during a turn from starting a second countdown
			// thread.
			if (!CanTalk) {
				showIsTalking(restTime);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// During a turn, back asks to confirm a forbid request instead of leaving. Otherwise, back
		// behaves normally.
		if (CanTalk) {
			MyDialog dialog=new MyDialog(this);
			dialog.show("提示", "确认要终止说话吗?");
			dialog.setOnMyDialog(new MyDialog.OnMyDialog() {
				
				@Override
				public void confirm() {
					ClientApi.forbiddenMic(Config_User.getIns().Id, courseId);
				}
				
				@Override
				public void cancel() {
				}
			});
		}else {
			super.onBackPressed();
		}
	}
}
