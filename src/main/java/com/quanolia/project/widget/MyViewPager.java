/*
 * A banner made of a ViewPager with a row of dot indicators under it, both inflated from one
 * layout. A load method fills items; the shared PagerAdapter and initDot read that list, and
 * onPageSelected moves the highlight to the dot of the selected page. Background loops advance the
 * pages: every 5 seconds each one posts atomicInteger's index to viewHandler, which calls
 * setCurrentItem on the Handler's thread, and then atomicOption moves the index on. The loop from
 * loadWidget exits once closeThread is set. The loop from loadView(int, List) only skips sending
 * while it is set and ends when interrupted.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MyViewPager extends LinearLayout implements ViewPager.OnPageChangeListener
{
	private Context mContext;
	private LayoutInflater mInflater;

	private ViewPager viewpager;
	private List<View> items;
	private ImageView[] dots;
	private ImageView dot;
	private ImageView image;
	private LinearLayout viewGroup;
	/**
	 * Four drawables, one for each page that loadView() creates.
	 */
	private int[] ads = { R.drawable.customview_audio_play_p, R.drawable.customview_audio_play_n, R.drawable.customview_audio_play_p, R.drawable.customview_audio_play_n
	};

	private View v;

	public MyViewPager(Context context)
	{
		super(context);
		this.mContext = context;
		init();
	}

	public MyViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init()
	{
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_viewpager, this);

		viewpager = (ViewPager) v.findViewById(R.id.viewpager);
		viewGroup = (LinearLayout) v.findViewById(R.id.viewGroup);
	}

	/**
	 * Starts true, so the loop started by loadWidget exits at once unless startViewPager is called
	 * to clear this flag and restart it.
	 */
	private boolean closeThread = true;
	/**
	 * Index of the next page to show. It is shared by the worker loops and kept between 0 and
	 * items.size()-1.
	 */
	private AtomicInteger atomicInteger = new AtomicInteger(0);
	/**
	 * Auto-advance task started by loadView(int, List), and the thread currently running it.
	 */
	private Runnable advanceTask;
	private Thread advanceThread;
	/**
	 * Auto-advance loop started by loadWidget, and the thread that last ran it.
	 */
	private Runnable widgetTask;
	private Thread widgetThread;
	/**
	 * Bound to the looper of the thread that builds the view, so setCurrentItem runs there and not
	 * on the worker thread.
	 */
	private final Handler viewHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			viewpager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	// Advances the page index, wrapping back to the start after the last page
	private void atomicOption()
	{
		atomicInteger.incrementAndGet();
		// With 4 items, index 3 becomes 4, which is above 3, so 4 is reduced by 4 back to 0.
		if (atomicInteger.get() > items.size() - 1)
		{
			atomicInteger.getAndAdd(0 - items.size());
		}
	}

	/**
	 * Reads items on every call, so a load that replaces the list and calls setAdapter again shows
	 * the new pages. Each page view is its own key object, and isViewFromObject compares by
	 * identity.
	 */
	PagerAdapter adapter = new PagerAdapter()
	{
		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2)
		{
			((ViewPager) arg0).removeView(items.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1)
		{
			((ViewPager) arg0).addView(items.get(arg1), 0);
			return items.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}
	};

	public void loadView()
	{
		items = new ArrayList<View>();
		// The bound of 4 matches the length of ads.
		for (int i = 0; i < 4; i++)
		{
			image = new ImageView(mContext);
			image.setBackgroundResource(ads[i]);
			items.add(image);
		}

		initDot();
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(this);
	}

	/**
	 * Removes the old dots first, so calling this again does not duplicate them. It then adds one
	 * 15 by 15 pixel dot per item with 4 pixel side margins. The first dot is blue and the rest
	 * are grey.
	 */
	private void initDot()
	{
		viewGroup.removeAllViews();
		dots = new ImageView[items.size()];
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
		params.setMargins(4, 0, 4, 0);
		for (int i = 0; i < items.size(); i++)
		{
			dot = new ImageView(mContext);
			dot.setLayoutParams(params);
			dots[i] = dot;
			dots[i].setTag(i);
			if (i == 0)
			{
				dots[i].setBackgroundResource(R.drawable.blue_point);
			}
			else
			{
				dots[i].setBackgroundResource(R.drawable.gory_point);
			}
			viewGroup.addView(dots[i]);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
		// The selected dot ends up blue and every other dot grey.
		for (int i = 0; i < dots.length; i++)
		{
			dots[arg0].setBackgroundResource(R.drawable.blue_point);
			if (arg0 != i)
			{
				dots[i].setBackgroundResource(R.drawable.gory_point);
			}
		}
	}

	public void stopViewPager()
	{
		this.closeThread = true;
	}

	/**
	 * Restarts only a loadWidget thread that has already finished. The loadView(int, List) thread
	 * does not need this, because it checks closeThread on each pass.
	 */
	public void startViewPager()
	{
		this.closeThread = false;
		if (widgetThread != null && !widgetThread.isAlive())
		{
			widgetThread = new Thread(widgetTask);
			widgetThread.start();
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// advanceThread is null only after a detach, so reattaching starts a new thread with the
		// same task. A thread that loadView just started is not doubled.
		if (advanceTask != null && advanceThread == null)
		{
			advanceThread = new Thread(advanceTask);
			advanceThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (advanceThread != null)
		{
			// Wakes the sleeping loop, which returns on InterruptedException.
			advanceThread.interrupt();
			advanceThread = null;
		}
	}

	public void loadWidget(int viewSize, List<View> weigetViews)
	{

		// Removes the pager's current page views before the list is replaced.
		viewpager.removeAllViews();
		items = new ArrayList<View>();
		// viewSize must not exceed weigetViews.size().
		for (int i = 0; i < viewSize; i++)
		{
			items.add(weigetViews.get(i));
		}

		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(this);
		this.initDot();

		// The loop ends once closeThread is set; startViewPager starts it again.
		widgetTask = new Runnable()
		{
			public void run()
			{
				// Only closeThread ends this loop. An interrupt is caught and ignored, so the loop
				// goes on.
				while (!closeThread)
				{
					viewHandler.sendEmptyMessage(atomicInteger.get());
					atomicOption();
					try
					{
						Thread.sleep(5000);
					}
					catch (InterruptedException e)
					{
					}
				}
			}
		};
		widgetThread = new Thread(widgetTask);
		widgetThread.start();

	}

	public void loadView(int viewSize, List<Drawable> imagSize)
	{
		items = new ArrayList<View>();
		for (int i = 0; i < viewSize; i++)
		{
			image = new ImageView(mContext);

			BitmapHelp.getBitmapUtils(mContext).display(image, "url");

			image.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				}

			});
			items.add(image);
		}
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(this);

		this.initDot();

		// closeThread only pauses the advancing; the thread runs until the next call replaces it
		// or the view is detached, and starts again when the view is attached.
		if (advanceThread != null)
		{
			advanceThread.interrupt();
		}
		advanceTask = new Runnable()
		{
			public void run()
			{
				// Runs until it is interrupted. closeThread only decides whether a page change is
				// sent.
				while (!Thread.currentThread().isInterrupted())
				{
					if (!closeThread)
					{
						viewHandler.sendEmptyMessage(atomicInteger.get());
						atomicOption();
					}
					try
					{
						Thread.sleep(5000);
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
			}
		};
		advanceThread = new Thread(advanceTask);
		advanceThread.start();
	}
}
