/*
 * Builds the student's chat input bar: a text field and one button whose label, background and
 * click action are swapped in place. Typing switches the button to sending the text, and clearing
 * the field hands it back to the mic-grab display, which Initwheat rebuilds from the stored
 * WheatState code. The host sets the grab state by calling canGrabwheat, NoSetWheat, WheatFull or
 * HasGrabwheat, and receives actions through OnClass_Student_InputListener. That listener must be
 * registered before any send or grab tap, because those clicks call it without a check.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class Class_Student_Input extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private Button msgSendBtn;
	private EditText textEdit;
	private OnClass_Student_InputListener mOnClass_Student_Input;
	/**
	 * These are distinct codes for WheatState. They are only compared for equality, so all that
	 * matters is that they differ.
	 */
	private int NoSetWheat=500;
	private int WheatFull=400;
	private int CanGrabwheat=200;
	/**
	 * Initwheat reads this each time the field becomes empty and redraws the button from it.
	 */
	private int WheatState=CanGrabwheat;
	private boolean HasGrabwheat=false;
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

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_class_student_input, this);
		textEdit = (EditText) v.findViewById(R.id.textEdit);
		textEdit.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "comment_input_text_bg"));
		
		msgSendBtn = (Button) v.findViewById(R.id.msgSendBtn);
		msgSendBtn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
		msgSendBtn.setTextColor(mContext.getResources().getColor(R.color.bai));
		// This self-listener is replaced straight away by the listeners that ChangeToWheat and
		// NoSetWheat install below.
		msgSendBtn.setOnClickListener(this);
		textEdit.addTextChangedListener(textWatcher);
		// NoSetWheat runs last, so a new view starts with the grey grab button, which only shows a
		// toast.
		ChangeToWheat();
		NoSetWheat();
	}
	
	/**
	 * Left empty, because each button state installs its own anonymous listener instead.
	 */
	@Override
	public void onClick(View v) {
	}
	public void setOnClass_Student_InputListener(OnClass_Student_InputListener mOnClass_Student_InputListener) {
		this.mOnClass_Student_Input = mOnClass_Student_InputListener;
	}
		/**
		 * The host implements these callbacks. sendMsg gets the typed text, Grabwheat gets a fixed
		 * literal, and ToStudentTalkOrder fires on a tap of the label set by HasGrabwheat.
		 */
		public interface OnClass_Student_InputListener {
			public void sendMsg(String msg);
			public void Grabwheat(String resourcesid);//抢麦
			public void ToStudentTalkOrder();
			public void rewards();//打赏
		}
		
	// 设置softInput是否可见
	private void changeInput() {
		// softInput是否可见根据以前的值取反
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This flips the keyboard's current visibility rather than setting it, so calling it while
		// the keyboard is hidden would show it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 文本监听器
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int l) {
			// Checks the field itself rather than s, and runs on every edit: any non-empty text
			// gives the send button, and an empty field restores the mic-grab button.
			if (textEdit.length() > 0) {
				
				ChangeToSendMsg();
			} else {
				ChangeToWheat();
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {

		}

		public void afterTextChanged(Editable s) {

		}

	};
	public void canGrabwheat(){
		WheatState=CanGrabwheat;
		msgSendBtn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
		msgSendBtn.setText("抢麦");
		msgSendBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOnClass_Student_Input.Grabwheat("看草泥马");
			}
		});
	}
	public void NoSetWheat(){
		WheatState=NoSetWheat;
		msgSendBtn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "groy_round_bg"));
		msgSendBtn.setText("抢麦");
		msgSendBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyToast.showToast("老师还设麦哦.", 1000);
			}
		});
	}
	public void WheatFull(){
		WheatState=WheatFull;
		msgSendBtn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "groy_round_bg"));
		msgSendBtn.setText("麦序已满");
		msgSendBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyToast.showToast("老师还设麦哦.", 1000);
			}
		});
	}
	/**
	 * Only the label and action change and WheatState stays as it was. When the field is later
	 * emptied, Initwheat redraws from that state and the turnid label is replaced.
	 */
	public void HasGrabwheat(String turnid){
		HasGrabwheat=true;
		msgSendBtn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
		msgSendBtn.setText(turnid);
		
		msgSendBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOnClass_Student_Input.ToStudentTalkOrder();
			}
		});
	}
	//抢麦状态初始化
	public void Initwheat(){
		// The toast is the default action. The full and not-set branches keep it, and only the
		// grab branch below overrides it.
		msgSendBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyToast.showToast("老师还设麦哦.", 1000);
			}
		});
		
		if(WheatState!=NoSetWheat){
			if(WheatState==WheatFull){
				msgSendBtn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "groy_round_bg"));
				msgSendBtn.setText("麦序已满");
				
				
			}
			else{
				msgSendBtn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
				msgSendBtn.setText("抢麦");
				msgSendBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mOnClass_Student_Input.Grabwheat("草泥马");
					}
				});
				
				
			}
		}
		else {
			msgSendBtn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "groy_round_bg"));
			msgSendBtn.setText("抢麦");
		}
	}

	
	public void ChangeToSendMsg(){
		msgSendBtn.setText("发送");
		msgSendBtn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
		msgSendBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(textEdit.getText().toString()!=null){
					mOnClass_Student_Input.sendMsg(textEdit.getText().toString());
				}
				// Clearing the field fires the watcher with an empty field, which calls
				// ChangeToWheat and turns the button back to the mic-grab state.
				textEdit.setText("");
				changeInput();
			}
		});
				
	}
	/**
	 * Redraws the mic-grab button from WheatState through Initwheat.
	 */
	public void ChangeToWheat(){
		Initwheat();
	}
		
	
}
