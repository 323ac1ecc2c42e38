/*
 * Lists practice subjects in a paging XListView, requesting one page at a time through ClientApi
 * and appending each result to the list shared with ToeflAdapter. Request callbacks post result
 * codes to a Handler. The Handler refreshes the list footer on the thread that created the
 * fragment and rolls pageId back when a pull-up page is empty or fails. Filter extras are re-read
 * from the host activity's intent on each onStart, but the adapter and first request are set up
 * only while the list is empty. Choosing a subject opens its detail screen and finishes the host
 * activity.
 */
package com.cyvatix.base.ui.practise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ToeflAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.ToeflsResponse;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class SubjectListFragment extends BaseFragment implements
		XListView.OnXListViewListener {

	/**
	 * Inflated once and reused across view recreations.
	 */
	private View view;

	private XListView listView;

	private ToeflAdapter mToeflAdapter;

	/**
	 * 1-based page number of the latest request; raised before each pull-up request and lowered
	 * again if that page yields no data or fails.
	 */
	private int pageId = 1;

	private MyHttpRequestApi mMyHttpRequestApi;

	/**
	 * Set by the first pull-up and cleared only by a retry while the list is empty.
	 */
	private boolean isPullUp = false;

	private List<BaseSubjectModel> subjects = new ArrayList<BaseSubjectModel>();

	boolean isShort = false;

	/**
	 * Only type 0 sends a request in getSubjects.
	 */
	private int subjectListType = 0;
	private String tag; // 标签
	private int forcastId; // 标签id
	private int extraId = 0;

	// 200: 加载成功, 300: 无数据, 400: 网络错误
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mToeflAdapter.notifyDataSetChanged();
				// A loaded count that is not a multiple of 8, such as 13, calls loadSuccessHide;
				// counts like 8 or 16 call loadSuccess.
				if (subjects.size() % 8 != 0) {
					listView.loadSuccessHide();
				} else {
					listView.loadSuccess();
				}
				break;
			case 300:
				// Undoing the pull-up increment makes the next pull-up request the same page
				// again; on the initial load, pageId stays 1.
				if (isPullUp) {
					pageId--;
				}
				listView.loadNoData();
				break;
			case 400:
				if (isPullUp) {
					pageId--;
				}
				listView.loadNetError();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent so that it can be attached later; only the first call inflates
		// and creates the request API, and later calls return the cached view.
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
		extraId  =  getActivity().getIntent().getIntExtra("extraId", 0);
		// The list is non-empty when the fragment returns after data has loaded; in that case
		// neither the adapter nor the first request is created again.
		if (subjects.size() <= 0) {
			mToeflAdapter = new ToeflAdapter(getActivity(), subjects);
			listView.setXAdapter(mToeflAdapter);
			getSubjects(subjectListType);
			mToeflAdapter.setOnSubjectAdapterClickListerner(new ToeflAdapter.OnSubjectAdapterClickListerner() {
						@Override
						public void Onclick(BaseSubjectModel subjectModel) {
							Intent intent = new Intent();
							// With extraId 0 the detail screen gets the tag and forecast id;
							// otherwise it gets extraId.
							if (extraId == 0) {
								UIHelper.redirectToQuesDetailActivity(getActivity(), subjectModel.Id, forcastId,tag);
							}else{
								UIHelper.redirectToQuesDetailActivity(getActivity(), subjectModel.Id, extraId);
							}
							getActivity().finish(); // 调转题解后，关闭此页面
						}
					});
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof ToeflsResponse) {
			// 首先对问题列表进行填充。
			ToeflsResponse temp = (ToeflsResponse) object;
			// An empty or missing list is reported as no data.
			if (temp.QuesModelList != null && temp.QuesModelList.size() > 0) {
				// Appended to the list the adapter shares; the handler then notifies the adapter.
				subjects.addAll(temp.QuesModelList);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// The handler answers code 400 with the list's network-error state.
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// A server error is handled like a network error, so the list can be retried.
		handler.sendEmptyMessage(400);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}

	@Override
	public void OnPullDown() {

	}

	@Override
	public void OnPullUp() {
		// pageId is raised before the request so the request asks for the following page.
		pageId++;
		getSubjects(subjectListType);
		isPullUp = true;
	}

	@Override
	public void OnReTry() {
		// A retry with items already loaded fetches the next page; otherwise it restarts from the
		// first page.
		if (subjects.size() > 0) {
			OnPullUp();
			return;
		}
		pageId = 1;
		isPullUp = false;
		getSubjects(subjectListType);
	}

	private void getSubjects(int subjectListType) {
		// Uses the tag and forecast id when there is no extraId; otherwise only extraId is sent,
		// without the page number.
		if (subjectListType == 0) {
			if (extraId == 0) {
				ClientApi.getQuesListByTag(mMyHttpRequestApi,tag, forcastId,pageId);
			}else{
				ClientApi.getQuesListByTag(mMyHttpRequestApi, extraId);
			}
		}
	}
}
