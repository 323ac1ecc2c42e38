/*
 * A non-scrolling choice list whose rows are added as direct children of this LinearLayout rather
 * than through a ListView. loadAndShowList wraps the strings and a selected index in a
 * BaseCommentAdapter and rebuilds the children from it. Each row shows its text, makes the check
 * image visible only for the selected index, and reports taps by position to
 * OnMySelectListViewListener. The listener is read at tap time, so it may be set before or after
 * the list is built.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class MySelectListView extends LinearLayout {

	private Context context;
	public OnMySelectListViewListener mOnMySelectListViewListener;

	public MySelectListView(Context context) {
		super(context);
		this.context = context;
	}

	public MySelectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BaseCommentAdapter mCommentAdapter;

	/**
	 * Builds every row at once with no view recycling; a null adapter leaves the current children
	 * untouched.
	 */
	private void buildList() {

		if (mCommentAdapter == null) {

			return;
		}
		// Old rows are removed so that a reload replaces the list instead of adding to it.
		if (this.getChildCount() > 0)
			this.removeAllViews();

		int count = mCommentAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View item = mCommentAdapter.getView(i, null, null);
			// Each row's id is its position, from 0 to count - 1.
			item.setId(i);
			if (item != null)
				this.addView(item, i);
		}
	}

	public BaseAdapter getDetialAdapter() {
		return mCommentAdapter;
	}

	/**
	 * act is used to inflate the rows. An index matching no position, such as -1, marks no row,
	 * and null datas clears the list.
	 */
	public void loadAndShowList(Context act, String[] datas, int index) {
		mCommentAdapter = new BaseCommentAdapter(act, datas, index);
		buildList();
	}

	public class BaseCommentAdapter extends BaseAdapter {
		private String[] datas;
		private LayoutInflater mLayoutInflater;
		private Context context;
		private int selectIndex;

		public BaseCommentAdapter(Context context, String[] datas, int index) {
			this.context = context;
			this.datas = datas;
			this.selectIndex = index;
			// 获取布局填充器
			mLayoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			// Null data counts as zero rows.
			return datas == null ? 0 : datas.length;
		}

		/**
		 * buildList uses only getCount and getView, so these placeholders are never read here.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0l;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// 从item布局文件中实例化一个view对象
			View view = mLayoutInflater.inflate(R.layout.my_select_item, null);

			// 根据id在view中找到各个控件
			LinearLayout itemSelectArea = (LinearLayout) view.findViewById(R.id.my_select_item_select_area);
			TextView itemName = (TextView) view.findViewById(R.id.my_select_item_name);
			itemName.setText(datas[position]);
			ImageView itemImage = (ImageView) view.findViewById(R.id.my_select_item_image);
			itemImage.setBackgroundResource(CPResourceUtil.getDrawableId(context, "selected"));
			// Only the match is set VISIBLE; other rows keep the layout's visibility. With datas
			// {"A","B","C"} and index 1, only B's image is made visible.
			if (position == selectIndex)
				itemImage.setVisibility(VISIBLE);
			itemSelectArea.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnMySelectListViewListener != null) {
						// position is the final value captured when this row was built, so each
						// row reports its own index.
						mOnMySelectListViewListener.OnItemClick(position);
					}
				}
			});

			// 返回view对象
			return view;
		}
	}

	public interface OnMySelectListViewListener {
		public void OnItemClick(int position);
	}

	public void setOnMySelectListViewListener(OnMySelectListViewListener onMySelectListViewListener) {
		this.mOnMySelectListViewListener = onMySelectListViewListener;
	}

}
