/*
 * Shows one exam answer option as a styled text label and reports taps on the whole view through
 * an optional OnExamOptionListener. setCardId sets the label text.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class ExamOptionView extends LinearLayout {

	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private TextView optionText;
	private OnExamOptionListener mOnExamOptionListener;
	public ExamOptionView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ExamOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_exam_option, this);
		text = (TextView) v.findViewById(R.id.option);
		text.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "bg_corner_white"));
		text.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "buttom_bg")));
        // inflate with this as the parent returns this, so the listener covers the whole option
        // and not just the label.
        v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is optional, and taps before one is set are ignored.
				if(mOnExamOptionListener!=null){
					mOnExamOptionListener.Onclick();
				}
				
			}
		});
        }
	
public interface OnExamOptionListener {
		
		public void Onclick();
	}
	public void  setOnExamOptionListener(OnExamOptionListener mOnExamOptionListener){
		this.mOnExamOptionListener=mOnExamOptionListener;
	}
	/**
	 * Both constructors run init, which assigns this, so it is set before setCardId can be called.
	 */
	TextView text;
	
	public void setCardId(String CardId){
		text.setText(CardId);
	}
	
	}
