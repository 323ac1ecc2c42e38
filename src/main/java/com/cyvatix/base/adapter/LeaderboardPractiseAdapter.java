/*
 * Feeds an AdapterView with one row per practice-ranking user. Each getView call inflates a new
 * leaderboard_practise_item row and fills it from the list entry at that position. It then wires
 * two click paths: tapping the avatar logs an analytics event and opens HomePageActivity for that
 * user, and the follow button logs follow and unfollow events. The list given to the constructor
 * is kept by reference, so each row shows the list as it is when that row is built.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.PractiseRankUserModel;
import com.cyvatix.base.ui.user.HomePageActivity;
import com.cyvatix.base.widget.MyFollowButton;
import com.cyvatix.base.widget.MyRoundHead;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LeaderboardPractiseAdapter extends BaseAdapter {

	private	Context		mContext;
	private LayoutInflater	mLayoutInflater;
	private	List<PractiseRankUserModel>	rankUsers;
	
	public LeaderboardPractiseAdapter(Context context, List<PractiseRankUserModel> rankUsers)
	{
		mContext = context;
		this.rankUsers = rankUsers;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing on size().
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
		// A new row is inflated on every call and the passed-in view arg1 is not used, so the
		// Holder tagged below is not read back in this class.
		View v = mLayoutInflater.inflate(R.layout.leaderboard_practise_item, null);
		Holder holder = new Holder();
		holder.rankNums = (TextView) v.findViewById(R.id.rankNums);
		holder.userheader = (MyRoundHead) v.findViewById(R.id.userheader);
		holder.username = (TextView) v.findViewById(R.id.username);
		holder.info = (TextView) v.findViewById(R.id.info);
		
		holder.foucs = (MyFollowButton) v.findViewById(R.id.foucs);
		v.setTag(holder);
		
		// Ranks are 1-based because (position+1) is summed before the empty string turns it into
		// text: position 0 shows "1", position 9 shows "10".
		holder.rankNums.setText(position+1+"");
		// The avatar view gets the user id before BitmapApi loads the picture from AvatarUrl into
		// it.
		holder.userheader.setUserId(rankUsers.get(position).UserId);
		BitmapApi.getBitmapApi().display(holder.userheader, rankUsers.get(position).AvatarUrl);
		holder.username.setText(rankUsers.get(position).UserName);
		holder.info.setText("共练了"+rankUsers.get(position).PractiseNums);
		// The button is handed this row's user id and its HasFollowed value.
		holder.foucs.addParams(rankUsers.get(position).UserId,rankUsers.get(position).HasFollowed);
		holder.userheader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mContext, "shouye_paixingbang_yiliangeshu_mougetouxiang");
				Intent	intent = new Intent(mContext, HomePageActivity.class);
				// position is final so the listener can use it, and the user is looked up in the
				// list when the click happens, not when the row is built.
				intent.putExtra("userId", rankUsers.get(position).UserId);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity run when mContext is not an Activity
				// context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		// This listener only logs analytics events, one for unfollow and one for follow.
		holder.foucs.setOnMyFollowButtonListener(new MyFollowButton.OnMyFollowButtonListener() {
			
			@Override
			public void removeFollow() {
				MobclickAgent.onEvent(mContext, "paixingbang_yiliangeshu_quxiaoguanzhu");
			}
			
			@Override
			public void addFollow() {
			MobclickAgent.onEvent(mContext, "paixingbang_yiliangeshu_guanzhu");
				
			}
		});
		return v;
	}
	/**
	 * Groups the row's child views; it is set as the row's tag but built fresh for each row.
	 */
	class Holder{
		
		TextView rankNums;
		MyRoundHead userheader;
		TextView username;
		TextView info;
		MyFollowButton foucs;
		
	}

}
