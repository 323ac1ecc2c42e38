/*
 * Lists downloaded vocabulary entries stored as VocabularyDbModel. Each one is converted into the
 * model a MyToefl widget takes before it is loaded. Rows are recycled through a ViewHolder kept in
 * the view tag. The constructor also takes an edit flag, and a delete callback can be registered
 * through setOnDownloadAapterListener.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.dbmodel.VocabularyDbModel;
import com.quanolia.project.widget.v150.MyToefl;

import java.util.List;

public class DownloadAapter extends BaseAdapter {
	private List<VocabularyDbModel> vocabulareies;
	private Context context;
	private boolean EditAble = false;
	private LayoutInflater mLayoutInflater;

	public interface OnDownloadAapterListener {

		public void OnDelete(int i);
	}

	public DownloadAapter(Context context,
			List<VocabularyDbModel> vocabulareies, boolean edit) {
		this.vocabulareies = vocabulareies;
		this.context = context;
		this.EditAble = edit;
		mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private OnDownloadAapterListener mOnDownloadAapterListener;

	public void setOnDownloadAapterListener(
			OnDownloadAapterListener mOnDownloadAapterListener) {
		this.mOnDownloadAapterListener = mOnDownloadAapterListener;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return vocabulareies != null && vocabulareies.size() > 0
				? vocabulareies.size() : 0;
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
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.download_item, null);
			holder = new ViewHolder();
			holder.mMyToefl = (MyToefl) view.findViewById(R.id.download_item_toefl);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A null entry is passed over: its row is returned without new data and without a
		// long-click listener.
		if (vocabulareies.get(position) != null) {

			// ChangeToeflModel converts the stored entry at each bind, so the widget gets a model
			// built from the list's current contents.
			holder.mMyToefl.loadData(vocabulareies.get(position)
					.ChangeToeflModel());
			// Returning false means the long press is not consumed, so it still reaches other
			// handlers, such as the list's own item long-click listener.
			view.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});
		}
		return view;
	}

	static class ViewHolder {
		MyToefl mMyToefl;
	}
}
