/*
 * A LinearLayout that shows posts without scrolling or recycling. LoadPosts wraps the list in a
 * new PostAdapter, and buildList inflates one row per post up front, each holding a MyPost bound
 * to its post. Every LoadPosts call replaces the adapter and rebuilds all rows.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.PostModel;

import java.util.List;

public class MyPostListView extends LinearLayout {

	public MyPostListView(Context context) {
		super(context);
	}
	public MyPostListView(Context context, AttributeSet attributeSet){
		super(context, attributeSet);
	}
	
	public PostAdapter mPostAdapter;
	
	/**
	 * 绑定Adapter后构建列表
	 * */
	private void buildList(){ //建立列表
		// Before any LoadPosts the adapter is null and nothing is built. Old rows are removed
		// first so a rebuild never appends to them.
		if(mPostAdapter != null){
			if(this.getChildCount()>0){
				this.removeAllViews();
			}
			int count = mPostAdapter.getCount();
			for(int i=0; i<count; i++){
				View v = mPostAdapter.getView(i, null, null);
				v.setId(i);
				if(v != null){
					addView(v, i);
				}
			}
		}
	}
	/**
	 * 获取Adapter
	 * */
	public BaseAdapter getDetialAdapter() {
		return mPostAdapter;
	}
	 
	
	public void LoadPosts(Context context,List<PostModel> posts)
	{
		mPostAdapter =new PostAdapter(context, posts);
		buildList();
	}
	
	
	public class PostAdapter extends BaseAdapter
	{

		private Context mContext;  
		
		private LayoutInflater mLayoutInflater;
		private List<PostModel> posts =null;
		
		public PostAdapter(Context context,List<PostModel> posts)
		{
			mContext =context;
			this.posts =posts;
			mLayoutInflater =(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			// A null list counts as empty, so buildList adds no rows and getView is never reached
			// for it.
			return posts==null?0:posts.size();
		}

		@Override
		public PostModel getItem(int position) {
			return posts==null?null:posts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call, ignoring convertView and parent.
			View v = mLayoutInflater.inflate(R.layout.item_postlistview, null);
			MyPost p = (MyPost)v.findViewById(R.id.post_listviewitem_post);
			p.loadData(posts.get(position));
			return v;
		}

	}
	
	

	
	
}
