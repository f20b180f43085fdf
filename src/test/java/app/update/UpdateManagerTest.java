/*
 * Drives the in-app update flow end to end under Robolectric. The ShApp rule starts the app after
 * the update APK is published on the test server. Each test accepts the update prompt and then
 * checks either the installer intent or the sign error. A test whose method name starts with
 * "damaged" publishes a damaged copy, so the method name must be known before ShApp runs its
 * setup.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import run.ShApp;
import server.ShApi;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /** An APK of this app (its package, as aapt built it). */
    private static final File APK = new File("target/resources.ap_");
    private final TestName test = new TestName();
    /**
     * The publish flag comes from the running test's name. It is true for
     * damagedUpdateShowsTheSignError and false for the other two tests.
     */
    private final ShApp app = new ShApp(() -> ShApi.publishUpdate(APK, test.getMethodName().startsWith("damaged")));

    /**
     * RuleChain makes test the outer rule. TestName therefore records the method name before app's
     * statement starts and reads it.
     */
    @Rule
    public final RuleChain rules = RuleChain.outerRule(test).around(app);

    private void acceptTheUpdate() throws Exception {
        // The prompt is waited for rather than expected at once. The tip text then proves the
        // dialog is the update question and not another confirm dialog that uses the same button
        // id.
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(app.activity, "sh_find_pwd_confirm_btn") != null));
        assertEquals(app.activity.getString(com.syhx.hlhd.R.string.sh_issure_update), app.text("sh_tv_tip"));
        AppDriver.click(app.activity, "sh_find_pwd_confirm_btn");
    }

    @Test
    public void updateDownloadsPassesItsChecksAndReachesTheInstaller() throws Exception {
        acceptTheUpdate();
        assertTrue(AppDriver.waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null));
        Intent install = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.syhx.hlhd.fileProvider", install.getData().getAuthority());
        // Queries the file provider's content URI to check the file handed to the installer. Its
        // display name must be release.apk and its size must equal the published APK's byte
        // length, so a short download would fail here.
        try (Cursor apk = app.activity.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(apk.moveToFirst());
            assertEquals("release.apk", apk.getString(apk.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(APK.length(), apk.getLong(apk.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void damagedUpdateShowsTheSignError() throws Exception {
        acceptTheUpdate();
        String signError = app.activity.getString(com.syhx.hlhd.R.string.sh_update_sign_error);
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(app.activity, "sh_tv_tip") != null && signError.equals(app.text("sh_tv_tip"))));
    }

    @Test
    public void updateSentWithoutItsLengthShowsTheError() throws Exception {
        // This method's name does not start with "damaged", so the published update is intact. The
        // sign error can only come from the server sending the download without its length.
        ShApi.sendDownloadsUnsized();
        damagedUpdateShowsTheSignError();
    }
}
