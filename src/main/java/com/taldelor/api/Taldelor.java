/*
 * Holds one process-wide instance that must be initialised once, from an Android Bundle or from
 * Properties, before any per-user API can be made. Either init reads the required app key, an
 * optional "system" value and a stream type. It then chooses Android-backed handlers with a worker
 * HandlerThread when system is empty, or generic ones otherwise. It starts MediaManager and Log
 * with the chosen context. makeTaldelorAPIForUser reuses an online current API, or a cached API
 * keyed by appKey plus username, and otherwise builds a TaldelorAPIImpl with an HTTP queue that
 * matches the system setting.
 */
package com.taldelor.api;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;

import com.taldelor.api.adapter.AndroidContextAdapter;
import com.taldelor.api.adapter.AndroidHandler;
import com.taldelor.api.absl.AbsBundle;
import com.taldelor.api.absl.AbsContext;
import com.taldelor.api.absl.AbsHandler;
import com.taldelor.api.absl.AbsHttpQueue;
import com.taldelor.api.exception.TaldelorInitializedException;
import com.taldelor.api.generic.GenericContext;
import com.taldelor.api.generic.GenericHandler;
import com.taldelor.api.generic.GenericHttpQueue;
import com.taldelor.api.impl.TaldelorAPIImpl;
import com.taldelor.api.media.MediaManager;
import com.taldelor.api.net.HttpQueueFactory;
import com.taldelor.api.net.command.ProtocolFactory;
import com.taldelor.api.net.login.LoginConfig;
import com.taldelor.api.utils.Log;
import com.taldelor.api.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * This is a process-wide entry point that holds the configuration, the handlers, and one TaldelorAPI
 * per appKey and username pair.
 */
public class Taldelor {
    public final static String PRO_STREAM_TYPE = "taldelor.app.streamType";
    public final static String PRO_APP_KEY = "taldelor.app.appkey";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns this same
     * object on every call.
     */
    private static Taldelor instance = new Taldelor();

    private AbsContext appContext;

    private AbsHandler messageHandler;  //消息监听接口
    private AbsHandler workHandler;     //工作线程监听接口

    /**
     * Keys are appKey concatenated with username, so appKey "k1" and user "bob" give "k1bob".
     * Every access is synchronized on the map itself.
     */
    private Map<String, TaldelorAPI> apiCache = new HashMap<String, TaldelorAPI>();
    /**
     * Assigned from the cache lookup in makeTaldelorAPIForUser, and read there to decide whether
     * to return it, log it out, or look up again.
     */
    private TaldelorAPI currentApi;
    private AbsBundle bundle;
    private String appKey;
    private String system;
    private String userName;
    private Taldelor() {
    }

    public static Taldelor getInstance() {
        return instance;
    }

    /**
     * Set under the lock before the rest of init runs, so a second init call returns at once.
     * checkAppKey sets it back to false on an empty key, so a later init can retry.
     */
    private boolean initialized = false;
    public void init(Context applicationContext, Bundle conf) {
        synchronized (this) {
            /**
             * 1.防止重复初始化
             * 2.initialized确保在调用init后才能调用makeTaldelorAPIForUser
             */
            if (initialized) {
                return;
            }
            initialized = true;
        }
        bundle = new AbsBundle(conf);

        /** --->[start] 检测必填参数 **/
        appKey = bundle.getString(PRO_APP_KEY);
        checkAppKey();
        bundle.getString("taldelor_version");
        system = bundle.getString("system");

        // Defaults to 3. If the key is absent, parseInt(null) throws NumberFormatException, which
        // is caught, and the bundle then gets "3". The value is written back as a string, so later
        // readers of the bundle see a parseable number.
        int streamType = 3;
        try {
            streamType = Integer.parseInt(bundle.getString(PRO_STREAM_TYPE));
        } catch (Exception e) {
        }
        bundle.putString(PRO_STREAM_TYPE, "" + streamType);
        /** --->[end] **/

        if (StringUtil.isEmpty(system)) {
            initDefaultComponents(applicationContext);
        } else {
            this.appContext = new AndroidContextAdapter(applicationContext.getApplicationContext());
            this.messageHandler = new GenericHandler();
        }

        // MediaManager receives its context and config before start, and this runs after
        // appContext has been assigned in both branches.
        MediaManager.getInstance().setContext(appContext);
        MediaManager.getInstance().setConfig(bundle);
        MediaManager.getInstance().start();

        Log.init(appContext, "TaldelorAPI");
    }

    /**
     * Wraps the application context, creates the message handler, and builds workHandler on the
     * looper of a new HandlerThread. ProtocolFactory.handler is assigned before
     * ProtocolFactory.init is called.
     */
    private void initDefaultComponents(Context applicationContext) {
        this.appContext = new AndroidContextAdapter(applicationContext.getApplicationContext());
        this.messageHandler = new AndroidHandler();

        HandlerThread ht = new HandlerThread("");
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive.
        ht.start();
        this.workHandler = new AndroidHandler(ht.getLooper());

        ProtocolFactory.handler = workHandler; // 设置ProtocolFactory的处理线程
        ProtocolFactory.init(applicationContext);
    }


    /**
     * Same steps as the Bundle overload, except that a non-empty system value uses GenericContext
     * instead of wrapping the Android context.
     */
    public void init(Context applicationContext, Properties pConf) {
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
        }

        bundle = new AbsBundle(pConf);
        appKey = bundle.getString(PRO_APP_KEY);
        checkAppKey();
        bundle.getString("taldelor_version");
        system = bundle.getString("system");

        int streamType = 3;
        try {
            streamType = Integer.parseInt(bundle.getString(PRO_STREAM_TYPE));
        } catch (Exception e) {
        }
        bundle.putString(PRO_STREAM_TYPE, "" + streamType);

        if (StringUtil.isEmpty(system)) {
            initDefaultComponents(applicationContext);
        } else {
            this.appContext = new GenericContext();
            this.messageHandler = new GenericHandler();
        }

        MediaManager.getInstance().setContext(appContext);
        MediaManager.getInstance().setConfig(bundle);
        MediaManager.getInstance().start();

        Log.init(appContext, "TaldelorAPI");
    }

    /**
     * Clears initialized before throwing, so a failed init with an empty key does not block a
     * later init call.
     */
    private void checkAppKey() {
        if (StringUtil.isEmpty(appKey)) {
            initialized = false;
            throw new NullPointerException("appkey is empty string");
        }
    }

    /**
     * Gotye支持多用户使用同一个APP的APIKey,并且不同的用户是相互独立的.
     */

    public TaldelorAPI makeTaldelorAPIForUser(String username) {
        // This check runs before checkInitialized, so an empty username fails with
        // NullPointerException even when init was never called.
        if (StringUtil.isEmpty(username)) {
            throw new NullPointerException("username is empty string.");
        }

        checkInitialized();

        /**
         * 1.如果当前有api实例,并且在线不需注销
         * 2.如果当前有api实例,不在线,但是登录不是本用户,需注销并从apiCache删除
         * 3.apiCache尝试查找已存在的api,没有则new一个
         * 4.放进apiCache
         */
        TaldelorAPI api = null;
        // An online currentApi is returned unchanged only when it belongs to this username.
        if (currentApi == null || currentApi.isOnline() == 0 || !currentApi.getUsername().equals(username)) {
            // Only an offline current API for a different user is logged out and removed from the
            // cache. For example, with "alice" offline and "bob" requested, alice is logged out
            // and "k1alice" is dropped. An offline API for the same username is kept and found
            // again by the lookup below.
            if (currentApi != null && currentApi.isOnline() == 0 && !currentApi.getUsername().equals(username)) {
                currentApi.logout();
                synchronized (apiCache) {
                    apiCache.remove(appKey + currentApi.getUsername());
                }
                currentApi = null;
            }

            synchronized (apiCache) {
                api = apiCache.get(appKey + username);
                // currentApi becomes the cached entry, or null when nothing is cached for this
                // key.
                currentApi = api;
            }


            if (api == null) {
                AbsHttpQueue queue = null;
                // This branch tests system for empty, as init does.
                if (StringUtil.isEmpty(system)) {
                    // Each new API gets its own queue, created for its username.
                    queue = HttpQueueFactory.create(username);
                } else {
                    queue = GenericHttpQueue.create(username);
                }

                // workHandler is null here when init took the non-empty system branch.
                api = new TaldelorAPIImpl(appContext, appKey, username, bundle, messageHandler, queue, workHandler);
            }

            synchronized (apiCache) {
                // Runs for both found and new APIs, so a cached entry is simply put back
                // unchanged.
                apiCache.put(appKey + username, api);
            }
        } else {
            api = currentApi;
        }

        return api;
    }

    /**
     * Writes a static LoginConfig field, so the value applies process-wide and can be set before
     * init.
     */
    public void setLoginIP(String ip) {
        LoginConfig.loginIp = ip;
    }

    public void setLoginPort(int port) {
        LoginConfig.loginPort = port;
    }

    private void checkInitialized() {
        if (!initialized) {
            initialized = false;
            throw new TaldelorInitializedException("taldelor api not init");
        }
    }

    public AbsContext getApplicationContext() {
        return appContext;
    }
}
