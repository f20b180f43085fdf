/*
 * Singleton bridge between page script and the Sdk object. Page script calls the
 * @JavascriptInterface methods on a WebView worker thread, so those that reach sdk post the call
 * to the UI thread with activity.runOnUiThread. Sdk results return through the SdkCallback
 * methods, which build JSON text and inject it by loading javascript: URLs into the view set by
 * setWebView. Both activity (set by init) and web must be set before any bridge or callback method
 * runs, since each dereferences them. The lifecycle and result methods near the end only forward
 * their arguments to sdk.
 */
package com.client.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.client.Sdk;
import com.client.SdkCallback;
import com.dornebex.sdk.callback.InitCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GameClientSDK implements SdkCallback {
	private static String TAG = "GameClientSDK";
	/**
	 * Created lazily by getIntance and shared process-wide, so the most recent setWebView and init
	 * calls decide which view and activity every callback uses.
	 */
	private static GameClientSDK gameClientSDK = null;
	private Sdk sdk = null;
	private WebView web = null;
	private Activity activity = null;
	private GameClientSDK(){
		sdk = Sdk.getInstance();
	}
	/**
	 * SDK初始化
	 * activity：
	 * callback:初始化回调
	 */
	@JavascriptInterface
	public void init(Activity activity, InitCallback callback){
		// Registers this object as the SdkCallback that receives every later result.
		sdk.init(activity,this,callback);
		this.activity = activity ;
	}
	/**
	 * SDK登陆
	 */
	@JavascriptInterface
	public void login(){
		Log.d(TAG,"login");
		// The SDK call is posted to the UI thread because page script invokes this method off that
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.login();
			}
		});

	}

	/**
	 * 提交玩家信息
	 * @param roleInfo
	 */
	@JavascriptInterface
	public void uploadInfo(final String roleInfo){
		Log.d(TAG,"uploadInfo");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.uploadInfo(roleInfo);
			}
		});
	}
	/**
	 * 调起支付
	 * @param payInfo
	 */
	@JavascriptInterface
	public void pay(final String payInfo){
		Log.d(TAG,"pay " + payInfo);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.pay(payInfo);
			}
		});

	}

	@JavascriptInterface
	public void share(final String shareInfo){
		Log.d(TAG,"share " + shareInfo);
		//安卓6.0+ 需要的读写权限
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			// The check only shows a toast; sharing goes ahead whether or not the permission is
			// granted.
			int hasPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);//检测权限
			if (!(hasPermission==PackageManager.PERMISSION_GRANTED)) {//没有权限
				Toast.makeText(activity,"请打开"+"设置-应用程序-打开读写权限",Toast.LENGTH_LONG).show();
			}
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				File file = new File(Environment.getExternalStorageDirectory(), "Boohee");
				if (!file.exists()) {
					file.mkdir();//创建文件夹
				}
				sdk.share(shareInfo);
				// Fixed labels that are sent back to the page as the share result.
				final JSONObject json = new JSONObject();
				try{
					json.put("timeline","朋友圈");
					json.put("friend","微信好友");
				}catch (JSONException e){
					e.printStackTrace();
				}
				// Created inside the UI-thread runnable, so it posts to the main looper; after
				// 3*2000 = 6000 ms it calls shareCallback whatever sdk.share did.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						shareCallback(json.toString());
					}
				},3*2000 );
			}
		});
	}

	@JavascriptInterface
	public void logout(){
		Log.d(TAG,"logout");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.logout();
			}
		});
	}

	@JavascriptInterface
	public void exit(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.exit();
			}
		});
	}
	@JavascriptInterface
	public void showCustomerService(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdk.showCustomerService();
			}
		});
	}
	/**
	 * 设置web
	 * @param view
	 */
	public void setWebView(WebView view){
		web = view;
	}

	/**
	 * 回调函数
	 * @param result
	 */
	public void initCallback(final String result){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// result is wrapped in single quotes as a JS string, so it must not contain an
				// unescaped single quote.
				web.loadUrl("javascript:initCallback('"+ result +"')");
			}
		});
	}
	public void loginCallback(final String result){
		Log.i("SHLog","info = "+ result);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// result is inserted unquoted, so it must be a valid JS expression such as JSON
				// object text.
				web.loadUrl("javascript:loginCallback(" + result +")");
			}
		});
	}

	public void paymentCallback(boolean isSuccess ,String result){
		String format = "{\"ret\":\"success\",\"info\":%s}" ;
		if(isSuccess){
			// JSONObject.quote turns the raw text into a quoted, escaped JSON string; for example,
			// ab'c becomes "ab'c" and json becomes {"ret":"success","info":"ab'c"}.
			format = String.format(format,JSONObject.quote(result));
		}else{
			format = String.format("{\"ret\":\"fail\",\"info\":%s}" ,JSONObject.quote(result));
		}
		// Escaping backslashes first and then single quotes lets the JSON survive as a
		// single-quoted JS literal; ab'c ends up as ab\'c, which the page decodes back to the same
		// JSON.
		final String json = format.replace("\\", "\\\\").replace("'", "\\'") ;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				web.loadUrl("javascript:paymentCallback('"+json+"')");
			}
		});
	}

	public void logoutCallback(final String result) {
		String format = "{\"ret\":\"success\",\"info\":\"%s\"}";
		// result goes into the quoted info field without escaping, so a double quote in it breaks
		// the JSON.
		final String json = String.format(format, result);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("SHLog","回调url = javascript:logoutCallback('"+ json +"')");
				web.loadUrl("javascript:logoutCallback('"+ json +"')");
				// The page is reloaded right after the logout callback is queued.
				web.reload();
			}
		});
	}

	public void shareCallback(final String result){
		String format = "{\"ret\":\"success\",\"info\":%s}" ;
		// result is inserted unquoted as the info value, so it must already be JSON; share passes
		// object text.
		final String json = String.format(format,result);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				web.loadUrl("javascript:shareCallback('"+json+"')");
			}
		});
	}
	public void exitCallback(final String result){
		String format = "{\"ret\":\"successs\",\"info\":\"%s\"}" ;
		final String json = String.format(format,result);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				web.loadUrl("javascript:exitCallback('"+json+"')");
			}
		});
	}

	public void onResume(Activity activity) {
		sdk.onResume(activity);
	}

	public void onStop(Activity activity) {
		sdk.onStop(activity);
	}

	public void onStart(Activity activity) {
		sdk.onStart(activity);
	}

	public void onPause(Activity activity) {
		sdk.onPause(activity);
	}

	public void onRestart(Activity activity) {

		sdk.onRestart(activity);
	}

	public void onDesotry(Activity activity) {
		sdk.onDestroy(activity);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		sdk.onConfigurationChanged(newConfig);
	}
	public void onNewIntent(Activity activity,Intent intent){
		sdk.onNewIntent(activity,intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sdk.onActivityResult(requestCode,resultCode,data);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		sdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}
	/**
	 * The lock makes sure only one instance is built, even when the first calls come from several
	 * threads.
	 */
	public static GameClientSDK getIntance(){
		synchronized (GameClientSDK.class){
			if(null == gameClientSDK){
				gameClientSDK = new GameClientSDK();
			}
		}
		return gameClientSDK;
	}
	/**
	 * SDK回调的结果的处理
	 */
	@Override
	//初始化回调
	public void onSdkInitCallback(boolean isSuccess, String result) {
		// Failed init, login and logout results are not forwarded to the page; payment forwards
		// both outcomes.
		if(isSuccess) {
			initCallback(result);
		}
	}

	@Override
	//登陆回调
	public void onSdkLoginCallback(boolean isSuccess, String result) {
		if (isSuccess)
			loginCallback(result);
	}

	@Override
	//支付回调
	public void onSdkPaymentCallback(boolean isSuccess, String result){
		paymentCallback(isSuccess,result);
	}

	@Override//   退出回调
	public void onSdkExitCallback(boolean isSuccess, String result){
		// A successful exit ends the process with status 0.
		if(isSuccess)
			System.exit(0);
	}

	@Override
	//注销回调
	public void onSdkLogoutCallback(boolean isSuccess, String result){
		if (isSuccess)
			logoutCallback(result);
	}
}
