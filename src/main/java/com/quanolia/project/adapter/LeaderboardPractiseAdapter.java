/*
 * Builds a practice leaderboard. Each row shows a rank, an avatar, a name, a practice count and a
 * follow button for one PractiseRankUser. The rank comes from the list position, so the list must
 * already be in ranked order when it arrives. Rows are recycled through a Holder in the view tag,
 * and tapping an avatar logs an analytics event and opens that user's home page.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.PractiseRankUser;
import com.quanolia.project.ui.user.HomePageActivity;
import com.quanolia.project.widget.MyRoundHead;
import com.quanolia.project.widget.v150.MyFollowButton;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LeaderboardPractiseAdapter extends BaseAdapter {

	private Context mContext;

	private List<PractiseRankUser> rankUsers;
	private LayoutInflater mLayoutInflater;

	public LeaderboardPractiseAdapter(Context context,
			List<PractiseRankUser> rankUsers) {
		this.mContext = context;
		this.rankUsers = rankUsers;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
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
		Holder holder = null;
		View view = convertView;
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.leaderboard_practise_item,
					null);
			holder = new Holder();
			holder.rankNums = (TextView) view.findViewById(R.id.rankNums);
			holder.userheader = (MyRoundHead) view.findViewById(R.id.userheader);
			holder.username = (TextView) view.findViewById(R.id.username);
			holder.info = (TextView) view.findViewById(R.id.info);
			holder.foucs = (MyFollowButton) view.findViewById(R.id.foucs);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// The rank is position plus one, so the first entry shows "1". Concatenating with an empty
		// string makes it text, because setText(int) would take the number as a string resource
		// id.
		holder.rankNums.setText("" + (position + 1));
		holder.userheader.setUserId(rankUsers.get(position).UserId);
		BitmapHelp.getBitmapUtils(mContext).display(holder.userheader,
				rankUsers.get(position).AvatarUrl);
		holder.username.setText(rankUsers.get(position).UserName);
		// The count is appended to a fixed prefix, e.g. PractiseNums 12 gives "共练了12".
		holder.info.setText("共练了" + rankUsers.get(position).PractiseNums);
		// The follow button gets this user's Id and follow state on every bind, so a reused row is
		// given the current user's values instead of the previous one's.
		holder.foucs.addParams(rankUsers.get(position).UserId,
				rankUsers.get(position).HasFollowed);
		// The listener captures the final position and reads the list at click time.
		// FLAG_ACTIVITY_NEW_TASK allows the start when the Context is not an Activity.
		holder.userheader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "me_click_avatar");
				Intent intent = new Intent(mContext, HomePageActivity.class);
				intent.putExtra("userId", rankUsers.get(position).UserId);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Caches the five child views of a row so that getView looks them up only once per inflated
	 * row.
	 */
	class Holder {
		TextView rankNums;// 名次
		MyRoundHead userheader;// 头像
		TextView username;// 用户
		TextView info;// 练习次数
		MyFollowButton foucs;// 关注
	}
}
