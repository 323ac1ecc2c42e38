/*
 * Shows one user's answer as a web page in a WebView and turns links tapped on that page into
 * native screens. OnFillStaticData reads the intent extras and the logged-in user id, decides
 * whether the answer is "mine" or "other", builds the page URL, loads it and shows the loading
 * overlay, which onPageFinished closes. shouldOverrideUrlLoading takes every link apart on "//"
 * and uses the pieces as a page key and its arguments. The comment screen is opened for a result,
 * and the matching result reloads the page. The top bar's right button builds share text and a
 * link from the same fields.
 */
package com.cyvatix.base.ui.practise;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MarkingAndCommentActivity;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.cyvatix.base.ui.course.record.RecordCourseContainerActivity;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class UserAnswerDetailActivity extends BaseActivity {

	/**
	 * uploadId holds the "answerId" extra and goes into the page URL as uploadid; both ids stay 0
	 * when their extras are absent.
	 */
	private int uploadId = 0, subjectId = 0;
	private WebView web;
	private MyLoading loading;
	/**
	 * Built once in OnFillStaticData and reused by onActivityResult, so a reload shows the same
	 * page.
	 */
	private String url;
	private String subjectTitle;
	/**
	 * Not null once OnFillStaticData has run: it is either the "toefl" extra or a new
	 * SubjectModel. The answer-pk and answer-again links overwrite its fields before forwarding
	 * it.
	 */
	private SubjectModel subject;
	private int answerUserId;

	/**
	 * Serves as the request code for the comment screen and also as the result code that triggers
	 * a reload.
	 */
	final private int AddComment = 200;

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.user_answer_details);
		web = (WebView) findViewById(R.id.user_answer_detail_web);
		baseTopBar = (MyTopBar) findViewById(R.id.user_answer_topbar);
		loading = (MyLoading) findViewById(R.id.user_answer_detail_loading);
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("用户答案");
		baseTopBar.setRightText("分享");

		web.setWebViewClient(new WebViewClient() {
			// Closes the overlay that OnFillStaticData shows right after loadUrl.
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading.closeLoading();
			};

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.contains("//")) {
					String[] params = url.split("//");
					Log.e("============================================url:",
							url);
					List<String> paramList = new ArrayList<String>();
					for (int i = 0; i < params.length; i++) {
						// Empty pieces, such as those from "////", are dropped so that argument
						// positions stay fixed.
						if (params[i].length() > 0) {
							paramList.add(params[i]);
						}
					}
					String page = paramList.get(1);
					// For answer-review, piece 2 is the answer id and piece 3 is the receiver id.
					// Piece 4 is passed as the title without URL-decoding.
					if (page.equals("answer-review")) {
						Intent intent = new Intent(UserAnswerDetailActivity.this,
								MarkingAndCommentActivity.class);
						intent.putExtra("answerId",
								Integer.parseInt(paramList.get(2)));
						intent.putExtra("title",
								paramList.get(4));
						intent.putExtra("receiverId",
								Integer.parseInt(paramList.get(3)));							
						startActivityForResult(intent, AddComment);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					} else if (page.equals("answer-pk")) {
						// answer-pk and answer-again do the same thing: they write part, section
						// and decoded description into the shared subject, so later links start
						// from these values.
						subject.PartId = Integer.parseInt(paramList.get(2));
						subject.SectionId = Integer.parseInt(paramList.get(3));
						try {
							subject.Describe = URLDecoder.decode(
									paramList.get(4), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							// If decoding fails, Describe keeps its previous value and the screen
							// still opens.
							e.printStackTrace();
						}
						Intent intent = new Intent(UserAnswerDetailActivity.this,
								PrepareActivity.class);
						intent.putExtra("toefl", subject);
						startActivity(intent);
					} else if (page.equals("answer-require")) {
						Intent intent = new Intent(UserAnswerDetailActivity.this,
								InviteCommentActivity.class);
						intent.putExtra("objectId",
								Integer.parseInt(paramList.get(2)));
						startActivity(intent);
					} else if (page.equals("answer-again")) {
						subject.PartId = Integer.parseInt(paramList.get(2));
						subject.SectionId = Integer.parseInt(paramList.get(3));
						try {
							subject.Describe = URLDecoder.decode(
									paramList.get(4), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						Intent intent = new Intent(UserAnswerDetailActivity.this,
								PrepareActivity.class);
						intent.putExtra("toefl", subject);
						startActivity(intent);
					} else if (page.equals("answer-avatar")) {
						int userId = Integer.parseInt(paramList.get(2));
						int isTeacher = Integer.parseInt(paramList.get(3));
						// A value of 0 opens the plain user page; any other value opens the
						// teacher home page.
						if (isTeacher == 0) {
							UIHelper.redirectToMeActivity(UserAnswerDetailActivity.this, userId);
						} else {
							UIHelper.redirectToTeacherHomeActivity(
									UserAnswerDetailActivity.this, userId);
						}
					} else if (page.equals("answer-talk")) {
						int fromUserId = Integer.parseInt(paramList.get(2));
						// The display name is passed as it appears in the link, without
						// URL-decoding.
						String fromDisplayName = paramList.get(3);						
						UIHelper.redirectToChatRoomActivity(
								UserAnswerDetailActivity.this, fromUserId,
								fromDisplayName);
					}else if (page.equals("examed")){
						Intent intent = new Intent(UserAnswerDetailActivity.this,
								CourseDetailActivity.class);
						intent.putExtra("courseId",
								Integer.parseInt(paramList.get(2)));
						// The examed and onlinecourse branches open the same screen but differ
						// only in these two extras, 6/2 here and 7/1 below.
						intent.putExtra("courseType", 6);
						intent.putExtra("type",2);						
						startActivity(intent);	
					}		
					else if (page.equals("onlinecourse")) {
						Intent intent = new Intent(UserAnswerDetailActivity.this,
								CourseDetailActivity.class);
						intent.putExtra("courseId",
								Integer.parseInt(paramList.get(2)));
						intent.putExtra("courseType", 7);
						intent.putExtra("type",1);						
						startActivity(intent);
					}
					else if(page.equals("recordcourse")) {
						Intent intent = new Intent(UserAnswerDetailActivity.this,
								RecordCourseContainerActivity.class);
						intent.putExtra("courseId",
								Integer.parseInt(paramList.get(2)));
						startActivity(intent);
					}							
					// True is returned on both paths, so the WebView never navigates to a tapped
					// link by itself. Links without "//" are simply ignored.
					return true;
				}
				return true;
			};
		});
		web.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void OnFillStaticData() {
		super.OnFillStaticData();
		uploadId = getIntent().getIntExtra("answerId", 0);
		subjectId = getIntent().getIntExtra("subjectId", 0);
		answerUserId = getIntent().getIntExtra("userId", 0);
		subjectTitle =  getIntent().getStringExtra("subjectTitle");
		subject = getIntent().getSerializableExtra("toefl") == null ? new SubjectModel()
		: (SubjectModel) getIntent().getSerializableExtra("toefl");
		// With no "userId" extra, answerUserId is 0, so any logged-in id other than 0 yields
		// "other".
		if(Config_User.getIns().Id != answerUserId){
			from = "other";		
		}else{
			from = "mine";
		}
		
		// Example: from=mine, uploadId 5 and user id 9 give
		// "answer.html?from=mine&uploadid=5&userid=9&channels=toefl" when isQuanoLia() is true.
		// Otherwise the channel part is "ielts&isshared=0".
		url = Config_App.BASE_WEB_URL + "answer.html?from="+ from + "&uploadid="
				+ uploadId + "&userid=" + Config_User.getIns().Id + "&channels=" +
				(Config_App.isQuanoLia()?"toefl":"ielts&isshared=0");
		Log.e("========================================url:::", url);
		web.loadUrl(url);
		// The overlay stays up until onPageFinished closes it.
		loading.showLoading();
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The reload happens only when the comment screen finishes with result code 200; any other
		// result leaves the page as it is.
		if (requestCode == AddComment && resultCode == AddComment) { // 点评反馈
			web.loadUrl(url);
		}
		   super .onActivityResult(requestCode, resultCode, data);  
	}

	private String from  = "";
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		// from is recomputed here as well, so the share link uses the same rule as the page URL.
		if(Config_User.getIns().Id != answerUserId) {
			from = "other";
		}
		else{
			from = "mine";
		}
	
		Config_Share shareinfo = new Config_Share();
		// The channel ternary inside each branch always resolves the same way as the branch it
		// sits in. Links here carry "toefl", and links in the else branch carry
		// "ielts&isshared=1".
		if(Config_App.isQuanoLia()) {
			if(Config_User.getIns().Id != answerUserId) {
				// Only texts for someone else's answer include subjectTitle. If that extra was
				// missing, string concatenation inserts "null".
				shareinfo.content  = "Tao友的托福题目为"+subjectTitle+"的机经回答，实在太精彩了,好多小伙伴都争着邀请Ta分享思路，快来一起互动起来吧！" + 
						Config_App.BASE_WEB_URL + "answer.html?from="+ from + "&uploadid=" + uploadId + "&userid=" + 
	                    Config_User.getIns().Id + "&channels=" +(Config_App.isQuanoLia()?"toefl":"ielts&isshared=1");
				shareinfo.title = "Tao友的托福回答，非常精彩，快来给Ta点评吧！";		
			}
			else {		
				shareinfo.content  = "我刚用滔滔托福口语APP练习一道机经，滔滔名师及tao友们都给我点评了，你也快来给我点评吧！" + 
					Config_App.BASE_WEB_URL + "answer.html?from="+ from + "&uploadid=" + uploadId + "&userid=" + 
                    Config_User.getIns().Id + "&channels=" +(Config_App.isQuanoLia()?"toefl":"ielts&isshared=1");
				shareinfo.title = "我练习了一道托福机经，快来给我点评";
			}
			// linkUrl is the same URL that ends the content text.
			shareinfo.linkUrl = Config_App.BASE_WEB_URL + "answer.html?from="+ from + "&uploadid=" + uploadId + "&userid=" + 
                    Config_User.getIns().Id + "&channels=" +(Config_App.isQuanoLia()?"toefl":"ielts&isshared=1");
		    shareinfo.imageUrl = "http://www.app-site.example/logo.jpg";
		}
		else {
			if(Config_User.getIns().Id != answerUserId) {
				shareinfo.content  = "Tao友的雅思题目为"+subjectTitle+"的机经回答，实在太精彩了,好多小伙伴都争着邀请Ta分享思路，快来一起互动起来吧！" + 
						Config_App.BASE_WEB_URL + "answer.html?from="+ from + "&uploadid=" + uploadId + "&userid=" + 
	                    Config_User.getIns().Id + "&channels=" +(Config_App.isQuanoLia()?"toefl":"ielts&isshared=1");
				shareinfo.title = "Tao友的雅思机经回答，非常精彩，快来给Ta点评吧！";		
			}
			else {		
			
				shareinfo.content  = "我刚用滔滔雅思口语APP练习一道机经，滔滔名师及tao友们都给我点评了，你也快来给我点评吧！" + 
					Config_App.BASE_WEB_URL + "answer.html?from="+ from + "&uploadid=" + uploadId + "&userid=" + 
                    Config_User.getIns().Id + "&channels=" +(Config_App.isQuanoLia()?"toefl":"ielts&isshared=1");
				shareinfo.title = "我练习了一道托福机经，快来给我点评";
			}
			shareinfo.linkUrl = Config_App.BASE_WEB_URL + "answer.html?from="+ from + "&uploadid=" + uploadId + "&userid=" + 
                    Config_User.getIns().Id + "&channels=" +(Config_App.isQuanoLia()?"toefl":"ielts&isshared=1");
			 shareinfo.imageUrl = "http://www.app-site.example/yasi.png";
		}
		UIHelper.redirectToSharePlant(UserAnswerDetailActivity.this, shareinfo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed only after the superclass teardown has run.
		web.destroy();
	}
}
