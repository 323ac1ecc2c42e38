/*
 * Runs a one-to-one chat screen in which history comes page by page from the app server through
 * ClientApi and live messages arrive through a Taldelor delegate. onStart resolves the partner's
 * id from the intent, builds the partner's Taldelor user, logs in if the client is offline, resets
 * the list and requests page 1. Each pull-down asks for the next, older page. Server callbacks
 * merge results into the shared messages list and post a code to chatHandler, which refreshes the
 * list on the main thread. Sent and received texts are appended to the same list, which is never
 * reassigned, so the adapter created over it sees every change after notifyDataSetChanged.
 */
package com.cyvatix.base.thirdparty.taldelor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorDelegate;
import com.taldelor.api.bean.TaldelorGroup;
import com.taldelor.api.TaldelorMedia;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.bean.TaldelorRoom;
import com.taldelor.api.TaldelorUser;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.ChatListResponse;
import com.cyvatix.base.response.model.ChatModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.PullDownListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Chat screen with one other user: history is loaded a page at a time from the app server through
 * ClientApi, and live messages arrive through the Taldelor delegate.
 */
public class ChatRoomActivity extends BaseActivity implements View.OnClickListener {

	public TaldelorAPI taldelorApi;
	public ChatMessageAdapter adapter;
	private TextView sendMsg;
	private EditText textMessage;
	/**
	 * Formats the local clock as year-month-day hour:minute:second for rows created on this
	 * device, both sent and received.
	 */
	public static final SimpleDateFormat SDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private TaldelorUser user;
	/**
	 * The chat partner; onGetUserDetail swaps in the detailed object when one with the same name
	 * arrives.
	 */
	private TaldelorUser o_user;
	private List<ChatModel> messages = new ArrayList<ChatModel>();
	private int userId;
	private PullDownListView pullListView;
	/**
	 * Page last requested from the server. It starts at 1, goes up on each pull-down and goes back
	 * down when that request fails.
	 */
	private int pageId = 1;
	private int pageSize = 8;
	/**
	 * Stays true until the first pull-down, so an empty first load gives no "at the top" toast and
	 * only a user's pull does.
	 */
	private boolean isFirst = true;
	/**
	 * Number of rows in the page just merged, which is also the new index of the row that was on
	 * top before the merge.
	 */
	private int focusInt = 0;
	/**
	 * Server callbacks post their result here so the list and toasts are updated on the main
	 * thread: 200 means a page was merged, 300 means an empty page, 400 a failed page, 500 closes
	 * the screen.
	 */
	private Handler chatHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				Log.e("==========", messages.size()+"");
				adapter.notifyDataSetChanged();
				// For older pages, selecting focusInt keeps the reader's place: if 10 rows are
				// shown and 8 older ones are prepended, the old first row is now at index 8.
				if(pageId==1){
					pullListView.setSelection(130);
				}else{
					pullListView.setSelection(focusInt);
				}
				pullListView.loadSuccessHide();
				break;
			case 300:
				pullListView.loadSuccessHide();
				if(!isFirst){
					MyToast.showToast("已经到顶啦...", 2000);
				}
				break;
			case 400:
				// A failed pull for older history is shown in the header, and the next pull asks
				// for the same page again.
				if(pageId>1){
					pageId--;
					pullListView.loadNetError();
				}
				break;
			case 500:
				MyToast.showToast("无法聊天，联系客服", 1000);
				ChatRoomActivity.this.finish();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.chat_room);
		baseTopBar = (MyTopBar) findViewById(R.id.chat_room_topbar);
		baseTopBar.setLeftText("返回");
		pullListView = (PullDownListView) findViewById(R.id.taldelor_msg_listview);
		pullListView.loadSuccessHide();
		sendMsg = (TextView) findViewById(R.id.sendMsg);
		sendMsg.setOnClickListener(this);
		textMessage = (EditText) findViewById(R.id.text_msg_input);
		textMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Any editor action sends the text and returns true to consume the event. Empty
				// input is dropped inside sendTextMessage, and unlike the button path the keyboard
				// stays open.
				String text = v.getText().toString();
				sendTextMessage(text);
				textMessage.setText("");
				return true;
			}
		});
		textMessage
				.setBackgroundResource(CPResourceUtil.getDrawableId(this,"bai_round_bg"));
		sendMsg.setBackgroundResource(CPResourceUtil.getDrawableId(this,"theme_color_bg"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The "id" extra, which TaldelorStart.Notify sets, takes precedence over "target_userId".
		// If neither is present, userId stays -1.
		if(getIntent().getIntExtra("id", -1)==-1){
			userId = getIntent().getIntExtra("target_userId", -1);
		}else{
			userId = getIntent().getIntExtra("id", -1);
		}
		// The chat partner's Taldelor name is the shared prefix plus the numeric user id, the same
		// scheme used for the login name.
		o_user = new TaldelorUser(Config_App.TALDELOR_USER_PREFIX+userId);
		baseTopBar.setCenterTitle(getIntent().getStringExtra("target_userName"));
		taldelorApi = TaldelorAPI.getInstance();
		taldelorApi.init(this, Config_App.TALDELOR_APP_KEY);
		taldelorApi.addListener(mDelegate);
		// Logs in under the same prefix-plus-id name that TaldelorStart.login uses. Only 0
		// triggers this, while TaldelorStart.isOnline treats only 1 as online.
		if (taldelorApi.isOnline() == 0) {
			taldelorApi.login(Config_App.TALDELOR_USER_PREFIX+Config_User.getIns().Id, null);
		}

		// A new adapter is built over the same messages list on each onStart.
		adapter = new ChatMessageAdapter(this, messages);
		pullListView.setXAdapter(adapter);
		pullListView
				.setOnDownListViewListener(new PullDownListView.OnDownListViewListener() {

					@Override
					public void OnPullUp() {
						// Pulling up loads nothing and only hides the loading header.
						pullListView.loadSuccessHide();
					}

					@Override
					public void OnPullDown() {
						// A failed request triggers code 400, which undoes this increment so the
						// next pull asks for the same page.
						isFirst = false;
						pageId++;
						ClientApi.getChatList(userId, pageId);
					}

					@Override
					public void OnReTry() {

					}
				});
		// The list is emptied and the first history page loads on every onStart.
		messages.clear();
		pageId = 1;
		ClientApi.getChatList(userId, pageId);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if(object instanceof ChatListResponse){
			ChatListResponse chatListResponse = (ChatListResponse)object;
			if(chatListResponse.ChatList!=null&&chatListResponse.ChatList.size()>0){
				// The server page holds older history, so it goes before the rows already shown.
				// With 8 rows present and a page of 8, the list becomes 16 with the new ones at
				// indexes 0 to 7. The list is cleared and refilled rather than replaced, so the
				// adapter keeps the same instance.
				focusInt = chatListResponse.ChatList.size();
				List<ChatModel> temp_messages = new ArrayList<ChatModel>();
				temp_messages.addAll(chatListResponse.ChatList);
				temp_messages.addAll(messages);
				messages.clear();
				messages.addAll(temp_messages);
				chatHandler.sendEmptyMessage(200);
			}else{
				chatHandler.sendEmptyMessage(300);
			}
		}
	}
	
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// Network and server failures are handled alike, by the 400 branch of chatHandler.
		chatHandler.sendEmptyMessage(400);
	}
	
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		chatHandler.sendEmptyMessage(400);
	}

	/**
	 * Empty text is dropped. The message goes to Taldelor, is recorded on the app server, and is then
	 * appended locally.
	 */
	private void sendTextMessage(String text) {
		if (TextUtils.isEmpty(text))
			return;
		TaldelorMessage msg = TaldelorMessage.createTextMessage(user, o_user, text);
		String rest = null;
		// The text between the first and second '#' is attached as extra bytes in the platform's
		// default charset. For "hi#abc#x", split gives ["hi","abc","x"] and "abc" is attached. For
		// "hi#", split drops the trailing empty part, leaving length 1, so nothing is attached.
		if (text.contains("#")) {
			String[] strAry = text.split("#");
			if (strAry.length > 1)
				rest = strAry[1];
		}else if(text.contains("#")){
			String[] strAry = text.split("#");
			if (strAry.length > 1)
				rest = strAry[1];
		}
		if (rest != null)
			msg.putExtraData(rest.getBytes());
		// A failure in the Taldelor send is ignored; the server record and the local row are still
		// added.
		try {
			taldelorApi.sendMessage(msg);
		} catch (Exception e) {
		}
		// The server record and the local row are both keyed by the partner's userId, with the
		// local send time.
		ClientApi.addChat(userId, text);
		ChatModel chatModel = new ChatModel(userId, SDF.format(new Date()), text);
		messages.add(chatModel);
		adapter.notifyDataSetChanged();
		// Scrolls to the same fixed index used after the first page loads.
		pullListView.setSelection(130);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the delegate so the shared client no longer calls into this screen's list
		// and adapter. A failure while ending the partner session is ignored.
		taldelorApi.removeListener(mDelegate);
		try {
			taldelorApi.deactiveSession(o_user);
		} catch (Exception e) {
		}
	}

	private TaldelorDelegate mDelegate = new TaldelorDelegate() {

		@Override
		public void onReceiveMessage(TaldelorMessage message) {
			// Only the partner's messages belong here; each is stored under the partner's userId
			// together with the local receive time.
			if (!o_user.getName().equals(message.getSender().getName())) {
				return;
			}
			ChatModel chatModel = new ChatModel(0, userId, SDF.format(new Date()), message.getText());
			messages.add(chatModel);
			adapter.notifyDataSetChanged();
			pullListView.setSelection(130);
		}

		@Override
		public void onSendMessage(int code, TaldelorMessage message) {
		}

		@Override
		public void onLogin(int code, TaldelorUser user) {

		}

		@Override
		public void onGetGroupDetail(int code, TaldelorGroup group) {
		}

		@Override
		public void onDownloadMedia(int code, TaldelorMedia media) {
			// Refreshes every row after a media download, since rows may show downloaded content.
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onGetMessageList(int code, int count) {
		}

		@Override
		public void onDownloadMediaInMessage(int code, TaldelorMessage message) {
		}

		@Override
		public void onEnterRoom(int code, TaldelorRoom room) {
		}

		@Override
		public void onLogout(int code) {
		}

		@Override
		public void onUserKickedFromGroup(TaldelorGroup group,
				TaldelorUser whoWasKicked, TaldelorUser kicker) {
		}

		@Override
		public void onUserDismissGroup(TaldelorGroup group, TaldelorUser who) {
		}

		@Override
		public void onReconnecting(int code, TaldelorUser user) {
		}

		@Override
		public void onGetUserDetail(int code, TaldelorUser user) {
			// Only details for the partner replace o_user. The name is unchanged, so the sender
			// filter in onReceiveMessage still matches.
			if (user.getName().equals(o_user.getName())) {
				o_user = user;
			}
		}

		@Override
		public void onReport(int code, TaldelorMessage message) {
			super.onReport(code, message);
		}

		@Override
		public void onDecodeMessage(int code, TaldelorMessage message) {
			super.onDecodeMessage(code, message);
		}

	};

	protected void onResume() {
		super.onResume();
		// Starts the analytics session for this screen; onPause ends it.
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.back) {
			this.onBackPressed();
		} else if (arg0.getId() == R.id.sendMsg) {
			// Sends the text, clears the input and hides the keyboard.
			sendTextMessage(textMessage.getText().toString());
			textMessage.setText("");
			hideKeyboard();
		}
	}

	public void showImagePrev(TaldelorMessage message) {
		hideKeyboard();
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
		imm.hideSoftInputFromWindow(textMessage.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软件盘
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
