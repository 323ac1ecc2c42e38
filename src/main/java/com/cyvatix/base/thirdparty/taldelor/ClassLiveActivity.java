/*
 * Joins a live course's chat room through the Taldelor SDK and shows its messages, while ClientApi
 * requests handle the mic queue. onCreate reads the course and picks the teacher or the student
 * input by comparing the logged-in id with the course's teacher. It registers mDelegate and then
 * either enters the room or logs in first, with onLogin entering the room on success. Sent and
 * received messages both go into one ChatAdapter, and the list scrolls to the newest. onDestroy
 * leaves the room and removes the delegate, undoing that setup.
 */
package com.cyvatix.base.thirdparty.taldelor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorDelegate;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.TaldelorUser;
import com.taldelor.api.bean.TaldelorRoom;
import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ChatAdapter;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.OnlineCourseResponse;
import com.cyvatix.base.response.StudentTalkOrderResponse;
import com.cyvatix.base.response.WheatStateResponse;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.Class_Student_Input;
import com.cyvatix.base.widget.Class_Student_Input.OnClass_Student_InputListener;
import com.cyvatix.base.widget.Class_Teacher_input;
import com.cyvatix.base.widget.Class_Teacher_input.OnClass_Teacher_InputOnlistener;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The classroom of one live course ("course", an OnlineCourseResponse): the chat of the course's
 * room, and the mic queue. The course's teacher gets the teacher input (send, set the mic, the
 * queue), everyone else the student input (send, grab the mic, the queue).
 */
public class ClassLiveActivity extends BaseActivity implements
		OnClass_Student_InputListener, OnClass_Teacher_InputOnlistener {

	private TextView stateTip;
	private ListView chatListView;
	/**
	 * Handed to ChatAdapter at creation; new messages are added through adapter.addMsgToBottom.
	 */
	private List<TaldelorMessage> msgList = new ArrayList<TaldelorMessage>();
	private ChatAdapter adapter;
	private TaldelorAPI taldelorApi;
	/**
	 * Built from the course's RoomId and Title. It is used to enter and leave the room, to filter
	 * incoming messages and to address sent ones.
	 */
	private TaldelorRoom room;

	private Class_Student_Input mClass_Student_Input;
	private Class_Teacher_input mClass_Teacher_input;
	/**
	 * Copied from the course in onCreate and used for every mic request and for both queue
	 * screens.
	 */
	private int courseId = 0;
	private int teacherId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_live);
		// The "course" extra must be present, because every step below reads its CourseDetail.
		OnlineCourseResponse course = (OnlineCourseResponse) getIntent().getSerializableExtra("course");
		courseId = course.CourseDetail.Id;
		teacherId = course.CourseDetail.TeacherId;
		room = new TaldelorRoom(course.CourseDetail.RoomId, course.CourseDetail.Title);

		baseTopBar = (MyTopBar) findViewById(R.id.class_live_topbar);
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle(course.CourseDetail.Title);
		stateTip = (TextView) findViewById(R.id.onlineState);
		chatListView = (ListView) findViewById(R.id.chatList);
		chatListView.setAdapter(adapter = new ChatAdapter(this, msgList, teacherId));
		mClass_Student_Input = (Class_Student_Input) findViewById(R.id.student_input_area);
		mClass_Student_Input.setOnClass_Student_InputListener(this);
		mClass_Teacher_input = (Class_Teacher_input) findViewById(R.id.teacher_input_area);
		mClass_Teacher_input.setOnClass_Teacher_InputOnlistener(this);
		// the course's teacher is a user of the app like the students
		if (Config_User.getIns().Id == teacherId) {
			mClass_Teacher_input.setVisibility(View.VISIBLE);
			mClass_Student_Input.setVisibility(View.GONE);
			// Only the teacher's input is told it may set the mic; the student branch never calls
			// CanSetMic.
			mClass_Teacher_input.CanSetMic(true);
		} else {
			mClass_Teacher_input.setVisibility(View.GONE);
			mClass_Student_Input.setVisibility(View.VISIBLE);
		}

		// If the user is already online, the room is entered at once; otherwise the offline tip
		// stays visible and onLogin enters the room after a login with code 0.
		taldelorApi = TaldelorStart.getTaldelorAPI();
		// The delegate is added before entering or logging in, so the login result and the first
		// messages reach it.
		taldelorApi.addListener(mDelegate);
		// 登录后进入房间
		if (TaldelorStart.isOnline()) {
			stateTip.setVisibility(View.GONE);
			taldelorApi.enterRoom(room);
		} else {
			stateTip.setVisibility(View.VISIBLE);
			TaldelorStart.login();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mClass_Student_Input.getVisibility() == View.VISIBLE) {
			// Only students ask for the grab-mic button state, and they ask on every start, so
			// coming back from the queue screen refreshes it; the answer is handled as a
			// WheatStateResponse.
			ClientApi.getMicButtonInfo(courseId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the room and removing the delegate keep SDK callbacks from reaching this
		// destroyed activity.
		taldelorApi.leaveRoom(room);
		taldelorApi.removeListener(mDelegate);
	}

	private TaldelorDelegate mDelegate = new TaldelorDelegate() {

		@Override
		public void onLogin(int code, TaldelorUser user) {
			// Code 0 is a successful login; the room is entered here both after the login started
			// in onCreate and after any later re-login.
			if (code == 0) {
				stateTip.setVisibility(View.GONE);
				taldelorApi.enterRoom(room);
			} else {
				stateTip.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onLogout(int code) {
			// Shows the offline tip; the room is entered again only through the next successful
			// onLogin.
			stateTip.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceiveMessage(TaldelorMessage message) {
			// Messages for other rooms are dropped; a message shows only when this room equals its
			// target.
			if (room.equals(message.getTarget())) {
				adapter.addMsgToBottom(message);
				refreshAdapterToTail();
			}
		}

		@Override
		public void onSendMessage(int code, TaldelorMessage message) {
			// 500 表示被禁言了
			if (code == 500) {
				MyToast.showToast("已被禁言", 1000);
			} else if (code != 0) {
				// Any other non-zero code shows the code itself, so code 3 gives "发送失败3".
				MyToast.showToast("发送失败" + code, 1000);
			}
		}
	};

	private void refreshAdapterToTail() {
		adapter.notifyDataSetChanged();
		// Selecting the last index keeps the newest message in view after each addition.
		chatListView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * Empty text is ignored. Sent text is shown at once, before the send result arrives.
	 */
	private void sendTextMessage(String text) {
		if (!TextUtils.isEmpty(text)) {
			TaldelorMessage msg = TaldelorMessage.createTextMessage(TaldelorStart.getTaldelorUser(), null, text);
			msg.setTarget(room);
			taldelorApi.sendMessage(msg);
			adapter.addMsgToBottom(msg);
			refreshAdapterToTail();
		}
	}

	@Override
	public void sendMsg(String text) {
		// The student and teacher inputs both end in sendTextMessage, so the two behave alike.
		sendTextMessage(text);
	}

	@Override
	public void sendClassMsg(String content) {
		sendTextMessage(content);
	}

	@Override
	public void Grabwheat(String resourcesid) {
		ClientApi.Grabwheat(courseId);
	}

	@Override
	public void ToStudentTalkOrder() {
		// Students see the queue in StudentTalkOrderActivity and teachers in
		// TeacherTalkOrderActivity through ToMicDetail; both receive only courseId.
		Intent intent = new Intent(this, StudentTalkOrderActivity.class);
		intent.putExtra("courseId", courseId);
		startActivity(intent);
	}

	@Override
	public void rewards() {
	}

	/**
	 * 设置排麦: how many students may speak and for how many minutes.
	 */
	@Override
	public void OnSetMic() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText micNum = new EditText(this);
		micNum.setHint("发言人数");
		final EditText micTime = new EditText(this);
		micTime.setHint("发言时间(分钟)");
		layout.addView(micNum);
		layout.addView(micTime);
		new AlertDialog.Builder(this).setTitle("设置排麦").setView(layout).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both values go to setMicInfo as the typed strings, for example "3"
						// students and "5" minutes.
						ClientApi.setMicInfo(courseId, micNum.getText().toString(), micTime.getText().toString());
					}
				}).create().show();
	}

	@Override
	public void ToMicDetail() {
		Intent intent = new Intent(this, TeacherTalkOrderActivity.class);
		intent.putExtra("courseId", courseId);
		startActivity(intent);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		// The base handling runs first; the mic answers are then picked out by their type.
		super.sendRequestSuccess(object);
		if (object instanceof WheatStateResponse) {
			// 抢麦按钮激活值，0：等待,1：激活
			if (((WheatStateResponse) object).ButtonActive == 1) {
				// A value of 0 leaves the button as it is; nothing here turns it off.
				mClass_Student_Input.canGrabwheat();
			}
		} else if (object instanceof StudentTalkOrderResponse) {
			// MicOrder is passed on unchanged to the student input.
			mClass_Student_Input.HasGrabwheat(((StudentTalkOrderResponse) object).MicOrder);
		}
	}
}
