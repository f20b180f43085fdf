/*
 * Tests the capture that copies device log lines into a dated file under SHLog. The file sits in
 * external storage when it is mounted and in the app's files directory otherwise. The rule chain
 * clears LogManager's static instance before the ShApp rule starts the app, so each test starts
 * with a fresh capture.
 */
package app.log;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import run.ShApp;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    private final ShApp app = new ShApp();

    /** Robolectric keeps statics between tests, where a device starts the app afresh: forget an earlier test's log manager. */
    @Rule
    public final RuleChain rules = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() throws Exception {
            Field instance = LogManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // An earlier instance is stopped before it is dropped, so its capture cannot keep
            // writing into the file under test.
            if (instance.get(null) != null) ((LogManager) instance.get(null)).stop();
            instance.set(null, null);
        }
    }).around(app);

    private File todaysLog() {
        File storage = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : app.activity.getFilesDir();
        return new File(storage, "SHLog/log-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
    }

    @Test
    public void writesTheSHTestLinesOfTheDeviceLogToItsFile() throws Exception {
        app.registerOneTap();
        File log = todaysLog();
        assertTrue(AppDriver.waitFor(() -> read(log).contains("SHTest: 注册成功")));
        // Every line in the file must contain SHTest, so device log lines without that tag must
        // not be copied.
        assertTrue(read(log).lines().allMatch(line -> line.contains("SHTest")));
    }

    @Test
    public void captureStartedAgainKeepsTheDaysEarlierLines() {
        LogManager.getInstance(app.activity).stop();
        // setAppendFile puts a line into today's file while capture is stopped. Starting again
        // must keep that line rather than truncate the file.
        LogManager.setAppendFile("SHTest: before the restart", todaysLog());
        LogManager.getInstance(app.activity).start();
        assertTrue(read(todaysLog()).contains("SHTest: before the restart"));
    }

    private static String read(File file) {
        try {
            // A missing file reads as an empty string, so waitFor keeps polling until the file
            // appears.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
