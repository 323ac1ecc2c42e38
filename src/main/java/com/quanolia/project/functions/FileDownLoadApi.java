/*
 * Downloads one HTTP resource into a local file by splitting its length into three byte ranges.
 * Each range is fetched by a DownloadThread on a fixed pool and written through a RandomAccessFile
 * at its own offset. init must run before downloadFile, and a listener must be set, because every
 * outcome is reported through it. downloadFile blocks on a CountDownLatch until all range tasks
 * count down, then either renames the working file to its final name or reports a pause. The tasks
 * share the error and pause flags, the running byte total and the per-range resume offsets kept in
 * the FileDownloadParam, so a later call can continue where a paused one stopped.
 */
package com.quanolia.project.functions;

import android.util.Log;

import com.quanolia.project.interfaces.FileDownLoadListener;
import com.quanolia.project.paramObject.FileDownloadParam;
import com.cyvatix.base.utils.MyLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownLoadApi {
    private final String TAG = "FileDownLoadApi";
    MyLogger log = MyLogger.getLogger(TAG);
    private final int ThreadCount = 3;// 线程数量
    private final int ThreadPoolNum = 3;// 线程池数量
    private final int bufferSize = 100 * 1024;// 缓冲池大小
    private ExecutorService executorService;
    private RandomAccessFile randomAccessFile;
    private int fileId;
    private long totleReadSize;
    private long fileSize;
    /**
     * volatile so that a failure set in one range task is seen by the read loops of the others,
     * which stop on it.
     */
    private volatile boolean error = false;
    private String url;
    private URL uri;
    private String fileName;
    private String folder;
    private long block;// 每个线程要下载数据的大小
    private String fileType;
    private HttpURLConnection urlConnection;
    private FileDownLoadListener mFileDownLoadListener;
    FileDownloadParam fileParam;
    /**
     * Set by pause() and read by every range task after each buffer read; a pause ends the loops
     * but the latch still reaches zero.
     */
    private boolean pause = false;

    public FileDownLoadApi() {
    }

    /**
     * fileName is the URL text from the last '/' (kept) up to the last '.', and fileType is from
     * the last '.' onward; for ".../a/b.zip" that gives "/b" and ".zip". The URL must have a '.'
     * after its last '/', or substring throws.
     */
    public void init(FileDownloadParam fdp) {
        this.fileParam = fdp;
        this.url = fdp.getFileUrl();
        this.folder = fdp.getFolder();
        this.fileName = fdp.getFileUrl().substring(
                fdp.getFileUrl().lastIndexOf('/'),
                fdp.getFileUrl().lastIndexOf('.'));
        this.fileId = fdp.getFileId();
        this.fileType = fdp.getFileUrl().substring(
                fdp.getFileUrl().lastIndexOf('.'));
        // Starts the running total from the bytes already recorded, so progress on a resumed
        // download continues rather than restarting at zero.
        totleReadSize = fdp.getHasLoadSize();

    }


    /**
     * Returns true after success or a pause, and false when the completeness check fails, the
     * response is not 200, a range task fails or any exception is thrown.
     */
    public boolean downloadFile(boolean isReLoad) {
        File file = new File(folder + File.separator + fileName + fileType);
        log.e(file.length() + "==========" + fileParam.getHasLoadSize());
        // A file that exists, matches the recorded loaded size and has a known total counts as
        // already fetched; without isReLoad the call reports fileDownLoadCheckFail and stops, and
        // with it the file is deleted and fetched again.
        if (file.exists()
                && file.length() == fileParam.getHasLoadSize()
                && fileParam.getTotleSize() > 0) {
            if (isReLoad) {
                file.delete();
            } else {
                mFileDownLoadListener.fileDownLoadCheckFail();
                return false;
            }
        }
        try {
            uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();
            urlConnection.setRequestMethod("GET");
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                fileSize = urlConnection.getContentLength();
                fileParam.setTotleSize(fileSize);
                // The +1 rounds up so three blocks cover the whole length; for 10 bytes block is
                // 4, giving ranges 0-3, 4-7 and 8-11.
                block = (fileSize / ThreadCount) + 1;
                // Working file is named without the extension and gets it only by the rename after
                // all ranges end.
                File targetFile = new File(folder, fileName);
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }
                // 初始化线程池
                executorService = Executors.newFixedThreadPool(ThreadPoolNum);
                // One count per range task; each task counts down in finally, so await returns
                // once all have ended, whether done, paused or failed.
                CountDownLatch countDownLatch = new CountDownLatch(ThreadCount);
                for (int i = 0; i < ThreadCount; i++) {
                    long startPosition = i * block;// 每个线程开始位置
                    long endPosition = (i + 1) * block - 1;// 每个线程结束位置
                    // 获取指定位置的输出流来把数据输出指定大小,从而分块
                    randomAccessFile = new RandomAccessFile(targetFile, "rwd");
                    executorService.execute(new DownloadThread((i + 1),
                            startPosition, endPosition, randomAccessFile,
                            fileName, countDownLatch));
                }
                // Blocks the calling thread for the whole transfer.
                countDownLatch.await();
                executorService.shutdown();
                // A failed range has already reported fileDownLoadFail from its task, so only
                // false is returned here.
                if (error)
                    return false;
                if (!pause) {
                    File temp = new File(folder, fileName + fileType);
                    if (!temp.getParentFile().exists()) {
                        temp.getParentFile().mkdirs();
                    }
                    targetFile.renameTo(temp);
                    targetFile.delete();
                    Log.i("FileDownLoadApi", "下载成功。。。");
                    mFileDownLoadListener.fileDownSuccess(fileParam);
                } else {
                    // On pause the stored offsets and loaded size stay in fileParam for a later
                    // resume, and the call still returns true.
                    log.e("暂停了,跟新一下 下载数据");
                    mFileDownLoadListener.fileDownLoadPause(fileParam);
                }
            } else {
                Log.e("=========================", "no network");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.e(e.toString());
            return false;
        }
        return true;
    }

    /**
     * Only sets the flag; tasks notice it after their next read, and downloadFile then reports a
     * pause instead of success.
     */
    public void pause() {
        pause = true;
    }

    public void start() {
        pause = false;
    }

    public void setFileDownLoadListener(
            FileDownLoadListener mFileDownLoadListener) {
        this.mFileDownLoadListener = mFileDownLoadListener;
    }

    /**
     * Fetches one byte range with a Range request and writes it at the matching file offset,
     * publishing progress after every buffer.
     */
    class DownloadThread implements Runnable {
        private CountDownLatch countDownLatch;
        private RandomAccessFile randomAccessFile;
        private String fileName;

        public DownloadThread(int threadId, long startPosition,
                              long endPosition, RandomAccessFile randomAccessFile,
                              String tempFileName, CountDownLatch countDownLatch) {
            this.threadId = threadId;
            this.startPosition = startPosition;
            this.endPosition = endPosition;
            this.fileName = tempFileName;
            this.randomAccessFile = randomAccessFile;
            this.countDownLatch = countDownLatch;
            // Resume: a positive offset stored under fileName + threadId replaces the block start;
            // for fileName "/b" thread 2 uses key "/b2".
            if (fileParam.getTempFiles() != null
                    && fileParam.getTempFiles().containsKey(
                    fileName + threadId)
                    && fileParam.getTempFiles().get(fileName + threadId) > 0) {
                this.startPosition = fileParam.getTempFiles().get(
                        fileName + threadId);
            }
        }

        private int threadId = -1;
        private long startPosition = 0;
        private long endPosition = 0;

        @Override
        public void run() {
            try {
                // A stored offset of endPosition + 1 means the range is already complete, so no
                // request is made; finally still counts down.
                if (startPosition - 1 != endPosition) {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) uri
                            .openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection
                            .setRequestProperty("Connection", "Keep-Alive");
                    // 10 * 60000 ms is ten minutes for both connect and read.
                    httpURLConnection.setConnectTimeout(10 * 60000);
                    httpURLConnection.setReadTimeout(10 * 60000);
                    httpURLConnection.setAllowUserInteraction(true);
                    // Both ends are inclusive, so block 4 for thread 1 sends "bytes=0-3".
                    httpURLConnection.setRequestProperty("Range", "bytes="
                            + startPosition + "-" + endPosition);
                    InputStream inputStream = new BufferedInputStream(
                            httpURLConnection.getInputStream(), bufferSize);
                    byte[] buffer = new byte[bufferSize];
                    int len;
                    long tempPostion = startPosition;
                    randomAccessFile.seek(startPosition);
                    // pause is checked after the read, so the bytes of that last read are not
                    // written; the stored offset excludes them, so a resumed range requests them
                    // again.
                    while (!error && (len = inputStream.read(buffer)) != -1
                            && !pause) {
                        randomAccessFile.write(buffer, 0, len);
                        tempPostion += len;
                        // The offset stored per range is what the constructor reads back on
                        // resume, and the shared total is copied into fileParam before the
                        // listener is updated.
                        totleReadSize += len;
                        fileParam.setHasLoadSize(totleReadSize);
                        fileParam.getTempFiles().put(fileName + threadId,
                                tempPostion);
                        mFileDownLoadListener.fileDownLoadUpdate(fileParam);
                    }
                    if (!error) {
                        Log.e(TAG, "线程" + threadId + "下载完成。。。");
                    } else {
                        Log.e(TAG, "线程" + threadId + "下载失败。。。");
                    }
                    inputStream.close();
                    randomAccessFile.close();
                    httpURLConnection.disconnect();
                }
            } catch (Exception e) {
                Log.e("=========================================No"
                        + threadId, e.toString());
                // Any exception reports the failure and sets error, so the other tasks leave their
                // loops at the next check and downloadFile returns false.
                mFileDownLoadListener.fileDownLoadFail();
                error = true;
                e.printStackTrace();
            } finally {
                countDownLatch.countDown();
            }
        }
    }

}
