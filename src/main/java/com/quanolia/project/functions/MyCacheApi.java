/*
 * Eagerly created singleton around one ACache, first opened on FileUtil.CACHE_PATH. getACache
 * replaces the shared cache with one for another folder, so later getObject and putData calls on
 * the singleton use that folder.
 */
package com.quanolia.project.functions;

import com.quanolia.project.MyApplication;
import com.cyvatix.base.utils.ACache;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.utils.FileUtil;

import java.io.File;

public class MyCacheApi {
    private static MyCacheApi mMyCacheApi = new MyCacheApi();
    private ACache cache = ACache.get(new File(FileUtil.CACHE_PATH));

    public static MyCacheApi getInstance() {
        return mMyCacheApi;
    }

    public ACache getACache(String folder) {
        cache = ACache.get(new File(folder));
        return cache;
    }

    public Object getObject(String strQuestion) {
        return cache.getAsObject(strQuestion);
    }

    public void putData(String key, String value, int timeout) {
        // The app version is appended to the key; getObject does not append it, so reading this
        // value needs the suffixed key.
        cache.put(key + Config_App.getVersion(MyApplication.mApplicationContext), value, timeout);
    }


}
