/*
 * Drives a live-room publisher through a signalling socket. login fetches the status server
 * address if it is not yet known, opens a SocketIOClient and sends a login packet once connected;
 * the single pending Callback is answered with 200 or an error code. publish checks that the
 * client is idle, the session valid and login requested, then asks the session for the live
 * context and video URL before handing the upload URL to the base publisher. While publishing, a
 * main-looper handler reports status every 10 seconds, over the socket when logged in and into the
 * session otherwise. Login results, force-logout notices and status checks all pass through that
 * handler, so they arrive on the main thread.
 */
package com.taldelor.live.publisher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.taldelor.live.core.GLConfig;
import com.taldelor.live.core.GLRoomSession;
import com.taldelor.live.core.model.LiveContext;
import com.taldelor.live.core.model.LiveStatus;
import com.taldelor.live.core.model.ServerUrl;
import com.taldelor.live.core.model.VideoQualityUrl;
import com.taldelor.live.core.socketIO.SocketIOClient;
import com.taldelor.live.core.socketIO.packet.BaseSocketNotify;
import com.taldelor.live.core.socketIO.packet.LoginAck;
import com.taldelor.live.publisher.packet.LoginPacket;
import com.taldelor.live.publisher.packet.PublishStatusPacket;

import org.json.JSONException;

/**
 * 直播间推流信令服务接口。
 *
 */
public class GLRoomPublisher extends GLPublisher implements SocketIOClient.Listener {
    private final static String TAG2 = "GLRoomPublisher";

    /**
     * Value written into PublishStatusPacket.type for each status report.
     */
    private final static int STATUS_PACKET_TYPE = 30;
    /**
     * Message codes dispatched by PublisherHandler; they only need to differ from each other
     * within handler2.
     */
    private final static int MSG_STATUS_CHECK = 32;
    private final static int MSG_FORCE_LOGOUT = 33;
    private final static int MSG_CALLBACK = 34;

    /**
     * Checking while the context and URL requests are in flight, Checked once the upload URL is
     * set, Stopped after unpublish, Error after postError; null means publish has never run.
     */
    enum PublishState {
        Checking, Checked, Stopped,Error;
    }

    public interface Callback {
        /**
         *
         * @param errcode code类型
         */
        void onCallback(int errcode);
    }

    public interface Listener extends GLPublisher.Listener {
        /**
         * 不调用logout登陆状态断开时回调
         */
        void onPublisherForcelogout(GLPublisher publisher);
    }

    /**
     * Set by setListener through a cast, so a listener that is not a GLRoomPublisher.Listener
     * causes a ClassCastException there.
     */
    private Listener listener2;
    /**
     * Bound to the main looper; null after release.
     */
    private Handler handler2;

    private GLRoomSession session;
    private SocketIOClient socketClient;

    /**
     * Fetched through GLConfig on the first login and reused by later logins.
     */
    private String statusServer;
    /**
     * Sent as the login packet's record flag, 1 or 0, when the socket connects.
     */
    private boolean recordOnLogin;
    /**
     * True from login until logout; publish fails with -107 while it is false.
     */
    private boolean loginRequested;
    /**
     * Set only when the server acknowledges the login packet; reportStatus uses it to choose
     * between the socket and the session.
     */
    private boolean loggedIn;

    private boolean recording;
    /**
     * Wall-clock start of the current recording in milliseconds, checked in endRecording against a
     * two-minute minimum.
     */
    private long recordStartTime;

    /**
     * Only one login result is pending at a time: a new login replaces it, and fireCallback clears
     * it after posting, so each callback is answered at most once.
     */
    private Callback pendingCallback;
    private int lastError;
    private PublishState publishState;

    /**
     * The base publisher gets null here; its URL is set only later in publish, through
     * super.setUrl, after the session returns the video URL.
     */
    public GLRoomPublisher(GLRoomSession session) {
        super(null);

        this.session = session;
        this.handler2 = new PublisherHandler(Looper.getMainLooper());
    }

    /**
     * Replaces any queued check with one for the given status, due at once when first is true and
     * after 10000 ms otherwise. publish calls it with (1, true), so status 1 is reported
     * immediately and then every 10 seconds.
     */
    private void scheduleStatusCheck(int status, boolean first) {
        cancelStatusCheck();
        Message msg = new Message();
        msg.what = MSG_STATUS_CHECK;
        msg.arg1 = status;
        handler2.sendMessageDelayed(msg, first ? 0 : 10*1000);
    }

    /**
     * This only removes pending MSG_STATUS_CHECK messages. It stops the periodic report without
     * touching the socket.
     */
    private void cancelStatusCheck() {
        handler2.removeMessages(MSG_STATUS_CHECK);
    }

    @Override
    public void setListener(GLPublisher.Listener listener) {
        this.listener2 = (Listener)listener;
    }

    @Override
    protected Listener getListener() {
        return listener2;
    }

    /**
     * 注意：GLRoomPublisher无法设置url，推流url由信令服务下发
     *
     * @param url useless param
     */
    @Override
    public void setUrl(String url) {
        throw new UnsupportedOperationException("不能设置url");
    }

    /**
     *
     * @param recordOnPublish 是否直播，true录播(回放可看到历史内容)，false直播(回放看不到历史)
     * @param callback 登录结果回调
     */
    public void login(final boolean recordOnPublish, final Callback callback) {
        // Stored before the session check so the value is already in place when the GLConfig
        // lookup calls login again.
        recordOnLogin = recordOnPublish;
        synchronized (this) {
            pendingCallback = callback;
        }

        // An invalid session answers the pending callback with 401 and leaves loginRequested
        // unchanged.
        if (session == null || !session.isValid()) {
            fireCallback(401);
            return;
        }

        loginRequested = true;
        // Without a status server address, the address is fetched first and login runs again with
        // the same arguments; a null result or an empty address answers -108.
        if (TextUtils.isEmpty(statusServer)) {
            GLConfig.getServerUrl(new GLConfig.Callback() {
                @Override
                public void onCallback(Object param, int errcode) {
                    ServerUrl url = (ServerUrl)param;
                    if (url != null) {
                        statusServer = url.getStatusWebServer();
                        if (TextUtils.isEmpty(statusServer)) {
                            fireCallback(-108);
                        } else {
                            login(recordOnPublish, callback);
                        }
                    } else {
                        fireCallback(-108);
                    }
                }
            });
            return;
        }

        // Any earlier socket is dropped before a new one opens, so at most one SocketIOClient is
        // held; the result arrives later through onConnected, onConnectFailed or onDisconnected.
        disconnectStatusServer();
        socketClient = new SocketIOClient(statusServer);
        socketClient.setListener(this);
        socketClient.connect();
    }

    /**
     * 应用logout后GLRoomPublisher无法再使用了，需要login重新登陆才可以
     */
    public void logout() {
        // After this, publish fails with -107 until login is called again.
        loginRequested = false;
        disconnectStatusServer();
    }

    /**
     * This tears down the socket connection and marks the publisher logged out.
     * It does not cancel queued status checks.
     */
    private void disconnectStatusServer() {
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }

        loggedIn = false;
    }

    /**
     * Posting through the handler puts the callback on the main thread; the lock matches the
     * assignment in login.
     */
    private void fireCallback(int error) {
        synchronized (this) {
            if (pendingCallback != null) {
                postCallback(pendingCallback, error);
                pendingCallback = null;
            }
        }
    }

    /**
     * Does nothing when no socket exists, and passes no acknowledgement callback.
     */
    private void sendStatus(int status) throws JSONException {
        if (socketClient != null) {
            PublishStatusPacket notify = new PublishStatusPacket();
            notify.status = status;
            notify.type = STATUS_PACKET_TYPE;
            socketClient.emitPacket(notify, null);
        }
    }

    private void updateLiveStatus(int status) {
        if (session != null) {
            session.setLiveStatus(LiveStatus.getLiveStatus(status), null);
        }
    }

    /**
     * The session fallback is used both when not logged in and when building the packet throws
     * JSONException; LiveStatus.getLiveStatus converts the int.
     */
    private void reportStatus(int status) {
        if (loggedIn) {
            try {
                sendStatus(status);
            } catch (JSONException e) {
                e.printStackTrace();
                updateLiveStatus(status);
            }
        } else {
            updateLiveStatus(status);
        }
    }

    /**
     * The listener is told on the main thread when the handler processes MSG_FORCE_LOGOUT.
     */
    private void postDisconnected() {
        handler2.sendEmptyMessage(MSG_FORCE_LOGOUT);
    }

    private void postCallback(Callback callback, int error) {
        Message msg = Message.obtain();
        msg.what = MSG_CALLBACK;
        msg.obj = callback;
        msg.arg1 = error;
        handler2.sendMessage(msg);
    }

    @Override
    protected void postError(int errcode) {
        // Error keeps isClientIdle false until unpublish sets Stopped.
        publishState = PublishState.Error;
        super.postError(errcode);
    }

    @Override
    protected boolean isClientIdle() {
        // Idle only if this flow has never started or was stopped, and the base publisher is idle
        // as well.
        return (publishState == null || publishState == PublishState.Stopped) && super.isClientIdle();
    }

    @Override
    public void publish() {
        // Checks run in order: -106 when busy, 401 for an invalid session, -107 when not logged
        // in; only the first failure is reported.
        if (!isClientIdle()) {
            postError(-106);
            return;
        }

        if (session == null || !session.isValid()) {
            postError(401);
            return;
        }

        if (!loginRequested) {
            postError(-107);
            return;
        }

        // Setting Checking first makes isClientIdle false, so a second publish during the
        // asynchronous lookups fails with -106.
        publishState = PublishState.Checking;
        // Clears any status loop left from an earlier run before starting again.
        cancelStatusCheck();
        stopReconnect();

        session.getLiveContext(new GLRoomSession.Callback() {
            @Override
            public void onFinish(int errcode, Object param) {
                handleLiveContext(errcode, (LiveContext)param);
            }

            public void handleLiveContext(int errcode, LiveContext liveContext) {
                // A missing or non-200 live context gives -103; a recording status of 1 ends the
                // flow with -101.
                if (liveContext == null || errcode != 200) {
                    postError(-103);
                    return;
                }

                if (liveContext.getRecordingStatus()== 1) {
                    postError(-101);
                    return;
                }

                session.getVideoUrl(false, new GLRoomSession.Callback () {
                    @Override
                    public void onFinish(int errcode, Object param) {
                        handleVideoUrl(errcode, (VideoQualityUrl) param);
                    }

                    public void handleVideoUrl(int errcode, VideoQualityUrl url) {
                        // If unpublish ran while the URL request was in flight, publishState is
                        // Stopped and the result is dropped.
                        if (isClientIdle()) {
                            return; // unpublished!!!
                        }

                        if (errcode != 200) {
                            postError(-105);
                        } else {
                            publishState = PublishState.Checked;

                            // The original-quality upload URL goes to the base setUrl, bypassing
                            // this class's override that throws.
                            GLRoomPublisher.super.setUrl(url.getOriginal().getUploadUrl());
                            scheduleStatusCheck(1, true);

                            initPublisher();
                            doPublish(false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void unpublish() {
        super.unpublish();
        // Stopped lets isClientIdle depend on the base publisher again; status 0 is reported once
        // after the loop is cancelled, and any open recording is closed without a callback.
        publishState = PublishState.Stopped;
        cancelStatusCheck();
        reportStatus(0);
        endRecording(null);
    }

    /**
     * 开始录制直播的内容
     * 请在publish后调用
     *
     * @return 没有推流调用会失败
     */
    public boolean beginRecording() {
        boolean success = true;

        // Recording can start only while publishing; its start time is taken here.
        if (isClientIdle()) {
            success = false;
        } else {
            recording = true;
            recordStartTime = System.currentTimeMillis();
        }

        return success;
    }

    /**
     *
     * @param callback 1两分钟内录播调用将失败，会直接返回错误code
     *                 2请在回调中确认是否录播成功
     */
    public void endRecording(final Callback callback) {
        // With nothing being recorded, the callback still gets 200, posted to the main thread.
        if (!recording) {
            if (callback != null) {
                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCallback(200);
                    }
                });
            }
            return;
        }

        recording = false;

        final long endTime = System.currentTimeMillis();
        // A recording under two minutes is dropped with -109: a start at 1000 ms and an end at
        // 90000 ms give 89000, which is below 120000. recording is already false, so a repeat call
        // answers 200.
        if (endTime - recordStartTime < 2*60*1000) {
            if (callback != null) {
                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCallback(-109);
                    }
                });
            }
            return;
        }

        // The session's errcode goes straight to the callback, without passing through handler2.
        session.setRecordingTime(recordStartTime, endTime, new GLRoomSession.Callback() {
            @Override
            public void onFinish(int errcode, Object param) {
                handleRecordingTime(errcode, (Void)param);
            }

            public void handleRecordingTime(int errcode, Void param) {
                if (callback != null) {
                    callback.onCallback(errcode);
                }
            }
        });
    }

    @Override
    public void stop() {
        // Stopping also logs out, so a later publish needs a fresh login.
        super.stop();
        logout();
    }

    @Override
    public void release() {
        super.release();

        // Every queued message, the status loop included, is removed before the handler is
        // dropped.
        session = null;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
            handler2 = null;
        }

        pendingCallback = null;
    }

    @Override
    public void onConnected(SocketIOClient client) {
        // Runs once the socket connects; the access token and the record flag make up the login
        // packet, and its acknowledgement or failure answers the pending login callback.
        LoginPacket loginPacket = new LoginPacket();
        loginPacket.token = session.getAuthToken().getAccessToken();
        loginPacket.record = recordOnLogin ? 1 : 0;

        socketClient.emitPacket(loginPacket, new SocketIOClient.SocketClientCallback() {
            @Override
            public void onSuccess(SocketIOClient client, Object param) {
                handleLoginAck(client, (LoginAck) param);
            }

            public void handleLoginAck(SocketIOClient client, LoginAck loginAck) {
                loggedIn = true;
                fireCallback(200);
            }

            @Override
            public void onFailure(SocketIOClient client, int errcode, String errmsg) {
                // On failure the socket is dropped and the server's errcode is passed on
                // unchanged.
                disconnectStatusServer();
                fireCallback(errcode);
            }
        });
    }

    @Override
    public void onConnectFailed(SocketIOClient client) {
        // -102 reports both a failed connect and a later disconnect; once a login has been
        // answered no callback is pending, so only loggedIn changes.
        loggedIn = false;
        fireCallback(-102);
    }

    @Override
    public void onReconnecting(SocketIOClient client) {

    }

    @Override
    public void onReconnectError(SocketIOClient client, String errmsg) {

    }

    @Override
    public void onDisconnected(SocketIOClient client, String reason) {
       loggedIn = false;
        fireCallback(-102);
    }

    @Override
    public void onForceLogout(SocketIOClient client) {
        // Logging out first clears loggedIn, so the final status 0 from unpublish goes to the
        // session rather than the socket; the listener is then told on the main thread.
        logout();
        unpublish();
        postDisconnected();
    }

    @Override
    public void onReceiveNotify(SocketIOClient client, BaseSocketNotify packet) {

    }

    /**
     * Runs on the main looper and dispatches the three message codes.
     */
    private class PublisherHandler extends Handler {

        public PublisherHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_STATUS_CHECK:
                    reportStatus(msg.arg1);
                    // Re-arms the next report. This loop ends only when cancelStatusCheck or
                    // release clears the queue.
                    scheduleStatusCheck(msg.arg1, false);
                    break;

                case MSG_FORCE_LOGOUT:
                    if (listener2 != null) {
                        listener2.onPublisherForcelogout(GLRoomPublisher.this);
                    }
                    break;

                case MSG_CALLBACK:
                    // arg1 carries the error code that postCallback stored.
                    if (msg.obj != null) {
                        ((GLRoomPublisher.Callback)msg.obj).onCallback(msg.arg1);
                    }
                    break;
            }
        }
    }
}
