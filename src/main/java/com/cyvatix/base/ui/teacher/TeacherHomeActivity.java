/*
 * Builds a teacher's home page from three requests made in a chain. The profile request starts
 * when static data is filled; its success, applied through a handler, starts the course request,
 * and the course response starts the review request. Courses and reviews are appended to lists and
 * drawn as child views into two linear layouts. Each layout gets a MORE link to a fuller screen
 * when it holds more than one item, or a grey placeholder text when it holds none. The teacher id
 * comes from the launching intent.
 */
package com.cyvatix.base.ui.teacher;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.BaseAnswerResponse;
import com.cyvatix.base.response.TeacherCourseResponse;
import com.cyvatix.base.response.TeacherInfoResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.response.model.TeacherModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.ChartSbTextView;
import com.cyvatix.base.widget.MyCourse_Item;
import com.cyvatix.base.widget.MyFollowButton;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.SubjectAnswer;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomeActivity extends BaseActivity {

	private MyRoundHead teacherHeader;
	private TextView teacherName, attation, follwers, teacher_sign;
	private LinearLayout teacher_reply_area, teacher_course_area;
	private ImageView teacher_home_bg;

	private MyFollowButton attention_button;
	private ChartSbTextView chat_button;

	/**
	 * Empty model until the profile arrives, then replaced by the response's teacher.
	 */
	private TeacherModel mTeacherModel = new TeacherModel();

	/**
	 * Accumulates every review response received, so repeated responses add to the list and are
	 * redrawn together.
	 */
	private List<AnswerModel> answers = new ArrayList<AnswerModel>();
	private List<BaseCourseModel> courses = new ArrayList<BaseCourseModel>();
	
	private int teacherId;

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.act_teacher_home);
		teacherHeader = (MyRoundHead) findViewById(R.id.teacher_home_header);
		teacherName = (TextView) findViewById(R.id.teacher_name);
		attation = (TextView) findViewById(R.id.attation);
		follwers = (TextView) findViewById(R.id.follwers);
		teacher_sign = (TextView) findViewById(R.id.teacher_sign);
		attention_button = (MyFollowButton) findViewById(R.id.me_attention_button);
		chat_button = (ChartSbTextView) findViewById(R.id.me_chat_button);
		teacher_home_bg = (ImageView) findViewById(R.id.teacher_home_bg);
		teacher_reply_area = (LinearLayout) findViewById(R.id.teacher_reply_area);
		teacher_course_area = (LinearLayout) findViewById(R.id.teacher_course_area);
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
	}

	@Override
	protected void OnFillStaticData() {
		super.OnFillStaticData();
		// Falls back to 0 when the launching intent carries no teacherId.
		teacherId = getIntent().getIntExtra("teacherId", 0);
		// Only the profile is requested here; the course and review requests are made from the
		// response callbacks, which fixes their order.
		loadTeacherInfo();
		// Placeholders are added before any data arrives so the page shows loading text while the
		// chain runs.
		initTeacherReplys();
		initTeacherCourse();
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof TeacherInfoResponse) {
			TeacherInfoResponse infoResponse = (TeacherInfoResponse) object;
			// The profile is stored first and the handler message posted afterwards, so the
			// handler reads the new model.
			mTeacherModel = infoResponse.Teacher;
			teacherInfoHandler.sendEmptyMessage(200);
		} else if (object instanceof BaseAnswerResponse) {
			BaseAnswerResponse answer = (BaseAnswerResponse) object;
			// Each review response adds its answers to those already held before the area is
			// redrawn.
			answers.addAll(answer.Answers);
			showTeacherReplys();
		}
		
		// Handled in a separate if, so a course response is processed here whatever the branches
		// above did.
		if (object instanceof TeacherCourseResponse) {
			TeacherCourseResponse courseResponse= (TeacherCourseResponse) object;
			// Only the current courses are shown here; the past courses in the same response are
			// not added.
			courses.addAll(courseResponse.CurrentCourse);
			showTeacherCourses();
			// Reviews are requested only after courses arrive, which makes this the last step of
			// the chain.
			loadTeacherReplys();
		}

	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
	}

	private void loadTeacherInfo() {
		ClientApi.getTeacherHomePage(teacherId);
	}

	private void loadTeacherCourses() {
		ClientApi.getTeacherCourse(teacherId);
	}
	
	private void loadTeacherReplys() {
		ClientApi.getTeacherAnswerComments(1, teacherId);
	}
	
	/**
	 * 显示老师课程
	 */
	private void showTeacherCourses() {
		// Items are appended to whatever the course area already holds; it is not cleared first.
		if(courses != null && courses.size() > 0){
			for(BaseCourseModel course : courses){
				MyCourse_Item c = new MyCourse_Item(this);
				c.hiddenLine();
				c.fillData(course);
				teacher_course_area.addView(c);
			}
			// More than one course adds a MORE link; e.g. three courses give three items plus the
			// link, one course gives the item alone.
			if(courses.size() > 1){
				TextView loadmore = new TextView(this);
				loadmore.setText("MORE");
				loadmore.setTextColor(getResources().getColor(R.color.theme_color));
				loadmore.setPadding(20, 15, 20, 15);
				loadmore.setGravity(Gravity.CENTER);
				loadmore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(TeacherHomeActivity.this, TeacherHomePageActivity.class);
						// The teacher id is passed on so the opened screen shows the same teacher.
						intent.putExtra("teacherId", teacherId);
						startActivity(intent);
					}
				});
				teacher_course_area.addView(loadmore);
			}
		}else{
			// With no courses, a padded grey text filling the area takes the place of the list.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			TextView nouploadAnswer = new TextView(this);
			nouploadAnswer.setText("没有相关课程");
			nouploadAnswer.setTextColor(getResources().getColor(R.color.grey));
			nouploadAnswer.setLayoutParams(param);
			nouploadAnswer.setGravity(Gravity.CENTER);
			nouploadAnswer.setPadding(150, 150, 150, 150);
			teacher_course_area.addView(nouploadAnswer);
		}
	}

	
	/** 
	 * 初始化老师课程
	 */
	private void initTeacherCourse() {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		TextView loading = new TextView(this);
		loading.setText("加载中...");
		loading.setTextColor(getResources().getColor(R.color.grey));
		loading.setLayoutParams(param);
		loading.setGravity(Gravity.CENTER);
		loading.setPadding(150, 150, 150, 150);
		teacher_reply_area.addView(loading);
	}
	
	
	/** 
	 * 初始化老师点评
	 */
	private void initTeacherReplys() {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		TextView loading = new TextView(this);
		loading.setText("加载中...");
		loading.setTextColor(getResources().getColor(R.color.grey));
		loading.setLayoutParams(param);
		loading.setGravity(Gravity.CENTER);
		loading.setPadding(150, 150, 150, 150);
		teacher_reply_area.addView(loading);
	}
	
	/**
	 * 显示老师点评
	 */
	private void showTeacherReplys() {
		// Clearing first removes the loading placeholder and the reviews drawn earlier, since the
		// whole answers list is drawn again below.
		teacher_reply_area.removeAllViews();
		if(answers != null && answers.size() > 0){
			for(AnswerModel answer : answers){
				SubjectAnswer sa = new SubjectAnswer(this);
				sa.loadData(answer);
				teacher_reply_area.addView(sa);
			}
			// The MORE link appears only with at least two reviews and opens the full review
			// screen for this teacher.
			if(answers.size() > 1){
				TextView loadmore = new TextView(this);
				loadmore.setText("MORE");
				loadmore.setTextColor(getResources().getColor(R.color.theme_color));
				loadmore.setPadding(20, 15, 20, 15);
				loadmore.setGravity(Gravity.CENTER);
				loadmore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(TeacherHomeActivity.this, TeacherReplayAnswersActivity.class);
						intent.putExtra("teacherId", teacherId);
						startActivity(intent);
					}
				});
				teacher_reply_area.addView(loadmore);
			}
		}else{
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			TextView nouploadAnswer = new TextView(this);
			nouploadAnswer.setText("没有相关点评");
			nouploadAnswer.setTextColor(getResources().getColor(R.color.grey));
			nouploadAnswer.setLayoutParams(param);
			nouploadAnswer.setGravity(Gravity.CENTER);
			nouploadAnswer.setPadding(150, 150, 150, 150);
			teacher_reply_area.addView(nouploadAnswer);
		}
	}
	
	/**
	 * handler更新UI
	 */
	private Handler teacherInfoHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only code 200 is posted to this handler, by sendRequestSuccess after the profile is
			// stored.
			switch (msg.what) {
			case 200:
				BitmapApi.getBitmapApi().display(teacherHeader,
						mTeacherModel.AvatarUrl);
				BitmapApi.getBitmapApi().display(teacher_home_bg,
						mTeacherModel.BackGroundImg);

				teacherName.setText(mTeacherModel.TeacherName);
				teacher_sign.setText(mTeacherModel.TeacherIntroduce);

				attation.setText("关注 " + mTeacherModel.FollowCount);
				follwers.setText("粉丝 " + mTeacherModel.FansCount);
				// A HasFollowed value of 1 shows the button as already followed; any other value
				// leaves its state as it is.
				if (mTeacherModel.HasFollowed == 1) {
					attention_button.showFollowed();
				}
				// Starting the course request here ties it to a successful profile load, so no
				// course or review request is made unless the profile arrives.
				loadTeacherCourses();
				// The chat button gets the teacher id and name from the loaded profile.
				chat_button.setTargetSbInfo(teacherId, mTeacherModel.TeacherName);
				// The follow button receives the id and the current follow state it starts from.
				attention_button.addParams(teacherId, mTeacherModel.HasFollowed);
				break;

			default:
				break;
			}
		}
	};
}
