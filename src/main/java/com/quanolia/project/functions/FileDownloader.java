/*
 * Fetches a file from a URL into a given path on an AsyncTask, writing first to a sibling ".temp"
 * file and renaming it into place when the stream ends. loadFile starts work only when no
 * non-empty target exists and no task for the URL is recorded in this instance's map. The task
 * removes its entry when it finishes and reports to the supplied Handler with an empty message:
 * 200 for success and 500 otherwise.
 */
package com.quanolia.project.functions;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.utils.NetworkUtil;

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
    private Context mContext;
    private Handler mFileHandler;
    private String strFileUrl;
    private File mTempFile;
    private File mFile;
    private File mFolder;
    private String strFilePath;
    private String strFolderPath;
    private LoadFileTask loadTask;
    private String TEMP = ".temp";
    /**
     * Keyed by URL so that a second loadFile on this instance does not start another task while
     * one is running.
     */
    private HashMap<String, LoadFileTask> mHashMap_url = new HashMap<String, LoadFileTask>();

    public FileDownloader(Context context, String FileUrl, String FilePath,
                          Handler mHandler) {
        mContext = context;
        strFileUrl = FileUrl;
        mFileHandler = mHandler;
        strFilePath = FilePath;
        // FilePath must contain File.separator, or substring throws.
        strFolderPath = FilePath.substring(0,
                FilePath.lastIndexOf(File.separator));
        mFile = new File(strFilePath);
        mFolder = new File(strFolderPath);
        // Swaps the extension for ".temp": "/sd/x/a.mp3" becomes "/sd/x/a.temp"; the path must
        // contain a '.'.
        mTempFile = new File(strFilePath.replace(
                strFilePath.substring(strFilePath.lastIndexOf(".")), TEMP));
    }

    /**
     * Returns true only when the target already has content; false means a download was started or
     * is already running, and its result comes through the Handler.
     */
    public boolean loadFile() {
        boolean fileExit = false;
        if (mFile.exists() && mFile.length() > 0) {
            fileExit = true;
        } else {
            // A zero-length target is deleted so it is fetched again.
            if (mFile.exists() && mFile.length() == 0) {
                mFile.delete();
            }

            if (!(mFolder.exists() && mFolder.isDirectory())) {
                FileUtil.createFolder(strFolderPath);
            }
            if (mHashMap_url.get(strFileUrl) == null) {
                // Any leftover temp file is discarded; a failed createNewFile is only printed and
                // the download still starts.
                if (mTempFile.exists()) {
                    mTempFile.delete();
                }
                try {
                    mTempFile.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                loadTask = new LoadFileTask();
                synchronized (mHashMap_url) {
                    mHashMap_url.put(strFileUrl, loadTask);
                }
                loadTask.execute();
            }
        }
        return fileExit;
    }

    class LoadFileTask extends AsyncTask<Integer, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Object doInBackground(Integer... params) {
            try {
                if (strFileUrl != null) {
                    // 200 when getFileServer returns true, 500 when it returns false or anything
                    // throws.
                    if (getFileServer(strFileUrl)) {
                        mFileHandler.sendEmptyMessage(200);
                    } else {
                        mFileHandler.sendEmptyMessage(500);
                    }
                }
                // Removing the entry lets a later loadFile start a fresh task for the same URL.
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
    }

    /**
     * Returns false at once when the network type is -1. Type 0 connects through a fixed HTTP
     * proxy and other types connect directly. The body streams into the temp file in 4096-byte
     * chunks, and the temp file is then renamed to the target. For one fixed URL the transfer is
     * skipped, but the rename still runs and the method reports success.
     */
    public boolean getFileServer(String mAudioUrl) {

        FileOutputStream fos = null;
        InputStream is = null;
        BufferedInputStream bInputStream = null;
        HttpURLConnection conn = null;
        boolean downloaded = false;

        try {
            if (NetworkUtil.getNetworkType() == -1) {
                return false;
            } else {
                if (!mAudioUrl.equals("http://cms.example/")) {
                    URL url = new URL(mAudioUrl);
                    if (NetworkUtil.getNetworkType() == 0) {
                        // 使用代理
                        Proxy proxy = new Proxy(Proxy.Type.HTTP,
                                new InetSocketAddress("10.0.0.172", 80));
                        conn = (HttpURLConnection) url.openConnection(proxy);
                    } else {
                        conn = (HttpURLConnection) url.openConnection();
                    }
                    is = conn.getInputStream();
                    fos = new FileOutputStream(mTempFile);
                    byte[] b = new byte[4096];
                    int read;
                    while ((read = is.read(b)) != -1) {
                        fos.write(b, 0, read);
                    }
                }

                mTempFile.renameTo(mFile);
                downloaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The return inside finally decides the result: downloaded is true only if every step
            // before it completed. If closing throws, control falls through to the final return
            // false.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
                return downloaded;
            } catch (IOException ex) {
                ex.printStackTrace();
                if (bInputStream != null) {
                    try {
                        bInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return false;
    }

}
