/*
 * Shows the group invitations held in the application's shared invite list and lets the user act
 * on them. A tap asks whether to join that invite's group, and a long press asks whether to delete
 * the invite. _onCreate registers the activity as a group listener, fills the shared list from
 * getInviteInstance when it is absent, registers a receiver for the invite-notify action, and only
 * then builds the view. The adapter keeps that list by reference, so removals and additions made
 * elsewhere show up once notifyDataSetChanged runs from onResume, the delete dialog or
 * onChatNotify. Join outcomes arrive in onJoinGroup.
 */
package com.quanolia.project.taldelor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldelor.api.bean.TaldelorGroup;
import com.taldelor.api.bean.TaldelorUser;
import com.quanolia.project.MyApplication;
import com.quanolia.project.R;

import java.util.List;

/**
 * 通知列表界面(主要用于显示所要加入的群聊，加入其他用户发来的群聊)
 */
public class NotifyListActivity extends TaldelorApiActivity {

	/**
	 * Shared by the delete prompt and the join prompt; each show method dismisses the open dialog
	 * before replacing it.
	 */
	private Dialog mDlgDelete = null;
	private ListView mListView = null;
	private NotifyAdapter mAdapter = null;

	@Override
	protected void _onCreate(Bundle savedInstanceState) {
		super._onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notify);
		// Paired with removeGroupListener in onDestroy; while the activity is registered, join
		// results reach onJoinGroup below.
		getApi().addGroupListener(this);// 群监听器
		if (((MyApplication) NotifyListActivity.this.getApplication()).mListInvite == null) {
			((MyApplication) NotifyListActivity.this.getApplication()).mListInvite = ((MyApplication) NotifyListActivity.this
					.getApplication()).getInviteInstance();
		}
		receeiverNotify = new MyBroadcastReceiverUtil();// 通知监听
		IntentFilter filter = new IntentFilter("com.taldelor.group.invite.notify");
		// From API 33 the flagged overload is used; not exported keeps out broadcasts from other
		// apps, while the invite-notify action is sent from inside this app by OffLineInvite.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receeiverNotify, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receeiverNotify, filter);
		}
		initView();
	}

	@Override
	protected void onResume() {
		// Redraws on every return to the foreground to pick up invites that changed while paused;
		// this needs mAdapter to have been built by initView already.
		mAdapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		getApi().removeGroupListener(this);
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	public void initView() {
		mListView = (ListView) findViewById(R.id.list_notify);
		mAdapter = new NotifyAdapter(
				this,
				((MyApplication) NotifyListActivity.this.getApplication()).mListInvite);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Indexes the application list directly; it is the same object the adapter shows,
				// so position picks the tapped invite.
				showDialog(((MyApplication) NotifyListActivity.this
						.getApplication()).mListInvite.get(position).getGroup());
			}
		});
		// 长按删除通知
		mListView
				.setOnItemLongClickListener(new OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
												   View view, final int position, long id) {
						TaldelorNotify temp = (TaldelorNotify) mAdapter.getItem(position);
						showDeleteDialog(temp);
						// Returning true consumes the long press, so the item click does not
						// also fire after the dialog opens.
						return true;
					}
				});
	}

	/**
	 * Confirm removes temp with List.remove(Object), which drops the first equal element, then
	 * refreshes the adapter; cancel only closes the dialog.
	 */
	private void showDeleteDialog(final TaldelorNotify temp) {
		if (mDlgDelete != null) {
			mDlgDelete.dismiss();
		}
		mDlgDelete = new Dialog(NotifyListActivity.this, R.style.yunka_dialog);
		mDlgDelete.setContentView(R.layout.dlg_delete_member);
		((TextView) mDlgDelete.findViewById(R.id.enter_group)).setText("是否删除该通知");
		View mConfirm = mDlgDelete.findViewById(R.id.confirm_delete_btn);
		mConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyApplication) NotifyListActivity.this.getApplication()).mListInvite.remove(temp);
				mAdapter.notifyDataSetChanged();
				mDlgDelete.dismiss();
			}
		});
		View mCancel = mDlgDelete.findViewById(R.id.cancel_delete_btn);
		mCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDlgDelete.dismiss();
			}
		});
		mDlgDelete.show();
	}

	/**
	 * Reuses the delete layout with a join question; confirm asks the API to join temp's group and
	 * closes without waiting for the result.
	 */
	private void showDialog(final TaldelorGroup temp) {
		if (mDlgDelete != null) {
			mDlgDelete.dismiss();
		}
		mDlgDelete = new Dialog(NotifyListActivity.this, R.style.yunka_dialog);
		mDlgDelete.setContentView(R.layout.dlg_delete_member);
		((TextView) mDlgDelete.findViewById(R.id.enter_group)).setText("是否进入该群组");
		View mConfirm = mDlgDelete.findViewById(R.id.confirm_delete_btn);
		mConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NotifyListActivity.this.getApi().joinGroup(temp);
				mDlgDelete.dismiss();
			}
		});
		View mCancel = mDlgDelete.findViewById(R.id.cancel_delete_btn);
		mCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDlgDelete.dismiss();
			}
		});
		mDlgDelete.show();
	}

	// 群回调
	// 进群回调
	@Override
	public void onJoinGroup(final String appKey, final String username,
							final TaldelorGroup group, final int errorCode) {
		// Only two codes are handled: 0 adds the group to mListSS and shows a success toast, and
		// 421 shows a toast saying the user is already in the group. Any other code, say 500, is
		// only logged.
		Log.d("OnReceive", "----onJoinGroup----" + "errorCode" + errorCode
				+ "username = " + username + " group = " + group);
		if (errorCode == 0) {
			((MyApplication) NotifyListActivity.this.getApplication()).mListSS
					.add(group);// 更新群组
			Toast.makeText(NotifyListActivity.this, "进群成功", Toast.LENGTH_SHORT)
					.show();// 进群成功
		} else if (errorCode == 421) {
			Toast.makeText(NotifyListActivity.this, "已经进群，操作无效",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onReceiveGroupInvite(final String appKey,
									 final String username, final TaldelorGroup group, final TaldelorUser from,
									 final String inviteStr) {
		// 接受群通知
	}

	@Override
	public void onUserJoinGroup(final String appKey, final String username,
								final TaldelorGroup group, final TaldelorUser user) {
		Log.d("OnReceive", "----onUserJoinGroup----" + "username = " + username
				+ " group = " + group + " User = " + user);
	}

	/**
	 * 监听器广播
	 */
	@Override
	protected void onChatNotify(final Intent intent) {
		// Refreshes only for the invite-notify action that the receiver in _onCreate filters on; a
		// null intent or any other action leaves the rows unchanged.
		super.onChatNotify(intent);
		if (intent != null) {
			String ACTION = intent.getAction();
			if ("com.taldelor.group.invite.notify".equals(ACTION)) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 通知列表显示适配器
	 */
	public class NotifyAdapter extends BaseAdapter {

		Context context;
		/**
		 * getCount treats null as empty, but getItem, addNotify and getView assume the list is
		 * non-null.
		 */
		List<TaldelorNotify> list;

		public NotifyAdapter(Context context, List<TaldelorNotify> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public void addNotify(TaldelorNotify notify) {
			list.add(notify);
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * Positions serve as ids, so a row's id changes when an earlier row is deleted.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row and caches its two TextViews in the tag only when there is no
			// recycled row to reuse; otherwise the holder is read back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_notify_list_item, null);
				viewHolder.mTxtName = (TextView) convertView
						.findViewById(R.id.notify_item_name);// 发来通知的人
				viewHolder.mTxtContent = (TextView) convertView
						.findViewById(R.id.notify_item_content);// 邀请内容
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The name shown is the inviter's, taken from getUser, not the notify's own username
			// field.
			viewHolder.mTxtName.setText(list.get(position).getUser()
					.getUsername());
			viewHolder.mTxtContent.setText(list.get(position).getInviteStr());
			return convertView;
		}

		public class ViewHolder {
			TextView mTxtName = null;
			TextView mTxtContent = null;
		}
	}
}
