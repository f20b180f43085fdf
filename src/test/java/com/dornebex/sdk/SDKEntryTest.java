/*
 * Checks what SDK initialisation takes from the server, and how ConfirmDialog and the back key
 * behave. The ShApp setup lambda sets the four display switches to false and the floating page
 * list to null. Any true values and the five pages that the first test reads must therefore have
 * been set after that lambda ran.
 */
package com.dornebex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dornebex.floatingView.state.FloatingViewState;
import com.dornebex.util.SDKSettings;

import java.security.Permission;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.ConfirmDialog;
import run.AppDriver;
import run.ShApp;

@RunWith(RobolectricTestRunner.class)
public class SDKEntryTest {
    @Rule
    public final ShApp app = new ShApp(() -> {
        SDKSettings.isShowEmail = SDKSettings.isShowUserPro = SDKSettings.isShowKF = SDKSettings.isShowLogo = false;
        FloatingViewState.setUrlList(null);
    });

    @Test
    public void initAppliesTheServersSwitchesAndPages() {
        assertTrue(SDKSettings.isShowEmail && SDKSettings.isShowUserPro && SDKSettings.isShowKF && SDKSettings.isShowLogo);
        assertEquals(5, FloatingViewState.getUrlList().size());
        for (int i = 0; i < 5; i++) {
            // Each page's url must be under sh/h5/ on the test server and end with its index; for
            // example, the third entry ends with "?id=2".
            String url = FloatingViewState.getJsonData(FloatingViewState.getUrlList().get(i)).get("url");
            assertTrue(url.startsWith(app.server.url() + "sh/h5/") && url.endsWith("?id=" + i));
        }
    }

    @Test
    public void confirmDialogWithoutACancelListenerClosesOnCancel() {
        // The dialog is built with only a positive button, yet cancel must still dismiss it.
        new ConfirmDialog.ConfirmDialogBuilder(app.activity).setPositiveButton((dialog, which) -> { }).create().show();
        AppDriver.idle();
        AppDriver.click(app.activity, "find_pwd_cancel_btn");
        assertTrue(AppDriver.dialogs().stream().noneMatch(dialog -> dialog instanceof ConfirmDialog));
    }

    @Test
    public void backAsksToExitCancelStaysConfirmExits() throws Exception {
        app.activity.onBackPressed();
        AppDriver.idle();
        // Back shows the exit confirmation as the latest dialog.
        assertTrue(AppDriver.dialogs().get(AppDriver.dialogs().size() - 1) instanceof ConfirmDialog);
        AppDriver.click(app.activity, "find_pwd_cancel_btn");
        assertTrue(AppDriver.dialogs().stream().noneMatch(dialog -> dialog instanceof ConfirmDialog));
        assertFalse(app.activity.isFinishing());

        app.activity.onBackPressed();
        AppDriver.idle();
        // System.exit would stop the test JVM, so a SecurityManager turns the exit into an
        // exception carrying its status. The previous manager is restored in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // The empty override allows every other permission check, so only exit is blocked.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Confirming must call exit with status 0, which shows up as the message "exit 0".
            assertEquals("exit 0", assertThrows(SecurityException.class, () -> AppDriver.click(app.activity, "find_pwd_confirm_btn")).getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
