/*
 * List of string options built eagerly as child views of this LinearLayout, not through a
 * recycling list. loadAndShowList wraps the strings and the chosen index in a new
 * BaseCommentAdapter. buildList then clears the old children and asks that adapter for one freshly
 * inflated row per string. The row at the chosen index shows its mark image, and tapping any row
 * reports its position through OnMySelectListViewListener.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;

/**
 * 选择列表控件
 */
public class MySelectListView extends LinearLayout {
	private Context context;
	/**
	 * Replaced with a new adapter on each loadAndShowList call.
	 */
	public BaseCommentAdapter mCommentAdapter;

	public MySelectListView(Context context) {
		super(context);
		this.context = context;
	}

	public MySelectListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
	}

	/**
	 * 选择列表内容适配器
	 * 
	 */
	public class BaseCommentAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mLayoutInflater;
		private String[] datas;
		/**
		 * Only the row whose position equals this value gets the mark; an index outside 0 to count
		 * minus 1, such as -1, marks no row.
		 */
		private int selectIndex;

		public BaseCommentAdapter(Context context, String[] datas, int selectIndex) {
			this.context = context;
			this.datas = datas;
			this.selectIndex = selectIndex;
			mLayoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null array counts as zero rows, so buildList adds nothing.
			return datas == null ? 0 : datas.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View itemView = mLayoutInflater.inflate(R.layout.my_select_item, null);
			LinearLayout itemSelectArea = (LinearLayout) itemView.findViewById(R.id.my_select_item_select_area);
			TextView itemName = (TextView) itemView.findViewById(R.id.my_select_item_name);
			itemName.setText(datas[position]);
			ImageView itemImage = (ImageView) itemView.findViewById(R.id.my_select_item_image);
			// The mark is only ever made visible here; unselected rows keep whatever visibility
			// the item layout gives the image.
			if (position == selectIndex) {
				itemImage.setVisibility(View.VISIBLE);
			}
			itemSelectArea.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The listener is read when the tap happens, so it may be set after loading,
					// but it must be set before the user taps a row.
					mOnMySelectListViewListener.OnItemClick(position);
				}
			});
			return itemView;
		}
	}

	private void buildList() {
		if (mCommentAdapter != null) {
			// Clearing first makes a reload replace the rows instead of appending to them.
			if (getChildCount() > 0) {
				this.removeAllViews();
			}
			int number = mCommentAdapter.getCount();
			for (int index = 0; index < number; index++) {
				View item = mCommentAdapter.getView(index, null, null);
				// Each row's id becomes its position, from 0 to count minus 1.
				item.setId(index);
				if (item != null) {
					this.addView(item, index);
				}
			}
		}
	}

	public BaseAdapter getDetialAdapter() {
		return mCommentAdapter;
	}

	/**
	 * 子控件调用执行加载和选择内容
	 * 
	 * @param context
	 * @param datas
	 * @param selectIndex
	 */
	public void loadAndShowList(Context context, String[] datas, int selectIndex) {
		// The context passed here is used to inflate the rows, rather than the one the view was
		// built with.
		mCommentAdapter = new BaseCommentAdapter(context, datas, selectIndex);
		buildList();
	}

	public OnMySelectListViewListener mOnMySelectListViewListener;

	/**
	 * 设置回调函数
	 * 
	 * @param mOnMySelectListViewListener
	 */
	public void setOnMySelectListViewListener(OnMySelectListViewListener mOnMySelectListViewListener) {
		this.mOnMySelectListViewListener = mOnMySelectListViewListener;
	}

	public interface OnMySelectListViewListener {

		public void OnItemClick(int position);
	}

}
