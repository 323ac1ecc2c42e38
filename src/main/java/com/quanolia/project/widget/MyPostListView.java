/*
 * Lays out posts as plain children of a LinearLayout instead of a scrolling list view. LoadPosts
 * wraps the list in a PostAdapter, and buildList asks it for every row and adds each one. All rows
 * are inflated at once and none are recycled, and each MyPost row binds its post as it is created.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quanolia.project.R;
import com.quanolia.project.response.model.PostModel;

import java.util.List;

public class MyPostListView extends LinearLayout {
    private Context context;
    public PostAdapter mPostAdapter;

    public MyPostListView(Context context) {
        super(context);
        this.context = context;
    }


    public MyPostListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }


    /**
     * Removes earlier rows first, so a repeated LoadPosts replaces the rows instead of appending.
     * Each row gets its position as its view id and is added at that index.
     */
    private void buildList() {
        if (mPostAdapter != null) {
            if (getChildCount() > 0)
                removeAllViews();
            int count = mPostAdapter.getCount();
            for (int i = 0; i < count; i++) {
                // A null convertView makes getView inflate a new row on every call.
                View view = mPostAdapter.getView(i, null, null);
                view.setId(i);
                if (view != null) {
                    addView(view, i);
                }
            }
        }
    }

    /**
     * Returns null until LoadPosts has run.
     */
    public BaseAdapter getDetialAdapter() {
        return mPostAdapter;
    }

    public void LoadPosts(Context context, List<PostModel> postModels) {
        mPostAdapter = new PostAdapter(context, postModels);
        buildList();
    }


    public class PostAdapter extends BaseAdapter {

        private List<PostModel> posts = null;
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public PostAdapter(Context context, List<PostModel> posts) {
            this.mContext = context;
            this.posts = posts;
            this.mLayoutInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so buildList adds nothing.
            return posts == null ? 0 : posts.size();
        }

        @Override
        public PostModel getItem(int arg0) {
            return posts == null ? null : posts.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {

            // Inflating with no parent means the layout_ parameters on the item's root are not
            // applied.
            View view = mLayoutInflater.inflate(
                    R.layout.postlistview_item, null);
            MyPost p= (MyPost) view.findViewById(R.id.post_listviewitem_post);
            p.showLine();
            p.loadData(posts.get(position));
            return view;
        }
    }
}
