/*
 * Feeds an AdapterView with one row per score-ranking user. It reuses the practice row layout but
 * shows each user's average score in place of a practice count. Each getView call inflates a new
 * row and fills it from the list entry at that position. Tapping the avatar logs an event and
 * opens HomePageActivity with that user's id, and follow and unfollow on the button are logged.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.ScoreRankUserModel;
import com.cyvatix.base.ui.user.HomePageActivity;
import com.cyvatix.base.widget.MyFollowButton;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LeaderboardScoreAdapter extends BaseAdapter {

	private	Context		mContext;
	private LayoutInflater	mLayoutInflater;
	private	List<ScoreRankUserModel>	rankUsers;
	
	public LeaderboardScoreAdapter(Context context, List<ScoreRankUserModel> rankUsers)
	{
		mContext = context;
		this.rankUsers = rankUsers;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so no rows are drawn.
		return this.rankUsers==null?0:this.rankUsers.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		// The same row layout as the practice board is inflated new on each call, and arg1 is not
		// reused.
		View v = mLayoutInflater.inflate(R.layout.leaderboard_practise_item, null);
		Holder holder = new Holder();
		holder.rankNums = (TextView) v.findViewById(R.id.rankNums);
		// The avatar is cast to a plain ImageView here, so no user id is set on it the way the
		// practice board does.
		holder.userheader = (ImageView) v.findViewById(R.id.userheader);
		holder.username = (TextView) v.findViewById(R.id.username);
		holder.info = (TextView) v.findViewById(R.id.info);
		holder.foucs = (MyFollowButton) v.findViewById(R.id.foucs);
		v.setTag(holder);
		
		// (position+1) is summed before being joined with "", so position 0 shows rank "1".
		holder.rankNums.setText(position+1+"");
		BitmapApi.getBitmapApi().display(holder.userheader, rankUsers.get(position).AvatarUrl);
		holder.username.setText(rankUsers.get(position).UserName);
		// AvgScore is an int, so the label is followed by a whole number, e.g. 85.
		holder.info.setText("平均分"+rankUsers.get(position).AvgScore);
		holder.foucs.addParams(rankUsers.get(position).UserId, rankUsers.get(position).HasFollowed);
		holder.userheader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mContext, "paixingbang_pingjunfen_mougetouxiang");
				Intent	intent = new Intent(mContext, HomePageActivity.class);
				// The final position is read at click time, so the user id comes from the list
				// entry for this row when tapped.
				intent.putExtra("userId", rankUsers.get(position).UserId);
				// Needed for startActivity when mContext is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		holder.foucs.setOnMyFollowButtonListener(new MyFollowButton.OnMyFollowButtonListener() {
			
			@Override
			public void removeFollow() {
				MobclickAgent.onEvent(mContext,"paixingbang_pingjunfen_quxiaoguanzhu");
			}
			
			@Override
			public void addFollow() {
				MobclickAgent.onEvent(mContext,"paixingbang_pingjunfen_guanzhu");
				
			}
		});
		return v;
	}
	class Holder{
		
		TextView rankNums;
		ImageView userheader;
		TextView username;
		TextView info;
		MyFollowButton foucs;
		
	}

}
