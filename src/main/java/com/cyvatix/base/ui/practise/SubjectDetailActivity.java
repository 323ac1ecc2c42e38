/*
 * Shows one speaking question: its text, the speaker who recorded a sample answer, the user's own
 * uploaded answer, other students' answers and related questions. onStart requests the question
 * detail once. The response arrives in sendRequestSuccess, which stores it and posts a message to
 * handler, and handler fills the views on the main thread. The first answer page is requested only
 * from that render step, and answerHandler shows the result. Clicks route to practice, recording,
 * sharing or teacher review, and playback of the sample answer chains statement by statement
 * through playhandler.
 */
package com.cyvatix.base.ui.practise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.adapter.UserToeflAnswerAdapter;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.db.VocabularyDbModel;
import com.cyvatix.base.functions.AudioDownLoader;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.AnswerResponse;
import com.cyvatix.base.response.ToeflDetailResponse;
import com.cyvatix.base.response.UpdateMyAnswerStateSuccessResponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.thirdparty.sharesdk.ShareActivity;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MarkingAndCommentActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.MyAnswerPlay;
import com.cyvatix.base.widget.MyDialog;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyRecordVoicePlay;
import com.cyvatix.base.widget.MySubject;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyToeflAnswersListViewWithLoadLore;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.SubjectAnswer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.cyvatix.base.http.TaotaoURL;

/**
 * 题目详情准备练习的页面
 */

public class SubjectDetailActivity extends BaseActivity implements MyToeflAnswersListViewWithLoadLore.OnMyAnswerListViewLoadMoreListener, MyAnswerPlay.OnHeaderPlayListener, UserToeflAnswerAdapter.UserAnswerAdapterListener {
	/**
	 * The question detail, taken from tr.ToeflDetail. It is null until the detail request
	 * succeeds, and the click, cache and playback paths check it before use.
	 */
	private SubjectModel toefl = null;
	private MyTopBar mMyTopBar;
	private MyLoading loading;
	private TextView no_relate_part3, has_no_answer;
	private TextView startAnswers, teacherName, answerNums, toefldetail_follow_pratise, toefl_detail_to_teacher, toefl_detail_to_taoyou, toefl_detail_reupload, relate_title;
	private TextView myAnswerState, tips, read_other_answers;
	private TextView toeflQuestion;
	private ScrollView show;
	private ImageView teacherHeader, hasguide, myAnswerAction;
	private LinearLayout student_answers, subject_relate;

	private RelativeLayout has_answer, buttomArea, myAnswerRelativeLayout, start_answer_area, myAnswerActionPop;
	private RelativeLayout guide_show;
	/**
	 * Answers from every loaded page, appended in arrival order. The render step requests a page
	 * only while this list is empty, so a reload keeps what was already fetched.
	 */
	private List<AnswerModel> answers = new ArrayList<AnswerModel>();
	/**
	 * The last detail response. onStart treats null as "not loaded yet", so a return to this
	 * screen does not repeat the request.
	 */
	private ToeflDetailResponse tr;
	/**
	 * Page number sent with the answers request. Retry resets it to 1, and load-more sets it to
	 * the page the list asks for.
	 */
	private int pageId = 1;
	/**
	 * Read from the launching intent in onStart; -1 when the extra is absent.
	 */
	private int toeflId = -1;
	/**
	 * Set from the local database in showIsDownload and after a successful cache tap, so the right
	 * button does not save twice.
	 */
	private boolean isCached = false;
	private ImageView mProgress, toefldetail_teacher_play;
	private MyRecordVoicePlay play_rec;
	private UserToeflAnswerAdapter mToeflAnswerAdapter;
	/**
	 * Request code for both the share screen and the comment screen; onActivityResult only passes
	 * the result on to the superclass.
	 */
	private final int Share = 200;
	/**
	 * Static, so it outlives this instance. onResume acts on the value 1 and then clears it to 0,
	 * so the refresh runs once per set.
	 */
	public static int fromUpload = 0;
	/**
	 * Index of the statement now playing. Playback restarts it at 1 and playhandler advances it.
	 */
	private int indexPlay = 1;
	/**
	 * True between onPause and onResume; playhandler checks it so the next statement does not
	 * start while the screen is hidden.
	 */
	private boolean isPause = false;
	/**
	 * Set in the dialog's confirm step, after the request is sent, and read when the success
	 * response comes back.
	 */
	private int UpdateAnswerState = 0; // 1.给老师 2分享给朋友
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toefldetail);
		mMyTopBar = (MyTopBar) findViewById(R.id.toefldetail_topbar);
		mMyTopBar.setLeftText("返回");
		loading = (MyLoading) findViewById(R.id.toefldetail_loading);
		toeflQuestion = (TextView) findViewById(R.id.toefldetail_question);
		teacherHeader = (ImageView) findViewById(R.id.toefldetail_teacher_header);
		teacherName = (TextView) findViewById(R.id.toefldetail_teacher_name);
		answerNums = (TextView) findViewById(R.id.toefldetail_answer_nums);
		toefldetail_follow_pratise = (TextView) findViewById(R.id.toefldetail_follow_pratise);
		startAnswers = (TextView) findViewById(R.id.startAnswers);
		buttomArea = (RelativeLayout) findViewById(R.id.buttomArea);
		show = (ScrollView) findViewById(R.id.show);
		no_relate_part3 = (TextView) findViewById(R.id.no_relate_part3);
		has_no_answer = (TextView) findViewById(R.id.has_no_answer);
		subject_relate = (LinearLayout) findViewById(R.id.subject_relate);
		hasguide = (ImageView) findViewById(R.id.hasguide);
		read_other_answers = (TextView) findViewById(R.id.subject_answer_read_other_answers);
		myAnswerRelativeLayout = (RelativeLayout) findViewById(R.id.myanswer);
		mProgress = (ImageView) findViewById(R.id.user_upload_list_teacher_play_loading);
		toefldetail_teacher_play = (ImageView) findViewById(R.id.toefldetail_teacher_play);
		start_answer_area = (RelativeLayout) findViewById(R.id.start_answer_area);
		tips = (TextView) findViewById(R.id.tips);
		startAnswers.setBackgroundResource(CPResourceUtil.getDrawableId(this, "startanswer_bg"));
		toefldetail_teacher_play.setBackgroundResource(CPResourceUtil.getDrawableId(this, "audio_play"));
		myAnswerAction = (ImageView) findViewById(R.id.myAnswerAction);
		myAnswerActionPop = (RelativeLayout) findViewById(R.id.myAnswerActionPop);
		toefl_detail_to_teacher = (TextView) findViewById(R.id.toefl_detail_to_teacher);
		toefl_detail_to_taoyou = (TextView) findViewById(R.id.toefl_detail_to_taoyou);
		toefl_detail_reupload = (TextView) findViewById(R.id.toefl_detail_reupload);

		play_rec = (MyRecordVoicePlay) findViewById(R.id.toefl_details_myAnswer_play_rec);
		myAnswerState = (TextView) findViewById(R.id.myAnswerState);
		myAnswerAction.setBackgroundResource(CPResourceUtil.getDrawableId(this, "drop"));
		toefl_detail_reupload.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
		toefl_detail_to_taoyou.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
		toefl_detail_to_teacher.setBackgroundResource(CPResourceUtil.getDrawableId(this, "theme_color_bg"));
		student_answers = (LinearLayout) findViewById(R.id.student_answers);
		has_answer = (RelativeLayout) findViewById(R.id.has_answer);
		relate_title = (TextView) findViewById(R.id.relate_title);
		guide_show = (RelativeLayout) findViewById(R.id.guide_show);
		// Dismissing the guide overlay stores the FollowPratiseTag flag, which onStart reads to
		// keep the overlay hidden later.
		guide_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				guide_show.setVisibility(View.GONE);
				MySharedPreferences.putBoolean("FollowPratiseTag", true);
			}
		});

		// Builds the share text and link from the user's own answer, so tr and its MyAnswer must
		// already be loaded. isQuanoLia picks which product wording and channel value go into the
		// share.
		myAnswerState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Config_Share shareinfo = new Config_Share();
				if(Config_App.isQuanoLia()){
					shareinfo.content = "刚我在示例托福口语APP里上传了一条题目为[ " + tr.MyAnswer.Title + " ]的真题答案,还领了示例券，你们也去看看吧！ ";
					shareinfo.linkUrl = "http://www.app-host.example:8080/reviews.html?uploadid="+ tr.MyAnswer.Id + "&fromuserid=" + tr.MyAnswer.UserId+"&channels=toefl";
				}else{
					shareinfo.content = "刚我在示例雅思口语APP里上传了一条题目为[ " + tr.MyAnswer.Title + " ]的真题答案,还领了示例券，你们也去看看吧！ ";
					shareinfo.linkUrl = "http://www.app-host.example:8080/reviews.html?uploadid="+ tr.MyAnswer.Id + "&fromuserid=" + tr.MyAnswer.UserId+"&channels=ielts";
				}
				shareinfo.title="学习就领示例券，我已经领了，你们也快来领啊！";
				shareinfo.imageUrl = tr.MyAnswer.ToeflImage;
				Intent shareIntent = new Intent(SubjectDetailActivity.this, ShareActivity.class);
				shareIntent.putExtra("shareinfo", shareinfo);
				// The result returns under the Share request code.
				startActivityForResult(shareIntent, Share);

			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		toeflId = getIntent().getIntExtra("toeflId", -1);
		if(Config_App.isQuanoLia()){
			subject_relate.setVisibility(View.GONE);
		}
		if (tr == null) {
			toefldetail();
			mToeflAnswerAdapter = new UserToeflAnswerAdapter(this, answers);
			mToeflAnswerAdapter.setUserAnswerAdapterListener(this);
			// Syncs the right-hand button label with the local cache state for this question id.
			showIsDownload();
		}
		// Hides the overlay if the user has dismissed it before, so it does not reappear on later
		// starts.
		if (MySharedPreferences.getBoolean("FollowPratiseTag")) {
			guide_show.setVisibility(View.GONE);
		}

	}

	public void setAllListener() {
		super.setAllListener();
		startAnswers.setOnClickListener(this);
		toefldetail_follow_pratise.setOnClickListener(this);
		myAnswerRelativeLayout.setOnClickListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
		loading.setOnMyLoadingListener(this);
		teacherHeader.setOnClickListener(this);
		read_other_answers.setOnClickListener(this);
		myAnswerAction.setOnClickListener(this);
		toefl_detail_to_teacher.setOnClickListener(this);
		toefl_detail_to_taoyou.setOnClickListener(this);
		toefl_detail_reupload.setOnClickListener(this);
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
		pageId = 1;
		toefldetail();
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		if (isCached) {
			MyToast.showToast("该题已经添加缓存", 1000);
		} else {
			VocabularyDbModel ToeflDbModel = new VocabularyDbModel();
			if (toefl != null) {
				mMyTopBar.setRightText("已缓存");
				ToeflDbModel.saveVocebularyToDb(toefl, 1);
				downLoadAudioMap();
				isCached = true;
			}
		}

	}

	/**
	 * Starts one AudioDownLoader per statement. Each target path is built the same way as in
	 * playback, so cached files sit where the player looks. For example, statement Id 5 of
	 * question 12 goes under LOCAL_VOCABULARY_PATH/12/AUDIO/5.mp3.
	 */
	public void downLoadAudioMap() {
		if (toefl.ToeflStatements.size() > 0) {
			for (int i = 0; i < toefl.ToeflStatements.size(); i++) {
				String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator + toefl.ToeflStatements.get(i).ToeflId + File.separator + FileUtil.AUDIO + File.separator + toefl.ToeflStatements.get(i).Id + ".mp3";
				new AudioDownLoader(this, toefl.ToeflStatements.get(i).AudioUrl, path, downLoadAudioMapHandler, toefl.ToeflStatements.get(i).Id).loadAudio();
			}

		}
	}


	/**
	 * Asks the vocabulary database whether this question id was saved, and sets the flag and label
	 * to match.
	 */
	private void showIsDownload() {
		VocabularyDbModel v = new VocabularyDbModel();
		isCached = v.isDownload(toeflId);
		if (isCached) {
			mMyTopBar.setRightText("已缓存");
		} else {
			mMyTopBar.setRightText("缓存");
		}
	}

	Handler downLoadAudioMapHandler = new Handler() {
	};

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof ToeflDetailResponse) {
			tr = (ToeflDetailResponse) object;
			toefl = tr.ToeflDetail;
			handler.sendEmptyMessage(200);
		}

		// A page of answers is appended. Code 200 tells answerHandler to render, and an empty page
		// posts 300 so the no-answer text shows.
		if (object instanceof AnswerResponse) {
			AnswerResponse answer = (AnswerResponse) object;
			answerNums.setText(answer.AnswerNums + "人上传");
			if (answer.getToeflAnswers().size() > 0) {
				answers.addAll(answer.getToeflAnswers());
				answerHandler.sendEmptyMessage(200);
				mToeflAnswerAdapter = new UserToeflAnswerAdapter(getApplicationContext(), answers);
			} else {
				answerHandler.sendEmptyMessage(300);
			}
		} else if (object instanceof UpdateMyAnswerStateSuccessResponse) {
			// Greys out and disables whichever button matches the last confirmed action: 1 for the
			// teacher button, 2 for the share button.
			if (UpdateAnswerState == 1) {
				// 给老师点评置灰
				toefl_detail_to_teacher.setBackgroundResource(CPResourceUtil.getDrawableId(this, "groy_round_bg"));
				toefl_detail_to_teacher.setOnClickListener(null);
				toefl_detail_to_teacher.setText("等待点评");
			} else if (UpdateAnswerState == 2) {
				// 分享给朋友置为灰色
				toefl_detail_to_taoyou.setBackgroundResource(CPResourceUtil.getDrawableId(this, "groy_round_bg"));
				toefl_detail_to_taoyou.setOnClickListener(null);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		if (urlId == TaotaoURL.INTERFACE_CODE_ToeflDetailByToeflId) {
			handler.sendEmptyMessage(400);
		} else {
			answerHandler.sendEmptyMessage(400);
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		if (urlId == TaotaoURL.INTERFACE_CODE_ToeflDetailByToeflId) {
			handler.sendEmptyMessage(300);
		} else {
			answerHandler.sendEmptyMessage(500);
		}
	}

	/**
	 * Main-thread rendering of the detail: 200 fills the page, 300 shows no data, and 400 shows a
	 * network error. The 300 and 400 cases hide both the content and the bottom bar.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// Any exception while filling views is logged and stops the remaining steps of
				// this render.
				try {
					loading.closeLoading();
					show.setVisibility(View.VISIBLE);
					// Statement 0 holds the question text; playback of the sample answer starts
					// from statement 1.
					toeflQuestion.setText(toefl.ToeflStatements.get(0).PhraseEN);
					BitmapApi.getBitmapApi().display(teacherHeader, toefl.SpeakerAvatar);
					teacherName.setText(toefl.SpeakerName);
					tips.setText(toefl.SpeakerDescribe);
					// Drops the part after the last hyphen. For example, "Part 2 - Hometown - 3"
					// becomes "Part 2 - Hometown ", and a title without a hyphen is shown whole.
					if (toefl.Title.contains("-")) {
						mMyTopBar.setCenterTitle(toefl.Title.substring(0, toefl.Title.lastIndexOf("-")));
					} else {
						mMyTopBar.setCenterTitle(toefl.Title);
					}

					// With an uploaded answer, the player gets a local path built from the answer
					// id plus the upload URL and duration. The record button area is swapped for
					// the my-answer area.
					if (tr.HasAnswer == 1) {
						play_rec.initAudioInfo(FileUtil.LOCAL_TOEFL_RECORD + File.separator + tr.MyAnswer.Id + ".mp3", tr.MyAnswer.ToeflUploadUrl, tr.MyAnswer.Duration, 0);
						start_answer_area.setVisibility(View.GONE);
						myAnswerRelativeLayout.setVisibility(View.VISIBLE);
						// A flag of 1 means this action was already done, so its button is greyed
						// and loses its listener. Otherwise the button is re-enabled, because this
						// render can run again after a refresh.
						if (tr.MyAnswer.PushToTeacher == 1) {
							toefl_detail_to_teacher.setBackgroundResource(CPResourceUtil.getDrawableId(SubjectDetailActivity.this, "groy_round_bg"));
							toefl_detail_to_teacher.setOnClickListener(null);
						} else {
							toefl_detail_to_teacher.setBackgroundResource(CPResourceUtil.getDrawableId(SubjectDetailActivity.this, "theme_color_bg"));
							toefl_detail_to_teacher.setOnClickListener(SubjectDetailActivity.this);
						}
						if (tr.MyAnswer.ShareFlag == 1) {
							toefl_detail_to_taoyou.setBackgroundResource(CPResourceUtil.getDrawableId(SubjectDetailActivity.this, "groy_round_bg"));
							toefl_detail_to_taoyou.setOnClickListener(null);
						} else {
							toefl_detail_to_taoyou.setBackgroundResource(CPResourceUtil.getDrawableId(SubjectDetailActivity.this, "theme_color_bg"));
							toefl_detail_to_taoyou.setOnClickListener(SubjectDetailActivity.this);
						}
					} else {

						myAnswerRelativeLayout.setVisibility(View.GONE);
						start_answer_area.setVisibility(View.VISIBLE);
					}

					buttomArea.setVisibility(View.VISIBLE);
					// Uses the current pageId, which is 1 on the first load.
					if (answers.size() == 0) {
						ClientApi.getAnswers(toeflId, pageId);
					}
					// 相关题目
					for (int j = subject_relate.getChildCount() - 1; j >= 0; j--) {
						if (subject_relate.getChildAt(j) instanceof MySubject) {
							subject_relate.removeViewAt(j);
						}
					}
					if (tr.RelatedToefl != null && tr.RelatedToefl.size() > 0) {
						BaseSubjectModel subject;
						// One MySubject row per related question, each loaded with -1 as its
						// second argument.
						for (int i = 0; i < tr.RelatedToefl.size(); i++) {
							subject = tr.RelatedToefl.get(i);
							MySubject suvject = new MySubject(SubjectDetailActivity.this);
							suvject.loadData(subject, -1);
							subject_relate.addView(suvject);
						}
						no_relate_part3.setVisibility(View.GONE);
					} else {
						// With no related questions, a placeholder text shows instead.
						no_relate_part3.setVisibility(View.VISIBLE);
					}
					
					if (tr.MyAnswer != null && tr.MyAnswer.HasGuidance==1) {
						hasguide.setVisibility(View.VISIBLE);
					} 
					
					// These steps run after the button states above and override them: an answer
					// with guidance opens the answer detail, and one sent without guidance waits for review.
					// Either way the button keeps its grey background.
					if (tr.MyAnswer != null) {
						if (tr.MyAnswer.HasGuidance == 1) {
							hasguide.setVisibility(View.VISIBLE);
							toefl_detail_to_teacher.setText("查看点评");
							toefl_detail_to_teacher.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									MobclickAgent.onEvent(SubjectDetailActivity.this, "mougetimu_timuxiangqingye_wodehuida_chankanlaoshidianping");
									UIHelper.redirectToAnswerDetail(SubjectDetailActivity.this, tr.MyAnswer.Id);
								}
							});
							toefl_detail_to_teacher.setBackgroundResource(CPResourceUtil.getDrawableId(SubjectDetailActivity.this, "groy_round_bg"));
						} else if (tr.MyAnswer.HasGuidance == 0 && tr.MyAnswer.PushToTeacher == 1) {
							toefl_detail_to_teacher.setText("等待点评");
							toefl_detail_to_teacher.setBackgroundResource(CPResourceUtil.getDrawableId(SubjectDetailActivity.this, "groy_round_bg"));
						}
					}
				} catch (Exception e) {
					logger.e("====" + e.toString());
				}
				break;
			case 300:
				loading.showNoData();
				buttomArea.setVisibility(View.GONE);
				show.setVisibility(View.GONE);
				break;
			case 400:
				loading.showNetError();
				buttomArea.setVisibility(View.GONE);
				show.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * Renders the answers section. 200 adds answer rows, and 300 or 400 hide the section and show
	 * the no-answer text.
	 */
	private Handler answerHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				try {
					has_answer.setVisibility(View.VISIBLE);
					// In the isQuanoLia build every loaded answer gets its own row; the other
					// build shows only the first answer, under a section title chosen by part.
					if (Config_App.isQuanoLia()) {
						if (answers != null) {
							for (int i = 0; i < answers.size(); i++) {
								SubjectAnswer mSubjectAnswer = new SubjectAnswer(SubjectDetailActivity.this);
								mSubjectAnswer.loadData(answers.get(i));
								student_answers.addView(mSubjectAnswer);
							}
						}

					} else {
						// PartId 1 is titled Part1, 2 is titled Part3 and 3 is titled Part2; any
						// other value leaves the title unchanged.
						switch (toefl.PartId) {
						case 1:
							relate_title.setText("相关的Part1");
							break;
						case 2:
							relate_title.setText("相关的Part3");
							break;
						case 3:
							relate_title.setText("相关的Part2");
							break;
						default:
							break;
						}

						if (answers != null) {
							// Reads index 0, so at least one answer must be loaded; with none,
							// the exception is caught and logged and the no-answer text keeps its
							// state.
							SubjectAnswer mSubjectAnswer = new SubjectAnswer(SubjectDetailActivity.this);
							mSubjectAnswer.loadData(answers.get(0));
							student_answers.addView(mSubjectAnswer);
							mSubjectAnswer.hidenLine();
						}
					}

					has_no_answer.setVisibility(View.GONE);
				} catch (Exception e) {
					logger.e(e.toString());
				}
				break;
			case 300:
				has_answer.setVisibility(View.GONE);
				has_no_answer.setVisibility(View.VISIBLE);
				break;
			case 400:
				has_answer.setVisibility(View.GONE);
				has_no_answer.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.toefl_detail_reupload) {
			MobclickAgent.onEvent(this, "mougetimu_zijihuidazhongxinluzhi");
			if (Config_User.getIns().Id != -1) {
				if (toefl != null) {
					UIHelper.redirectToPrepare(this, toefl);
				}
			} else {
				MyToast.showToast("请先登录", 1000);
			}

		}
		if (v.getId() == R.id.startAnswers) {
			MobclickAgent.onEvent(this, "mougetimu_woyaodati");
			if (Config_User.getIns().Id != -1) {
				if (toefl != null) {
					UIHelper.redirectToPrepare(this, toefl);
				}
			} else {
				MyToast.showToast("请先登录", 1000);
			}
		} else if (v.getId() == R.id.toefldetail_follow_pratise) {
			MobclickAgent.onEvent(this, "mougetimu_gendulianxi");
			// Opens practice with the current detail, without a login check.
			UIHelper.redirectToPractise(this, toefl);

		} else if (v.getId() == R.id.toefldetail_teacher_header) {
			MobclickAgent.onEvent(this, "mougetimu_laoshitouxiangbofang");
			playTeacherAnswer();
		} else if (v.getId() == R.id.myanswer) {

		} else if (v.getId() == R.id.subject_answer_read_other_answers) {
			MobclickAgent.onEvent(this, "mougetimu_timuxiangqingye_wodehuida_gengduo");
			Intent intent = new Intent(SubjectDetailActivity.this, SubjectAnswersListActivity.class);
			// Uses the loaded detail's id, so tr must be set before this link is tapped.
			intent.putExtra("subjectId", tr.ToeflDetail.Id);
			startActivity(intent);
		} else if (v.getId() == R.id.myAnswerAction) {
			// Toggles the action menu under the user's own answer.
			if (myAnswerActionPop.getVisibility() == View.VISIBLE) {
				myAnswerActionPop.setVisibility(View.GONE);
			} else {
				myAnswerActionPop.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.toefl_detail_to_teacher) {
			// On confirm, the request is sent and the state is set to 1. The button turns grey
			// only when the success response arrives in sendRequestSuccess.
			final MyDialog dialog = new MyDialog(this);
			dialog.show("提示", "确定要给老师吗");
			dialog.setOnMyDialog(new MyDialog.OnMyDialog() {
				@Override
				public void confirm() {
					ClientApi.UpdateMyAnswerToTeacher(tr.MyAnswer.Id);
					UpdateAnswerState = 1;
				}

				@Override
				public void cancel() {
					dialog.dismiss();
				}
			});
		} else if (v.getId() == R.id.toefl_detail_to_taoyou) {
			final MyDialog dialog = new MyDialog(this);
			dialog.show("提示", "确定要分享给朋友");
			dialog.setOnMyDialog(new MyDialog.OnMyDialog() {
				@Override
				public void confirm() {
					ClientApi.UpdateMyAnswerToTaoyou(tr.MyAnswer.Id);
					UpdateAnswerState = 2;
				}

				@Override
				public void cancel() {
					dialog.dismiss();
				}
			});
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;
		if (fromUpload == 1) {
			NotifySubjectListViewUpdate();
			toefldetail();
			fromUpload = 0;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}
	
	

	/**
	 * Shows the loading state first. The result or failure comes back through sendRequestSuccess
	 * or the sendRequestFail callbacks.
	 */
	private void toefldetail() {
		loading.showLoading();
		ClientApi.getToeflDetail(toeflId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void addCommentClick(String title, int answerId, int userId) {
		Intent intent = new Intent();
		intent.putExtra("answerId", answerId);

		intent.putExtra("title", toefl.Describe);
		intent.putExtra("receiverId", userId);
		intent.setClass(SubjectDetailActivity.this, MarkingAndCommentActivity.class);
		startActivityForResult(intent, Share);

	}

	/**
	 * Playback starts from statement 1 on every tap; statement 0 is the question text, so with
	 * fewer than two statements there is nothing to play.
	 */
	private void playTeacherAnswer() {
		if (toefl == null || toefl.ToeflStatements == null || toefl.ToeflStatements.size() < 2) {
			return;
		}
		indexPlay = 1;
		String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator + toefl.ToeflStatements.get(indexPlay).ToeflId + File.separator + FileUtil.AUDIO + File.separator + toefl.ToeflStatements.get(indexPlay).Id + ".mp3";

		MyMediaPlayer.getInstance().loopPlay(path, toefl.ToeflStatements.get(indexPlay).AudioUrl, toefldetail_teacher_play, mProgress, playhandler);

	}

	// 一段播放完后接着播放下一段
	Handler playhandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				if (indexPlay < toefl.ToeflStatements.size() - 1 && !isPause) {
					indexPlay++;
					String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator + toefl.ToeflStatements.get(indexPlay).ToeflId + File.separator + FileUtil.AUDIO + File.separator + toefl.ToeflStatements.get(indexPlay).Id + ".mp3";
					MyMediaPlayer.getInstance().loopPlay(path, toefl.ToeflStatements.get(indexPlay).AudioUrl, toefldetail_teacher_play, mProgress, playhandler);
				}
				break;
			}
		}
	};

	@Override
	public void OnLoadMoreAnswer(int page_id) {
		pageId = page_id;
		ClientApi.getAnswers(toeflId, pageId);
		MobclickAgent.onEvent(this, "mougetimu_jiazaigengduo");

	}

	@Override
	public void OnPlay() {
		MobclickAgent.onEvent(this, "mougetimu_zijihuidabofang");
	}

	@Override
	public void ToAnswerDetail() {
		MobclickAgent.onEvent(this, "mougetimu_mougexueshenghuida");
	}

	/**
	 * Broadcast action used to ask a listening list to refresh its current item.
	 */
	private final String ACTION_NAME_UPDATE_ITEM = "刷新当前item";

	/**
	 * Sent from onResume after an upload, so a list screen listening for this action can refresh
	 * its entry.
	 */
	public void NotifySubjectListViewUpdate() {
		Intent mIntent = new Intent(ACTION_NAME_UPDATE_ITEM);
		sendBroadcast(mIntent);

	}

}
