/*
 * A compound view that inflates a fixed layout into itself, fills a tag, number, state and action
 * text through fillData, and reports taps on the action text to an OnPratcseEnterListener.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;

public class PratcseEnter extends LinearLayout {
	private LayoutInflater mInflater;
	private View v;
	private Context mContext;
	private TextView subject_tag;
	private TextView subject_num_tag;
	private TextView subject_practise_state;
	private TextView subject_practise_enter;
	private int id_2;

	public PratcseEnter(Context context) {

		super(context);
		mContext = context;
		init();
	}

	public PratcseEnter(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * Both constructors call this, so the child TextViews exist before fillData; inflating with
	 * this as root attaches the layout's views directly under this LinearLayout.
	 */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_pratcse_enter, this);
		subject_tag = (TextView) v.findViewById(R.id.subject_tag);
		subject_num_tag = (TextView) v.findViewById(R.id.subject_num_tag);
		subject_practise_state = (TextView) v
				.findViewById(R.id.subject_practise_state);
		subject_practise_enter = (TextView) v
				.findViewById(R.id.subject_practise_enter);
		subject_practise_enter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Taps before a listener is set are ignored.
				if (mOnPratcseEnterListener != null) {
					mOnPratcseEnterListener.OnClick();
				}
			}
		});
	}

	/**
	 * tag and state must not be null, since trim and equals are called on them.
	 */
	public void fillData(String num, String tag, String state, String clickText) {
		subject_tag.setText(tag.trim());
		// An empty state hides the state view; a later call with a non-empty state only sets its
		// text and does not make it visible again.
		if (state.equals("")) {
			subject_practise_state.setVisibility(View.GONE);
		} else {
			subject_practise_state.setText(state);
		}
		subject_num_tag.setText(num);
		subject_practise_enter.setText(clickText);
	}

	private OnPratcseEnterListener mOnPratcseEnterListener;

	public void setOnPratcseEnterListener(
			OnPratcseEnterListener mOnPratcseEnterListener) {
		this.mOnPratcseEnterListener = mOnPratcseEnterListener;
	}

	public interface OnPratcseEnterListener {
		void OnClick();
	}
}
