/*
 * Shows one conversation page by page and sends new text or voice messages into it. onStart reads
 * roomId, hisId and hisName from the intent and loads page 1 when nothing is shown yet. A
 * swipe-to-refresh loads the next page after a two-second delay and inserts it above the current
 * rows. A text message goes out through ClientApi.addLetter; a voice message is uploaded as an mp3
 * multipart request through UploadUtil, with a progress dialog. In both cases the locally built
 * tempChatDetailModel is appended only once success is reported. The Handler's codes update the
 * views, and isPullUp decides whether a failure rolls pageId back or shows an empty or error
 * state.
 */
package com.quanolia.project.ui.user;

import com.cyvatix.base.http.TaotaoURL;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.widget.ListView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.adapter.ChatDetailsAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.request.AddCommentRequest;
import com.quanolia.project.response.AddLetterResponse;
import com.quanolia.project.response.ChatDetailsResponse;
import com.quanolia.project.response.model.ChatDetailModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.MyLogger;
import com.cyvatix.base.utils.UploadUtil;
import com.cyvatix.base.utils.UploadUtil.OnUploadProcessListener;
import com.cyvatix.base.widget.MyCommentInput;
import com.cyvatix.base.widget.MyCommentInput.CommentInputListener;
import com.cyvatix.base.widget.MyLoadMore.OnLoadMoreListener;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatDetailsActivity extends BaseActivity implements
		OnLoadMoreListener, CommentInputListener, OnUploadProcessListener,
		OnRefreshListener {
	MyLogger log = MyLogger.getLogger("ChatDetailsActivity");
	private ListView listview;
	private MyLoading mMyLoading;
	private MyTopBar mMyTopBar;
	private MyCommentInput mMyCommentInput;
	/**
	 * Used to fetch the message pages; -1 if the intent has no "roomId" extra.
	 */
	private int roomId;
	/**
	 * The receiver for every message sent from this screen; -1 if the intent has no "hisId" extra.
	 */
	private int hisId;
	private ChatDetailsAdapter mChatDetailsAdapter;
	private List<ChatDetailModel> zanTips = new ArrayList<ChatDetailModel>();
	/**
	 * The page number to request next. Each swipe raises it, and it is lowered again when that
	 * page comes back empty or fails.
	 */
	private int pageId = 1;
	/**
	 * Marks the request in flight as swipe-triggered. It is cleared after every Handler message.
	 */
	private boolean isPullUp = false;
	private MyProgressDialog mCustomProgressDialog1;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * The message being sent. It is built before the request and added to the list only after
	 * success is reported.
	 */
	private ChatDetailModel tempChatDetailModel=new ChatDetailModel();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatdetails_listview);
		mMyTopBar = (MyTopBar) findViewById(R.id.chatdetails_listview_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");

		listview = (ListView) findViewById(R.id.chatdetails_listview);
		mMyLoading = (MyLoading) findViewById(R.id.chatdetails_listview_loading);
		mMyLoading.setOnMyLoadingListener(this);
		mCustomProgressDialog1 = MyProgressDialog.createDialog(this);
		mMyCommentInput = (MyCommentInput) findViewById(R.id.chatdetails_commentinput);
		mMyCommentInput.setCommentInputListener(this);

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeLayout.setOnRefreshListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		roomId = getIntent().getIntExtra("roomId", -1);
		hisId = getIntent().getIntExtra("hisId", -1);

		mMyTopBar.setCenterTitle("和" + getIntent().getStringExtra("hisName")
				+ "对话");
		// loadData runs before the adapter is set, but the 200 message that uses the adapter is
		// handled later on this thread, after onStart has returned.
		if (zanTips.size() < 1) {
			loadData();
			mChatDetailsAdapter = new ChatDetailsAdapter(this, zanTips);
			listview.setAdapter(mChatDetailsAdapter);
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof ChatDetailsResponse) {
			ChatDetailsResponse response = (ChatDetailsResponse) object;
			if (response.chatDetails != null && response.chatDetails.size() > 0) {
				// Each page holds older messages, so it goes in at index 0. For example, rows
				// [m3,m4] plus page [m1,m2] become [m1,m2,m3,m4].
				zanTips.addAll(0, response.chatDetails);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}else if(object instanceof AddLetterResponse){
			// A sent text appears at the end, as the newest message.
			zanTips.add(tempChatDetailModel);
			handler.sendEmptyMessage(200);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		handler.sendEmptyMessage(500);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(300);
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mChatDetailsAdapter.notifyDataSetChanged();
				swipeLayout.setVisibility(View.VISIBLE);
				listview.setVisibility(View.VISIBLE);
				mMyLoading.closeLoading();
				break;
			// After a failed swipe, pageId is rolled back (3 becomes 2) so the next swipe asks for
			// the same page again. Otherwise the no-data state is shown only when there is nothing
			// to display, so existing messages stay visible.
			case 300:
				if (isPullUp) {
					pageId--;
				} else if (zanTips.isEmpty()) {
					listview.setVisibility(View.GONE);
					mMyLoading.showNoData();
				}
				break;
			case 500:
				if (isPullUp) {
					pageId--;
				} else if (zanTips.isEmpty()) {
					listview.setVisibility(View.GONE);
					mMyLoading.showNetError();
				}
				break;
			default:
				break;
			}
			isPullUp = false;
		}
	};

	private void loadData() {
		// The full loading overlay is shown only for the first load; swipe loads rely on the
		// refresh spinner instead.
		if (!isPullUp) {
			mMyLoading.showLoading();
		}
		ClientApi.getLetterDetails(roomId, pageId);
	}

	@Override
	public void OnLoadMore() {

	}
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	public void SendText(AddCommentRequest mAddCommentRequest) {
		// each sent message needs its own model, the list keeps the reference
		tempChatDetailModel=new ChatDetailModel();
		tempChatDetailModel.UserId=UserInfo.getIns().Id;
		tempChatDetailModel.UserAvatarUrl=UserInfo.getIns().AvatarUrl;
		tempChatDetailModel.UserName=UserInfo.getIns().UserName;
		tempChatDetailModel.Content=mAddCommentRequest.content;
		tempChatDetailModel.CreateTime="刚刚";
		
		ClientApi.addLetter(hisId, mAddCommentRequest.content);
	}

	@Override
	public void SendRecord(AddCommentRequest mAddCommentRequest,String recordPath) {
		uploadRec(mAddCommentRequest, recordPath);

	}
	/**
	 * Builds a voice message model whose RecordUrl is the local mp3 path. It then posts the file
	 * under the key "mp3" to the same addLetter URL, along with sender, receiver, content,
	 * hasRecord and duration fields.
	 */
	private void uploadRec(AddCommentRequest mAddCommentRequest ,String mp3FilePath) {
		tempChatDetailModel=new ChatDetailModel();
		tempChatDetailModel.UserId=UserInfo.getIns().Id;
		tempChatDetailModel.UserAvatarUrl=UserInfo.getIns().AvatarUrl;
		tempChatDetailModel.UserName=UserInfo.getIns().UserName;
		tempChatDetailModel.Content=mAddCommentRequest.content;
		tempChatDetailModel.CreateTime="刚刚";
		tempChatDetailModel.HasRecord=1;
		tempChatDetailModel.Duration=mAddCommentRequest.recordDuration;
		tempChatDetailModel.RecordUrl=mp3FilePath;
		String requestURL = TaotaoURL.addLetter;
		String fileKey = "mp3";
		// The listener is set again on each upload, so this activity receives the progress and
		// completion callbacks.
		UploadUtil uploadUtil = UploadUtil.getInstance("audio/mp3");
		uploadUtil.setOnUploadProcessListener(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("senderId", UserInfo.getIns().Id+"");
		params.put("receiverId", hisId+"");
		params.put("content", mAddCommentRequest.content);
		params.put("hasRecord", "1");
		params.put("duration", mAddCommentRequest.recordDuration+"");
		uploadUtil.uploadFile(mp3FilePath, fileKey, requestURL,
				params);
	}

	@Override
	public void onUploadDone(int responseCode, String message) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCustomProgressDialog1.dismiss();
			}
		});
		Intent intent = new Intent();
		if (responseCode == 1) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MyToast.showToast("发送成功", 1000);
					zanTips.add(tempChatDetailModel);
					handler.sendEmptyMessage(200);

				}
			});
		} else {
			intent.putExtra("flag", 0);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MyToast.showToast("发送失败", 1000);
				}
			});
		}
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		runOnUiThread(new Runnable() {
			public void run() {
				mCustomProgressDialog1.setMessage("上传中");
				mCustomProgressDialog1.show();
			}
		});
	}

	@Override
	public void initUpload(int fileSize) {
		runOnUiThread(new Runnable() {
			public void run() {
				mCustomProgressDialog1.setMessage("准备中");
				mCustomProgressDialog1.show();
			}
		});
	}

	@Override
	public void onRefresh() {
		// After 2000 ms the next page is requested with isPullUp set. The spinner stops right away
		// rather than when the data arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pageId++;
				isPullUp = true;
				loadData();
				swipeLayout.setRefreshing(false);
			}
		}, 2000);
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
