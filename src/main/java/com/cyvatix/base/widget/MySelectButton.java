/*
 * A labelled drop-down style button that inflates my_select_button into itself and shows a
 * pull-arrow image looked up by name. onClick forwards a view to OnMySelectItemListener only when
 * its id is my_select_button_area and a listener is set. setName, setNameColor and
 * setBackGroundImage change the label text, label color and image.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class MySelectButton extends LinearLayout implements View.OnClickListener {

	private Context mContext;

	/**
	 * 布局相关
	 */
	private LayoutInflater mInflater;
	private View v;
	private TextView selectName;
	private LinearLayout selectArea;
	private ImageView selectImage;

	public MySelectButton(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public MySelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {

		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.my_select_button, this);

		selectName = (TextView) v.findViewById(R.id.my_select_button_name);
		selectArea = (LinearLayout) v.findViewById(R.id.my_select_button_area);
		selectImage = (ImageView) v.findViewById(R.id.my_select_button_image);

		// Default arrow; setBackGroundImage replaces it with any drawable resource id.
		selectImage.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "my_select_item_pull"));

	}

	private OnMySelectItemListener mOnMySelectItemListener;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.my_select_button_area && mOnMySelectItemListener != null) {
			mOnMySelectItemListener.OnSelectClick(v);
		}
	}

	public interface OnMySelectItemListener {
		public void OnSelectClick(View v);
	}

	public void setName(String values) {

		// The check skips the text when the layout has no name view.
		if (selectName != null) {
			selectName.setText(values);
		}
	}

	public void setBackGroundImage(int id) {
		selectImage.setBackgroundResource(id);
	}

	/**
	 * id is a color resource id, resolved through resources, not a packed color value.
	 */
	public void setNameColor(int id) {
		selectName.setTextColor(mContext.getResources().getColor(id));
	}

}
