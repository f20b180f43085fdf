package com.garnorio.ccpay.feature;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.sdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the web (layout lion_layout_webview) with its scripts on, loaded with getHeaders; the page's links
 * come to shouldOverrideUrlLoading and its end to onPageFinished, its download links to the device's download
 * manager (PageDownloadListener; downloadId and receiver are the last one's, the receiver kept until the views go), its
 * JavaScript alert and confirm to a NoticeDialog whose buttons answer them. A URL given before the views are made is
 * loaded once they are.
 */
public class WebFragment extends Fragment {
    Activity activity;
    /**
     * Starts at -1, before any download has begun.
     */
    long downloadId = -1L;
    Dialog dialog;
    BroadcastReceiver receiver;
    private WebView webView;
    private String url;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lion_layout_webview, container, false);
        initView(root);
        // Only the last URL given before the views existed is loaded.
        if (url != null) {
            loadUrl(url);
        }
        return root;
    }

    protected void initView(View rootView) {
        webView = (WebView) rootView.findViewById(R.id.lion_layout_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(new PageDownloadListener(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return WebFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebFragment.this.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true means the page's dialog is answered through result. The sure and
                // close listeners must confirm or cancel it, or the page's script keeps waiting.
                return showJsDialog(message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return showJsDialog(message, result);
            }
        });
    }

    boolean showJsDialog(String message, JsResult result) {
        // Only one JavaScript dialog is shown at a time; an earlier one is closed first.
        dismissDialog();
        dialog = new NoticeDialog(activity).setContent(message).setSureListener(new ConfirmClickListener(this, result))
                .setCloseListener(new CancelClickListener(this, result));
        dialog.show();
        return true;
    }

    public void loadUrl(String url) {
        this.url = url;
        // Before the views exist, the URL is only kept, and onCreateView loads it.
        if (webView != null) {
            webView.loadUrl(url, getHeaders());
        }
    }

    /**
     * Call only after onCreateView, because webView is null before then.
     */
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    /**
     * These headers go with every loadUrl. The default is none.
     */
    protected Map getHeaders() {
        return new HashMap();
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The download receiver is unregistered and the WebView destroyed together with the views.
        releaseResources();
    }

    /** Closes the dialog that answers a page's JavaScript dialog, once. */
    void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** Drops the receiver of the last download's end, once. */
    void unregisterReceiver() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            // Cleared so that a second call does nothing.
            receiver = null;
        }
    }

    public void releaseResources() {
        unregisterReceiver();
        // webView must exist, so this runs only after onCreateView.
        webView.destroy();
    }
}
