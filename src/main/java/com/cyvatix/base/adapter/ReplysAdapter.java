/*
 * Lists comment notices, inflating a new row for each position and handing the notice at that
 * position to the row's MessageViewItem to fill itself.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.CommentTipsModel;
import com.cyvatix.base.widget.MessageViewItem;

import java.util.List;

public class ReplysAdapter extends BaseAdapter{

	private Context                         context;
	private List<CommentTipsModel>          commentTips;
	private LayoutInflater                  mLayoutInflater;
	
	public ReplysAdapter(Context context,List<CommentTipsModel> commentTips) {
		this.context=context;
		this.commentTips=commentTips;
		mLayoutInflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, and getItem then returns null.
		return commentTips==null? 0:commentTips.size();
	}

	@Override
	public CommentTipsModel getItem(int position) {
		return commentTips==null? null:commentTips.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row from zan_listview_item and ignores convertView, so nothing
		// carries over from earlier rows.
		View view = mLayoutInflater.inflate(R.layout.zan_listview_item, null);
		MessageViewItem message= (MessageViewItem) view.findViewById(R.id.zan_listviewitem);
		// commentTips is read here without a null check, so this relies on getCount returning 0
		// for a null list.
		message.loadCommentTips(commentTips.get(position));
		
		return view;
	}

}
