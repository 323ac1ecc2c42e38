/*
 * Wraps a native live-stream player behind a Java API. Commands such as setting the data source,
 * play and stop are posted to a dedicated background HandlerThread where the native calls run, and
 * each outcome is posted back through a main-looper Handler as a listener callback. Native code
 * calls back into private methods here to report an interruption and to obtain an AudioTrack.
 * TaldelorLiveInit loads the native library through Init, and mute and unmute return -1 until it
 * has succeeded. destroy queues the native stop and release on the player thread, quits that
 * thread's looper and drops the main handler, so it ends the instance's use.
 */
package com.taldelor.live.player.nativelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import com.taldelor.live.core.utils.TaldelorLog;
import com.taldelor.live.player.nativelib.error.TaldelorLiveError;
import com.taldelor.live.player.nativelib.error.TaldelorLiveListener;

import java.util.Map;

public class TaldelorLivePlayerSDK {
    private static final String TAG = "TaldelorLivePlayerSDK";
    /**
     * Mode values that mute and unmute pass to muteTaldelorLiveNative.
     */
    public static final int MUTE_ENABLE = 1;
    public static final int MUTE_DISABLE = 0;
    public static final int NO_VIDEO = 0;
    public static final int UNKNOWN_STREAM = -1;
    public static final int NO_STREAM = -2;

    /**
     * Handed to initTaldelorLiveNative; stays 1 unless TaldelorLiveInit(int) sets another value
     * before Init runs.
     */
    private int mVideoFlag;
    private String JniPath;
    private final Context activity;
    private long mNativePlayer;

    /**
     * Main-looper handler that delivers every listener callback; destroy clears and nulls it,
     * after which postToMain drops whatever it is given.
     */
    private Handler mHandler;
    /**
     * Runs native commands one at a time, in the order they were posted, on the thread started in
     * the constructor, so setDataSource, play, stop and the release in destroy never overlap.
     */
    private Handler mPlayerHandler;
    private TaldelorLiveListener mTaldelorLiveListener = null;

    static final class RenderedFrame {
    }

    private RenderedFrame mRenderedFrame = new RenderedFrame();
    private long mCurrentTimeUs;
    private long mVideoDurationUs;

    /**
     * Set only after Init returns without throwing; mute and unmute check it before touching
     * native code.
     */
    private boolean mInitFlag = false;

    /**
     * The player thread starts here, before any init, and destroy is the only place that quits it,
     * so each instance should end with destroy.
     */
    public TaldelorLivePlayerSDK(Context context) {
        activity = context;
        mVideoFlag = 1;
        mInitFlag = false;
        mHandler = new Handler(Looper.getMainLooper());

        HandlerThread handlerThread = new HandlerThread("com.taldelor.live.player");
        handlerThread.start();
        mPlayerHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Init throws a RuntimeException on a nonzero native result, and mInitFlag then stays false.
     */
    public void TaldelorLiveInit() {
        Init();
        mInitFlag = true;
    }

    /**
     * The flag has to be stored before Init, because Init hands it to the native side.
     */
    public void TaldelorLiveInit(int videoFlag) {
        mVideoFlag = videoFlag;
        Init();
        mInitFlag = true;
    }

    /**
     * Returns -1 before a successful init, otherwise whatever the native mute call returns.
     */
    public int mute() {
        if (!mInitFlag) {
            return -1;
        }

        return muteTaldelorLiveNative(MUTE_ENABLE);
    }

    public int unmute() {
        if (!mInitFlag) {
            return -1;
        }

        return muteTaldelorLiveNative(MUTE_DISABLE);
    }

    private void Init() {
        // The native library must be loaded before the first native call, so this stays ahead of
        // initTaldelorLiveNative.
        System.loadLibrary("TaldelorLivePlayer");
        int ret = initTaldelorLiveNative(mVideoFlag);
        if (ret != 0) {
            throw new RuntimeException(
                    String.format("Could not initialize player: %d", ret));
        }
    }

    /**
     * The statistics getters call native code directly on the caller's thread, with no init check
     * and no hop to the player thread.
     */
    public long GetStreamDelayTime() {
        return getStreamDelayTimeInfoNative();
    }

    public long GetStreamLoadingTime() {
        return getStreamLoadingTimeInfoNative();
    }

    public long GetVideoBufferCount() {
        return getVideoBufferCountNative();
    }

    public long GetAudioBufferCount() {
        return getAudioBufferCountNative();
    }

    public long GetStreamBitrate() {
        return getStreamBitrateNative();
    }

    // native method
    private native int  initTaldelorLiveNative(int videoFlag);
    private native void stopTaldelorLiveNative();
    private native void releaseTaldelorLiveNative();
    private native void resumeTaldelorLiveNative() throws TaldelorNotLivePlayingException;
    private native void pauseTaldelorLiveNative();
    private native int setTaldelorLiveDataNative(String url,
            Map<String, String> headers, int start_index, int end_index);
    private native int muteTaldelorLiveNative(int mode);
    private native long getStreamDelayTimeInfoNative();
    private native long getStreamLoadingTimeInfoNative();
    private native long getVideoBufferCountNative();
    private native long getAudioBufferCountNative();
    private native long getStreamBitrateNative();

    /**
     * Returns at once; the native stop runs on the player thread after every command posted
     * earlier, and only then is onTaldelorLiveStop posted to the main thread.
     */
    public void stop() {
        TaldelorLog.d(TAG, "stopping sdk");
        mPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                TaldelorLog.d(TAG, "stopTaldelorLiveNative");
                stopTaldelorLiveNative();
                TaldelorLog.d(TAG, "stopTaldelorLiveNative done");

                if (mTaldelorLiveListener != null) {
                    // Captured in a final local so the main-thread callback uses the listener
                    // present when stop finished, even if setListener or cleanListener changes the
                    // field before the post runs.
                    final TaldelorLiveListener currentListener = mTaldelorLiveListener;
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            currentListener.onTaldelorLiveStop();
                        }
                    });
                }
            }
        });
    }

    // called from native code
    private void TaldelorLiveExceptionStop() {
        // Reads the listener on the calling thread and hands the interruption notice to the main
        // thread; nothing is posted when no listener is set.
        if (mTaldelorLiveListener != null) {
            final TaldelorLiveListener currentListener = mTaldelorLiveListener;
            postToMain(new Runnable() {
                @Override
                public void run() {
                    currentListener.onTaldelorLiveInterruptDone();
                }
            });
        }
    }

    /**
     * Forwards the width and height to onGetVideoSize on the main thread, and does nothing when no
     * listener is set.
     */
    private void TaldelorLiveFindVideoSize(final int width, final int height) {
        if (mTaldelorLiveListener != null) {
            final TaldelorLiveListener currentListener = mTaldelorLiveListener;
            postToMain(new Runnable() {
                @Override
                public void run() {
                    currentListener.onGetVideoSize(width, height);
                }
            });
        }
    }

    /**
     * Resume runs on the player thread, so a play posted after setDataSource waits until the
     * source has finished loading.
     */
    public void play() {
        mPlayerHandler.post(new Runnable() {

            @Override
            public void run() {
                // A TaldelorNotLivePlayingException from resume goes to onTaldelorLivePlay; null there
                // means success.
                TaldelorNotLivePlayingException error = null;
                try {
                    resumeTaldelorLiveNative();
                } catch (TaldelorNotLivePlayingException e) {
                    error = e;
                }

                if (mTaldelorLiveListener != null) {
                    final TaldelorLiveListener currentListener = mTaldelorLiveListener;
                    final TaldelorNotLivePlayingException error2 = error;
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            currentListener.onTaldelorLivePlay(error2);
                        }
                    });
                }
            }
        });
    }

    // called from native code to prepare the AudioTrack
    private AudioTrack prepareAudioTrack(int sampleRateInHz,
            int numberOfChannels) {
        // Counts other than 1 or 2 map to stereo. The loop retries on IllegalArgumentException,
        // lowering a count above 2 to 2 and then 2 to 1, and rethrows once mono also fails; for
        // example, 2 channels rejected at 44100 Hz leads to a second attempt in mono.
        int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        while (true) {
            if (numberOfChannels == 1) {
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            } else if (numberOfChannels == 2) {
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
            } else {
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
            }

            try {
                int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                        channelConfig, AudioFormat.ENCODING_PCM_16BIT);

                // Twice the reported minimum, e.g. a minimum of 3528 bytes gives a 7056-byte
                // stream buffer.
                int playTrackBuffer = minBufferSize << 1;
                return new AudioTrack(AudioManager.STREAM_MUSIC,
                        sampleRateInHz, channelConfig,
                        AudioFormat.ENCODING_PCM_16BIT, playTrackBuffer,
                        AudioTrack.MODE_STREAM);
            } catch (IllegalArgumentException ex) {
                // try again with 2 or 1 channels if number of channels was
                // too high:
                if (numberOfChannels > 2) {
                    numberOfChannels = 2;
                    continue;
                } else if (numberOfChannels > 1) {
                    numberOfChannels = 1;
                    continue;
                } else {
                    throw ex;
                }
            }
        }
    }

    /**
     * ARGB_8888 takes 4 bytes per pixel, so a 640 by 360 frame needs 921,600 bytes.
     */
    private Bitmap prepareFrame(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    public native void attachTaldelorLiveSurface(Surface surface);
    public native void stopTaldelorLiveRenderFrame();

    public void setDataSource(String videoURL) {
        // Passes no headers and -1 for both indexes.
        setDataSource(videoURL, null, -1, -1);
    }

    public void setDataSource(final String url, final Map<String, String> headers,
            final int start_index, final int end_index) {
        mPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                TaldelorLog.d("TaldelorLivePlayer", "setDataSource " + url);
                // Runs on the player thread; a negative result is wrapped in a TaldelorLiveError,
                // while zero or above counts as success and reaches the listener as a null error.
                int ret = setTaldelorLiveDataNative(url, headers, start_index, end_index);
                TaldelorLiveError error = null;
                if (ret < 0) {
                    error = new TaldelorLiveError(ret);
                }

                TaldelorLog.d("TaldelorLivePlayer", "setDataSource end");

                if (mTaldelorLiveListener != null) {
                    final TaldelorLiveListener currentListener = mTaldelorLiveListener;
                    final TaldelorLiveError error2 = error;
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            currentListener.onTaldelorLiveDataSourceLoaded(error2);
                        }
                    });
                }
            }
        });
    }

    public TaldelorLiveListener getTaldelorLiveListener() {
        return mTaldelorLiveListener;
    }

    public void setListener(TaldelorLiveListener listener) {
        mTaldelorLiveListener = listener;
    }

    public void cleanListener() {
        mTaldelorLiveListener = null;
    }

    private void postToMain(Runnable r) {
        // Read once into a local so the null check and the post use the same handler; after
        // destroy the Runnable is dropped.
        Handler handler = mHandler;
        if (handler != null) {
            handler.post(r);
        }
    }

    /**
     * Meant to be the last call on the instance. The listener is cleared first, so commands still
     * queued skip their callbacks, and the release is queued behind them on the player thread.
     */
    public void destroy() {
        TaldelorLog.d(TAG, "destroying sdk");
        cleanListener();
        if (mPlayerHandler != null) {
            // Captured because the field is nulled below, before the queued release gets to run.
            final Handler playerHandler = mPlayerHandler;
            mPlayerHandler.post(new Runnable() {
                @Override
                public void run() {
                    TaldelorLog.d(TAG, "releaseTaldelorLiveNative");
                    stopTaldelorLiveNative();
                    releaseTaldelorLiveNative();
                    mRenderedFrame = null;
                    TaldelorLog.d(TAG, "quit thread");
                    // Quitting the looper ends the player thread once this task returns.
                    playerHandler.getLooper().quit();
                }
            });
            mPlayerHandler = null;
        }
        if (mHandler != null) {
            // Drops pending main-thread listener posts; later native callbacks skip posting once
            // mHandler is null from here on.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
