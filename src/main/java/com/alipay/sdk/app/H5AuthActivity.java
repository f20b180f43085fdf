/*
 * Shows the page named by the launching intent's "url" extra in a full-screen WebView and turns
 * what that page does into a result stored in p.a before closing. The inner WebViewClient sorts
 * each navigation. Launch links are checked against an installed package's signature before
 * starting them, quit URLs set the result, and every other URL loads in the same view. Each page
 * start runs b() and posts runnable f 30 seconds ahead, and each page finish runs c() and cancels
 * f. Every finish() notifies the AuthTask.a monitor, so a thread waiting on it resumes when the
 * activity closes.
 */
package com.alipay.sdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.net.URLDecoder;

@SuppressLint("DefaultLocale")
public class H5AuthActivity extends Activity {
    /**
     * Handler on the main looper, created in onCreate, used only to post and cancel the runnable
     * f.
     */
    private Handler c;
    private WebView a;
    /**
     * One-shot switch read by the SSL callback: while true, the next certificate error is
     * proceeded and the switch goes back to false.
     */
    boolean d;
    /**
     * Set by onReceivedError and never reset here; once true, a back press while the WebView has
     * history records the network-error status and closes.
     */
    private boolean e = false;
    /**
     * Posted 30000 ms after every page start and removed when a page finishes, so it runs only if
     * a load outlasts that delay.
     */
    private Runnable f = new d(this);
    /**
     * Created lazily by b() and cleared by c(), or by b() when its a() throws.
     */
    com.alipay.sdk.widget.a b = null;

    @Override // android.app.Activity
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String string;
        try {
            // Missing extras, or any exception while reading them, closes the activity before any
            // view is built.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
                return;
            }
            string = extras.getString("url");
        } catch (Exception e) {
            finish();
            return;
        }
        // The URL must pass i.b or the activity closes; no WebView exists yet at this point.
        if (!com.alipay.sdk.util.i.b(string)) {
            finish();
            return;
        }
        // Window features must be requested before setContentView adds content, so this comes
        // before the layout is set.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.c = new Handler(getMainLooper());
        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout, layoutParams);
        this.a = new WebView(getApplicationContext());
        // Weight 1 makes the WebView take all of the vertical layout's space.
        layoutParams.weight = 1.0f;
        this.a.setVisibility(View.VISIBLE);
        linearLayout.addView(this.a, layoutParams);
        WebSettings settings = this.a.getSettings();
        // Appends the result of i.c to the WebView's default user agent instead of replacing it.
        settings.setUserAgentString(settings.getUserAgentString() + com.alipay.sdk.util.i.c(getApplicationContext()));
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size 8 points above what the WebView reports, so 8 would become
        // 16.
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
        settings.setAllowFileAccess(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        this.a.setVerticalScrollbarOverlay(true);
        // The byte argument only selects the package-visible constructor of inner class a.
        this.a.setWebViewClient(new a((byte) 0));
        this.a.setDownloadListener(new b(this));
        this.a.loadUrl(string);
        this.a.setDownloadListener(new c(this));
        // setDomStorageEnabled is called by reflection on API 7 and above; any failure leaves DOM
        // storage at its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            try {
                Method method = this.a.getSettings().getClass().getMethod("setDomStorageEnabled", Boolean.TYPE);
                if (method != null) {
                    method.invoke(this.a.getSettings(), true);
                }
            } catch (Exception e) {
            }
        }
        try {
            // Removes three named JavaScript interfaces so page scripts cannot reach them; on
            // platforms without this method the call throws and the handler below runs.
            this.a.removeJavascriptInterface("searchBoxJavaBridge_");
            this.a.removeJavascriptInterface("accessibility");
            this.a.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable th) {
            // Fall back to reflection where the direct call is unavailable
            try {
                Method method2 = this.a.getClass().getMethod("removeJavascriptInterface");
                if (method2 != null) {
                    method2.invoke(this.a, "searchBoxJavaBridge_");
                    method2.invoke(this.a, "accessibility");
                    method2.invoke(this.a, "accessibilityTraversal");
                }
            } catch (Throwable th2) {
            }
        }
        // From API 19 on, cached content is used whenever present, even if expired, and the
        // network only when there is none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.a.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // With history present, the press never navigates back: it is ignored unless a load error
        // was seen, and then the network-error status is recorded and the activity closes.
        if (this.a.canGoBack()) {
            if (this.e) {
                q status = q.a(q.NETWORK_ERROR.a());
                p.a = p.a(status.a(), status.b(), "");
                finish();
                return;
            }
            return;
        }
        // No history left, so p.a() becomes the result and the activity closes.
        p.a = p.a();
        finish();
    }

    @Override // android.app.Activity
    public void finish() {
        // notify must run while holding the lock of AuthTask.a; it wakes one thread waiting there,
        // and it runs before super.finish so every path that closes the activity releases that
        // thread.
        synchronized (AuthTask.a) {
            try {
                AuthTask.a.notify();
            } catch (Exception e) {
            }
        }
        super.finish();
    }

    /**
     * Same notification as finish(), without closing the activity.
     */
    private static void a() {
        synchronized (AuthTask.a) {
            try {
                AuthTask.a.notify();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Creates the widget on first use; if its a() throws, the reference is cleared so the next
     * call builds a new one.
     */
    private void b() {
        if (this.b == null) {
            this.b = new com.alipay.sdk.widget.a(this, "正在加载");
        }
        try {
            this.b.a();
        } catch (Exception e) {
            this.b = null;
        }
    }

    /**
     * Calls b() on the widget if there is one and always clears the reference, so the next b()
     * recreates it.
     */
    private void c() {
        if (this.b != null) {
            this.b.b();
        }
        this.b = null;
    }

    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    final class a extends WebViewClient {
        private a() {
        }

        a(byte b) {
            this();
        }

        @Override // android.webkit.WebViewClient
        public final void onReceivedError(WebView web, int errorCode, String s, String failUrl) {
            // Records the failure for onBackPressed before the default handling runs.
            H5AuthActivity.this.e = true;
            super.onReceivedError(web, errorCode, s, failUrl);
        }

        @Override // android.webkit.WebViewClient
        public final void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
            // Every certificate error is reported first; after that, either the one-shot flag d
            // proceeds it, or runnable e gets the handler on the UI thread.
            com.alipay.sdk.app.statistic.a.a("net", "SSLAUTHError", "证书错误");
            if (H5AuthActivity.this.d) {
                sslErrorHandler.proceed();
                H5AuthActivity.this.d = false;
                return;
            }
            H5AuthActivity.this.runOnUiThread(new e(this, sslErrorHandler));
        }

        @Override // android.webkit.WebViewClient
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch returns true, so the WebView never loads a URL on its own; ordinary
            // URLs are reloaded through view.loadUrl.
            if (!TextUtils.isEmpty(url)) {
                // Both launch prefixes are matched case-insensitively.
                if (url.toLowerCase().startsWith("alipays://platformapi/startApp?".toLowerCase()) || url.toLowerCase().startsWith("intent://platformapi/startapp?".toLowerCase())) {
                    try {
                        // If i.a finds no package info, nothing is launched and the URL is still
                        // consumed.
                        com.alipay.sdk.util.i.a appInfo = com.alipay.sdk.util.i.a(H5AuthActivity.this, "com.eg.android.AlipayGphone");
                        if (appInfo != null) {
                            String signature = com.alipay.sdk.util.i.a(appInfo.a);
                            // Report instead of launching when the wallet's signature differs from the expected one
                            if (signature != null && !TextUtils.equals(signature, "b6cbad6cbd5ed0d209afc69ad3b7a617efaae9b3c47eabe0be42d924936fa78c8001b1fd74b079e5ff9690061dacfa4768e981a526b9ca77156ca36251cf2f906d105481374998a7e6e6e18f75ca98b8ed2eaf86ff402c874cca0a263053f22237858206867d210020daa38c48b20cc9dfd82b44a51aeb5db459b22794e2d649")) {
                                com.alipay.sdk.app.statistic.a.a("biz", "ClientSignError", signature);
                            } else {
                                if (url.startsWith("intent://platformapi/startapp")) {
                                    url = url.replaceFirst("intent://platformapi/startapp\\?", "alipays://platformapi/startApp?");
                                }
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                H5AuthActivity.this.startActivity(intent);
                            }
                        }
                    } catch (Throwable th) {
                    }
                } else if (TextUtils.equals(url, "sdklite://h5quit") || TextUtils.equals(url, "http://m.alipay.com/?action=h5quit")) {
                    // The two fixed quit URLs record p.a() and close at once.
                    p.a = p.a();
                    H5AuthActivity.this.finish();
                } else if (url.startsWith("sdklite://h5quit?result=")) {
                    try {
                        String substring = url.substring(url.indexOf("sdklite://h5quit?result=") + 24);
                        // Without "&end_code=", lastIndexOf gives -1 and the slice starts at index
                        // 9; that fails to parse or is out of range, and the catch records p.b().
                        int parseInt = Integer.parseInt(substring.substring(substring.lastIndexOf("&end_code=") + 10));
                        // Only the success code keeps the payload; any other code is recorded as
                        // FAILED with an empty result.
                        if (parseInt == q.SUCCEEDED.a()) {
                            // The whole URL is decoded before slicing, so the text between the
                            // prefix and the last "&end_code=" comes out decoded; the one-argument
                            // decode uses the platform default charset.
                            String decode = URLDecoder.decode(url);
                            String substring2 = decode.substring(decode.indexOf("sdklite://h5quit?result=") + 24, decode.lastIndexOf("&end_code="));
                            q status = q.a(parseInt);
                            p.a = p.a(status.a(), status.b(), substring2);
                        } else {
                            q status = q.a(q.FAILED.a());
                            p.a = p.a(status.a(), status.b(), "");
                        }
                    } catch (Exception e) {
                        p.a = p.b();
                    }
                    // Runnable h, built from this client, is run on the UI thread only after p.a
                    // holds the outcome.
                    h quitTask = new h(this);
                    H5AuthActivity.this.runOnUiThread(quitTask);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
            return true;
        }

        @Override // android.webkit.WebViewClient
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            H5AuthActivity.this.b();
            // Arm the page-load timeout
            H5AuthActivity.this.c.postDelayed(H5AuthActivity.this.f, 30000);
            super.onPageStarted(view, url, favicon);
        }

        @Override // android.webkit.WebViewClient
        public final void onPageFinished(WebView view, String url) {
            H5AuthActivity.this.c();
            // removeCallbacks drops every pending post of f, however many page starts queued it.
            H5AuthActivity.this.c.removeCallbacks(H5AuthActivity.this.f);
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        if (this.a != null) {
            // Child views are removed before destroy; any throwable from destroy is ignored, and
            // the field is cleared afterwards.
            this.a.removeAllViews();
            try {
                this.a.destroy();
            } catch (Throwable th) {
            }
            this.a = null;
            this.a = null;
        }
    }
}
