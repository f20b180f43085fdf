package com.client;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.client.sdk.GameClientSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import run.AppDriver;
import run.RecordingWebView;
import run.ShApp;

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
}
