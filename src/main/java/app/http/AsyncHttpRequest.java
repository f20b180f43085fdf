/*
 * Holds the settings for one HTTP call, filled by setters and read by RequestRunnable when
 * HttpManager runs it: base URL and API path form the address, the method picks POST or GET, and
 * the form map supplies the parameters. Form and file maps are created on their first add, so
 * until then their map getters return null. showHttpRequestLog only writes a readable form of the
 * request to the log.
 */
package app.http;

import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncHttpRequest {
    private String baseUrl;
    private String apiPath;
    /**
     * Defaults to POST; setMethod can switch it only to GET or back.
     */
    public String method = "POST";
    private String requestID;
    private Map<String, String> requestFormParams;
    private Map<String, List<File>> requestFileParams;
    public boolean async = true;
    public String charset;

    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setAPIPath(String path) {
        apiPath = path;
    }

    public String getAPIPath() {
        return apiPath;
    }

    public void setMethod(String httpMethod) {
        // The match is case-sensitive and any other value is silently ignored; a null argument
        // throws NullPointerException.
        if (httpMethod.equals("GET") || httpMethod.equals("POST")) {
            method = httpMethod;
        }
    }

    public String getMethod() {
        return method;
    }

    public void setRequestID(String id) {
        requestID = id;
    }

    public String getRequestID() {
        return requestID;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String cs) {
        charset = cs;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean b) {
        async = b;
    }

    public void addRequestFormParam(String key, String value) {
        if (null == requestFormParams) {
            requestFormParams = new HashMap<String, String>();
        }
        if (key != null) {
            requestFormParams.put(key, value);
        }

        // Every call, even one with a null key, also resets model and sdk_ver, so after any form
        // param is added these two are in the map.
        requestFormParams.put("model", Utils.toURLEncoded(SDKSettings.model));
        requestFormParams.put("sdk_ver", Utils.toURLEncoded(SDKSettings.SDK_VERSION));
    }

    public Object getRequestFormParam(String key) {
        return (key != null && requestFormParams != null) ? requestFormParams.get(key) : null;
    }

    public Map<String, String> getRequestFormParamMap() {
        return requestFormParams;
    }

    public void addRequestFileTypeParam(String key, File value) {
        // Wraps the file in a one-element list; like the list form, it replaces earlier files
        // under the same key instead of adding to them.
        List<File> params = new ArrayList<>();
        params.add(value);
        addRequestFileTypeParam(key, params);
    }

    public void addRequestFileTypeParam(String key, List<File> value) {
        if (null == requestFileParams) {
            requestFileParams = new HashMap<String, List<File>>();
        }
        if (key != null) {
            requestFileParams.put(key, value);
        }
    }

    public Object getRequestFileTypeParam(String key) {
        return (key != null && requestFileParams != null) ? requestFileParams.get(key) : null;
    }

    public Map<String, List<File>> getRequestFileTypeParamMap() {
        return requestFileParams;
    }

    public void showHttpRequestLog() {
        String tag = "AsyncHttpRequest";
        // Example: base "b/", path "p" and one form param x=1 build b/p?x=1& and cutting the last
        // character logs b/p?x=1; with no params the cut removes the bare ?.
        String serverRequest = getBaseUrl() + getAPIPath() + "?";
        SHLog.i(tag + "-URL: " + getBaseUrl() + getAPIPath());
        if (requestFormParams != null) {
            for (Map.Entry<String, String> entry : requestFormParams.entrySet()) {
                SHLog.i(tag + "- Params : " + entry.getKey() + " = " + entry.getValue());
                serverRequest += entry.getKey() + "=" + entry.getValue() + "&";
            }
        }
        if (requestFileParams != null) {
            for (Map.Entry<String, List<File>> entry : requestFileParams.entrySet()) {
                // Only the first file of each list is shown; an empty list throws
                // IndexOutOfBoundsException here.
                SHLog.i(tag + "-OKHttpRequest Params : " + entry.getKey() + " = " + entry.getValue().get(0));
                serverRequest += entry.getKey() + "=" + entry.getValue().get(0) + "&";
            }
        }
        SHLog.i(tag + "ServerRequest = " + serverRequest.substring(0, serverRequest.length() - 1));
    }

}
