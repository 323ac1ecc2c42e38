/*
 * Shows a teacher card with avatar, name, a sex/country line and details. A tap on the avatar
 * opens TeacherHomeActivity with the teacher's id. The two BindData overloads do the same work,
 * one from separate values and one from a TeacherModel. Each bind replaces the avatar's click
 * listener, so the teacher bound last is the one that opens. hiddenLine removes the divider view
 * from the layout.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.TeacherModel;
import com.cyvatix.base.ui.teacher.TeacherHomeActivity;

public class CourseTeacherInfo extends LinearLayout {

	private Context mContext;
	private LayoutInflater mInflater;
	private View v;

	private ImageView widget_course_teacher_teacherAvatar;
	private TextView widget_course_teacher_teacherName;
	private TextView info;
	private TextView widget_course_teacher_details;
	private View line ;

	public CourseTeacherInfo(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public CourseTeacherInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_course_teacherinfo, this);
		widget_course_teacher_teacherAvatar = (ImageView) v
				.findViewById(R.id.widget_course_teacher_teacherAvatar);
		widget_course_teacher_teacherName = (TextView) v.findViewById(R.id.widget_course_teacher_teacherName);
		info = (TextView) v.findViewById(R.id.widget_course_teacher_info);
		widget_course_teacher_details= (TextView) v
				.findViewById(R.id.widget_course_teacher_details);
		line = v.findViewById(R.id.line);
	}
	
	/**
	 * 绑定数据
	 */
	public void BindData(int teacherId, String teacherAvatar, String teacherName,
			String teacherSex,String teacherCountry,String teacherDetail) {
		BitmapApi.getBitmapApi().display(widget_course_teacher_teacherAvatar, teacherAvatar);
		widget_course_teacher_teacherName.setText(teacherName);
		// String concatenation turns a null part into "null": sex "M" with a null country gives
		// "M/null".
		info.setText(teacherSex+"/"+ teacherCountry);
		widget_course_teacher_details.setText(teacherDetail);
		widget_course_teacher_teacherAvatar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,TeacherHomeActivity.class);
				// Stored as an int extra under the key "teacherId".
				intent.putExtra("teacherId", teacherId);
				mContext.startActivity(intent);
			}
		});
	}
	
	public void BindData( final TeacherModel teacher){
		// A null model leaves the card showing whatever was bound before, including the old avatar
		// click target.
		if(teacher!=null){
			BitmapApi.getBitmapApi().display(widget_course_teacher_teacherAvatar, teacher.AvatarUrl);
			widget_course_teacher_teacherName.setText(teacher.TeacherName);
			info.setText(teacher.TeacherSex+"/"+ teacher.TeacherCountry);
			widget_course_teacher_details.setText(teacher.DetailInfo);
			widget_course_teacher_teacherAvatar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,TeacherHomeActivity.class);
					intent.putExtra("teacherId", teacher.TeacherId);
					mContext.startActivity(intent);
				}
			});
		}
	}
	public void hiddenLine(){
		// GONE rather than INVISIBLE, so the divider also gives up its space in the layout.
		line.setVisibility(View.GONE);
	}
}
