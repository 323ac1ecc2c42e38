/*
 * Shows subject tags as rows of a title over a background image. Each row is built once per
 * position and kept in lmap, so the offered recycled view is never used and later calls return the
 * same view. Text and image are set only when a row is first built, so a changed list item at a
 * cached position is not redrawn.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.TagNameModel;

import java.util.HashMap;
import java.util.List;

public class SubjectTypeAdapter extends BaseAdapter {
	private List<TagNameModel> tagnames;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Maps each position to its built row. It gains one entry for each position when it is first
	 * shown and is never cleared here.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public SubjectTypeAdapter(Context context, List<TagNameModel> tagnames) {
		mContext = context;
		this.tagnames = tagnames;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return tagnames == null ? 0 : tagnames.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// For example, position 3 builds and stores a view on its first call, and every later call
		// for 3 returns that stored view unchanged.
		if (lmap.get(position) == null) {
			View itemView = mLayoutInflater.inflate(
					R.layout.item_subjectlist_type, null);
			Holder holder = new Holder();
			holder.title = (TextView) itemView
					.findViewById(R.id.item_subjectlist_type_title);
			holder.bg = (ImageView) itemView
					.findViewById(R.id.item_subjectlist_type_bg);
			itemView.setTag(holder);
			holder.title.setText(tagnames.get(position).TagName);
			BitmapApi.getBitmapApi().display(holder.bg,
					tagnames.get(position).ImageUrl);
			lmap.put(position, itemView);
		}
		return lmap.get(position);
	}

	class Holder {
		TextView title;
		ImageView bg;
	}
}
