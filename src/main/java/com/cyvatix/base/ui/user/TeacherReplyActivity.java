/*
 * Shows the current user's teacher comments in a list and opens the answer detail for a tapped
 * item. Each onStart reads the user id from Config_User and calls getTeacherReplyData. That method
 * either reuses the list already held in teacherComments or asks ClientApi for it. The reply
 * arrives through sendRequestSuccess or one of the two failure callbacks. A loaded list reaches
 * the ListView through message 200 on handler, which builds a fresh TeacherReplyAdapter each time.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.adapter.TeacherReplyAdapter;
import com.cyvatix.base.config.Config_Tips;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.TeacherCommentsResponse;
import com.cyvatix.base.response.model.TeacherCommentModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @Description:  名师点评界面
 */
public class TeacherReplyActivity extends BaseActivity implements AdapterView.OnItemClickListener,MyLoadMore.OnLoadMoreListener{
	private MyTopBar mMyTopBar;
	
	//用户的ID
	private int userId;
	/**
	 * Last parsed server reply. Its list is copied into teacherComments, which stays set across
	 * onStart calls; that is what lets getTeacherReplyData skip the network on a later start.
	 */
	private TeacherCommentsResponse mTeacherCommentsResponse;
	private List<TeacherCommentModel> teacherComments;
	private TeacherReplyAdapter mTeacherReplyAdapter;
	private MyLoading mMyLoading;
	private ListView teacherReplyListView;
	private MyLoadMore loadMore;
	/**
	 * Created while the activity is built, so message 200 runs setAdapter on that thread's queue.
	 * Each message replaces the adapter with a new one over the current teacherComments, so the
	 * list must be assigned before the message is sent.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 200:
					mTeacherReplyAdapter = new TeacherReplyAdapter(TeacherReplyActivity.this, teacherComments);
					teacherReplyListView.setAdapter(mTeacherReplyAdapter);
					break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_reply_listview);
		mMyTopBar = (MyTopBar) findViewById(R.id.teacher_reply_listview_topbar);
		mMyTopBar.setCenterTitle("名师点评");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);
		mMyLoading = (MyLoading) findViewById(R.id.teacher_reply_listview_loading);
		teacherReplyListView = (ListView) findViewById(R.id.teacher_reply_listview_listview);
		teacherReplyListView.setOnItemClickListener(this);
		
		// The footer is added before any adapter is set. Positions at or past
		// teacherComments.size() then belong to it, and onItemClick filters them out.
		loadMore = new MyLoadMore(this);
		loadMore.setOnLoadMoreListener(this);
		teacherReplyListView.addFooterView(loadMore);
	}
	
	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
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
		// Read on every start rather than once in onCreate; a value of -1 is treated by
		// getTeacherReplyData as no user.
		userId = Config_User.getIns().Id;
		getTeacherReplyData();
	}
	
	@Override
	public void sendRequestSuccess( Object object)
	{
		super.sendRequestSuccess( object );
		// Only a TeacherCommentsResponse is handled here, and any other reply object is ignored. A
		// null or empty list shows the no-data state and leaves teacherComments as it was.
		if(object instanceof TeacherCommentsResponse){
			mTeacherCommentsResponse = (TeacherCommentsResponse) object;
			if( mTeacherCommentsResponse.getTeacherComments() != null && mTeacherCommentsResponse.getTeacherComments().size()>0){
				teacherComments = mTeacherCommentsResponse.getTeacherComments();
				handler.sendEmptyMessage(200);
				mMyLoading.closeLoading();
				// Stores the number of comments fetched, e.g. a reply with 4 items stores 4 under
				// TeacherReplyNums.
				MySharedPreferences.putInt("TeacherReplyNums", teacherComments.size());
			}else{
				mMyLoading.showNoData();
			}
		}
	}
	
	@Override
	public void sendRequestFail_NET( int urlId )
	{
		super.sendRequestFail_NET( urlId );
		mMyLoading.showNoData();
	}
	
	@Override
	public void sendRequestFail_SERVER( int urlId )
	{
		super.sendRequestFail_SERVER( urlId );
		mMyLoading.showNoData();
	}
	
	/*
	 * 获取名师点评
	 */
	private void getTeacherReplyData(){
		// There are three outcomes. With no user, no data is shown. A list kept from an earlier
		// load is shown again without a request. Otherwise the loading view stays until one of the
		// request callbacks replaces it.
		if(userId != -1){
			if(teacherComments != null && teacherComments.size() >=1){
				handler.sendEmptyMessage(200);
				teacherReplyListView.setVisibility(View.VISIBLE);
				mMyLoading.closeLoading();
			}else{
				mMyLoading.showLoading();
				ClientApi.getTeacherGuidance();
			}
		}else{
			mMyLoading.showNoData();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the load-more footer arrives with a position equal to the list size, e.g. 5 for
		// a five-item list, and is ignored.
		if(position >= teacherComments.size()){
			return;
		}
		//向服务器 发送标记为已读
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.ReadThis +"?userId=" + Config_User.getIns().Id +"&objectId=" + teacherComments.get(position).UsertoefluploadId + "&type=1" );
		MobclickAgent.onEvent(this, "wo_wodexiaoxi_mingshidianping_mougedianping");
		// Lowers the shared tips counter in Config_Tips only when it is not below zero.
		if(Config_Tips.TeacherReplyForAnswerTipsNums >= 0){
			Config_Tips.TeacherReplyForAnswerTipsNums--;
		}
		//点击后页面跳转
		UIHelper.redirectToAnswerDetail( this, teacherComments.get(position).UsertoefluploadId);
	}

	@Override
	public void OnLoadMore() {
		
	}

	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onRightClick(View mView) {}
	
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
