/*
 * Lists posts by handing each entry to a custom post widget that does its own binding. Rows are
 * reused through a Holder stored on the row's tag. Only the first bind of a row inflates the
 * layout and looks up the widget; later binds just call loadData with the new entry. A null list
 * gives zero rows and null items.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.response.model.PostModel;
import com.quanolia.project.widget.MyPost;

import java.util.List;

public class PostListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<PostModel> postList;

	public PostListAdapter(Context context, List<PostModel> postlist) {
		mContext = context;
		this.postList = postlist;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return postList == null ? 0 : postList.size();
	}

	@Override
	public PostModel getItem(int position) {
		return postList == null ? null : postList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.postlistview_item,
					null);
			holder = new Holder();
			holder.post = (MyPost) convertView
					.findViewById(R.id.post_listviewitem_post);
			convertView.setTag(holder);
		}
		else {
			holder = (Holder) convertView.getTag();
		}

		// loadData must rebind the whole widget, since a recycled row still shows the post it held
		// before.
		holder.post.loadData(postList.get(position));
		return convertView;
	}

	/**
	 * Cache of the row's post widget, attached to the row through setTag.
	 */
	class Holder {
		MyPost post;
	}

}
