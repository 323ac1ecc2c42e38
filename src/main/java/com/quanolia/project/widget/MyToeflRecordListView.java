/*
 * A LinearLayout that lays out record rows directly as children instead of scrolling them.
 * loadToeflUploads wraps the given list in a ToeflRecordAdapter, then buildList asks that adapter
 * for one row per item and adds them in order. Each row inflates the item layout and hands its
 * ToeflRecordModel and the show value to the MyToeflRecord inside it.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quanolia.project.R;
import com.quanolia.project.response.model.ToeflRecordModel;

import java.util.List;

public class MyToeflRecordListView extends LinearLayout
{
	private Context context;
	public ToeflRecordAdapter mToeflRecordAdapter;

	public MyToeflRecordListView(Context context)
	{
		super(context);
		this.context = context;
	}

	public MyToeflRecordListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Clears all children before adding rows, so each load replaces the rows rather than appending
	 * to them. With no adapter it leaves the layout untouched.
	 */
	private void buildList()
	{
		if (mToeflRecordAdapter != null)
		{
			if (this.getChildCount() > 0)
			{
				this.removeAllViews();
			}

			int count = mToeflRecordAdapter.getCount();

			for (int i = 0; i < count; i++)
			{
				// A null convertView and a null parent mean every row is inflated fresh and no
				// view is reused.
				View view = mToeflRecordAdapter.getView(i, null, null);
				// The loop index doubles as the view id, so the rows get ids 0 to count-1.
				view.setId(i);
				if (view != null)
				{
					addView(view, i);
				}

			}
		}
	}

	public BaseAdapter getDetialAdapter()
	{
		return mToeflRecordAdapter;
	}

	/**
	 * The context passed here, not the field, is the one the adapter inflates with. The public
	 * adapter field is replaced, so getDetialAdapter returns the adapter from the latest load.
	 */
	public void loadToeflUploads(Context context, List<ToeflRecordModel> toeflUploads, int show)
	{
		mToeflRecordAdapter = new ToeflRecordAdapter(context, toeflUploads, show);
		this.buildList();
	}

	/**
	 * getCount and getItem treat a null list as empty, so buildList adds no rows for it.
	 */
	public class ToeflRecordAdapter extends BaseAdapter
	{
		private Context mContext;
		private LayoutInflater mLayoutInflater;
		private List<ToeflRecordModel> toeflUploads = null;

		public ToeflRecordAdapter(Context context, List<ToeflRecordModel> toeflUploads, int show)
		{
			this.mContext = context;
			this.toeflUploads = toeflUploads;
			this.show = show;
			this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount()
		{
			return toeflUploads == null ? 0 : toeflUploads.size();
		}

		@Override
		public ToeflRecordModel getItem(int position)
		{
			return toeflUploads == null ? null : toeflUploads.get(position);
		}

		@Override
		public long getItemId(int arg0)
		{
			// Every item reports id 0.
			return 0;
		}
		/**
		 * Set once in the constructor and passed unchanged to each row's loadData.
		 */
		private int show;

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// With a null root, the item layout's own layout_ attributes are not applied, and
			// addView in buildList gives the row default LinearLayout params.
			View view = mLayoutInflater.inflate(R.layout.toefl_record_listview_item, null);

			MyToeflRecord mToeflRecord = (MyToeflRecord) view.findViewById(R.id.record_listviewitemm);

			mToeflRecord.loadData(toeflUploads.get(position), show);

			return view;
		}
	}

}
