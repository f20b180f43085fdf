/*
 * Runs HTTP requests off the main thread and reports results on it. commitRequestTask queues a
 * RequestRunnable on a five-thread pool, which calls doPost or doGet; each builds a fresh Apache
 * HttpClient, reads the body only on status 200, shuts the client down and hands code, body and
 * message to sendResultCallback. That method posts a success or failure runnable to a Handler on
 * the main looper, so callbacks run on the main thread in posting order.
 */
package app.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dornebex.util.SHLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpManager {
    private static HttpManager instance;
    /**
     * Milliseconds, used both as the connect timeout and as the socket read timeout in doPost and
     * doGet.
     */
    private static int timeout = 5000;
    /**
     * Only exactly 200 counts as success; a 201 or 204 goes to onFailure with an empty body.
     */
    private final int successCode = 200;

    private ExecutorService executor;
    private int requestCount = 0;
    private Handler handler;

    public interface ResponseCallback {
        void onResponse(int resultCode, String result, String message);

        void onFailure(int resultCode, String result, String message);
    }

    public static HttpManager getInstance() {
        if (null == instance) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * The Handler is bound to the main looper, so callbacks reach the main thread whichever thread
     * first builds the singleton.
     */
    private HttpManager() {
        if (null == executor) {
            executor = Executors.newFixedThreadPool(5);//开启5个线程
        }
        handler = new Handler(Looper.getMainLooper());
    }

    public void commitRequestTask(AsyncHttpRequest request, ResponseCallback callback) {
        requestCount++;
        // Up to five requests run at once; further ones wait in the pool's queue in submission
        // order.
        executor.execute(new RequestRunnable(this, request, callback));
    }

    final void doPost(String url, Map<String, String> params, ResponseCallback callback) {
        List<NameValuePair> data = new ArrayList<NameValuePair>();

        // 打印Log
        SHLog.i("doPost-Request URL: " + url);
        // Builds a log-only copy of the query's keys, leaving out their values (tokens, passwords,
        // names, ID numbers); the trailing "&" (or "?" with no params) is cut off before logging.
        String serverRequest = url + "?";
        if (null != params) {
            for (String key : params.keySet()) {
                data.add(new BasicNameValuePair(key, params.get(key)));
                serverRequest += key + "&";
            }
            SHLog.i("doPost-ServerRequest = " + serverRequest.substring(0, serverRequest.length() - 1));
        }

        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);


        // Built outside the try, so a URL that HttpPost cannot parse throws out of doPost and no
        // callback is sent.
        HttpPost requestMethod = new HttpPost(url);
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
        String httpAgent = System.getProperty("http.agent");
        client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, httpAgent);
        requestMethod.addHeader("Content-Type", "application/x-www-form-urlencoded");

        // Stays 0 if execute throws, so a network error reaches onFailure with code 0, an empty
        // body and the exception's message.
        int code = 0;
        String respond = "";
        String message = "";
        try {
            requestMethod.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
            HttpResponse rsp = client.execute(requestMethod);
            code = rsp.getStatusLine().getStatusCode();

            Header[] headers = rsp.getHeaders("Set-Cookie");

            // The cookie value runs from "ci_session" up to the next ";" (or the header's end) and
            // goes back as the message; a cookie without "ci_session" leaves the message empty.
            if (headers.length > 0) {
                // Only the first Set-Cookie header is read; for a value such as a=1;
                // ci_session=xyz; path=/ the message becomes ci_session=xyz.
                String tempValue = headers[0].getValue();
                int startIndex = tempValue.indexOf("ci_session");
                int endIndex = tempValue.indexOf(";", startIndex);
                if (startIndex >= 0) {
                    message = tempValue.substring(startIndex, endIndex < 0 ? tempValue.length() : endIndex);
                }
            }
            if (code == successCode) {
                respond = readResponseBody(rsp);
            }
        } catch (Exception e) {
            message = e.getMessage();
        }
        // Runs after success or any caught failure, releasing this request's connections, since
        // each call builds its own client.
        client.getConnectionManager().shutdown();

        sendResultCallback(code, respond, message, callback);
    }

    //处理GET请求
    final void doGet(String url, Map<String, String> params, ResponseCallback callback) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        SHLog.i("doGet-Request URL: " + url);
        String serverRequest = url + "?";
        if (null != params) {
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, params.get(key));
                // Unlike doPost, values are logged too; appendQueryParameter encodes them in the
                // real URI.
                serverRequest += key + "=" + params.get(key) + "&";
            }
            SHLog.i("doPost-ServerRequest = " + serverRequest.substring(0, serverRequest.length() - 1));
        }

        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);


        // Spaces left raw in the parsed base URL would make HttpGet's URI parsing throw, so they
        // become %20; like doPost, HttpGet is built outside the try.
        String uri = builder.toString().replace(" ", "%20");
        HttpGet requestMethod = new HttpGet(uri);
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
        requestMethod.addHeader("Content-Type", "Application/Json");

        int code = 0;
        String respond = "";
        String message = "";
        try {
            HttpResponse rsp = client.execute(requestMethod);
            code = rsp.getStatusLine().getStatusCode();
            if (code == successCode) {
                respond = readResponseBody(rsp);
            }
        } catch (Exception e) {
            // Here the message stays empty on a non-200 status and is filled only from an
            // exception.
            message = e.getMessage();
        }
        client.getConnectionManager().shutdown();

        sendResultCallback(code, respond, message, callback);
    }

    private static String readResponseBody(HttpResponse response)
            throws IOException {
        // UTF-8 is used only when the response declares no charset.
        String data = EntityUtils.toString(response.getEntity(), "utf-8");

        // Works on JSON-escaped text: an escaped &nbsp; becomes a space, an escaped <br> a real
        // newline, an escaped &quot; an escaped quote and an escaped &amp; an escaped &. The &amp;
        // step runs last, so an escaped &amp;nbsp; ends as an escaped &nbsp; and does not become a
        // space.
        data = data.replace("\\u0026nbsp;", " ");
        data = data.replace("\\u003cbr\\u003e", "\n");
        data = data.replace("\\u0026quot;", "\\\"");
        data = data.replace("\\u0026amp;", "\\u0026");

        return data;
    }

    public void sendResultCallback(int resultCode, String result, String message, ResponseCallback shHttpResponse) {
        SHLog.i("sendResultCallback===resultCode== " + resultCode + "==result==" + result + "==message==" + message + "==shHttpResponse==" + shHttpResponse);
        // With a null callback the result is only logged and dropped.
        if (shHttpResponse != null) {
            if (successCode == resultCode) {
                handler.post(new SuccessCallbackRunnable(this, shHttpResponse, resultCode, result, message));
            } else {
                handler.post(new FailureCallbackRunnable(this, shHttpResponse, resultCode, result, message));
            }
        }
    }
}
