/*
 * A row of tab titles for choosing pages. addItem appends a MyViewPagerCurrentBar_Item that shares
 * the width equally and calls the listener with its pageId when tapped. show greys out every item
 * and then highlights the one at the given position.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quanolia.project.R;

public class MyViewPagerCurrentBar extends LinearLayout
{

	private View v;

	private Context mContext;
	private LayoutInflater mInflater;
	private LinearLayout contanter;
	/**
	 * Counts the items added. show loops over this count, so contanter must hold only these items.
	 */
	private int barNums = 0;
	private OnViewPagerCurrentBarListener mOnViewPagerCurrentBarListener = null;

	public MyViewPagerCurrentBar(Context context)
	{
		super(context);
		this.mContext = context;
		init();
	}

	public MyViewPagerCurrentBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init()
	{
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_viewpage_current_page, this);

		contanter = (LinearLayout) v.findViewById(R.id.homeee);
	}

	public void addItem(final String nname, final int pageId)
	{
		barNums = barNums + 1;
		MyViewPagerCurrentBar_Item vv = new MyViewPagerCurrentBar_Item(mContext);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// With WRAP_CONTENT and weight 1, the leftover width is split equally among the items.
		params.weight = 1;
		vv.setLayoutParams(params);

		vv.setTitle(nname);
		vv.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A listener must be set before the first tap.
				mOnViewPagerCurrentBarListener.chose(pageId);

			}
		});
		contanter.addView(vv);
	}

	public void show(int index)
	{
		MyViewPagerCurrentBar_Item vv = null;
		for (int i = 0; i < this.barNums; i++)
		{
			vv = (MyViewPagerCurrentBar_Item) contanter.getChildAt(i);
			vv.hiden();
		}
		// index is the position in the order the items were added, not the pageId.
		vv = (MyViewPagerCurrentBar_Item) contanter.getChildAt(index);
		vv.show();
	}

	public void setOnViewPagerCurrentBarListener(OnViewPagerCurrentBarListener mOnViewPagerCurrentBarListener)
	{
		this.mOnViewPagerCurrentBarListener = mOnViewPagerCurrentBarListener;
	}

	public interface OnViewPagerCurrentBarListener
	{
		public void chose(int pageId);
	}

}
