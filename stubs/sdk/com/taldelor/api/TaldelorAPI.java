// Stand-in for the Taldelor live/IM SDK class TaldelorAPI.
package com.taldelor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taldelor.api.bean.TaldelorGroup;
import com.taldelor.api.bean.TaldelorRoom;
import com.taldelor.api.bean.TaldelorTargetable;
import com.taldelor.api.media.WhineMode;
import com.taldelor.api.net.TaldelorRequestFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM client of one user. The stand-in has no server, no audio and no network: login and the
 * room, user and group requests succeed at once, and a message sent is delivered to the listeners
 * of every TaldelorAPI in this process (the sender's get onSendMessage first). Every answer is
 * posted to the main thread, as the real client's are.
 */
public class TaldelorAPI {
	private static TaldelorAPI instance;
	private static final List<TaldelorAPI> apis = new CopyOnWriteArrayList<TaldelorAPI>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String appKey;
	private String username;
	private TaldelorUser loginUser;
	private boolean online;
	private final List<TaldelorMessage> received = new CopyOnWriteArrayList<TaldelorMessage>();
	private final List<TaldelorDelegate> delegates = new CopyOnWriteArrayList<TaldelorDelegate>();
	private final List<TaldelorLoginListener> loginListeners = new CopyOnWriteArrayList<TaldelorLoginListener>();
	private final List<TaldelorChatListener> chatListeners = new CopyOnWriteArrayList<TaldelorChatListener>();
	private final List<TaldelorRoomListener> roomListeners = new CopyOnWriteArrayList<TaldelorRoomListener>();
	private final List<TaldelorUserListener> userListeners = new CopyOnWriteArrayList<TaldelorUserListener>();
	private final List<TaldelorGroupListener> groupListeners = new CopyOnWriteArrayList<TaldelorGroupListener>();

	public static synchronized TaldelorAPI getInstance() {
		if (instance == null) {
			instance = new TaldelorAPI(null, null);
		}
		return instance;
	}

	protected TaldelorAPI(String appKey, String username) {
		this.appKey = appKey;
		this.username = username;
		apis.add(this);
	}

	public void init(Context context, String appKey) {
		this.appKey = appKey;
	}

	public String getUsername() {
		return username;
	}

	public TaldelorUser getLoginUser() {
		return loginUser;
	}

	/**
	 * 1 online, 0 offline.
	 */
	public int isOnline() {
		return online ? 1 : 0;
	}

	public void login(String username, String password) {
		this.username = username;
		login(password);
	}

	public void login(String password) {
		if (loginUser == null || !loginUser.getName().equals(username)) {
			loginUser = new TaldelorUser(username);
		}
		online = true;
		handler.post(() -> {
			for (TaldelorDelegate d : delegates) {
				d.onLogin(0, loginUser);
			}
			for (TaldelorLoginListener l : loginListeners) {
				l.onLogin(appKey, username, 0);
			}
		});
	}

	public void logout() {
		online = false;
		handler.post(() -> {
			for (TaldelorDelegate d : delegates) {
				d.onLogout(0);
			}
			for (TaldelorLoginListener l : loginListeners) {
				l.onLogout(appKey, username, 0);
			}
		});
	}

	public void reqModifyUserInfo(TaldelorUser user, String imagePath) {
		handler.post(() -> {
			for (TaldelorDelegate d : delegates) {
				d.onModifyUserInfo(0, user);
			}
		});
	}

	/**
	 * The user as known in this process: the logged-in user of an API here, else the one given.
	 */
	public TaldelorUser getUserDetail(TaldelorUser user, boolean forceRequest) {
		for (TaldelorAPI api : apis) {
			if (api.loginUser != null && api.loginUser.equals(user)) {
				return api.loginUser;
			}
		}
		return user;
	}

	public void getUserInfo(com.taldelor.api.bean.TaldelorUser user) {
		handler.post(() -> {
			for (TaldelorUserListener l : userListeners) {
				l.onGetUser(appKey, username, user, 0);
			}
		});
	}

	public void report(com.taldelor.api.bean.TaldelorUser user, int type, String content,
			com.taldelor.api.bean.TaldelorMessage message) {
		handler.post(() -> {
			for (TaldelorUserListener l : userListeners) {
				l.onReport(appKey, username, user, 0);
			}
		});
	}

	public void sendMessage(TaldelorMessage message) {
		send(message);
	}

	public void sendMessageToTarget(com.taldelor.api.bean.TaldelorMessage message) {
		send(message);
	}

	private void send(com.taldelor.api.bean.TaldelorMessage message) {
		if (message.getSender() == null) {
			message.setSender(loginUser);
		}
		handler.post(() -> {
			for (TaldelorChatListener l : chatListeners) {
				l.onSendMessage(appKey, username, message, 0);
			}
			if (message instanceof TaldelorMessage) {
				for (TaldelorDelegate d : delegates) {
					d.onSendMessage(0, (TaldelorMessage) message);
				}
			}
			for (TaldelorAPI api : apis) {
				if (api != this && api.online) {
					api.receive(message);
				}
			}
		});
	}

	private void receive(com.taldelor.api.bean.TaldelorMessage message) {
		for (TaldelorChatListener l : chatListeners) {
			l.onReceiveMessage(appKey, username, message);
		}
		if (message instanceof TaldelorMessage) {
			received.add((TaldelorMessage) message);
			for (TaldelorDelegate d : delegates) {
				d.onReceiveMessage((TaldelorMessage) message);
			}
		}
	}

	public int getTotalUnreadMessageCount() {
		int count = 0;
		for (TaldelorMessage m : received) {
			if (m.getStatus() == TaldelorMessageStatus.TaldelorMessageStatusUnread) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Leaving the chat with a user marks the messages received from or sent to that user as read.
	 */
	public void deactiveSession(TaldelorUser user) {
		for (TaldelorMessage m : received) {
			if (user.equals(m.getSender()) || user.equals(m.getTarget())) {
				m.setStatus(TaldelorMessageStatus.TaldelorMessageStatusRead);
			}
		}
	}

	/**
	 * The stand-in keeps no history, so the answer is an empty page.
	 */
	public TaldelorRequestFuture getHistoryMessage(TaldelorTargetable target, String messageID, int count,
			boolean includeFirst) {
		return answer(() -> {
			for (TaldelorChatListener l : chatListeners) {
				l.onGetHistoryMessages(appKey, username, target, messageID,
						new ArrayList<com.taldelor.api.bean.TaldelorMessage>(), false, 0);
			}
		});
	}

	/**
	 * The stand-in knows no rooms but those the app names, so the list is empty.
	 */
	public TaldelorRequestFuture getRoomList(int pageIndex) {
		return answer(() -> {
			for (TaldelorRoomListener l : roomListeners) {
				l.onGetRoomList(appKey, username, pageIndex, new ArrayList<TaldelorRoom>(), 0);
			}
		});
	}

	public void enterRoom(TaldelorRoom room) {
		handler.post(() -> {
			for (TaldelorRoomListener l : roomListeners) {
				l.onEnterRoom(appKey, username, room, null, 0);
			}
		});
	}

	public void leaveRoom(TaldelorRoom room) {
		handler.post(() -> {
			for (TaldelorRoomListener l : roomListeners) {
				l.onLeaveRoom(appKey, username, room, 0);
			}
		});
	}

	public void joinGroup(TaldelorGroup group) {
		handler.post(() -> {
			for (TaldelorGroupListener l : groupListeners) {
				l.onJoinGroup(appKey, username, group, 0);
			}
		});
	}

	/**
	 * The stand-in has no network: the download is answered as failed (-1).
	 */
	public TaldelorRequestFuture downloadRes(String url, String savePath, TaldelorProgressListener listener)
			throws IOException {
		return answer(() -> listener.onDownloadRes(appKey, username, url, savePath, -1));
	}

	/**
	 * The stand-in has no audio: talking does nothing.
	 */
	public void startTalkTo(TaldelorTargetable target, WhineMode mode, boolean realtime, long maxDuration) {
	}

	public void stopTalk() {
	}

	public void stopPlayStream() {
	}

	private TaldelorRequestFuture answer(Runnable r) {
		TaldelorRequestFuture future = new TaldelorRequestFuture(r);
		handler.post(future);
		return future;
	}

	public void addListener(TaldelorDelegate delegate) {
		if (!delegates.contains(delegate)) {
			delegates.add(delegate);
		}
	}

	public void removeListener(TaldelorDelegate delegate) {
		delegates.remove(delegate);
	}

	public void addLoginListener(TaldelorLoginListener listener) {
		if (!loginListeners.contains(listener)) {
			loginListeners.add(listener);
		}
	}

	public void removeLoginListener(TaldelorLoginListener listener) {
		loginListeners.remove(listener);
	}

	public void removeAllLoginListener() {
		loginListeners.clear();
	}

	public void addChatListener(TaldelorChatListener listener) {
		if (!chatListeners.contains(listener)) {
			chatListeners.add(listener);
		}
	}

	public void removeChatListener(TaldelorChatListener listener) {
		chatListeners.remove(listener);
	}

	public void removeAllChatListener() {
		chatListeners.clear();
	}

	public void addRoomListener(TaldelorRoomListener listener) {
		if (!roomListeners.contains(listener)) {
			roomListeners.add(listener);
		}
	}

	public void removeRoomListener(TaldelorRoomListener listener) {
		roomListeners.remove(listener);
	}

	public void removeAllRoomListener() {
		roomListeners.clear();
	}

	public void addUserListener(TaldelorUserListener listener) {
		if (!userListeners.contains(listener)) {
			userListeners.add(listener);
		}
	}

	public void removeUserListener(TaldelorUserListener listener) {
		userListeners.remove(listener);
	}

	public void removeAllUserListener() {
		userListeners.clear();
	}

	public void addGroupListener(TaldelorGroupListener listener) {
		if (!groupListeners.contains(listener)) {
			groupListeners.add(listener);
		}
	}

	public void removeGroupListener(TaldelorGroupListener listener) {
		groupListeners.remove(listener);
	}
}
