/*
 * A single tab that inflates a layout with a title TextView. show and hiden switch the title
 * between the theme color with a border background and grey with no background.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;

public class MyViewPagerCurrentBar_Item extends LinearLayout
{

	private View v;
	private TextView title;
	private Context mContext;
	private LayoutInflater mInflater;

	public MyViewPagerCurrentBar_Item(Context context)
	{
		super(context);
		this.mContext = context;
		init();
	}

	public MyViewPagerCurrentBar_Item(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init()
	{
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_viewpager_page, this);

		title = (TextView) v.findViewById(R.id.customview_viewpager_current_bar_title);
	}

	public void setTitle(String title)
	{
		this.title.setText(title);
	}

	public void show()
	{
		title.setTextColor(mContext.getResources().getColor(R.color.theme_color));
		title.setBackgroundResource(R.drawable.viewpage_bar_border_bg);
	}

	public void hiden()
	{
		title.setTextColor(mContext.getResources().getColor(R.color.grey));
		// Resource 0 clears the background.
		title.setBackgroundResource(0);
	}

}
