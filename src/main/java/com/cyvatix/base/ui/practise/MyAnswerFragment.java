/*
 * Shows a pull-to-refresh, paged list of answers fetched through ClientApi, with the query chosen
 * from the hosting activity's intent extras. onStart reads the tag, forcastId and extraId extras
 * and, while the list is empty, binds the adapter and fetches page 1. OnPullDown, OnPullUp and
 * OnReTry adjust pageId and the refresh flags before loadData fetches again. Request callbacks
 * append to the shared answers list and post code 200, 300, 400 or 500 to a Handler, which updates
 * the adapter and the list footer and steps pageId back after an empty or failed pull-up.
 */
package com.cyvatix.base.ui.practise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.UserToeflAnswerAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.BaseAnswerResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.PlayerView;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerFragment extends BaseFragment implements
		XListView.OnXListViewListener {

	public final static int RENQI = 1;// 人气排序
	public final static int RECOMMEND = 2;// 推荐排序
	public final static int UPLOAD = 3;// 上传排序
	public final static int LOCAL = 4;// 本地发布

	private XListView listView;
	private MyHttpRequestApi mMyHttpRequestApi;

	private String tag;

	/**
	 * Page requested by loadData. It starts at 1, rises on pull-up, and drops back when that page
	 * comes back empty or fails.
	 */
	private int pageId = 1;
	private int extraId;
	private int forcastId;
	private UserToeflAnswerAdapter mToeflAnswerAdapter;
	private boolean isPullUp = false;
	private List<AnswerModel> answers = new ArrayList<AnswerModel>();
	private View view;

	/**
	 * Set by a pull-down refresh so that the next successful response replaces the list instead of
	 * appending to it.
	 */
	private boolean xiala = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and returned again on later calls, so the list, listener and
		// request API are set up only once per fragment instance.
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
		tag = getActivity().getIntent().getStringExtra("tag") == null ? ""
				: getActivity().getIntent().getStringExtra("tag");
		forcastId = getActivity().getIntent().getIntExtra("forcastId", 0);
		extraId = getActivity().getIntent().getIntExtra("extraId", 0);

		// Only an empty list triggers the adapter setup and the first load, so a fragment that
		// already holds answers keeps them without refetching.
		if (answers.size() <= 0) {
			mToeflAnswerAdapter = new UserToeflAnswerAdapter(getActivity(),
					answers);
			listView.setXAdapter(mToeflAnswerAdapter);
			loadData();
		}
	}

	@Override
	public void sendRequestSuccess(Object br) {
		super.sendRequestSuccess(br);
		if (br instanceof BaseAnswerResponse) {
			BaseAnswerResponse answer = (BaseAnswerResponse) br;
			// A pull-down refresh empties the list before page 1 is added, then clears the flag so
			// that later pull-ups append.
			if (xiala) {
				if (answers.size() > 0) {
					answers.removeAll(answers);
					answers.clear();
				}
				xiala = false;
			}
			if (answer.Answers.size() > 0) {
				answers.addAll(answer.Answers);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}

		}
	}

	/**
	 * Applies each result code on the Looper of the thread that created this fragment, where the
	 * adapter and list are touched.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mToeflAnswerAdapter.notifyDataSetChanged();
				// The footer call depends only on the list size: 16 answers go to loadSuccess,
				// while 13 go to loadSuccessHide.
				if (answers.size() % 8 != 0) {
					listView.loadSuccessHide();
				} else {
					listView.loadSuccess();
				}
				break;
			case 300:
				// Stepping pageId back makes the next pull-up ask for the same page again; for
				// example, if page 3 comes back empty, pageId returns to 2.
				if (isPullUp) {
					pageId--;
				}
				listView.loadNoData();
				break;

			case 400:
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
		xiala = true;
		loadData();
	}

	@Override
	public void OnPullUp() {
		// isPullUp is set after loadData; a pull-down or OnReTry clears it.
		xiala = false;
		pageId++;
		loadData();
		isPullUp = true;
	}

	@Override
	public void OnReTry() {
		pageId = 1;
		isPullUp = false;
		loadData();
	}

	@Override
	public void sendRequesting(int urlId) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Resets the shared player instance and the header player whenever this fragment pauses.
		MyMediaPlayer.getInstance().resetMediaPlayer();
		PlayerView.resetPlayer_Header();
	}

	private void loadData() {
		// An extraId of 0 (absent from the intent or zero) queries by tag, forcastId and current
		// page; any other value makes a single query by extraId with no page number.
		if (extraId == 0) {
			ClientApi.getMyQuesByTag(mMyHttpRequestApi, tag, forcastId, pageId);
		} else {
			ClientApi.getMyQuesByTag(mMyHttpRequestApi, extraId);
		}
	}

}
