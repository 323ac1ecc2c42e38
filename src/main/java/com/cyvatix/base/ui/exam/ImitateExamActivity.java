/*
 * Runs a spoken mock exam as a chat-style screen. The exam is fetched through ClientApi, and
 * sendRequestSuccess sends it either to showQuestionHandler for live answering (isComplate 0) or
 * to showQuestionDetail to replay a finished exam. In live mode, each message 200 shows the
 * question at examOne[questionNum - 1]. Recording starts when the teacher's audio ends, at once,
 * or after a countdown. updateMicStatus ticks every SPACE ms until time runs out or the user taps,
 * then endSpeak stops the recorder, adds the student bubble, uploads it, advances questionNum and
 * posts the next question 2 s later. CloseActivity is set on pause or close and mutes pending
 * ticks and messages.
 */
package com.cyvatix.base.ui.exam;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pocketdigi.utils.FLameUtils;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.ExamDetailResponse;
import com.cyvatix.base.response.ExamDetailTowResponse;
import com.cyvatix.base.response.FinshExamResponse;
import com.cyvatix.base.response.model.ExamDetailModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.practise.InviteCommentActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.UploadUtil;
import com.cyvatix.base.widget.ChatView;
import com.cyvatix.base.widget.ExamOptionView;
import com.cyvatix.base.widget.MyDialog;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.RecordStatusView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImitateExamActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener
{
	/**
	 * Questions in server order, indexed by questionNum - 1; it grows through addAll on each
	 * response and is emptied only by initData.
	 */
	private List<ExamDetailModel> examOne = new ArrayList<ExamDetailModel>();
	private LinearLayout content;
	private int examId = 0;
	/**
	 * Read from the intent extras in OnFillData, defaulting to 0; any nonzero value selects the
	 * read-only replay instead of live answering.
	 */
	private int isComplate = 0;
	private ScrollView mScrollView;
	/**
	 * 1-based number of the current question, shared by the handlers, stopRecord and the card
	 * click listener.
	 */
	private int questionNum = 1;
	/**
	 * Interval in ms between microphone polls, and also the amount added to speakingTime on each
	 * poll.
	 */
	private int SPACE = 200;
	private final String TAG = "MediaRecord";
	private RecordStatusView recordStatusView;
	private TextView start_answer;
	private TextView restartanswer;
	private TextView save_local;
	private TextView push_to_teacher;

	@Override
	protected void OnBindingView()
	{
		super.OnBindingView();
		// Keeps the screen awake while questions play and answers are recorded.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.imitate_exam);
		baseTopBar = (MyTopBar) findViewById(R.id.imitate_exam_topbar);
		content = (LinearLayout) findViewById(R.id.content);
		recordStatusView = (RecordStatusView) findViewById(R.id.imitate_exam_record_status);
		start_answer = (TextView) findViewById(R.id.start_answer);
		option_question = (LinearLayout) findViewById(R.id.option_question);
		question_upload = (RelativeLayout) findViewById(R.id.question_upload);
		mScrollView = (ScrollView) findViewById(R.id.scrollview);
		restartanswer = (TextView) findViewById(R.id.restartanswer);
		save_local = (TextView) findViewById(R.id.save_local);
		push_to_teacher = (TextView) findViewById(R.id.push_to_teacher);
		mMyLoading = (MyLoading) findViewById(R.id.imitate_exam_loading);
		mMyProgressDialog = MyProgressDialog.createDialog(this);
	}

	@Override
	protected void OnBindingViewProperty()
	{
		super.OnBindingViewProperty();
		baseTopBar.setCenterTitle("模拟考试");
		baseTopBar.setLeftText("返回");
	}

	@Override
	protected void OnFillData()
	{
		super.OnFillData();
		// Fetches only while nothing is loaded, so a repeated OnFillData does not append the same
		// questions twice.
		if (examOne.size() == 0)
		{
			mMyLoading.showLoading();
			examId = getIntent().getIntExtra("examId", 0);
			isComplate = getIntent().getIntExtra("isComplate", 0);
			ClientApi.getExamDetailOne(examId, isComplate);
		}
	}

	@Override
	public void setAllListener()
	{
		super.setAllListener();
		restartanswer.setOnClickListener(this);
		save_local.setOnClickListener(this);
		push_to_teacher.setOnClickListener(this);
	}

	@Override
	public void sendRequestSuccess(Object object)
	{
		super.sendRequestSuccess(object);
		if (object instanceof ExamDetailResponse)
		{
			ExamDetailResponse temp = (ExamDetailResponse) object;
			if (temp.ExamDetail != null && temp.ExamDetail.size() != 0)
			{
				examOne.addAll(temp.ExamDetail);
				// Live mode: dismisses the dialog shown by reloadStartAnswer and posts the first
				// question. The touch listener returns true to swallow all touches, so the list
				// moves only through the programmatic scroll in addChatView.
				if (isComplate == 0)
				{
					if (mMyProgressDialog != null)
					{
						mMyProgressDialog.dismiss();
					}
					showQuestionHandler.sendEmptyMessage(200);
					mScrollView.setEnabled(false);
					mScrollView.setFocusable(false);
					mScrollView.setOnTouchListener(new View.OnTouchListener()
					{
						@Override
						public boolean onTouch(View v, MotionEvent event)
						{
							return true;
						}
					});
				}
				else
				{
					showQuestionDetail.sendEmptyMessage(200);
				}
			}
			else
			{
				// A null or empty question list becomes message 300, which shows the no-data
				// state.
				showQuestionHandler.sendEmptyMessage(300);
			}
		}
		else if (object instanceof ExamDetailTowResponse)
		{
			ExamDetailTowResponse temp = (ExamDetailTowResponse) object;
			examOne.addAll(temp.ExamDetail);
			showQuestionHandler.sendEmptyMessage(200);
		}
		else if (object instanceof FinshExamResponse)
		{
			if (mMyProgressDialog != null)
			{
				mMyProgressDialog.dismiss();
			}
			NotifyExamSelectRefresh();
			MyToast.showToast("成功", 1000);
			UIHelper.finish(this);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId)
	{
		super.sendRequestFail_NET(urlId);
		onRequestFail();

	}

	@Override
	public void sendRequestFail_SERVER(int urlId)
	{
		super.sendRequestFail_SERVER(urlId);
		onRequestFail();
	}

	/**
	 * Shows no-data only when nothing has loaded yet; a failure after questions are on screen
	 * leaves them in place.
	 */
	private void onRequestFail()
	{
		if (mMyProgressDialog != null)
		{
			mMyProgressDialog.dismiss();
		}
		if (examOne.size() == 0)
		{
			showQuestionHandler.sendEmptyMessage(300);
		}
	}

	public void onClick(View v)
	{
		super.onClick(v);
		if (v.getId() == R.id.restartanswer)
		{
			reloadStartAnswer();

		}
		else if (v.getId() == R.id.save_local)
		{
			saveLocal();
			// Saving also calls IntegralTask with the key "exam", before the finish request has
			// replied.
			new IntegralTask().AddIntegral("exam");

		}
		else if (v.getId() == R.id.push_to_teacher)
		{
			pushToTeacher();
		}
	}

	public String path;
	/**
	 * 600,000 ms, i.e. 10 minutes: a hard cap on the recorder; the per-question limit is enforced
	 * by updateMicStatus.
	 */
	public static final int MAX_LENGTH = 1000 * 60 * 10;// 最大录音时长

	private MediaRecorder mMediaRecorder;

	/**
	 * Does nothing while CloseActivity is set. MediaRecorder requires this order: source, format,
	 * encoder, output file, prepare, start. The chosen file name is kept in path for stopRecord
	 * and uploadAnswer. If setup fails, the recorder is released and polling never starts, so no
	 * tick ends the answer.
	 */
	public void startRecord()
	{
		if (CloseActivity != true)
		{
			if (mMediaRecorder == null)
			{
				mMediaRecorder = new MediaRecorder();
			}
			try
			{

				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
				mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				path = returnStudentVoicePath();
				mMediaRecorder.setOutputFile(path);
				mMediaRecorder.setMaxDuration(MAX_LENGTH);
				mMediaRecorder.prepare();
				mMediaRecorder.start();
				updateMicStatus();
			}
			catch (IllegalStateException e)
			{
				Log.i(TAG, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
				releaseRecorder();
			}
			catch (IOException e)
			{
				Log.i(TAG, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
				releaseRecorder();
			}
		}
	}

	/**
	 * Assumes mMediaRecorder is non-null; its only caller is the catch blocks in startRecord,
	 * after the recorder was created.
	 */
	private void releaseRecorder()
	{
		mMediaRecorder.reset();
		mMediaRecorder.release();
		mMediaRecorder = null;
	}

	/**
	 * Acts only while recording. When CloseActivity is set, the recorder is released but no
	 * bubble, upload or advance happens. Seconds are truncated, e.g. speakingTime 12400 gives 12.
	 * Setting duration to 0 makes any later tick end at once, and since the recorder is then null,
	 * that does nothing more.
	 */
	public void stopRecord()
	{
		if (mMediaRecorder != null)
		{
			mMediaRecorder.stop();
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
			logger.e("=====================uploadAnswe  preparr");
			if (CloseActivity != true)
			{
				logger.e("=====================uploadAnswer");

				ChatView answerChat = new ChatView(ImitateExamActivity.this);
				answerChat.fillData(ChatView.Right, ChatView.Voice, Config_User.getIns().AvatarUrl, path, speakingTime / 1000,
						path, false, false);
				addChatView(answerChat);
				logger.e("path:" + returnStudentVoicePath());
				// Uploads against the question just answered, before questionNum moves on.
				uploadAnswer(examOne.get(questionNum - 1).Id, speakingTime / 1000);
				questionNum++;
				duration = 0;
				showQuestionHandler.sendEmptyMessageDelayed(200, 2000);
			}
		}
	}

	/**
	 * Divisor for the amplitude ratio; with 1, the ratio is the raw maximum amplitude.
	 */
	private int BASE = 1;
	private int duration = 0;
	/**
	 * duration is the per-question limit in ms, set by setSpeakTime; speakingTime is the elapsed
	 * time in SPACE steps, reset by restoreSpeakStatus.
	 */
	private int speakingTime = 0;
	private final Handler mHandler = new Handler();
	/**
	 * Posted after each poll; the CloseActivity check makes ticks that arrive after a pause do
	 * nothing.
	 */
	private Runnable mUpdateMicStatusTimer = new Runnable() {
		public void run()
		{
			if (CloseActivity != true)
			{
				updateMicStatus();
			}
		}
	};
	/**
	 * True from onPause or OnCloseCurrentActivity until onResume; checked before recording,
	 * stopping, ticking and showing questions.
	 */
	private boolean CloseActivity = false;
	private Handler handler = new Handler();

	/**
	 * Converts the server limit from seconds to ms, e.g. 45 becomes 45000, and restarts the
	 * elapsed count.
	 */
	private void setSpeakTime(int sec)
	{
		duration = sec * 1000;
		speakingTime = 0;
	}

	/**
	 * Each poll adds SPACE, updates the button, turns the amplitude since the last poll into
	 * decibels, picks a level image, then reposts itself while the recorder exists. Example:
	 * amplitude 5000 gives 20·log10(5000) ≈ 74 dB, image "d". At the limit, 44900 is clamped to
	 * 45000 and then raised to 45200, so changeSpeakingStatus ends the answer. A duration of 0
	 * ends it on the first call. Exceptions are swallowed, which also stops rescheduling.
	 */
	private void updateMicStatus()
	{
		if (speakingTime >= duration)
		{
			endSpeak();
		}
		else
		{
			if (speakingTime + SPACE > duration)
			{
				speakingTime = duration;
			}
			try
			{
				speakingTime = speakingTime + SPACE;
				changeSpeakingStatus();
				if (mMediaRecorder != null)
				{
					double ratio = (double) mMediaRecorder.getMaxAmplitude() / BASE;
					double db = 0;// 分贝
					if (ratio > 1)
					{
						db = 20 * Math.log10(ratio);
					}
					if (db > 80)
					{
						recordStatusView.fillData(CPResourceUtil.getDrawableId(this, "e"), speakingTime, duration);
					}
					else if (db > 70)
					{
						recordStatusView.fillData(CPResourceUtil.getDrawableId(this, "d"), speakingTime, duration);
					}
					else if (db > 60)
					{
						recordStatusView.fillData(CPResourceUtil.getDrawableId(this, "c"), speakingTime, duration);
					}
					else if (db > 50)
					{
						recordStatusView.fillData(CPResourceUtil.getDrawableId(this, "b"), speakingTime, duration);
					}
					else
					{
						recordStatusView.fillData(CPResourceUtil.getDrawableId(this, "a"), speakingTime, duration);
					}
					mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * The three bottom panels are mutually exclusive: reply button, Part 2 cards, and save/send
	 * actions.
	 */
	private void showReply()
	{
		start_answer.setVisibility(View.VISIBLE);
		option_question.setVisibility(View.GONE);
		question_upload.setVisibility(View.GONE);
	}

	private void showOption()
	{
		start_answer.setVisibility(View.GONE);
		option_question.setVisibility(View.VISIBLE);
		question_upload.setVisibility(View.GONE);
	}

	private void showUpload(boolean hasAnswers)
	{
		start_answer.setVisibility(View.GONE);
		option_question.setVisibility(View.GONE);
		question_upload.setVisibility(View.VISIBLE);
		// In replay the save button is hidden; initData makes it visible again.
		if (hasAnswers)
		{
			save_local.setVisibility(View.GONE);
		}

	}

	/**
	 * The scroll is posted so it runs after layout has measured the new bubble; scrolling right
	 * away would stop at the old bottom.
	 */
	private void addChatView(ChatView chatView)
	{
		content.addView(chatView);
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Each call appends a new random number from 0 to 999, so repeated calls can give different
	 * names, e.g. examanswer_teacher12-347.mp3 for examId 12.
	 */
	public String returnTeacherVoicePath()
	{
		return FileUtil.LOCAL_TOEFL_RECORD + File.separator + "examanswer_teacher" + examId + "-"
				+ (int) (Math.random() * 1000) + ".mp3";
	}

	/**
	 * Only the name stored in path by startRecord is the one recorded to and uploaded.
	 */
	public String returnStudentVoicePath()
	{
		return FileUtil.LOCAL_TOEFL_RECORD + File.separator + "examanswer_student" + examId + "-"
				+ (int) (Math.random() * 1000) + ".raw";
	}

	public String returnStudentVoicePathMp3()
	{
		return FileUtil.LOCAL_TOEFL_RECORD + File.separator + "examanswer_student" + examId + "-"
				+ (int) (Math.random() * 1000) + ".mp3";
	}

	/**
	 * On confirm, the exam is reset on the server and reloaded live; the dialog stays up until
	 * sendRequestSuccess or onRequestFail dismisses it.
	 */
	private void reloadStartAnswer()
	{
		MyDialog tips = new MyDialog(ImitateExamActivity.this);
		tips.show("提示", "确定要重新答题吗？");
		tips.setOnMyDialog(new MyDialog.OnMyDialog()
		{

			@Override
			public void confirm()
			{
				ClientApi.resetExam(examId);
				mMyProgressDialog.setMessage("准备中");
				mMyProgressDialog.show();
				isComplate = 0;
				initData();
			}

			@Override
			public void cancel()
			{
			}
		});
	}

	/**
	 * Sends the finish request with flag 1; the FinshExamResponse branch closes the screen.
	 */
	private void saveLocal()
	{
		mMyProgressDialog.setMessage("保存中");
		mMyProgressDialog.show();
		ClientApi.finshExam(examId, 1);
	}

	private void pushToTeacher()
	{
		Intent intent = new Intent(ImitateExamActivity.this, InviteCommentActivity.class);
		startActivity(intent);
	}

	/**
	 * Multipart upload of the file at path, with user, question, exam ids and the answer length in
	 * seconds as form fields.
	 */
	private void uploadAnswer(int questionId, int recordTime)
	{
		String actionUrl = TaotaoURL.BASE_URL + "exam/uploadExamRecord";
		String fileKey = "mp3";
		String contentType = "audio/mp3";
		UploadUtil uploadUtil = UploadUtil.getInstance(contentType);
		uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", Config_User.getIns().Id + "");
		params.put("questionId", questionId + "");
		params.put("recordTime", recordTime + "");
		params.put("examId", examId + "");
		uploadUtil.uploadFile(path, fileKey, actionUrl, params);
	}

	@Override
	public void onUploadDone(int responseCode, String message)
	{

	}

	@Override
	public void onUploadProcess(int uploadSize)
	{

	}

	@Override
	public void initUpload(int fileSize)
	{

	}

	/**
	 * Restores the reply button, rewinds to question 1 and empties the question list and card
	 * views before fetching again.
	 */
	private void initData()
	{
		restoreSpeakStatus();
		save_local.setVisibility(View.VISIBLE);
		questionNum = 1;
		examOne.removeAll(examOne);
		examOne.clear();
		option_question.removeAllViews();
		// Keeps the first child of content and removes every bubble after it; this assumes content
		// has at least one child.
		content.removeViews(1, content.getChildCount() - 1);
		ClientApi.getExamDetailOne(examId, isComplate);
	}

	private LinearLayout option_question;
	private RelativeLayout question_upload;

	/**
	 * If an answer is being recorded, it is released without a bubble or upload and the screen
	 * finishes; the pending next-question message is dropped either way.
	 */
	protected void onPause()
	{
		super.onPause();
		// Set first so pending handler messages and mic ticks do nothing until the screen resumes.
		CloseActivity = true;
		MyMediaPlayer.getInstance().resetMediaPlayer();
		showQuestionHandler.removeMessages(200);
		if (mMediaRecorder != null)
		{
			mMediaRecorder.stop();
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
			finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Re-enables ticks and question messages after a pause that did not finish the screen.
		CloseActivity = false;
	}

	private void transformMP3test(final int questionId, final int recordTime)
	{
		File file = new File(returnStudentVoicePath());
		if (file.exists())
		{
			new Thread()
			{
				@Override
				public void run()
				{
					FLameUtils lameUtils = new FLameUtils(1, 8000, 16);
					lameUtils.raw2mp3(returnStudentVoicePath(), returnStudentVoicePathMp3());
				}

			}.start();
		}
	}

	/**
	 * Shows the status view and starts the countdown at the given number of seconds.
	 */
	private void showWaitTime(int duration)
	{
		recordStatusView.setVisibility(View.VISIBLE);
		handlerWaitTime.sendEmptyMessage(duration);
	}

	// Counts down the wait time once per second, then starts recording
	private Handler handlerWaitTime = new Handler()
	{
		// msg.what carries the remaining seconds. Starting at 59, the view shows 59 down to 0 one
		// second apart, and the -1 message after 60 s starts recording. nextMsg is used only for
		// its what value.
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what >= 0)
			{
				recordStatusView.setWait(msg.what);
				Message nextMsg = new Message();
				nextMsg.what = msg.what - 1;
				handlerWaitTime.sendEmptyMessageDelayed(nextMsg.what, 1000);
			}
			else
			{
				startSpeak();
			}
		};
	};

	/**
	 * The button reads "完成" but has no click listener until changeSpeakingStatus adds one.
	 */
	private void startSpeak()
	{
		startRecord();
		start_answer.setText("完成");
		recordStatusView.setVisibility(View.VISIBLE);
		start_answer.setBackgroundColor(getResources().getColor(R.color.light_groy));
	}

	private void changeSpeakingStatus()
	{
		// Early stop is allowed only after a fifth of the limit, e.g. after 9000 ms of 45000; the
		// listener is set again on every tick in that window.
		if (speakingTime > duration / 5 && speakingTime < duration)
		{
			start_answer.setBackgroundColor(getResources().getColor(CPResourceUtil.getColorId(this, "buttom_bg")));
			start_answer.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					endSpeak();
				}
			});
		}
		else if (speakingTime >= duration)
		{
			endSpeak();
		}
	}

	/**
	 * Stop must run first: stopRecord reads speakingTime for the bubble and upload, and
	 * restoreSpeakStatus then resets it to 0.
	 */
	private void endSpeak()
	{
		stopRecord();
		restoreSpeakStatus();
	}

	private void restoreSpeakStatus()
	{
		start_answer.setText("回答");
		recordStatusView.setVisibility(View.INVISIBLE);
		// Removes the early-stop listener so the next question starts with a button that cannot be
		// tapped.
		start_answer.setOnClickListener(null);
		start_answer.setBackgroundColor(getResources().getColor(R.color.light_groy));
		speakingTime = 0;
	}

	/**
	 * Set when a Part 2 card is picked; the next type-3 question then gets a 59-second countdown
	 * instead of recording at once.
	 */
	private boolean selectCard = false;

	/**
	 * Message 200 shows the question at questionNum and 300 shows no-data; all messages are
	 * ignored while CloseActivity is set.
	 */
	private Handler showQuestionHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (CloseActivity != true)
			{
				switch (msg.what)
				{
				case 200:
					mMyLoading.closeLoading();
					switch (questionNum)
					{
					// The first question is always played as teacher audio from examOne[0], and
					// recording starts when playback ends through OnPlayOver.
					case 1:
						setSpeakTime(examOne.get(0).AnswerMaxTime);
						showReply();
						ChatView chatView = new ChatView(ImitateExamActivity.this);
						chatView.setOnChatViewListener(new ChatView.OnChatViewListener()
						{
							@Override
							public void OnPlayOver()
							{
								startSpeak();
							}
						});
						chatView.fillData(ChatView.Left, ChatView.Voice, examOne.get(0).UserAvatar, examOne.get(0).RecFilePath, examOne.get(questionNum - 1).RecTime, returnTeacherVoicePath(), false, true);
						addChatView(chatView);
						break;

					default:
						// The closing entry shows its text and the action panel, and returns
						// without recording, so the live flow ends here.
						if (examOne.get(questionNum - 1).IsLast == 1)
						{
							ChatView lastChat = new ChatView(ImitateExamActivity.this);
							lastChat.fillData(ChatView.Left, ChatView.Text, examOne.get(questionNum - 1).UserAvatar, examOne.get(questionNum - 1).Content, 0, "", false, true);
							addChatView(lastChat);
							showUpload(false);
							return;
						}
						switch (examOne.get(questionNum - 1).Type)
						{
						case 1:
							showReply();
							setSpeakTime(examOne.get(questionNum - 1).AnswerMaxTime);
							ChatView chat = new ChatView(ImitateExamActivity.this);
							chat.setOnChatViewListener(new ChatView.OnChatViewListener()
							{
								@Override
								public void OnPlayOver()
								{
									startSpeak();
								}
							});
							chat.fillData(ChatView.Left, ChatView.Voice, examOne.get(questionNum - 1).UserAvatar, examOne.get(questionNum - 1).RecFilePath, examOne.get(questionNum - 1).RecTime, returnTeacherVoicePath(), false, true);
							addChatView(chat);
							break;
						// A card question records nothing, so stopRecord never advances past it;
						// the card click does that instead.
						case 2:
							setSpeakTime(examOne.get(questionNum - 1).AnswerMaxTime);
							TextView tips = new TextView(ImitateExamActivity.this);
							tips.setText("Part2 & 3");
							tips.setGravity(Gravity.CENTER);
							content.addView(tips);
							ChatView part2 = new ChatView(ImitateExamActivity.this);
							part2.fillData(ChatView.Left, ChatView.Text, examOne.get(questionNum - 1).UserAvatar, examOne.get(questionNum - 1).Content, 0, "", false, true);
							addChatView(part2);
							showOption();
							// Cards are numbered from 1, e.g. the third card requests
							// getExamDetailTow(examId, 3); the flow resumes when that response
							// arrives.
							for (int i = 0; i < examOne.get(questionNum - 1).OptionCount; i++)
							{
								final int option = i;
								ExamOptionView optionView = new ExamOptionView(ImitateExamActivity.this);
								optionView.setOnExamOptionListener(new ExamOptionView.OnExamOptionListener()
								{
									@Override
									public void Onclick()
									{
										questionNum++;
										ClientApi.getExamDetailTow(examId, option + 1);
										showReply();
										selectCard = true;
									}
								});
								optionView.setCardId(option + 1 + "");
								option_question.addView(optionView);
							}
							break;
						case 3:
							setSpeakTime(examOne.get(questionNum - 1).AnswerMaxTime);
							showReply();
							ChatView tow = new ChatView(ImitateExamActivity.this);
							tow.fillData(ChatView.Left, ChatView.Text, examOne.get(questionNum - 1).UserAvatar, examOne.get(questionNum - 1).Content, 0, "", false, true);
							addChatView(tow);
							if (selectCard)
							{

								showWaitTime(59);
								selectCard = false;
							}
							else
							{
								startSpeak();
							}
							break;

						default:
							break;
						}
						break;
					}
					break;
				case 300:
					mMyLoading.showNoData();
					break;
				}
			}
		};
	};

	/**
	 * Broadcasts the "refresh" action after the exam is finished.
	 */
	public void NotifyExamSelectRefresh()
	{
		Intent mIntent = new Intent(ACTION_NAME_REFRESH);
		sendBroadcast(mIntent);
	}

	private MyLoading mMyLoading;
	private MyProgressDialog mMyProgressDialog;

	private final String ACTION_NAME_REFRESH = "refresh";

	/**
	 * Releases an active recorder without uploading, and sets CloseActivity so later ticks and
	 * messages do nothing.
	 */
	@Override
	protected void OnCloseCurrentActivity()
	{
		super.OnCloseCurrentActivity();
		CloseActivity = true;
		if (mMediaRecorder != null)
		{
			mMediaRecorder.stop();
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	/**
	 * Replay: one bubble per loaded entry, questions on the left (type 1 as audio, types 2 and 3
	 * as text) and answers on the right as audio. A question with any other Type is added without
	 * fillData. questionNum ends at the list size plus one.
	 */
	private Handler showQuestionDetail = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 200:
				mMyLoading.closeLoading();
				recordStatusView.setVisibility(View.GONE);
				showUpload(true);
				for (ExamDetailModel exam : examOne)
				{
					ChatView chatView = new ChatView(ImitateExamActivity.this);
					if (exam.IsQuestion == 1)
					{
						switch (exam.Type)
						{
						case 1:
							chatView.fillData(ChatView.Left, ChatView.Voice, exam.UserAvatar, exam.RecFilePath, exam.RecTime, returnTeacherVoicePath(), true, false);
							break;
						case 2:
							chatView.fillData(ChatView.Left, ChatView.Text, exam.UserAvatar, exam.Content, 0, "", true, false);
							break;
						case 3:
							chatView.fillData(ChatView.Left, ChatView.Text, exam.UserAvatar, exam.Content, 0, "", true, false);
							break;
						}
					}
					else
					{
						chatView.fillData(ChatView.Right, ChatView.Voice, exam.UserAvatar, exam.RecFilePath, exam.RecTime, returnStudentVoicePath(), true, false);
					}
					content.addView(chatView);
					questionNum++;
				}
				break;
			case 300:
				mMyLoading.showNoData();
				break;
			}
		}

	};
}
