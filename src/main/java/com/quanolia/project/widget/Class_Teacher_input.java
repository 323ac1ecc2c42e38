/*
 * A teacher's classroom toolbar inflated from class_teacher_input, with two modes: the common row
 * with photo, write and start-class buttons, and a text area for typing a message. Clicks are
 * forwarded to one listener, which must be set before any tap. The start-class button flips
 * isSpeaking and its label and calls startSpeak or endSpeak; stoptalk resets the same state from
 * outside without calling the listener. Write swaps to the text area, and send hands over the
 * text, clears it and swaps back.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.R;

/**
 * 老师上课的自定义View
 *  
 */

public class Class_Teacher_input extends LinearLayout implements View.OnClickListener {
	private OnClass_Teacher_InputOnlistener mOnClass_Teacher_InputOnlistener;
	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private RelativeLayout common;//常规模式
	private ImageView takePic; //拍照
	private TextView write;//文字
	private TextView startclass; //开始上课
	private RelativeLayout class_teacher_input_text_area;//输入模式
	private EditText class_teacher_input_text;
	private Button class_teacher_input_text_send;
	
	/**
	 * Decides which label the start-class button shows and which listener method its next tap
	 * calls.
	 */
	boolean isSpeaking = false; //是否正在讲课
	
	public Class_Teacher_input(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public Class_Teacher_input(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/** 初始化视图 */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.class_teacher_input, this);
		common = (RelativeLayout)v.findViewById(R.id.class_teacher_input_common);
		takePic = (ImageView)v.findViewById(R.id.takePic);
		write = (TextView)v.findViewById(R.id.class_teacher_input_write);
		startclass = (TextView)v.findViewById(R.id.class_teacher_input_startclass);
		class_teacher_input_text_area = (RelativeLayout)v.findViewById(R.id.class_teacher_input_text_area);
		class_teacher_input_text = (EditText)v.findViewById(R.id.class_teacher_input_text);
		class_teacher_input_text_send = (Button)v.findViewById(R.id.class_teacher_input_text_send);
		takePic.setOnClickListener(this);
		write.setOnClickListener(this);
		startclass.setOnClickListener(this);
		class_teacher_input_text_send.setOnClickListener(this);
	}

	public void stoptalk(){
		isSpeaking = false;
		// Use this when speaking ended elsewhere, so that the next tap calls startSpeak again.
		startclass.setText("我要讲课");
	}
	
	/** 监听器 */
	public void setOnClass_Teacher_InputOnlistener(
			OnClass_Teacher_InputOnlistener mOnClass_Teacher_InputOnlistener) {
		this.mOnClass_Teacher_InputOnlistener = mOnClass_Teacher_InputOnlistener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.takePic:
				mOnClass_Teacher_InputOnlistener.takeClassPic();
				break;
			case R.id.class_teacher_input_write:
				class_teacher_input_text_area.setVisibility(View.VISIBLE);
				// Only one mode is visible at a time; the send case restores the common row.
				common.setVisibility(View.GONE);
				break;
			case R.id.class_teacher_input_startclass:
				// e.g. first tap: false becomes true, startSpeak runs and the label reads 停止讲课; a
				// second tap reverses this and calls endSpeak.
				if(isSpeaking){
					isSpeaking = false;
					mOnClass_Teacher_InputOnlistener.endSpeak();
					startclass.setText("我要讲课");
				}else{
					isSpeaking = true;
					mOnClass_Teacher_InputOnlistener.startSpeak();	
					startclass.setText("停止讲课");
				}
				 
				break;
			case R.id.class_teacher_input_text_send:
				if (class_teacher_input_text.getText().toString() != null) {
					// An empty field is still sent, as an empty string, before the mode switches
					// back.
					mOnClass_Teacher_InputOnlistener.sendClassMsg(class_teacher_input_text.getText().toString());
				}
				class_teacher_input_text_area.setVisibility(View.GONE);
				common.setVisibility(View.VISIBLE);
				class_teacher_input_text.setText("");
				break;
		}
	}

	

	public interface OnClass_Teacher_InputOnlistener {
		void takeClassPic();
		void sendClassMsg(String content);
		void startSpeak();
		void endSpeak();
	}
}
