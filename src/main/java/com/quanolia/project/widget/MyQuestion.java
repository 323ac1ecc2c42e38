/*
 * Displays one answer option as a row holding a selection mark, the option text and a
 * correct-answer mark, and reports taps on the row to a listener. The row carries a tag set by
 * setQuestionsTag, so the listener receives the tapped row and can read that tag. A tap marks only
 * this row as selected. clearStatus, addStatus, addRightStatus and showRightAnswer let the owner
 * redraw rows, and nothing here unmarks other rows.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.R;

public class MyQuestion extends LinearLayout implements OnClickListener {
	private LayoutInflater mInflater;
	private View v;

	private RelativeLayout questionArea;
	private ImageView radioButton;
	private TextView question;
	private ImageView right_answer;

	private Context mContext;

	private OnMyQuestionsListener mOnMyQuestionsListener;

	public MyQuestion(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyQuestion(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.my_question, this);

		questionArea = (RelativeLayout) v.findViewById(R.id.my_question_question_area);
		radioButton = (ImageView) v.findViewById(R.id.my_question_selecteButton);
		radioButton.setOnClickListener(null);
		// Must come after setOnClickListener, which makes the view clickable even when given null.
		// With the mark inert, taps reach only the row's handler.
		radioButton.setClickable(false);
		question = (TextView) v.findViewById(R.id.my_question_question);
		questionArea.setOnClickListener(this);
		right_answer = (ImageView) v.findViewById(R.id.my_question_right_answer_tag);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_question_question_area: {
			// Without a listener a tap changes nothing, not even the row's look.
			if (mOnMyQuestionsListener != null) {
				// Passes the row view, not this widget, so the tag from setQuestionsTag is read
				// through view.getTag().
				mOnMyQuestionsListener.selectAnswer(view);
				radioButton.setBackgroundResource(R.drawable.question_selected);
				questionArea.setBackgroundResource(R.drawable.question_bg);
			}
			break;
		}
		default:
			break;
		}
	}

	public void showRightAnswer() {
		right_answer.setVisibility(View.VISIBLE);
	}

	/**
	 * Draws the same selected look a tap does, without notifying the listener.
	 */
	public void addStatus() {
		radioButton.setBackgroundResource(R.drawable.question_selected);
		questionArea.setBackgroundResource(R.drawable.question_bg);
	}

	public void addRightStatus() {
		questionArea.setBackgroundResource(R.drawable.question_right_bg);
	}

	/**
	 * Stored on the row view, which is the view handed to selectAnswer.
	 */
	public void setQuestionsTag(String tag) {
		questionArea.setTag(tag);
	}

	public void setQuestions(String text) {
		question.setText(text);
	}

	public void clearStatus() {
		radioButton.setBackgroundResource(R.drawable.question_unselected);
		questionArea.setBackgroundResource(R.drawable.question_unclicked_bg);
	}

	public void setOnMyQuestionsListener(OnMyQuestionsListener mOnMyQuestionsListener) {
		this.mOnMyQuestionsListener = mOnMyQuestionsListener;
	}

	public interface OnMyQuestionsListener {
		public void selectAnswer(View answer);
	}
}
