/*
 * Shows answers as SubjectAnswer rows, each built once per position and kept in lmap. Each row
 * loads its answer with the adapter's showTitle and isTeacher flags, which the two-argument
 * constructor leaves at true and false. Any exception while building or returning a row makes
 * getView return null. A row that failed to load is not stored, so the next call for that position
 * tries again.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.widget.SubjectAnswer;

import java.util.HashMap;
import java.util.List;

public class UserToeflAnswerAdapter extends BaseAdapter {

	private Context mContext;
	private List<AnswerModel> answers;

	private LayoutInflater mLayoutInflater;
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	/**
	 * Passed to every row's loadData. Only the four-argument constructor changes it.
	 */
	private boolean showTitle = true;
	private boolean isTeacher;

	public UserToeflAnswerAdapter(Context context, List<AnswerModel> answers) {
		mContext = context;
		this.answers = answers;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public UserToeflAnswerAdapter(Context context, List<AnswerModel> answers,
			boolean showTitle, boolean isTeacher) {
		this.showTitle = showTitle;
		this.isTeacher = isTeacher;
		mContext = context;
		this.answers = answers;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return answers == null ? 0 : answers.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		try {
			
		// The offered recycled view is ignored, and a cached row for the position is returned as
		// built.
		if (lmap.get(position) == null) {
			View itemView = mLayoutInflater.inflate(R.layout.item_answer, null);
			Holder holder = new Holder();
			try {
				holder.mAnswerView = (SubjectAnswer) itemView
						.findViewById(R.id.answer);
				holder.mAnswerView.loadData(answers.get(position), showTitle,
						isTeacher);
				itemView.setTag(holder);
				// Stored only after loadData succeeds, so a row that failed is not cached.
				lmap.put(position, itemView);

			} catch (Exception e) {
				return null;
			}

		} else {
			Holder holder = (Holder) lmap.get(position).getTag();
		}
		return lmap.get(position);
		} catch (Exception e) {
	}	
	return null;
	}

	class Holder {
		SubjectAnswer mAnswerView;
	}

	// 回答界面的监听器
	private UserAnswerAdapterListener mUserAnswerAdapterListener;

	public void setUserAnswerAdapterListener(
			UserAnswerAdapterListener mUserAnswerAdapterListener) {
		this.mUserAnswerAdapterListener = mUserAnswerAdapterListener;
	}

	public interface UserAnswerAdapterListener {

		public void addCommentClick(String teacherComment,
				int answerOrAnswerTitleId, int answerModelPosition);

		public void ToAnswerDetail();
	}

}
