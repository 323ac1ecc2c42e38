/*
 * Shows a paged, pull-to-refresh list of answers in an XListView, and DATA_STYLE, one of four
 * constants, chooses where the answers come from. onStart connects the adapter to the answers list
 * and loads the first page. Pull-down, pull-up and retry change pageId and the flags, then call
 * loadData, which sends the ClientApi request for the style. Replies reach sendRequestSuccess or
 * the failure callbacks, which change answers and post a code to the handler, and the handler
 * refreshes the adapter and sets the list footer.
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
import com.cyvatix.base.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AnswerFragment extends BaseFragment implements XListView.OnXListViewListener {
	private XListView listView;
	public static final int RENQI = 1;
	public static final int RECOMMEND = 2;
	public static final int UPLOAD = 3;
	public static final int LOCAL = 4;
	private UserToeflAnswerAdapter mToeflAnswerAdapter;
	private int pageId = 1;
	private View view;
	private boolean isPullUp = false;// false为下拉刷新
	private List<AnswerModel> answers = new ArrayList<AnswerModel>();
	private MyHttpRequestApi mMyHttpRequestApi;
	/**
	 * Set by OnPullDown so that the next successful response clears the old answers before adding
	 * the new page; only a success resets it, so after a failed refresh the next success still
	 * clears.
	 */
	private boolean xiala = false;
	private int DATA_STYLE = 1;
	boolean isShort = false;
	private int userId;
	/**
	 * Leaves DATA_STYLE at RENQI and isShort false.
	 */
	public AnswerFragment(){
	}
	public AnswerFragment(boolean isShort, int style) {
		this.isShort = isShort;
		DATA_STYLE = style;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated only once and kept when the fragment's view is recreated;
		// onDestroyView detaches it from its parent so it can be returned again without already
		// having one.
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
		userId =  getActivity().getIntent().getIntExtra("userId", 0);
		// Builds the adapter and loads page 1 only while nothing has been loaded, so returning to
		// the fragment keeps the pages already fetched.
		if (answers.size() <= 0) {
			mToeflAnswerAdapter = new UserToeflAnswerAdapter(getActivity(), answers);
			listView.setXAdapter(mToeflAnswerAdapter);
			loadData();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mToeflAnswerAdapter.notifyDataSetChanged();
				// arg1 is 0 when the last page received was partial, so "load more" is hidden.
				if (msg.arg1 == 0) {
					listView.loadSuccessHide();
				}else{
					listView.loadSuccess();
				}
				break;

			// A pull-up that found nothing or failed rolls pageId back, so the next pull-up asks
			// for the same page: from page 2 a pull-up requests 3, and on an empty reply pageId
			// goes back to 2.
			case 300:// 无数据
				if (isPullUp == true) {// 此时的是上拉
					pageId--;
				}
				listView.loadNoData();
				break;

			case 400:// 网络问题
			case 500:
				if (isPullUp == true) {
					pageId--;
				}
				listView.loadNetError();
				break;
			}
		}
	};

	@Override
	public void sendRequestSuccess(Object object) {
		if (object instanceof BaseAnswerResponse) {
			BaseAnswerResponse answer = (BaseAnswerResponse) object;
			if (xiala) {
				if (answers.size() > 0) {
					answers.removeAll(answers);
					answers.clear();
				}
				xiala = false;
			}
			if (answer.Answers.size() > 0) {
				// 有数据
				if (isShort) {
					if (answer.Answers.size() > 3) {
						answers.addAll(answer.Answers.subList(0, 3));
					} else {
						answers.addAll(answer.Answers);
					}
				} else {
					answers.addAll(answer.Answers);
				}
				// A page is full when it holds the whole page size: 12 for UPLOAD and LOCAL, the
				// size loadData asks for, and 14 otherwise. Only a full page keeps load-more
				// available, so 12 uploaded answers give arg1 1 and 7 give 0. The count uses the
				// whole response, not what short mode kept.
				int pageSize = (DATA_STYLE == UPLOAD || DATA_STYLE == LOCAL) ? 12 : 14;
				handler.obtainMessage(200, answer.Answers.size() >= pageSize ? 1 : 0, 0).sendToTarget();
			} else {
				handler.sendEmptyMessage(300);
			}
		}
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
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}

	@Override
	public void OnPullDown() {
		pageId = 1;
		xiala = true;
		isPullUp = false;
		loadData();
	}

	@Override
	public void OnPullUp() {
		pageId++;
		loadData();
		// Set after loadData is called; it is reset by a refresh or a retry.
		isPullUp = true;
	}

	@Override
	public void OnReTry() {
		pageId = 1;
		isPullUp = false;
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void sendRequesting(int urlId) {

	}

	/**
	 * A style outside the four constants sends no request, so the list never gets a result.
	 */
	private void loadData() {
		switch (DATA_STYLE) {
		case RENQI:// 人气榜

			ClientApi.getAnswersByTime(mMyHttpRequestApi, pageId);
			break;
		case RECOMMEND:// 推荐

			ClientApi.getRecommendAnswers(mMyHttpRequestApi, pageId);
			break;
		case UPLOAD:

			ClientApi.getMyAnswers(mMyHttpRequestApi, pageId, 12, 1, userId);

			break;
		case LOCAL:

			ClientApi.getMyAnswers(mMyHttpRequestApi, pageId, 12, 2, userId);

			break;

		default:
			break;
		}
	}
}
