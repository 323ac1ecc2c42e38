/*
 * Plays one lesson video in a SurfaceView and fills the page around it with participants, comments
 * and recommended courses. onStart takes the video from the intent extras, or, when "skipto" is
 * set, requests it by id and waits for VideoDetailsResponse. Either way initsurface registers this
 * activity as the surface callback, and surfaceChanged builds a MediaPlayer whose onPrepared
 * starts playback at playIndex and launches the seek-bar polling thread. Network results arrive in
 * sendRequestSuccess, which stores lists in fields and posts code 200 or 300 to a handler for each
 * section. playIndex carries the position across onStop, the full-screen screen and each new
 * player, and DownloadState decides whether a local .mp4 or the remote URL is played.
 */
package com.cyvatix.base.ui.course;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvatix.base.R;
import com.cyvatix.base.adapter.Horizontal_HeadListAdapter;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_Share;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.request.AddCommentRequest;
import com.cyvatix.base.response.AddCommentSuccessResponse;
import com.cyvatix.base.response.BaseUserHeaders;
import com.cyvatix.base.response.CommentResponse;
import com.cyvatix.base.response.HomeCourseResponse;
import com.cyvatix.base.response.VideoDetailsResponse;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.response.model.BaseUserModel;
import com.cyvatix.base.response.model.CommentModel;
import com.cyvatix.base.response.model.VideoModel;
import com.cyvatix.base.thirdparty.sharesdk.ShareActivity;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.MyLogger;
import com.cyvatix.base.widget.HorizontalListView;
import com.cyvatix.base.widget.MyCommentsListView;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.RecommendCourseListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/* 视频详情 */
public class VideoDetailsActivity extends BaseActivity implements SurfaceHolder.Callback
{
	MyLogger log = MyLogger.getLogger("VideoDetailsActivity");

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private MediaPlayer player;
	private RelativeLayout loading;
	private ImageView play;
	private ImageView fullScreen;
	private RelativeLayout hiddenController;
	private RelativeLayout course_detail_play_btn;
	private TextView enterExam;
	private TextView no_comments;

	private SeekBar mSeekBar;
	private TextView playTime;
	private MyTopBar mMyTopBar;
	private RecommendCourseListView mRecommendCourseListView;
	/**
	 * Playback position in milliseconds. It is saved from the player in onStop and before opening
	 * full screen, replaced by the full-screen result, and applied by seekTo in onPrepared
	 * whenever a new player becomes ready.
	 */
	private int playIndex = 0;

	private TextView introduce;
	private TextView title;
	private TextView commentNumbers;

	private HorizontalListView studentListView;
	private List<BaseUserModel> studentHeaders;

	private MyCommentsListView mMyCommentsListView;
	private List<CommentModel> comments;
	private ImageView sendComment;
	/**
	 * Comment built in onActivityResult and kept here until the server confirms it; only then is
	 * it inserted at the top of comments.
	 */
	private CommentModel cm;

	/**
	 * Request code for the full-screen activity; onActivityResult reads the returned position only
	 * for this code together with result 200.
	 */
	private final int FullScreen = 0;
	/**
	 * Request code for the comment input dialog; its text is read only when the dialog returns
	 * RESULT_OK.
	 */
	private final int WriteComment = 1;
	private TextView course_detail_student_listview_tag;

	// 判断是否在播放
	boolean isplaying = false;
	private Horizontal_HeadListAdapter mStudentListAdapter;
	private String videoImagePath;
	/**
	 * hasDownloaded and noDownload are the values compared against DownloadState. It starts at 0,
	 * and getVideoDownloadState only raises it to hasDownloaded when the local file exists, so
	 * both 0 and noDownload lead to the remote URL being played.
	 */
	private int DownloadState = 0;// 0未下载,1已下载，3没有下载
	private int hasDownloaded = 1;
	private int noDownload = 3;
	private int videoId;
	/**
	 * Recommended courses accumulated from HomeCourseResponse; onStart requests them only while
	 * this list is empty, so returning to the activity does not fetch them again.
	 */
	private List<BaseCourseModel> courses = new ArrayList<BaseCourseModel>();
	private int courseId;
	/**
	 * Starts as an empty model so onStart can fill its fields from extras; in the "skipto" path it
	 * is replaced wholesale by the server's Video.
	 */
	private VideoModel mVideoModel = new VideoModel();
	private TextView course_detail_share;
	/**
	 * Total duration text, set in onPrepared. While it is null the seek-bar listener neither seeks
	 * nor updates the time label, so drags before the player is ready have no effect.
	 */
	private String videoPlayTime;
	private LinearLayout videoShare;
	private LinearLayout videoComment;
	private ImageView share_img;

	@Override
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 保持亮屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.video_details);

		share_img = (ImageView) findViewById(R.id.course_detail_share_img);
		no_comments = (TextView) findViewById(R.id.course_detail_no_comments);
		mMyTopBar = (MyTopBar) findViewById(R.id.course_detail_topbar);
		mRecommendCourseListView = (RecommendCourseListView) findViewById(R.id.course_recommendcourseslistview);

		mMyTopBar.setLeftText("返回");
		mMyTopBar.setRightText("下载");
		enterExam = (TextView) findViewById(R.id.course_detail_enter_exam);
		course_detail_student_listview_tag = (TextView) findViewById(R.id.course_detail_student_listview_tag);

		// The exam button starts greyed and gets no click listener here or in setAllListener.
		// onPrepared attaches the listener and changes the colour, so the exam opens only once the
		// video is ready and a player exists.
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
		videoShare = (LinearLayout) findViewById(R.id.video_share);
		videoComment = (LinearLayout) findViewById(R.id.video_comment);
		course_detail_share = (TextView) findViewById(R.id.course_detail_share);

		course_detail_share.setOnClickListener(VideoDetailsActivity.this);

		// Themed drawables are looked up by name at runtime through CPResourceUtil rather than by
		// R id.
		course_detail_share.setBackgroundResource(CPResourceUtil
				.getDrawableId(VideoDetailsActivity.this, "theme_color_bg"));

		videoShare.setOnClickListener(VideoDetailsActivity.this);
		videoComment.setOnClickListener(VideoDetailsActivity.this);

		// The seek bar's max is set to the duration in milliseconds, so its progress values are
		// millisecond positions that pass straight to seekTo and formatDuring.
		mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				if (videoPlayTime != null)
				{
					// Seeking happens only when the finger is released, not on every progress
					// change, so a drag issues one seek. Example: releasing at progress 90000
					// seeks to 90 s and shows 00:01:30 before the total.
					player.seekTo(seekBar.getProgress());
					playTime.setText(formatDuring(seekBar.getProgress()) + "/"
							+ videoPlayTime);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser)
			{
				if (videoPlayTime != null)
				{
					// This also fires for the polling thread's setProgress calls, so the
					// elapsed-time label follows playback as well as user drags.
					playTime.setText(formatDuring(seekBar.getProgress()) + "/"
							+ videoPlayTime);
				}

			}
		});

		enterExam.setBackgroundResource(CPResourceUtil.getDrawableId(
				VideoDetailsActivity.this, "theme_color_bg"));
		share_img.setBackgroundResource(CPResourceUtil.getDrawableId(
				VideoDetailsActivity.this, "share_bg"));
		sendComment.setBackgroundResource(CPResourceUtil.getDrawableId(
				VideoDetailsActivity.this, "comment_bg"));
		fullScreen.setBackgroundResource(CPResourceUtil.getDrawableId(
				VideoDetailsActivity.this, "player_control_full_scren"));

	}

	// 初始化播放器
	private void initsurface()
	{
		/* surfaceview存取画面数据 */
		surfaceHolder = surfaceView.getHolder();
		// Registering the callback is what leads to surfaceChanged, where the player is actually
		// created; until then no player exists.
		surfaceHolder.addCallback(VideoDetailsActivity.this);

		// The surface buffer is fixed at 960 by 360 pixels, independent of the view's measured
		// size.
		surfaceHolder.setFixedSize(960, 360);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// Listeners are set again on every onStart, not only once in onCreate.
		setAllListener();

		// videoId is read before the branch because the download-state check, the student request
		// and both loading paths use it; a missing extra gives -1.
		videoId = getIntent().getIntExtra("Id", -1);
		if (!getIntent().getBooleanExtra("skipto", false))
		{
			// 视频信息
			mVideoModel.Id = getIntent().getIntExtra("Id", -1);
			courseId = getIntent().getIntExtra("courseId", -1);
			videoImagePath = getIntent().getStringExtra("videoImagePath");
			mVideoModel.Title = getIntent().getStringExtra("courseTitle");
			mVideoModel.Introduce = getIntent().getStringExtra(
					"courseIntroduce");
			mVideoModel.VideoUrl = getIntent().getStringExtra("videoUrl");

			mMyTopBar.setCenterTitle(mVideoModel.Title);
			title.setText(mVideoModel.Title);
			introduce.setText(mVideoModel.Introduce);
			// In this path the model already holds VideoUrl, so the surface is set up at once; in
			// the "skipto" path initsurface waits for VideoDetailsResponse.
			initsurface();
		}
		else
		{
			// 网络请求视频信息
			ClientApi.getVideoById(videoId);
		}

		// Comments are not requested here; that request follows the student reply in
		// sendRequestSuccess.
		loadStudents();

		// The DownloadState set here is what surfaceChanged reads to choose between the local file
		// and the URL.
		getVideoDownloadState();
		if (courses.size() == 0)
		{
			ClientApi.getRecommendedCourse();
		}
	}

	@Override
	public void setAllListener()
	{
		super.setAllListener();

		share_img.setOnClickListener(VideoDetailsActivity.this);
		mMyTopBar.setOnMyTopBarListener(VideoDetailsActivity.this);
		sendComment.setOnClickListener(VideoDetailsActivity.this);
		course_detail_play_btn.setOnClickListener(VideoDetailsActivity.this);
		fullScreen.setOnClickListener(VideoDetailsActivity.this);
		play.setOnClickListener(VideoDetailsActivity.this);

		surfaceView.setOnClickListener(VideoDetailsActivity.this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		// Toggles between pause and start and swaps the icon to match; the icon named player_stop
		// is shown while playing.
		if (v.getId() == R.id.course_detail_play)
		{
			if (player.isPlaying())
			{
				player.pause();
				play.setBackgroundResource(CPResourceUtil.getDrawableId(this,
						"player_play"));
			}
			else
			{
				player.start();
				play.setBackgroundResource(CPResourceUtil.getDrawableId(this,
						"player_stop"));
			}
		}
		else if (v.getId() == R.id.course_detail_surfaceView)
		{
			// Tapping the video toggles the control overlay only while playing, so the overlay
			// stays as it is while paused or loading.
			if (player != null && player.isPlaying())
			{
				if (hiddenController.getVisibility() == View.VISIBLE)
				{
					hiddenController.setVisibility(View.INVISIBLE);
				}
				else
				{
					hiddenController.setVisibility(View.VISIBLE);
				}
			}
		}
		else if (v.getId() == R.id.course_detail_full_screen)
		{
			// The player is paused and its position is handed over as "seekTo", so full screen
			// continues from the same point. playIndex also keeps this position for the case where
			// no 200 result comes back.
			player.pause();
			Intent intent = new Intent(this,
					VideoPlay_FullScreenActivity.class);
			playIndex = player.getCurrentPosition();
			intent.putExtra("seekTo", playIndex);
			intent.putExtra("videoUrl", mVideoModel.VideoUrl);
			intent.putExtra("videoId", videoId);
			startActivityForResult(intent, FullScreen);
		}
		else if (v.getId() == R.id.course_detail_enter_exam)
		{
			// Paused so the video does not keep playing behind the question screen.
			player.pause();
			Intent intent = new Intent(this, QuestionsActivity.class);
			intent.putExtra("videoId", videoId);
			intent.putExtra("videoTitle", mVideoModel.Title);
			MobclickAgent.onEvent(this, "lubokecheng_mougekecheng_moujiekecheng_canyuceshi");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
		else if (v.getId() == R.id.video_share)
		{

		}
		else if (v.getId() == R.id.video_comment)
		{
			MobclickAgent.onEvent(this, "lubokecheng_mougekecheng_moujiekecheng_pinglun");
			Intent intent = new Intent(VideoDetailsActivity.this,
					InputEditDialogActivity.class);
			startActivityForResult(intent, WriteComment);
		}
		else if (v.getId() == R.id.course_detail_share)
		{
			MobclickAgent.onEvent(this, "course_share");
			Config_Share shareinfo = new Config_Share();
			// The share text and the channel parameter of the link depend on
			// Config_App.isQuanoLia(); both links carry the video id and the current user's id.
			if (Config_App.isQuanoLia())
			{

				shareinfo.content = "刚我在乐学托福口语APP里上了一节题目为[ "
						+ mVideoModel.Title + " ]的录播课,还领了Tao券，你们也去看看吧！ ";
				shareinfo.linkUrl = "http://share.example:8080/record_course.html?videoid="
						+ videoId
						+ "&fromuserid="
						+ Config_User.getIns().Id
						+ "&channels=toefl";
			}
			else
			{
				shareinfo.content = "刚我在乐学雅思口语APP里上了一节题目为[ "
						+ mVideoModel.Title + " ]的录播课,还领了Tao券，你们也去看看吧！ ";
				shareinfo.linkUrl = "http://share.example:8080/record_course.html?videoid="
						+ videoId
						+ "&fromuserid="
						+ Config_User.getIns().Id
						+ "&channels=ielts";
			}

			shareinfo.title = "学习就领Tao券，我已经领了，你们也快来领啊！";
			shareinfo.imageUrl = mVideoModel.ImageUrl;
			// The local image path is attached only when it is non-null and non-empty, while
			// imageUrl from the model is always set.
			if (videoImagePath != null && !videoImagePath.equals(""))
			{
				shareinfo.imagePath = videoImagePath;
			}
			Intent shareIntent = new Intent(this, ShareActivity.class);
			shareIntent.putExtra("shareinfo", shareinfo);
			// Share is a request code, but onActivityResult has no branch for it, so nothing runs
			// on return.
			startActivityForResult(shareIntent, Share);
		}
	}

	/**
	 * Request code for the share screen; declared below onClick but initialised with the object
	 * like any other field.
	 */
	private final int Share = 200;

	@Override
	protected void onResume()
	{
		super.onResume();

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// The loading overlay is hidden again in onPrepared and in recommedCourseHandler, and the
		// controls are shown again in onPrepared.
		MyToast.showToast("继续上次播放", 1000);
		loading.setVisibility(View.VISIBLE);
		hiddenController.setVisibility(View.INVISIBLE);

	}

	/**
	 * 视频时间转换
	 * 
	 * @param mss
	 *            毫秒
	 * @return 时:分:秒
	 */
	public static String formatDuring(long mss)
	{
		// Each unit is taken modulo the next larger one, so hours wrap after a day. Example:
		// 3725000 ms gives 1 h, 2 min, 5 s, returned as "01:02:05"; 90000000 ms (25 h) gives
		// "01:00:00".
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;

		return String.format("%02d", hours) + ":"
				+ String.format("%02d", minutes) + ":"
				+ String.format("%02d", seconds);
	}

	/**
	 * Each player is built here. The local file path is LOCAL_VIDEO_PATH, a separator, the video
	 * id and ".mp4", the same path the download, delete and existence checks use.
	 */
	@Override
	@SuppressLint("ResourceAsColor")
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
		// A new MediaPlayer is created on every surfaceChanged call; the previous one is released
		// first so a size or format change does not leave it holding its resources.
		if (player != null)
		{
			player.release();
		}
		player = new MediaPlayer();
		/* 设置播放音频流 */
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		/* 设置MediaPlayer播放的画面 */
		player.setDisplay(surfaceHolder);

		// A failing setDataSource or prepareAsync is only printed. The listeners below are still
		// attached, but without a successful prepare onPrepared never runs, so playback does not
		// start.
		try
		{

			// The local file is played only when DownloadState equals hasDownloaded; with 0 or
			// noDownload the model's VideoUrl is streamed.
			if (DownloadState == hasDownloaded)
			{
				logger.e("==================exists");
				player.setDataSource(new StringBuilder()
						.append(FileUtil.LOCAL_VIDEO_PATH).append(File.separator).append(videoId).append(".mp4").toString());
			}
			else
			{
				player.setDataSource(mVideoModel.VideoUrl);
			}
			/* 准备 */
			player.prepareAsync();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		player.setOnBufferingUpdateListener(new OnBufferingUpdateListener()
		{

			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent)
			{
				if (player != null)
				{
					// Secondary progress uses the same millisecond units as the main progress.
					// Example: a duration of 600000 ms at 25% buffered gives 150000.
					int pos = player.getDuration() * percent / 100;
					mSeekBar.setSecondaryProgress(pos);
				}
			}
		});

		player.setOnSeekCompleteListener(new OnSeekCompleteListener()
		{

			@Override
			public void onSeekComplete(MediaPlayer mp)
			{

			}
		});
		player.setOnPreparedListener(new OnPreparedListener()
		{
			public void onPrepared(MediaPlayer mp)
			{
				// The duration in ms becomes both the seek-bar max and the total-time text, and
				// setting that text enables the seek-bar listener.
				mSeekBar.setMax(player.getDuration());
				videoPlayTime = formatDuring(player.getDuration());
				loading.setVisibility(View.GONE);
				hiddenController.setVisibility(View.VISIBLE);
				surfaceView.setOnClickListener(VideoDetailsActivity.this);
				play.setBackgroundResource(CPResourceUtil.getDrawableId(
						VideoDetailsActivity.this, "player_stop"));
				// Resumes from playIndex: 0 on first play, the onStop position after a restart, or
				// the full-screen result.
				player.seekTo(playIndex);
				player.start();
				// The thread polls every 100 ms and keeps running only while isplaying is true; it
				// is started only when no polling thread is running yet, so a new player reuses
				// the existing one.
				if (!isplaying)
				{
					isplaying = true;
					SeekBarThread seekbarthread = new SeekBarThread(100);
					seekbarthread.start();
				}

				enterExam.setOnClickListener(VideoDetailsActivity.this);
				enterExam.setTextColor(getResources().getColor(R.color.bai));

			}
		});
		player.setOnSeekCompleteListener(new OnSeekCompleteListener()
		{

			@Override
			public void onSeekComplete(MediaPlayer mp)
			{

			}
		});
		player.setOnCompletionListener(new OnCompletionListener()
		{

			@Override
			public void onCompletion(MediaPlayer mp)
			{
				// On completion only the icon returns to play; the seek bar keeps its last
				// position and playIndex is not reset.
				play.setBackgroundResource(CPResourceUtil.getDrawableId(
						VideoDetailsActivity.this, "player_play"));
			}
		});

	}

	/**
	 * Player creation is left to surfaceChanged, which the system calls after surfaceCreated once
	 * the surface has a size.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{

	}

	// 显示进度
	Handler seekBarhandler = new Handler()
	{
		// The handler is created with the activity, so it runs on the main thread and may touch
		// the seek bar. Message 0 comes from SeekBarThread on every poll.
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					if (player != null && player.isPlaying())
					{

						int position = player.getCurrentPosition();
						int duration = player.getDuration();
						// Skips updates while the duration is not yet known, meaning 0 or
						// negative.
						if (duration > 0)
						{
							mSeekBar.setProgress(position);

						}
					}
					break;
			}
		}
	};

	private void loadStudents()
	{
		// Requests the student list for this video; the BaseUserHeaders branch of
		// sendRequestSuccess handles the reply.
		ClientApi.getOldCourseStudents(videoId);
	}

	Handler studentsHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				// Builds a new adapter on each 200 from the studentHeaders stored just before.
				// Code 300 has no case, so the tag and list keep their layout state when there are
				// no students.
				case 200:
					mStudentListAdapter = new Horizontal_HeadListAdapter(
							VideoDetailsActivity.this, studentHeaders);
					studentListView.setAdapter(mStudentListAdapter);
					course_detail_student_listview_tag
							.setVisibility(View.VISIBLE);
					break;
			}
		}

	};

	@Override
	public void sendRequestSuccess(Object object)
	{
		// The runtime type of the reply selects the section. Each branch stores its data in a
		// field before posting, because the handlers read the fields, not the message.
		super.sendRequestSuccess(object);
		
		if (object instanceof BaseUserHeaders)
		{
			BaseUserHeaders temp = (BaseUserHeaders) object;
			// The count in the label is the size of the returned list; for example, three headers
			// put 3 in the parentheses of the tag.
			if (temp != null && temp.getStudentHeaders().size() > 0)
			{
				course_detail_student_listview_tag.setText("参与课程("
						+ temp.getStudentHeaders().size() + ")");
				studentHeaders = temp.getStudentHeaders();
				studentsHandler.sendEmptyMessage(200);
			}
			else
			{
				studentsHandler.sendEmptyMessage(300);
			}

			// Comments are requested only from here, so they load after the student reply, whether
			// that reply holds students or not.
			loadComments();

		}
		else if (object instanceof CommentResponse)
		{
			CommentResponse response = (CommentResponse) object;
			// A null reply and an empty reply both show the no-comments view and a count of 0.
			if (response.getComments() != null
					&& response.getComments().size() > 0)
			{
				comments = response.getComments();
				commentsHandler.sendEmptyMessage(200);
				commentNumbers.setText("用户评论("
						+ response.getComments().size() + ")");
			}
			else
			{
				commentsHandler.sendEmptyMessage(300);
				commentNumbers.setText("用户评论(0)");
			}
			commentNumbers.setVisibility(View.VISIBLE);
		}
		else if (object instanceof AddCommentSuccessResponse)
		{
			// comments is still null when the earlier comment reply was empty, so the list is
			// created here before the new comment goes in.
			if (comments == null)
			{
				comments = new ArrayList<CommentModel>();
			}

			// The locally built cm is shown first and the count is recomputed from the list, so 4
			// existing comments become 5. Points are then added through IntegralTask with the key
			// "comment".
			comments.add(0, cm);
			commentNumbers.setText("用户评论(" + comments.size() + ")");
			commentsHandler.sendEmptyMessage(200);
			new IntegralTask().AddIntegral("comment");
		}
		else if (object instanceof HomeCourseResponse)
		{

			HomeCourseResponse temp = (HomeCourseResponse) object;
			// Courses are appended, not replaced; a null or empty list posts 300, which
			// recommedCourseHandler has no case for.
			if (temp.CommonCourses != null && temp.CommonCourses.size() > 0)
			{
				courses.addAll(temp.CommonCourses);
				recommedCourseHandler.sendEmptyMessage(200);
			}
			else
			{
				recommedCourseHandler
						.sendEmptyMessage(300);
			}

		}
		else if (object instanceof VideoDetailsResponse)
		{
			VideoDetailsResponse temp = (VideoDetailsResponse) object;
			// The whole model is replaced, including the VideoUrl that surfaceChanged streams;
			// initsurface follows so the player is created only after the model arrives.
			mVideoModel = temp.Video;
			initsurface();
		}
	}

	Handler commentsHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 200:
					// Reloads the whole list from comments, both after a fetch and after a new
					// comment is added.
					mMyCommentsListView.loadAndShowList(
							VideoDetailsActivity.this, comments);
					mMyCommentsListView.setVisibility(View.VISIBLE);
					no_comments.setVisibility(View.GONE);
					break;
				case 300:
					mMyCommentsListView.setVisibility(View.GONE);
					no_comments.setVisibility(View.VISIBLE);
					break;
			}
		}

	};

	@Override
	public void sendRequestFail_NET(int urlId)
	{
		// Failures are left entirely to BaseActivity; no view here changes.
		super.sendRequestFail_NET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId)
	{
		super.sendRequestFail_SERVER(urlId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 200 from full screen updates playIndex; any other result keeps the
		// position saved when full screen was opened.
		if (resultCode == 200 && requestCode == FullScreen)
		{
			playIndex = data.getIntExtra("seekTo", 0);
		}
		else
			if (resultCode == RESULT_OK && requestCode == WriteComment)
			{
				// 获取数据
				cm = new CommentModel();
				// The display copy takes the current user's avatar, gender and name, so it can be
				// shown without a refetch once the server accepts it.
				cm.Content = data.getStringExtra("content");
				cm.UserAvatar = Config_User.getIns().AvatarUrl;
				cm.Sex = Config_User.getIns().Gender;
				cm.UserName = Config_User.getIns().UserName;
				cm.CommentTime = "刚刚";

				// The request carries the video id as objectId and the same text; the reply is
				// handled by the AddCommentSuccessResponse branch.
				AddCommentRequest tc = new AddCommentRequest();
				tc.objectId = videoId;
				tc.userId = Config_User.getIns().Id;
				tc.content = data.getStringExtra("content");
				tc.objectType = 4;
				tc.commentType = 0;
				tc.title = "";
				tc.receiverId = 11;
				tc.recordDuration = 1000;
				ClientApi.addComment(tc);
			}
	}

	private Handler recommedCourseHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 200:
					loading.setVisibility(View.GONE);
					// Hands the whole accumulated courses list to the view each time.
					mRecommendCourseListView.loadRecommendCourses(
							VideoDetailsActivity.this, courses);
					mRecommendCourseListView.setVisibility(View.VISIBLE);

					break;
			}
		}

	};

	@Override
	public void onLeftClick()
	{
		onBackPressed();
	}

	@Override
	public void onRightClick(View v)
	{
		// The right top-bar button either downloads or deletes, depending on DownloadState;
		// Videodownload and getVideoDownloadState set its label to match.
		Videodownload();
	}

	private void loadComments()
	{
		ClientApi.getOldCourseComments(videoId);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// The position is saved only while the polling flag is set, that is after the first
		// onPrepared; before that, playIndex stays as it was.
		if (player != null)
		{
			if (isplaying)
			{
				playIndex = player.getCurrentPosition();
				player.pause();
			}
		}
	}

	/**
	 * Polls at a fixed interval from a background thread and only posts messages, leaving all view
	 * and player access to seekBarhandler on the main thread.
	 */
	class SeekBarThread extends Thread
	{
		int milliseconds = 0;

		public SeekBarThread(int milliseconds)
		{
			this.milliseconds = milliseconds;
		}

		public void run()
		{
			// isplaying is only set false in onBackPressed and onDestroy, so this loop keeps posting messages
			// after onStop pauses the player; the handler ignores them because it checks
			// isPlaying.
			while (VideoDetailsActivity.this.isplaying)
			{
				try
				{
					// An interrupt only cuts this sleep short; the loop still checks the flag and
					// posts.
					sleep(milliseconds);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}

				seekBarhandler.sendEmptyMessage(0);
			}
		}
	}

	public void onBackPressed()
	{
		super.onBackPressed();
		try
		{
			// Clearing the flag ends the polling loop after its current sleep; reset and then
			// release free the player before the activity finishes.
			isplaying = false;
			if (player != null)
			{
				player.reset();
				player.release();
			}

			player = null;
			// When the activity was opened with "skipto", the main screen is started on the way
			// back.
			if (getIntent().getBooleanExtra("skipto", false))
			{
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
			UIHelper.finish(this);
		}
		catch (Exception e)
		{
			logger.e(e.toString());
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// This also stops the polling thread when the activity is destroyed without going through
		// onBackPressed.
		isplaying = false;
		if (player != null)
		{
			// The player is released here whether it is still playing or was paused by onStop.
			player.reset();
			player.release();
			player = null;
		}
	}

	// 下载视频
	private void Videodownload()
	{

		// When the file exists, the button deletes it instead of downloading. DownloadState
		// becomes noDownload, so the next player created streams from VideoUrl.
		if (DownloadState == hasDownloaded)
		{
			FileUtil.deleteFile(new StringBuilder().append(FileUtil.LOCAL_VIDEO_PATH)
					.append(File.separator).append(videoId).append(".mp4").toString());
			DownloadState = noDownload;
			mMyTopBar.setRightText("下载");
		}
		else
		{

			// Downloads VideoUrl to the same LOCAL_VIDEO_PATH/<videoId>.mp4 path that
			// surfaceChanged plays from; the current player keeps its source until a new one is
			// built.
			HttpUtils http = new HttpUtils();
			http.download(mVideoModel.VideoUrl,
					new StringBuilder().append(FileUtil.LOCAL_VIDEO_PATH)
							.append(File.separator).append(videoId).append(".mp4").toString(),
					true, true, new RequestCallBack<File>()
					{

						@Override
						public void onStart()
						{							
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading)
						{
							if (total > 0)
							{
								// The label shows whole percent; for example, 512 of 2048 bytes
								// gives 25%. The total > 0 check avoids dividing by zero when the
								// size is unknown.
								mMyTopBar.setRightText((100 * current / total) + "%");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo)
						{
							// The state flips only on success; a failed download is handled in
							// onFailure.
							DownloadState = hasDownloaded;
							mMyTopBar.setRightText("删除");
						}

						@Override
						public void onFailure(HttpException error, String msg)
						{
							// The partial file is deleted and the label returns to download, so a
							// later tap starts the download over.
							FileUtil.deleteFile(new StringBuilder().append(FileUtil.LOCAL_VIDEO_PATH)
									.append(File.separator).append(videoId).append(".mp4").toString());
							DownloadState = noDownload;
							mMyTopBar.setRightText("下载");
						}
					});
		}
	}

	// 检查文件
	private void getVideoDownloadState()
	{
		// Only an existing file changes anything: DownloadState is raised to hasDownloaded and the
		// label is set to delete; otherwise both keep their current values.
		File temp = new File(new StringBuilder().append(FileUtil.LOCAL_VIDEO_PATH).append(File.separator).append(videoId).append(".mp4").toString());
		try
		{
			if (temp.exists())
			{
				mMyTopBar.setRightText("删除");
				DownloadState = hasDownloaded;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}
