/*
 * Downloads a file from a URL to a local path on a background AsyncTask and reports the result
 * through a Handler. The constructors derive the target's folder and a sibling temp file from the
 * path. loadAudio returns true at once when the target already exists with content. Otherwise it
 * prepares the folder and a fresh temp file and starts a task, unless one is already registered
 * for the URL in this instance's map. The task streams the body into the temp file and renames it
 * to the target, then sends message Id (or 200) on success or 500 on failure and clears the URL's
 * map entry.
 */
package com.quanolia.project.functions;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.utils.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;

public class AudioDownLoader {
    /**
     * This extension replaces the target's own extension to name the temporary file the download
     * is written into.
     */
    private String TEMP = ".temp";
    private Context mContext;
    private String strAudioUrl;
    private Handler audioHandler;
    private ImageView mImageView;
    private String strAudioPath;
    private String strFolderPath;
    private File mAudioFile;
    private File mFolder;
    private File mTempFile;
    /**
     * Maps each URL to its running task so that this instance starts at most one task per URL; the
     * task removes its entry when it ends.
     */
    private HashMap<String, LoadFileTask> mHashMap_url = new HashMap<String, AudioDownLoader.LoadFileTask>();
    private LoadFileTask loadTask;
    /**
     * When above 0, success is signalled with this value as the message code instead of 200.
     */
    private int Id = 0;

    public AudioDownLoader(Context context, String FileUrl, String FilePath,
                           Handler handler) {
        mContext = context;
        strAudioUrl = FileUrl;
        // A new Handler here attaches to the calling thread's Looper, so this constructor must run
        // on a thread that has one.
        if (handler == null) {
            handler = new Handler();
        }
        audioHandler = handler;
        strAudioPath = FilePath;
        // FilePath must contain a separator and a dot, or substring throws; for example /a/b/c.mp3
        // gives the folder /a/b and the temp file /a/b/c.temp.
        strFolderPath = FilePath.substring(0,
                FilePath.lastIndexOf(File.separator));
        mAudioFile = new File(strAudioPath);
        mFolder = new File(strFolderPath);
        mTempFile = new File(strAudioPath.replace(strAudioPath.substring(strAudioPath.lastIndexOf(".")), TEMP));
    }



    public AudioDownLoader(Context context, String FileUrl, String FilePath,
                           Handler mHandler, int id) {
        this.Id = id;
        mContext = context;
        strAudioUrl = FileUrl;
        // Unlike the other constructor, this one keeps the handler as passed, so a null here fails
        // once a message is sent.
        audioHandler = mHandler;
        strAudioPath = FilePath;
        strFolderPath = FilePath.substring(0,
                FilePath.lastIndexOf(File.separator));
        mAudioFile = new File(strAudioPath);
        mFolder = new File(strFolderPath);
        mTempFile = new File(strAudioPath.replace(strAudioPath.substring(strAudioPath.lastIndexOf(".")), TEMP));
    }

    public boolean loadAudio() {
        // A non-empty target counts as done. Only an Id above 0 gets a message, and true tells the
        // caller that no download was started.
        if (mAudioFile.exists() && mAudioFile.length() > 0) { //已下载
            if(Id>0){
                audioHandler.sendEmptyMessage(Id);
            }
            return true;
        }
        // An empty target is removed so that it is downloaded again instead of being treated as
        // finished.
        if (mAudioFile.exists() && mAudioFile.length() == 0) {
            mAudioFile.delete();
        }

        if(!mFolder.exists() || !mFolder.isDirectory()){
            FileUtil.createFolder(strFolderPath);
        }

        // The temp file is reset only when no task is pending for this URL, so a running
        // download's partial file is not wiped.
        if (null == mHashMap_url.get(strAudioUrl)) {
            if (mTempFile.exists()) {
                mTempFile.delete();
            }
           try{
                mTempFile.createNewFile();
           }catch(IOException e){
               e.printStackTrace();
           }
           loadTask = new LoadFileTask();
            synchronized (mHashMap_url) {
                mHashMap_url.put(strAudioUrl, loadTask);
            }
            loadTask.execute(mImageView);
        }
        // False means the file is not there yet, whether a task was just started or one was
        // already pending; the result arrives later through the handler.
        return false;
    }

    class LoadFileTask extends AsyncTask<ImageView, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(ImageView... params) {
            try {
                if (strAudioUrl != null) {
                    // The handler gets the message on its own thread, so the receiver can do UI
                    // work there rather than in this background method.
                    if (getFileServer(strAudioUrl)) { //下载完成
                        if(Id>0){
                            audioHandler.sendEmptyMessage(Id);
                        }else {
                            audioHandler.sendEmptyMessage(200);
                        }

                    } else { //下载失败
                        audioHandler.sendEmptyMessage(500);
                    }
                }

                // Removing the entry on both success and failure lets a later loadAudio call try
                // this URL again.
                if (mHashMap_url.containsKey(strAudioUrl)) {
                    mHashMap_url.remove(strAudioUrl);
                }
            } catch (Exception ex) {
                // Errors thrown while downloading or signalling are also reported as 500.
                audioHandler.sendEmptyMessage(500);
                if (mHashMap_url.containsKey(strAudioUrl)) {
                    mHashMap_url.remove(strAudioUrl);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }


        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }


    int index = 0;

    /**
     * 获取网络文件并保存到本地
     */
    public boolean getFileServer(String mAudioUrl) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        BufferedInputStream bInputStream = null;
        int bufferFlag = 0;
        try {
            //检测网络是否可用
            if (NetworkUtil.getNetworkType() == -1) {
                // A network type of -1 ends the attempt at once, without opening a connection.
                return false;
            }
            URL url = new URL(mAudioUrl);
            // Type 0 sends the request through a fixed HTTP proxy on port 80, and every other type
            // connects directly.
            if (NetworkUtil.getNetworkType() == 0) {
                java.net.Proxy proxy = new java.net.Proxy(
                        java.net.Proxy.Type.HTTP, new InetSocketAddress(
                        "10.0.0.172", 80));
                conn = (HttpURLConnection) url.openConnection(proxy);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            // The connection may take up to 15 seconds to open and 30 seconds between reads, after
            // which an exception ends the download as failed.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            inputStream = conn.getInputStream();
            fos = new FileOutputStream(mTempFile);
            byte[] b = new byte[4096];
            int len = 0;
            // Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((len = inputStream.read(b)) != -1) {
                fos.write(b, 0, len);
            }
            // Bytes go to the temp file first and are moved to the target only after the whole
            // body is read, so an interrupted transfer leaves no target for loadAudio to take as
            // finished.
            mTempFile.renameTo(mAudioFile);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally { // 关闭字节流
            try {
                if (inputStream != null)
                    inputStream.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A return in this finally block replaces the true from the try, so a failed close
                // reports the download as failed.
                return false;
            }
            if (bufferFlag == 1) {
                try {
                    bInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            if (null != conn) {
                // Releases the connection on every path, including failures after it was opened.
                conn.disconnect();
            }
        }
        return false;
    }
}
