package run;

import android.app.Activity;

import java.util.ArrayDeque;
import java.util.Deque;

import com.client.sdk.GameClientSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShApi;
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
        ShApp.pointSettingsAt(server);
        Activity activity = AppDriver.start();
        System.out.print(AppDriver.screen(activity));
        Deque<Activity> shown = new ArrayDeque<>();
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) continue;
            System.out.println("> " + step.trim());
            switch (words[0]) {
                case "click": AppDriver.click(activity, words[1]); break;
                case "type": AppDriver.type(activity, words[1], words.length > 2 ? words[2] : ""); break;
                case "back": activity.onBackPressed(); AppDriver.idle(); break;
                case "page": // the page calls its bridge: "page login", "page pay {...}"
                    Object bridge = GameClientSDK.getIntance();
                    if (words.length > 2) bridge.getClass().getMethod(words[1], String.class).invoke(bridge, words[2]);
                    else bridge.getClass().getMethod(words[1]).invoke(bridge);
                    AppDriver.idle(); break;
                case "sms": SmsInbox.deliver(ShApi.sms(words[1])); break; // the stand-in's SMS to that phone arrives
                case "wait": long end = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
                    AppDriver.waitFor(() -> System.currentTimeMillis() > end); break;
                default: System.out.println("unknown step " + words[0]);
            }
            Activity next = AppDriver.started(activity); // an Activity the step started is shown, a finished one left
            if (next != null) shown.push(activity);
            activity = next != null ? next : activity.isFinishing() && !shown.isEmpty() ? shown.pop() : activity;
            System.out.print(AppDriver.screen(activity));
        }
        server.stop();
    }
}
