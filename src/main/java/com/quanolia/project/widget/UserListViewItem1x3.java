/*
 * Shows three consecutive users from one of three lists in a bar-headed widget. init inflates the
 * layout, finds the navigation bar and the three item views, and registers this view as the bar's
 * click listener. Each load method records which list type it handled, keeps the list, picks a
 * start index and hands the same list with indices i, i+1 and i+2 to the three items. Clicking the
 * bar re-runs the loader for the last-loaded type on its stored list, so each click shows another
 * window of that list.
 */
package com.quanolia.project.widget;

import com.cyvatix.base.widget.UserListViewItem;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quanolia.project.R;
import com.cyvatix.base.response.model.ActivePosterModel;
import com.cyvatix.base.response.model.CommenterModel;
import com.cyvatix.base.response.model.ExcellencerModel;
import com.cyvatix.base.utils.Utils;

import java.util.List;

public class UserListViewItem1x3 extends LinearLayout implements
        MyNavigationBar.OnMyNavigationBarListener {
    private static final int TYPE_TOEFL = 1;
    private static final int TYPE_POST = 2;
    private static final int TYPE_COMMENT = 3;

    private LayoutInflater mInflater;
    private View v;
    private MyNavigationBar mMyNavigation;
    private UserListViewItem userlistviewitem1;
    private UserListViewItem userlistviewitem2;
    private UserListViewItem userlistviewitem3;
    /**
     * Each list is replaced only by its own loader, so an older list of another type can remain
     * here; a click reads only the one that current_type names.
     */
    List<ExcellencerModel> practiseUsers = null;
    List<ActivePosterModel> posters = null;
    List<CommenterModel> commenters = null;
    private int current_type; // none until a list is loaded
    private Context mContext;

    public UserListViewItem1x3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UserListViewItem1x3(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        // Passing this as the root attaches the inflated layout to this LinearLayout, so the
        // returned v is this view and the lookups below search its children.
        v = mInflater.inflate(R.layout.customview_userlistviewitem1x3, this);
        mMyNavigation = (MyNavigationBar) v
                .findViewById(R.id.userlistviewNavigation);
        userlistviewitem1 = (UserListViewItem) v
                .findViewById(R.id.userlistviewitem1);
        userlistviewitem2 = (UserListViewItem) v
                .findViewById(R.id.userlistviewitem2);
        userlistviewitem3 = (UserListViewItem) v
                .findViewById(R.id.userlistviewitem3);
        mMyNavigation.setOnMyNavigationBarListener(this);
    }

    public void loadPractiseUsers(List<ExcellencerModel> practiseUsers) {
        this.current_type = TYPE_TOEFL;
        this.practiseUsers = practiseUsers;
        // The bound is size minus 2 so that i+2 is still an index in the list; for 5 users the
        // bound is 3 and the window starts at 0, 1 or 2.
        int i = Utils.random.nextInt(practiseUsers.size() - 2);
        userlistviewitem1.loadPractiseUser(practiseUsers, i);
        userlistviewitem2.loadPractiseUser(practiseUsers, i + 1);
        userlistviewitem3.loadPractiseUser(practiseUsers, i + 2);
    }

    public void loadCommenters(List<CommenterModel> commenters) {
        this.current_type = TYPE_COMMENT;
        this.commenters = commenters;
        int i = Utils.random.nextInt(commenters.size() - 2);
        userlistviewitem1.loadCommenter(commenters, i);
        userlistviewitem2.loadCommenter(commenters, i + 1);
        userlistviewitem3.loadCommenter(commenters, i + 2);
    }

    public void loadPosters(List<ActivePosterModel> posters) {
        this.current_type = TYPE_POST;
        this.posters = posters;
        int i = Utils.random.nextInt(posters.size() - 2);
        userlistviewitem1.loadPoster(posters, i);
        userlistviewitem2.loadPoster(posters, i + 1);
        userlistviewitem3.loadPoster(posters, i + 2);
    }

    public void setNavInfo(String Title, String buttonText) {
        mMyNavigation.setTitle(Title);
        mMyNavigation.setTitleMore(buttonText);
    }

    @Override
    public void OnMyNavigationBarClick() {
        // Before any loader has run, current_type is 0, which matches no case, so a click does
        // nothing.
        switch (current_type) {
            case TYPE_TOEFL:
                loadPractiseUsers(practiseUsers);
                break;
            case TYPE_POST:
                loadPosters(posters);
                break;
            case TYPE_COMMENT:
                loadCommenters(commenters);
                break;
        }
    }
}
