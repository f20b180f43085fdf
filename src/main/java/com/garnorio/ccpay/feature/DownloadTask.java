package com.garnorio.ccpay.feature;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * 下载任务封装类
 *
 */
class DownloadTask implements Runnable {

    /**
     * 归属的下载监听
     */
    final PageDownloadListener owner;
    /**
     * 下载地址
     */
    final String url;

    DownloadTask(PageDownloadListener owner, String url) {
        super();
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        // Runs wherever the owner schedules it; it needs the host activity alive, both to reach
        // DownloadManager and to register the completion receiver.
        DownloadManager downloadManager = (DownloadManager) owner.host.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setVisibleInDownloadsUi(true);
        String fileName = "";
        // The file name is the last path segment with any query string dropped, for example
        // "a/b/app.apk?v=2" gives "app.apk"; with no slash past index 0 a timestamp is used.
        if (url.lastIndexOf("/") > 0) {
            fileName = url.substring(url.lastIndexOf("/") + 1);
            fileName = fileName.lastIndexOf("?") > 0 ? fileName.substring(0, fileName.lastIndexOf("?")) : fileName;
        } else {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiver = new DownloadCompleteReceiver(this);
        // The receiver is registered before enqueueing, so a completion broadcast cannot be
        // missed; the enqueued id is stored on the host for the receiver to match. Only the last
        // download is matched, so the previous download's receiver goes first.
        owner.host.unregisterReceiver();
        owner.host.activity.registerReceiver(receiver, intentFilter);
        owner.host.receiver = receiver;
        owner.host.downloadId = downloadManager.enqueue(request);
    }
}
