/*
 * Shows the score leaderboard in a ListView. onCreateView inflates the list and creates a
 * MyHttpRequestApi that reports back to this fragment. Each onStart binds a new
 * LeaderboardScoreAdapter over the RankUsers list and requests the score ranking. A
 * ScoreRankUserResponse replaces the list contents, then message 200 makes the Handler call
 * notifyDataSetChanged on the thread that created the fragment. Failures and top-bar taps are
 * ignored.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.LeaderboardScoreAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.interfaces.TopbarListener;
import com.cyvatix.base.response.ScoreRankUserResponse;
import com.cyvatix.base.response.model.ScoreRankUserModel;

import java.util.ArrayList;
import java.util.List;

public class Leaderboard_Score_Fragment extends Fragment implements HttpRequestListener, TopbarListener {

	private View v;
	private LeaderboardScoreAdapter mLeaderboardScoreAdapter;
	/**
	 * The adapter receives this list object itself and the field is never reassigned, so in-place
	 * edits followed by a notify update the rows.
	 */
	private List<ScoreRankUserModel> RankUsers = new ArrayList<ScoreRankUserModel>();
	private ListView leaderboardListview;
	private MyHttpRequestApi mMyHttpRequestApi;

	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the practice leaderboard layout and list id; only the adapter and the request
		// differ from the practice fragment.
		v = inflater.inflate(R.layout.leaderboard_practise_listview, null);
		leaderboardListview = (ListView) v
				.findViewById(R.id.leader_boarder_listview);
		mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
		mMyHttpRequestApi.setHttpRequestListener(this);

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new adapter is built on every start over the same list, so rows from the last load
		// show until the new response arrives.
		mLeaderboardScoreAdapter = new LeaderboardScoreAdapter(getActivity(),
				RankUsers);
		leaderboardListview.setAdapter(mLeaderboardScoreAdapter);
		getLeaderboard_Score();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void sendRequesting(int urlId) {
	}

	@Override
	public void sendRequestSuccess(Object object) {
		// Responses of any other type are ignored.
		if (object instanceof ScoreRankUserResponse) {
			ScoreRankUserResponse users = (ScoreRankUserResponse) object;
			// the full ranking is reloaded on every start
			RankUsers.clear();
			RankUsers.addAll(users.Users);
			// Posting to the handler moves notifyDataSetChanged onto the handler's thread, not the
			// one that delivered the response.
			handler.sendEmptyMessage(200);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
	}

	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the fragment;
	 * only what code 200 is handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mLeaderboardScoreAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onRightClick(View v) {

	}

	@Override
	public void onCenterClick(View v) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void getLeaderboard_Score() {
		// The result comes back through the listener registered on this MyHttpRequestApi in
		// onCreateView.
		ClientApi.getLeaderboardOfScore(mMyHttpRequestApi);
	}

}
