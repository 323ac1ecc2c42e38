/*
 * Keeps a list of chat partners in the app-wide MyApplication.mListPerson list and shows it
 * through PersonListAdapter, which holds a reference to that same list rather than its own copy.
 * The user adds a partner by typing a username in a dialog, removes one after a long press and a
 * confirmation dialog, and opens ClassLiveActivity with the tapped user as the target. Each row
 * shows the username and the number of messages stored for that user in MyApplication's message
 * map. A broadcast receiver registered in _onCreate passes online and offline message broadcasts
 * to onChatNotify, which redraws the rows so the counts change. _onCreate has to create the list
 * before init builds the adapter, and onResume relies on init having set mAdapter.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldelor.api.bean.TaldelorMessage;
import com.taldelor.api.bean.TaldelorUser;
import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.service.TaldelorService;
import com.cyvatix.base.thirdparty.taldelor.ClassLiveActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonListActivity extends TaldelorApiActivity {
	private ListView mListView;
	private TextView mTxtNew;

	private EditText mEdtUserName;

	private Dialog mDlgUse;
	private Dialog mDlgDelete;
	private Dialog mDlgLoading;
	/**
	 * Static, so all instances share the one adapter; init assigns it, and onResume and
	 * onChatNotify use it afterwards.
	 */
	private static PersonListAdapter mAdapter;

	public String mUserLoginName;
	/**
	 * Filled from TaldelorService.getUser; this class reads only index 0, as the login name.
	 */
	public String[] mLastUser = null;

	@Override
	protected void _onCreate(Bundle savedInstanceState) {
		super._onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_chat);

		// Created lazily so that init never hands the adapter a null list; rows added later go
		// into this same list.
		if (MyApplication.mListPerson == null) {
			MyApplication.mListPerson = new ArrayList<TaldelorUser>();
		}

		// 获取当前登录的用户名
		mLastUser = TaldelorService.getUser(PersonListActivity.this);
		mUserLoginName = mLastUser[0];

		// The receiver type comes from the base class, which then calls onChatNotify for each
		// matching broadcast.
		receeiverUtil = new TaldelorApiActivity.MyBroadcastReceiverUtil();

		// One receiver handles both online ("com.taldelor.gotyedemo") and offline
		// ("com.taldelor.single.offline") message broadcasts; onChatNotify branches on the action.
		IntentFilter filter = new IntentFilter("com.taldelor.gotyedemo");
		filter.addAction("com.taldelor.single.offline");
		// On API 33 and later the flagged overload is used, and RECEIVER_NOT_EXPORTED stops
		// broadcasts sent by other apps from reaching this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receeiverUtil, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receeiverUtil, filter);
		}
		// Runs after setContentView because init looks up views in that layout.
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows when returning to the screen, so counts pick up messages stored while
		// another screen was open.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		getApi().removeGroupListener(this);
		super.onDestroy();
	}

	private void init() {
		mTxtNew = (TextView) findViewById(R.id.chat_person_txt);
		mTxtNew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showUseDialog();
			}
		});

		// 设置列表
		mListView = (ListView) findViewById(R.id.list_chatperson);
		// The adapter keeps this exact list object, so removing from MyApplication.mListPerson in
		// showDeleteDialog shows up once notifyDataSetChanged is called.
		mAdapter = new PersonListAdapter(PersonListActivity.this,
				MyApplication.mListPerson);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PersonListActivity.this,
						ClassLiveActivity.class);
				// The adapter holds TaldelorUser items, so the cast to Serializable passes the
				// clicked user as the chat target.
				intent.putExtra("extra_target",
						(Serializable) parent.getItemAtPosition(position));
				startActivity(intent);
			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final TaldelorUser temp = (TaldelorUser) mAdapter.getItem(position);
				showDeleteDialog(temp);
				// Returning true consumes the long press, so the list does not also treat it
				// as an ordinary press.
				return true;
			}
		});
	}

	private void showUseDialog() {
		// The field is about to be overwritten, so any earlier dialog is dismissed first rather
		// than left showing with no reference to it.
		if (mDlgUse != null) {
			mDlgUse.dismiss();
		}
		mDlgUse = new Dialog(PersonListActivity.this, R.style.yunka_dialog);
		mDlgUse.setContentView(R.layout.dlg_use_card_byhand);

		// 加载对话框只创建一次
		if (mDlgLoading == null) {
			mDlgLoading = new Dialog(PersonListActivity.this, R.style.yunka_dialog);
			mDlgLoading.setContentView(R.layout.dlg_common_loading);
		}

		View mConfirm = mDlgUse.findViewById(R.id.confirm_btn);
		mConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the stored user again on each click instead of using mUserLoginName, which
				// was read only once in _onCreate.
				String[] user = TaldelorService
						.getUser(PersonListActivity.this);
				String mUser = user[0];
				String mUserName = mEdtUserName.getText()
						.toString();
				// getText().toString() gives "" for an empty field, so the length check is what
				// catches it; a name made only of spaces is not empty and gets through.
				if (mUserName == null || (mUserName.length() == 0)) {
					Toast.makeText(PersonListActivity.this, "输入为空",
							Toast.LENGTH_SHORT).show();
				} else {
					// Example: logged in as "alice" and typing "alice" shows the toast, and the
					// dialog stays open.
					if (mUserName.equals(mUser)) {
						Toast.makeText(PersonListActivity.this, "不能和自己聊天",
								Toast.LENGTH_SHORT).show();
					} else {
						// The new user is built from the name alone; addTaldelorUser then decides
						// whether it counts as a duplicate.
						TaldelorUser gUser = new TaldelorUser(mUserName);
						// 传递到聊天对象的列表中
						mAdapter.addTaldelorUser(gUser);

						// Clearing focus and hiding the keyboard before dismissing stops the
						// keyboard from staying on screen over the list.
						mEdtUserName.clearFocus();
						hideKeyBoard();
						mDlgUse.dismiss();
					}
				}
			}
		});
		View mCancel = mDlgUse.findViewById(R.id.cancel_btn);
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mEdtUserName.clearFocus();
				hideKeyBoard();
				mDlgUse.dismiss();
			}
		});

		// Assigned after the click listeners are set up; that order works because the listeners
		// read mEdtUserName only when clicked.
		mEdtUserName = (EditText) mDlgUse
				.findViewById(R.id.edit_serve_number);
		mDlgUse.show();
	}

	private void showDeleteDialog(final TaldelorUser temp) {
		if (mDlgDelete != null) {
			mDlgDelete.dismiss();
		}
		mDlgDelete = new Dialog(PersonListActivity.this, R.style.yunka_dialog);
		mDlgDelete.setContentView(R.layout.dlg_delete_member);
		View mConfirm = mDlgDelete.findViewById(R.id.confirm_delete_btn);
		mConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MyApplication application = (MyApplication) getApplication();
				// remove(Object) matches with equals and removes the first equal entry; if none
				// matches, the list is left unchanged.
				MyApplication.mListPerson.remove(temp);
				mAdapter.notifyDataSetChanged();
				mDlgDelete.dismiss();
			}
		});
		View mCancel = mDlgDelete.findViewById(R.id.cancel_delete_btn);
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDlgDelete.dismiss();
			}
		});
		mDlgDelete.show();
	}

	public void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the edit field's window token, so it needs showUseDialog to have set mEdtUserName
		// first.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(mEdtUserName.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * Maps each TaldelorUser in the shared list to one row showing the name and the message count.
	 */
	public class PersonListAdapter extends BaseAdapter {

		Context context;
		List<TaldelorUser> list;

		public PersonListAdapter(Context context, List<TaldelorUser> list) {
			this.context = context;
			this.list = list;
		}

		public void addTaldelorUser(TaldelorUser user) {
			// Duplicates are found with contains(), so whether two users match depends on
			// TaldelorUser.equals; a match shows a toast instead of being added.
			if (list.contains(user)) {
				Toast.makeText(PersonListActivity.this, "聊天列表已存在",
						Toast.LENGTH_SHORT).show();
			} else {
				list.add(user);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// Treats a null list as empty so the ListView shows no rows instead of failing.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the row position, so it changes when earlier rows are removed.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// A view holder is created only when a new row is inflated; recycled rows get their
			// cached TextViews back from the tag.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.activity_person_list_item, null);
				viewHolder.mTxtName = (TextView) view
						.findViewById(R.id.list_item_txttitle);
				viewHolder.mTxtCounts = (TextView) view
						.findViewById(R.id.list_item_usercounts);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// Resets the count on every bind, because a recycled row may still show the previous
			// user's count; it is replaced below when messages exist.
			viewHolder.mTxtCounts.setText("[ 0 ]");
			viewHolder.mTxtCounts.setTextColor(getResources().getColor(
					R.color.red));

			viewHolder.mTxtName.setText(list.get(position).getUsername());

			String name = list.get(position).getUsername();
			// The key is PREFIX_USER followed by the username; for example, 3 stored messages give
			// the text "[ 3 ]".
			List<TaldelorMessage> msgs = MyApplication.getMapListInstance()
					.get(String.valueOf(MyApplication.PREFIX_USER) + name);
			if (msgs != null) {
				int count = msgs.size();
				viewHolder.mTxtCounts.setText("[ " + String.valueOf(count)
						+ " ]");
			}

			return view;
		}

		public class ViewHolder {
			TextView mTxtName = null;
			TextView mTxtCounts = null;

		}
	}

	@Override
	protected void onChatNotify(Intent intent) {
		super.onChatNotify(intent);
		if (intent != null) {
			String ACTION = intent.getAction();
			// In both branches only the rows are redrawn; the toast appears only when the extra
			// names a sender.
			if ("com.taldelor.gotyedemo".equals(ACTION)) {
				String newSender = intent
						.getStringExtra("new_sender");
				if (newSender != null) {
					Log.d("Test", "----------mAdapter.addTaldelorUser(user)------------");
					mAdapter.notifyDataSetChanged();
					Toast.makeText(this, "新的在线消息", Toast.LENGTH_SHORT).show();
				} else {
					mAdapter.notifyDataSetChanged();
				}
			} else if ("com.taldelor.single.offline".equals(ACTION)) {
				String newSender = intent
						.getStringExtra("new_sender_single_offline");
				if (newSender != null) {
					Log.d("Test", "----------mAdapter.addTaldelorUser(user)------------");
					mAdapter.notifyDataSetChanged();
					Toast.makeText(this, "新的离线消息", Toast.LENGTH_SHORT).show();
				} else {
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
