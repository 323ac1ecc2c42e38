/*
 * Lays out follower rows as plain children of a LinearLayout rather than as a scrolling list.
 * loadFollowers wraps the given list in a new FollowersAdapter, and buildList asks that adapter
 * for one row per position, adding each row at its own index. Every call rebuilds all rows from
 * scratch, so N followers always give N child views and no row views are reused.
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
import com.quanolia.project.response.model.FollowersModel;

import java.util.ArrayList;
import java.util.List;

/*
 * 粉丝项目
 * */
public class MyFollowerListView extends LinearLayout{
	private FollowersAdapter mFollowersAdapter;
	private Context mContext = null;
	public MyFollowerListView(Context context) {
		super(context);
		mContext = context;

	}
	// 对应的构造函数
	public MyFollowerListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		mContext = context;
	}
	/*重载数据*/
	private void buildList() {
		// Before loadFollowers has run no adapter exists, so nothing is built.
		if (null != mFollowersAdapter) {
			// 如果已加载完毕了，清空之前的布局
			if (getChildCount() > 0) {
				// Clearing first stops old rows from piling up on reload, since the whole list is
				// rebuilt each time.
				removeAllViews();
			}
			int counts = mFollowersAdapter.getCount();
			for (int i = 0; i < counts; i++) {
				// 获得当前粉丝item
				View view = mFollowersAdapter.getView(i, null, null);
				// Each row's view id is its position, from 0 to count minus one.
				view.setId(i);
				if (view != null) {
					// 添加粉丝布局
					addView(view, i);
				}
			}
		}
	}
	/**
	 * 返回粉丝列表的适配器
	 * 
	 */
	public BaseAdapter getFollowerAdapter() {
		return mFollowersAdapter;
	}
	/**
	 * 加载列表数据（重新加载）
	 * 
	 */
	public void loadFollowers(Context context, List<FollowersModel> listFollowers) {
		mFollowersAdapter = new FollowersAdapter(context, listFollowers);
		buildList();
	}

	class FollowersAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;
		private Context mContext;
		private List<FollowersModel> followers;
		public FollowersAdapter(Context mContext, List<FollowersModel> followers) {
			super();
			// A null list becomes an empty one, so getCount returns 0 and buildList adds no rows.
			if (null == followers) {
				this.followers = new ArrayList<FollowersModel>();
			} else {
				this.followers = followers;
			}
			this.mContext = mContext;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return followers.size();
		}
		@Override
		public Object getItem(int arg0) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not used, which fits
			// buildList passing null.
			View v = mLayoutInflater.inflate(R.layout.followerlistview_item, null);
			UserListViewItem u = (UserListViewItem)v.findViewById(R.id.followerlistview_item);
			u.loadData(followers.get(position),1);
			return v;
		}
		
		
	}
}
