/*
 * Tests the H5 auth page as AuthTask opens it. open() runs the auth call on its own thread,
 * catches the activity that call starts, rebuilds it under Robolectric and then drives the page's
 * WebViewClient by hand. Each test ends the page a different way: through the quit link, the load
 * timeout or an unmatched wallet. close() collects auth's result, and get throws if it takes
 * longer than five seconds, so a call that never returns fails the test instead of stalling it.
 */
package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class H5AuthActivityTest {
    /** A wallet signing certificate (self-signed, RSA) that is not the one the page expects. */
    private static final String OTHER_WALLET_CERT = "MIIBMzCB3qADAgECAgkArOudnVxC8C0wDQYJKoZIhvcNAQELBQAwDDEKMAgGA1UEAxMBdzAgFw0yNjEyMTIyMjAwMDBaGA8yMTI2MTExODIyMDAwMFowDDEKMAgGA1UEAxMBdzBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCT/WxxkTkj1P5EOeKtkiiZnEmN8jMIRORfaxyJq0q+Jrl3kjUbrz6UIyUxgE4WmkboIqpTuo6bDpasb61ri9eTAgMBAAGjITAfMB0GA1UdDgQWBBT09XpMqGpEo+AxlXekZzTQguiU+TANBgkqhkiG9w0BAQsFAANBAHytARg0YetYwDJ2cmYi36F7tVL9jAINKSKjKQLG9lRGdC7j4cWaa/oeJCeuqzHFP8rFzkbiA+FF7TJkcPJ/MiQ=";

    private StandInServer server;
    private String page;
    /**
     * Holds the auth call's return value, which is read once the page has ended.
     */
    private FutureTask<String> auth;
    private H5AuthActivity activity;
    private WebView web;
    private WebViewClient client;

    /** AuthTask opens the auth page on the stand-in server from its own thread, as the SDK's caller runs it. */
    @Before
    public void open() throws Exception {
        server = new StandInServer();
        page = server.url() + "auth?app_id=2021";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The call runs on its own thread because it returns only when the page ends, and the test
        // thread must stay free to drive the page until then.
        auth = new FutureTask<>(() -> new AuthTask(caller).auth(page));
        new Thread(auth).start();
        // AuthTask's start of the auth activity is seen through the caller's shadow. Its intent is
        // then used to build H5AuthActivity.
        assertTrue(AppDriver.waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null));
        activity = Robolectric.buildActivity(H5AuthActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The WebView is the first child of the first child under android.R.id.content. A layout
        // change there breaks these casts.
        web = (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, page, null); // Robolectric's WebView loads nothing: the test plays the engine's part
    }

    @After
    public void close() throws Exception {
        // The result is collected even in tests that already read it; get throws TimeoutException
        // if auth has not returned within five seconds.
        activity.finish();
        auth.get(5, TimeUnit.SECONDS);
        server.stop();
    }

    @Test
    public void showsThePageWithItsLoadingDialogUntilItIsLoaded() throws Exception {
        String screen = AppDriver.screen(activity);
        // While the page has only started, the screen dump must name the page URL and show the
        // loading text.
        assertTrue(screen, screen.contains("page " + page) && screen.contains("正在加载"));
        client.onPageFinished(web, page);
        // Once onPageFinished is reported, the loading dialog is gone and no dialog remains.
        assertTrue(AppDriver.dialogs().isEmpty());
    }

    @Test
    public void quitLinkEndsThePageWithItsResultThroughAuthTask() throws Exception {
        String html; // the page as the server gives it; the user taps its 授权 link
        // Fetches the page's HTML from the server, so the test taps the exact quit link the page
        // carries, result parameter included.
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        client.onPageFinished(web, page);
        Matcher link = Pattern.compile("href=\"(sdklite://h5quit\\?result=[^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // The link is handed to the client as a navigation, as the engine would do. The activity
        // must then finish, and auth must return code 0 with app_id=2021 and a 32-character
        // auth_code.
        client.shouldOverrideUrlLoading(web, link.group(1));
        assertTrue(activity.isFinishing());
        assertTrue(auth.get(5, TimeUnit.SECONDS).matches("code=\\{0\\};memo=\\{成功\\};result=\\{app_id=2021&auth_code=\\w{32}\\}"));
    }

    @Test
    public void pageThatDoesNotFinishLoadingInTimeEndsWithTheTimeoutResult() throws Exception {
        // Main-looper time is advanced by hand with no onPageFinished. At 29 seconds the page is
        // still open, and one more second ends it, so the timeout falls between 29 and 30 seconds
        // and ends with code 2 and an empty result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals("code={2};memo={网络连接出错};result={}", auth.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void walletWhoseSignatureDoesNotMatchIsNotLaunched() throws Exception {
        // Installs a package under the wallet's package name whose signature is a different
        // certificate. A wallet link must then start no activity.
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.eg.android.AlipayGphone";
        // The base64 text is decoded into the certificate bytes that the installed package reports
        // as its signature.
        wallet.signatures = new Signature[] {new Signature(Base64.getDecoder().decode(OTHER_WALLET_CERT))};
        shadowOf(activity.getPackageManager()).installPackage(wallet);
        client.shouldOverrideUrlLoading(web, "alipays://platformapi/startApp?appId=20000067");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
