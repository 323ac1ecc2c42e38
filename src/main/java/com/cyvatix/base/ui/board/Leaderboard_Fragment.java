/*
 * Shows one leaderboard page of ranked users for a rankType, fetched pageSize rows at a time
 * through its own MyHttpRequestApi, with this fragment as its listener. The view is inflated only
 * once and kept in v, so later onCreateView calls return it, and onDestroyView detaches it from
 * its parent so it can be attached again. Responses are appended to RankUsers and reported to
 * handler as 200 (rows added) or 300 (nothing returned). Pull-down reloads from page 1, pull-up
 * asks for the next page, and short mode keeps at most 5 rows per response.
 */
package com.cyvatix.base.ui.board;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.LeaderboardAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.RankUserResponse;
import com.cyvatix.base.response.model.RankUserModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class Leaderboard_Fragment extends BaseFragment implements XListView.OnXListViewListener {

	private LeaderboardAdapter mLeaderboardPractiseAdapter;

	/**
	 * Created per fragment and passed to every getLeaderboard call, and this fragment is
	 * registered as its listener.
	 */
	private MyHttpRequestApi mMyHttpRequestApi;

	/**
	 * Shared with the adapter, which shows whatever this list holds after each notify.
	 */
	private List<RankUserModel> RankUsers = new ArrayList<RankUserModel>();

	private XListView leaderboardListview;

	private View v;

	private int rankType = 0;// 1练习个数，2是用时，3是率

	private int pageId = 1;// 当前页码

	private int pageSize = 8;// 一次请求多少个数据

	/**
	 * When true, each response adds at most its first 5 rows.
	 */
	private boolean isshort = false;

	public Leaderboard_Fragment() {
	}

	public Leaderboard_Fragment(boolean isshort_, int rankType_, int pageSize_) {
		isshort = isshort_;
		rankType = rankType_;
		pageSize = pageSize_;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the kept view so the list, adapter and loaded rows survive when the view is
		// rebuilt.
		if (v == null) {
			v = inflater.inflate(R.layout.leaderboard_practise_listview, null);

			leaderboardListview = (XListView) v.findViewById(R.id.leader_boarder_listview);

			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);
			leaderboardListview.setOnXListViewListener(this);

		}

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();

		// An empty list means nothing has loaded yet, so the adapter is created and page 1
		// requested only then.
		if (RankUsers.size() == 0) // 尚未加载数据
		{

			mLeaderboardPractiseAdapter = new LeaderboardAdapter(getActivity(), RankUsers, rankType);

			leaderboardListview.setXAdapter(mLeaderboardPractiseAdapter);

			ClientApi.getLeaderboard(mMyHttpRequestApi, rankType, pageId, pageSize);
		}

	}

	@Override
	public void sendRequestSuccess(Object br) {
		if (br instanceof RankUserResponse) {
			RankUserResponse users = (RankUserResponse) br;
			if (users.RankList != null)
				if (users.RankList.size() > 0) {
					if (isshort) {
						// Example: in short mode a response of 12 rows adds rows 0 to 4 only.
						if (users.RankList.size() > 5) {
							RankUsers.addAll(users.RankList.subList(0, 5));
						}
						else {
							RankUsers.addAll(users.RankList);
						}
					}
					else {
						RankUsers.addAll(users.RankList);
					}

					handler.sendEmptyMessage(200);
				}
				else {
					handler.sendEmptyMessage(300);
				}
			else {
				handler.sendEmptyMessage(300);
			}
		}

	}

	@Override
	public void sendRequestFail_NET(int urlId) {

	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 200:
					// A total that is not a multiple of 8 hides the load-more footer. Example: 13
					// rows hides it, and 16 rows keeps paging available.
					if (RankUsers.size() % 8 != 0) {
						leaderboardListview.loadSuccessHide();
					}
					else {
						leaderboardListview.loadSuccess();
					}
					mLeaderboardPractiseAdapter.notifyDataSetChanged();
					break;
				case 300:
					leaderboardListview.loadNoData();
					mLeaderboardPractiseAdapter.notifyDataSetChanged();
					break;
			}
		}
	};

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onDestroyView() {
		// Removing v from its old parent lets the kept view be returned again by onCreateView.
		super.onDestroyView();
		((ViewGroup) v.getParent()).removeView(v);
	}

	@Override
	public void OnPullDown() {
		// Resets to page 1 and clears the rows before the request, so the refreshed page replaces
		// the old list rather than adding to it.
		pageId = 1;
		RankUsers.clear();
		mLeaderboardPractiseAdapter.notifyDataSetChanged();
		ClientApi.getLeaderboard(mMyHttpRequestApi, rankType, pageId, pageSize);

	}

	@Override
	public void OnPullUp() {
		pageId++;
		ClientApi.getLeaderboard(mMyHttpRequestApi, rankType, pageId, pageSize);
	}

	@Override
	public void OnReTry() {
		pageId = 1;
		ClientApi.getLeaderboard(mMyHttpRequestApi, rankType, pageId, pageSize);
	}

}
