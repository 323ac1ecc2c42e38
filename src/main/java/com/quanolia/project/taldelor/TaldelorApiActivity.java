/*
 * Base for chat screens. It copies the API instance from TaldelorService once during onCreate and
 * runs the _onCreate hook only when that instance exists. MyBroadcastReceiverUtil sorts incoming
 * broadcasts by action into two overridable hooks: three actions go to onChatNotify, and the
 * download action goes to onDownloadCompeted. The group listener methods do nothing by default.
 */
package com.quanolia.project.taldelor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorGroupListener;
import com.taldelor.api.bean.TaldelorGroup;
import com.taldelor.api.bean.TaldelorUser;
import com.quanolia.project.service.TaldelorService;

import java.util.List;

/**
 * Base activity for chat screens. It closes right away when TaldelorService has no API instance, so
 * subclasses put their setup in _onCreate, which only runs when the API exists.
 */
public class TaldelorApiActivity extends Activity implements TaldelorGroupListener{
	/**
	 * Copied once in onCreate and handed out by getApi; it is null only when onCreate has already
	 * called finish.
	 */
	private TaldelorAPI api;
	/**
	 * MyBroadcastReceiverUtil compares the incoming action against these four strings; broadcasts
	 * with any other action are ignored.
	 */
	public static final String TALDELOR_CHAT_OFFLINE="com.taldelor.gotyedemo";
	public static final String TALDELOR_USER_OFFLINE="com.taldelor.single.offline";
	public static final String TALDELOR_GROUP_NOTIFY="com.taldelor.group.invite.notify";
	public static final String TALDELOR_CHAT_DOWNLOAD_COMPLETED="com.taldelor.download_completed";
	
	/**
	 * Both instances route actions the same way. Having two lets them be registered and
	 * unregistered separately, possibly with different filters.
	 */
	public MyBroadcastReceiverUtil receeiverUtil = new MyBroadcastReceiverUtil();
	public MyBroadcastReceiverUtil receeiverNotify = new MyBroadcastReceiverUtil();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = TaldelorService.api;
		if(api == null)
		{
			// onCreate then returns without calling _onCreate, so subclass setup never runs while
			// the activity is closing.
			finish();
		}else{
			_onCreate(savedInstanceState);
		}
	}
	
	protected void _onCreate(Bundle savedInstanceState) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public TaldelorAPI getApi() {
		return api;
	}
	
	/**
	 * The chat-offline, user-offline and group-notify actions all go to onChatNotify; only the
	 * download-completed action goes to onDownloadCompeted.
	 */
	public class MyBroadcastReceiverUtil extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(TaldelorApiActivity.TALDELOR_CHAT_OFFLINE.equals(intent.getAction())){
				if(intent!=null){
					onChatNotify(intent);
				}
			}else if(TaldelorApiActivity.TALDELOR_USER_OFFLINE.equals(intent.getAction())){
				if(intent!=null){
					onChatNotify(intent);
				}
			}else if(TaldelorApiActivity.TALDELOR_GROUP_NOTIFY.equals(intent.getAction())){
				if(intent!=null){
					onChatNotify(intent);
				}
			}else if(TaldelorApiActivity.TALDELOR_CHAT_DOWNLOAD_COMPLETED.equals(intent.getAction())){
					if(intent!=null){
						onDownloadCompeted(intent);
					}
			}
		}
	}
	
	
	/**
	 * Does nothing by default; subclasses override it and read the Intent's action to tell the
	 * three notification kinds apart.
	 */
	protected void onChatNotify(Intent intent){
	}
	
	/**
	 * Does nothing by default; it receives only the download-completed broadcast.
	 */
	protected void onDownloadCompeted(Intent intent){
	}
	
	/**
	 * Empty group callbacks that satisfy TaldelorGroupListener; subclasses override only the ones
	 * they need.
	 */
	public void onCreateGroup(String appKey, String username, TaldelorGroup group,
			int errorCode) {}
	public void onJoinGroup(String appKey, String username, TaldelorGroup group, int errorCode) {}
	public void onLeaveGroup(String appKey, String username, TaldelorGroup group,
			int errorCode) {}
	public void onDismissGroup(String appKey, String username, TaldelorGroup group,
			int errorCode) {}
	public void onKickUser(String appKey, String username, TaldelorGroup group,
			TaldelorUser kicked, int errorCode) {}
	public void onReceiveGroupInvite(String appKey, String fromUsername,
			TaldelorGroup group, TaldelorUser operUser, String inviteReason) {}
	public void onGetGroupList(String appKey, String username,
			List<TaldelorGroup> groupList, int pageNum, int errorCode) {}
	public void onGetGroupDetail(String appKey, String username, TaldelorGroup group,
			int errorCode) {}
	public void onGetGroupUserList(String appKey, String username, TaldelorGroup group,
			List<TaldelorUser> userList, int pageNum, int errorCode) {}

	public void onUserJoinGroup(String appKey, String fromUsername,
			TaldelorGroup group, TaldelorUser user) {
	}

	public void onUserLeaveGroup(String appKey, String fromUsername,
			TaldelorGroup group, TaldelorUser user) {
	}

	public void onUserKickedFromGroupByUser(String appKey, String fromUsername,
			TaldelorGroup group, TaldelorUser actor, TaldelorUser kicked) {
		
	}

	public void onGroupDismissedByUser(String appKey, String fromUsername,
			TaldelorGroup group, TaldelorUser creator) {
	}
	
}
