/*
 * Lists user answers ordered by time in an XListView, loading them page by page from ClientApi
 * through a MyHttpRequestApi whose listener is this fragment. Results are appended to answers, and
 * a status code is posted to the handler, which refreshes the adapter or sets the list's no-data
 * or network-error state. Pulling up requests the next page; pulling down or retrying clears the
 * list and restarts from page 1. The inflated view and the request object are created once and
 * reused when the view is recreated.
 */
package com.quanolia.project.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanolia.project.R;
import com.cyvatix.base.adapter.UserToeflAnswerAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.response.BaseAnswerResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class New_ToeflAnswerFragment extends Fragment implements XListView.OnXListViewListener,UserToeflAnswerAdapter.UserAnswerAdapterListener
															,HttpRequestListener{
	
	private XListView listView;
	private UserToeflAnswerAdapter mToeflAnswerAdapter;
	private View view;
	/**
	 * One-based page counter, raised before a pull-up request and lowered again when that page
	 * fails or is empty.
	 */
	private int pageId = 1;
	private boolean isPullUp = false;
	
	private MyHttpRequestApi mMyHttpRequestApi;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and cached, so the list survives view recreation;
		// onDestroyView detaches it from its parent so it can be returned here again.
		if (view == null) {
			view = inflater.inflate(R.layout.toefl_answer_new, null);
			listView = (XListView) view.findViewById(R.id.toefl_answer_listview);
			listView.setOnXListViewListener(this);
			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Adapter creation and the first request happen only while answers is empty, so a
		// restarted fragment that already has data keeps its list.
		if (answers.size() <= 0) {
			mToeflAnswerAdapter = new UserToeflAnswerAdapter(getActivity(), answers);
			listView.setXAdapter(mToeflAnswerAdapter);
			mToeflAnswerAdapter.setUserAnswerAdapterListener(this);
			ClientApi.getAnswersByTime(mMyHttpRequestApi, pageId);
		}
	}
	
	/**
	 * Being a field initializer, this runs at construction, so the list exists before onStart
	 * reads it.
	 */
	private List<AnswerModel> answers = new ArrayList<AnswerModel>();

	@Override
	public void sendRequesting(int urlId) {

	}

	@Override
	public void sendRequestSuccess(Object br) {
		// Responses of any other type are ignored and post nothing.
		if (br instanceof BaseAnswerResponse) {
			BaseAnswerResponse answer = (BaseAnswerResponse) br;
			if (answer.Answers != null && answer.Answers.size() >= 1) {
				answers.addAll(answer.Answers);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}
	}
	
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 300:
				{
					// Undoes the increment from OnPullUp so the next pull asks for the same page
					// again.
					if (isPullUp) {
						pageId--;
					}
					listView.loadNoData();
					break;
				}
			case 200:
				{
					mToeflAnswerAdapter.notifyDataSetChanged();
					listView.loadSuccess();
					break;
				}
			case 500:
				{
					if (isPullUp) {
						pageId--;
					}
					listView.loadNetError();
					break;
				}
			default:
				break;
			}
		};
	};
	
	@Override
	public void sendRequestFail_NET(int urlId) {
		// Network failures map to 500; server failures map to 300, the same no-data state as an
		// empty page.
		handler.sendEmptyMessage(500);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		handler.sendEmptyMessage(300);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}

	@Override
	public void OnPullUp() {
		pageId++;
		ClientApi.getAnswersByTime(mMyHttpRequestApi, pageId);
		// The handler reads this when the posted result is processed, to decide whether pageId
		// must be rolled back.
		isPullUp = true;
	}

	@Override
	public void OnReTry() {
		pageId = 1;
		isPullUp = false;
		// Clearing and notifying first empties the visible list before page 1 arrives.
		answers.clear();
		mToeflAnswerAdapter.notifyDataSetChanged();
		ClientApi.getAnswersByTime(mMyHttpRequestApi, pageId);
	}

	@Override
	public void onPause(){
		super.onPause();
		// Resets the player from getInstance so audio started from the list stops when the
		// fragment pauses.
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}
	
	@Override
	public void addCommentClick(String title,int answerId, int userId) {
		Intent intent = new Intent();
		intent.putExtra("answerId", answerId);
		intent.putExtra("title", title);
		intent.putExtra("receiverId", userId);
		// Request code for the comment screen; the answer id, title and receiver id travel as
		// extras.
		int AddComment = 200;
		intent.setClass(getActivity(), AddCommentToAnswerActivity.class);
		startActivityForResult(intent, AddComment);
	}

	@Override
	public void OnPullDown() {
		// The current list's pull-down reloads from page 1, as a retry does.
		OnReTry();
	}

	@Override
	public void ToAnswerDetail() {
	}
}
