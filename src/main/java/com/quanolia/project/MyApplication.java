/*
 * Application subclass that, on process start, creates speech folders and files from the bundled
 * "hmm" assets, then runs resource setup, app configuration and base initialization. It also keeps
 * process-wide static chat state, handing out per-user message lists that are created on first
 * request.
 */
package com.quanolia.project;

import android.app.Application;

import com.cyvatix.base.AppInit;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.quanolia.project.taldelor.TaldelorNotify;
import com.taldelor.api.bean.TaldelorGroup;
import com.taldelor.api.bean.TaldelorMessage;
import com.taldelor.api.bean.TaldelorUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
    public static MyApplication mApplicationContext;
    // The chat state of the older live-class screens (OffLine, TaldelorService, PersonListActivity,
    // NotifyListActivity): contacts, group invites, joined groups and each contact's messages,
    // keyed by PREFIX_USER + user name (OffLine sets the prefixes on login).
    public static String PREFIX_USER = "", PREFIX_GROUP = "";
    public static List<TaldelorUser> mListPerson = new ArrayList<TaldelorUser>();
    public static List<TaldelorNotify> mListInvite;
    public static List<TaldelorGroup> mListSS = new ArrayList<TaldelorGroup>();
    private static Map<String, List<TaldelorMessage>> mapList = new HashMap<String, List<TaldelorMessage>>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getContext returns this instance to anything called later in onCreate.
        mApplicationContext = this;
        FileUtil.createTTSpokenFolder();

        String coreFiles[] = null;
        try {
            // If listing the assets throws, the trace is printed, createTTSphinx is skipped and
            // startup continues.
            coreFiles = getResources().getAssets().list("hmm");
            FileUtil.createTTSphinx(coreFiles);
        } catch (IOException e) {
            e.printStackTrace();
        }

        CPResourceUtil.setApplication(mApplicationContext);
        AppConfig.AppSyatemInit();

        AppInit.start();
    }

    public static MyApplication getContext() {
        return mApplicationContext;
    }

    public static Map<String, List<TaldelorMessage>> getMapListInstance() {
        return mapList;
    }

    public static List<TaldelorNotify> getInviteInstance() {
        if (mListInvite == null)
            mListInvite = new ArrayList<TaldelorNotify>();
        return mListInvite;
    }

    public static List<TaldelorMessage> getMessageListByTarget(TaldelorUser user) {
        // With PREFIX_USER "a_" and user "bob", the key is "a_bob"; the first call stores an empty
        // list, and later calls return that same instance.
        String key = PREFIX_USER + user.getUsername();
        if (!mapList.containsKey(key))
            mapList.put(key, new ArrayList<TaldelorMessage>());
        return mapList.get(key);
    }
}
