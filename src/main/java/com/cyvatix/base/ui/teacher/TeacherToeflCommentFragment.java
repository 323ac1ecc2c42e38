/*
 * Shows a teacher's spoken-answer comments as one tab of the teacher home page, loading them page
 * by page through its own MyHttpRequestApi. onStart makes the adapter and sends the first request,
 * and pull-down, pull-up and retry change pageId and send again. The HTTP callbacks add results to
 * the shared answers list and post a code that the handler turns into list updates. Tapping the
 * comment button in a row opens MarkingAndCommentActivity for that answer.
 */
package com.cyvatix.base.ui.teacher;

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
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.ui.MarkingAndCommentActivity;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.Player_Header;
import com.cyvatix.base.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师口语点评
 * */
public class TeacherToeflCommentFragment extends Fragment implements
		XListView.OnXListViewListener, HttpRequestListener,
		UserToeflAnswerAdapter.UserAnswerAdapterListener {

	private XListView listView;
	private UserToeflAnswerAdapter mToeflAnswerAdapter;
	private MyHttpRequestApi mMyHttpRequestApi;
	/**
	 * Page number, starting at 1; OnPullUp raises it before sending, and a failed pull-up lowers
	 * it again.
	 */
	private int pageId = 1;
	private boolean isPullUp = false;
	private List<AnswerModel> answers = new ArrayList<AnswerModel>();
	private int teacherId;
	private View view;

	/**
	 * teacherId is kept in the arguments, so a fragment the system restores still has it.
	 */
	public TeacherToeflCommentFragment(int teacherId) {
		Bundle args = new Bundle();
		args.putInt("teacherId", teacherId);
		setArguments(args);
	}

	public TeacherToeflCommentFragment() {
	}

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

				// Undoing the page step means the next pull-up asks for the same page again.
				if (isPullUp) {
					pageId--;
				}
				listView.loadNoData();

				break;
			case 500:
			case 400:
				if (isPullUp) {
					pageId--;
				}
				listView.loadNetError();
				break;

			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		teacherId = getArguments().getInt("teacherId");
		// The view, the list and the request object are built once and then reused, so when the
		// pager recreates this view it keeps the list and its loaded answers.
		if (view == null) {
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
		// The first request goes out only while no answers are stored, so a restart does not
		// reload the list or duplicate rows.
		if (answers.size() <= 0) {

			mToeflAnswerAdapter = new UserToeflAnswerAdapter(getActivity(),
					answers);
			listView.setXAdapter(mToeflAnswerAdapter);
			mToeflAnswerAdapter.setUserAnswerAdapterListener(this);
			ClientApi.getTeacherAnswerComments(mMyHttpRequestApi, pageId,
					teacherId);
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		if (object instanceof BaseAnswerResponse) {
			BaseAnswerResponse answer = (BaseAnswerResponse) object;
			// An empty page sends 300 without changing the list.
			if (answer.Answers.size() == 0) {
				handler.sendEmptyMessage(300);
				return;
			}
			// New pages are appended; OnPullDown empties the list beforehand, so a refresh
			// replaces the rows.
			answers.addAll(answer.Answers);
			handler.sendEmptyMessage(200);
		}
	}

	@Override
	public void sendRequesting(int urlId) {

	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		// 500 is handled the same way as a network failure.
		handler.sendEmptyMessage(500);
	}

	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		Player_Header.resetPlayer_Header();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	@Override
	public void onDestroyView() {
		// The cached view is removed from its old parent so onCreateView can return it again,
		// because Android refuses to add a view that already has a parent.
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}

	@Override
	public void OnPullDown() {
		pageId = 1;
		isPullUp = false;

		// The rows are cleared and the adapter is told at once, before the new first page arrives.
		if (answers.size() > 0) {
			answers.removeAll(answers);
			mToeflAnswerAdapter.notifyDataSetChanged();
		}

		ClientApi.getTeacherAnswerComments(mMyHttpRequestApi, pageId, teacherId);
	}

	@Override
	public void OnPullUp() {
		pageId++;
		ClientApi.getTeacherAnswerComments(mMyHttpRequestApi, pageId, teacherId);
		// isPullUp stays true after a load-more until a refresh or OnReTry resets it.
		isPullUp = true;
	}

	@Override
	public void OnReTry() {

		pageId = 1;
		isPullUp = false;
		ClientApi.getTeacherAnswerComments(mMyHttpRequestApi, pageId, teacherId);
	}

	@Override
	public void ToAnswerDetail() {
		// Only records an analytics event; no screen is opened.
		MobclickAgent.onEvent(getActivity(), "huida_tuijian_mougehuida");

	}

	@Override
	public void addCommentClick(String title, int answerId, int userId) {
		MobclickAgent.onEvent(getActivity(), "huida_tuijian_dianpinganniu");
		Intent intent = new Intent();
		intent.putExtra("answerId", answerId);
		intent.putExtra("title", title);
		intent.putExtra("receiverId", userId);
		intent.setClass(getActivity(), MarkingAndCommentActivity.class);
		// The answer id, the title and the receiving user's id go to MarkingAndCommentActivity,
		// which is started with request code 200.
		startActivityForResult(intent, 200);
	}
}
