/*
 * Starts the game's launcher Activity through AppDriver and checks the notice shown first, then
 * the WebView that carries the game. Agreeing loads the bundled page and calls its init callback;
 * disagreeing finishes the Activity. Link handling and load errors are checked on the same
 * WebView. One test points game_url at a StandInServer path that answers 404 to reach the retry
 * dialog, and stops the server in a finally block.
 */
package com.syhx.hlhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import run.AppDriver;
import sdk.notice.NoticeDialog;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheNotice() throws Exception {
        Activity activity = AppDriver.start();
        // The notice is the first shown dialog, and its agree button is on the screen.
        assertTrue(AppDriver.dialogs().get(0) instanceof NoticeDialog);
        assertTrue(AppDriver.screen(activity).contains("sh_bt_agree"));
    }

    @Test
    public void agreeLoadsTheGamePageAndTheInitCallback() throws Exception {
        Activity activity = AppDriver.start();
        AppDriver.click(activity, "sh_bt_agree");
        assertEquals("file:///android_asset/shansu/index.html", AppDriver.web(activity).page);
        // RecordingWebView keeps each script run in the page, and the init callback must be the
        // only one.
        assertEquals("[initCallback('init success')]", AppDriver.web(activity).calls.toString());
    }

    @Test
    public void disagreeEndsTheApp() throws Exception {
        Activity activity = AppDriver.start();
        AppDriver.click(activity, "sh_bt_disagree");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payAppLinksGoOutAndOtherLinksLoadInPlace() throws Exception {
        Activity activity = AppDriver.start();
        WebView web = AppDriver.webView(activity);
        // Each of these pay-app schemes must leave the WebView as an ACTION_VIEW intent, started
        // for a result, with the link unchanged as its data.
        for (String link : new String[] {"weixin://pay?x=1", "alipays://platformapi/startApp", "mqqapi://forward"}) {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
            Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(link, sent.getDataString());
        }
        // A file link instead loads inside the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/shansu/index.html");
        assertEquals("file:///android_asset/shansu/index.html", AppDriver.web(activity).page);
    }

    @Test
    public void gamePageOnHttpsGetsNoHttpScripts() throws Exception {
        Activity activity = AppDriver.start();
        // Read straight after start, before the notice is answered.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, AppDriver.webView(activity).getSettings().getMixedContentMode());
    }

    @Test
    public void gameUrlThatDoesNotAnswer200ShowsTheRetryDialog() throws Exception {
        StandInServer server = new StandInServer();
        // The server does not serve this path, so the game URL answers 404 once the player agrees.
        AppDriver.setMeta("game_url", server.url() + "missing");
        try {
            Activity activity = AppDriver.start();
            AppDriver.click(activity, "sh_bt_agree");
            assertTrue(AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            // The dialog text is the notfound_error string followed by "-code:" and the HTTP
            // status, 404 here.
            assertTrue(AppDriver.screen(activity).contains(activity.getString(R.string.notfound_error) + "-code:404"));
        } finally {
            server.stop();
        }
    }
}
