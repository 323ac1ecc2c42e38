/*
 * Shows one course card: fillData loads the cover image from ImageUrl through the shared BitmapApi
 * instance and writes the title and price text from a BaseCourseModel.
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
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.BaseCourseModel;

public class RecordCourseItem extends LinearLayout {

	private LayoutInflater mInflater;
	private View v;
	private Context mContext;
	
	private BaseCourseModel mBaseCourseModel;
	
	private ImageView courseImage;
	private TextView courseTitle;
	private TextView courseDuration;
	private TextView coursePrice;
	
	public RecordCourseItem(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public RecordCourseItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init(){
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_record_course_item, this);
		
		courseImage = (ImageView) v.findViewById(R.id.record_course_iamge);
		courseTitle = (TextView) v.findViewById(R.id.record_course_title);
		courseDuration = (TextView) v.findViewById(R.id.record_course_duration);
		coursePrice = (TextView) v.findViewById(R.id.record_course_price);
	}
	
	/**
	 * The model is read field by field with no null check; because the views are looked up once in
	 * init, fillData can be called again to rebind the card.
	 */
	public void fillData(BaseCourseModel BaseCourseModel){
		BitmapApi.getBitmapApi().display(courseImage, BaseCourseModel.ImageUrl);
		courseTitle.setText(BaseCourseModel.Title);
		coursePrice.setText(BaseCourseModel.Price);
		
	}
				
}
