/*
 * Lays out a list of followers as plain child views of a LinearLayout, with no scrolling or reuse
 * of rows. loadFollowers wraps the list in a new FollowersAdapter, and buildList inflates every
 * row at once, so each reload costs one inflation per follower. Each row fills a UserListViewItem
 * from its model and opens MeActivity for that follower when the avatar is clicked.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.FollowersModel;
import com.cyvatix.base.ui.user.MeActivity;

import java.util.ArrayList;
import java.util.List;

public class MyFollowerListView extends LinearLayout {
    private FollowersAdapter mFollowersAdapter;

    public MyFollowerListView(Context context) {
        super(context);
    }

    public MyFollowerListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    /**
     * Removes all existing children first, then adds row i at index i with id i. Nothing happens
     * until an adapter has been set.
     */
    private void buildList() {
        if (mFollowersAdapter != null) {
            if (getChildCount() > 0)
                removeAllViews();
            int count = mFollowersAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View view = mFollowersAdapter.getView(i, null, null);
                view.setId(i);
                if (view != null) {
                    addView(view, i);
                }
            }
        }
    }

    public BaseAdapter getFollowerAdapter() {
        return mFollowersAdapter;
    }

    public void loadFollowers(Context context, List<FollowersModel> followers) {
        // Each call replaces the adapter and rebuilds all rows. The adapter holds the given list
        // itself, so later changes to that list show only after another rebuild.
        mFollowersAdapter = new FollowersAdapter(context, followers);
        buildList();
    }

    class FollowersAdapter extends BaseAdapter {
        private List<FollowersModel> followers;
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public FollowersAdapter(
                Context context,
                List<FollowersModel> folowers) {
            // A null list is treated as empty, which gives zero rows.
            if (folowers == null) {
                followers = new ArrayList<FollowersModel>();
            } else {
                followers = folowers;
            }

            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return followers.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // convertView and parent are not used, so every call inflates a new row.
            View itemView = mLayoutInflater.inflate(
                    R.layout.followerlistview_item, null);
            UserListViewItem u = (UserListViewItem) itemView.findViewById(R.id.followerlistview_item);
            u.loadData(followers.get(position), 1);
            u.setOnUserListItemListener(new UserListViewItem.UserListItemListener() {
                @Override
                public void AvatarClick() {
                    Intent intent = new Intent(mContext, MeActivity.class);
                    // position is captured for each row, so a click opens the profile of the
                    // follower that row shows.
                    intent.putExtra("userId", followers.get(position).UserId);
                    // NEW_TASK is required when startActivity is called from a context that is not
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            return itemView;
        }

    }
}
