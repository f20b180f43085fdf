/*
 * Checks, under Robolectric, that a published hotfix is downloaded. The ShApp rule's setup grants
 * storage write permission and publishes version 1.0.1. The hotfix preferences must then gain a
 * key ending in patch.dex and record 1.0.1 as fix_ver.
 */
package app.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import com.dornebex.util.Md5Util;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import run.ShApp;
import server.ShApi;

@RunWith(RobolectricTestRunner.class)
public class HotFixManagerTest {
    @Rule
    public final ShApp app = new ShApp(() -> {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShApi.publishHotfix("1.0.1");
    });

    @Test
    public void offeredHotfixDownloadsAndItsDexPassesTheMd5Check() throws Exception {
        SharedPreferences prefs = app.activity.getSharedPreferences("hotfix", Context.MODE_PRIVATE);
        assertTrue(AppDriver.waitFor(() -> prefs.getAll().keySet().stream().anyMatch(key -> key.endsWith("patch.dex"))));
        assertEquals("1.0.1", prefs.getString("fix_ver", null));
        // Each key ending in .dex is a file path, and its stored value must equal that file's MD5
        // as computed by Md5Util.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().endsWith(".dex")) assertEquals(Md5Util.getFileMD5s(new File(entry.getKey())), entry.getValue());
        }
    }
}
