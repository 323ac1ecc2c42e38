/*
 * Shows one answer in detail, with its comment list. onStart asks ClientApi for the answer whose
 * id comes from the intent. The reply arrives in sendRequestSuccess, which stores toeflAnswer and
 * posts a status code to handler. For status 200, handler fills the views and, while no comments
 * are held, requests the current comment page. Each comment reply is appended to answerComments,
 * wrapped in a new adapter and posted to commentHandler. Later pages come from the list's
 * load-more callback, and a full reload follows a result of 200 from the comment screen; both call
 * ClientApi.getAnswerComments with answerId and pageId.
 */
package com.quanolia.project.ui.practise;

import com.cyvatix.base.http.TaotaoURL;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.cyvatix.base.adapter.AnswerCommentAdapter;
import com.quanolia.project.functions.BitmapHelp;
import com.cyvatix.base.functions.ClientApi;
import com.quanolia.project.functions.NetWrokSendApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.AnswerCommentsResponse;
import com.cyvatix.base.response.AnswerDetailResponse;
import com.cyvatix.base.response.model.AnswerCommentModel;
import com.cyvatix.base.response.model.AnswerModel;
import com.quanolia.project.ui.AddCommentToAnswerActivity;
import com.cyvatix.base.ui.BaseActivity;
import com.quanolia.project.ui.course.ExamedCourseDetailActivity;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.MyAnswerCommentList_LoadMore;
import com.cyvatix.base.widget.MyAnswerDetailPlay;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyFollowButton;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyAnswerDetailActivity extends BaseActivity implements
		MyAnswerCommentList_LoadMore.OnMyAnswerCommentListViewLoadMoreListener {

	private MyLoading loading;
	private ScrollView sv_answer_detail;
	private MyTopBar mMyTopBar;
	private TextView gotoPractise;
	private TextView toefl_question;
	private MyAnswerCommentList_LoadMore comment_listView;
	private MyRoundHead userHader;
	private TextView userName;
	private MyFollowButton mMyFollowButton;
	private TextView sendComment;
	private TextView userInfo;
	private RelativeLayout teacher_reply;
	private MyRoundHead teacher_header;
	private TextView teachername;
	private TextView comment_time;
	private TextView content;
	private TextView score;
	private TextView commentNums;

	private MyAnswerDetailPlay mMyAnswerDetailPlay;

	/**
	 * Null until the detail reply arrives. The avatar, comment and practise clicks and
	 * onRightClick all check it, and onStart uses it to skip refetching when the activity starts
	 * again.
	 */
	private AnswerModel toeflAnswer = null;
	/**
	 * Grows by one server page per successful comment reply and is cleared only in
	 * onActivityResult; every new adapter is built over this same list.
	 */
	private List<AnswerCommentModel> answerComments = new ArrayList<AnswerCommentModel>();

	NetWrokSendApi mNetWrokSendApi;

	private AnswerCommentAdapter mAnswerCommentAdapter;

	/**
	 * Stays -1 when the intent has no "answerId" extra, and that value is still passed to
	 * getAnswerDetail.
	 */
	int answerId = -1;

	private int prepare = 0;
	private int playing = prepare + 1;
	private int pause = prepare + 2;
	private int PlayerStatus = prepare;
	private String question;
	/**
	 * Page number sent with the next comment request: 1 for the first page, otherwise the number
	 * the list reports on load-more.
	 */
	private int pageId = 1;
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_detail);
		mNetWrokSendApi = NetWrokSendApi.createNetWrokSend(MyAnswerDetailActivity.this);
		loading = (MyLoading) findViewById(R.id.answer_detail_loading);
		loading.setOnMyLoadingListener(this);
		sv_answer_detail = (ScrollView) findViewById(R.id.sv_answer_detail);
		mMyTopBar = (MyTopBar) findViewById(R.id.answer_detail_topbar);
		mMyTopBar.setLeftText("返回");
		toefl_question = (TextView) findViewById(R.id.toefl_question);
		mMyTopBar.setOnMyTopBarListener(this);
		userHader = (MyRoundHead) findViewById(R.id.userheader);
		userName = (TextView) findViewById(R.id.username);
		userInfo = (TextView) findViewById(R.id.userinfo);
		comment_listView = (MyAnswerCommentList_LoadMore) findViewById(R.id.answer_comment_list);
		comment_listView
				.setOnMyAnswerListViewLoadMoreListener(MyAnswerDetailActivity.this);
		commentNums = (TextView) findViewById(R.id.answer_comment_nums);
		mMyFollowButton = (MyFollowButton) findViewById(R.id.follow);
		sendComment = (TextView) findViewById(R.id.sendComment);
		sendComment.setOnClickListener(MyAnswerDetailActivity.this);
		gotoPractise = (TextView) findViewById(R.id.gotoPractise);
		gotoPractise.setOnClickListener(MyAnswerDetailActivity.this);
		userHader.setOnClickListener(MyAnswerDetailActivity.this);

		teacher_reply = (RelativeLayout) findViewById(R.id.teacher_reply);
		teacher_header = (MyRoundHead) findViewById(R.id.teacher_header);
		teachername = (TextView) findViewById(R.id.teachername);
		comment_time = (TextView) findViewById(R.id.comment_time);
		content = (TextView) findViewById(R.id.content);
		score = (TextView) findViewById(R.id.score);
		teacher_reply.setOnClickListener(MyAnswerDetailActivity.this);

		mMyAnswerDetailPlay = (MyAnswerDetailPlay) findViewById(R.id.MyAnswerDetailPlay);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both extras are read again on every start; the question text is shown as given and is
		// not part of the detail reply.
		answerId = getIntent().getIntExtra("answerId", -1);
		question = getIntent().getStringExtra("question");
		// The detail is fetched only while nothing is loaded, so coming back from the comment or
		// profile screen keeps the shown answer and comments.
		if (toeflAnswer == null) {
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
		MyAnswerDetailActivity.this.finish();
		MyAnswerDetailActivity.this
				.overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		MobclickAgent.onEvent(MyAnswerDetailActivity.this, "share");

		String newTitle;
		// Nothing is shared until toeflAnswer is loaded. The title is cut at its last "-", so "A-B-C"
		// gives "A-B".
		if (toeflAnswer == null) {
			return;
		}
		if (toeflAnswer.Title.contains("-")) {
			newTitle = toeflAnswer.Title.substring(0,
					toeflAnswer.Title.lastIndexOf("-"));
		} else {
			newTitle = toeflAnswer.Title;
		}
	}

	/**
	 * Status codes set by sendRequestSuccess: 200 renders toeflAnswer, 300 shows the loader's
	 * no-data state and 500 its network-error state; both of the last two hide the scroll view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				loading.closeLoading();
				sv_answer_detail.setVisibility(View.VISIBLE);

				BitmapHelp
						.getBitmapUtils(MyAnswerDetailActivity.this).display(
								userHader, toeflAnswer.UserAvatar);
				userHader.setUserId(toeflAnswer.UserId);
				userName.setText(toeflAnswer.UserName);
				userInfo.setText(toeflAnswer.UserExtraInfo);
				toefl_question.setText(question);
				// The follow button is hidden on the user's own answer; otherwise it gets the
				// author id and the current follow flag.
				if (toeflAnswer.UserId == UserInfo.getIns().Id) {
					mMyFollowButton.setVisibility(View.GONE);
				} else {
					mMyFollowButton.setVisibility(View.VISIBLE);
					mMyFollowButton.addParams(toeflAnswer.UserId,
							toeflAnswer.HasFollowed);
				}

				mMyTopBar.setCenterTitle(toeflAnswer.Title);

				// On another user's answer the button leads to the comment screen. On the own
				// answer it asks for a teacher review, and it is hidden once a reply exists. When
				// TeacherReply is null, the visibility of teacher_reply is left as the layout set
				// it.
				if (toeflAnswer.UserId != UserInfo.getIns().Id) {
					// 非自己
					sendComment.setText("给他点评");
					if (toeflAnswer.TeacherReply != null) {
						if (toeflAnswer.TeacherReply.HasReply == 1) {
							teacher_reply.setVisibility(View.VISIBLE);
							teachername.setText(toeflAnswer.TeacherReply.TeacherName);
							score.setText(toeflAnswer.TeacherReply.AvgScore + "");
							comment_time.setText(toeflAnswer.TeacherReply.ReplyTime);
							content.setText(toeflAnswer.TeacherReply.ReplyContent);
							BitmapHelp.getBitmapUtils(getApplicationContext()).display(
									teacher_header,
									toeflAnswer.TeacherReply.TeacherAvatarUrl);
						} else {
							teacher_reply.setVisibility(View.GONE);
						}
					}
				} else {
					// 自己
					sendComment.setText("上传老师点评");
					if (toeflAnswer.TeacherReply != null) {
						if (toeflAnswer.TeacherReply.HasReply == 1) {
							teacher_reply.setVisibility(View.VISIBLE);
							teachername.setText(toeflAnswer.TeacherReply.TeacherName);
							score.setText(toeflAnswer.TeacherReply.AvgScore + "");
							comment_time.setText(toeflAnswer.TeacherReply.ReplyTime);
							content.setText(toeflAnswer.TeacherReply.ReplyContent);
							sendComment.setVisibility(View.GONE);
							BitmapHelp.getBitmapUtils(getApplicationContext()).display(
									teacher_header,
									toeflAnswer.TeacherReply.TeacherAvatarUrl);
						} else {
							teacher_reply.setVisibility(View.GONE);
							sendComment.setText("等待老师点评");
						}
					}
				}

				BitmapHelp.getBitmapUtils(MyAnswerDetailActivity.this
						.getApplicationContext()).display(
						mMyAnswerDetailPlay.getBg(), toeflAnswer.ToeflImage);

				// The local audio path is the record folder, the separator and the answer id plus
				// ".mp3"; for id 42 it ends in "42.mp3". The upload URL is passed alongside it.
				mMyAnswerDetailPlay.initAudioInfo(FileUtil.LOCAL_TOEFL_RECORD
						+ File.separator + toeflAnswer.Id + ".mp3",
						toeflAnswer.ToeflUploadUrl, 0, 0);

				// Comments are requested here only when the list is empty, which avoids adding the
				// first page twice.
				if (answerComments != null && answerComments.size() != 0) {

				} else {
					ClientApi.getAnswerComments(answerId, pageId);
				}
				break;
			case 300:
				loading.showNoData();
				sv_answer_detail.setVisibility(View.GONE);
				break;
			case 500:
				loading.showNetError();
				sv_answer_detail.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Status 200 attaches the newest adapter and hands the list the whole accumulated comment
	 * list; 300 and 500 show the list's own empty or no-network footer.
	 */
	private Handler commentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				comment_listView.setAdapter(mAnswerCommentAdapter);
				comment_listView.LoadAnswerComments(answerComments);
				comment_listView.showLoadSuccess();
				commentNums.setVisibility(View.VISIBLE);
				break;
			case 300:
				comment_listView.showNoData();
				break;
			case 500:
				comment_listView.showNoNet();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Detail and comment replies both arrive here and are told apart by class.
		if (object instanceof AnswerDetailResponse) {
			AnswerDetailResponse answer = (AnswerDetailResponse) object;
			// A reply without AnswerDatail is treated as no data (300) and not as an error.
			toeflAnswer = answer.AnswerDatail;
			if (toeflAnswer != null) {
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		} else if (object instanceof AnswerCommentsResponse) {
			AnswerCommentsResponse answerComment = (AnswerCommentsResponse) object;
			if (answerComment.ToeflAnswerComments != null
					&& answerComment.ToeflAnswerComments.size() > 0) {
				// The page is appended first, then a new adapter is built over the whole list,
				// replacing the one from the previous page.
				answerComments.addAll(answerComment.ToeflAnswerComments);
				mAnswerCommentAdapter = new AnswerCommentAdapter(
						MyAnswerDetailActivity.this.getApplicationContext(),
						answerComments);
				commentHandler.sendEmptyMessage(200);
				// isLoadMore is set after the first load-more request, so the total count is written
				// only from the first page's reply.
				if (!isLoadMore) {
					commentNums.setText("共" + answerComment.CommentsCounts + "个评论");
				}
			} else {
				// An empty or null page also ends a load-more, showing the no-data footer; the
				// count text becomes "0" only when this was the first page.
				commentHandler.sendEmptyMessage(300);
				if (!isLoadMore) {
					commentNums.setText("0");
				}
			}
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

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.userheader:
			if (toeflAnswer != null) {
				MobclickAgent.onEvent(MyAnswerDetailActivity.this, "me_click_avatar");
				UIHelper.redirectToMeActivity(MyAnswerDetailActivity.this,
						toeflAnswer.UserId);
			}
			break;
		// Opens the course screen without checking toeflAnswer, so it also works before the detail
		// has loaded.
		case R.id.teacher_reply:
			ToCourse();
			break;
		case R.id.sendComment:
			if (toeflAnswer != null) {
				// For another user's answer, the comment screen is started with request code 200
				// so onActivityResult can reload. For the own answer, HasGuidance 0 only shows a
				// toast; otherwise the answer is pushed to TeacherId and the label changes without
				// waiting for a reply.
				if (toeflAnswer.UserId != UserInfo.getIns().Id) {
					Intent intent = new Intent();
					intent.putExtra("answerId", toeflAnswer.Id);
					intent.putExtra("title", toeflAnswer.Title);
					intent.putExtra("receiverId", toeflAnswer.UserId);
					intent.setClass(MyAnswerDetailActivity.this,
							AddCommentToAnswerActivity.class);
					startActivityForResult(intent, 200);
				} else {
					// 上传老师点评
					if(toeflAnswer.HasGuidance==0){
						MyToast.showToast("等待老师点评", 1000);
					}else {
						ClientApi.pushAnswerToTeacher(toeflAnswer.Id, toeflAnswer.TeacherId);
						sendComment.setText("等待老师点评");
					}
				}
			}
			break;
		case R.id.gotoPractise:
			if (toeflAnswer != null) {
				// Fires a request whose vocabularyId is the answer's ToeflId without waiting for
				// its reply, then opens that question's detail screen.
				mNetWrokSendApi.send(TaotaoURL.VOCABULARY_ADD + "?vocabularyId="
				+ toeflAnswer.ToeflId);
				UIHelper.redirectToToeflDetail(MyAnswerDetailActivity.this,
						toeflAnswer.ToeflId);
			} 
			break;
		}
	}

	/**
	 * Uses the same finish and slide-out animation as the top bar's left button.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		MyAnswerDetailActivity.this.finish();
		MyAnswerDetailActivity.this
				.overridePendingTransition(R.anim.slide_in_left,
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
		// Resets the shared MediaPlayer singleton whenever the screen is no longer visible, so
		// playback does not continue behind other screens.
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 200
				&& resultCode == 200) {
			// A result code of 200 from the comment screen clears the list and refetches from
			// page 1, so the total count is written again.
			answerComments.clear();
			pageId = 1;
			isLoadMore = false;
			// The list keeps its own page counter, so it is reset as well; otherwise the next
			// load-more would continue from the old page.
			comment_listView.pageId = 1;
			ClientApi.getAnswerComments(answerId, pageId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnLoadMorePost(int page_id) {
		// The page number comes from the list. isLoadMore is set only after the request is sent
		// and is never cleared here.
		pageId = page_id;
		ClientApi.getAnswerComments(answerId, pageId);
		isLoadMore = true;
	}

	/**
	 * 跳转到课程详情
	 */
	private void ToCourse() {
		Intent toCourseIntent = new Intent(MyAnswerDetailActivity.this,
				ExamedCourseDetailActivity.class);
		toCourseIntent
				.putExtra("courseId", 3);
		startActivity(toCourseIntent);
	}
}
