/*
 * Shows one result row per answered question, read by position from a map of index to
 * QuestionsActivity.Score. Each row labels the question by a 1-based number, shows the given
 * answer, and marks it right or wrong by comparing answer with yourAnswer. Rows alternate between
 * two background drawables, and a new view is inflated for every row.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.ui.course.QuestionsActivity;
import com.cyvatix.base.utils.CPResourceUtil;

import java.util.HashMap;

public class QuestionsAdapter extends BaseAdapter{
	
	private Context mContext;
    private LayoutInflater mLayoutInflater;
    
    /**
     * The map must hold keys 0 to size() - 1, since row p reads scoreMap.get(p) and the row count
     * is the map's size.
     */
    HashMap<Integer,QuestionsActivity.Score> scoreMap;

	public QuestionsAdapter(Context context, HashMap<Integer,QuestionsActivity.Score> scoreMap) {
		this.mContext = context;
		this.scoreMap= scoreMap;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		
		View view = mLayoutInflater.inflate(R.layout.question_result_item, null);
		TextView question_tag= (TextView)view.findViewById(R.id.question_result_item_question_tag);
		// Labels start from 1, so row 0 reads 题目1.
		question_tag.setText("题目"+(position+1) );
		TextView answer=(TextView) view.findViewById(R.id.question_result_item_answer);
		answer.setText(scoreMap.get(position).yourAnswer);
		TextView look_back=(TextView) view.findViewById(R.id.question_result_item_look_back);
		ImageView is_right=(ImageView) view.findViewById(R.id.question_result_item_is_right);

		// Uses an exact string match through equals, so answer must be non-null. A wrong answer
		// also shows the look-back view; for a right answer it stays as the layout sets it.
		if(scoreMap.get(position).answer.equals(scoreMap.get(position).yourAnswer)){
			is_right.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_right"));
		}else{
			is_right.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_error"));
			look_back.setVisibility(View.VISIBLE);
		}
		// Even rows get the shallow background and odd rows the other one: rows 0 and 2 match, and
		// row 1 differs.
		if((position%2)==0){
			view.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_result__shallow_bg"));
		}else{
			view.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_result_bg"));
		}
		
		return view;
	}

}
