/*
 * Base presenter that holds a weak reference to its view and sends HTTP requests through
 * HttpManager. Each send method adds shared form parameters from SDKSettings when they are set,
 * points the request at SDKSettings.apiUrl, may show a progress dialog, and commits it with a
 * callback. ViewHttpCallback and PresenterHttpCallback parse the JSON reply and hand ret and msg
 * to onRequestResult, which subclasses override; sendRequestWithListener instead gives the raw
 * reply to the caller's callback. The progress dialog is either the view's own or one held here,
 * depending on the path taken.
 */
package com.dornebex.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.http.AsyncHttpRequest;
import app.http.HttpManager;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView>{

	/**
	 * Weak, so a presenter kept alive by a pending request does not keep a closed activity or
	 * dialog in memory.
	 */
	private Reference<V> viewRef;
	private Dialog progressDialog;
	
	/**
	 * BaseActivity and BaseDialog call this right after creating the presenter.
	 */
	public void attachView(V view) {
		viewRef = new WeakReference<V>(view);
		SHLog.i(this.getClass().toString());
	}

	public void detachView() {
		if(viewRef!=null) {
			viewRef.clear();
			viewRef = null;
		}
	}

	/**
	 * Returns null once the view is detached or collected, so callers must check on every use.
	 */
	public V getView(){
		return viewRef==null? null:viewRef.get();
	}
	
	/**
	 * HTTP status that the callbacks treat as success.
	 */
	final int codeOk = 200;
	/**
	 * Passed to onRequestResult as the result code when a reply cannot be parsed or the request
	 * fails.
	 */
	final int codeNetError = -101;
	public final int codeDefault = 0;
	public final int codeOne = 1;
	public final int codeTwo = 2;
	public final int codeMinusOne = -1;
	public final int codeMinusTwo = -2;
	public final int codeMinusThree = -3;
	public final int codeMinusFour = -4;
	public final int codeMinusFive = -5;
	public final int codeMinusSix = -6;
	public final int codeMinusSeven = -7;
	public final int codeMinusEight = -8;
	public final int codeMinusNine = -9;
	public final int codeMinusTen = -10;
	public final int codeMinusEleven = -11;
	public final int codeMinusNinetyNine = -99;
	
	/** 检查游戏参数是否已配置 */
	protected boolean checkConfig(Context context) {
		boolean checkNull = true;

		String gameId = SDKSettings.gameId;
		String channelId = SDKSettings.channelId;
		if (TextUtils.isEmpty(gameId)) {
			gameId= Utils.getParamCnfValuebyKey(context,"921sdk.cnf","GAME_ID");
			channelId = Utils.GetApplicationMetaData(context, "channel_id");
		}
		
		SHLog.i("pay---------game_code-"+gameId+"-channel_code-"+channelId+"-ifa-" + SDKSettings.imei+"-sys_ver-"+SDKSettings.version);
		
		if (TextUtils.isEmpty(gameId)) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "sh_unconfig_params_tip")));
			checkNull = false;
		}
		return checkNull;
	}
	
	/**
	 * Subclass hook: gets the request id, the server's ret (or codeNetError), the msg field (or
	 * the raw reply) and the transport message. Empty by default.
	 */
	protected void onRequestResult(String requestId,int code, String response, String message) {
		
	}
	
	/**
	 * An empty tip means no progress dialog is shown.
	 */
	protected void sendRequest(AsyncHttpRequest request) {
		sendRequestWithTip(request, "");
	}
	
	/**
	 * Adds package_code, sdk_ver and model when each is non-empty, then reports through
	 * ViewHttpCallback to the attached view. A null request is ignored.
	 */
	protected void sendRequestWithTip(AsyncHttpRequest request, String tipMessage) {
		if (request != null){
			if (!TextUtils.isEmpty(SDKSettings.package_code)) {
				request.addRequestFormParam("package_code", SDKSettings.package_code);
			}
			if (!TextUtils.isEmpty(SDKSettings.SDK_VERSION)) {
				request.addRequestFormParam("sdk_ver", SDKSettings.SDK_VERSION);
			}
			if (!TextUtils.isEmpty(SDKSettings.model)) {
				request.addRequestFormParam("model", SDKSettings.model);
			}
			commitRequestWithView(request, tipMessage);
		}
	}
	
	/**
	 * Like sendRequestWithTip, and also adds gameversion, but the progress dialog is the
	 * presenter's own on the given context, and PresenterHttpCallback toasts on that context.
	 */
	protected void sendRequestWithContext(AsyncHttpRequest request,Context context, String tipMessage) {
		if (request != null){
			if (!TextUtils.isEmpty(SDKSettings.package_code)) {
				request.addRequestFormParam("package_code", SDKSettings.package_code);
			}
			if (!TextUtils.isEmpty(SDKSettings.SDK_VERSION)) {
				request.addRequestFormParam("sdk_ver", SDKSettings.SDK_VERSION);
			}
			if (!TextUtils.isEmpty(SDKSettings.model)) {
				request.addRequestFormParam("model", SDKSettings.model);
			}
			if (!TextUtils.isEmpty(SDKSettings.versionCode)) {
				request.addRequestFormParam("gameversion", SDKSettings.versionCode);
			}
			commitRequestWithContext(request, context,tipMessage);
		}
	}
	
	/**
	 * Nothing is sent unless both the request and the callback are non-null. The reply goes
	 * straight to shHttpResponse without reaching onRequestResult, so that callback must call
	 * dismissProgressDialog if a tip was shown.
	 */
	protected void sendRequestWithListener(AsyncHttpRequest request,Context context, String tipMessage,HttpManager.ResponseCallback shHttpResponse) {
		if (request != null && shHttpResponse != null){
			if (!TextUtils.isEmpty(SDKSettings.package_code)) {
				request.addRequestFormParam("package_code", SDKSettings.package_code);
			}
			if (!TextUtils.isEmpty(SDKSettings.SDK_VERSION)) {
				request.addRequestFormParam("sdk_ver", SDKSettings.SDK_VERSION);
			}
			if (!TextUtils.isEmpty(SDKSettings.model)) {
				request.addRequestFormParam("model", SDKSettings.model);
			}
			commitRequest(request, context,tipMessage,shHttpResponse);
		}
	}

	private void commitRequest(AsyncHttpRequest request,Context context, String tipMessage, HttpManager.ResponseCallback shHttpResponse) {
		// The base URL is read at commit time, so a change to SDKSettings.apiUrl applies to later
		// requests.
		request.setBaseUrl(SDKSettings.apiUrl);
		if (!TextUtils.isEmpty(tipMessage)&&context != null) {
			showProgressDialog(context,tipMessage);
		}
		HttpManager.getInstance().commitRequestTask(request, shHttpResponse);
	}
	
	private void commitRequestWithContext(AsyncHttpRequest request,Context context, String tipMessage) {
		request.setBaseUrl(SDKSettings.apiUrl);
		if (!TextUtils.isEmpty(tipMessage)&&context != null) {
			showProgressDialog(context,tipMessage);
		}
		HttpManager.getInstance().commitRequestTask(request, new PresenterHttpCallback(this,tipMessage,context,request));
	}

	private void commitRequestWithView(AsyncHttpRequest request, String tipMessage) {
		request.setBaseUrl(SDKSettings.apiUrl);
		// Shown only for a non-empty tip with a view attached; ViewHttpCallback checks the same
		// before dismissing.
		if (!TextUtils.isEmpty(tipMessage)&&getView() != null) {
			getView().showProgressDialog(tipMessage);
		}
		HttpManager.getInstance().commitRequestTask(request, new ViewHttpCallback(this,tipMessage,request));
	}

	/**
	 * Builds one dialog on the first context passed and reuses it for later calls, even if they
	 * pass a different context. Unlike the view versions, there is no isFinishing check.
	 */
	public void showProgressDialog(Context context, String message) {
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		if (progressDialog == null) {
			progressDialog = new Dialog(context, ResourceUtil.getStyleId(context, "sh_progress_dialog"));
			progressDialog.setContentView(ResourceUtil.getLayoutId(context, "sh_dialog_progress"));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		TextView msgTextView = (TextView) progressDialog.findViewById(ResourceUtil.getId(context, "id_tv_loadingmsg"));
		msgTextView.setText(message);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	
	
}
