/*
 * Shows subject items as MySubject rows, each built once per position and kept in lmap. A row
 * loads its model and position. Its two click callbacks pass on to the adapter's own listeners,
 * one with the clicked position and one with the clicked model. setHasLearned and updateView both
 * mark a row as learned: the first finds the row by position in the cache, the second uses a view
 * the caller passes in.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.widget.MySubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToeflAdapter extends BaseAdapter {

	private Context mContext;
	private List<BaseSubjectModel> vocabularyList = new ArrayList<BaseSubjectModel>();
	private LayoutInflater mLayoutInflater;
	/**
	 * Cache from position to row, filled by getView. setHasLearned can only reach rows already
	 * stored here.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public ToeflAdapter(Context mContext, List<BaseSubjectModel> vocabularyList) {
		this.mContext = mContext;
		this.vocabularyList = vocabularyList;
		mLayoutInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return (vocabularyList == null) || (vocabularyList.size() == 0) ? 0
				: vocabularyList.size();
	}

	public BaseSubjectModel getItem(int position) {
		// Returns null only when the list is null. A position outside the list still throws.
		return vocabularyList == null ? null : vocabularyList.get(position);
	}

	public void setHasLearned(int position) {
		// Marks the cached row at the given position; a row not yet built is skipped.
		View row = (lmap != null) ? lmap.get(position) : null;
		if (row != null) {
			MySubject temp = (MySubject) row.findViewById(
					R.id.subjectlist_item_toefl);
			temp.setHasLearned();
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The offered recycled view is ignored. Each position is inflated once, with parent used
		// for layout params but not attached, and is returned from the cache after that.
		if (lmap.get(position) == null) {
			View itemView = mLayoutInflater.inflate(
					R.layout.item_forecast_subject, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.mMyToefl = ((MySubject) itemView
					.findViewById(R.id.subjectlist_item_toefl));
			itemView.setTag(holder);
			holder.mMyToefl.loadData(vocabularyList.get(position), position);
			holder.mMyToefl
					.setOnMyToeflListener(new MySubject.OnMyToeflListener() {

						@Override
						public void OnSubjectClick(int pos) {
							// The listener field is read at click time, so one set after the row
							// was built still receives clicks. Until one is set, clicks are
							// dropped.
							if (mOnSubjectAdapterListener != null) {
								mOnSubjectAdapterListener.Onclick(pos);
							}
						}
					});
			holder.mMyToefl
					.setOnMySubjectItemClickListener(new MySubject.OnMySubjectItemClickListener() {

						@Override
						public void OnSubjectClick(BaseSubjectModel toeflModel) {
							if (mOnSubjectAdapterClickListerner != null) {
								mOnSubjectAdapterClickListerner.Onclick(toeflModel);
							}
						}
					});
			lmap.put(position, itemView);
		}
		return lmap.get(position);
	}

	private int updateId;

	/**
	 * The view must come from this adapter, since its tag is cast to ViewHolder. A null view is
	 * skipped.
	 */
	public void updateView(View view, int itemIndex) {
		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.mMyToefl = ((MySubject) view
					.findViewById(R.id.subjectlist_item_toefl));
			holder.mMyToefl.setHasLearned();
		}
	}

	static class ViewHolder {
		MySubject mMyToefl;
	}

	private OnSubjectAdapterListener mOnSubjectAdapterListener;

	public void setOnSubjectAdapterListener(
			OnSubjectAdapterListener mOnSubjectAdapterListener) {
		this.mOnSubjectAdapterListener = mOnSubjectAdapterListener;
	}

	public interface OnSubjectAdapterListener {
		public void Onclick(int pos);
	}
	private OnSubjectAdapterClickListerner mOnSubjectAdapterClickListerner;
	
	public void setOnSubjectAdapterClickListerner(
			OnSubjectAdapterClickListerner mOnSubjectAdapterClickListerner) {
		this.mOnSubjectAdapterClickListerner = mOnSubjectAdapterClickListerner;
	}

	public interface OnSubjectAdapterClickListerner {
		public void Onclick(BaseSubjectModel  example);
	}
}
