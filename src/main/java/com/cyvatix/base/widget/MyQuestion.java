/*
 * A selectable answer row for a quiz that inflates my_question into itself and reacts only to taps
 * on the question area. A tap tells the registered OnMyQuestionsListener and then switches the row
 * to its selected look. Callers set the text and tag, and drive the look through addStatus,
 * addRightStatus, clearStatus and showRightAnswer. All drawables are looked up by name through
 * CPResourceUtil.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class MyQuestion extends LinearLayout implements View.OnClickListener {

	private Context mContext;

	/**
	 * 布局相关
	 */
	private LayoutInflater mInflater;
	private View v;
	private RelativeLayout questionArea;
	private ImageView radioButton;
	private TextView question;
	private ImageView right_answer;

	public MyQuestion(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public MyQuestion(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {

		mInflater = LayoutInflater.from(mContext);
		// With this view as root the layout is attached to it and inflate returns this view, so
		// v.findViewById searches the inflated children.
		v = mInflater.inflate(R.layout.my_question, this);

		questionArea = (RelativeLayout) v.findViewById(R.id.my_question_question_area);
		radioButton = (ImageView) v.findViewById(R.id.my_question_selecteButton);
		// The radio image takes no clicks, so it does not consume touches and selection goes only
		// through the question area's listener.
		radioButton.setOnClickListener(null);
		radioButton.setClickable(false);
		question = (TextView) v.findViewById(R.id.my_question_question);
		questionArea.setOnClickListener(this);
		right_answer = (ImageView) v.findViewById(R.id.my_question_right_answer_tag);

		// Initial unselected look; clearStatus restores exactly these two drawables, while
		// right_answer keeps its layout visibility until showRightAnswer.
		questionArea.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_unclicked_bg"));
		radioButton.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_unselected"));
		right_answer.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "right_answer"));

	}

	private OnMyQuestionsListener mOnMyQuestionsListener;

	@Override
	public void onClick(View v) {
		// The view passed on is questionArea, so the listener can read the tag set by
		// setQuestionsTag from it. With no listener set, a tap changes nothing, not even the look.
		if (v.getId() == R.id.my_question_question_area && mOnMyQuestionsListener != null) {
			// The listener runs before the look changes, so if it calls clearStatus on every row,
			// this row still ends up selected.
			mOnMyQuestionsListener.selectAnswer(v);
			// 添加状态
			radioButton.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_selected"));
			questionArea.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_bg"));
		}
	}

	/**
	 * Nothing in this class hides the tag again once shown.
	 */
	public void showRightAnswer() {
		right_answer.setVisibility(View.VISIBLE);

	}

	public void addStatus() {
		// 添加状态
		radioButton.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_selected"));
		questionArea.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_bg"));
	}

	/**
	 * Only the area background changes; the radio image keeps whatever state it had.
	 */
	public void addRightStatus() {
		// 标记为正确答案的状态
		questionArea.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_right_bg"));
	}

	/**
	 * The tag goes on questionArea rather than on this view, matching the view handed to
	 * selectAnswer.
	 */
	public void setQuestionsTag(String values) {
		questionArea.setTag(values);
	}

	public void setQuestions(String values) {
		question.setText(values);
	}

	public void clearStatus() {
		// 清空状态
		radioButton.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_unselected"));
		questionArea.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "question_unclicked_bg"));
	}

	public interface OnMyQuestionsListener {
		public void selectAnswer(View v);
	}

	public void setOnMyQuestionsListener(OnMyQuestionsListener onMyQuestionsListener) {
		this.mOnMyQuestionsListener = onMyQuestionsListener;
	}

}
