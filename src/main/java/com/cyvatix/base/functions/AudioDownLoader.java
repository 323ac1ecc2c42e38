/*
 * Downloads one remote file to a fixed local path on a background AsyncTask and reports the
 * outcome to a Handler. The constructor derives the target file, its folder and a sibling temp
 * file from the path. loadAudio checks whether a non-empty target already exists and, if not,
 * prepares the folder and temp file and starts LoadFileTask. The task calls getFileServer, which
 * streams the response into the temp file and renames it onto the target, then sends a message
 * code to the handler and clears the URL from the in-flight map.
 */
package com.cyvatix.base.functions;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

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

public class AudioDownLoader {
    private String strAudioUrl;
    private String strFolderPath;
    private String strAudioPath;
    /**
     * Replaces the target's extension to name the temp file, e.g. "/sdcard/app/a.mp3" becomes
     * "/sdcard/app/a.temp".
     */
    private String TEMP = ".temp";
    /**
     * Maps a URL to its running task so that loadAudio starts no second download on this instance
     * for a URL already in progress; the task removes its entry when it ends.
     */
    private HashMap<String, LoadFileTask> mHashMap_url = new HashMap<String, LoadFileTask>();
    private File mTempFile, mAudioFile, mFolder;
    private ImageView mImageView;
    private Handler audioHandler;
    private LoadFileTask loadTask;
    /**
     * Message code sent to the handler; when above zero it replaces the success code 200 and is
     * also sent at once if the file already exists.
     */
    private int Id = 0;
    int index = 0;

    /**
     * FilePath must contain a file separator and a "." or the substring calls throw
     * StringIndexOutOfBoundsException. A null handler is replaced by a new Handler bound to the
     * calling thread's Looper.
     */
    public AudioDownLoader(Context context, String FileUrl, String FilePath,
                           Handler mHandler) {
        strAudioUrl = FileUrl;

        audioHandler = mHandler == null ? new Handler() : mHandler;

        strAudioPath = FilePath;
        // The folder is everything before the last separator, so "/sdcard/app/a.mp3" gives
        // "/sdcard/app".
        strFolderPath = FilePath.substring(0, FilePath.lastIndexOf(File.separator));
        mAudioFile = new File(strAudioPath);
        mFolder = new File(strFolderPath);
        mTempFile = new File(strAudioPath.replace(
                strAudioPath.substring(strAudioPath.lastIndexOf(".")), TEMP));
    }

    /**
     * Derives the paths as the other constructor does, but keeps the handler as passed and sets Id
     * from flag, which changes the codes sent.
     */
    public AudioDownLoader(Context context, String FileUrl, String FilePath,
                           Handler mHandler, int flag) {
        this.Id = flag;
        strAudioUrl = FileUrl;
        audioHandler = mHandler;

        strAudioPath = FilePath;
        strFolderPath = FilePath.substring(0, FilePath.lastIndexOf(File.separator));
        mAudioFile = new File(strAudioPath);
        mFolder = new File(strFolderPath);
        mTempFile = new File(strAudioPath.replace(
                strAudioPath.substring(strAudioPath.lastIndexOf(".")), TEMP));
    }

    /**
     * Returns true only when the target already exists with a length above zero; returns false
     * both when a download has just started and when one for this URL is already running.
     */
    public boolean loadAudio() {
        boolean newLoaded = false;
        if (!mAudioFile.exists() || mAudioFile.length() <= 0) {
            // A zero-length target counts as missing and is deleted so that the rename after the
            // download can take its place.
            if (mAudioFile.exists() && mAudioFile.length() == 0)
                mAudioFile.delete();
            if (!mFolder.exists() || !mFolder.isDirectory())
                FileUtil.createFolder(strFolderPath);
            LoadFileTask task = mHashMap_url.get(strAudioUrl);
            if (task == null) {
                // A leftover temp file from an earlier attempt is discarded so the new download
                // starts from an empty file.
                if (mTempFile.exists())
                    mTempFile.delete();
                try {
                    mTempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                loadTask = new LoadFileTask();
                synchronized (mHashMap_url) {
                    mHashMap_url.put(strAudioUrl, loadTask);
                }
                loadTask.execute(mImageView);
            }
        } else {
            // With Id above zero the caller is told through the handler even though no download
            // takes place.
            if (Id > 0)
                audioHandler.sendEmptyMessage(Id);
            newLoaded = true;
        }
        return newLoaded;
    }

    /**
     * Runs on the task's background thread; returns false at once when NetworkUtil reports no
     * network, and true only after the whole body was copied and the rename step was reached.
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
                URL url = new URL(mAudioUrl);
                // Network type 0 routes through the wap network's HTTP proxy, and other connected types
                // connect directly.
                if (NetworkUtil.getNetworkType() == NetworkUtil.NETTYPE_WAP) {
                    Proxy proxy = new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress(com.cyvatix.base.config.Config_App.WAP_PROXY_HOST, 80));
                    conn = (HttpURLConnection) url.openConnection(proxy);

                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }
                // Connecting waits at most 15 seconds and each read at most 30; a timeout lands in
                // the catch block and leaves the result false.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                is = conn.getInputStream();
                fos = new FileOutputStream(mTempFile);
                byte[] b = new byte[4096];
                int i = 0;
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                while ((i = is.read(b)) != -1) {

                    fos.write(b, 0, i);
                }
                // Because the body goes to the temp file first, the target path receives data only
                // after the stream has ended.
                mTempFile.renameTo(mAudioFile);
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
                    // A failure while closing returns false from inside finally, overriding a
                    // success already recorded.
                    return false;
                }
                if (conn != null) {

                    conn.disconnect();
                }

            }
        }
        return succeed;
    }

    /**
     * Runs the download off the main thread and reports through audioHandler: Id (or 200 when Id
     * is not above zero) on success, and 500 on failure or on any exception.
     */
    class LoadFileTask extends AsyncTask<ImageView, Integer, Object> {

        @Override
        protected Object doInBackground(ImageView... params) {
            try {
                if (strAudioUrl != null) {
                    if (getFileServer(strAudioUrl)) {
                        if (Id > 0)
                            audioHandler.sendEmptyMessage(Id);
                        else
                            audioHandler.sendEmptyMessage(200);
                    } else
                        audioHandler.sendEmptyMessage(500);
                }

                // Removal happens whether or not the download succeeded; without it loadAudio
                // would never start another download for this URL.
                if (mHashMap_url.containsKey(strAudioUrl)) {
                    mHashMap_url.remove(strAudioUrl);
                }
            } catch (Exception e) {
                audioHandler.sendEmptyMessage(500);
                if (mHashMap_url.containsKey(strAudioUrl)) {
                    mHashMap_url.remove(strAudioUrl);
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
