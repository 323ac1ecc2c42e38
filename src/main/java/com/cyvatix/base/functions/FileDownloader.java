/*
 * Downloads one URL to a local file on an AsyncTask and reports 200 or 500 to the given handler.
 * loadFile prepares the folder and temp file and starts LoadFileTask unless the target already has
 * content or this URL is already in flight. The task calls getFileServer, which streams the body
 * into the temp file and renames it onto the target, then removes the URL from the map.
 */
package com.cyvatix.base.functions;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;

public class FileDownloader {
    private String strFileUrl;
    private String strFolderPath;
    private String strFilePath;
    private String TEMP = ".temp";
    private HashMap<String, LoadFileTask> mHashMap_url = new HashMap<String, LoadFileTask>();
    private Handler mFileHandler;
    private Context mContext;
    private File mTempFile, mFile, mFolder;
    private LoadFileTask loadTask;

    public FileDownloader(Context context, String FileUrl, String FilePath,
                          Handler mHandler) {
        this.mContext = context;
        strFileUrl = FileUrl;

        mFileHandler = mHandler;

        strFilePath = FilePath;
        // A path with no separator gets File.separator, the root, as its folder, so "a.pdf" is
        // checked against the root folder.
        if (FilePath.contains(File.separator)) {
            strFolderPath = FilePath.substring(0,
                    FilePath.lastIndexOf(File.separator));
        } else {
            strFolderPath = File.separator;
        }

        mFile = new File(strFilePath);
        mFolder = new File(strFolderPath);
        // FilePath must contain a "."; "docs/a.pdf" gives the temp file "docs/a.temp".
        mTempFile = new File(strFilePath.replace(
                strFilePath.substring(strFilePath.lastIndexOf(".")), TEMP));
    }

    /**
     * Returns true only when the target already exists with content; returns false when a download
     * was started or when one for this URL is already running on this instance.
     */
    public boolean loadFile() {
        boolean newLoaded = false;
        if (!mFile.exists() || mFile.length() <= 0) {
            // A zero-length target counts as missing and is removed before the new download.
            if (mFile.exists() && mFile.length() == 0)
                mFile.delete();
            if (!mFolder.exists() || !mFolder.isDirectory())
                FileUtil.createFolder(strFolderPath);
            LoadFileTask task = mHashMap_url.get(strFileUrl);
            if (task == null) {
                // A stale temp file is replaced by an empty one for the new download.
                if (mTempFile.exists())
                    mTempFile.delete();
                try {
                    mTempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                loadTask = new LoadFileTask();
                synchronized (mHashMap_url) {
                    mHashMap_url.put(strFileUrl, loadTask);
                }
                loadTask.execute();
            }
        } else {
            newLoaded = true;
        }
        return newLoaded;
    }

    /**
     * Returns false without network; no connect or read timeouts are set here.
     */
    public boolean getFileServer(String mAudioUrl) {
        boolean succeed = false;
        if (NetworkUtil.getNetworkType() != NetworkUtil.NETTYPE_NONE) {
            HttpURLConnection conn = null;
            FileOutputStream fos = null;
            BufferedInputStream bInputStream = null;
            boolean isbInputStreamClose = false;
            InputStream is = null;

            try {
                // For this exact address nothing is fetched, yet the temp file created by loadFile
                // is still renamed onto the target and true is returned.
                if (mAudioUrl
                        .equals("http://cms2.audio-portal.example/")) {
                    // the bare server address is not fetched
                } else {

                    URL url = new URL(mAudioUrl);
                    // On the WAP network type the request goes through an HTTP proxy on port 80.
                    if (NetworkUtil.getNetworkType() == NetworkUtil.NETTYPE_WAP) {
                        Proxy proxy = new Proxy(Proxy.Type.HTTP,
                                new InetSocketAddress(com.cyvatix.base.config.Config_App.WAP_PROXY_HOST, 80));
                        conn = (HttpURLConnection) url.openConnection(proxy);

                    } else {
                        conn = (HttpURLConnection) url.openConnection();
                    }
                    is = conn.getInputStream();
                    fos = new FileOutputStream(mTempFile);
                    byte[] b = new byte[4096];
                    int i = 0;
                    while ((i = is.read(b)) != -1) {

                        fos.write(b, 0, i);
                    }
                }
                // The target path receives the data only after the whole body has been written to
                // the temp file.
                mTempFile.renameTo(mFile);
                succeed = true;
            } catch (Exception e) {

                e.printStackTrace();
            } finally {

                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    if (isbInputStreamClose) {
                        bInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The connection is disconnected only on this path, when closing a stream
                    // throws, and the call then returns false.
                    if (conn != null) {

                        conn.disconnect();
                    }
                    return false;
                }

            }
        }
        return succeed;
    }

    /**
     * Calls getFileServer off the main thread and sends 200 on success and 500 on failure or on
     * any exception.
     */
    class LoadFileTask extends AsyncTask<Integer, Integer, Object> {
        @Override
        protected Object doInBackground(Integer... params) {
            try {
                if (strFileUrl != null) {

                    if (getFileServer(strFileUrl))
                        mFileHandler.sendEmptyMessage(200);
                    else
                        mFileHandler.sendEmptyMessage(500);
                }
                // The URL leaves the in-flight map in both outcomes so that a later loadFile can
                // retry it.
                if (mHashMap_url.containsKey(strFileUrl)) {
                    mHashMap_url.remove(strFileUrl);
                }
            } catch (Exception e) {
                mFileHandler.sendEmptyMessage(500);
                if (mHashMap_url.containsKey(strFileUrl)) {
                    mHashMap_url.remove(strFileUrl);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

}
