/*
 * Shows one student's recorded answer to a practice question: the answerer's profile, an optional
 * teacher review with star scores and a voice note, and a paged list of peer comments. onStart
 * reads answerId and question from the intent and asks ClientApi for the answer detail. The
 * response comes back through sendRequestSuccess, which stores it in toeflAnswer and posts a code
 * to handler; handler fills the views and then requests the first comment page. Comment pages are
 * appended to answerComments and drawn by commentHandler, while load-more callbacks and the
 * comment screen's result advance or reset pageId.
 */
package com.cyvatix.base.ui.practise;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.AnswerCommentAdapter;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.AnswerCommentsResponse;
import com.cyvatix.base.response.AnswerDetailResponse;
import com.cyvatix.base.response.model.AnswerCommentModel;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MarkingAndCommentActivity;
import com.cyvatix.base.ui.course.OnLineCourseDetailsActivity;
import com.cyvatix.base.ui.course.One2OneCourseDetailActivity;
import com.cyvatix.base.ui.user.TeacherHomePageActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.MyAnswerCommentList_LoadMore;
import com.cyvatix.base.widget.MyAnswerDetailPlay;
import com.cyvatix.base.widget.MyFollowButton;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyRecordVoicePlay;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.StarScoreViewSmall;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the comment list's load-more listener, so the list asks this activity for further
 * pages through OnLoadMorePost.
 */
public class AnswerDetailActivity extends BaseActivity implements
		MyAnswerCommentList_LoadMore.OnMyAnswerCommentListViewLoadMoreListener {

	private MyTopBar mMyTopBar;
	private TextView content,  comment_time, score;
	private MyLoading loading;
	private ScrollView sv_answer_detail;

	private MyRoundHead userHader;
	private TextView userName;
	private TextView userInfo;
	private TextView toefl_question;
	/**
	 * Detail from the latest answer response. It is null until the first response arrives, and set
	 * back to null when a response carries no detail.
	 */
	private AnswerModel toeflAnswer = null;
	private StarScoreViewSmall star1, star2, star3,star4;
	private TextView gotoPractise;
	private TextView sendComment;
	private MyAnswerCommentList_LoadMore comment_listView;
	private TextView commentNums;
	private AnswerCommentAdapter mAnswerCommentAdapter;
	private MyFollowButton mMyFollowButton;
	private RelativeLayout teacher_reply, question_area;
	private MyRoundHead teacher_header;
	private TextView teachername,teacherinfo,tips;
	private MyRecordVoicePlay mMyRecordVoicePlay;
	/**
	 * Holds every comment page fetched so far, in order. It is cleared only in onActivityResult,
	 * so each load-more page is appended to it.
	 */
	private List<AnswerCommentModel> answerComments = new ArrayList<AnswerCommentModel>();
	/**
	 * Read from the intent in onStart. It stays -1 if the extra is absent, and that value is still
	 * sent in the requests.
	 */
	private int answerId = -1;
	/**
	 * Page number for comment requests. It starts at 1, is set by OnLoadMorePost and is reset to 1
	 * after a comment is posted.
	 */
	private int pageId = 1;
	/**
	 * Set once a load-more request is sent, so later pages don't rewrite the comment-count header.
	 */
	private boolean loadmorecomment = false;
	private MyAnswerDetailPlay mMyAnswerDetailPlay;
	/**
	 * Question text passed in the intent; when it is null the question area is hidden.
	 */
	private String question;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_detail);
		loading = (MyLoading) findViewById(R.id.answer_detail_loading);
		loading.setOnMyLoadingListener(this);
		sv_answer_detail = (ScrollView) findViewById(R.id.sv_answer_detail);
		mMyTopBar = (MyTopBar) findViewById(R.id.answer_detail_topbar);
		mMyTopBar.setLeftText("返回");
		score = (TextView) findViewById(R.id.score);
		toefl_question=(TextView) findViewById(R.id.toefl_question);
		mMyTopBar.setOnMyTopBarListener(this);
		userHader = (MyRoundHead) findViewById(R.id.userheader);
		userName = (TextView) findViewById(R.id.username);
		userInfo = (TextView) findViewById(R.id.userinfo);
		comment_listView = (MyAnswerCommentList_LoadMore) findViewById(R.id.answer_comment_list);
		comment_listView
				.setOnMyAnswerListViewLoadMoreListener(AnswerDetailActivity.this);
		commentNums = (TextView) findViewById(R.id.answer_comment_nums);
		mMyFollowButton = (MyFollowButton) findViewById(R.id.follow);
		sendComment = (TextView) findViewById(R.id.sendComment);
		sendComment.setOnClickListener(this);
		gotoPractise = (TextView) findViewById(R.id.gotoPractise);
		gotoPractise.setOnClickListener(this);
		userHader.setOnClickListener(this);

		teacher_reply = (RelativeLayout) findViewById(R.id.teacher_reply);
		teacher_reply.setOnClickListener(this);
		teacher_header = (MyRoundHead) findViewById(R.id.teacher_header);
		teachername = (TextView) findViewById(R.id.teachername);
		comment_time = (TextView) findViewById(R.id.comment_time);
		content = (TextView) findViewById(R.id.content);
		mMyAnswerDetailPlay = (MyAnswerDetailPlay) findViewById(R.id.MyAnswerDetailPlay);

	    star1=(StarScoreViewSmall) findViewById(R.id.starScore1);
	    star2=(StarScoreViewSmall) findViewById(R.id.starScore2);
		star3=(StarScoreViewSmall) findViewById(R.id.starScore3);
		star4=(StarScoreViewSmall) findViewById(R.id.starScore4);
		question_area=(RelativeLayout)findViewById(R.id.question);
		teacherinfo=(TextView)findViewById(R.id.teacherinfo);
		tips=(TextView)findViewById(R.id.tips);
		mMyRecordVoicePlay = (MyRecordVoicePlay)findViewById(R.id.teacher_record);
		// Underlines the tips text, which sits with the teacher review and leads to a course.
		tips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
	    // Looks up the button background by drawable name rather than by a generated R id.
	    sendComment.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
		mMyFollowButton.setOnMyFollowButtonListener(new MyFollowButton.OnMyFollowButtonListener() {
			@Override
			public void removeFollow() {
			}

			@Override
			public void addFollow() {
				MobclickAgent.onEvent(AnswerDetailActivity.this,
						"mougetimu_mougexueshenghuida_guanzhu");
			}
		});

		// Reads toeflAnswer.TeacherReply directly, so a tap needs a loaded answer that has a
		// teacher reply.
		teacher_header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AnswerDetailActivity.this,
						TeacherHomePageActivity.class);
				intent.putExtra("teacherId", toeflAnswer.TeacherReply.TeacherId);
				startActivity(intent);
			}
		});
	}

	/**
	 * Runs each time the activity becomes visible, so the intent extras and the star labels are
	 * applied again on every start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		answerId = getIntent().getIntExtra("answerId", -1);
		question= getIntent().getStringExtra("question");
		if(question==null)
		{
			question_area.setVisibility(View.GONE);
					
		}else {
			toefl_question.setText(question);
		}
		// The isQuanoLia build uses three rating labels and leaves star4 as the layout sets it.
		// Other builds add a fluency label and make star4 visible.
		if(Config_App.isQuanoLia()){
			
			star1.setTagName("语音语调");
			star2.setTagName("内容拓展");
			star3.setTagName("语言运用");
	
		}else{
			

			star1.setTagName("发音");
			star2.setTagName("词汇");
			star3.setTagName("语法");
			star4.setTagName("流利度");
			star4.setVisibility(View.VISIBLE);
		}
		// Fetches the detail on the first start, and on every start for a teacher account
		// (TeacherId non-zero), so a teacher coming back to the screen sees the current review
		// state.
		if (toeflAnswer == null
				|| Config_User.getIns().TeacherId != 0) {
			loading.showLoading();
			ClientApi.getAnswerDetail(answerId);
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();

	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		MobclickAgent.onEvent(AnswerDetailActivity.this, "share");
	}

	/**
	 * Code 200 means a detail was loaded and fills the page. Codes 300 and 400 both hide the
	 * content.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				loading.closeLoading();
				sv_answer_detail.setVisibility(View.VISIBLE);

				// 用户信息，头像，username，个人信息，确定关注关系
				BitmapApi.getBitmapApi().display(userHader,
						toeflAnswer.UserAvatar);
				userHader.setUserId(toeflAnswer.UserId);
				userName.setText(toeflAnswer.UserName);
				userInfo.setText(toeflAnswer.UserExtraInfo);
				// An answer is the viewer's own when its UserId equals the logged-in Id; nobody
				// can follow themselves, so the button is hidden.
				if (toeflAnswer.UserId == Config_User.getIns().Id) {
					mMyFollowButton.setVisibility(View.GONE);
				} else {
					mMyFollowButton.setVisibility(View.VISIBLE);
					mMyFollowButton.addParams(toeflAnswer.UserId,
							toeflAnswer.HasFollowed);
				}

				mMyTopBar.setCenterTitle(toeflAnswer.Title);

				// 老师点评和语音
				if (toeflAnswer.TeacherReply != null) {
					if (toeflAnswer.TeacherReply.HasReply == 1) {
					
						
						// In the isQuanoLia build the average is shown as a band from ScoreInfo,
						// e.g. AvgScore 2.7 gives " fair(2.5-3)". Other builds show the raw number
						// and fill the fluency star.
						if(Config_App.isQuanoLia()){
							score.setText(""+ScoreInfo(toeflAnswer.TeacherReply.AvgScore));
							
						}else{
							score.setText(""+toeflAnswer.TeacherReply.AvgScore);
							star4.setScore(toeflAnswer.TeacherReply.FluencyScore);
						}
						
						star2.setScore(toeflAnswer.TeacherReply.WordScore);
						star3.setScore(toeflAnswer.TeacherReply.GrammarScore);
						star1.setScore(toeflAnswer.TeacherReply.VoiceScore);
					    teacher_reply.setVisibility(View.VISIBLE);//显示老师的评论
					    tips.setText( toeflAnswer.TeacherReply.CourseText);
					    teacherinfo.setText( toeflAnswer.TeacherReply.TeacherDescribe);
						teacher_reply.setVisibility(View.VISIBLE);
						teachername.setText(toeflAnswer.TeacherReply.TeacherName);
						comment_time.setText(toeflAnswer.TeacherReply.ReplyTime);
						// ReplyContent is URL-encoded and is decoded as UTF-8. If the decode
						// throws, the content view keeps its previous text.
						try {
							content.setText(URLDecoder.decode(
									toeflAnswer.TeacherReply.ReplyContent,
									"UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						BitmapApi.getBitmapApi().display(teacher_header,
								toeflAnswer.TeacherReply.TeacherAvatarUrl);
						
						// The voice note is shown only when RecDuration is non-zero. Its local
						// cache name joins TeacherId and AnswerId with no separator, e.g. teacher
						// 12 and answer 345 give "12345.mp3" under LOCAL_TEACHER_AUDIO.
						if (toeflAnswer.TeacherReply.RecDuration != 0) {
							mMyRecordVoicePlay.initAudioInfo(
									FileUtil.LOCAL_TEACHER_AUDIO + File.separator
									+ toeflAnswer.TeacherReply.TeacherId
									+ toeflAnswer.TeacherReply.AnswerId + ".mp3",
									toeflAnswer.TeacherReply.RecFileUrl,
									toeflAnswer.TeacherReply.RecDuration, 0);
							mMyRecordVoicePlay.setVisibility(View.VISIBLE);
						}
					}
				}
				// Other viewers get a prompt to comment. For the owner, the button is hidden once
				// the teacher has replied. Before a reply, the teacher panel is hidden and the
				// button reads as waiting.
				if (toeflAnswer.UserId != Config_User.getIns().Id) {
					sendComment.setText("给他点评");
				} else {
					sendComment.setText("上传老师点评");
					if (toeflAnswer.TeacherReply != null) {
						if (toeflAnswer.TeacherReply.HasReply == 1) {
							sendComment.setVisibility(View.GONE);
						} else {
							teacher_reply.setVisibility(View.GONE);
							sendComment.setText("等待老师点评");
						}
					}
				}

				BitmapApi.getBitmapApi().display(
						mMyAnswerDetailPlay.getBg(),
						toeflAnswer.ToeflImage);
				// The answer's own recording is cached as "<Id>.mp3" under LOCAL_TOEFL_RECORD,
				// with the upload URL as its remote source and a duration of 0.
				mMyAnswerDetailPlay.initAudioInfo(FileUtil.LOCAL_TOEFL_RECORD + File.separator + toeflAnswer.Id + ".mp3", toeflAnswer.ToeflUploadUrl, 0, 0);
				
				// Comments are fetched only while the list is empty, so a repeated detail load (a
				// teacher's onStart) doesn't append page one again.
				if (answerComments == null || answerComments.size() == 0) {
					ClientApi.getAnswerComments(answerId, pageId);
				}
				break;
			case 300:
				sv_answer_detail.setVisibility(View.GONE);
				break;
			case 400:
				sv_answer_detail.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Both the detail and the comment responses arrive here and are told apart by type. The
		// views are then updated through the two handlers.
		if (object instanceof AnswerDetailResponse) {
			AnswerDetailResponse answer = (AnswerDetailResponse) object;
			toeflAnswer = answer.AnswerDatail;
			if (toeflAnswer != null) {
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		} else if (object instanceof AnswerCommentsResponse) {
			AnswerCommentsResponse answerComment = (AnswerCommentsResponse) object;
			// A null or empty page sends 300, which puts the list into its no-data state even when
			// earlier pages are already shown.
			if (answerComment.ToeflAnswerComments != null
					&& answerComment.ToeflAnswerComments.size() > 0) {
				answerComments.addAll((answerComment.ToeflAnswerComments));
				// A new adapter over the whole accumulated list is built for each page and
				// attached in commentHandler.
				mAnswerCommentAdapter = new AnswerCommentAdapter(
						getApplicationContext(), answerComments);
				commentHandler.sendEmptyMessage(200);
				// Only the first page after a start or a reset writes the total "(CommentsCounts)"
				// into the header.
				if (loadmorecomment == false) {
					commentNums.setText("考友点评(" + answerComment.CommentsCounts
							+ ")");
				}
				commentNums.setVisibility(View.VISIBLE);
			} else {
				commentHandler.sendEmptyMessage(300);
			}
		}
	}

	private Handler commentHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				comment_listView.setAdapter(mAnswerCommentAdapter);
				comment_listView.LoadAnswerComments(answerComments);
				// Pages are taken to hold 8 comments, so a total that is not a multiple of 8 means
				// the last page was reached. For example, 8+5=13 calls showEnd, while 16 calls
				// showLoadSuccess and allows another request.
				if (answerComments.size() % 8 != 0) {
					comment_listView.showEnd();
				} else {
					comment_listView.showLoadSuccess();
					commentNums.setVisibility(View.VISIBLE);
				}
				break;
			case 300:
				comment_listView.showNoData();
				break;
			case 400:
				comment_listView.showNoNet();
				break;
			}
		};
	};

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A teacher account sees a toast once any reply object exists, whatever its HasReply is.
		// Otherwise, a viewer of someone else's answer opens MarkingAndCommentActivity with
		// request code 200. An owner with HasGuidance 0 gets a waiting toast. Any other owner
		// pushes the answer to the teacher and the label switches to waiting.
		if (v.getId() == R.id.sendComment) {
			if (Config_User.getIns().TeacherId != 0
					&& toeflAnswer != null
					&& toeflAnswer.TeacherReply != null) {
				MyToast.showToast("该同学已经被点评", 1000);
			} else {
				if (toeflAnswer != null) {
					if (toeflAnswer.UserId != Config_User.getIns().Id) {
						MobclickAgent
								.onEvent(AnswerDetailActivity.this,
										"mougetimu_mougexueshenghuida_geitadianping");
						Intent intent = new Intent();
						intent.putExtra("answerId", toeflAnswer.Id);
						intent.putExtra("title", toeflAnswer.Title);
						intent.putExtra("receiverId", toeflAnswer.UserId);
						intent.setClass(AnswerDetailActivity.this,
								MarkingAndCommentActivity.class);
						startActivityForResult(intent, 200);
					} else if (toeflAnswer.HasGuidance == 0) {
						MyToast.showToast("等待老师点评", 1000);
					} else {
						ClientApi.pushAnswerToTeacher(toeflAnswer.Id,
								toeflAnswer.TeacherId);
						sendComment.setText("等待老师点评");
					}
				}
			}
		} else if (v.getId() == R.id.gotoPractise) {
			if (toeflAnswer != null) {
				// 添加加入生词本
				MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(
						TaotaoURL.VOCABULARY_ADD + "?vocabularyId="
								+ toeflAnswer.ToeflId);
				MobclickAgent
						.onEvent(AnswerDetailActivity.this,
								"mougetimu_mougexueshenghuida_qulianxi");
				UIHelper.redirectToToeflDetail(AnswerDetailActivity.this,
						toeflAnswer.ToeflId);
			}
		} else if (v.getId() == R.id.teacher_reply) {
			MobclickAgent.onEvent(AnswerDetailActivity.this,
					"chankanlaoshidianping_dianjiwenzilianjie");
			// Needs a loaded answer with a TeacherReply; ToCourse chooses the course screen from
			// CourseType.
			ToCourse(toeflAnswer.TeacherReply.CourseType,
					toeflAnswer.TeacherReply.CourseId);
		} else if (v.getId() == R.id.userheader) {
			if (toeflAnswer != null) {
				UIHelper.redirectToMeActivity(AnswerDetailActivity.this,
						toeflAnswer.UserId);
				MobclickAgent
						.onEvent(AnswerDetailActivity.this,
								"mougetimu_mougexueshenghuida_huidazhetouxiang");
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Resets the shared media player when the screen stops, so playback doesn't continue after
		// leaving.
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 200 && resultCode == 200) {
			// After a comment was posted (request and result code 200) the list is cleared and
			// refetched from page 1, so the new comment and the new total are shown.
			answerComments.clear();
			pageId = 1;
			loadmorecomment = false;
			// The list keeps its own page counter, which must restart with pageId so its next
			// load-more asks for the page after the first.
			comment_listView.pageId = 1;
			ClientApi.getAnswerComments(answerId, pageId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnLoadMorePost(int page_id) {
		pageId = page_id;
		ClientApi.getAnswerComments(answerId, pageId);
		loadmorecomment = true;
	}

	/**
	 * Type 1 opens the online course screen and type 2 the one-to-one course screen. Any other
	 * type returns without starting anything.
	 */
	private void ToCourse(int type, int id) {
		Intent intent = null;
		switch (type) {
		case 1:
			intent = new Intent(AnswerDetailActivity.this,
					OnLineCourseDetailsActivity.class);
			break;
		case 2:
			intent = new Intent(AnswerDetailActivity.this,
					One2OneCourseDetailActivity.class);
			break;
		default:
			break;
		}
		if (intent == null) {
			return;
		}
		intent.putExtra("courseId", id);
		startActivity(intent);
	}
	
	
	/**
	 * Maps a score from 0 to 4 to a band label with a leading space. The edges land as follows:
	 * 1.0 is weak, 2.0 is fair(2-2.5) and 4.0 is good(3.5-4). Anything above 4 returns an empty
	 * string, which leaves the score text blank.
	 */
	public String ScoreInfo(double total){
		String showtext="";
		
		if(total<=1.0){
			showtext=" weak(0-1.0)";
		}else if(total<2){
			showtext=" limited(1-2.0)";
		}else if(total<2.5){
			showtext=" fair(2-2.5)";
		}else if(total<3){
			showtext=" fair(2.5-3)";
		}else if(total<3.5){
			showtext=" good(3-3.5)";
		}else if(total<=4){
			showtext=" good(3.5-4)";
		}
		
		return showtext;
	}
	
}
