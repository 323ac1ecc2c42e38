/*
 * A ViewPager subclass that reports its vertical scroll offset to an OnScrollViewListener. It
 * reports on every touch event, and after the finger lifts it polls getScrollY every 5 ms until
 * the value stops changing. When the sideways movement of a gesture outweighs the vertical
 * movement, it declines to intercept; otherwise ViewPager's own handling decides.
 */
package com.quanolia.project.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager2 extends ViewPager
{

	/**
	 * Totals since ACTION_DOWN. xLast and yLast are set only on down, so each move adds its
	 * distance from the down point.
	 */
	private float xDistance, yDistance, xLast, yLast;

	private OnScrollViewListener mOnScrollViewListener;

	float moveY = 0;

	public MyViewPager2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	// Keeps polling the scroll position until it stops changing
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			int scrollY = MyViewPager2.this.getScrollY();
			// The listener is called on the last pass too, so it receives the resting position.
			if (lastScrollY != scrollY)
			{
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if (mOnScrollViewListener != null)
			{
				mOnScrollViewListener.todo(scrollY);
			}
		}
	};

	/**
	 * Shared by onTouchEvent, which resets it, and the polling handler, which compares against it.
	 */
	private int lastScrollY;

	@Override
	@SuppressLint("NewApi")
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (mOnScrollViewListener != null)
		{
			lastScrollY = this.getScrollY();

			mOnScrollViewListener.todo(this.lastScrollY);
		}
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				// Polling starts 5 ms after the finger lifts.
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{

		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:

				xDistance = yDistance = 0f;
				xLast = ev.getX();
				yLast = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();

				// Example: a down at (0,0), then moves to (10,2) and (4,5), give xDistance 14 and
				// yDistance 7, so the gesture is not intercepted.
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);

				// Horizontal gestures are not intercepted
				if (xDistance > yDistance)
				{
					return false;
				}

		}
		// Also reached by a move whose vertical total is at least its horizontal total, after
		// falling through the switch.
		return super.onInterceptTouchEvent(ev);
	}

	public void setOnScrollViewListener(OnScrollViewListener l)
	{
		this.mOnScrollViewListener = l;
	}

	public interface OnScrollViewListener
	{
		void todo(float y);
	}
}
