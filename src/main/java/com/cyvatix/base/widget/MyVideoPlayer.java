/*
 * Builds a video player from an inflated layout around a FullScreenVideoView, with a play/pause
 * icon, a full-screen button, a seek bar and a time label. startPlay sets the URI and shows the
 * loading view, and onPrepared then either pauses or seeks to playIndex and starts, launching a
 * SeekBarThread the first time. That thread sleeps in 500 ms steps and posts message 0 to
 * seekBarhandler, which runs on the main thread, moves the seek bar and enforces the trial limit.
 * player_state, isAutoPlay, isStop and playIndex are shared between the UI callbacks and that
 * background thread.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class MyVideoPlayer extends LinearLayout {

    private LayoutInflater mInflater;
    private View rootView;
    private FullScreenVideoView mVideoView;
    private RelativeLayout hidden_info;
    private ImageView play, fullScreen;
    private SeekBar mSeekBar;
    private TextView playTime;
    /**
     * Position in milliseconds: startPlay resets it to 0, pause stores the current position, and
     * onPrepared seeks to it when auto-playing.
     */
    public int playIndex = 0;
    /**
     * isAutoPlay decides in onPrepared whether playback starts, and the play button or a tap sets
     * it to true; isStop is set only by stop and ends SeekBarThread.
     */
    private boolean isAutoPlay = false, isStop = false;
    private String videoUrl, videoPlayTime;// 视频播放地址 ,视频播放时长
    private RelativeLayout videoloading, hiddenController;// 加载对话框
    private Context mContext;
    private OnVideoPlayerListener mOnVideoPlayerListener;
    /**
     * 120 * 1000 = 120000 ms, so without a purchase playback pauses itself once the position
     * passes two minutes.
     */
    private int TRY_TIME = 120 * 1000;
    private boolean HasBuy = false;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    // 播放器状态
    private final int PLAYER_STATE_PREPARE = 0, PLAYER_STATE_PAUSE = 1,
            PLAYER_STATE_PLAYING = 2, PLAYER_STATE_STOP = 3;
    /**
     * Also read from SeekBarThread's own thread, which waits until this becomes
     * PLAYER_STATE_PLAYING.
     */
    private int player_state = PLAYER_STATE_PREPARE;
    /**
     * Created only while null and never reset, so one thread serves every later startPlay on this
     * widget.
     */
    private SeekBarThread seekbarthread = null;

    public MyVideoPlayer(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        // With a non-null root the layout is attached to this widget and the widget itself is
        // returned, so rootView is this LinearLayout.
        rootView = mInflater.inflate(R.layout.widget_my_video_player, this);

        mVideoView = (FullScreenVideoView) rootView
                .findViewById(R.id.widget_video_videoView);
        playTime = (TextView) rootView
                .findViewById(R.id.widget_video_play_Time);
        hidden_info = (RelativeLayout) rootView
                .findViewById(R.id.widget_video_hidden_info);
        videoloading = (RelativeLayout) rootView
                .findViewById(R.id.widget_video_play_loading);
        hiddenController = (RelativeLayout) rootView
                .findViewById(R.id.widget_video_hiden_control);

        play = (ImageView) rootView.findViewById(R.id.widget_video_play);
        fullScreen = (ImageView) rootView
                .findViewById(R.id.widget_video_full_screen);

        play.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
                "player_play"));
        fullScreen
                .setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
                        "player_control_full_scren"));

        mSeekBar = (SeekBar) findViewById(R.id.widget_video_seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Progress is in milliseconds because onPrepared sets the seek bar maximum to the
            // duration, so it can go straight to seekTo; before onPrepared videoPlayTime is null
            // and the drag is ignored.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoPlayTime != null) {
                    mVideoView.seekTo(seekBar.getProgress());
                    playTime.setText(new StringBuilder().append(
                            formatDuring(seekBar.getProgress())).append("/")
                            .append(videoPlayTime).toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Fires both for user drags and for setProgress from seekBarhandler, so the label
            // stays current during playback.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (videoPlayTime != null) {
                    playTime.setText(new StringBuilder().append(
                            formatDuring(seekBar.getProgress())).append("/")
                            .append(videoPlayTime).toString());
                }
                videoloading.setVisibility(GONE);
            }

        });

        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing first stores the current position in playIndex, which is then handed to
                // the listener with the URL.
                pause();
                mOnVideoPlayerListener.OnFullScreen(playIndex,
                        videoUrl);
            }
        });

        mVideoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showStatusBar();
                // Returning false leaves the touch unconsumed, so the video view still gets it.
                return false;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the icon is reset here; player_state keeps its last value.
                play.setBackgroundResource(CPResourceUtil.getDrawableId(
                        mContext, "player_play"));
            }
        });

        // Runs after setVideoURI in startPlay once the media is ready.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("=============================", "onPrepared");
                videoloading.setVisibility(GONE);
                videoPlayTime = formatDuring(mVideoView.getDuration());
                mSeekBar.setMax(mVideoView.getDuration());
                if (!isAutoPlay) {
                    pause();
                } else {
                    player_state = PLAYER_STATE_PLAYING;
                    // After startPlay playIndex is 0, so playback begins at the start.
                    mVideoView.seekTo(playIndex);
                    mVideoView.start();
                    play.setBackgroundResource(CPResourceUtil.getDrawableId(
                            mContext, "player_stop"));
                    hiddenController.setVisibility(VISIBLE);
                    // The thread is started only on the first auto-play preparation; a prepare
                    // with isAutoPlay false pauses instead and starts none.
                    if (seekbarthread == null) {
                        seekbarthread = new SeekBarThread(500);
                        seekbarthread.start();
                    }
                }
            }

        });

        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    pause();
                } else {
                    isAutoPlay = true;
                    KeepPlay();
                }
            }
        });

        // Since rootView is the widget itself, a tap anywhere not consumed by a child toggles play
        // and pause like the play button.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    pause();
                } else {
                    isAutoPlay = true;
                    KeepPlay();
                }
            }
        });
    }

    Handler handler = new Handler();
    /**
     * Fades the info panel out over 1000 ms and then hides it.
     */
    Runnable hideInfoTask = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
            aa.setDuration(1000);
            hidden_info.startAnimation(aa);
            hidden_info.setVisibility(View.GONE);
        }
    };

    /**
     * A tap hides a visible panel at once; showing it restarts a 3000 ms timer, removing any
     * pending hide first so the delay counts from the latest tap.
     */
    private void showStatusBar() {
        if (hidden_info.getVisibility() == View.VISIBLE) {
            hidden_info.setVisibility(View.INVISIBLE);
        } else {
            hidden_info.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideInfoTask);
            handler.postDelayed(hideInfoTask, 3000);
        }
    }

    /**
     * Example: 3723000 ms gives hours 1, minutes 2, seconds 3, so "01:02:03"; hours wrap at a day,
     * so 90000000 ms (25 h) gives "01:00:00".
     */
    public static String formatDuring(long mss) {

        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return new StringBuilder()
                .append(String.format("%02d", hours)).append(":")
                .append(String.format("%02d", minutes)).append(":")
                .append(String.format("%02d", seconds)).toString();
    }

    public void setOnVideoPlayerListener(OnVideoPlayerListener mOnVideoPlayerListener) {
        this.mOnVideoPlayerListener = mOnVideoPlayerListener;
    }

    public int getPlayState() {
        return player_state;
    }

    public void startPlay(String videoUrl, boolean isAutoPlay, boolean hasbuy) {
        Log.e("====================================", "startPlay");
        videoloading.setVisibility(View.VISIBLE);
        this.isAutoPlay = isAutoPlay;
        this.HasBuy = hasbuy;
        playIndex = 0;
        this.videoUrl = videoUrl;
        Uri uri = Uri.parse(videoUrl);
        // Preparation is asynchronous; the rest of the start-up happens in onPrepared.
        mVideoView.setVideoURI(uri);
    }

    /**
     * Resumes from the video view's own position and does not seek to playIndex; setting the state
     * lets SeekBarThread leave its first wait.
     */
    public void KeepPlay() {
        Log.e("====================================", "KeepPlay");
        if (mVideoView != null) {
            player_state = PLAYER_STATE_PLAYING;
            mVideoView.start();
            play.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
                    "player_stop"));
        }
    }

    public void pause() {
        Log.e("====================================", "pause");
        // The position is saved only while actually playing, so a second pause keeps the earlier
        // playIndex; state and icon are updated in every case.
        if (mVideoView.isPlaying()) {
            playIndex = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        player_state = PLAYER_STATE_PAUSE;
        play.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
                "player_play"));
    }

    public void stop() {
        Log.e("====================================", "stop");
        mVideoView.stopPlayback();
        player_state = PLAYER_STATE_STOP;
        // SeekBarThread checks this after each sleep and returns.
        isStop = true;
    }

    /**
     * Each pass waits while the state is not playing, then while isAutoPlay is false, then sleeps
     * once more before posting an update, so with 500 ms at most about two updates a second are
     * sent.
     */
    class SeekBarThread extends Thread {
        int milliseconds = 500;

        public SeekBarThread(int milliseconds) {
            this.milliseconds = milliseconds;
        }

        @Override
        public void run() {
            while (true) {
                Log.e("=============================", "SeekBarThread");
                // 等待开始播放
                while (player_state != PLAYER_STATE_PLAYING) {
                    try {
                        sleep(milliseconds);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        continue;
                    }
                    if (isStop) {
                        // Leaving the wait here lets the isStop check after the next sleep end the
                        // thread.
                        break;
                    }
                }
                while (!isAutoPlay) {
                    try {
                        sleep(milliseconds);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        continue;
                    }
                    if (isStop) {
                        break;
                    }
                }
                try {
                    sleep(milliseconds);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isStop) {
                    return;
                }
                // Views are touched only in seekBarhandler, which runs on the main thread.
                seekBarhandler.sendEmptyMessage(0);
            }
        }
    }

    Handler seekBarhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Updates arriving while paused or after completion do nothing.
                    if (mVideoView == null || !mVideoView.isPlaying()) {
                        return;
                    }
                    int position = mVideoView.getCurrentPosition();
                    int totle = mVideoView.getDuration();
                    // Progress is set only once a positive duration is known.
                    if (totle > 0) {
                        mSeekBar.setProgress(position);
                    }
                    // 未购买时试看超时自动暂停
                    if (position > TRY_TIME && !HasBuy) {
                        // pause stores the position, e.g. 120500 ms, which exceeds 120000, and
                        // stops playback, so later messages return early above.
                        pause();
                        mOnVideoPlayerListener.OnPauseSelf(position);
                    }
            }
        }

    };

    /**
     * OnFullScreen is called by the full-screen button and OnPauseSelf by the trial limit.
     */
    public interface OnVideoPlayerListener {
        public void OnPause(int playIndex);

        public void OnFullScreen(int playIndex, String url);

        public void OnPauseSelf(int playIndex);
    }
}
