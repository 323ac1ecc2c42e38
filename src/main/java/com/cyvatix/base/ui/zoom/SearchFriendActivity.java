/*
 * Searches users by typed text and shows the results, page by page, in an XListView. The search
 * action, pull-down and pull-up each call ClientApi.searchInviteUser with the fixed searchType,
 * the last entered text and the current pageId. sendRequestSuccess merges each reply into
 * searchUsers, which the adapter displays, and searchHander then picks the footer state. pageId
 * and isPullUp are shared between the request side and the reply side.
 */
package com.cyvatix.base.ui.zoom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.UserListAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.InviteUserResponse;
import com.cyvatix.base.response.model.InviteModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends BaseActivity implements XListView.OnXListViewListener {

	private EditText search_input;
	private TextView cancel;
	private XListView search_listview;
	private UserListAdapter mUserAdapter ;
	/**
	 * Page 1 means a reply replaces the list, and any higher page means it is appended.
	 */
	private int pageId = 1;
	private int searchType = 2;
	/**
	 * Set only by the search action, so pull-down and pull-up resend the last search, or send null
	 * before any search.
	 */
	private String searchContent ;
	private List<InviteModel> searchUsers = new ArrayList<InviteModel>();
	
	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.search_friend);
		baseTopBar = (MyTopBar) findViewById(R.id.search_friend_topbar);
		baseTopBar.setLeftText("返回");
		search_input = (EditText) findViewById(R.id.search_input);
		cancel = (TextView) findViewById(R.id.cancel);
		search_listview = (XListView) findViewById(R.id.search_result_listview);
		search_listview.setOnXListViewListener(this);
		// The adapter holds searchUsers itself, so changes to that list show after
		// notifyDataSetChanged.
		mUserAdapter = new UserListAdapter(this, searchUsers);
		search_listview.setXAdapter(mUserAdapter);
		search_listview.loadNoData();
	}
	
	@Override
	public void setAllListener() {
		super.setAllListener();
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 获取输入内容
					searchContent = search_input.getText().toString().trim().replace(" ","");
					if (searchContent.length() < 1) {
						MyToast.showToast("请输入内容",1000);
						// Returns false so the action is not consumed, and the keyboard stays open
						// for typing.
						return false;
					}
					pageId = 1;
					
					ClientApi.searchInviteUser(searchType, searchContent, 0, pageId);
					// 关闭软键盘
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
					inputmanger.hideSoftInputFromWindow(search_input.getWindowToken(), 0);
				}
				// Any other editor action is also reported as consumed.
				return true;
			}
		});
	}

	@Override
	public void OnPullDown() {
		pageId = 1;
		ClientApi.searchInviteUser(searchType, searchContent, 0, pageId);
		
	}
	
	private boolean isPullUp = false;// 上拉标志

	@Override
	public void OnPullUp() {
		// Tells the empty-reply branch that pageId was raised and must be rolled back.
		isPullUp = true;
		pageId++;
		ClientApi.searchInviteUser(searchType, searchContent, 0, pageId);
		
	}
	@Override
	public void OnReTry() {
		
	}
	@Override
	public void sendRequestSuccess(Object object) {
		if(object instanceof InviteUserResponse){
			InviteUserResponse temp = (InviteUserResponse) object;
			// A null or empty reply goes to 300, and the current rows stay on screen.
			if(temp.InviteUserList != null && temp.InviteUserList.size() > 0){
				// The first page replaces the list; a later page is appended to the earlier results.
				if (pageId == 1) {
					mUserAdapter.Clear();
					searchUsers.clear();
				}
				searchUsers.addAll(temp.InviteUserList);
				searchHander.sendEmptyMessage(200);
			}else{
				searchHander.sendEmptyMessage(300);
			}
		}
	}
	
	/************************************************ 异步通信handler *******************************************/
	private Handler searchHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mUserAdapter.notifyDataSetChanged();
				if (searchUsers.size() == 0) {//零数据，显示ListView没有数据(只刷新这个部分，而不是全部ListView)
					search_listview.loadNoData();
				} else if (searchUsers.size() % 8 == 0 && searchUsers.size() >= 8) {//数量为8的整数倍，可能还有下一页
					search_listview.loadSuccess();
				} else {//数据不足一页，去掉LoadMore显示。
					search_listview.loadLessData();
				}				
				break;
			case 300://没有更多数据不显示，会显示上次列表正常
				// For example, if page 3 comes back empty, pageId returns to 2, so the next
				// pull-up asks for page 3 again.
				if(isPullUp){//仅在上拉加载更多的情况
					pageId--;					
				}
				isPullUp = false;
				search_listview.loadNoData();
				break;
			}
		}

	};

}
