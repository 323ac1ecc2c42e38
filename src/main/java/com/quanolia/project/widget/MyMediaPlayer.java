/*
 * Keeps one shared MediaPlayer that plays an mp3 stored at a local path. It switches between play
 * and pause on each Start or loopPlay call and keeps the caller's play image and loading spinner
 * in step. Every caller gets the same instance, and getInstance also picks which drawables stand
 * for the stopped and playing looks. Each call branches on mediaPlayerState: IS_PREPARE asks the
 * downloader for the file, then prepares and starts it; IS_PLAYING pauses; IS_PAUSE resumes. If
 * the file is not ready, the spinner shows, and a later message 200 on downLoadAudioHandler
 * retries playback unless resetMediaPlayer has closed the player.
 */
package com.quanolia.project.widget;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.functions.AudioDownLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MyMediaPlayer {

    /**
     * Drawable ids shown while stopped (AUDIO_PLAY) and while playing (AUDIO_PAUSE). They are
     * static, so whichever getInstance ran last decides them for every bound view.
     */
    private static int AUDIO_PLAY;
    private static int AUDIO_PAUSE;
    /**
     * Set by resetMediaPlayer and cleared by each getInstance call; while true, a pending download
     * message does not start playback.
     */
    private static boolean isClose = false;

    public MediaPlayer mPlayer;
    public final int IS_PREPARE = 0, IS_PLAYING = 1, IS_PAUSE = 2;

    /**
     * Within this class only playMediaPlayer, pauseMediaPlayer and the two reset methods change
     * this. Any reset returns it to IS_PREPARE, so the next call prepares again from the file.
     */
    public int mediaPlayerState = IS_PREPARE;
    /**
     * Becomes false once playback is started from IS_PREPARE and true again when a track
     * completes.
     */
    public boolean Over = true;
    /**
     * Set only by loopPlay, and Start leaves it as is, so once set it keeps receiving completion
     * messages.
     */
    private Handler handler = null;

    private MediaPlayerData mMediaPlayerData;
    private MediaPlayerView mediaPlayerView;
    /**
     * Created when the class loads, so the constructor's initMedia has built the MediaPlayer
     * before any getInstance call returns it.
     */
    private static MyMediaPlayer mMyMediaPlayer = new MyMediaPlayer();

    private MyMediaPlayer() {
        initMedia();
    }

    /**
     * An id of 0 selects the audio_pause/audio_play pair, and any other id selects the btn_*_t
     * pair. Each call also clears isClose, reopening the player after resetMediaPlayer.
     */
    public static MyMediaPlayer getInstance(int id) {
        isClose = false;
        if (id == 0) {
            AUDIO_PAUSE = R.drawable.audio_pause;
            AUDIO_PLAY = R.drawable.audio_play;
        } else {
            AUDIO_PAUSE = R.drawable.btn_play_press_t;
            AUDIO_PLAY = R.drawable.btn_play_t;
        }
        return mMyMediaPlayer;
    }

    public static MyMediaPlayer getInstance() {
        AUDIO_PLAY = R.drawable.audio_play;
        AUDIO_PAUSE = R.drawable.audio_pause;
        isClose = false;
        return mMyMediaPlayer;
    }

    /**
     * Passing the same path again toggles: the first call plays, the second pauses, the third
     * resumes. A different path first resets to IS_PREPARE, so the switch takes the prepare branch
     * and loads the new file. Example: while a.mp3 plays, Start with b.mp3 resets, then prepares
     * and starts b.mp3.
     */
    public synchronized void Start(String audioPath, String audioUrl, ImageView playImage, ProgressBar playLoading) {
        // clearState runs before the new views are stored, so it puts the previously bound image
        // back to the play icon and removes its spinner.
        if (mediaPlayerView == null)
            mediaPlayerView = new MediaPlayerView();
        else
            mediaPlayerView.clearState();
        mediaPlayerView.playImage = playImage;
        mediaPlayerView.playLoading = playLoading;

        if (mMediaPlayerData == null)
            mMediaPlayerData = new MediaPlayerData();
        if (mMediaPlayerData.audioPath != null && !mMediaPlayerData.audioPath.equals(audioPath)) {
            resetMediaPlayer1();
        }
        mMediaPlayerData.audioPath = audioPath;
        mMediaPlayerData.audioUrl = audioUrl;


        try {
            switch (mediaPlayerState) {
                case IS_PREPARE:
                    playMediaPlayer(mMediaPlayerData, mediaPlayerView);
                    // Set even when the download is still pending and nothing plays yet.
                    Over = false;
                    break;
                case IS_PLAYING:
                    pauseMediaPlayer();
                    break;
                case IS_PAUSE:
                    playMediaPlayer(mMediaPlayerData, mediaPlayerView);
                    break;
            }
        } catch (Exception e) {
            // Any other exception, such as a null audioUrl reaching downloadAudio, leaves the
            // player reset to IS_PREPARE.
            resetMediaPlayer1();
        }
    }

    /**
     * Does the same branching as Start after storing handler. That handler then gets a message
     * with what 200 each time a track completes, so the caller can start the next one.
     */
    public void loopPlay(String audioPath, String audioUrl, ImageView playImage, ProgressBar playLoading, Handler handler) {
        this.handler = handler;
        if (mediaPlayerView == null)
            mediaPlayerView = new MediaPlayerView();
        else
            mediaPlayerView.clearState();
        mediaPlayerView.playImage = playImage;
        mediaPlayerView.playLoading = playLoading;

        if (mMediaPlayerData == null)
            mMediaPlayerData = new MediaPlayerData();
        if (mMediaPlayerData.audioPath != null && !mMediaPlayerData.audioPath.equals(audioPath)) {
            resetMediaPlayer1();
        }
        mMediaPlayerData.audioPath = audioPath;
        mMediaPlayerData.audioUrl = audioUrl;


        try {
            switch (mediaPlayerState) {
                case IS_PREPARE:
                    playMediaPlayer(mMediaPlayerData, mediaPlayerView);
                    Over = false;
                    break;
                case IS_PLAYING:
                    pauseMediaPlayer();
                    break;
                case IS_PAUSE:
                    playMediaPlayer(mMediaPlayerData, mediaPlayerView);
                    break;
            }
        } catch (Exception e) {
            resetMediaPlayer1();
        }
    }


    /**
     * The null check lets repeated calls keep the existing player and only register the completion
     * listener again.
     */
    public void initMedia() {
        if (mPlayer == null)
            mPlayer = new MediaPlayer();

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Returning to IS_PREPARE means the next Start or loopPlay loads the file again
                // instead of resuming.
                MyMediaPlayer.this.resetMediaPlayer1();
                MyMediaPlayer.this.Over = true;
                if (handler != null) {
                    handler.sendEmptyMessage(200);
                }
            }
        });
    }

    /**
     * Same as resetMediaPlayer1, but also sets isClose so that a download finishing afterwards
     * does not start playback.
     */
    public void resetMediaPlayer() {
        if (mPlayer != null) {
            mediaPlayerState = IS_PREPARE;
            mPlayer.reset();
        }
        if (mediaPlayerView != null)
            mediaPlayerView.pause();
        isClose = true;
    }

    public void resetMediaPlayer1() {
        if (mPlayer != null) {
            mediaPlayerState = IS_PREPARE;
            mPlayer.reset();
        }
        if (mediaPlayerView != null)
            mediaPlayerView.pause();
    }

    /**
     * Moves to IS_PAUSE so that the next call resumes with start() without preparing again.
     */
    private void pauseMediaPlayer() {
        if (mPlayer != null) {
            mediaPlayerState = IS_PAUSE;
            mPlayer.pause();
        }
        if (mediaPlayerView != null)
            mediaPlayerView.pause();
    }

    /**
     * In IS_PREPARE, playback waits for downloadAudio to return true. Otherwise the state stays
     * IS_PREPARE, so the retry from downLoadAudioHandler runs this branch again. In IS_PAUSE it
     * resumes, and in IS_PLAYING it does nothing.
     */
    private synchronized void playMediaPlayer(MediaPlayerData mMediaPlayerData, MediaPlayerView mMediaPlayerView) {
        if (mPlayer != null) {
            if (mediaPlayerState == IS_PREPARE) {
                if (downloadAudio(mMediaPlayerData.audioUrl, mMediaPlayerData.audioPath)) {
                    // Set before preparing so that a failure's reset back to IS_PREPARE can be
                    // detected by the check below.
                    mediaPlayerState = IS_PLAYING;

                    try {
                        FileInputStream fis = new FileInputStream(new File(mMediaPlayerData.audioPath));
                        mPlayer.setDataSource(fis.getFD());
                        // prepare() is synchronous and blocks the calling thread until the file is
                        // ready to play.
                        mPlayer.prepare();
                    } catch (FileNotFoundException e) {
                        resetMediaPlayer1();
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        resetMediaPlayer1();
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        resetMediaPlayer1();
                        e.printStackTrace();
                    } catch (IOException e) {
                        resetMediaPlayer1();
                        e.printStackTrace();
                    }


                    // A caught failure above has just reset the player to IS_PREPARE, so playback
                    // is not started then.
                    if (mediaPlayerState != IS_PLAYING)
                        return;
                    mPlayer.start();
                    mediaPlayerView.play();
                }
            } else if (mediaPlayerState == IS_PAUSE) {
                mediaPlayerState = IS_PLAYING;
                mPlayer.start();
                mediaPlayerView.play();

            }
        }
    }

    /**
     * Built with the default constructor, so it handles messages on the looper of the thread that
     * first loaded this class.
     */
    Handler downLoadAudioHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200://下载音频成功
                    if (!isClose)
                        playMediaPlayer(mMediaPlayerData, mediaPlayerView);
                    break;
            }
        }
    };

    /**
     * Only URLs containing the text mp3 go to AudioDownLoader. Any other URL returns false without
     * showing the spinner, so nothing plays. When loadAudio returns false, the spinner shows until
     * downLoadAudioHandler retries.
     */
    private boolean downloadAudio(String audioUrl, String audioPath) {
        boolean access = false;
        if (audioUrl.contains("mp3")) {//是否是音频文件
            AudioDownLoader audioDownLoader = new AudioDownLoader(MyApplication.mApplicationContext, audioUrl, audioPath, downLoadAudioHandler);
            if (audioDownLoader.loadAudio()) {
                access = true;
            } else {
                mediaPlayerView.progress();
            }
        }
        return access;
    }

    /**
     * Path and URL of the track last passed to Start or loopPlay. The path is compared on each
     * call to detect a change of track.
     */
    public class MediaPlayerData {
        public String audioPath;
        public String audioUrl;
    }

    /**
     * Each method changes the views only when both the image and the spinner are set. play and
     * progress use the pause drawable, while pause and clearState use the play drawable.
     */
    public class MediaPlayerView {
        private ImageView playImage;
        private ProgressBar playLoading;

        private void play() {
            if (playImage != null && playLoading != null) {
                playImage.setBackgroundResource(AUDIO_PAUSE);
                playImage.setVisibility(View.VISIBLE);
                playLoading.setVisibility(View.INVISIBLE);
            }
        }

        private void pause() {
            if (playImage != null && playLoading != null) {
                playImage.setBackgroundResource(AUDIO_PLAY);
                playImage.setVisibility(View.VISIBLE);
                playLoading.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Hides the image with INVISIBLE, so it keeps its space while the spinner shows.
         * clearState instead removes the spinner with GONE.
         */
        private void progress() {
            if (playImage != null && playLoading != null) {
                playImage.setBackgroundResource(AUDIO_PAUSE);
                playImage.setVisibility(View.INVISIBLE);
                playLoading.setVisibility(View.VISIBLE);
            }
        }

        private void clearState() {
            if (playImage != null && playLoading != null) {
                playImage.setBackgroundResource(AUDIO_PLAY);
                playImage.setVisibility(View.VISIBLE);
                playLoading.setVisibility(View.GONE);
            }
        }

    }
}
