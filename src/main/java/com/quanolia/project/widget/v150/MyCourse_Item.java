/*
 * A list row for one online course: fillData binds the image, title, description and enrol count
 * from a BaseCourseModel and sets a status badge from the course's time window. A tap on the
 * content area opens OnLineCourseDetailsActivity with the course Id. The layout is inflated once
 * in init, and fillData must run before the first tap because onClick reads the stored model.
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
import com.quanolia.project.response.model.BaseCourseModel;
import com.quanolia.project.ui.course.OnLineCourseDetailsActivity;
import com.quanolia.project.utils.Utils;

public class MyCourse_Item extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private RelativeLayout content;
	private ImageView course_img;
	private TextView course_title;
	private TextView course_desc;
	private TextView peopleNums;
	private TextView course_time;
	private BaseCourseModel courseModel;

	public MyCourse_Item(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyCourse_Item(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_course_item, this);
		content = (RelativeLayout) v.findViewById(R.id.content);
		course_img = (ImageView) v.findViewById(R.id.courselist_item_course_img);
		course_title = (TextView) v
				.findViewById(R.id.courselist_item_course_title);
		course_desc = (TextView) v
				.findViewById(R.id.courselist_item_course_introduce);
		content.setOnClickListener(this);
		peopleNums = (TextView) v.findViewById(R.id.people_nums);
		course_time = (TextView)v.findViewById(R.id.online_course_time);
	}

	public void fillData(BaseCourseModel courseModel) {
		this.courseModel = courseModel;
		BitmapHelp.getBitmapUtils(mContext).display(course_img,
				courseModel.ImageUrl);
		course_title.setText(courseModel.Title);
		course_desc.setText(courseModel.Desc);
		// Utils.compare_date places NowTime against BeginTime and EndTime as one of three codes.
		// Any other return value matches no case, so the badge keeps whatever text and colour it
		// had before, which matters when a row is rebound with a new model.
		switch (Utils.compare_date(courseModel.NowTime, courseModel.BeginTime, courseModel.EndTime)) {
		case 1: // 课程开始 日期
			// Shows only the first ten characters of BeginTime; the string must have at least ten,
			// or subSequence throws.
			course_time.setText(courseModel.BeginTime.subSequence(0, 10));
			course_time.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color_light));
			break;
		case 2: // 课程进行中
			course_time.setText("课程进行中");
			course_time.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color_light));
			break;
		case 3: // 课程结束
			course_time.setText("课程结束");
			// Finished courses get a grey badge, while upcoming and running ones share the light
			// theme colour.
			course_time.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
			break;
		}
		peopleNums.setText(courseModel.TakeNums + "人报名");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content:
			Intent intent = new Intent(mContext,
					OnLineCourseDetailsActivity.class);
			intent.putExtra("courseId", courseModel.Id);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			break;

		default:
			break;
		}
	}

}
