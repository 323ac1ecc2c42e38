/*
 * Drives live publishing from a GLVideoView camera preview. startPreview attaches the encoder and
 * camera listeners and opens the camera; publish then checks the URL and idle state, requests an
 * app token and starts recording to the URL through doPublish. Encoder callbacks move
 * connectionState, and each change is sent as a message to a main-looper handler that relays it to
 * the Listener; an encoder error tears the session down and schedules a reconnect five seconds
 * later. Once the encoder has started, a Timer samples the bitrate every second and reports
 * averages to StatisticManager. Only GLRoomPublisher instances can be built or have their URL
 * changed.
 */
package com.taldelor.live.publisher;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.taldelor.live.core.GLConfig;
import com.taldelor.live.core.model.AuthToken;
import com.taldelor.live.core.utils.LogUtil;
import com.taldelor.live.core.utils.StatisticManager;
import com.taldelor.live.publisher.filter.FilterRenderer;
import com.taldelor.live.publisher.recording.RecordingConfig;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class GLPublisher {
    private static final String TAG = GLPublisher.class.getSimpleName();
    /**
     * Message codes handled by PublisherHandler on the main looper.
     */
    private static final int MSG_RECONNECT = 16;
    private static final int MSG_ERROR = 17;
    private static final int MSG_CONNECTED = 18;
    private static final int MSG_DISCONNECTED = 19;

    private Handler handler;
    private String url;
    private VideoPreset videoPreset;
    /**
     * Initial value only; doPublish replaces it with the preset's rate times 1000.
     */
    private int bitrate = 250 * 1000;
    private boolean audioEnabled = true;
    private boolean x264Enabled = false;
    private boolean rotateEnabled = true;
    private boolean fdkAacEnabled = false;
    private static final boolean DEFAULT_ENABLED = true;
    private Timer timer;
    /**
     * Running totals for the status timer, reset after each report of 60 samples.
     */
    private int sampleCount;
    private int bpsSum;
    private Listener listener;
    /**
     * Result of endLoadTimeStatistic from the last encoder start or error; getConnectionTime
     * returns it cast to int.
     */
    private long connectionTime;
    private GLVideoView.EncoderListener encoderListener = new GLVideoView.EncoderListener() {
        @Override
        public void onError(GLVideoView glVideoView, int what, int extra) {
            LogUtil.error(TAG, String.format(Locale.US,
                    "Java: GLVideoView.OnError() what %d, extra %d", what,
                    extra));
            // Tears down only an active session. The calls leave the state Reconnecting (Stopped,
            // then Error, then Disconnected, then Reconnecting) and queue error -102, a disconnect
            // notice and, five seconds later, a reconnect.
            if (connectionState == ConnectionState.Connected ||
                    connectionState == ConnectionState.Reconnecting ||
                    connectionState == ConnectionState.Connecting) {
                unpublish();
                postError(-102);
                postDisconnected();
                postReconnect(false);
            }
            // Recorded as a failed load whatever the state was.
            connectionTime = mStatisticManager.endLoadTimeStatistic(
                    1, url, false);
        }

        @Override
        public void onStart(GLVideoView glVideoView) {
            postConnected();
            startStatusTimer();
            connectionTime = mStatisticManager.endLoadTimeStatistic(
                    1, url, true);
        }
    };

    private GLVideoView.CameraListener cameraListener =
            new GLVideoView.CameraListener() {
        @Override
        public void onCameraOpened(GLVideoView glVideoView,
                boolean usingFrontCamera, boolean frontCameraSupportMirror) {
            // The callback fires once and is then cleared, so later camera reopens from
            // switchCamera or a preset change do not call it again.
            previewState = PreviewState.StartedPreview;
            if (previewCallback != null) {
                previewCallback.onCameraOpen(true, usingFrontCamera);
                previewCallback = null;
            }
        }
        @Override
        public void onCameraOpenFailed(GLVideoView glVideoView,
                boolean usingFrontCamera, int errorCode) {
            // Clears only a start still in progress, so startPreview can be retried; an already
            // started preview keeps its state.
            if (previewState == PreviewState.StartingPreview) {
                previewState = null;
            }
            if (previewCallback != null) {
                previewCallback.onCameraOpen(false, usingFrontCamera);
            }
        }
    };

    private boolean usingFrontCamera;
    private PreviewCallback previewCallback;
    private GLVideoView videoView;
    private boolean mute;
    private PreviewState previewState;

    private ConnectionState connectionState;
    protected StatisticManager mStatisticManager;

    /**
     * A null previewState means no preview was started, and startPreview refuses to run while it
     * is non-null.
     */
    enum PreviewState {
        StartingPreview,
        StartedPreview
    }

    /**
     * A null state counts as idle, the same as Stopped.
     */
    enum ConnectionState {
        Stopped,
        Connecting,
        Connected,
        Reconnecting,
        Disconnected,
        Error
    }

    private class StatusUpdateTask extends TimerTask {
        @Override
        public void run() {
            // Keeps sampling in every state but Stopped. A report is sent on the tick after 60
            // samples, e.g. a sum of 30000 over 60 samples gives an average of 500 with a duration
            // of 60,000 ms; the counters then reset and this tick's sample opens the next window.
            if (connectionState != ConnectionState.Stopped) {
                if (sampleCount == 60) {
                    int avgBps = bpsSum / sampleCount;
                    mStatisticManager.sendPublisherStatistic(avgBps,
                            getBufferingSize(), sampleCount * 1000);
                    sampleCount = 0;
                    bpsSum = 0;
                }
                sampleCount++;
                bpsSum = bpsSum + getBps();
                // The task runs on the Timer's thread, so the listener call is posted to the main
                // looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener() != null) {
                            getListener().onPublihserStatusUpdate(GLPublisher.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * Creates the timer only once, so repeated onStart calls do not stack tasks; the first run is
     * immediate, then every 1000 ms.
     */
    private void startStatusTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new StatusUpdateTask(), 0L, 1000L);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is nulled for the next start to
     * create a fresh one.
     */
    private void stopStatusTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private class PublisherHandler extends Handler {
        public PublisherHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_RECONNECT:
                // A reconnect that is still pending after unpublish has made the client idle is
                // ignored.
                if (!isClientIdle()) {
                    if (getListener() != null) {
                        getListener().onPublisherReconnecting(GLPublisher.this);
                    }
                    doPublish(true);
                }
                break;
            case MSG_ERROR:
                if (getListener() != null) {
                    getListener().onPublisherError(GLPublisher.this, msg.arg1);
                }
                break;
            case MSG_CONNECTED:
                if (getListener() != null) {
                    getListener().onPublisherConnected(GLPublisher.this);
                }
                break;
            case MSG_DISCONNECTED:
                if (getListener() != null) {
                    getListener().onPublisherDisconnected(GLPublisher.this);
                }
                break;
            }
        }
    }

    public interface PreviewCallback {
        public void onCameraOpen(boolean success, boolean usingFrontCamera);
    }

    public GLPublisher(String url) {
        if (!(this instanceof GLRoomPublisher)) {
            // Any instance that is not a GLRoomPublisher fails here.
            throw new UnsupportedOperationException("请联系星云人员");
        }

        mStatisticManager = new StatisticManager();
        this.url = url;
        handler = new PublisherHandler(Looper.getMainLooper());
        // Default preset, used for the preview size and by doPublish until setVideoPreset replaces
        // it.
        videoPreset = VideoPreset.VideoPreset640x360;
    }

    public GLPublisher() {
        this(null);
    }

    public void setUrl(String url) {
        if (!(this instanceof GLRoomPublisher)) {
            throw new UnsupportedOperationException("请联系星云人员");
        }

        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected Listener getListener() {
        return listener;
    }

    public void setVideoPreset(VideoPreset videoPreset) {
        // Ignored while publishing. The preview restarts only when the width or height changes, so
        // a preset with the same size but another rate is just stored for the next doPublish.
        if (!isClientIdle()) {
            return;
        }
        if (videoPreset == null) {
            return;
        }
        VideoPreset oldPreset = this.videoPreset;
        this.videoPreset = videoPreset;
        LogUtil.info(TAG,"set videoPreset: " + this.videoPreset.toString());
        if (oldPreset == null
                || (oldPreset.getVideoWidth() != videoPreset.getVideoWidth()
                || oldPreset.getVideoHeight() != videoPreset.getVideoHeight())) {
            // 如果已经打开过预览了（前置后置都有可能），就改调整预览大小了
            if (videoView != null) {
                videoView.setPreviewSize(videoPreset.getVideoWidth(),
                        videoPreset.getVideoHeight());
                videoView.startPreview(usingFrontCamera);
            }
        }
    }

    public VideoPreset getVideoPreset() {
        return videoPreset;
    }

    public int getBps() {
        // Returns 0 until startPreview has attached a view; the same holds for getBufferingSize.
        return videoView != null ? videoView.getTotalKbps() : 0;
    }

    public int getBufferingSize() {
        return videoView != null ? videoView.getBufferingSize() : 0;
    }

    public int getConnectionTime() {
        return (int) connectionTime;
    }

    public void setWatermark(Bitmap watermark, int destX, int destY,
            int roiWidth, int roiHeight) {
        // Calls made before startPreview has set a view are dropped.
        if (videoView != null) {
            videoView.setWatermark(watermark, destX, destY,
                    roiWidth, roiHeight);
        }
    }

    public void setText(String text, int x, int y, int fontSize,
            int argbColor, int align) {
        if (videoView != null) {
            videoView.setText(text, x, y, fontSize, argbColor, align);
        }
    }

    public void startPreview(GLVideoView videoView,
            boolean usingFrontCamera,
            PreviewCallback previewCallback) {
        LogUtil.info(TAG, "publisher_op startPreview()");
        // Reports failure through the callback when a preview is already starting or started, or
        // when no view is given.
        if (previewState != null) {
            if (previewCallback != null) {
                previewCallback.onCameraOpen(false, usingFrontCamera);
            }
            return;
        }
        if (videoView == null) {
            if (previewCallback != null) {
                previewCallback.onCameraOpen(false, usingFrontCamera);
            }
            return;
        }

        previewState = PreviewState.StartingPreview;
        this.videoView = videoView;
        this.videoView.setEncoderListener(encoderListener);
        this.videoView.setCameraListener(cameraListener);
        this.videoView.setPreviewSize(videoPreset.getVideoWidth(),
                videoPreset.getVideoHeight());
        this.videoView.startPreview(usingFrontCamera);
        // Reads back which camera the view is actually using after startPreview.
        this.usingFrontCamera = this.videoView.isUsingFrontCamera();
        this.previewCallback = previewCallback;
    }

    private void postDisconnected() {
        // The state changes synchronously, before the message is handled, so isClientIdle sees it
        // at once; the other post methods follow the same order.
        connectionState = ConnectionState.Disconnected;
        handler.sendEmptyMessage(MSG_DISCONNECTED);
    }

    protected void postError(int error) {
        connectionState = ConnectionState.Error;
        Message msg = Message.obtain();
        msg.what = MSG_ERROR;
        msg.arg1 = error;
        handler.sendMessage(msg);
    }

    private void postConnected() {
        connectionState = ConnectionState.Connected;
        handler.sendEmptyMessage(MSG_CONNECTED);
    }

    protected void postReconnect(boolean now) {
        connectionState = ConnectionState.Reconnecting;
        // A delay of 0 when now is true, otherwise 5000 ms.
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, now ? 0 : 5 * 1000);
    }

    protected void stopReconnect() {
        handler.removeMessages(MSG_RECONNECT);
    }

    protected boolean isClientIdle() {
        return connectionState == null
                || connectionState == ConnectionState.Stopped;
    }

    private void setConnectionState(ConnectionState state) {
        this.connectionState = state;
    }

    protected ConnectionState getClientState() {
        return this.connectionState;
    }

    public void publish() {
        // Defaults: audio on, fdk-aac off, x264 off, rotate on.
        publish(true, false, false, true);
    }

    public void publish(boolean audioEnabled, boolean fdkAacEnabled,
            boolean x264Enabled, boolean rotateEnabled) {
        LogUtil.info(TAG, "publisher_op publish()");

        // A null or empty URL is logged and the call does nothing.
        if(TextUtils.isEmpty(url)) {
            LogUtil.error(TAG, "uploadUrl is empty!");
            return;
        }
        if (!isClientIdle()) {
            LogUtil.warn(TAG, "already publishing");
            return;
        }

        // A null token, or a user status of 0, unpublishes and reports error 401 unless the error
        // code is -102. initPublisher and doPublish run right after this request is made, whatever
        // it returns.
        GLConfig.getAppToken(new GLConfig.Callback() {
            @Override
            public void onCallback(Object obj, int errorCode) {
                checkAuthToken((AuthToken) obj, errorCode);
            }

            public void checkAuthToken(AuthToken authToken, int errorCode) {
                if ((authToken == null || authToken.getUserStatus() == 0)
                        && errorCode != -102) {
                    unpublish();
                    postError(401);
                }
            }
        });

        initPublisher(audioEnabled, fdkAacEnabled, x264Enabled,
                rotateEnabled);
        doPublish(false);
    }

    protected void initPublisher(boolean audioEnabled, boolean fdkAacEnabled,
            boolean x264Enabled, boolean rotateEnabled) {
        LogUtil.info(TAG,
                String.format(
                        "publisher_op initPublisher() audio %s, fdk-aac %s, x264 %s, rotate %s",
                        audioEnabled ? "ON" : "OFF",
                        fdkAacEnabled ? "ON" : "OFF",
                        x264Enabled ? "ON" : "OFF",
                        rotateEnabled ? "ON" : "OFF"));
        this.audioEnabled = audioEnabled;
        this.fdkAacEnabled = fdkAacEnabled;
        this.x264Enabled = x264Enabled;
        this.rotateEnabled = rotateEnabled;
    }

    protected void initPublisher() {
        // Audio and rotate on, fdk-aac and x264 off.
        initPublisher(DEFAULT_ENABLED, false, false, DEFAULT_ENABLED);
    }

    public void setBeautifyValue(double value) {
        // Values outside 0 to 1 are ignored. The value is truncated to a percent, e.g. 0.355
        // becomes 35, which getBeautifyValue reports back as 0.35.
        if (value < 0 || value > 1) {
            return;
        }
        if (videoView != null) {
            int percent = (int) (value * 100);
            videoView.setBeautify(percent);
        }
    }

    public double getBeautifyValue() {
        if (videoView != null) {
            return videoView.getBeautifyValue() / 100.0;
        }
        return 0;
    }

    public boolean isBeautifyOn() {
        return videoView != null && videoView.isBeautify();
    }

    public void enableBeautify(boolean on) {
        // Filters apply only when the view encodes from textures: BilateralBlur when on, Normal
        // when off.
        if (videoView != null && videoView.isTextureEncode()) {
            if (on) {
                videoView.setFilter(FilterRenderer.FilterType.BilateralBlur);
            } else {
                videoView.setFilter(FilterRenderer.FilterType.Normal);
            }
        }
    }

    public void enableBeautify2(boolean on) {
        // Same rule as enableBeautify, using the BeautyFace filter.
        if (videoView != null && videoView.isTextureEncode()) {
            if (on) {
                videoView.setFilter(FilterRenderer.FilterType.BeautyFace);
            } else {
                videoView.setFilter(FilterRenderer.FilterType.Normal);
            }
        }
    }

    public boolean supportFrontFacingCam() {
        return videoView != null ? videoView.supportFrontFacingCam() : false;
    }

    public void switchCamera() {
        LogUtil.info(TAG, "publisher_op switchCamera()");
        if (videoView != null) {
            videoView.switchCamera();
            // Re-read from the view because the switch decides which camera ends up active.
            usingFrontCamera = videoView.isUsingFrontCamera();
        }
    }

    protected void doPublish(boolean reconnect) {
        // A call made while already Connecting does nothing. It needs startPreview to have set
        // videoView, and it reads the size from the preview rather than from the preset, e.g. a
        // preset rate of 600 gives a bitrate of 600,000.
        if (connectionState != ConnectionState.Connecting) {
            connectionState = ConnectionState.Connecting;
            mStatisticManager.beginLoadTimeStatistic(1, url);
            // bitrate已经乘以1000，转成bps
            bitrate = videoPreset.getBps() * 1000;
            videoView.startRecording(new RecordingConfig(url,
                    videoView.getPreviewWidth(), videoView.getPreviewHeight(),
                    videoPreset.getFps(), bitrate,
                    audioEnabled, x264Enabled, rotateEnabled, fdkAacEnabled));
        }
    }

    public void unpublish() {
        LogUtil.info(TAG, "publisher_op unpublish()");
        // Does nothing while idle; otherwise it cancels the load statistic, the timer, recording
        // and any pending reconnect before marking the state Stopped.
        if (isClientIdle()) {
            return;
        }
        mStatisticManager.cancelLoadTimeStatistic(1, url);
        stopStatusTimer();
        if (videoView != null) {
            videoView.stopRecording();
        }
        stopReconnect();
        connectionState = ConnectionState.Stopped;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (videoView != null) {
            videoView.setMute(mute);
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void stop() {
        LogUtil.info(TAG, "publisher_op stop()");
        // Drops every pending message, including queued listener notices and any reconnect, before
        // unpublishing; previewState is reset so startPreview can run again.
        handler.removeCallbacksAndMessages(null);
        unpublish();
        stopReconnect();
        previewState = null;
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    public void release() {
        // Nulls the handler and the view, so the instance is not meant to be used after this.
        stop();
        setListener(null);
        handler = null;
        videoView = null;
        encoderListener = null;
        previewCallback = null;
        cameraListener = null;
    }

    public void enableTorch(boolean enabled) {
        if (videoView != null) {
            videoView.enableTorch(enabled);
        }
    }

    public boolean isTorchOn() {
        return videoView != null ? videoView.isTorchOn() : false;
    }

    public boolean isUsingFrontCamera() {
        return usingFrontCamera;
    }

    /**
     * Every callback is delivered on the main looper through the handler.
     */
    public interface Listener {
        public void onPublisherReconnecting(GLPublisher client);
        public void onPublisherConnected(GLPublisher client);
        public void onPublisherDisconnected(GLPublisher client);
        public void onPublisherError(GLPublisher client, int error);
        public void onPublihserStatusUpdate(GLPublisher client);
    }
}
