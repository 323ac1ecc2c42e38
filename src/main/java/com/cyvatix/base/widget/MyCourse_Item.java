/*
 * Shows one course as a card and routes taps on it by course type. fillData fills the image,
 * title, tags, corner text and price, and installs a click handler. Type 2 opens
 * CourseDetailActivity and type 3 opens RecordCourseContainerActivity. Type 1 opens the detail
 * screen, or, if the course has begun, requests the online course detail and waits for
 * sendRequestSuccess to open ClassLiveActivity with the response. fromUser, set through
 * setFromUser, is read when the tap happens.
 */
package com.cyvatix.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.OnlineCourseResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.thirdparty.taldelor.ClassLiveActivity;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.cyvatix.base.ui.course.record.RecordCourseContainerActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.umeng.analytics.MobclickAgent;

public class MyCourse_Item extends LinearLayout implements HttpRequestListener{
	private Context mContext;
	private TextView course_title;
	private TextView course_time;
	private TextView tag;
	private TextView type;
	private TextView course_price;
	private ImageView course_img;
	private LayoutInflater mInflater;
	private View v;
	private View course_line;
	// 是否是来自我的主页
	private boolean fromUser = false;
	/**
	 * Created anew for each tap on a begun live course, with this view as its listener.
	 */
	private MyHttpRequestApi mMyHttpRequestApi;
	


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

	private void init(){
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_course_item, this);
		// The image view is cast to RoundRectImageView, so the layout must hold that type under
		// this id.
		course_img = (RoundRectImageView)v.findViewById(R.id.courselist_item_course_img);
		course_title = (TextView)v.findViewById(R.id.courselist_item_course_title);
		type = (TextView)v.findViewById(R.id.type);
		course_time = (TextView)v.findViewById(R.id.online_course_time);
		tag = (TextView)v.findViewById(R.id.tag);
		course_price = (TextView)v.findViewById(R.id.course_price);
		course_time.setBackgroundResource(CPResourceUtil.getColorId(mContext, "theme_color"));
		course_line = v.findViewById(R.id.course_line);
	}
	
	public void setFromUser(boolean fromUser){
		this.fromUser = fromUser;
	}
	
	public void hiddenLine(){
		course_line.setVisibility(View.GONE);
	}
	
	public void hiddenPrice(){
		course_price.setVisibility(View.GONE);
	}
	
	public void fillData(final BaseCourseModel coursemodel){
		fillData(coursemodel, 0);
	}
	
	/**
	 * extraId is passed as an extra to whichever screen a tap opens; the one-argument form uses 0.
	 */
	public void fillData(final BaseCourseModel coursemodel, final int extraId){
		// The handler reads coursemodel and extraId at tap time. It ends by casting mContext to
		// Activity for the slide transition, so this view must live in an Activity context. The
		// transition also runs for the live-course request and for unknown types.
		v.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// TypeString must be non-null, since equals is called on it both here and when the
				// price is set.
				if(coursemodel.TypeString.equals("homepage")){
					MobclickAgent.onEvent(mContext, "main_today_course");
				}
				// The labels are octal literals, equal to 2, 1 and 3.
				switch (coursemodel.CourseType) {
				case 02:
					Intent intent = new Intent(mContext, CourseDetailActivity.class);
					if(fromUser){
						intent.putExtra("fromUser", true);
					}
					intent.putExtra("courseId", coursemodel.Id);
					// The detail screen gets courseType 6 for type-2 courses and 7 for type-1
					// courses that have not begun.
					intent.putExtra("courseType", 6);
					intent.putExtra("type", coursemodel.CourseType);
					intent.putExtra("course", coursemodel);
					intent.putExtra("extraId", extraId);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					break;
				case 01:
					// 已开课的直播课先请求详情再进入直播间
					if(coursemodel.IsBegin == 1){
						// No screen opens yet; navigation continues in sendRequestSuccess once the
						// response arrives. The URL carries the course id and the current user id,
						// e.g. courseId=12&userId=5.
						mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
						mMyHttpRequestApi.setHttpRequestListener(MyCourse_Item.this);
						mMyHttpRequestApi.sendNetRequest(TaotaoURL.INTERFACE_CODE_getOnLineCourseDetail, TaotaoURL.getOnLineCourseDetail
								+"?courseId="+coursemodel.Id+"&userId="+Config_User.getIns().Id,null);
					}else{
						Intent mIntent = new Intent(mContext, CourseDetailActivity.class);
						mIntent.putExtra("courseId", coursemodel.Id);
						mIntent.putExtra("courseType", 7);
						mIntent.putExtra("type", coursemodel.CourseType);
						mIntent.putExtra("course", coursemodel);
						mIntent.putExtra("extraId", extraId);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(mIntent);
					}
					break;
				case 03:
					Intent mViedo = new Intent(mContext, RecordCourseContainerActivity.class);
					mViedo.putExtra("courseId", coursemodel.Id);
					mViedo.putExtra("courseTitle", coursemodel.Title);
					mViedo.putExtra("extraId", extraId);
					mContext.startActivity(mViedo);
					break;
				default:
					break;
				}
				((Activity) mContext).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			}
		});
		BitmapApi.getBitmapApi().display(course_img, coursemodel.ImageUrl);
		String title = coursemodel.Title;
		// Titles over 24 characters are cut to 24 plus "...", so a 30-character title shows 27
		// characters.
		if(title.length() > 24){
			title = title.substring(0, 24)+"...";
		}
		course_title.setText(title);
		tag.setText(coursemodel.TagString);
		type.setText(coursemodel.TypeString);
		// An empty or null Corner hides the badge with INVISIBLE, which keeps its space in the
		// layout.
		if(coursemodel.Corner != null && !coursemodel.Corner.equals("")){
			course_time.setText(coursemodel.Corner);
		}else{
			course_time.setVisibility(View.INVISIBLE);
		}

		// Homepage items show no price.
		if(coursemodel.TypeString.equals("homepage")){
			course_price.setVisibility(View.GONE);
		}else{
			switch (coursemodel.CourseType) {
			case 01:
				// Price is a string parsed as an int here, so it must be numeric; "0" shows 免费 and
				// "15" shows "￥15".
				if(Integer.valueOf(coursemodel.Price) > 0){
					course_price.setText("￥"+coursemodel.Price);
				}else{
					course_price.setText("免费");
				}
				break;
			case 02:
				if(coursemodel.Location != null && !coursemodel.Location.equals("")){
					course_price.setText("￥"+coursemodel.Price);
				}else{
					course_price.setText("￥"+coursemodel.Price);
				}
				break;
			case 03:
				// Record courses compare the text instead, so only exactly "0" counts as free;
				// "0.0" would show "￥0.0".
				if(coursemodel.Price.equals("0")){
					course_price.setText("免费");
				}else{
					course_price.setText("￥"+coursemodel.Price);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void sendRequesting(int urlId) {
		
	}

	@Override
	public void sendRequestSuccess(Object object) {
		// Only an OnlineCourseResponse opens the live room; other results and all failure
		// callbacks do nothing.
		if(object instanceof OnlineCourseResponse){
			OnlineCourseResponse courseInfo = (OnlineCourseResponse)object;
			Intent in = new Intent(mContext, ClassLiveActivity.class);
			in.putExtra("course", courseInfo);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(in);
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {

	}

	@Override
	public void sendRequestFail_NET(int urlId) {

	}

	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {

	}

}
