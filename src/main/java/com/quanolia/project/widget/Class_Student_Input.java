/*
 * A chat input bar inflated from class_student_input. Pressing the send button passes the field's
 * text to the registered listener, clears the field and toggles the soft keyboard. The listener
 * must be registered before the first press.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanolia.project.R;

/**
 * 学生上课的自定义View
 *
 */

public class Class_Student_Input extends LinearLayout implements
  View.OnClickListener {
	private OnClass_Student_InputListener mOnClass_Student_Input;
	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private EditText textEdit;
	private Button msgSendBtn;

	public Class_Student_Input(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public Class_Student_Input(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/** 初始化视图 */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		// Passing this as root attaches the inflated layout to this view and returns this view, so
		// v is the widget itself.
		v = mInflater.inflate(R.layout.class_student_input, this);
		textEdit = (EditText) v.findViewById(R.id.textEdit);
		msgSendBtn = (Button) v.findViewById(R.id.msgSendBtn);
		msgSendBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msgSendBtn:
 			if (textEdit.getText().toString() != null) {
				// An empty field is still sent, as an empty string.
				mOnClass_Student_Input.sendMsg(textEdit.getText().toString());
			}
			textEdit.setText("");
			changeInput();
		}
	}

	/** 监听器 */
	public void setOnClass_Student_InputListener(
			OnClass_Student_InputListener mOnClass_Student_InputListener) {
		mOnClass_Student_Input = mOnClass_Student_InputListener;
	}

	/** 切换软键盘 */
	private void changeInput() {
		InputMethodManager m = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput hides the keyboard if it is showing and shows it otherwise.
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public interface OnClass_Student_InputListener {
		void sendMsg(String content);
		void rewards();
	}
}
