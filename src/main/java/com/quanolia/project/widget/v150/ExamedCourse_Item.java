/*
 * A list row that shows one examined course, binding its image, title, description and sign-up
 * count from a BaseExamedCourseModel, and opens ExamedCourseDetailActivity with the course Id when
 * the content area is tapped. Both constructors inflate the layout and find the views in init.
 * fillData must run before the first tap, since onClick reads the stored model.
 */
package com.quanolia.project.widget.v150;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.BaseExamedCourseModel;
import com.quanolia.project.ui.course.ExamedCourseDetailActivity;

public class ExamedCourse_Item extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private RelativeLayout content;
	private ImageView course_img;
	private TextView course_title;
	private TextView course_desc;
	private TextView info;
	private BaseExamedCourseModel courseModel;

	public ExamedCourse_Item(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ExamedCourse_Item(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		// Passing this as the root attaches the inflated layout to this LinearLayout, and the
		// returned v is this view itself, so the findViewById calls search the item's own
		// children.
		v = mInflater.inflate(R.layout.customview_examedcourse_item, this);
		content = (RelativeLayout) v.findViewById(R.id.content);
		course_img = (ImageView) v.findViewById(R.id.examed_course_img);
		course_title = (TextView) v.findViewById(R.id.examed_course_title);
		course_desc = (TextView) v.findViewById(R.id.examed_course_introduce);
		content.setOnClickListener(this);
		info = (TextView) v.findViewById(R.id.examed_course_info);
	}

	public void fillData(BaseExamedCourseModel courseModel) {
		this.courseModel = courseModel;
		BitmapHelp.getBitmapUtils(mContext).display(course_img,
				courseModel.ImageUrl);
		course_title.setText(courseModel.Title);
		course_desc.setText(courseModel.Desc);
		// The enrol count is turned into text by string concatenation and followed by a fixed
		// label.
		info.setText(courseModel.EnterNums + "人报名");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content:
			Intent intent = new Intent(mContext, ExamedCourseDetailActivity.class);
			intent.putExtra("courseId", courseModel.Id);
			// The context may not be an Activity, and Android requires this flag when an activity
			// is started from a non-Activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			break;

		default:
			break;
		}
	}

}
