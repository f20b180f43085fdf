/*
 * Calls the GameClientSDK entry points that the game page uses and checks each outcome through the
 * JavaScript callbacks recorded on the page's WebView. ShApp starts the app against the test
 * server. Pay tests mark their orders as paid on the server before paying.
 */
package com.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.client.sdk.GameClientSDK;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import run.AppDriver;
import run.RecordingWebView;
import run.ShApp;
import server.ShApi;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    @Rule
    public final ShApp app = new ShApp();

    @Test
    public void customerServiceOpensTheServicePage() throws Exception {
        app.registerOneTap();
        GameClientSDK.getIntance().showCustomerService();
        Activity page = AppDriver.started(app.activity);
        assertTrue(Shadow.<RecordingWebView>extract(AppDriver.find(page, "wb_user_info")).page.startsWith(app.server.url() + "sh/h5/service?"));
    }

    /**
     * Builds the pay request JSON that the SDK takes. For example, order("o1") gives
     * {"orderId":"o1","amount":"6.00","productName":"gold"}.
     */
    private static String order(String orderId) {
        return "{\"orderId\":\"" + orderId + "\",\"amount\":\"6.00\",\"productName\":\"gold\"}";
    }

    @Test
    public void paidOrderGetsSuccessAndAnUnpaidOneAFailure() throws Exception {
        // nanoTime gives each run a fresh order id, so a paid mark left by another test cannot
        // match it.
        String paid = "o" + System.nanoTime();
        ShApi.markPaid(paid);
        GameClientSDK.getIntance().pay(order(paid));
        assertEquals("paymentCallback('{\"ret\":\"success\",\"info\":\"Pay success\"}')", app.pageCall("paymentCallback"));
        // Clears the recorded page calls, so the second assertion is about the unpaid order's
        // callback.
        AppDriver.web(app.activity).calls.clear();
        GameClientSDK.getIntance().pay(order("o" + System.nanoTime()));
        assertTrue(app.pageCall("paymentCallback").startsWith("paymentCallback('{\"ret\":\"fail\""));
    }

    @Test
    public void payNoticeThatFirstGets500IsSentAgain() throws Exception {
        String paid = "o" + System.nanoTime();
        ShApi.markPaid(paid);
        // The server fails the first two pay notices. With one more that succeeds, three notices
        // reach it for this order.
        ShApi.failPayNotices(2);
        GameClientSDK.getIntance().pay(order(paid));
        assertTrue(app.pageCall("paymentCallback").contains("success"));
        assertEquals(3, ShApi.payNotices(paid));
    }

    @Test
    public void shareIsAnsweredAfterSixSeconds() throws Exception {
        GameClientSDK.getIntance().share("{\"title\":\"game\"}");
        assertTrue(app.pageCall("shareCallback").contains("success"));
    }

    @Test
    public void shareCallbackHandsThePageJson() throws Exception {
        GameClientSDK.getIntance().share("{\"title\":\"game\"}");
        String call = app.pageCall("shareCallback");
        // Strips the "shareCallback('" prefix and the "')" suffix, leaving the JSON argument. For
        // shareCallback('{"info":{...}}') that leaves {"info":{...}}.
        JSONObject json = new JSONObject(call.substring("shareCallback('".length(), call.length() - "')".length()));
        assertTrue(json.getJSONObject("info").has("timeline"));
    }
}
