/*
 * Fills a list with posts, each row holding one MyPost widget that loads its PostModel together
 * with the adapter's extraId. Rows are reused through a Holder kept in the view tag and rebound on
 * every call.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.PostModel;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyPost;

import java.util.List;

public class PostListAdapter extends BaseAdapter{

	private Context mContext;
    private LayoutInflater mLayoutInflater;
    
    private List<PostModel> postList;
    
    /**
     * Passed to every post's loadData. It is 0 when the two-argument constructor is used.
     */
    private int extraId;
    
    
    public PostListAdapter(Context context, List<PostModel> postlist)
    {
    	this.mContext = context;
    	this.postList = postlist;
    	mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	this.extraId = 0;
    }
    
    public PostListAdapter(Context context, List<PostModel> postlist, int extraid)
    {
    	this.mContext = context;
    	this.postList = postlist;
    	mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	this.extraId = extraid;
    }
	

	@Override
	public int getCount() {
		// A null list shows no rows, and getItem then returns null.
		if(this.postList == null)
    	{
    		return 0;
    	}
		return this.postList.size();
	}

	@Override
	public PostModel getItem(int position) {
		if(this.postList == null)
    	{
    		return null;
    	}
		return this.postList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		if(view == null)
		{
			view = mLayoutInflater.inflate(R.layout.postlistview_item, null);
			holder = new Holder();
			holder.post = (MyPost) view.findViewById(R.id.post_listviewitem_post);
			view.setTag(holder);
		}
		else {
			holder = (Holder) view.getTag();
		}
		
		// The background is set again on each bind, after loadData, so a reused row ends with the
		// post_bg color resource looked up by name.
		holder.post.loadData(this.postList.get(position), extraId);
		holder.post.setBackgroundResource(CPResourceUtil.getColorId(mContext, "post_bg"));

		return view;
	}
	class Holder
	{
		MyPost post;
	}

}
