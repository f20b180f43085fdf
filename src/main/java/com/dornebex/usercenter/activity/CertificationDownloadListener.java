/*
 * Hands a WebView download to whichever app views its URL, instead of downloading in place.
 */
package com.dornebex.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download from the real-name page opens in the browser. */
class CertificationDownloadListener implements DownloadListener {
    final Activity activity;

    CertificationDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The user agent, MIME type and size are ignored. If no activity handles the URL,
        // startActivity throws.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
