/*
 * Plays one course video on an embedded surface beside its title, introduction, participant list
 * and comments, and lets the user share, comment, go full screen or open the exam. Intent extras
 * read in onStart drive everything: the course title also names a local .mp4 that is preferred
 * over the streamed URL, and the video id keys the student and comment requests. Each surface
 * change builds a fresh MediaPlayer that seeks to playIndex once prepared, and playIndex is filled
 * from onStop, the full-screen button and the full-screen result. A background ticker posts to a
 * main-thread handler to move the seek bar while isplaying is true. Network results arrive in
 * sendRequestSuccess, which hands list updates to two handlers using message codes 200 (data) and
 * 300 (empty).
 */
package com.quanolia.project.ui.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.adapter.StudentListAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.CountStudyTimeThread;
import com.quanolia.project.functions.IntegralTask;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.paramObject.ShareInfo;
import com.quanolia.project.request.AddCommentRequest;
import com.quanolia.project.response.AddCommentResponse;
import com.quanolia.project.response.CommentResponse;
import com.quanolia.project.response.StudentHeaderResponse;
import com.quanolia.project.response.model.CommentModel;
import com.quanolia.project.response.model.StudentHeaderModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.ui.InputEditDialogActivity;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.utils.MyLogger;
import com.quanolia.project.widget.HorizontalListView;
import com.quanolia.project.widget.MyCommentsListView;
import com.quanolia.project.widget.MyToast;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailsActivity extends BaseActivity implements SurfaceHolder.Callback{
	MyLogger log = MyLogger.getLogger("VideoDetailsActivity");
	private TextView enterExam;
	private ImageView sendComment;
	private SurfaceView surfaceView;
	private ImageView play;
	private SeekBar mSeekBar;
	private TextView title;
	private TextView introduce;
	private TextView playTime;
	private TextView no_comments;
	private ImageView share_img;
	private TextView course_detail_student_listview_tag;
	private TextView commentNumbers;
	private RelativeLayout loading;
	private RelativeLayout course_detail_play_btn;
	private RelativeLayout hiddenController;
	private ImageView fullScreen;
	/**
	 * Playback position in milliseconds to resume from; the next prepared player seeks here.
	 */
	private int playIndex = 0;
	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult.
	 */
	private static final int FullScreen = 0;
	private static final int WriteComment = 1;
	private MyCommentsListView mMyCommentsListView;
	private StudentListAdapter mStudentListAdapter;
	private HorizontalListView studentListView;
	private MyTopBar mMyTopBar;
	private MediaPlayer player;
	/**
	 * Keeps the seek-bar ticker loop alive; set when a player is prepared and cleared in
	 * onLeftClick, onBackPressed and onDestroy.
	 */
	boolean isplaying = false;
	private SurfaceHolder surfaceHolder;
	/**
	 * Formatted total length; stays null until a player is prepared, and the seek-bar callbacks
	 * use that null as a not-ready guard.
	 */
	private String videoPlayTime;
	private int videoId;
	private int courseId;
	private String videoImagePath;
	private String courseTitle;
	private String courseIntroduce;
	private List<StudentHeaderModel> studentHeaders;
	private List<CommentModel> comments;
	private String videoUrl;
	private CountStudyTimeThread mCountStudyTimeThread;
	@SuppressLint("ResourceAsColor") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on while this window is shown, so the screen does not sleep during
		// playback.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.video_details);
		share_img = (ImageView) findViewById(R.id.course_detail_share_img);
		no_comments = (TextView) findViewById(R.id.course_detail_no_comments);
		mMyTopBar = (MyTopBar) findViewById(R.id.course_detail_topbar);
		mMyTopBar.setLeftText("返回");
		enterExam = (TextView) findViewById(R.id.course_detail_enter_exam);
		course_detail_student_listview_tag = (TextView) findViewById(R.id.course_detail_student_listview_tag);
		// The exam entry starts greyed out with no click listener; onPrepared attaches one and
		// recolours it, so the exam opens only after the video has loaded once.
		enterExam.setTextColor(getResources().getColor(R.color.light_groy));
		studentListView = (HorizontalListView) findViewById(R.id.course_detail_student_listview);
		mMyCommentsListView = (MyCommentsListView) findViewById(R.id.course_details_commentslistView);
		sendComment = (ImageView) findViewById(R.id.course_detail_comment_img);
		course_detail_play_btn = (RelativeLayout) findViewById(R.id.course_detail_play_btn);
		playTime = (TextView) findViewById(R.id.course_detail_play_Time);
		title = (TextView) findViewById(R.id.course_detail_course_title);
		introduce = (TextView) findViewById(R.id.course_detail_course_introduce);
		commentNumbers = (TextView) findViewById(R.id.course_detail_comment_numbers);
		surfaceView = (SurfaceView) findViewById(R.id.course_detail_surfaceView);
		loading = (RelativeLayout) findViewById(R.id.course_detail_play_loading);
		hiddenController = (RelativeLayout) findViewById(R.id.course_detail_hidden_info);
		play = (ImageView) findViewById(R.id.course_detail_play);
		fullScreen = (ImageView) findViewById(R.id.course_detail_full_screen);
		mSeekBar = (SeekBar) findViewById(R.id.course_detail_seekbar);
		// Progress values are milliseconds because onPrepared sets the maximum to the video
		// duration, so the same number goes to seekTo and to formatDuring.
		mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if (videoPlayTime != null) {
							// Seeking happens only when the finger lifts, not on every drag step.
							player.seekTo(seekBar.getProgress());
							playTime.setText(formatDuring(seekBar.getProgress()) + "/"
									+ videoPlayTime);
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Runs for user drags and for the ticker's setProgress calls alike, e.g.
						// progress 65000 in a 200000 ms video shows 00:01:05/00:03:20.
						if (videoPlayTime != null) {
							playTime.setText(formatDuring(seekBar.getProgress()) + "/"
									+ videoPlayTime);
						}
					}
				});
		surfaceHolder = surfaceView.getHolder();
		// Registering the callback makes surfaceChanged fire once the surface exists, which is
		// where the player is built.
		surfaceHolder.addCallback(this);
		// Fixes the surface buffer at 960x360 pixels regardless of the view's laid-out size.
		surfaceHolder.setFixedSize(960, 360);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		// -1 marks a missing id; it is still used as is in requests and share links.
		videoId = getIntent().getIntExtra("Id", -1);
		courseId = getIntent().getIntExtra("courseId", -1);
		videoImagePath = getIntent().getStringExtra("videoImagePath");
		courseTitle = getIntent().getStringExtra("courseTitle");
		courseIntroduce = getIntent().getStringExtra("courseIntroduce");
		videoUrl = getIntent().getStringExtra("videoUrl");
		mMyTopBar.setCenterTitle(courseTitle);
		title.setText(courseTitle);
		introduce.setText(courseIntroduce);
		// Starts the request chain: the student response in turn triggers the comment load.
		loadStudents();
		// Any timer left from an earlier start is closed first so only one counts study time; the
		// exam button nulls it before leaving, so returning starts a fresh one.
		if (mCountStudyTimeThread != null) mCountStudyTimeThread.closeStudy();
		mCountStudyTimeThread = new CountStudyTimeThread(this);
		mCountStudyTimeThread.start();
	}

	public void setAllListener() {
		super.setAllListener();
		share_img.setOnClickListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
		sendComment.setOnClickListener(this);
		course_detail_play_btn.setOnClickListener(this);
		fullScreen.setOnClickListener(this);
		play.setOnClickListener(this);
		surfaceView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.course_detail_surfaceView:
			// Tapping the video toggles the control overlay, but only while playing.
			if (player.isPlaying()) {
				if (hiddenController.getVisibility() == View.VISIBLE) {
					hiddenController.setVisibility(View.INVISIBLE);
				} else {
					hiddenController.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.course_detail_play:
			// The icon shows the other action: player_play while paused, player_stop while
			// playing.
			if (player.isPlaying()) {
				player.pause();
				play.setBackgroundResource(R.drawable.player_play);
			} else {
				player.start();
				play.setBackgroundResource(R.drawable.player_stop);
			}
			break;
		case R.id.course_detail_full_screen:
			player.pause();
			Intent intent = new Intent(VideoDetailsActivity.this,
					CoursePlayActivity.class);
			// The current position is kept locally and also handed to the full-screen screen as
			// seekTo; that screen sends its own position back with result code 200.
			playIndex = player.getCurrentPosition();
			intent.putExtra("seekTo", playIndex);
			intent.putExtra("videoUrl", videoUrl);
			intent.putExtra("courseTitle", courseTitle);
			startActivityForResult(intent, FullScreen);
			break;
		case R.id.course_detail_enter_exam:
			// Study timing stops before the exam opens; onStart creates a new timer on return.
			mCountStudyTimeThread.closeStudy(); mCountStudyTimeThread = null;
			player.pause();
			intent = new Intent(VideoDetailsActivity.this, QuestionsActivity.class);
			intent.putExtra("videoId", videoId);
			intent.putExtra("videoTitle", courseTitle);
			MobclickAgent.onEvent(this, "course_click_examination");
			startActivity(intent); overridePendingTransition(R.anim.slide_in_right , R.anim.slide_out_left);
			break;
		case R.id.course_detail_share_img:
			MobclickAgent.onEvent(this, "share");
			ShareInfo shareinfo = new ShareInfo();
			// The share text and link both embed videoId and courseId.
			shareinfo.content = "我正在学习托福口语课程"+ courseTitle + ",快来一起学习吧！点击查看详情  http://www.spoken-course.example/index.php/index/course_detail?videoId="
							+ videoId + "&courseId=" + courseId;
			shareinfo.title = courseTitle;
			shareinfo.linkUrl = "http://www.spoken-course.example/index.php/index/course_detail?videoId="
					+ videoId + "&courseId=" + courseId;
			shareinfo.imageUrl = "http://www.spoken-course.example/logo.jpg";
			// The local image path is set only when non-empty; otherwise just the fixed imageUrl
			// is passed.
			if (videoImagePath != null && !videoImagePath.equals("")) shareinfo.imagePath = videoImagePath;
			UIHelper.redirectToSharePlant(this, shareinfo);
			break;
		case R.id.course_detail_comment_img:
			intent = new Intent(VideoDetailsActivity.this, InputEditDialogActivity.class);
			// The entered text comes back through onActivityResult under WriteComment.
			startActivityForResult(intent, WriteComment);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// On return from the background the overlay is hidden and the loading view shown until the
		// rebuilt player reports prepared.
		MyToast.showToast("继续上次播放", 1000);
		loading.setVisibility(View.VISIBLE);
		hiddenController.setVisibility(View.INVISIBLE);
	}
	/**
	 * Converts milliseconds to HH:MM:SS, e.g. 3725000 gives 1 h (3725000/3600000), 2 min
	 * (125000/60000) and 5 s, so 01:02:05. The hour part is taken modulo one day, so 90000000 ms
	 * (25 h) shows as 01:00:00.
	 */
	public static String formatDuring(long mss) {
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;
		return String.format("%02d", hours) + ":"
				+ String.format("%02d", minutes) + ":"
				+ String.format("%02d", seconds);
	}

	@SuppressLint("ResourceAsColor") @Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		// A new MediaPlayer is built on every surface change, including after the activity returns
		// from the background or from full screen, and playIndex carries the position across. The
		// previous player is released first.
		if (player != null) {
			player.reset();
			player.release();
		}
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setDisplay(surfaceHolder);
		// A downloaded copy is looked up by course title under the local video directory and
		// preferred over the remote URL.
		File temp = new File(FileUtil.LOCAL_VIDEO_PATH + File.separator + courseTitle + ".mp4");
		try {
			if (temp.exists()) {
				player.setDataSource(FileUtil.LOCAL_VIDEO_PATH
						+ File.separator + courseTitle + ".mp4");
			} else {
				player.setDataSource(videoUrl);
			}
			// Preparation runs asynchronously; if setting the source or preparing throws, the
			// error is only printed, no prepared callback follows and the loading view stays up.
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
		player.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (player != null) {
					// Converts the buffered percentage into milliseconds to match the seek bar
					// scale, e.g. 45% of a 200000 ms video marks 90000 as secondary progress.
					int pos = player.getDuration() * percent / 100;
					mSeekBar.setSecondaryProgress(pos);
				}
			}
		});
		player.setOnSeekCompleteListener(new OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
			}
		});
		player.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mSeekBar.setMax(player.getDuration());
				videoPlayTime = formatDuring(player.getDuration());
				loading.setVisibility(View.GONE);
				hiddenController.setVisibility(View.VISIBLE);
				surfaceView.setOnClickListener(VideoDetailsActivity.this);
				play.setBackgroundResource(R.drawable.player_stop);
				// Resumes from playIndex: 0 on first play, otherwise the position saved by onStop
				// or the full-screen button, or returned from full screen.
				player.seekTo(playIndex);
				player.start();
				boolean tickerRunning = isplaying;
				isplaying = true;
				// The ticker polls every 100 ms and runs only while isplaying is true; every exit
				// path that releases the player clears isplaying first so the loop stops. A ticker
				// still running from an earlier preparation keeps serving the new player.
				if (!tickerRunning) { SeekBarThread seekbarthread = new SeekBarThread(100); seekbarthread.start(); }
				enterExam.setOnClickListener(VideoDetailsActivity.this);
				enterExam.setTextColor(getResources().getColor(R.color.bai));
			}
		});
		player.setOnSeekCompleteListener(new OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {}
		});
		player.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Only the icon resets; isplaying stays true, so the ticker keeps running but its
				// handler skips updates because the player is no longer playing.
				play.setBackgroundResource(R.drawable.player_play);
			}
		});
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	private void loadStudents(){
		// Fetches participants for this video; the result comes back through sendRequestSuccess.
		ClientApi.getOldCourseStudents(videoId);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Each response is matched by its class, so this one method serves the student, comment
		// and add-comment requests.
		if (object instanceof StudentHeaderResponse) {
			StudentHeaderResponse temp = (StudentHeaderResponse) object;
			if (temp.getStudentHeaders().size() > 0) {
				// The label counts all participants while the list shows a subset, e.g. 25
				// students give a count of 25 but 10 avatars.
				course_detail_student_listview_tag.setText("参与课程("
						+ temp.getStudentHeaders().size() + ")");
				// show at most the first ten students
				studentHeaders = temp.getStudentHeaders().subList(0, Math.min(10, temp.getStudentHeaders().size()));
				studentsHandler.sendEmptyMessage(200);
			} else {
				// A 300 message falls to studentsHandler's default branch and changes nothing on
				// screen.
				studentsHandler.sendEmptyMessage(300);
			}
			// Comments are requested only after a student response arrives, so the two lists load
			// in that order.
			loadComments();
		}
		if (object instanceof CommentResponse) {
			CommentResponse response = (CommentResponse) object;
			if (response.getComments() != null
					&& response.getComments().size() > 0) {
				// The returned list becomes the shared comments list that later local additions
				// are prepended to.
				comments = response.getComments();
				commentsHandler.sendEmptyMessage(200);
				commentNumbers.setText("用户评论(" + response.getComments().size()+ ")");
			} else {
				commentsHandler.sendEmptyMessage(300);
				commentNumbers.setText("用户评论(" + 0 + ")");
			}
			commentNumbers.setVisibility(View.VISIBLE);
		}
		if (object instanceof AddCommentResponse) {
			if (comments == null)comments = new ArrayList<CommentModel>();
			// The comment shown is the one built locally in onActivityResult, not read from the
			// response, and it goes to the top of the list.
			comments.add(0, cm);
			commentNumbers.setText("用户评论(" + comments.size() + ")");
			commentsHandler.sendEmptyMessage(200);
			IntegralTask.AddIntegral(IntegralTask.NEW_COMMENT,true);
		}
	}

	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 200 is the full-screen screen's code for returning a position; the next
		// prepared player seeks to it.
		if (resultCode == 200 && requestCode == FullScreen) { 
			playIndex = data.getIntExtra("seekTo", 0); 
		}
		if (resultCode == RESULT_OK && requestCode == WriteComment) {
			// cm is kept in a field so the AddCommentResponse branch can show it once the request
			// succeeds.
			cm = new CommentModel();
			cm.Content = data.getStringExtra("content");
			cm.UserAvatar = UserInfo.getIns().AvatarUrl;
			cm.Sex = UserInfo.getIns().Gender;
			cm.UserName = UserInfo.getIns().UserName;
			cm.CommentTime = "刚刚";
			// Apart from the video id, user id and content, every field is a fixed constant for
			// each comment sent from this screen.
			AddCommentRequest tc = new AddCommentRequest();
			tc.objectId = videoId;
			tc.userId = UserInfo.getIns().Id;
			tc.content = data.getStringExtra("content");
			tc.objectType = 4;
			tc.commentType = 0;
			tc.title = "";
			tc.receiverId = 0;
			tc.recordDuration = 1000;
			ClientApi.addComment(tc); 
		}
	}
	@Override
	public void onLeftClick() {
		// Stops study timing, then the ticker, then the player before finishing, so the ticker
		// loop exits on its next check instead of polling a released player.
		if (mCountStudyTimeThread != null) {mCountStudyTimeThread.closeStudy();mCountStudyTimeThread = null;}
		isplaying = false;
		player.reset(); player.release();
		player = null;
		finish();
		overridePendingTransition(R.anim.slide_in_left , R.anim.slide_out_right);
	}
	@Override
	public void onRightClick(View v) {
	}
	/**
	 * Created on the main thread during construction, so its messages run there and may touch
	 * views even though SeekBarThread sends them.
	 */
	Handler seekBarhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: 
				if (player != null && player.isPlaying()) {
					int position = player.getCurrentPosition();
					int duration = player.getDuration();
					// Updates only while actually playing with a known duration, so pauses and
					// unprepared players leave the bar where it is.
					if (duration > 0) mSeekBar.setProgress(position);
				}
				break;
			}
		};
	};
	/**
	 * Polls by posting message 0 every given interval; isplaying is checked before each sleep, so
	 * after it is cleared at most one more message is sent.
	 */
	class SeekBarThread extends Thread {
		int milliseconds;
		public SeekBarThread(int milliseconds) {
			this.milliseconds = milliseconds;
		}
		@Override
		public void run() {
			while (isplaying) {
				try {
					// An interrupt only cuts the current sleep short; the loop goes on while
					// isplaying holds.
					sleep(milliseconds);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				seekBarhandler.sendEmptyMessage(0);
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The position is saved only once a player has been prepared, so the rebuilt player on
		// return resumes from here.
		if (player != null && isplaying) {
			playIndex = player.getCurrentPosition();
			player.pause();
		}
	}
	@Override
	public void onBackPressed() {
		// The base call already finishes the activity; the cleanup below still runs within this
		// call.
		super.onBackPressed();
		if (mCountStudyTimeThread != null) mCountStudyTimeThread.closeStudy();
		mCountStudyTimeThread = null;
		isplaying = false;
		if (player != null) {
			player.reset();
			player.release();
		}
		player = null;
		finish();
		overridePendingTransition(R.anim.slide_in_left , R.anim.slide_out_right);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released here only if it is still playing; clearing isplaying stops the
		// ticker either way.
		isplaying = false;
		if (player != null && player.isPlaying()) {
			player.reset();
			player.release();
			player = null;
		}
	}

	Handler studentsHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// A new adapter is built on each success message from the current studentHeaders.
				mStudentListAdapter = new StudentListAdapter(VideoDetailsActivity.this,studentHeaders);
				studentListView.setAdapter(mStudentListAdapter);
				course_detail_student_listview_tag.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * The comment built in onActivityResult and waiting for the add-comment response.
	 */
	private CommentModel cm;
	Handler commentsHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 200 shows the list and hides the empty notice; 300 does the reverse.
			switch (msg.what) {
			case 200:
				mMyCommentsListView.loadAndShowList(VideoDetailsActivity.this, comments);
				mMyCommentsListView.setVisibility(View.VISIBLE);
				no_comments.setVisibility(View.GONE);
				break;
			case 300:
				mMyCommentsListView.setVisibility(View.GONE);
				no_comments.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		};
	};

	private void loadComments(){
		 // Called only from the student response branch, so comments load once per successful
		 // student load.
		 ClientApi.getOldCourseComments(videoId);
	}
	
}
