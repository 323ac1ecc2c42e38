/*
 * Fills a ranked list of users from score entries, one row per entry, where the entry's place in
 * the list is its rank. getView inflates a row only once and caches its child views in a Holder
 * kept on the row's tag. On every call it rebinds rank, avatar, name, average score and follow
 * state from the entry at that position. Tapping the avatar records an analytics event and opens
 * that user's home page, passing the entry's user id.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.ScoreRankUser;
import com.quanolia.project.ui.user.HomePageActivity;
import com.quanolia.project.widget.v150.MyFollowButton;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LeaderboardScoreAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<ScoreRankUser> rankUsers;

	public LeaderboardScoreAdapter(Context context, List<ScoreRankUser> rankUsers) {
		mContext = context;
		this.rankUsers = rankUsers;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached before data arrives; getView
		// indexes the list without its own null check.
		return rankUsers == null ? 0 : rankUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.leaderboard_practise_item, null);
			holder = new Holder();
			holder.rankNums = (TextView) convertView.findViewById(R.id.rankNums);
			holder.userheader = (ImageView) convertView.findViewById(R.id.userheader);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			holder.foucs = (MyFollowButton) convertView.findViewById(R.id.foucs);
			// The holder is stored on the row so later binds skip the findViewById lookups.
			convertView.setTag(holder);
		}
		else {
			holder = (Holder) convertView.getTag();
		}

		// Rank is the zero-based position plus one, so the first entry shows "1"; the list order
		// is taken as the ranking.
		holder.rankNums.setText(position + 1 + "");
		BitmapHelp.getBitmapUtils(mContext).display(holder.userheader,
				rankUsers.get(position).AvatarUrl);
		holder.username.setText(rankUsers.get(position).UserName);
		holder.info.setText("平均分" + rankUsers.get(position).AvgScore);
		// Every field, including the follow button's user and state, is rebound on each call
		// because a recycled row still shows its previous entry.
		holder.foucs.addParams(rankUsers.get(position).UserId,
				rankUsers.get(position).HasFollowed);
		// A new listener replaces the one from the row's earlier entry; the final position
		// captured here picks the entry whose user id is sent when tapped.
		holder.userheader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "me_click_avatar");
				Intent intent = new Intent(mContext, HomePageActivity.class);
				intent.putExtra("userId", rankUsers.get(position).UserId);
				// NEW_TASK is needed because mContext may not be an Activity, and starting an
				// activity from a non-activity context requires this flag.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Cache of one row's child views, attached to the row through setTag.
	 */
	class Holder {
		TextView rankNums;
		ImageView userheader;
		TextView username;
		TextView info;
		MyFollowButton foucs;
	}

}
