/*
 * Builds the teacher's class input bar: a text field and one button that sends the typed message,
 * or acts as the set-mic button when the field is empty. The text watcher flips between these two
 * modes on every change. The canset flag, set by CanSetMic, decides whether a set-mic tap reaches
 * OnSetMic or only shows a toast. ChangeMicState lets the host relabel the button so that taps
 * open the mic detail instead. Padding is reapplied after background changes, because setting a
 * background drawable can replace the view's padding with the drawable's own.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class Class_Teacher_input extends LinearLayout implements View.OnClickListener{

	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private Button class_teacher_input_text_send;
	private EditText class_teacher_input_text;
	private OnClass_Teacher_InputOnlistener mOnClass_Teacher_InputOnlistener;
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
	
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_class_teacher_input, this);
		class_teacher_input_text = (EditText) v.findViewById(R.id.class_teacher_input_text);
		class_teacher_input_text.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "comment_input_text_bg"));
		
		class_teacher_input_text_send = (Button) v.findViewById(R.id.class_teacher_input_text_send);
		// Sets pixel padding from dimens_2 on all four sides. The same call follows the background
		// changes below.
		class_teacher_input_text_send.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
				mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
				mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
				mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
		class_teacher_input_text.addTextChangedListener(textWatcher);
		// Starts as the set-mic button with canset false and a grey background, so taps only show
		// a toast until the host calls CanSetMic(true).
		ChangeToSetMic();
		CanSetMic(false);
	}
	
	boolean isSpeaking=false;
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int l) {
			// Any non-empty text switches to send mode. An empty field returns to set-mic mode,
			// which replaces any label set through ChangeMicState.
			if (class_teacher_input_text.length() > 0) {

				ChangeToSendMsg();
			} else {
				ChangeToSetMic();
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {

		}

		public void afterTextChanged(Editable s) {

		}

	};
	
	public interface OnClass_Teacher_InputOnlistener{
		public void sendClassMsg(String msg);
		public void OnSetMic();
		public void ToMicDetail();
	}
	
	public void setOnClass_Teacher_InputOnlistener(OnClass_Teacher_InputOnlistener mOnClass_Teacher_InputOnlistener){
		this.mOnClass_Teacher_InputOnlistener=mOnClass_Teacher_InputOnlistener;
	}
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * The set-mic listener reads this at click time, so a change takes effect without reinstalling
	 * the listener.
	 */
	private boolean canset;
	
	public void ChangeToSendMsg(){
		class_teacher_input_text_send.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
		class_teacher_input_text_send.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
				mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
				mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
				mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
		class_teacher_input_text_send.setText("发送");
		class_teacher_input_text_send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Clearing the field afterwards fires the watcher, which switches back to set-mic
				// mode. The theme background set above stays, since ChangeToSetMic sets none.
				if(class_teacher_input_text.getText().toString()!=null){
					// The listener is called without a null check, so it must be registered before
					// anything is sent.
					mOnClass_Teacher_InputOnlistener.sendClassMsg(class_teacher_input_text.getText().toString());
				}
				class_teacher_input_text.setText("");
			}
		});
				
	}
	/**
	 * Changes only the flag and the background, and leaves the label and click action to the
	 * current mode.
	 */
	public void CanSetMic(boolean can){
		canset=can;
		if(canset){
			class_teacher_input_text_send.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
			class_teacher_input_text_send.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
					mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
		}
		
		else {
			class_teacher_input_text_send.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "grey_round_bg"));
		}
		class_teacher_input_text_send.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
				mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
				mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
				mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
	}
	/**
	 * Leaves the background untouched, so its colour comes from the last CanSetMic or
	 * ChangeToSendMsg call.
	 */
	private void ChangeToSetMic(){
		class_teacher_input_text_send.setText("设麦");
		class_teacher_input_text_send.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
				mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
				mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2),
				mContext.getResources().getDimensionPixelSize(R.dimen.dimens_2));
		class_teacher_input_text_send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap before any listener is registered also shows the toast, the same as when
				// canset is false.
				if(canset&&mOnClass_Teacher_InputOnlistener!=null){
					mOnClass_Teacher_InputOnlistener.OnSetMic();
				
				}
				else {
					MyToast.showToast("还没上课，不可设麦", 1000);
				}
				
				
				
			}
		});
	}
	/**
	 * Overrides the current label and action, but typing and then clearing the field brings
	 * set-mic mode back. ToMicDetail is called unchecked, so a listener must be registered first.
	 */
	public void ChangeMicState(String str){
		class_teacher_input_text_send.setText(str);
		class_teacher_input_text_send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOnClass_Teacher_InputOnlistener.ToMicDetail();	
				
			}
		});
	}
}
