/*
 * Shows stored vocabulary entries, each converted with ChangeToeflModel and drawn by a MyToefl
 * widget. Row views are cached by position in lmap, so each row is built and filled once.
 * notifyDataSetChanged clears that cache so the rows are rebuilt from the current list.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.db.VocabularyDbModel;
import com.cyvatix.base.widget.MyToefl;

import java.util.HashMap;
import java.util.List;

/**
 * 下载列表适配器
 */

public class DownloadAapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mLayoutInflater;
	private List<VocabularyDbModel> vocabulareies;
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public DownloadAapter(Context context,
			List<VocabularyDbModel> vocabulareies,boolean edit) {
		this.vocabulareies = vocabulareies;
		this.context = context;
		mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null or empty list both give a count of 0.
		return vocabulareies != null && vocabulareies.size() > 0 ? vocabulareies
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void notifyDataSetChanged() {
		// Clears the position cache before notifying, so the next layout pass inflates and fills
		// every row again from the list.
		lmap.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
       
		// Rows are cached by position in lmap and the recycled convertView is ignored, so each row
		// is built once until the data set changes.
		if (lmap.get(position) == null) {
			convertView = mLayoutInflater.inflate(R.layout.download_item , null);
			
			final ViewHolder holder = new ViewHolder();
			holder.mMyToefl = (MyToefl) convertView.findViewById(R.id.download_item_toefl);
			convertView.setTag(holder);
			
			// A null entry still gets an inflated row, which is cached, but no data or listeners
			// are attached to it.
			if (this.vocabulareies.get(position) != null) {
				holder.mMyToefl
						.loadData(this.vocabulareies.get(position).ChangeToeflModel());
				
				holder.mMyToefl.setOnMyToeflListener(new MyToefl.OnMyToeflListener() {
					
					@Override
					public void OnSubjectClick() {
						
					}
				});

                // Returning false leaves the long click unconsumed, so the event is passed on to
                // other handlers.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
			}
			lmap.put(position, convertView);
		}

		return lmap.get(position);
	}

	public void setOnDownloadAapterListener(OnDownloadAapterListener l) {

	}

	public interface OnDownloadAapterListener {
		void OnDelete(int position);
	}

	/**
	 * Static, so each holder does not keep a reference to the adapter.
	 */
	static class ViewHolder {
		MyToefl mMyToefl;
	}
}
