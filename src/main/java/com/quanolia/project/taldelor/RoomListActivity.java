/*
 * Opens the live room for a course passed in as the "course" extra. enterClass compares the
 * current, start and end times through Utils.compare_date and goes on only when the course is
 * live. If the API is already online it requests page 0 of the room list; otherwise it logs in
 * with the stored password, and onLogin asks for the list once the login succeeds. onGetRoomList
 * picks the room whose ID matches the course's RoomId, starts ClassLiveActivity with that room,
 * the teacher name and the course id, and closes this screen.
 */
package com.quanolia.project.taldelor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.taldelor.api.TaldelorLoginListener;
import com.taldelor.api.TaldelorRoomListener;
import com.taldelor.api.bean.TaldelorRoom;
import com.taldelor.api.bean.TaldelorUser;
import com.taldelor.api.net.TaldelorRequestFuture;
import com.quanolia.project.R;
import com.quanolia.project.response.CourseResponse;
import com.quanolia.project.service.TaldelorService;
import com.cyvatix.base.thirdparty.taldelor.ClassLiveActivity;
import com.cyvatix.base.utils.Utils;
import com.cyvatix.base.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

public class RoomListActivity extends TaldelorApiActivity implements TaldelorLoginListener, TaldelorRoomListener {
	private TaldelorRequestFuture loadRoomLitFuture;
	private CourseResponse mCourseResponse;
	public String mUserLoginPsd;

	/**
	 * Nothing in this class changes it, so loadFirstList always asks for page 0.
	 */
	private int curPage = 0;
	private List<TaldelorRoom> roomList = new ArrayList<TaldelorRoom>();
	public String[] mLastUser = null;

	@Override
	public void _onCreate(Bundle savedInstanceState) {
		super._onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_room_list);

		// 获取当前登录用户的密码
		mLastUser = TaldelorService.getUser(RoomListActivity.this);
		// Index 1 of the stored user is used as the password for login.
		mUserLoginPsd = mLastUser[1];

		// Both listeners are needed: onLogin continues the flow after login, and onGetRoomList
		// delivers the rooms.
		getApi().addLoginListener(this);
		getApi().addRoomListener(this);
	}

	@Override
	protected void onStart() {
		// onStart runs every time the activity becomes visible again, so the course is read and
		// enterClass runs, with its toast, each time.
		super.onStart();
		// 读取传递过来的课程信息
		mCourseResponse = (CourseResponse) getIntent()
				.getSerializableExtra("course");
		// 进入房间验证
		enterClass();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void loadFirstList() {
		if (curPage == 0) {
			setProgressBarIndeterminateVisibility(true);
			// Any request still pending is cancelled before a new one replaces the field.
			if (loadRoomLitFuture != null)
				loadRoomLitFuture.cancel(true);
			loadRoomLitFuture = getApi().getRoomList(curPage);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadRoomLitFuture != null) {
			loadRoomLitFuture.cancel(true);
			loadRoomLitFuture = null;
		}

		if (getApi() != null) {
			getApi().removeLoginListener(this);
			getApi().removeRoomListener(this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (getApi() != null) {
			getApi().removeLoginListener(this);
			getApi().removeRoomListener(this);
		}
	}

	@Override
	public void onEnterRoom(String appkey, String username, TaldelorRoom room,
			String password, int errorCode) {
	}

	@Override
	public void onGetRoomList(String appKey, String username, int pageIndex,
							  List<TaldelorRoom> roomList, int errorCode) {

		// If no room ID matches the course, myRoom stays null and the extra carries null.
		if (roomList != null) {
			Intent intent = new Intent(RoomListActivity.this,
					ClassLiveActivity.class);
			TaldelorRoom myRoom = null;
			for (TaldelorRoom room : roomList) {
				if (room.getRoomID() == mCourseResponse.CourseDetail.RoomId) {
					myRoom = room;
					break;
				}
			}
			intent.putExtra("extra_target", myRoom);
			intent.putExtra("teacherName",
					mCourseResponse.CourseDetail.TeacherName);
			intent.putExtra("courseId", mCourseResponse.CourseDetail.Id);
			startActivity(intent);
			// Finishing means Back from the live screen skips this screen.
			finish();
		}
	}

	@Override
	public void onLeaveRoom(String appKey, String username, TaldelorRoom room,
							int errorCode) {
	}

	@Override
	public void onLogin(String appKey, String username, int errorCode) {
		// Only an errorCode of 0 goes on to load the rooms; any other result stops here with no
		// message.
		if (errorCode == 0) {
			loadFirstList();
		}
	}

	@Override
	public void onLogout(String appKey, String username, int errorCode) {

	}

	@Override
	public void onGetRoomUserList(String appKey, String username,
			TaldelorRoom room, int domitoryId, List<TaldelorUser> userList,
			int errorCode) {

	}

	private void enterClass() {
		// Going by the toasts, 1 means not yet started, 2 live now and 3 ended; any other value
		// does nothing.
		switch (Utils.compare_date(mCourseResponse.CourseDetail.NowTime,
				mCourseResponse.CourseDetail.BeginTime,
				mCourseResponse.CourseDetail.EndTime)) {
			case 1:
				MyToast.showToast("还没开播呢", 1000);
				break;
			case 2:
				MyToast.showToast("正在开播中", 1000);
				// An isOnline() value of 1 is treated as already logged in, so the login step is
				// skipped.
				if (getApi().isOnline() == 1) {
					loadFirstList();
				} else {
					getApi().login(mUserLoginPsd);
				}
				break;
			case 3:
				MyToast.showToast("播放结束了", 1000);
				break;
		}
	}
}
