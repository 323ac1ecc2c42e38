/*
 * Non-scrolling list: every row the answer adapter produces is added as a direct child, so all
 * rows exist at once and none are recycled. LoadAnswers builds a new adapter from the given models
 * and lays out the rows.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cyvatix.base.adapter.UserToeflAnswerAdapter;
import com.cyvatix.base.response.model.AnswerModel;

import java.util.List;

public class MyToeflAnswersListView extends LinearLayout{

	public UserToeflAnswerAdapter mPostAdapter;
	private Context context;
	private FuckAddCoomentListener mAddCoomentListener;

	public MyToeflAnswersListView(Context context) {
		super(context);
		this.context = context;
	}

	public MyToeflAnswersListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
	}

	private void buildList() {
		if (mPostAdapter != null) {
			if (getChildCount() > 0)
				this.removeAllViews();
			int l = mPostAdapter.getCount();
			for (int i = 0; i < l; i++) {
				// Each row is built fresh with no convertView, gets its index as its view id and
				// is added at that index, after removeAllViews has cleared the old rows.
				View v = mPostAdapter.getView(i, null, null);
				v.setId(i);
				if (v != null)
					this.addView(v, i);
			}
		}

	}

	public BaseAdapter getDetialAdapter() {
		return mPostAdapter;
	}

	public void setAdapter(UserToeflAnswerAdapter mPostAdapter) {
		// Only stores the adapter; no rows are built until LoadAnswers runs, and LoadAnswers
		// replaces this adapter with a new one.
		this.mPostAdapter = mPostAdapter;
	}

	public void LoadAnswers(List<AnswerModel> answerModels) {
		mPostAdapter = new UserToeflAnswerAdapter(context, answerModels);
		buildList();
	}

	public void setAddCoomentListener(FuckAddCoomentListener mAddCoomentListener) {
		this.mAddCoomentListener = mAddCoomentListener;
	}

	public interface FuckAddCoomentListener {
		public void addCommentClick(int position, int type);
	}
}
