/*
 * Two-text row that shows a result label beside its value; fillData fills both after init has
 * inflated the layout.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;

public class StudyResultItem extends LinearLayout {

	private LayoutInflater mInflater;
	private View v;
	private Context mContext;
	
	private TextView result_tag;
	private TextView result;
	
	public StudyResultItem(Context context) {
		super(context);
		mContext = context;
		Init();
	}
	
	public StudyResultItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		Init();
	}
	
	private void Init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_studu_result_item, this);
		result_tag = (TextView) v.findViewById(R.id.result_tag);
		result = (TextView) v.findViewById(R.id.result);
	}
	
	/**
	 * The value comes first and the label second: resultString goes to result and resultTag to
	 * result_tag.
	 */
	public void fillData(String resultString, String resultTag) {
		result_tag.setText(resultTag);
		result.setText(resultString);
	}

}
