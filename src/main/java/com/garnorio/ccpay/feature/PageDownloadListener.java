package com.garnorio.ccpay.feature;

import android.webkit.DownloadListener;

/**
 * 下载监听: a download link of the page goes to the device's download manager through a DownloadTask.
 */
class PageDownloadListener implements DownloadListener {

    /**
     * 归属的界面
     */
    final WebFragment host;

    PageDownloadListener(WebFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // run is called directly, so the task runs now on the calling thread. Only the url is
        // passed on.
        new DownloadTask(this, url).run();
    }
}
