/*
 * Runs the teacher's screen for one course's microphone queue: it shows the students waiting to
 * speak and lets the teacher cut the current speaker, pause or release them, or end the whole
 * session. In onStart the course id is read, the list adapter is built over the shared users list,
 * and the queue is requested through ClientApi. Server replies arrive in sendRequestSuccess and
 * are dispatched by type. A list reply refills users and asks the server to open the first
 * student's mic. The open-mic reply broadcasts the start of talk. A cut reply broadcasts the cut
 * and fetches the queue again, and an end reply broadcasts the stop and closes the screen.
 * Receivers registered in onCreate and released in onDestroy let other parts of the app trigger a
 * refetch or a cut. The state shared across these steps is users, courseId and CutStudentId.
 */
package com.cyvatix.base.thirdparty.taldelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.StudentWheatAdapter;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.EndAllMicResponse;
import com.cyvatix.base.response.ForbiddenMicResponse;
import com.cyvatix.base.response.OpenSbMicResponseSuccess;
import com.cyvatix.base.response.StudentWeateResponse;
import com.cyvatix.base.response.model.BaseUserModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师端的麦序列表Activity
 */
public class TeacherTalkOrderActivity extends BaseActivity {

	private ListView listview;
	private StudentWheatAdapter mStudentWheatAdapter;
	/**
	 * The adapter holds this same list object, so it is always emptied and refilled in place
	 * rather than replaced; the adapter only shows the new contents after notifyDataSetChanged.
	 */
	private List<BaseUserModel> users = new ArrayList<BaseUserModel>();
	private TextView stopQiangMai;
	private TextView MicState;
	private TextView pauseQiangMai;

	private final String ACTION_NAME_QiangMai = "可以抢麦";
	private final String ACTION_NAME_START_TALK = "开始讲话";
	private final String ACTION_NAME_StopQiangMai = "终止本次抢麦";
	private final String ACTION_NAME_StopThisUser = "切断当前用户";
	private final String ACTION_NAME_RefreshMaixu = "刷新列表";
	private final String ACTION_NAME_FirstUser = "第一个";
	private final String ACTION_NAME_TalkOverDetails = "通过之回答结束";
	private final String ACTION_NAME_TotifyQiangMai = "通知老师抢麦";

	/**
	 * The value set here is overwritten in onStart by the courseId intent extra before any request
	 * is sent.
	 */
	private int courseId = 77;
	/**
	 * Id of the student that cut and pause actions target. It is set by the adapter's cut
	 * listener, by the talk-over broadcast and by each open-mic success.
	 */
	private int CutStudentId = 0;
	/**
	 * Flipped by each tap on pauseQiangMai; it decides whether the next tap sends the pause or the
	 * release broadcast.
	 */
	private boolean pause = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.talk_orderlist_teacher);

		listview = (ListView) findViewById(R.id.talk_orderlist_students);
		MicState = (TextView) findViewById(R.id.MicState);
		stopQiangMai = (TextView) findViewById(R.id.stopQiangMai);
		pauseQiangMai = (TextView) findViewById(R.id.pauseQiangMai);
		// The background drawable is looked up by its name at run time, not by a generated
		// resource id.
		stopQiangMai.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
		stopQiangMai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TeacherTalkOrderActivity.this, "laoshishangkeyemain_zhongzhibencishemai");	 
				final MyDialog dialog = new MyDialog(TeacherTalkOrderActivity.this);
				dialog.show("提示", "确认要中断?");
				dialog.setOnMyDialog(new MyDialog.OnMyDialog() {
					public void confirm() {
						// This only sends the end request; the screen closes later, when
						// EndAllMicResponse reaches sendRequestSuccess.
						StopThisMic(courseId);
						MobclickAgent.onEvent(TeacherTalkOrderActivity.this, "laoshishangkeyemain_zhongzhibencishemai_shi");
						
					}

					@Override
					public void cancel() {
						MobclickAgent.onEvent(TeacherTalkOrderActivity.this, "laoshishangkeyemain_zhongzhibencishemai_fou");
						
					}
				});
			}
		});
		pauseQiangMai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap sends the pause broadcast and the second sends the release, with
				// the label changed to match. Both target CutStudentId, so before any user is
				// chosen the broadcast carries the prefix followed by 0.
				if (!pause) {
					pause = true;
					pauseQiangMai.setText("解除控麦");
					NotifyUserPauseTalkBoradcast(CutStudentId);
				} else {
					pause = false;
					pauseQiangMai.setText("控麦");
					NotifyUserREPauseTalkBoradcast(CutStudentId);
				}
			}
		});
		// Each of the four receivers registered here is unregistered in onDestroy; a receiver
		// added here needs a matching unregister there.
		registerBoradcastReceiver_QiangMai();
		registerBoradcastReceiver_TalkOver();
		registerBoradcastReceiver_RefreshMaixu();
		registerBoradcastReceiver_getStudentQiangMai();
	}

	protected void onStart() {
		super.onStart();
		courseId = getIntent().getIntExtra("courseId", 0);
		// A missing extra reads as 0, which is treated as having no course, and the screen is
		// closed.
		if (courseId == 0) {
			finish();
		}
		// A new adapter is built on every onStart but wraps the same users list, so rows already
		// loaded stay visible.
		mStudentWheatAdapter = new StudentWheatAdapter(this, users, true);
		mStudentWheatAdapter.setOnStopThisUserListener(new StudentWheatAdapter.OnStopThisUserListener() {

			@Override
			public void OnStopThisUser(int userId) {
				MobclickAgent.onEvent(TeacherTalkOrderActivity.this, "laoshishangkeyemain_qeduan");		
				// The id is stored before the dialog opens so that confirm cuts this user; it also
				// becomes the target of the pause toggle.
				TeacherTalkOrderActivity.this.CutStudentId = userId;
				final MyDialog dialog = new MyDialog(TeacherTalkOrderActivity.this);
				dialog.show("提示", "确认要切断?");
				dialog.setOnMyDialog(new MyDialog.OnMyDialog() {
					@Override
					public void confirm() {
						CutThisUser(CutStudentId);
						MobclickAgent.onEvent(TeacherTalkOrderActivity.this,  "laoshishangkeyemain_qeduan_shi");	
						
					}

					@Override
					public void cancel() {
						MobclickAgent.onEvent(TeacherTalkOrderActivity.this, "laoshishangkeyemain_qeduan_fou");
					
					}
				});
			}
		});
		listview.setAdapter(mStudentWheatAdapter);
		// The queue is fetched only while the list is empty, so returning to a screen that already
		// shows users does not request it again.
		if (users.size() == 0) {
			ClientApi.getMicUserList(courseId);
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof StudentWeateResponse) {
			StudentWeateResponse temp = (StudentWeateResponse) object;
			if (temp.UserList != null && temp.UserList.size() > 0) {
				// removeAll with the list itself empties it while keeping the object the adapter
				// points to.
				users.removeAll(users);
				users.addAll(temp.UserList);
				// Message 300 refreshes the list and NotifyUserTalk opens the mic for the first user;
				// the server reply to that call comes back as OpenSbMicResponseSuccess.
				handler.sendEmptyMessage(300);
				NotifyUserTalk(users.get(0).UserId);
				MicState.setText("当前" + temp.UserCount + "人在麦");
			} else {
				users.removeAll(users);
				// An empty queue is announced with a "first" value of 0.
				FirstUser(0);
				handler.sendEmptyMessage(300);
				MicState.setText("当前" + temp.UserCount + "人在麦");
			}
		} else if (object instanceof ForbiddenMicResponse) { // 切断用户成功
			// The id is sent as a string with the user prefix, in the same form as the other
			// userId broadcasts; for id 42 the extra is the prefix followed by "42".
			CutThisUserBoradcast(Config_App.TALDELOR_USER_PREFIX + CutStudentId);
			// Refetching after a cut makes the next list reply open the mic for whoever is now
			// first.
			RefreshMic();
		} else if (object instanceof EndAllMicResponse) { // 结束抢麦
			// With an empty queue the stop broadcast carries user id 0.
			int userId = 0;
			if (users != null && users.size() > 0) {
				userId = users.get(0).UserId;
			}
			StopThisMicBoradcast(userId);
			finish();
		} else if (object instanceof OpenSbMicResponseSuccess) {
			// This is skipped if the list no longer holds a user. The first user becomes the
			// target for the pause toggle and for the cut confirmation.
			if (users.size() > 0) {
				CutStudentId = users.get(0).UserId;
				NotifyUserTalkBoradcast(users.get(0).UserId);
			}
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
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering all four receivers pairs with their registration in onCreate.
		unregisterReceiver(BoradcastReceiver_QiangMai);
		unregisterReceiver(BoradcastReceiver_TalkOver);
		unregisterReceiver(BoradcastReceiver_RefreshMaixu);
		unregisterReceiver(BoradcastReceiver_getStudentQiangMai);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200: // 刷新列表并给第一个用户开麦
				mStudentWheatAdapter.notifyDataSetChanged();
				if (users != null && users.size() > 0) {
					ClientApi.openmic(users.get(0).UserId, courseId);
				}
				break;
			case 300:// 刷新列表
				mStudentWheatAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}

	};

	// 可以抢麦
	public void registerBoradcastReceiver_QiangMai() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_QiangMai);
		// 注册广播
		registerAppReceiver(BoradcastReceiver_QiangMai, myIntentFilter);
	}

	private BroadcastReceiver BoradcastReceiver_QiangMai = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 可以抢麦
			if (action.equals(ACTION_NAME_QiangMai)) {
				RefreshMic();
			}
		}
	};

	// 通过之回答结束
	public void registerBoradcastReceiver_TalkOver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_TalkOverDetails);
		// 注册广播
		registerAppReceiver(BoradcastReceiver_TalkOver, myIntentFilter);
	}

	private BroadcastReceiver BoradcastReceiver_TalkOver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 通过之回答结束
			if (action.equals(ACTION_NAME_TalkOverDetails)) {
				// The first character of the userId extra is dropped and the rest is parsed, so
				// "x42" gives 42. A missing extra or a non-numeric remainder throws.
				CutStudentId = Integer.parseInt(intent.getStringExtra("userId").substring(1));
				// The cut result comes back as ForbiddenMicResponse, which broadcasts the cut and
				// refetches the queue.
				CutThisUser(CutStudentId);
			}
		}
	};

	// 刷新列表
	public void registerBoradcastReceiver_RefreshMaixu() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_RefreshMaixu);
		// 注册广播
		registerAppReceiver(BoradcastReceiver_RefreshMaixu, myIntentFilter);
	}

	private BroadcastReceiver BoradcastReceiver_RefreshMaixu = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 刷新列表
			if (action.equals(ACTION_NAME_RefreshMaixu)) {
			}
		}
	};

	// 通知老师抢麦
	public void registerBoradcastReceiver_getStudentQiangMai() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_TotifyQiangMai);
		// 注册广播
		registerAppReceiver(BoradcastReceiver_getStudentQiangMai, myIntentFilter);
	}

	private BroadcastReceiver BoradcastReceiver_getStudentQiangMai = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 通知老师抢麦
			if (action.equals(ACTION_NAME_TotifyQiangMai)) {
				RefreshMic();
			}
		}
	};

	/**
	 * The two pause broadcast methods below use the same literal text as these constants.
	 */
	private final String ACTION_NAME_PAUSE_QIANGMAI = "老师控麦";
	private final String ACTION_NAME_REPAUSE_QIANGMAI = "解除控麦";

	// 第一个麦
	private void FirstUser(int num) {
		Intent mIntent = new Intent(ACTION_NAME_FirstUser);
		// setPackage limits delivery of this broadcast to receivers inside this app.
		mIntent.setPackage(getPackageName());
		// The empty-queue path passes 0 here.
		mIntent.putExtra("first", num);
		sendBroadcast(mIntent);
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallowing the Back key stops the teacher from leaving without going
		// through the stop confirmation, which finishes the screen.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 当前抢麦中断
	private void CutThisUser(int userId) {
		// The reply is handled in sendRequestSuccess as ForbiddenMicResponse.
		ClientApi.forbiddenMic(userId, courseId);
	}

	// 当前抢麦中断广播
	private void CutThisUserBoradcast(String userId) {
		Intent mIntent = new Intent(ACTION_NAME_StopThisUser);
		mIntent.setPackage(getPackageName());
		mIntent.putExtra("userId", userId);
		sendBroadcast(mIntent);
	};

	// 结束抢麦
	private void StopThisMic(int courseId) {
		ClientApi.EndAllMic(courseId);
	}

	// 结束抢麦广播
	private void StopThisMicBoradcast(int userId) {
		Intent mIntent = new Intent(ACTION_NAME_StopQiangMai);
		mIntent.setPackage(getPackageName());
		// The user id is sent with the user prefix, matching the cut broadcast's format.
		mIntent.putExtra("userId", Config_App.TALDELOR_USER_PREFIX + userId);
		sendBroadcast(mIntent);
	}

	// 第一个麦
	private void NotifyUserTalk(int userId) {
		// A successful reply arrives as OpenSbMicResponseSuccess, which sets CutStudentId and
		// broadcasts the start of talk.
		ClientApi.openmic(userId, courseId);
	}

	// 第一个麦广播
	private void NotifyUserTalkBoradcast(int userId) {
		Intent mIntent = new Intent(ACTION_NAME_START_TALK);
		mIntent.setPackage(getPackageName());
		mIntent.putExtra("userId", Config_App.TALDELOR_USER_PREFIX + userId);
		sendBroadcast(mIntent);
	}

	// 学生麦控
	private void NotifyUserPauseTalkBoradcast(int userId) {
		// The action string matches ACTION_NAME_PAUSE_QIANGMAI.
		Intent mIntent = new Intent("老师控麦");
		mIntent.setPackage(getPackageName());
		mIntent.putExtra("userId", Config_App.TALDELOR_USER_PREFIX + userId);
		sendBroadcast(mIntent);
	}

	// 解除学生麦控
	private void NotifyUserREPauseTalkBoradcast(int userId) {
		// The action string matches ACTION_NAME_REPAUSE_QIANGMAI.
		Intent mIntent = new Intent("解除控麦");
		mIntent.setPackage(getPackageName());
		mIntent.putExtra("userId", Config_App.TALDELOR_USER_PREFIX + userId);
		sendBroadcast(mIntent);
	}
	
	/**
	 * Clears the list, then requests the queue. The adapter is not notified here, so the view
	 * still shows the old rows until the list reply posts message 300.
	 */
	private void RefreshMic(){
		if (users != null && users.size() > 0) {
			users.removeAll(users);
		}
		ClientApi.getMicUserList(courseId);
	}

}
