/*
 * Handles each pay-notify response. After a non-200 code it reschedules the request on the owning
 * handler until five retries are used, and otherwise it hands the response to onPayResult.
 */
package sdk.pay;

import android.os.Message;

import com.dornebex.util.HttpUtil;
import com.dornebex.util.SHLog;

import java.net.HttpURLConnection;
import java.util.HashMap;

class PayResendCallback implements HttpUtil.ResponseListener {
    final PayNotifyHandler owner;
    final String url;
    final int retryCount;
    final HashMap params;
    PayResendCallback(PayNotifyHandler owner,String url,int retryCount,HashMap params){
        this.owner = owner;
        this.url = url;
        this.retryCount = retryCount;
        this.params = params;
    }
    @Override
    public void respond(String content, int code, String msg) {
        SHLog.i( content+"-this is--"+url);
        // The first post has retryCount 0. Failures repost after 0, 30, 60, 90 and 120 ms, with
        // resend_times "1" to "5". If the post with retryCount 5 also fails, it falls through, so
        // at most six posts happen before failure is reported.
        if (code != HttpURLConnection.HTTP_OK && retryCount< 5) {
            params.put("resend_times", "" + (retryCount +1));
            Message m = new Message();
            m.what = 1;
            m.obj = params;
            owner.sendMessageDelayed(m, retryCount * 30);
        }else {
            owner.onPayResult(content,code,msg);
        }
    }
}
