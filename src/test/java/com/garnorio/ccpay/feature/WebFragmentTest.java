/*
 * Opens the user agreement through the phone dialog's protocol link and checks the web screen that
 * shows it. A download link becomes a DownloadManager request saved under the downloads directory
 * with the link's file name. A completion receiver is registered for the latest download only and
 * is removed with the fragment. A JavaScript confirm is answered through a NoticeDialog. The
 * @Before step leaves page as the started screen and web as its WebView, which every test uses.
 */
package com.garnorio.ccpay.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.util.Urls;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import run.AppDriver;
import run.PluginTestBase;
import run.RecordingWebView;

/** A web page that the SDK opens, here the user agreement from the phone login, on its own screen. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest extends PluginTestBase {
    private Activity page;
    private WebView web;

    @Before
    public void openUserAgreement() throws Exception {
        openLogin();
        AppDriver.click(activity, "lion_dlg_goto_regiest");
        AppDriver.click(activity, "lion_dlg_ccpay_protocol_tv");
        // The link starts a separate activity, so the WebView is looked up there and not in the
        // game's activity.
        page = AppDriver.started(activity);
        web = (WebView) AppDriver.find(page, "lion_layout_webview");
    }

    @Test
    public void aDownloadLinkOfThePageGoesToTheDownloadManager() throws Exception {
        // RecordingWebView's page holds the URL the view was told to load, here the agreement's.
        assertEquals(Urls.USER_AGREEMENT_URL, ((RecordingWebView) shadowOf(web)).page);
        // The arguments are url, user agent, content disposition, mime type and length; the file
        // name expected below, client.apk, is the url's last path segment with the ?v=2 query left
        // out.
        shadowOf(web).getDownloadListener().onDownloadStart("http://files.example/game/client.apk?v=2", "", "",
                "application/vnd.android.package-archive", 1024);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The fragment fills android.R.id.content, and its downloadId holds the id DownloadManager
        // returned, which is used to fetch that request.
        WebFragment host = (WebFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(host.downloadId));
        assertEquals(Uri.parse("http://files.example/game/client.apk?v=2"), request.getUri());
        assertTrue(request.getDestination().toString().endsWith(Environment.DIRECTORY_DOWNLOADS + "/client.apk"));
    }

    @Test
    public void onlyTheLastDownloadWaitsForItsEndAndNotPastThePage() throws Exception {
        shadowOf(web).getDownloadListener().onDownloadStart("http://files.example/a.apk", "", "", "", 1024);
        // Two downloads start, yet exactly one receiver for ACTION_DOWNLOAD_COMPLETE is
        // registered, not one per download.
        shadowOf(web).getDownloadListener().onDownloadStart("http://files.example/b.apk", "", "", "", 1024);
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        assertEquals(1, shadowOf(page.getApplication()).getReceiversForIntent(done).size());
        FragmentManager fragments = ((FragmentActivity) page).getSupportFragmentManager();
        // executePendingTransactions runs the removal at once, so the receiver's removal can be
        // checked on the very next line.
        fragments.beginTransaction().remove(fragments.findFragmentById(android.R.id.content)).commit();
        fragments.executePendingTransactions();
        assertTrue(shadowOf(page.getApplication()).getReceiversForIntent(done).isEmpty());
    }

    @Test
    public void thePagesConfirmIsAnsweredByTheNoticeDialogsButtons() throws Exception {
        List<Boolean> confirmed = new ArrayList<>();
        // Each JsResult records getResult when it is confirmed; returning true from onJsConfirm
        // claims the dialog for the page.
        JsResult sure = new JsResult(result -> confirmed.add(result.getResult()));
        assertTrue(shadowOf(web).getWebChromeClient().onJsConfirm(web, "", "确定离开吗？", sure));
        assertEquals("确定离开吗？", text(page, "lion_dlg_notice_content"));
        AppDriver.click(page, "lion_dlg_sure");
        // The sure button confirms, which records a single true.
        assertEquals(List.of(true), confirmed);
        JsResult close = new JsResult(result -> confirmed.add(result.getResult()));
        shadowOf(web).getWebChromeClient().onJsConfirm(web, "", "确定离开吗？", close);
        AppDriver.click(page, "lion_dlg_close");
        // The close button cancels the second result instead of confirming it.
        assertTrue(shadowOf(close).wasCancelled());
        // Both answers dismiss the NoticeDialog.
        assertTrue(AppDriver.dialogs().stream().noneMatch(dialog -> dialog instanceof NoticeDialog));
    }
}
