package com.garnorio.ccpay.net;

import android.content.Context;

import com.garnorio.android.http.RequestParams;
import com.garnorio.ccpay.task.ApiRequest;
import com.garnorio.ccpay.task.ApiRequestManager;
import com.garnorio.ccpay.task.ApiResponseHandler;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * A request to the ccpay API. A request names its method in apiMethod, mApiName or methodName, and its error
 * result is defaultError, mErrorResult or defaultResult: the three are one object. It puts its parameters in
 * putParams and turns the answer into an ApiResult in parseResponse (or parseResult). The callback hears onStart,
 * then onSuccess with the ApiResult when its first is 200, else onFailure with its first and second, then
 * onFinish. An answer that can't be read, or no answer, gives the error result.
 */
public abstract class ApiTask {
    protected Context mContext;
    /**
     * The method comes from apiMethod if set, else mApiName, else methodName; parsers read the
     * answer under the one they set.
     */
    protected String apiMethod;
    protected String mApiName;
    protected String methodName;
    protected ApiResult defaultError;
    protected ApiResult mErrorResult;
    protected ApiResult defaultResult;
    private final ApiCallback callback;

    public ApiTask(Context context, ApiCallback callback) {
        mContext = context;
        this.callback = callback;
        // Code -1 is never 200, so delivering this object always ends in onFailure with this
        // message.
        defaultError = mErrorResult = defaultResult = new ApiResult(-1, "网络连接失败，请稍后重试");
    }

    public void putParams(TreeMap<String, Object> params) {
    }

    /**
     * A request overrides this or parseResult; overriding neither always delivers defaultError.
     */
    public Object parseResponse(JSONObject response) {
        return parseResult(response);
    }

    public Object parseResult(JSONObject response) {
        return defaultError;
    }

    /**
     * Whether send signs the form with the API sign key; true unless a request overrides it.
     */
    public boolean isSigned() {
        return true;
    }

    public void execute() {
        if (callback != null) {
            // onStart comes before putParams runs, on the thread that called execute.
            callback.onStart();
        }
        String method = apiMethod != null ? apiMethod : mApiName != null ? mApiName : methodName;
        // A TreeMap keeps the parameters sorted by key, so equal values always give the same
        // request data.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        putParams(params);
        RequestParams form = new RequestParams();
        // Method and parameters travel together in the single form field "data".
        form.put("data", ApiRequestManager.getRequestData(method, params).toString());
        ApiRequestManager.getInstance().send(mContext, ApiRequestManager.getApiUrl(mContext), form, isSigned(),
                ApiRequestManager.getSignKey(), new ApiResponseHandler() {
                    @Override
                    public void handleResponse(ApiRequest request, Object data) {
                        Object result;
                        // A non-String answer, unreadable JSON, a throwing parser or a null from
                        // it all end as null, which deliver turns into defaultError.
                        try {
                            result = parseResponse(new JSONObject((String) data));
                        } catch (Exception e) {
                            result = null;
                        }
                        deliver(result);
                    }

                    @Override
                    public void onFailure(int statusCode, String body) {
                        // The HTTP status is not passed on: the callback gets the error result, -1
                        // and its message.
                        super.onFailure(statusCode, body);
                        deliver(null);
                    }
                });
    }

    /**
     * send and request are other names for execute.
     */
    public void send() {
        execute();
    }

    public void request() {
        execute();
    }

    private void deliver(Object result) {
        // With no callback the answer is still parsed, so parser side effects still happen.
        if (callback == null) {
            return;
        }
        // defaultError is read at delivery, so reassigning that field later changes what is
        // delivered, while mErrorResult and defaultResult keep the old object.
        ApiResult apiResult = result instanceof ApiResult ? (ApiResult) result : defaultError;
        if (apiResult.first == 200) {
            callback.onSuccess(apiResult);
        } else {
            // The message is second as text; a null second becomes "null".
            callback.onFailure(apiResult.first, String.valueOf(apiResult.second));
        }
        // onFinish follows either outcome.
        callback.onFinish();
    }
}
