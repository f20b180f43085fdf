/*
 * Hosts the game page in a WebView and gates each network page load behind an HTTP status probe.
 * Setup applies the settings, installs X5WebViewClient and X5WebChromeClient, and exposes the
 * GameClientSDK singleton to page script. While networkError is true, which is its starting value,
 * loadUrl starts a background thread that reads the status code. That thread posts the result to a
 * main-looper handler after a delay. The handler then retries, shows a dialog that restarts the
 * activity, or does the real load and clears networkError so later loads skip the probe.
 */
package com.client.X5client;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.client.sdk.GameClientSDK;
import com.client.util.GameClientUtil;
import com.syhx.hlhd.R;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class X5WebView extends WebView {
    /**
     * Holds whichever context the constructor received; the dialog's restart path casts it to
     * Activity.
     */
    private Context mContext;
    /**
     * Set only by the Activity constructor; the Context constructor leaves it null, and that null
     * is what X5WebViewClient then receives.
     */
    private Activity activity;
    private X5WebChromeClient webChromeClient = null;
    private X5WebViewClient client = null;
    private HttpMsgHandler mHandler;
    private String httpMsg = "";
    /**
     * Retries left before the error dialog; each failed probe that retries decrements it, and only
     * confirming the dialog sets it back to 3.
     */
    private int reloadErrorTime = 3;//重连次数
    /**
     * Delay between a probe finishing and the handler acting on it: 3*500 = 1500 ms.
     */
    private long reloadDelayMillis = 3*500;//重连3*500=1.5秒
    //超时时间
    private int timeoutDelayMillis = 4*1000;//超时响应时间
    /**
     * True until one probe succeeds, so the first network load is probed; once false, loadUrl
     * loads directly without probing.
     */
    private boolean networkError = true;


    /**
     * Base64 text that setup decodes into the JavaScript name under which gameClientSDK is
     * exposed.
     */
    private String gameClient = "ZHluYW1pY1NESw==" ;
    private GameClientSDK gameClientSDK;
    public X5WebView(Activity activity,AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
        webConfigurationInit(activity);
    }

    public X5WebView(Context context) {
        super(context);
        webConfigurationInit(context);
    }

    private void webConfigurationInit (Context context){
        mContext = context;
        // The singleton is given this view before anything else, because its SDK callbacks push
        // results back by calling loadUrl on it.
        gameClientSDK = GameClientSDK.getIntance();
        gameClientSDK.setWebView(this);
        //配置监听
        webChromeClient = new X5WebChromeClient();
        // Receives the activity field, so a view built through the Context constructor gives the
        // client a null activity.
        client = new X5WebViewClient(activity);
        setWebViewClient(client);
        setWebChromeClient(webChromeClient);
        //配置设置
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE puts no practical cap on the app cache size.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setBlockNetworkImage(false);

        //在安全站点中加载非安全站点公共资源（例如图像网址http为），非安全的脚本不加载。默认情况下，WebView的方式 打开混合内容是不允许的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String ua = webSetting.getUserAgentString();
        // Keeps the default user agent and appends a fixed suffix to it.
        webSetting.setUserAgentString(ua + "/921android");
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAppCachePath(this.getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        // Registered last, under the name produced by decodeBase64(gameClient).
        addJavascriptInterface(gameClientSDK,decodeBase64(gameClient));
    }
    /**
     * Forwards to the client, which drops page events until a handler is set.
     */
    public void setMessageHandler(Handler messageHandler) {
        client.setMessageHandler(messageHandler);
    }
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
    }

    @Override
    public void loadUrl(String url) {
        if(url.startsWith("javascript")){
            super.loadUrl(url);
            return;
        }
        if(url.startsWith("file:///")){//防止file:/// resource_from_asset却对文件进行网络重试
            super.loadUrl(url);
            return;
        }
        //网络状态重试
        if (networkError){
            // Asynchronous: this returns before anything loads, and the actual load happens later
            // in HttpMsgHandler.
            checkUrlStatus(url);
        }else {
            super.loadUrl(url);
        }
    }
    /**
     * Lets the inner handler reach WebView.loadUrl directly, bypassing the probe gate in the
     * override above.
     */
    void superLoadUrl(String url){
        super.loadUrl(url);
    }
    /**
     * 在后台线程检查url返回的http状态码，再决定加载或重试
     * @param url
     */
    private String urlStr;
    public void checkUrlStatus(String url){
        // 根据url获取HttpURLConnection连接，方便得到ResponseCode，返回值为服务器返回的状态码
        //服务器可以根据这个状态代码返回自定义的页面。
        this.urlStr = url;
        // A new thread for each call; earlier probes are not cancelled.
        CheckUrlThread mThread = new CheckUrlThread();
        mThread.start();
    }
    private class CheckUrlThread extends Thread {

        @Override
        public void run() {
            Looper.prepare();
            // Remains 0 when any exception occurs (bad URL, timeout, no network), and the handler
            // reads 0 as a connection failure.
            int responseCode = 0;
            try{
                // 根据url获取HttpURLConnection连接，方便得到ResponseCode，返回值为服务器返回的状态码
                //服务器可以根据这个状态代码返回自定义的页面。
                URL url = new URL(urlStr);//注意URL的格式
                HttpURLConnection http = (HttpURLConnection) url.openConnection();
                http.setConnectTimeout(timeoutDelayMillis);//超出时间
                http.setReadTimeout(timeoutDelayMillis);//超时时间
                // getResponseCode sends the request and blocks; for example, 200 leads to a load
                // and 404 leads to a retry.
                responseCode = http.getResponseCode();
                http.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Looper mainLooper = Looper.getMainLooper();
            // Bound to the main looper, so handleMessage runs on the UI thread, where the WebView
            // and dialogs may be touched.
            mHandler = new HttpMsgHandler(mainLooper);
            mHandler.removeMessages(0);//清空消息
            Message msg = new Message();
            msg.arg1 = responseCode;//把消息入
            // The code reaches the handler 1.5 s later in arg1.
            mHandler.sendMessageDelayed(msg, reloadDelayMillis);
        }
    };
    private class HttpMsgHandler extends android.os.Handler {
        public HttpMsgHandler(Looper mainLooper) {
            super( mainLooper );
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Assumes the view was created with an Activity context; any other context fails this
            // cast.
            Activity ac = (Activity) getContext();
            String confirm = ac.getString(R.string.confirm);
            String hint = ac.getString(R.string.hint);
            httpMsg = "";
            // Only 0 and 404 count as failures; every other code, 500 included, leaves httpMsg
            // empty and loads the page.
            if (msg.arg1 == 0) {
                httpMsg += ac.getText(R.string.setting_error);
            }
            if (msg.arg1 == HttpURLConnection.HTTP_NOT_FOUND) {
                // Assigns rather than appends, so the 404 text replaces anything set above.
                httpMsg = ac.getText(R.string.notfound_error) + "-code:" + msg.arg1;
            }
            if (!httpMsg.equals("")){
                // Trace starting at 3: failures leave 2, then 1, then 0, and the fourth failure in
                // a row shows the dialog, so at most four probes run.
                if(reloadErrorTime > 0){//重试3次，加载3次
                    networkError = true;
                    checkUrlStatus(urlStr);
                    Log.e("SHLog","checkUrlStatus:" + "-code:"+ msg.arg1 + "-reloadErrorTime-" + reloadErrorTime);
                    reloadErrorTime--;
                }else {
                    // Confirming resets the counter, then finishes the activity and relaunches it
                    // with its own intent.
                    GameClientUtil.showAlertDialog(ac, hint, httpMsg, confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            reloadErrorTime = 3;//重连次数
                            if(mContext != null) {
                                Activity activity = (Activity) mContext;
                                activity.finish();
                                activity.startActivity(activity.getIntent());
                            }
                        }
                    });

                }
            }else {
                // A successful probe disables probing for every later network loadUrl on this
                // view.
                networkError = false;//加载完成.不再重试
                superLoadUrl(urlStr);
            }
        }
    }
    /**
     * Decodes NO_WRAP Base64 as UTF-8 and returns "" only if the charset is unsupported; malformed
     * Base64 makes Base64.decode throw IllegalArgumentException, which is not caught here.
     */
    public String decodeBase64(String encoded){
        String strWord = "";
        try {
            strWord = new String(Base64.decode(encoded,Base64.NO_WRAP),"utf-8");
            Log.i("Tag","decode wrods = " + strWord);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strWord;
    }

}
