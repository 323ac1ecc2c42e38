/*
 * Renders a ranking list of RankUserModel entries, with one cached view per position in lmap. Each
 * row shows the 1-based rank, avatar, name, a line whose wording depends on RankStyle, and a
 * follow button seeded with the user's id and HasFollowed. The top five ranks get white text on a
 * per-rank background drawable. Tapping the avatar opens MeActivity for that user in a new task.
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
import com.cyvatix.base.response.model.RankUserModel;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyFollowButton;
import com.cyvatix.base.widget.MyRoundHead;

import java.util.HashMap;
import java.util.List;

public class LeaderboardAdapter extends BaseAdapter {
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private Context mContext;
    private List<RankUserModel> rankUsers;
    private LayoutInflater mLayoutInflater;
    /**
     * Selects the info wording: 1 counts practised questions, 2 study hours, 3 weekly plan
     * completion; any other value leaves the info text as inflated.
     */
    private int RankStyle;

    public LeaderboardAdapter(Context context, List<RankUserModel> rankUsers,
                              int RankStyle) {
        this.RankStyle = RankStyle;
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
    public View getView(final int position, View v, ViewGroup parent) {

        // convertView is replaced rather than reused; positions already built come from the map.
        if (lmap.get(position) == null) {
            v = mLayoutInflater.inflate(R.layout.leaderboard_practise_item,
                    null);
            Holder holder = new Holder();
            holder.rankNums = (TextView) v.findViewById(R.id.rankNums);

            // Example: position 0 gets drawable rank_bg1 and position 4 gets rank_bg5, looked up
            // by name through CPResourceUtil; from position 5 on, the inflated style stays.
            if (position < 5) {
                holder.rankNums.setTextColor(mContext.getResources().getColor(
                        R.color.bai));
                holder.rankNums.setBackgroundResource(CPResourceUtil
                        .getDrawableId(mContext, "rank_bg" + (position + 1)));
            }
            holder.userheader = (MyRoundHead) v.findViewById(R.id.userheader);
            holder.username = (TextView) v.findViewById(R.id.username);
            holder.info = (TextView) v.findViewById(R.id.info);
            holder.foucs = (MyFollowButton) v.findViewById(R.id.foucs);

            // Concatenating with an empty string turns the 1-based rank into text, so position 0
            // shows 1.
            holder.rankNums.setText("" + (1 + position));
            holder.userheader.setUserId(rankUsers.get(position).UserId);
            BitmapApi.getBitmapApi().display(holder.userheader, rankUsers.get(position).AvatarUrl);
            holder.username.setText(rankUsers.get(position).UserName);
            switch (RankStyle) {
                case 1:
                    // The same Rank number is shown with a unit matching the style; for example,
                    // Rank 12 in style 2 reads as 12 hours.
                    holder.info.setText("已练习真题个数" + rankUsers.get(position).Rank + "个");
                    break;
                case 2:
                    holder.info.setText("已投入学习时长" + rankUsers.get(position).Rank + "小时");
                    break;
                case 3:
                    holder.info.setText("周计划完成率" + rankUsers.get(position).Rank + "％");
                    break;
                default:
                    break;
            }

            // The button is seeded with the user id and the current follow state.
            holder.foucs.addParams(rankUsers.get(position).UserId,
                    rankUsers.get(position).HasFollowed);

            holder.userheader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MeActivity.class);
                    intent.putExtra("userId",
                            rankUsers.get(position).UserId);
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            holder.foucs.setOnMyFollowButtonListener(new MyFollowButton.OnMyFollowButtonListener() {
                @Override
                public void removeFollow() {
                }

                @Override
                public void addFollow() {

                }
            });

            v.setTag(holder);
            lmap.put(position, v);
        } else {
            v = lmap.get(position);
            Holder mholder = (Holder) v.getTag();
        }

        return lmap.get(position);
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    class Holder {
        TextView rankNums;// 排名
        MyRoundHead userheader;
        TextView username;
        TextView info;
        MyFollowButton foucs;
    }

}
