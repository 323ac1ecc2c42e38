/*
 * Backs a ViewPager with a fragment list owned by the caller. Pages and the page count come
 * straight from that list. Each page is keyed by the identity of its fragment object, and every
 * page reports POSITION_NONE, so notifyDataSetChanged makes the pager look up all pages again.
 */
package com.cyvatix.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的Fragment适配器，页面就是传入的列表（列表改变后调用notifyDataSetChanged）。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	/**
	 * This is the caller's own list, not a copy, so adding, removing or replacing entries there
	 * changes the pages once notifyDataSetChanged is called.
	 */
	private ArrayList<Fragment> fragmentList;

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	/** 以Fragment本身区分页面，列表中换了Fragment后页面也随之更换 */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(fragmentList.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE for every page makes the pager drop each page on notifyDataSetChanged, so
		// a fragment swapped into the list takes its slot.
		return PagerAdapter.POSITION_NONE;
	}
}
