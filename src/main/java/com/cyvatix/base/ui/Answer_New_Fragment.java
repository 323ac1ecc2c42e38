/*
 * Shows answers ordered by time in a pull-to-refresh list and fetches them one page at a time.
 * onCreateView builds the list and a request object once. onStart attaches an adapter over the
 * shared answers list and requests page 1 only while that list is empty. Pull-down clears the list
 * and reloads page 1, and pull-up asks for the next page. Request callbacks append the results and
 * post a status code to handler, which updates the list and steps pageId back when a pull-up fetch
 * is empty or fails.
 */
package com.cyvatix.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.UserToeflAnswerAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.response.BaseAnswerResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.Player_Header;
import com.cyvatix.base.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Answer_New_Fragment extends Fragment implements XListView.OnXListViewListener, HttpRequestListener,UserToeflAnswerAdapter.UserAnswerAdapterListener{

	private XListView listView;
	private View view;
	/**
	 * Page number of the last request, starting at 1; a pull-up raises it before fetching, and the
	 * handler lowers it again on an empty or failed result, e.g. 3 becomes 4 and then 3 again.
	 */
	private int pageId = 1;
	/**
	 * Set only by OnPullUp and cleared by refresh and retry, so the handler rolls pageId back only
	 * for pull-up requests.
	 */
	private boolean isPullUp = false;
	private MyHttpRequestApi mMyHttpRequestApi;
	/**
	 * The adapter is built over this same instance, so changes here appear after
	 * notifyDataSetChanged.
	 */
	private List<AnswerModel> answers = new ArrayList<AnswerModel>();
	private UserToeflAnswerAdapter mToeflAnswerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(view == null){
			view = inflater.inflate(R.layout.home_answer_new, null);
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
		// An empty list means nothing has loaded yet, so a restart with data already loaded skips
		// both the new adapter and the fetch.
		if(answers.size() <= 0){
			mToeflAnswerAdapter = new UserToeflAnswerAdapter(getActivity(), answers);
			listView.setXAdapter(mToeflAnswerAdapter);
			mToeflAnswerAdapter.setUserAnswerAdapterListener(this);
			ClientApi.getAnswersByTime(mMyHttpRequestApi, pageId);
		}
	}
	
	@Override
	public void sendRequesting(int urlId) {
	}

	@Override
	public void sendRequestSuccess(Object br) {
		if(br instanceof BaseAnswerResponse){
			BaseAnswerResponse answer = (BaseAnswerResponse) br;
			// An empty page leaves answers unchanged and shows the no-data state through status
			// 300.
			if(answer.Answers.size() == 0){
				handler.sendEmptyMessage(300);
				return;
			}
			// Results build up across pages until OnPullDown clears them.
			answers.addAll(answer.Answers);
			handler.sendEmptyMessage(200);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		handler.sendEmptyMessage(500);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}

	@Override
	public void OnPullDown() {
		pageId = 1;
		isPullUp = false;
		if(answers.size() > 0){
			// Removing the list from itself empties it in place, so the adapter's reference to it
			// stays valid.
			answers.removeAll(answers);
			mToeflAnswerAdapter.notifyDataSetChanged();
		}
		ClientApi.getAnswersByTime(mMyHttpRequestApi, pageId);
	}

	@Override
	public void OnPullUp() {
		pageId = pageId + 1;
		ClientApi.getAnswersByTime(mMyHttpRequestApi, pageId);
		isPullUp = true;
	}

	@Override
	public void OnReTry() {
		// Retry restarts at page 1 and clears the pull-up flag so that a failure does not roll
		// pageId back.
		pageId = 1;
		isPullUp = false;
		ClientApi.getAnswersByTime(mMyHttpRequestApi, pageId);
	}
	
	// 200: loaded, 300: no more data, 400: network error
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Status 500 takes the same path as 400.
			switch (msg.what) {
			case 200:
				mToeflAnswerAdapter.notifyDataSetChanged();
				listView.loadSuccess();
				break;
			case 300:
				// Undo the increment from OnPullUp so the next pull-up asks for the same page
				// again, e.g. an empty page 4 leaves pageId at 3.
				if(isPullUp){
					pageId = pageId - 1;
				}
				listView.loadNoData();
				break;
			case 500:
			case 400:
				if(isPullUp){
					pageId = pageId - 1;
				}
				listView.loadNetError();
				break;
			}
		};
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		// Leaving the page resets the shared media player and the player header, so audio does not
		// keep playing.
		MyMediaPlayer.getInstance().resetMediaPlayer();
		Player_Header.resetPlayer_Header();
	}
	
	@Override
	public void addCommentClick(String title,int answerId,int userId) {
		MobclickAgent.onEvent(getActivity(), "huida_zuixin_dianpinganniu");
		Intent intent = new Intent();
		intent.putExtra("answerId", answerId);
		intent.putExtra("title", title);
		intent.putExtra("receiverId", userId);
		// This request code is local and has nothing to do with the handler's status 200.
		int AddComment = 200;
		intent.setClass(getActivity(), MarkingAndCommentActivity.class);
		startActivityForResult(intent, AddComment);
	}
	@Override
	public void ToAnswerDetail() {
		MobclickAgent.onEvent(getActivity(), "huida_zuixin_mougehuida");
	}
}
