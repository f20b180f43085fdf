package run;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The app's start (README): the stand-in server on loopback, the manifest's Application and launcher Activity
 * under Robolectric, and the screen printed after the start and after each step of -Dsteps, separated by ';':
 * "click ID", "type ID TEXT", "back", "wait SECONDS".
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        System.out.println("stand-in server at " + server.url());
        Activity activity = AppDriver.start();
        System.out.print(AppDriver.screen(activity));
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) continue;
            System.out.println("> " + step.trim());
            switch (words[0]) {
                case "click": AppDriver.click(activity, words[1]); break;
                case "type": AppDriver.type(activity, words[1], words.length > 2 ? words[2] : ""); break;
                case "back": activity.onBackPressed(); AppDriver.idle(); break;
                case "wait": long end = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
                    AppDriver.waitFor(() -> System.currentTimeMillis() > end); break;
                default: System.out.println("unknown step " + words[0]);
            }
            System.out.print(AppDriver.screen(activity));
        }
        server.stop();
    }
}
