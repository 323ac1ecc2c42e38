/*
 * Receives chat messages once setApi registers it as a chat listener, files user-targeted messages
 * into per-sender lists, and starts downloading any voice message. Online messages are appended
 * and offline ones inserted at the front, both through notifyNewMessage, which also broadcasts so
 * screens can refresh and record new contacts. Download progress lives in the static
 * voiceDownloadStatusMap keyed by message, and each change is announced by a broadcast posted to
 * the main thread.
 */
package com.quanolia.project.taldelor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorChatListener;
import com.taldelor.api.TaldelorProgressListener;
import com.taldelor.api.bean.TaldelorMessage;
import com.taldelor.api.bean.TaldelorTargetable;
import com.taldelor.api.bean.TaldelorUser;
import com.taldelor.api.bean.TaldelorVoiceMessage;
import com.taldelor.api.media.WhineMode;
import com.quanolia.project.MyApplication;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 处理离线消息，在线消息回调
 */
public class OffLine implements TaldelorChatListener {
	private static OffLine instance = null;// 单例
	private Context context;// 上下文
	private Handler handler = new Handler(Looper.getMainLooper());// 主线程执行器
	/**
	 * Public and static, so it can be read without the instance; setApi replaces it with an empty
	 * map, dropping earlier statuses.
	 */
	public static HashMap<TaldelorMessage, String> voiceDownloadStatusMap = new HashMap<>(); // 音频下载状态

	private TaldelorAPI api;// 聊天API

	/**
	 * 获取实例方法，用于传入application的上下文存储
	 */
	public static OffLine getInstance(Context context) {
		// Lazy singleton: only the first caller's context is used, converted to the application
		// context so the instance does not keep an activity alive.
		if (instance == null) {
			instance = new OffLine(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 构造方法
	 */
	private OffLine(Context context) {
		this.context = context;
	}

	@Override
	public void onSendMessage(String appKey, String username,
			TaldelorMessage message, int code) {

	}

	@Override
	public void onReceiveMessage(String appKey, String username,
			TaldelorMessage message) {
		Log.d("offLine", "---onReceiveMessage--- message = " + message
				+ " username = " + username);
		if (message != null) {
			// For single chats the returned list is the sender's stored list, so the message lands
			// at the end of that conversation.
			List<TaldelorMessage> list = notifyNewMessage(message, true);
			list.add(message);
			OffLine.downloadVoice(api, context, handler, message);
		}
	}

	@Override
	public void onGetHistoryMessages(String appKey, String username,
			TaldelorTargetable target, String beginMessage, List<TaldelorMessage> msgs,
			boolean has, int code) {

	}

	@Override
	public void onStartTalkTo(String appKey, String username,
			TaldelorTargetable receiver, WhineMode whine, boolean limit) {
	}

	@Override
	public void onStopTalkTo(String appKey, String username,
			TaldelorTargetable receiver, WhineMode whine, boolean limit,
			TaldelorVoiceMessage msg, long endTime, int code) {
	}

	@Override
	public void onReceiveVoiceMessage(String appKey, String username,
			TaldelorTargetable sender, TaldelorTargetable target) {
	}

	@Override
	public void onVoiceMessageEnd(String appKey, String username,
			TaldelorTargetable sender, TaldelorTargetable receiver) {
	}

	@Override
	public void onGetOfflineMessage(String appKey, String username,
			List<TaldelorMessage> msgs, int code) {
		Log.d("offLine", "---onGetOfflineMessage---" + "code = " + code
				+ " msgs = " + msgs + " username = " + username);
		// 离线信息获取成功
		if (code == 0) {
			if (msgs == null) {
				return;
			}
			for (TaldelorMessage msg : msgs) {
				List<TaldelorMessage> list = notifyNewMessage(msg, false);
				// Inserting each message at index 0 reverses the batch ahead of the stored
				// messages: with msgs [a, b] and stored [c], the list ends up as [b, a, c].
				list.add(0, msg);
				OffLine.downloadVoice(api, context, handler, msg);
			}
		}
	}

	public TaldelorAPI getApi() {
		return api;
	}

	/**
	 * Must run before messages arrive. It builds the user-specific key prefixes from the logged-in
	 * username, clears the status map and registers this listener; a null api is stored but none
	 * of this happens.
	 */
	public void setApi(TaldelorAPI api) {
		this.api = api;
		if (api != null) {
			MyApplication.PREFIX_GROUP = "GROUP=" + api.getUsername() + "=";
			MyApplication.PREFIX_USER = "USER=" + api.getUsername() + "=";
			voiceDownloadStatusMap = new HashMap<>();
			api.addChatListener(this);
		}
	}

	/**
	 * 下载音频，在线离线均使用此方法(自身)
	 */
	public static void downloadVoice(final TaldelorAPI api, final Context context,
			final Handler handler, final TaldelorMessage msg) {
		// Non-voice messages are ignored. Chunks are collected in bout, one buffer per download,
		// and handed to the voice message only when onDownloadRes reports code 0.
		if (msg instanceof TaldelorVoiceMessage) {
			final TaldelorVoiceMessage voice = (TaldelorVoiceMessage) msg;
			try {
				voiceDownloadStatusMap.put(msg, "正在下载 --> " + 0 + "%");
				api.downloadRes(voice.getDownloadUrl(), null,
						new TaldelorProgressListener() {
							ByteArrayOutputStream bout = new ByteArrayOutputStream();

							@Override
							public void onProgressUpdate(
									final String handle, final String id,
									final String resId,
									final String path, final long total,
									final long progress, final byte[] data,
									final int offset, final int dataLenght) {
								bout.write(data, offset, dataLenght);
								// The percentage is a float ratio: 512 of 2048 bytes gives "25.0
								// %". With a total of 0 the division yields NaN or Infinity
								// instead of throwing.
								voiceDownloadStatusMap.put(msg, "正在下载 --> "
										+ (progress * 1.0f / total) * 100 + " %");
								handler.post(new Runnable() {
									@Override
									public void run() {
										Intent intent = new Intent(
												"com.taldelor.download_completed");
										context.getApplicationContext()
												.sendBroadcast(intent);
									}
								});
							}

							@Override
							public void onDownloadRes(final String handle,
									final String id, final String path,
									final String localpath, final int code) {
								if (code == 0) {
									voiceDownloadStatusMap.put(msg, "下载成功");
									voice.setVoiceData(bout);
								} else {
									voiceDownloadStatusMap.put(msg, "下载失败");
								}
								handler.post(new Runnable() {
									@Override
									public void run() {
										Intent intent = new Intent(
												"com.taldelor.download_completed");
										context.getApplicationContext()
												.sendBroadcast(intent);
									}
								});
							}
						});
			} catch (Exception e) {
				// Any exception while starting the download, a null api included, marks the
				// message as an invalid voice instead of propagating.
				e.printStackTrace();
				voiceDownloadStatusMap.put(msg, "无效语音");
			}
		}
	}

	/**
	 * 处理新消息通知
	 */
	private List<TaldelorMessage> notifyNewMessage(TaldelorMessage msg,
			boolean foreground) {
		// 单聊消息：取出发送者的消息列表，并发送界面通知广播
		List<TaldelorMessage> list;
		// Only user-targeted messages get the sender's stored list and a broadcast. The extra
		// naming the sender is added only when the sender first enters mListPerson, under a key
		// chosen by foreground. Other messages get a new empty list that nothing else holds.
		if (msg.getTarget() instanceof TaldelorUser) {
			list = MyApplication.getMessageListByTarget(msg.getSender());
			Intent it = new Intent("com.taldelor.gotyedemo");
			if (!MyApplication.mListPerson.contains(msg.getSender())) {
				MyApplication.mListPerson.add(msg.getSender());// 增加联系人列表
				if (foreground) {
					it.putExtra("new_sender", msg.getSender().getUsername());
				} else {
					it.putExtra("new_sender_single_offline", msg.getSender()
							.getUsername());
				}
			}
			context.sendBroadcast(it);
		} else {
			list = new ArrayList<>();
			
		}
		return list;
	}
}
