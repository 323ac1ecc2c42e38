/*
 * Shows one row per ZanTipsModel in a list view and hands each model to a MessageViewItem, which
 * draws it.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.ZanTipsModel;
import com.cyvatix.base.widget.MessageViewItem;

import java.util.List;

/**
 * zan提示框适配器
 */
public class ZanTipsAdapter extends BaseAdapter {
	private Context context;
	private List<ZanTipsModel> zanTips;
	private LayoutInflater mLayoutInflater ;

	public ZanTipsAdapter(Context context,List<ZanTipsModel> zanTips) {
		super();
		this.context = context;
		this.zanTips = zanTips;
		mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView, which indexes the list directly, is never
		// asked for a row in that case.
		return zanTips == null ? 0 : zanTips.size();
	}

	@Override
	public ZanTipsModel getItem(int position) {
		return zanTips == null ? null : zanTips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row is inflated fresh rather than reusing convertView, and its contents come only
		// from loadZanTips.
		View convertView1 =mLayoutInflater.inflate(R.layout.zan_listview_item, null);
		MessageViewItem zan = (MessageViewItem)convertView1.findViewById(R.id.zan_listviewitem);
		zan.loadZanTips(zanTips.get(position));
		return convertView1;
	}
}
