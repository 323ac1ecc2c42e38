/*
 * Shows a paged list of recommended answers, keeping one inflated view across view recreations and
 * its own MyHttpRequestApi with itself as listener. Responses go through handler codes 200, 300
 * and 500, and a failed pull-up moves pageId back. Pull-down and retry both clear the list and
 * reload from page 1. A comment tap opens AddCommentToAnswerActivity for a result, and pausing
 * resets the shared media player.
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

/**
 * 分享页面的推荐列表
 *
 */
public class Recommend_ToeflAnswerFragment extends Fragment implements XListView.OnXListViewListener,
	UserToeflAnswerAdapter.UserAnswerAdapterListener, HttpRequestListener {
    private UserToeflAnswerAdapter mToeflAnswerAdapter;
    private XListView listView;
    private int pageId = 1;
    private boolean isPullUp = false;
    private List<AnswerModel> answers = new ArrayList<AnswerModel>();
    private MyHttpRequestApi mMyHttpRequestApi;

    private View view;
    /**
     * Code 200 refreshes the list, 300 shows no data (empty pages and server failures), and 500
     * shows a network error.
     */
    private Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    switch (msg.what) {
	    case 200:
		mToeflAnswerAdapter.notifyDataSetChanged();
		listView.loadSuccess();
		break;
	    case 300:
		if (isPullUp) {
		    pageId--;
		}
		listView.loadNoData();
		break;
	    case 500:
		if (isPullUp) {
		    pageId--;
		}
		listView.loadNetError();
		break;
	    }
	};
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// The view is inflated once and reused; onDestroyView detaches it from its parent.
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
	// Only a start with no answers sets up the adapter and requests page 1.
	if (answers.size() <= 0) {
	    mToeflAnswerAdapter = new UserToeflAnswerAdapter(getActivity(), answers);
	    listView.setXAdapter(mToeflAnswerAdapter);
	    // Registering here lets addCommentClick reach this fragment.
	    mToeflAnswerAdapter.setUserAnswerAdapterListener(this);
	    ClientApi.getRecommendAnswers(mMyHttpRequestApi, pageId);
	}
    }

    @Override
    public void sendRequesting(int urlId) {

    }

    @Override
    public void sendRequestSuccess(Object br) {
	if (br instanceof BaseAnswerResponse) {
	    BaseAnswerResponse answer = (BaseAnswerResponse) br;
	    if (answer.Answers != null && answer.Answers.size() >= 1) {
		// Answers are appended; a reload from page 1 has already cleared the list in OnReTry.
		answers.addAll(answer.Answers);
		handler.sendEmptyMessage(200);
	    } else {
		handler.sendEmptyMessage(300);
	    }
	}
    }

    @Override
    public void sendRequestFail_NET(int urlId) {
	// Any network failure, whatever its urlId, becomes code 500.
	handler.sendEmptyMessage(500);
    }

    @Override
    public void sendRequestFail_SERVER(int urlId) {
	handler.sendEmptyMessage(300);
    }

    @Override
    public void onPause() {
	super.onPause();
	// Resets the shared player instance so audio from this list stops when the page is left.
	MyMediaPlayer.getInstance().resetMediaPlayer();
    }

    @Override
    public void onDestroyView() {
	super.onDestroyView();
	((ViewGroup) view.getParent()).removeView(view);
    }

    @Override
    public void OnPullUp() {
	// The page is raised before the request; isPullUp stays true until OnReTry clears it.
	pageId++;
	ClientApi.getRecommendAnswers(mMyHttpRequestApi, pageId);
	isPullUp = true;
    }

    @Override
    public void OnReTry() {
	pageId = 1;
	isPullUp = false;
	// The list is cleared and redrawn before page 1 is fetched; the null check covers a retry
	// before onStart has created the adapter.
	answers.clear();
	if (mToeflAnswerAdapter != null) {
	    mToeflAnswerAdapter.notifyDataSetChanged();
	}
	ClientApi.getRecommendAnswers(mMyHttpRequestApi, pageId);
    }

    @Override
    public void addCommentClick(String title, int answerId, int userId) {
	Intent intent = new Intent();
	intent.putExtra("answerId", answerId);
	intent.putExtra("title", title);
	intent.putExtra("receiverId", userId);
	// Request code 200 identifies results coming back from the add-comment screen.
	int AddComment = 200;
	intent.setClass(this.getActivity(), AddCommentToAnswerActivity.class);
	this.startActivityForResult(intent, AddComment);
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
