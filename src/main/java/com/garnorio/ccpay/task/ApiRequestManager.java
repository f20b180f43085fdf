/*
 * Builds and sends every ccpay call. getRequestData and getSignKey read the app id, uid and token
 * from the SDK's current user at call time. send optionally signs the form, then posts it from a
 * pooled background thread. The outcome is handed back on the sender's Looper: only an HTTP 200
 * reaches handleResponse, and any other status or any exception goes to onFailure.
 */
package com.garnorio.ccpay.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dornebex.util.Utils;
import com.garnorio.android.http.RequestParams;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccsdk.SdkUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The ccpay SDK's one transport. A request is a multipart POST whose field "data" holds
 * {"method", "params", "app_id", "uid"}; a signed request adds the field "sign", the MD5 of its text fields in
 * key order followed by the sign key (the user's token). The answer is JSON keyed by the method name:
 * {"method name": {"isSuccess", "code", "msg", "results"}, "code"}.
 */
public class ApiRequestManager {
    private static final ApiRequestManager instance = new ApiRequestManager();
    /**
     * Separates the multipart parts; it has to match the boundary named in the Content-Type
     * header, and must not occur inside any field value or file.
     */
    private static final String BOUNDARY = "----ccpay-form-boundary";

    /**
     * Threads are made on demand and reused once idle, so sends running at the same time don't
     * queue behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ApiRequestManager getInstance() {
        return instance;
    }

    /** The ccpay API's address: the manifest meta-data "ccpay_url". */
    public static String getApiUrl(Context context) {
        return Utils.GetApplicationMetaData(context, "ccpay_url");
    }

    /** The "data" field of a request to the given method. */
    public static JSONObject getRequestData(String method, TreeMap<String, Object> params) {
        // Read on every call, so the uid is whoever is logged in now; with nobody logged in it
        // goes out as "".
        SdkUser user = SDK.getInstance().getSdkUser();
        try {
            return new JSONObject().put("method", method).put("params", new JSONObject(params))
                    .put("app_id", SDK.getInstance().getAppId()).put("uid", user == null ? "" : user.uid);
        } catch (Exception e) {
            // A JSONException, for example from a NaN value among the params, is rethrown
            // unchecked, so callers need not catch it.
            throw new IllegalArgumentException(e);
        }
    }

    /** The key signed requests are signed with: the logged-in user's token, or "" when nobody is logged in. */
    public static String getSignKey() {
        SdkUser user = SDK.getInstance().getSdkUser();
        return user == null ? "" : user.token;
    }

    /** Sends the form, and tells the handler the answer on this thread's Looper (the main one when it has none). */
    public void send(Context context, final String url, final RequestParams params, boolean sign, String signKey,
            final ApiResponseHandler handler) {
        if (sign) {
            StringBuilder signed = new StringBuilder();
            // The TreeMap orders the text fields by key, so insertion order doesn't change the
            // signature: fields a="1" and b="2" with key "k" sign "12k". File parts are not part
            // of it.
            for (String value : new TreeMap<String, String>(params.texts).values()) {
                signed.append(value);
            }
            // Added only after the signed text is built, so the sign field never covers itself.
            params.put("sign", md5(signed.append(signKey).toString()));
        }
        final ApiRequest request = new ApiRequest(url, params);
        // Captured on the calling thread; a caller without its own Looper gets its callback on the
        // main thread.
        final Handler reply = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the connection fails before any status arrives, so onFailure then
                // gets 0 with the exception's text as the body.
                int status = 0;
                String body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    OutputStream out = connection.getOutputStream();
                    writeForm(out, params);
                    out.close();
                    // Asks for the status only after the whole form has been written and the
                    // stream closed.
                    status = connection.getResponseCode();
                    // For statuses of 400 and above the body comes from the error stream, which
                    // can be null, hence the "" fallback below.
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? "" : read(in);
                } catch (Exception e) {
                    body = String.valueOf(e);
                }
                final int code = status;
                final String answer = body;
                reply.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only exactly 200 counts as success; a 201 or 204 goes to onFailure with
                        // its body.
                        if (code == 200) {
                            handler.handleResponse(request, answer);
                        } else {
                            handler.onFailure(code, answer);
                        }
                    }
                });
            }
        });
    }

    private static void writeForm(OutputStream out, RequestParams params) throws Exception {
        // Text parts are written first, then file parts, each as a header, a blank line, the
        // content and a CRLF.
        for (Map.Entry<String, String> field : params.texts.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
            out.write(String.valueOf(field.getValue()).getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> file : params.files.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + file.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // copy closes the file's stream once it has been read.
            copy(new FileInputStream(file.getValue()), out);
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The boundary followed by "--" marks the end of the multipart body.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(in, bytes);
        // Decoded as UTF-8 whatever charset the server declares.
        return bytes.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[4096];
        // Stops at end of stream (-1), and also on a zero-length read, since the test is > 0.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Only the input is closed; the output belongs to the caller.
        in.close();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 hex digits:
            // a digest starting with 0x0f still prints "0f...".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
