/*
 * Posts a payment notification and reports the outcome to ThirdSDK's pay callback.
 * PayResendCallback either sends the map back here for another attempt, counted in resend_times,
 * or calls onPayResult.
 */
package sdk.pay;

import android.os.Handler;
import android.os.Message;

import com.dornebex.util.HttpUtil;
import com.dornebex.util.SHLog;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import third.sdk.ThirdSDK;

public class PayNotifyHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        final HashMap<String, String> map = (HashMap<String, String>) msg.obj;
        // obj must be a String-to-String HashMap with a "url" entry; that entry stays in the map
        // and is posted with the other fields.
        String url = map.get("url");
        int times = 0;
        if(map.containsKey("resend_times")){
            times = Integer.valueOf(map.get("resend_times"));
            // Removed before posting so the counter isn't sent to the server.
            map.remove("resend_times");
        }
        HttpUtil.doPostAsync(1,url, map, new PayResendCallback(this,url,times, map));
    }

    void onPayResult(String content, int code, String message) {
        SHLog.i(content);
        // A non-200 code reports failure at once. A 200 body is JSON where result "0" means
        // success and any other value fails with its msg field. A non-JSON body prints a trace and
        // fires no callback.
        if(code != HttpURLConnection.HTTP_OK)
            ThirdSDK.getInstance().getPayCallback().onPayFinishCallback(false,"http error");
        else {
            JSONObject json = null;
            try {
                json = new JSONObject(content);
                String result = json.optString("result", "");
                if(result != null && result.equals("0")){
                    ThirdSDK.getInstance().getPayCallback().onPayFinishCallback(true,"Pay success");
                }else{
                    ThirdSDK.getInstance().getPayCallback().onPayFinishCallback(false,json.optString("msg", ""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
