/*
 * Runs one live class screen for a chat target taken from the launching intent (a room, a private
 * user or a group). The teacher is the user whose name matches the "teacherName" extra, and that
 * decides which input bar is shown and where the teacher's messages go: the teacher's images fill
 * the single class picture, while other messages go into the chat list. Creation registers a
 * download broadcast receiver and the API listeners, and entering a room triggers the first
 * history page; onDestroy undoes all of this. Older history is paged with a message-ID cursor.
 * Full-size images arrive as chunks that are buffered per resource and decoded when the download
 * ends.
 */
package com.quanolia.project.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldelor.api.TaldelorChatListener;
import com.taldelor.api.TaldelorLoginListener;
import com.taldelor.api.TaldelorProgressListener;
import com.taldelor.api.TaldelorRoomListener;
import com.taldelor.api.TaldelorUserListener;
import com.taldelor.api.bean.TaldelorGroup;
import com.taldelor.api.bean.TaldelorImageMessage;
import com.taldelor.api.bean.TaldelorMessage;
import com.taldelor.api.bean.TaldelorRoom;
import com.taldelor.api.bean.TaldelorTargetable;
import com.taldelor.api.bean.TaldelorTextMessage;
import com.taldelor.api.bean.TaldelorUser;
import com.taldelor.api.bean.TaldelorVoiceMessage;
import com.taldelor.api.media.WhineMode;
import com.taldelor.api.net.TaldelorRequestFuture;
import com.taldelor.api.utils.ImageUtils;
import com.taldelor.api.utils.TimeUtil;
import com.taldelor.api.utils.UriImage;
import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.ShowRewardsThread;
import com.quanolia.project.UserInfo;
import com.quanolia.project.taldelor.AsyncDialog;
import com.quanolia.project.taldelor.ChatAdapter;
import com.quanolia.project.taldelor.TaldelorApiActivity;
import com.quanolia.project.taldelor.TaldelorGroupMessage;
import com.quanolia.project.taldelor.GraphicsUtil;
import com.quanolia.project.taldelor.OffLine;
import com.quanolia.project.taldelor.ShowPicDialog;
import com.quanolia.project.interfaces.RewardsInterface;
import com.quanolia.project.service.TaldelorService;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.widget.Class_Student_Input;
import com.quanolia.project.widget.Class_Student_Input.OnClass_Student_InputListener;
import com.quanolia.project.widget.Class_Teacher_input;
import com.quanolia.project.widget.Class_Teacher_input.OnClass_Teacher_InputOnlistener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Receives chat, room, login, user, group and progress events from the API, plus callbacks from
 * the two input widgets and the swipe layout. The API listeners are added in initView and removed
 * in onDestroy.
 */
public class ClassLiveActivity extends TaldelorApiActivity implements
		TaldelorChatListener, TaldelorRoomListener, TaldelorLoginListener,
		TaldelorUserListener, TaldelorProgressListener, OnClickListener,
		OnClass_Student_InputListener, OnClass_Teacher_InputOnlistener,
		OnRefreshListener{

	private SwipeRefreshLayout swipeLayout;
	private TextView speakListView;
	private TextView stateTip;
	/**
	 * Names of everyone now talking in the target, each held once. The list is shown joined by
	 * dump in speakListView.
	 */
	private ArrayList<String> speakList = new ArrayList<String>();
	private ListView chatListView;
	/**
	 * Obtained from MyApplication for the target and handed to the adapter in initView. The
	 * methods here append or insert into it and then notify the adapter, so the list view reflects
	 * it.
	 */
	private List<TaldelorMessage> msgList = null;
	/**
	 * Set from whichever room onEnterRoom reports, before the check against target.
	 */
	long mRoomId = 0;

	private Handler handler = new Handler();
	/**
	 * Read from the "extra_target" intent extra. Every chat, room and voice callback is filtered
	 * by equality with it.
	 */
	private TaldelorTargetable target;
	/**
	 * Paging cursor for history. It starts as the message ID from onEnterRoom, then becomes the
	 * record ID of the oldest list item after each page, and null after an empty page. A history
	 * reply is handled only when its messageID equals this value.
	 */
	private String curMessageID = null;
	private ChatAdapter adapter;
	/**
	 * Registered on the application context in _onCreate and unregistered in onDestroy, so it does
	 * not outlive this activity.
	 */
	public MyBroadcastReceiverUtil downloadNotify;

	/**
	 * Holds the result of TaldelorService.getUser. Index 1 is read as the login password that is used
	 * when the client is offline on resume.
	 */
	public String[] mLastUser = null;

	/**
	 * Non-null while a history request is pending. Both load triggers skip while it is set. The
	 * matching reply clears it, and onDestroy cancels it.
	 */
	private TaldelorRequestFuture loadHistoryFu;
	/**
	 * Non-null while a room entry is in progress. enterRoom does nothing while it is set.
	 * onEnterRoom for the target and onDestroy dismiss and clear it.
	 */
	private AsyncDialog enterRoomDialog;
	private Dialog errorDialog;
	private String CurrentUserName = "";
	private Dialog mDlgUse;
	private Dialog mDlgLoading;
	private RelativeLayout back;

	private Class_Student_Input mClass_Student_Input;
	private Class_Teacher_input mClass_Teacher_input;
	private ImageView classImage;
	private int userId = 0;
	/**
	 * False until the user asks for older history, and never reset. While false, a teacher image
	 * found in history replaces the class picture.
	 */
	private boolean isloadHistory = false;

	public String mUserLoginPsd;// 用户的登录密码
	/**
	 * Request codes that tell gallery results from camera results in onActivityResult.
	 */
	private static final int REQUEST_PIC = 1;
	private static final int REQUEST_CAMERA = 2;
	/**
	 * Set from the intent in onResume. Sender names are compared with it to decide which messages
	 * count as the teacher's.
	 */
	private String teacherName = "";
	private int courseId = 0; 

	@Override
	protected void _onCreate(Bundle savedInstanceState) {
		super._onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_room_chat);
		downloadNotify = new MyBroadcastReceiverUtil();
		IntentFilter filter = new IntentFilter("com.taldelor.download_completed");
		// From API 33 onward a runtime receiver must declare its export state.
		// RECEIVER_NOT_EXPORTED keeps this download-completed action to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getApplication().registerReceiver(downloadNotify, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			getApplication().registerReceiver(downloadNotify, filter);
		}

		back = (RelativeLayout) findViewById(R.id.back);

		mLastUser = TaldelorService.getUser(this);
		mUserLoginPsd = mLastUser[1];
		// initView needs the content view set above, and it enters the room when the target is a
		// room.
		initView();
	}
	/**
	 * Set by onRefresh so that the next refreshAdapter keeps the scroll position instead of
	 * jumping to the newest item. refreshAdapter clears it after each run.
	 */
	private boolean isLoadmore=false;

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh rewards runnable starts on a new thread at every resume, and its callback is
		// routed to getRewards.
		ShowRewardsThread mShowRewardsThread=new ShowRewardsThread();
		mShowRewardsThread.setRewardsInterface(new RewardsInterface() {
			@Override
			public void showRewards() {
				getRewards();
			}
		});
		new Thread(mShowRewardsThread).start();
		// When offline, the tip stays visible and a new login is started with the stored password.
		// onLogin then hides the tip and re-enters a room target.
		if (getApi().isOnline()) {
			stateTip.setVisibility(View.GONE);
		} else {
			stateTip.setVisibility(View.VISIBLE);
			getApi().login(mUserLoginPsd);
		}
		// The extras are read on every resume, and initListener reattaches the same listeners each
		// time.
		teacherName = getIntent().getStringExtra("teacherName");
		courseId = getIntent().getIntExtra("courseId", 0);
		initListener();
		// Only the teacher sees the teacher bar, which can send the class picture and talk.
		// Everyone else sees the student bar.
		if (UserInfo.getIns().UserName.equals(teacherName)) {
			// 当前用户为老师
			mClass_Teacher_input.setVisibility(View.VISIBLE);
			mClass_Student_Input.setVisibility(View.GONE);
		} else {
			// 当前用户为学生
			mClass_Teacher_input.setVisibility(View.GONE);
			mClass_Student_Input.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// Both widgets report back through this class's callbacks: sendMsg, rewards, takeClassPic,
		// sendClassMsg, startSpeak and endSpeak.
		mClass_Student_Input = (Class_Student_Input) findViewById(R.id.student_input_area);
		mClass_Student_Input.setOnClass_Student_InputListener(this);
		mClass_Teacher_input = (Class_Teacher_input) findViewById(R.id.teacher_input_area);
		mClass_Teacher_input.setOnClass_Teacher_InputOnlistener(this);

		classImage = (ImageView) findViewById(R.id.class_image);
		// The title follows the target's type. If the extra is none of the three types, the title
		// is left as it is.
		target = (TaldelorTargetable) getIntent().getSerializableExtra(
				"extra_target");
		if (target instanceof TaldelorRoom) {
			setTitle(((TaldelorRoom) target).getRoomName());
		} else if (target instanceof TaldelorUser) {
			setTitle(((TaldelorUser) target).getUsername());
		} else if (target instanceof TaldelorGroup) {
			setTitle(((TaldelorGroup) target).getGroupName());
		}

		stateTip = (TextView) findViewById(R.id.onlineState);
		speakListView = (TextView) findViewById(R.id.speakList);
		chatListView = (ListView) findViewById(R.id.chatList);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		swipeLayout.setColorScheme(R.color.theme_color_light, R.color.transparent, R.color.transparent, R.color.transparent);
		swipeLayout.setOnRefreshListener(this);
		// Builds a "load history" button in code. Its click does the same as onRefresh except that
		// it does not set isLoadmore.
		TextView nextPage = new TextView(this);
		nextPage.setBackgroundColor(getResources().getColor(R.color.theme_color));
		nextPage.setTextColor(getResources().getColor(R.color.bai));
		nextPage.setTextSize(getResources().getDimension(R.dimen.dimens_2_5));
		nextPage.setGravity(Gravity.CENTER);
		nextPage.setText(R.string.loadhistory);

		// 群和私聊不显示加载历史
		if (target instanceof TaldelorGroup || target instanceof TaldelorUser) {
			nextPage.setVisibility(View.GONE);
		}

		nextPage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isloadHistory = true;
				// Asks for 10 messages before curMessageID with the last flag false. This is
				// skipped while a request is still pending.
				if (loadHistoryFu == null) {
					setProgressBarIndeterminateVisibility(true);
					loadHistoryFu = getApi().getHistoryMessage(target,
							curMessageID, 10, false);
				}
			}
		});
		LinearLayout footer = new LinearLayout(this);

		// Full width with a fixed height of 40 dip converted to pixels for this screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				GraphicsUtil.dipToPixel(40));
		layoutParams.weight = 1;
		footer.addView(nextPage, layoutParams);

		msgList = MyApplication.getMessageListByTarget(target);

		// The adapter reads msgList directly, so later changes need only notifyDataSetChanged.
		chatListView.setAdapter(adapter = new ChatAdapter(this, msgList));

		// 注册监听器
		getApi().addChatListener(this);
		getApi().addLoginListener(this);
		getApi().addRoomListener(this);
		getApi().addUserListener(this);
		getApi().addGroupListener(this);
		// Only rooms are entered. A successful entry reaches onEnterRoom, which clears the list
		// and requests the first history page. Users and groups show msgList as obtained above.
		if (target instanceof TaldelorRoom) {
			enterRoom((TaldelorRoom) target);
		}

	}

	private void initListener() {
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Returning false leaves the event unconsumed, so the list still scrolls and gets clicks.
		chatListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// The pressed message is stored in the list's tag because the context-menu callback gets
		// no position. Messages whose sender equals a user built from the own name return false,
		// so no menu opens for them.
		chatListView.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				TaldelorMessage msg = (TaldelorMessage) chatListView
						.getItemAtPosition(position);
				chatListView.setTag(msg);
				if (msg.getSender().equals(
						new TaldelorUser(getApi().getUsername()))) {
					return false;
				}
				chatListView.showContextMenu();
				return true;
			}
		});
		// Reads the message saved in the tag by the long-click handler and adds a single report
		// entry. The report goes out with category 0 and a fixed description, and its result comes
		// back in onReport.
		chatListView
				.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenuInfo menuInfo) {
						final TaldelorMessage msg = (TaldelorMessage) chatListView
								.getTag();
						if (msg.getSender().equals(
								new TaldelorUser(getApi().getUsername()))) {
							return;
						}
						MenuItem report = menu.add(0, 0, 0, "举报");
						report.setOnMenuItemClickListener(new OnMenuItemClickListener() {
							@Override
							public boolean onMenuItemClick(MenuItem item) {
								getApi().report(msg.getSender(), 0, "举报的说明",
										msg);
								return true;
							}
						});

					}
				});
	}

	/**
	 * Tears down in this order: cancel the pending history request, dismiss the dialogs,
	 * unregister the receiver, stop playback, leave a room target, and remove every listener added
	 * in initView.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (loadHistoryFu != null) {
			loadHistoryFu.cancel(true);
		}
		if (enterRoomDialog != null) {
			enterRoomDialog.dismissDilaog();
			enterRoomDialog = null;
		}
		if (errorDialog != null) {
			errorDialog.dismiss();
			errorDialog = null;
		}
		if (downloadNotify != null) {
			getApplication().unregisterReceiver(downloadNotify);
		}
		if (getApi() != null) {
			getApi().stopPlayStream();
			if (target instanceof TaldelorRoom)
				getApi().leaveRoom((TaldelorRoom) target);
			getApi().removeChatListener(this);

			getApi().removeLoginListener(this);
			getApi().removeRoomListener(this);
			getApi().removeUserListener(this);
			getApi().removeGroupListener(this);
		}
	}

	/**
	 * The dialog field doubles as a guard, so calls from initView and onLogin start at most one
	 * entry at a time. The API enterRoom call is handed to the dialog's runAsync together with a
	 * title resource.
	 */
	private void enterRoom(final TaldelorRoom room) {
		if (enterRoomDialog == null) {
			enterRoomDialog = new AsyncDialog(this);
			enterRoomDialog.runAsync(new Runnable() {
				@Override
				public void run() {
					getApi().enterRoom(room);
				}
			}, null, R.string.dialog_title_enter_room);
		}
	}

	/**
	 * Handles a page of history. Replies for any other cursor are ignored. For each message it
	 * requests the sender's info and starts a voice download. The teacher's images are kept aside,
	 * and all other messages are put at the front of the list. For example, a batch A, B, C put in
	 * front of list [X] gives [C, B, A, X], so the batch ends up in reverse of its arrival order.
	 */
	@Override
	public void onGetHistoryMessages(String appKey, String username,
			TaldelorTargetable target, String messageID, List<TaldelorMessage> msgs,
			boolean arg5, int error)
	{
		Log.e("======================================================",
				"onGetHistoryMessages");
		Log.d("", "xxxxx " + msgs);
		// TextUtils.equals treats two nulls as equal, so a reply to a request made with a null
		// cursor still matches.
		if (TextUtils.equals(curMessageID, messageID)) {
			loadHistoryFu = null;
			setProgressBarIndeterminateVisibility(false);

			if (error == 0) {
				if (msgs.size() != 0) {
					for (int i = 0; i < msgs.size(); i++) {
						final TaldelorUser user = new TaldelorUser(msgs.get(i)
								.getSender().getUsername());
						getApi().getUserInfo(user);
						OffLine.downloadVoice(getApi(), this, handler, msgs
								.get(i));
						// The teacher's images replace mTaldelorImageMessage, and the last one in the
						// batch wins. All other messages are put at the front so older history
						// stays on top.
						if (msgs.get(i).getSender().getUsername()
								.equals(teacherName)
								&& msgs.get(i) instanceof TaldelorImageMessage) {
							mTaldelorImageMessage = (TaldelorImageMessage) msgs.get(i);
						} else {
							msgList.add(0, msgs.get(i));
						}
					}
					// If every message in the page was a teacher image and the list is still
					// empty, get(0) throws. The catch then leaves the cursor unchanged.
					try {
						curMessageID = msgList.get(0).getRecordID();
					} catch (Exception e) {

					}

					// Runs only before the user first asks for history, so only the initial page
					// can set the picture. The click listener reads the field when clicked, so it
					// opens whichever teacher image is stored at that moment.
					if (!isloadHistory && mTaldelorImageMessage != null) {// 加载历史信息
						byte[] thumb = mTaldelorImageMessage.getThumbnailData();
						// An empty array keeps decodeByteArray from being given null. No thumbnail
						// then gives a null bitmap and an empty picture until the full download
						// finishes.
						if (thumb == null)
							thumb = new byte[0];
						setImage(thumb, mTaldelorImageMessage.getImageData(),
								mTaldelorImageMessage.getDownloadUrl());
						classImage.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								ShowPicDialog dlg = new ShowPicDialog(
										ClassLiveActivity.this);
								dlg.setDownloadUrl(getApi(),
										mTaldelorImageMessage.getDownloadUrl());
								dlg.show();
							}
						});
					}

					refreshAdapter();

				} else {
					// An empty page resets the cursor to null, and the next request is made with a
					// null cursor.
					curMessageID = null;
				}
			} else {
				Toast.makeText(this, "拉取历史失败 " + error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Runs on the UI thread through View.post, so the async callbacks can call it. Example:
	 * onRefresh sets isLoadmore, the next page is inserted, the position is kept, and the flag
	 * returns to false; any later refresh scrolls to the last item again.
	 */
	private void refreshAdapter() {
		if (chatListView == null || adapter == null)
			return;
		chatListView.post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
				if(!isLoadmore){//加载更多就不要滚到底部
					chatListView.setSelection(chatListView.getAdapter()
							.getCount() - 1);
				}
				isLoadmore=false;
			}
		});
	}

	/**
	 * Picks stack-from-bottom by comparing the visible span with the item count. For example,
	 * first 0, last 9 and count 50 give 9 <= 50, so stacking is off. After 300 ms it selects the
	 * last item, then clears focus and selects it again on the next frame, so the list ends at the
	 * newest message.
	 */
	private void refreshAdapterToTail() {
		if (chatListView == null || adapter == null)
			return;
		if (chatListView.getLastVisiblePosition()
				- chatListView.getFirstVisiblePosition() <= chatListView
				.getCount()) {
			chatListView.setStackFromBottom(false);
		} else {
			chatListView.setStackFromBottom(true);
		}
		adapter.notifyDataSetChanged();
		chatListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				chatListView.setSelection(chatListView.getAdapter().getCount() - 1);
				chatListView.post(new Runnable() {
					@Override
					public void run() {
						chatListView.clearFocus();
						chatListView.setSelection(chatListView.getAdapter()
								.getCount() - 1);

					}
				});
			}
		}, 300);
	}

	/**
	 * Requests sender info for every incoming message, then keeps only messages whose target or
	 * sender equals this target. The sender case covers private chat. For the teacher, images
	 * replace the class picture and text is appended, while any other type is not listed. Messages
	 * from anyone else are appended. Every kept message gets a voice download and a scroll to the
	 * bottom.
	 */
	@Override
	public void onReceiveMessage(String appKey, String username,
			final TaldelorMessage msg) {
		Log.e("OnReceive", "arg0" + appKey + "arg1=" + username + " msg= "
				+ msg);
		final TaldelorUser user = new TaldelorUser(msg.getSender().getUsername());
		getApi().getUserInfo(user);

		if (target.equals(msg.getTarget()) || target.equals(msg.getSender())) {
			if (msg.getSender().getUsername().equals(teacherName)) {
				if (msg instanceof TaldelorImageMessage) { // 老师发过来的图片
					final TaldelorImageMessage imgMsg = (TaldelorImageMessage) msg;
					byte[] thumb = imgMsg.getThumbnailData();
					if (thumb == null)
						thumb = new byte[0];
					setImage(thumb, imgMsg.getImageData(),
							imgMsg.getDownloadUrl());
					classImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A click saves the full image as "<messageID>.png" under the course
							// folder and opens the viewer on the same URL. A failed save is only
							// logged, and the dialog still opens.
							try {
								getApi().downloadRes(
										imgMsg.getDownloadUrl(),
										FileUtil.LOCAL_COURSE_PATH
												+ File.separator
												+ imgMsg.getMessageID() + ".png",
										ClassLiveActivity.this);
							} catch (IOException e) {
								e.printStackTrace();
							}
							ShowPicDialog dlg = new ShowPicDialog(
									ClassLiveActivity.this);
							dlg.setDownloadUrl(getApi(),

							imgMsg.getDownloadUrl());
							dlg.show();
						}
					});
				} else if (msg instanceof TaldelorTextMessage) {// 老师发过来的普通文本
					msgList.add(msg);
				}
			} else {
				msgList.add(msg);
			}
			OffLine.downloadVoice(getApi(), this, handler, msg);
			refreshAdapterToTail();
		}
	}

	/**
	 * The sending methods have already added the message to the list, so this only reports the
	 * outcome. 0 shows success and 500 shows muted. 501 opens the dialog whose confirm closes this
	 * screen. 502 means the message was sent to oneself, and 402 means the user is not in the
	 * room. Any other code shows a generic failure with the code.
	 */
	@Override
	public void onSendMessage(String appKey, String username,
			TaldelorMessage message, int errorCode) {

		if (errorCode == 0) {
			Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
		} else if (errorCode == 500) { // 错误码返回，500，表示被禁言了。
			Toast.makeText(this, "已被禁言", Toast.LENGTH_SHORT).show();
		} else if (errorCode == 501) {
			showUseDialog();
		} else if (errorCode == 502) { // 给自己发消息,就是502
			Toast.makeText(this, "不能向自己发送消息  " + errorCode, Toast.LENGTH_SHORT).show();
		} else if (errorCode == 402) { // 402表示不在房间
			Toast.makeText(this, "您不在房间，发送失败  " + errorCode, Toast.LENGTH_SHORT).show();

		} else {
			Toast.makeText(this, "发送失败" + errorCode, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The dialog is dismissed for the target whatever the code. On success the entry message ID
	 * becomes the cursor, the first page is requested with the last flag true, and the list is
	 * emptied so that page replaces anything cached. Code 401 (room full) closes the screen. Other
	 * codes leave the screen open with nothing loaded.
	 */
	@Override
	public void onEnterRoom(String appKey, String username, TaldelorRoom room,
			String messageID, int errorCode) {
		mRoomId = room.getRoomID();
		Log.e("UserList", "roomId = " + room.getRoomID());
		if (target.equals(room)) {
			if (enterRoomDialog != null) {
				enterRoomDialog.dismissDilaog();
				enterRoomDialog = null;
			}
			if (errorCode == 0) {
				// 进房间后请求历史消息
				curMessageID = messageID;
				setProgressBarIndeterminateVisibility(true);
				loadHistoryFu = getApi().getHistoryMessage(target,
						curMessageID, 10, true);
				if (msgList != null) {
					msgList.clear();
					refreshAdapter();
				}
			} else if (errorCode == 401) { // 房间已满,进群失败
				Toast.makeText(this, "房间已满,进群失败", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}
	}

	@Override
	public void onLeaveRoom(String appKey, String username, TaldelorRoom room,
			int errorCode) {
	}

	@Override
	public void onGetRoomList(String appKey, String username, int errorCode,
			List<TaldelorRoom> rooms, int roomTag) {

	}

	@Override
	public void onGetRoomUserList(String appKey, String username,
			TaldelorRoom room, int pageNo, List<TaldelorUser> users, int errorCode) {

	}

	/**
	 * A successful login re-enters a room target. enterRoom's guard stops a second entry while one
	 * is pending.
	 */
	@Override
	public void onLogin(String appKey, String username, int errorCode) {
		if (errorCode == 0 && target instanceof TaldelorRoom) {
			enterRoom((TaldelorRoom) target);
		}
		if (errorCode == 0) {
			stateTip.setVisibility(View.GONE);
		} else {
			stateTip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLogout(String appKey, String username, int errorCode) {
		stateTip.setVisibility(View.VISIBLE);
	}

	/**
	 * Adds a remote speaker's name once and shows the speaking line.
	 */
	@Override
	public void onReceiveVoiceMessage(String appKey, String username,
			TaldelorTargetable sender, TaldelorTargetable receiver) {
		if (receiver.equals(target)) {
			// Assumes voice senders are always TaldelorUser, and the cast throws otherwise.
			TaldelorUser user = (TaldelorUser) sender;
			if (!speakList.contains(user.getUsername())) {
				speakList.add(user.getUsername());
				speakListView.setText(dump(speakList));
				speakListView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Removes the speaker's name, rewrites the line, and hides it.
	 */
	@Override
	public void onVoiceMessageEnd(String appKey, String username,
			TaldelorTargetable sender, TaldelorTargetable receiver) {
		if (receiver.equals(target)) {
			TaldelorUser user = (TaldelorUser) sender;
			speakList.remove(user.getUsername());
			speakListView.setText(dump(speakList));
			speakListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Reacts when the event's sender equals the target. A recording (not realtime) scrolls to the
	 * bottom first, and the own name is then added to the speaking line at most once.
	 */
	@Override
	public void onStartTalkTo(String appKey, String username,
			TaldelorTargetable sender, WhineMode mode, boolean realtime) {
		if (sender.equals(target)) {
			if (!realtime) {
				refreshAdapterToTail();
			}
			Log.e("=====================", "start talk");
			if (speakList.contains(getApi().getUsername())) {
				Log.e("==============", "return");
				return;
			} else {
				speakList.add(getApi().getUsername());
				speakListView.setText(dump(speakList));
				speakListView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Code 504 restarts realtime talk for 30 * 60 * 1000 = 1,800,000 ms. For a recording, code 0
	 * or 504 with a message is accepted only from 1000 ms up. For example, 800 ms shows "too
	 * short", while 1500 ms is appended, scrolled to and sent. A recording with any other code
	 * shows a recording error. Realtime codes 503, 600 and 500 show a grab-mic failure, and 304
	 * shows a network drop.
	 */
	@Override
	public void onStopTalkTo(String appKey, String username,
			TaldelorTargetable sender, WhineMode mode, boolean realtime,
			TaldelorVoiceMessage msg, long duration, int errorCode) {
		if (sender.equals(target)) {
			Log.d("", "stop talk" + duration);
			speakList.remove(getApi().getUsername());
			speakListView.setText(dump(speakList));
			speakListView.setVisibility(View.GONE);
			if (errorCode == 504) {
				Log.e("=====================", "start talk");
				getApi().startTalkTo(target, WhineMode.DEFAULT, true, 30 * 60l
						* 1000);
			}
			if (realtime
					&& ((errorCode == 503)
							|| (errorCode == 600) || (errorCode == 500))) {
				Toast.makeText(this, "抢麦失败", Toast.LENGTH_SHORT).show();
			} else if (!realtime) {// 非实时
				if ((errorCode == 0 || (errorCode == 504))
						&& msg != null) {
					if (duration < 1000) { // 录音时间太短
						Toast.makeText(this, "录音时间过短", Toast.LENGTH_SHORT).show();
					} else {
						msgList.add(msg);
						refreshAdapterToTail();
						getApi().sendMessageToTarget(msg);
					}

				} else {// 录音出错
					Toast.makeText(this, "录音错误", Toast.LENGTH_SHORT).show();
				}
			}
			if (realtime && errorCode == 304) {
				Toast.makeText(this, "实时语音出现网络断开", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Appends each name followed by the "speaking" suffix with no separator. An empty list gives
	 * an empty string.
	 */
	private String dump(ArrayList<String> speakList) {
		StringBuffer sb = new StringBuffer();
		for (String s : speakList) {
			sb.append(s + " 正在讲话");
		}
		return sb.toString();
	}


	/**
	 * Opens any app that can return an image. The result arrives under REQUEST_PIC.
	 */
	private void takePic() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PIC);
	}

	/**
	 * Creates a fixed file on external storage for the camera to write into. onActivityResult
	 * reads the same path back, so each photo overwrites the last one.
	 */
	private void takePhoto() {
		File dir = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/taldelor/");
		dir.mkdirs();
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/taldelor/gotyecamera");

		try {
			file.createNewFile();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			Uri u = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A handled picture returns early. Anything else, including a picture that failed to decode,
	 * falls through to super. Camera shots are rotated by the angle ImageUtils reads from the
	 * file.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PIC) {
			if (resultCode == RESULT_OK) {
				Uri originalUri = data.getData();
				if (handlePic(originalUri, 0)) {
					return;
				}
			}
		} else if (requestCode == REQUEST_CAMERA) {
			if (resultCode == RESULT_OK) {
				File camera = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/taldelor/gotyecamera");
				int degree = ImageUtils.getBitmapOritation(camera
						.getAbsolutePath());
				if (handlePic(Uri.fromFile(camera), degree)) {
					return;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Resizes the picked image against the screen's width and height, decodes it, and rotates it
	 * by degree. It returns false only when the rotated bitmap is null, which lets
	 * onActivityResult pass the result on to super.
	 */
	private boolean handlePic(Uri originalUri, int degree) {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int high = wm.getDefaultDisplay().getHeight();
		byte[] resized = new UriImage(this, originalUri).getResizedImage(width,
				high, 51200);
		Bitmap bitmap = BitmapFactory.decodeByteArray(resized, 0,
				resized.length);
		bitmap = ImageUtils.ratoteBitmap(bitmap, degree);
		if (bitmap != null) {
			sendImageMessage(bitmap);
			return true;
		}
		return false;
	}

	/**
	 * Builds a message with a random ID, the current time, the target and the own user, stores the
	 * bitmap as JPEG at quality 80, and sends it. The teacher's own picture goes to the class
	 * picture, and everyone else's is listed.
	 */
	private void sendImageMessage(Bitmap bitmap) {
		final TaldelorImageMessage imgMsg = new TaldelorImageMessage(UUID
				.randomUUID().toString(), TimeUtil.getCurrentTime(), target,
				new TaldelorUser(getApi().getUsername()));
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bout);
		imgMsg.setImageData(bout.toByteArray());
		getApi().sendMessageToTarget(imgMsg);

		if (imgMsg.getSender().getUsername().equals(teacherName)) {
			byte[] thumb = imgMsg.getThumbnailData();
			if (thumb == null) {
				thumb = new byte[0];
			}
			setImage(thumb, imgMsg.getImageData(), imgMsg.getDownloadUrl());
			classImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ShowPicDialog dlg = new ShowPicDialog(ClassLiveActivity.this);
					dlg.setDownloadUrl(getApi(), imgMsg.getDownloadUrl());
					dlg.show();
				}

			});
		} else {
			msgList.add(imgMsg);
			refreshAdapterToTail();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closes the screen after the default back handling.
		finish();
	}

	/**
	 * Stops both the teacher widget's talk state and the API talk, so no recording or live voice
	 * continues while the screen is hidden.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		mClass_Teacher_input.stoptalk();
		getApi().stopTalk();
	}

	@Override
	public void onModifyUser(String appKey, String username, TaldelorUser user,
			int errorCode) {

	}

	@Override
	public void onGetUser(String appKey, String username, TaldelorUser user,
			int errorCode) {

	}

	@Override
	public void onReport(String appKey, String username, TaldelorUser user,
			int errorCode) {
		Toast.makeText(this, "举报结果 " + errorCode, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onGagged(String appKey, String username, TaldelorUser user,
			boolean gagged, TaldelorRoom kickedFrom, long expireTime) {
		Toast.makeText(this,
				user + "被禁言 " + gagged + kickedFrom + " time " + expireTime, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Any earlier copy of the dialog is dismissed before a new one is built. Its confirm button
	 * closes the screen.
	 */
	private void showUseDialog() {
		if (null != mDlgUse) {
			mDlgUse.dismiss();
		}
		mDlgUse = new Dialog(this, R.style.yunka_dialog);
		mDlgUse.setContentView(R.layout.dlg_use_back);

		if (null == mDlgLoading) {
			mDlgLoading = new Dialog(this, R.style.yunka_dialog);
			mDlgLoading.setContentView(R.layout.dlg_common_loading);
		}
		View mConfirm = mDlgUse.findViewById(R.id.confirm_btn);
		mConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		mDlgUse.show();
	}

	@Override
	public void onCreateGroup(String appKey, String username, TaldelorGroup group,
			int errorCode) {

	}

	@Override
	public void onJoinGroup(String appKey, String username, TaldelorGroup group,
			int errorCode) {

	}

	@Override
	public void onLeaveGroup(String appKey, String username, TaldelorGroup group,
			int errorCode) {

	}

	@Override
	public void onDismissGroup(String appKey, String username,
			TaldelorGroup group, int errorCode) {

	}

	@Override
	public void onKickUser(String appKey, String username, TaldelorGroup group,
			TaldelorUser user, int errorCode) {

	}

	@Override
	public void onReceiveGroupInvite(String appKey, String username,
			TaldelorGroup group, TaldelorUser admin, String reason) {

	}

	@Override
	public void onGetGroupList(String appKey, String username,
			List<TaldelorGroup> groups, int httpStatusCode, int cookie) {

	}

	@Override
	public void onGetGroupDetail(String appKey, String username,
			TaldelorGroup group, int errorCode) {

	}

	@Override
	public void onGetGroupUserList(String appKey, String username,
			TaldelorGroup group, List<TaldelorUser> users, int httpStatusCode,
			int cookie) {

	}

	/**
	 * Posts a local notice with null IDs for a member who joined. These group handlers do not
	 * check the target, and they notify the adapter without scrolling.
	 */
	@Override
	public void onUserJoinGroup(String appKey, String username,
			TaldelorGroup group, TaldelorUser user) {
		Log.d("ErrorCode", "---onUserJoinGroup---" + "user = " + user
				+ " username = " + username + " group = " + group);
		TaldelorGroupMessage msg = new TaldelorGroupMessage(null, 0, null, null);
		msg.setText(user.getUsername() + "加入了本群");
		msgList.add(msg);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onUserLeaveGroup(String appKey, String username,
			TaldelorGroup group, TaldelorUser user) {
		// Same pattern as the join notice, for a member who left.
		Log.d("ErrorCode", "---onUserLeaveGroup---" + "user = " + user
				+ " username = " + username + " group = " + group);
		TaldelorGroupMessage msg = new TaldelorGroupMessage(null, 0, null, null);
		msg.setText(user.getUsername() + "离开了本群");
		msgList.add(msg);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onUserKickedFromGroupByUser(String appKey, String username,
			TaldelorGroup group, TaldelorUser user, TaldelorUser kickedUser) {
		// The notice names the kicked user, not the user who did the kick.
		Log.d("ErrorCode", "---onUserKickedFromGroupByUser--- " + "username = "
				+ username + " group = " + group + " actor = " + user
				+ " kicked = " + kickedUser);
		TaldelorGroupMessage msg = new TaldelorGroupMessage(null, 0, null, null);
		msg.setText(kickedUser.getUsername() + "被群主踢出了本群");
		msgList.add(msg);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onGroupDismissedByUser(String appKey, String username,
			TaldelorGroup group, TaldelorUser user) {
		Log.d("ErrorCode", "---onGroupDismissedByUser---" + "user = " + user
				+ " username = " + username + " group = " + group);
		TaldelorGroupMessage msg = new TaldelorGroupMessage(null, 0, null, null);
		// A dismissed group adds a fixed notice with no user name.
		msg.setText("群主解散了本群");
		msgList.add(msg);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onGetOfflineMessage(String appKey, String username,
			List<TaldelorMessage> msgs, int code) {

	}

	/**
	 * A finished download may have brought media the adapter shows, so the list is redrawn.
	 */
	@Override
	protected void onDownloadCompeted(Intent intent) {
		super.onDownloadCompeted(intent);
		refreshAdapter();
	}

	/**
	 * Collects downloaded bytes from onProgressUpdate in bouts, one buffer per resource ID. A
	 * buffer is removed when its download ends, whether or not it decodes.
	 */
	private final Map<String, ByteArrayOutputStream> bouts = new HashMap<String, ByteArrayOutputStream>();

	/**
	 * Shows the thumbnail at once, then downloads the full image into the course folder. The file
	 * is named by the URL's last five characters plus ".png", so a URL ending in "ab123" is saved
	 * as "ab123.png". The chunks fill bouts through onProgressUpdate, and onDownloadRes swaps in
	 * the full bitmap. With a null URL only the thumbnail is shown.
	 */
	public void setImage(byte[] thumb, byte[] data, String downLoadUrl) {
		final Bitmap thumbImg = BitmapFactory.decodeByteArray(thumb, 0,
				thumb.length);
		classImage.setImageBitmap(thumbImg);
		if (downLoadUrl != null) {
			try {
				getApi().downloadRes(
						downLoadUrl,
						FileUtil.LOCAL_COURSE_PATH
								+ File.separator
								+ downLoadUrl.substring(
										downLoadUrl.length() - 5,
										downLoadUrl.length()) + ".png", this);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDownloadRes(String appKey, String username, String resID,
			String localPath, int errorCode) {
		{
			// The buffer is taken out under the lock and decoded outside it. The bitmap is set on
			// the UI thread. A download that produced no chunks has no buffer and changes nothing.
			final ByteArrayOutputStream done;
			synchronized (bouts) {
				done = bouts.remove(resID);
			}
			if (done != null) {
				final Bitmap bitmap = BitmapFactory.decodeByteArray(
						done.toByteArray(), 0, done.toByteArray().length);
				if (bitmap != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							classImage.setImageBitmap(bitmap);
						}
					});
				}
			}
		}
	}

	@Override
	public void onProgressUpdate(String appKey, String username, String resID,
			String localPath, long total, long progress, byte[] data,
			int offset, int len) {
		// Called for each chunk, which is appended in arrival order to the buffer of its own
		// download.
		synchronized (bouts) {
			// The lock is the one onDownloadRes takes, so a chunk cannot be written while its
			// buffer is being removed. A first chunk for a new resource ID creates its buffer.
			ByteArrayOutputStream buf = bouts.get(resID);
			if (buf == null) {
				buf = new ByteArrayOutputStream();
				bouts.put(resID, buf);
			}
			buf.write(data, offset, len);
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	/**
	 * The newest teacher image found in the initial history. The history click listener reads it
	 * at click time.
	 */
	TaldelorImageMessage mTaldelorImageMessage;

	@Override
	public void rewards() {
		
	}

	/**
	 * Sends text coming from the student bar. Teacher text arrives through sendClassMsg, and both
	 * go through sendTextMessage.
	 */
	@Override
	public void sendMsg(String text) {
		sendTextMessage(text);
	}
	  /**
	   * Empty or null text is ignored. The message is added to the list right after sending,
	   * before the result arrives, and onSendMessage only shows the outcome.
	   */
	  private void sendTextMessage(String text) {
		  if (!TextUtils.isEmpty(text)) {
				TaldelorTextMessage msg = new TaldelorTextMessage(UUID.randomUUID()
						.toString(), TimeUtil.getCurrentTime(), target,
						new TaldelorUser(getApi().getUsername()));
				msg.setText(text);
				getApi().sendMessageToTarget(msg);
				msgList.add(msg);
				refreshAdapterToTail();
			}
	}

	/**
	 * The teacher bar's picture action opens the gallery picker.
	 */
	@Override
	public void takeClassPic() {
		takePic();
	}

	@Override
	public void sendClassMsg(String content) {
		sendTextMessage(content);
	}

	@Override
	public void startSpeak() {
		Log.e("==========================","startSpeak")	;
		// Starts realtime talk to the target for at most 30 minutes (1,800,000 ms). The outcome
		// arrives in onStartTalkTo and onStopTalkTo.
		getApi().startTalkTo(target, WhineMode.DEFAULT, true, 30 * 60l * 1000);
	}

	@Override
	public void endSpeak() {
		// Ends talk, after which the API reports through onStopTalkTo.
		getApi().stopTalk();
	}
	private void getRewards() {

	}
	class TimeThread extends Thread{
		@Override
		public void run() {
			super.run();
		}
	}

	/**
	 * Pull-to-refresh requests 10 older messages before the cursor. isLoadmore is set only when a
	 * request is actually issued, so the inserted page does not jump the list to the bottom.
	 */
	@Override
	public void onRefresh() {
		isloadHistory = true;
		if (loadHistoryFu == null) {
			setProgressBarIndeterminateVisibility(true);
			loadHistoryFu = getApi().getHistoryMessage(target,
					curMessageID, 10, false);
			swipeLayout.setRefreshing(false);
			isLoadmore=true;
		}
	}
}
