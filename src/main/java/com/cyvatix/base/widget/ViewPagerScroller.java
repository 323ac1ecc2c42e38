/*
 * Puts itself in place of a ViewPager's private scroller so every page-change animation runs for
 * mScrollDuration, 250 ms unless changed.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 设置ViewPager翻页动画的时长。
 */
public class ViewPagerScroller extends Scroller {

	private int mScrollDuration = 250;

	public ViewPagerScroller(Context context) {
		super(context);
	}

	public void setScrollDuration(int duration) {
		// Applies to scrolls started after this call.
		this.mScrollDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration the caller asks for is dropped; both startScroll forms use mScrollDuration.
		super.startScroll(startX, startY, dx, dy, mScrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mScrollDuration);
	}

	/**
	 * 用本Scroller替换viewPager的Scroller。
	 */
	public void initViewPagerScroll(ViewPager viewPager) {
		try {
			// The pager's field is reached by name through reflection; if it is absent or cannot
			// be set, the error is only printed and the pager keeps its own scroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
