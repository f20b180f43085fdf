/*
 * Steers WebView navigation and reports page lifecycle to an optional Handler as empty messages: 0
 * when a page starts, 1 when it finishes, 2 on an error. Nothing is sent until setMessageHandler
 * is called. Three app URL schemes are opened by an external activity, and URLs containing the
 * payment host fragment are loaded with a fixed Referer header. Every other URL loads in the same
 * view, and an SSL error stops the load.
 */
package com.client.X5client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class X5WebViewClient extends WebViewClient {
    private Handler messageHandler = null;
    private Activity activity;
    public final int REQUEST_A =1;
    public final int REQUEST_B =2;
    public X5WebViewClient(Activity activity){
        this.activity = activity;
    }

    public void setMessageHandler(Handler handler) {
        messageHandler = handler;
    }

    private void sendEmptyMessage(int msg) {
        if(messageHandler != null) {
            messageHandler.sendEmptyMessage(msg);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.i("SHLog","重定向"+url);
        if (url.startsWith("weixin://") //微信
                || url.startsWith("alipays://") //支付宝
                || url.startsWith("mqqapi://") //手Q
                ) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
                // The result returns to the activity's onActivityResult with request code 100.
                activity.startActivityForResult(intent, 100);
        } else if(url.contains("wx.tenpay")){
                    Map<String, String> webviewHead = new HashMap<String, String>();
                    webviewHead.put("Referer", "https://h5sdk.example");
                    // The two-argument loadUrl is not overridden by X5WebView, so this load skips
                    // the status probe, while the one-argument call below goes through it.
                    webView.loadUrl(url,webviewHead);
        }else{
            webView.loadUrl(url);
        }
        // Returning true tells WebView that every URL was handled here, including ones passed to
        // another app.
        return true;
    }
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        sendEmptyMessage(0);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Log.i("SHLog","网页加载完成1");
        super.onPageFinished(webView, url);
        sendEmptyMessage(1);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        sendEmptyMessage(2);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling rejects the certificate error, so the page is not loaded.
        sslErrorHandler.cancel();
    }
}
