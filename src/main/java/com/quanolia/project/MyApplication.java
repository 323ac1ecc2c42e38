package com.quanolia.project;

import android.app.Application;

import com.cyvatix.base.AppInit;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;

import java.io.IOException;

public class MyApplication extends Application {
    public static MyApplication mApplicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the later init calls so getContext returns this instance while they run.
        mApplicationContext = this;
        FileUtil.createTTSpokenFolder();

        String coreFiles[] = null;
        try {
            // If listing the "hmm" assets throws, the exception is only printed and createTTSphinx
            // is skipped, so startup continues without those files.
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
}
