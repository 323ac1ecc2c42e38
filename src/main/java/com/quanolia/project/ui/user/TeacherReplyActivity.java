/*
 * Lists teacher comments for the logged-in user and opens the answer detail for a tapped comment.
 * onStart compares the current UserInfo Id with the cached userId and drops cached comments if the
 * user changed. getTeacherReplyData then either reuses the cache or shows loading and calls
 * ClientApi.getTeacherGuidance. The TeacherCommentsResponse arrives in sendRequestSuccess, which
 * stores the list and posts message 200 so the handler builds a fresh adapter. An empty result and
 * each failure callback show the no-data view.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanolia.project.MySharedPreferences;
import com.quanolia.project.R;
import com.quanolia.project.TTManager;
import com.quanolia.project.UserInfo;
import com.quanolia.project.adapter.TeacherReplyAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.NetWrokSendApi;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.response.TeacherCommentsResponse;
import com.quanolia.project.response.model.TeacherCommentModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @Description 更多老师的点评Activity
 */
public class TeacherReplyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private MyTopBar mMyTopBar;	
	private TeacherReplyAdapter mTeacherReplyAdapter;	
	private ListView teacherReplyListView;//老师点评listview
	private MyLoading mMyLoading;//老师点评加载控件
	private TeacherCommentsResponse mTeacherCommentsResponse;
	private List<TeacherCommentModel> teacherComments;
	/**
	 * Id of the user the cached comments belong to. It starts at 0 before the first onStart.
	 */
	int userId; 
	NetWrokSendApi mNetWrokSendApi = null;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, which
	 * is the main thread, so the adapter is set on the UI thread. Message 200 is the only code it
	 * handles.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {			
			case 200:
				mTeacherReplyAdapter = new TeacherReplyAdapter(
						TeacherReplyActivity.this, teacherComments);
				teacherReplyListView
						.setAdapter(mTeacherReplyAdapter);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_reply_listview);
		// top
		mMyTopBar = (MyTopBar) findViewById(R.id.teacher_reply_listview_topbar);
		mMyTopBar.setCenterTitle("名师点评");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);

		mMyLoading = (MyLoading) findViewById(R.id.teacher_reply_listview_loading);
		teacherReplyListView = (ListView) findViewById(R.id.teacher_reply_listview_listview);
		teacherReplyListView.setOnItemClickListener(this); 
		mNetWrokSendApi = NetWrokSendApi.createNetWrokSend(this);
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void onClick(View v) {		
		super.onClick(v);
		switch (v.getId()) {
	
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		int currentId = UserInfo.getIns().Id;
		// Example: the cache was filled for user 7, then user 9 logs in. On return 9 != 7, so the
		// old list and adapter are cleared and a new request is sent instead of showing user 7's
		// comments.
		if (currentId != userId) {
			teacherComments = null;
			teacherReplyListView.setAdapter(null);
		}
		userId=currentId;
		getTeacherReplyData();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof TeacherCommentsResponse) {
			mTeacherCommentsResponse = (TeacherCommentsResponse) object;
			if (null != mTeacherCommentsResponse
					&& null != mTeacherCommentsResponse.getTeacherComments()
					&& mTeacherCommentsResponse.getTeacherComments().size() > 0) {
				teacherComments = mTeacherCommentsResponse.getTeacherComments();
				handler.sendEmptyMessage(200);
				mMyLoading.closeLoading();
				// Saves how many comments were received under "TeacherReplyNums". This is only
				// reached for a non-empty list.
				MySharedPreferences.mMySharedPreferences
						.putInt("TeacherReplyNums", teacherComments.size());
			} else {
				mMyLoading.showNoData();
			}
		}
	}

	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		mMyLoading.showNoData();
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		mMyLoading.showNoData();
	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		mMyLoading.showNoData();
	}

	/**
	 * @Description 获取老师点评接口
	 */
	private void getTeacherReplyData() {
		// -1 means nobody is logged in, so no request is sent.
		if (userId != -1) {
			// A cached list with at least one comment is shown again without a network call, and
			// the list is made visible.
			if (teacherComments != null && teacherComments.size() >= 1) {
				handler.sendEmptyMessage(200);				
				teacherReplyListView.setVisibility(View.VISIBLE);
				mMyLoading.closeLoading();	
			} else {
				mMyLoading.showLoading();
				ClientApi.getTeacherGuidance();

			}
		} else{		
			mMyLoading.showNoData();		
		}

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the clicked row position and indexes teacherComments directly. The request marks
		// the comment as read, with type 1, before its detail page opens.
		mNetWrokSendApi.send("http://203.0.113.10:8017/user/ReadThis" + "?userId="
				+ UserInfo.getIns().Id + "&objectId="
				+ teacherComments.get(arg2).UsertoefluploadId + "&type="
				+ "1");
		UIHelper.redirectToAnswerDetail(TeacherReplyActivity.this,
				teacherComments.get(arg2).UsertoefluploadId);	
	}
	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void onRightClick(View v) {}	
	@Override
	protected void onPause() {		
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TTManager.like=1;
	}
	
}
