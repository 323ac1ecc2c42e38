/*
 * A TextView that, when released, finishes the hosting Activity, pops every Activity tracked by
 * ActivityManager and starts MainActivity, then notifies an optional listener. Only the
 * XML-inflation constructor exists.
 */
package com.cyvatix.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.utils.ActivityManager;

public class CancelButton extends TextView {

	private OnCancelButtonListener mOnCancelButtonListener;
	private Context mContext;

	public CancelButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs once per tap, on the up event only; the context must be an Activity or the cast fails.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			UIHelper.finish((Activity) mContext);
			ActivityManager.getScreenManager().popAllActivityExceptOne(null);
			mContext.startActivity(new Intent(mContext, MainActivity.class));
			if (null != mOnCancelButtonListener)
				mOnCancelButtonListener.OnCancel();
		}
		// The event still goes to TextView, so normal press and click handling run as well.
		return super.onTouchEvent(event);
	}

	/**
	 * The listener is optional; passing null stops the callback.
	 */
	public void setOnCancelButtonListener(OnCancelButtonListener listener) {
		this.mOnCancelButtonListener = listener;
	}

	public interface OnCancelButtonListener {
		public void OnCancel();
	}

}
