/*
 * Handles replies for requests sent with sendRequestWithContext. It dismisses the presenter's own
 * progress dialog, parses a 200 reply as JSON and passes its ret and msg to onRequestResult, and
 * shows a timeout toast on the stored context for other statuses and failures.
 */
package com.dornebex.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.http.AsyncHttpRequest;
import app.http.HttpManager;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHLog;

import org.json.JSONException;
import org.json.JSONObject;

class PresenterHttpCallback implements HttpManager.ResponseCallback {

	final BasePresenter presenter;
	final String tipMessage;
	final Context context;
	final AsyncHttpRequest request;

	PresenterHttpCallback(BasePresenter presenter, String tipMessage,
			Context context, AsyncHttpRequest request) {
		this.presenter = presenter;
		this.tipMessage = tipMessage;
		this.context = context;
		this.request = request;
	}

	@Override
	public void onResponse(int code, String response, String message) {
		SHLog.i("ServerOnResponse === code === "+ code + " === response === " + response
			+ " === message === " + message);
		// 收到回复则隐藏
		if (!TextUtils.isEmpty(tipMessage)&&context != null) {
			presenter.dismissProgressDialog();
		}
		if(code == presenter.codeOk){
			try {
				JSONObject json = new JSONObject(response);
				SHLog.i("responseJson === "+ json);
				// 解析数据
				int ret = json.getInt("ret");
				String msg = json.getString("msg");
				presenter.onRequestResult(request.getRequestID(),ret,msg,message);
			} catch (JSONException e1) {
				SHLog.e(e1.getLocalizedMessage());
				presenter.onRequestResult(request.getRequestID(),presenter.codeNetError,response,message);
			} catch (Exception e1) {
				SHLog.e(e1.getLocalizedMessage());
			}
		}else{
			// 请求错误
			if(context != null)
				Toast.makeText(context,context.getString(ResourceUtil.getStringId(context, "shsdk_request_time_out_tip")),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int code, String errorResponse, String message) {
		SHLog.i("ServerOnResponse onFailure === code === "+ code + " === errorResponse === " + errorResponse
			+ " === message === " + message);
		presenter.onRequestResult(request.getRequestID(),presenter.codeNetError,errorResponse,message);
		// 错误则取消
		if (!TextUtils.isEmpty(tipMessage)&&context != null) {
			presenter.dismissProgressDialog();
		}
		if(context != null)
			Toast.makeText(context,context.getString(ResourceUtil.getStringId(context, "shsdk_request_time_out_tip")),Toast.LENGTH_SHORT).show();
	}

}
