/*
 * Starts each download on a new thread and holds the state its tasks share: the resume offset used
 * for progress and a cancel flag that the read loop checks.
 */
package app.update;

public class Downloader {
    // 开始位置
    int completedOffset = 0;
    // 是否停止下载
    boolean cancelled;

    public void downLoad(DownloadInfo info, boolean isTimeOut, DownloadListener downloadListener) {
        new Thread(new DownloadTask(this, info, isTimeOut, downloadListener)).start();
    }

}
