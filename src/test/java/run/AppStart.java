package run;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The app's start (README): the stand-in server on loopback, the manifest's Application and launcher Activity
 * under Robolectric, and the screen printed after the start and after each step of -Dsteps, separated by ';':
 * "click ID", "type ID TEXT", "back", "wait SECONDS", "page METHOD [ARGUMENT]" (the page calls its bridge), "sms PHONE" (the stand-in's last SMS to PHONE arrives).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        System.out.println("stand-in server at " + server.url());
        // The settings must point at the server before start(), while the app has not yet read
        // them.
        ShApp.pointSettingsAt(server);
        Activity activity = AppDriver.start();
        System.out.print(AppDriver.screen(activity));
        // Without -Dsteps there are no steps, and only the start screen is printed.
        AppDriver.runSteps(activity, System.getProperty("steps", ""));
        server.stop();
    }
}
