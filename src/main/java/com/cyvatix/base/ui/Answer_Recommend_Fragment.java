/*
 * Shows recommended answers in a pull-to-refresh list and fetches them one page at a time. The
 * view, list and request object are created once, and onStart attaches an adapter over the shared
 * answers list and requests page 1 only while that list is empty. Pull-down clears the list and
 * reloads page 1, and pull-up requests the next page. Request callbacks append the results and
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

public class Answer_Recommend_Fragment extends Fragment implements XListView.OnXListViewListener, HttpRequestListener,UserToeflAnswerAdapter.UserAnswerAdapterListener{

	private XListView listView;
	private View view;
	/**
	 * Page number of the last request, starting at 1; it rises before each pull-up fetch and drops
	 * back in the handler when that page is empty or fails.
	 */
	private int pageId = 1;
	/**
	 * Tells the handler whether the current request came from a pull-up, so it knows whether to
	 * undo the page increment.
	 */
	private boolean isPullUp = false;
	private MyHttpRequestApi mMyHttpRequestApi;
	/**
	 * The adapter shares this instance, so appends and clears show after notifyDataSetChanged.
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
		// The adapter and first fetch are set up only while no answers are held, so returning to a
		// loaded page does not refetch.
		if(answers.size() <= 0){
			mToeflAnswerAdapter = new UserToeflAnswerAdapter(getActivity(), answers);
			listView.setXAdapter(mToeflAnswerAdapter);
			mToeflAnswerAdapter.setUserAnswerAdapterListener(this);
			ClientApi.getRecommendAnswers(mMyHttpRequestApi, pageId);
		}
	}

	@Override
	public void sendRequesting(int urlId) {
	}

	@Override
	public void sendRequestSuccess(Object br) {
		if(br instanceof BaseAnswerResponse){
			BaseAnswerResponse answer = (BaseAnswerResponse) br;
			// An empty page ends paging: answers stay as they are and status 300 shows the no-data
			// state.
			if(answer.Answers.isEmpty()){
				handler.sendEmptyMessage(300);
				return;
			}
			// New results are appended, so pages build up until a pull-down clears them.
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
			// The list is emptied in place rather than replaced, which keeps the adapter's
			// reference valid.
			answers.removeAll(answers);
			mToeflAnswerAdapter.notifyDataSetChanged();
		}
		ClientApi.getRecommendAnswers(mMyHttpRequestApi, pageId);
	}

	@Override
	public void OnPullUp() {
		// The page is advanced before the request so that the fetch targets the next page.
		pageId = pageId + 1;
		ClientApi.getRecommendAnswers(mMyHttpRequestApi, pageId);
		isPullUp = true;
	}

	@Override
	public void OnReTry() {
		// Retry always restarts at page 1 and clears the pull-up flag.
		pageId = 1;
		isPullUp = false;
		ClientApi.getRecommendAnswers(mMyHttpRequestApi, pageId);
	}
	
	// 200: loaded, 300: no more data, 400: network error, 500: server error
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mToeflAnswerAdapter.notifyDataSetChanged();
				listView.loadSuccess();
				break;
			case 300:
				// Undo the pull-up increment so that the same page is asked for again, e.g. an
				// empty page 5 leaves pageId at 4.
				if(isPullUp){
					pageId = pageId - 1;
				}
				listView.loadNoData();
				break;
			// Network and server failures share one error state and one rollback.
			case 400:
			case 500:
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
		// The player header is reset when this page comes back, and the media player is reset when
		// it pauses.
		Player_Header.resetPlayer_Header();
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	@Override
	public void addCommentClick(String title,int answerId,int userId) {
		MobclickAgent.onEvent(getActivity(),"huida_tuijian_dianpinganniu");
		Intent intent = new Intent();
		intent.putExtra("answerId", answerId);
		intent.putExtra("title", title);
		intent.putExtra("receiverId", userId);
		// This request code is local and has nothing to do with the handler's status codes.
		int AddComment = 200;
		intent.setClass(getActivity(), MarkingAndCommentActivity.class);
		startActivityForResult(intent, AddComment);
	}

	@Override
	public void ToAnswerDetail() {
		// Only an analytics event is logged here.
		MobclickAgent.onEvent(getActivity(),"huida_tuijian_mougehuida");
	}
}
