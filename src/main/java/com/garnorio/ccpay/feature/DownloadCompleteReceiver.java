/*
 * Handles download-complete broadcasts for the download started by DownloadTask. It matches the
 * broadcast id against the id stored on the host fragment, reads the finished file's path and URI
 * from DownloadManager, passes the path to FileUtils.scanFile and toasts where the file was saved.
 */
package com.garnorio.ccpay.feature;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.garnorio.ccpay.util.FileUtils;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 下载完毕的广播接收者
 *
 */
class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * 任务执行类
     */
    final DownloadTask task;

    DownloadCompleteReceiver(DownloadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) task.owner.host.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // -1 is the fallback when the broadcast carries no id extra.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        // Broadcasts for other downloads are ignored, and the -1 check keeps an id-less broadcast
        // from matching a host id that is still -1.
        if (task.owner.host.downloadId == downloadId && task.owner.host.downloadId != -1L) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                int columnUri = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                String filePath = c.getString(columnIndex);
                String fileUri = c.getString(columnUri);
                FileUtils.scanFile(filePath);
                //提示用户
                ToastUtils.showLong(context, "已下载完成~\n保存在系统下载目录，文件名为：" + fileUri);
            }
            // The cursor is closed whether or not a row was found.
            c.close();
        }
    }
}
