/*
 * Lists a group of courses as MyCourse_Item rows, where only the first is shown and a toggle row
 * expands or collapses the rest. fillData builds all rows into the inner container. The toggle
 * reads its own label to decide which way to go and addresses rows by child index.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.utils.CPResourceUtil;

import java.util.List;

public class ExpandCourse_Item extends LinearLayout {

	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	
	private LinearLayout expandCourseItem;
	
	public ExpandCourse_Item(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ExpandCourse_Item(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_expand_course_item, this);
		expandCourseItem = (LinearLayout) v.findViewById(R.id.widget_expand_course_item);
		
	}

	public void fillData(List<BaseCourseModel> courses ){
		// Null or empty input adds nothing. A single course adds just its row, with no toggle.
		if(courses==null||courses.size()<=0){
			return ;
		}
		final int courseSize=courses.size();
        for(int i=0;i<courseSize;i++){
        	// The toggle is added just before the second course, so it exists only when there are
        	// at least two courses.
        	if(i==1){
        		final TextView text=new TextView(mContext);
        		text.setText("更多课程");
        		text.setGravity(Gravity.CENTER);
        		text.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "grey")));
        		text.setPadding(10, 10, 10, 10);
        		// children: first course, this toggle, then the remaining courses
        		text.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// With three courses the children are A, toggle, B, C. Expanding shows
						// indices 1 to 3, and collapsing hides 2 to 3, leaving A and the toggle.
						// These indices assume the container was empty before fillData, so a
						// second fillData call would shift them.
						if(text.getText().toString().equals("更多课程")){
							for(int j=1;j<=courseSize;j++){
								expandCourseItem.getChildAt(j).setVisibility(VISIBLE);
							}
							text.setText("收起课程");
						}
						else {
							for(int j=2;j<=courseSize;j++){
								expandCourseItem.getChildAt(j).setVisibility(GONE);
							}
							text.setText("更多课程");
						}
					}
				});
        		expandCourseItem.addView(text);
        		
        	}
        		// Every course after the first starts hidden until the toggle expands the list.
        		MyCourse_Item temp=new MyCourse_Item(mContext);
        		temp.fillData(courses.get(i));
        		if(i>0){
        			temp.setVisibility(GONE);
        		}
        		
		          expandCourseItem.addView(temp);
		          
        	}
        	
        }
	}
