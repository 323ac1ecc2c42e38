/*
 * Shows the score leaderboard inside a support Fragment and reuses the practice leaderboard
 * layout. It gets its own MyHttpRequestApi with the fragment as listener, so the response comes
 * back to this fragment. Each onStart binds a LeaderboardScoreAdapter over RankUsers and requests
 * the ranking again. On success, sendRequestSuccess fills RankUsers and posts code 200 to the
 * handler, which refreshes the adapter on the main thread. Failure callbacks do nothing, so the
 * previous list stays.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.LeaderboardScoreAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.http.MyHttpRequestApi;
import com.quanolia.project.interfaces.HttpRequestListener;
import com.quanolia.project.interfaces.TopbarListener;
import com.quanolia.project.response.ScoreRankUserResponse;
import com.quanolia.project.response.model.ScoreRankUser;

import java.util.ArrayList;
import java.util.List;

public class Leaderboard_Score_Fragment  extends Fragment implements HttpRequestListener ,TopbarListener{

	  private View v;
	  private ListView leaderboardListview;
	  MyHttpRequestApi mMyHttpRequestApi;
	  /**
	   * Despite its name, this field holds the score adapter.
	   */
	  private LeaderboardScoreAdapter mLeaderboardPractiseAdapter;
	  private List<ScoreRankUser> RankUsers=new ArrayList<ScoreRankUser>();
	  
	  /**
	   * Created with the fragment on the main thread, so notifyDataSetChanged runs where the
	   * ListView may be touched.
	   */
	  private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 200:
				mLeaderboardPractiseAdapter.notifyDataSetChanged();
			break;
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
v=inflater.inflate(R.layout.leaderboard_practise_listview, null);
leaderboardListview=(ListView)v.findViewById(R.id.leader_boarder_listview);
mMyHttpRequestApi=MyHttpRequestApi.getNewMyHttpRequestApi();
mMyHttpRequestApi.setHttpRequestListener(this);
		return v;
	}
	@Override
	public void onStart() {
		super.onStart();
		// A new adapter is bound on every start, over the same RankUsers list that later responses
		// fill.
		mLeaderboardPractiseAdapter=new LeaderboardScoreAdapter(getActivity(), RankUsers);
		leaderboardListview.setAdapter(mLeaderboardPractiseAdapter);
	
getLeaderboard_Practise();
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
	public void sendRequestSuccess(Object br) {
		// Only a ScoreRankUserResponse changes the list; other objects are ignored.
		if(br instanceof ScoreRankUserResponse){
			ScoreRankUserResponse	users=(ScoreRankUserResponse)br;
			// Replaces the ranking with the latest result. Throws if users is
			// null.
			RankUsers.clear();
			RankUsers.addAll(users.users);
			handler.sendEmptyMessage(200);
		}
	}
	/**
	 * No network, server error and timeout all leave the list unchanged and show nothing.
	 */
	@Override
	public void sendRequestFail_NoNET(int urlId) {

	}

	@Override
	public void sendRequesting(int urlId) {
		
	}


    @Override
    public void sendRequestFail_SERVER(int urlId) {
           
    }
   
    @Override
    public void sendRequestFail_OverTime(int urlId) {
           
    }
	@Override
	public void onLeftClick() {
		
	}
@Override
public void onRightClick(View v) {
	
}

	  @Override
		public void onDestroyView() {
			super.onDestroyView();
		}
	  private void getLeaderboard_Practise(){
		  // Requests the score ranking, despite the method's name.
		  ClientApi.getLeaderboardOfScore(mMyHttpRequestApi);
	  }
}
