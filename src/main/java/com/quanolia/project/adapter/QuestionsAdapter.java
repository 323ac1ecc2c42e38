/*
 * Shows per-question results from a map keyed by question index. Each row labels the question by
 * its number and shows the answer given. It marks the answer right or wrong by comparing it with
 * the correct answer, and alternates two backgrounds by row parity. A new row is inflated on every
 * call.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.ui.course.QuestionsActivity;

import java.util.HashMap;

public class QuestionsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Keys must be the integers 0 to size - 1, because getCount uses the map's size and getView
	 * looks entries up by position.
	 */
	HashMap<Integer, QuestionsActivity.Score> scoreMap;

	public QuestionsAdapter(Context context,
			HashMap<Integer, QuestionsActivity.Score> scoreMap) {
		mContext = context;
		this.scoreMap = scoreMap;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return scoreMap.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mLayoutInflater
				.inflate(R.layout.question_result_item, null);
		TextView question_tag = (TextView) view
				.findViewById(R.id.question_result_item_question_tag);
		// The label uses position + 1, so position 0 is shown as question 1.
		question_tag.setText("题目" + (position + 1));
		TextView answer = (TextView) view
				.findViewById(R.id.question_result_item_answer);
		answer.setText(scoreMap.get(position).yourAnswer);
		TextView look_back = (TextView) view
				.findViewById(R.id.question_result_item_look_back);
		ImageView is_right = (ImageView) view
				.findViewById(R.id.question_result_item_is_right);
		// equals is called on the correct answer, so it must be non-null. A mismatch marks the row
		// wrong and reveals the look-back view; correct rows leave that view as the layout defines
		// it.
		if (scoreMap.get(position).answer.equals(scoreMap.get(position).yourAnswer)) {
			is_right.setBackgroundResource(R.drawable.question_right);
		}
		else {
			is_right.setBackgroundResource(R.drawable.question_error);
			look_back.setVisibility(View.VISIBLE);
		}
		// Even positions get the shallow background and odd positions the other one, giving
		// striped rows.
		if (position % 2 == 0) {
			view.setBackgroundResource(R.drawable.question_result__shallow_bg);
		}
		else {
			view.setBackgroundResource(R.drawable.question_result_bg);
		}

		return view;
	}

}
