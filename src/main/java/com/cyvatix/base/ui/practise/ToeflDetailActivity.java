/*
 * Shows one speaking question: its prompt text, the speaker, the user's own recorded answer,
 * related questions and one or more student answers. onStart asks ClientApi for the detail by the
 * "toeflId" intent extra. Results come back in sendRequestSuccess, which stores the response in
 * tr/toefl and posts codes to handler to fill the views. That handler then requests the first
 * answer page, whose results go through answerHandler. Playing the speaker audio chains statements
 * through playhandler, and the static fromUpload flag makes the screen show the new answer and
 * reload after an upload.
 */
package com.cyvatix.base.ui.practise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.UserToeflAnswerAdapter;
import com.cyvatix.base.config.Config_App;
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
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MarkingAndCommentActivity;
import com.cyvatix.base.utils.ACache;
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

public class ToeflDetailActivity extends BaseActivity implements
		MyToeflAnswersListViewWithLoadLore.OnMyAnswerListViewLoadMoreListener,
		MyAnswerPlay.OnHeaderPlayListener, UserToeflAnswerAdapter.UserAnswerAdapterListener {
	/**
	 * Static, so another screen can set it; 200 means an answer was just uploaded.
	 * onActivityResult runs before onResume, so it updates the answer area first, and then
	 * onResume reloads the detail and resets the flag to 0.
	 */
	public static int fromUpload = 0;
	private TextView tips;
	private MyTopBar mMyTopBar;
	private TextView toeflQuestion;
	private ImageView teacherHeader;
	private TextView teacherName;
	private RelativeLayout buttomArea;
	private TextView answerNums;
	private MyLoading loading;
	private TextView toefldetail_follow_pratise;
	private TextView startAnswers;
	/**
	 * Stays null until the first detail response arrives; onStart treats null as "not loaded", so
	 * coming back to this screen does not fetch again.
	 */
	private ToeflDetailResponse tr;
	private ImageView toefldetail_teacher_play;
	private ScrollView show;
	private ACache mCache;
	private LinearLayout subject_relate;
	private TextView no_relate_part3;
	private TextView has_no_answer;
	private SubjectModel toefl = null;
	private ImageView myAnswerAction;
	private RelativeLayout myAnswerRelativeLayout;
	private RelativeLayout myAnswerActionPop;
	private TextView toefl_detail_to_taoyou;
	private TextView toefl_detail_to_teacher;
	private TextView toefl_detail_reupload;
	private TextView myAnswerState;
	private MyRecordVoicePlay play_rec;
	private ImageView mProgress;
	private TextView read_other_answers;
	/**
	 * Collects student answers across pages; each AnswerResponse page is appended with addAll.
	 */
	private List<AnswerModel> answers = new ArrayList<AnswerModel>();
	private UserToeflAnswerAdapter mToeflAnswerAdapter;
	private int pageId = 1;
	/**
	 * Stays -1 if the intent carries no "toeflId" extra.
	 */
	private int toeflId = -1;
	private boolean isCached = false;
	private RelativeLayout start_answer_area;
	private LinearLayout student_answers;
	private RelativeLayout has_answer;
	private TextView relate_title;
	/**
	 * Starts at 1 because statement 0 is shown as the question text; only statements 1 and up are
	 * played as the speaker's audio.
	 */
	private int indexPlay = 1;
	/**
	 * Set in onPause and cleared in onResume; while true, playhandler does not start the next
	 * statement.
	 */
	private boolean isPause = false;
	/**
	 * Records which action was confirmed, 1 for sending to the teacher and 2 for sharing, so the
	 * UpdateMyAnswerStateSuccessResponse knows which button to grey out.
	 */
	private int UpdateAnswerState = 0;
	/**
	 * Passed to every AudioDownLoader; it overrides nothing, so its messages are dropped.
	 */
	Handler downLoadAudioMapHandler = new Handler() {
	};
	/**
	 * Renders the detail response: 200 fills the views, 300 shows the no-data state and 400 shows
	 * the network-error state.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e("=============++++++++===============", "msg.what="
					+ msg.what);
			switch (msg.what) {
			case 200:
				// A failure while filling the views is only logged, and the related list and
				// answer state below are still updated.
				try {

					loading.closeLoading();
					show.setVisibility(View.VISIBLE);
					toeflQuestion
							.setText(toefl.ToeflStatements.get(0).PhraseEN);
					BitmapApi.getBitmapApi().display(
							teacherHeader,
							toefl.SpeakerAvatar
					);
					teacherName.setText(toefl.SpeakerName);
					tips.setText(toefl.SpeakerDescribe);
					// Trims after the last hyphen, e.g. "Part 2-Travel-3" becomes "Part 2-Travel".
					if (toefl.Title.contains("-")) {
						mMyTopBar.setCenterTitle(toefl.Title.substring(0, toefl.Title.lastIndexOf("-")));
					} else {
					mMyTopBar.setCenterTitle(toefl.Title);
					}
					// Points the player at the local file LOCAL_TOEFL_RECORD/<answerId>.mp3
					// together with the upload URL and duration, and swaps the start-answer area
					// for the own-answer area.
					if (tr.HasAnswer == 1) {
						play_rec.initAudioInfo(FileUtil.LOCAL_TOEFL_RECORD + File.separator + tr.MyAnswer.Id+".mp3",tr.MyAnswer.ToeflUploadUrl, tr.MyAnswer.Duration,0);
						start_answer_area.setVisibility(View.GONE);
						myAnswerRelativeLayout.setVisibility(View.VISIBLE);
						// An answer already sent (flag 1) gets a grey button with no listener so
						// it cannot be sent again; otherwise the theme background and this
						// activity's listener are restored.
						if (tr.MyAnswer.PushToTeacher == 1) {
							toefl_detail_to_teacher
									.setBackgroundResource(CPResourceUtil
											.getDrawableId(
													ToeflDetailActivity.this,
													"groy_round_bg"));
							toefl_detail_to_teacher.setOnClickListener(null);
						} else {
							toefl_detail_to_teacher
									.setBackgroundResource(CPResourceUtil
											.getDrawableId(
													ToeflDetailActivity.this,
													"theme_color_bg"));
							toefl_detail_to_teacher
									.setOnClickListener(ToeflDetailActivity.this);
						}
						if (tr.MyAnswer.ShareFlag == 1) {
							toefl_detail_to_taoyou
									.setBackgroundResource(CPResourceUtil
											.getDrawableId(
													ToeflDetailActivity.this,
													"groy_round_bg"));
							toefl_detail_to_taoyou.setOnClickListener(null);
						} else {
							toefl_detail_to_taoyou
							.setBackgroundResource(CPResourceUtil
									.getDrawableId(
											ToeflDetailActivity.this,
											"theme_color_bg"));
							toefl_detail_to_taoyou
									.setOnClickListener(ToeflDetailActivity.this);
						}
						
					} else {
						myAnswerRelativeLayout.setVisibility(View.GONE);
						start_answer_area.setVisibility(View.VISIBLE);

					}
					buttomArea.setVisibility(View.VISIBLE);
					// Asks for answers only when none are held, so a later render does not append
					// the same page again.
					if (answers.size() == 0) {
						ClientApi.getAnswers(toeflId, pageId);
					}
				} catch (Exception e) {
					logger.e("====" + e.toString());
				}

				// Cleared first so that a repeated 200 message does not stack duplicate related
				// items.
				subject_relate.removeAllViews();
				if (tr.RelatedToefl != null && tr.RelatedToefl.size() > 0) {
					for (BaseSubjectModel subject : tr.RelatedToefl) {
						MySubject suvject = new MySubject(ToeflDetailActivity.this);
						suvject.loadData(subject, -1);
						subject_relate.addView(suvject);
					}
					no_relate_part3.setVisibility(View.GONE);
				} else {

					no_relate_part3.setVisibility(View.VISIBLE);
				}
				if (tr.MyAnswer != null && tr.MyAnswer.HasGuidance == 1) {
					myAnswerState.setVisibility(View.VISIBLE);
				}
				// HasGuidance 1 shows a clickable "查看点评" label that opens the answer detail; 0
				// shows a grey "等待点评"; -1 hides the label; any other value leaves it visible with
				// its previous text.
				if (tr.MyAnswer != null) {
					myAnswerState.setVisibility(View.VISIBLE);
					if (tr.MyAnswer.HasGuidance == 1) {
						myAnswerState.setText("查看点评");
						myAnswerState.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								MobclickAgent.onEvent(ToeflDetailActivity.this, "mougetimu_timuxiangqingye_wodehuida_chankanlaoshidianping");
								UIHelper.redirectToAnswerDetail(ToeflDetailActivity.this,tr.MyAnswer.Id);
							}
						});
						myAnswerState.setBackgroundColor(getResources().getColor(
								CPResourceUtil.getColorId(
										ToeflDetailActivity.this,
										"theme_color")));
					} else if (tr.MyAnswer.HasGuidance == 0) {
						myAnswerState.setText("等待点评");
						myAnswerState.setBackgroundColor(getResources().getColor(
								CPResourceUtil.getColorId(
										ToeflDetailActivity.this, "grey")));
					} else if (tr.MyAnswer.HasGuidance == -1) {
						myAnswerState.setVisibility(View.GONE);
					}
				} else {
					myAnswerState.setVisibility(View.GONE);
				}
				break;
			// 300 comes from a server failure and 400 from a network failure of the detail
			// request; both hide the content and the bottom bar.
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
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only binds views and sets drawables looked up by name through CPResourceUtil; the data
		// request starts in onStart.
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
		read_other_answers = (TextView) findViewById(R.id.subject_answer_read_other_answers);
		myAnswerRelativeLayout = (RelativeLayout) findViewById(R.id.myanswer);
		mProgress = (ImageView) findViewById(R.id.user_upload_list_teacher_play_loading);
		toefldetail_teacher_play = (ImageView) findViewById(R.id.toefldetail_teacher_play);
		start_answer_area = (RelativeLayout) findViewById(R.id.start_answer_area);
		tips = (TextView) findViewById(R.id.tips);
		startAnswers.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"startanswer_bg"));
		toefldetail_teacher_play.setBackgroundResource(CPResourceUtil
				.getDrawableId(this, "audio_play"));
		myAnswerAction = (ImageView) findViewById(R.id.myAnswerAction);
		myAnswerActionPop = (RelativeLayout) findViewById(R.id.myAnswerActionPop);
		toefl_detail_to_teacher = (TextView) findViewById(R.id.toefl_detail_to_teacher);
		toefl_detail_to_taoyou = (TextView) findViewById(R.id.toefl_detail_to_taoyou);
		toefl_detail_reupload = (TextView) findViewById(R.id.toefl_detail_reupload);
		play_rec = (MyRecordVoicePlay) findViewById(R.id.toefl_details_myAnswer_play_rec);
		myAnswerState = (TextView) findViewById(R.id.myAnswerState);
		myAnswerAction.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"drop"));
		toefl_detail_reupload.setBackgroundResource(CPResourceUtil
				.getDrawableId(this, "theme_color_bg"));
		toefl_detail_to_taoyou.setBackgroundResource(CPResourceUtil
				.getDrawableId(this, "theme_color_bg"));
		toefl_detail_to_teacher.setBackgroundResource(CPResourceUtil
				.getDrawableId(this, "theme_color_bg"));

		student_answers = (LinearLayout) findViewById(R.id.student_answers);
		has_answer = (RelativeLayout) findViewById(R.id.has_answer);
		relate_title = (TextView) findViewById(R.id.relate_title);
	}

	@Override
	protected void onStart() {
		// Listeners are set on every start, and the detail is requested and the adapter built only
		// while tr is null; showIsDownload then sets the cache label.
		super.onStart();
		setAllListener();
		toeflId = getIntent().getIntExtra("toeflId", -1);
		// In this app mode the related-question list is hidden.
		if (Config_App.isQuanoLia()) {
			subject_relate.setVisibility(View.GONE);
		}
		if (tr == null) {
			toefldetail();
			mToeflAnswerAdapter = new UserToeflAnswerAdapter(this, answers);
			mToeflAnswerAdapter.setUserAnswerAdapterListener(this);
			showIsDownload();
		}
		
	}

	@Override
	public void setAllListener() {
		// Every control reports to this activity's onClick; handler and sendRequestSuccess later
		// remove the teacher and share listeners once those actions are done.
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
		// Starts again from page 1 and reloads the detail with its loading state.
		super.OnRetryGetData();
		pageId = 1;
		toefldetail();
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
		// Caching saves the question with type 1 and downloads all statement audio; if the detail
		// has not loaded yet, nothing happens and isCached stays false.
		super.onRightClick(v);
		if (isCached == true) {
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

	public void downLoadAudioMap() {
		// One loader per statement, each writing to
		// LOCAL_VOCABULARY_PATH/<ToeflId>/AUDIO/<Id>.mp3, the same path that playTeacherAnswer
		// passes to loopPlay.
		if (toefl.ToeflStatements.size() > 0) {
			for (int i = 0; i < toefl.ToeflStatements.size(); i++) {
				String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator
						+ toefl.ToeflStatements.get(i).ToeflId + File.separator
						+ FileUtil.AUDIO + File.separator
						+ toefl.ToeflStatements.get(i).Id + ".mp3";
				AudioDownLoader loader = new AudioDownLoader(this,
						toefl.ToeflStatements.get(i).AudioUrl, path,
						downLoadAudioMapHandler,
						toefl.ToeflStatements.get(i).Id);
				loader.loadAudio();
			}
		}
	}

	/**
	 * 查询是否下载了
	 */
	private void showIsDownload() {
		// The database answer also sets isCached, which onRightClick reads to refuse a second
		// cache.
		VocabularyDbModel v = new VocabularyDbModel();
		isCached = v.isDownload(toeflId);
		if (isCached == true) {
			mMyTopBar.setRightText("已缓存");
		} else {
			mMyTopBar.setRightText("缓存");
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// The detail is stored in tr and toefl before message 200 is posted, so handler reads the
		// new response.
		if (object instanceof ToeflDetailResponse) {
			tr = (ToeflDetailResponse) object;
			toefl = tr.ToeflDetail;
			handler.sendEmptyMessage(200);
		}
		if (object instanceof AnswerResponse) {
			AnswerResponse answer = (AnswerResponse) object;
			// Shows the total from the response, e.g. 12 gives "12人上传"; a non-empty page is
			// appended and posts 200, and an empty page posts 300.
			answerNums.setText(answer.AnswerNums + "人上传");
			if (answer.getToeflAnswers().size() > 0) {
				answers.addAll(answer.getToeflAnswers());
				answerHandler.sendEmptyMessage(200);
				mToeflAnswerAdapter = new UserToeflAnswerAdapter(
						getApplicationContext(), answers);
			} else {
				answerHandler.sendEmptyMessage(300);
			}
		} else if (object instanceof UpdateMyAnswerStateSuccessResponse) {
			// UpdateAnswerState was set when the dialog was confirmed; the button is greyed only
			// now that the server accepted the change.
			if (UpdateAnswerState == 1) {
				toefl_detail_to_teacher
				.setBackgroundResource(CPResourceUtil
						.getDrawableId(
								ToeflDetailActivity.this,
								"groy_round_bg"));
				toefl_detail_to_teacher.setOnClickListener(null);
				myAnswerState.setText("等待点评");
				myAnswerState.setBackgroundColor(getResources().getColor(
						CPResourceUtil.getColorId(
								ToeflDetailActivity.this, "grey")));
				myAnswerState.setOnClickListener(null);
			} else if (UpdateAnswerState == 2) {
					toefl_detail_to_taoyou
					.setBackgroundResource(CPResourceUtil
							.getDrawableId(
									ToeflDetailActivity.this,
									"groy_round_bg"));
					toefl_detail_to_taoyou.setOnClickListener(null);
				}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// mCache is private and not assigned in this class, so it stays null and a failed detail
		// request always shows the error state. Failures of other requests show the no-answer
		// text.
		if (urlId == TaotaoURL.INTERFACE_CODE_ToeflDetailByToeflId) {
			if (mCache == null || mCache.getAsObject("toefldetail") == null) {
				handler.sendEmptyMessage(400);
			}
		} else {
			answerHandler.sendEmptyMessage(400);
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		if (urlId == TaotaoURL.INTERFACE_CODE_ToeflDetailByToeflId) {
			if (mCache == null || mCache.getAsObject("toefldetail") == null) {
				handler.sendEmptyMessage(300);
			}
		} else {
			// 500 falls to answerHandler's default branch, which changes nothing.
			answerHandler.sendEmptyMessage(500);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.toefl_detail_reupload) {
			MobclickAgent.onEvent(this, "mougetimu_zijihuidazhongxinluzhi");
			// An Id of -1 means no logged-in user; the prepare screen opens only with a user and a
			// loaded question.
			if (Config_User.getIns().Id != -1) {
				if (toefl != null) {
					UIHelper.redirectToPrepare(ToeflDetailActivity.this, toefl);
                }
			} else {
				MyToast.showToast("请先登录", 1000);
			}
		}
		// This check starts a new chain apart from the reupload check above, but the ids differ,
		// so only one branch acts per click.
		if (v.getId() == R.id.startAnswers) {
			MobclickAgent.onEvent(this, "mougetimu_woyaodati");
			if (Config_User.getIns().Id != -1) {
				if (toefl != null) {
					UIHelper.redirectToPrepare(ToeflDetailActivity.this, toefl);
				}
			} else {
				MyToast.showToast("请先登录", 1000);
			}

		} else if (v.getId() == R.id.toefldetail_follow_pratise) {
			MobclickAgent.onEvent(this, "mougetimu_gendulianxi");
			UIHelper.redirectToPractise(ToeflDetailActivity.this, toefl);
		} else if (v.getId() == R.id.toefldetail_teacher_header) {
			MobclickAgent.onEvent(this, "mougetimu_laoshitouxiangbofang");
			 playTeacherAnswer();
		} else if (v.getId() == R.id.myanswer) {
			// clicking the own answer area does nothing
		} else if (v.getId() == R.id.subject_answer_read_other_answers) {
			MobclickAgent.onEvent(this, "mougetimu_timuxiangqingye_wodehuida_gengduo");
			Intent intent = new Intent(this,SubjectAnswersListActivity.class);
			// Needs tr loaded; the id comes from the detail response.
			intent.putExtra("subjectId", tr.ToeflDetail.Id);
			startActivity(intent);
		} else if (v.getId() == R.id.myAnswerAction) {
			if (myAnswerActionPop.getVisibility() == View.VISIBLE) {
				myAnswerActionPop.setVisibility(View.GONE);
			} else {
				myAnswerActionPop.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.toefl_detail_to_teacher) {
			final MyDialog dialog = new MyDialog(this);
			dialog.show("提示", "确定要给老师吗");
			dialog.setOnMyDialog(new MyDialog.OnMyDialog() {

				@Override
				public void confirm() {

					// Confirming only sends the request and records state 1; the UI changes when
					// the success response arrives in sendRequestSuccess.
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

					// Same flow as sending to the teacher, using state 2.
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
	protected void onResume() {
		
		super.onResume();
		// After an upload, flagged by fromUpload 200, the detail is fetched again to pick up the
		// new answer, and the flag is reset so this happens once.
		isPause = false;
		if (fromUpload == 200) {
			toefldetail();
			fromUpload = 0;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping the shared player here, with isPause set, keeps audio from playing or chaining
		// after the screen is left.
		isPause = true;
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	/*
	 * 显示加载并请求题目详情
	 */
	private void toefldetail() {
		loading.showLoading();
		ClientApi.getToeflDetail(toeflId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request code. It marks the question answered and points the player at
		// LOCAL_TOEFL_RECORD/<questionId>-<userId>.mp3, e.g. question 15 and user 7 give
		// "15-7.mp3", with a fixed duration of 39 and the old upload URL if one exists.
		if (fromUpload == 200) {
			tr.HasAnswer = 1;
			play_rec.initAudioInfo(FileUtil.LOCAL_TOEFL_RECORD + File.separator + tr.ToeflDetail.Id
					+ "-" + Config_User.getIns().Id+".mp3" ,tr.MyAnswer != null ? tr.MyAnswer.ToeflUploadUrl : null, 39,0);
			start_answer_area.setVisibility(View.GONE);
			myAnswerRelativeLayout.setVisibility(View.VISIBLE);
			}

	}

	@Override
	public void addCommentClick(String title, int answerId, int userId) {
		// The title argument is not used; the question's Describe text is sent instead, with
		// request code 200.
		Intent intent = new Intent();
		intent.putExtra("answerId", answerId);
		intent.putExtra("title", toefl.Describe);
		intent.putExtra("receiverId", userId);
		int AddComment = 200;
		intent.setClass(this, MarkingAndCommentActivity.class);
		startActivityForResult(intent, AddComment);
	}

	private void playTeacherAnswer() {
		// Needs at least two statements, because playback starts at indexPlay, which is 1 after a
		// full pass; loopPlay reports back through playhandler.
		if (toefl != null && toefl.ToeflStatements != null && toefl.ToeflStatements.size() >= 2) {
			String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator
					+ toefl.ToeflStatements.get(indexPlay).ToeflId
					+ File.separator + FileUtil.AUDIO + File.separator
					+ toefl.ToeflStatements.get(indexPlay).Id + ".mp3";
			MyMediaPlayer
					.getInstance()
					.loopPlay(path,
							toefl.ToeflStatements.get(indexPlay).AudioUrl,
							toefldetail_teacher_play, mProgress, playhandler);

		}
	}

	/**
	 * On code 200 it moves to the next statement while not paused. With 4 statements it plays 1, 2
	 * and 3, then sets indexPlay back to 1. When paused, indexPlay is left as is, so the next tap
	 * replays that statement.
	 */
	Handler playhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				if (indexPlay < toefl.ToeflStatements.size() - 1 && isPause==false) {
					indexPlay += 1;
					String path = FileUtil.LOCAL_VOCABULARY_PATH + File.separator
							+ toefl.ToeflStatements.get(indexPlay).ToeflId
							+ File.separator + FileUtil.AUDIO + File.separator
							+ toefl.ToeflStatements.get(indexPlay).Id + ".mp3";
					MyMediaPlayer
							.getInstance()
							.loopPlay(path,
									toefl.ToeflStatements.get(indexPlay).AudioUrl,
									toefldetail_teacher_play, mProgress, playhandler);
				} else if (isPause == false) {
					indexPlay = 1;
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void OnLoadMoreAnswer(int page_id) {
		// The list widget supplies the page number; new rows are appended in sendRequestSuccess.
		pageId = page_id;
		ClientApi.getAnswers(toeflId, pageId);
		MobclickAgent.onEvent(this, "mougetimu_jiazaigengduo");
	}

	/**
	 * Shows answers after a page arrives (200), or the no-answer text for an empty page (300) or a
	 * failure (400, which falls through to default).
	 */
	private Handler answerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				has_answer.setVisibility(View.VISIBLE);
				// In this mode a row is added for every held answer, including answers from
				// earlier pages, each time a page arrives.
				if (Config_App.isQuanoLia()) {

					for (int i = 0; i < answers.size(); i++) {
						SubjectAnswer mSubjectAnswer = new SubjectAnswer(
								ToeflDetailActivity.this);
						mSubjectAnswer.loadData(answers.get(i));
						student_answers.addView(mSubjectAnswer);
					}
				} else {
					// Sets the related-section heading from PartId: 1 gives Part1, 2 gives Part3
					// and 3 gives Part2; other values keep the layout's text.
					switch (toefl.PartId) {
					case 1:
						relate_title.setText("相关的Part1");
						break;
					case 2:
						relate_title.setText("相关的Part3");
						break;
					case 3:
						relate_title.setText("相关的Part2");
						;
						break;
					default:
						break;
					}
					SubjectAnswer mSubjectAnswer = new SubjectAnswer(
							ToeflDetailActivity.this);
					// Only the first answer is shown here; the full list opens from
					// read_other_answers.
					mSubjectAnswer.loadData(answers.get(0));
					student_answers.addView(mSubjectAnswer);
					mSubjectAnswer.hidenLine();
				}
				has_no_answer.setVisibility(View.GONE);
				break;
			case 300:
				has_answer.setVisibility(View.GONE);
				has_no_answer.setVisibility(View.VISIBLE);
				break;
			case 400:
				has_answer.setVisibility(View.GONE);
				has_no_answer.setVisibility(View.VISIBLE);
			default:
				break;

			}
		};
	};

	@Override
	public void OnPlay() {
		MobclickAgent.onEvent(this, "mougetimu_zijihuidabofang");
	}

	@Override
	public void ToAnswerDetail() {
		MobclickAgent.onEvent(this, "mougetimu_mougexueshenghuida");
	}
}
