/*
 * Lists ZanTipsModel entries: each row inflates zan_listview_item and hands the model at that
 * position to the MessageViewItem inside it to fill in.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.response.model.ZanTipsModel;
import com.quanolia.project.widget.MessageViewItem;

import java.util.List;

/**
 * @Desc: 赞的消息对应的listView Adapter
 * 
 */
public class ZanTipsAdapter extends BaseAdapter {
	private List<ZanTipsModel> zanTips;
	private Context context;
	private  LayoutInflater mLayoutInflater   ;    //系统专用布局填充器
	public ZanTipsAdapter(Context context,List<ZanTipsModel> zanTips) {
		this.context = context;
		this.zanTips = zanTips;
		mLayoutInflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row then.
		return zanTips == null ? 0:zanTips.size();
	}

	@Override
	public ZanTipsModel getItem(int position) {
		return zanTips == null ? null : zanTips.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item id is 0.
		return 0;
	}

	@Override
	public View getView( int position , View converView, ViewGroup arg2) {
		 // convertView is ignored, so a new row is inflated for every call.
		 View zantipsView = mLayoutInflater.inflate(R.layout.zan_listview_item, null) ;
		 MessageViewItem message = (MessageViewItem) zantipsView.findViewById(R.id.zan_listviewitem);
		 message.loadZanTips(zanTips.get(position));
		return zantipsView;
	}

}
