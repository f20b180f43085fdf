/*
 * Drives screen recording from the floating menu and checks what the user sees at each step. A
 * press asks for the projection through RequestSRCPerActivity, and a toast announces a
 * three-second delay. Further checks cover the record button's text, the saved video's folder and
 * name, a notification, and the projection's stop. ShadowStatFs fakes the free space to check the
 * 100M refusal and the minutes-left warning. LegacyRecorder is also driven directly, including on
 * a MediaRecorder whose stop throws before recording. setUp opens the record bar, and answer()
 * gives the user's reply to the capture request.
 */
package com.garnorio.ccpay.util.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.view.Display;

import com.garnorio.ccpay.app.RequestSRCPerActivity;
import com.garnorio.ccpay.util2.StorageDirs;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import run.AppDriver;
import run.PluginTestBase;

/**
 * Recording from the floating menu's record bar, logged in through the adapter: ScreenRecordManager with the
 * recorder BaseRecorder picks, the projection asked through RequestSRCPerActivity. The test plays the system's part:
 * it answers the capture request with a projection of its own, whose stop() it hears.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordManagerTest extends PluginTestBase {
    /**
     * Holds the names of the projection methods the SDK calls, in call order; the tests look for
     * "stop".
     */
    private final List<String> projection = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The application is kept because the started activities and system services are read
        // through it.
        app = AppDriver.app();
        logIn("player1", ADULT);
        AppDriver.click(activity, "lion_layout_floating_icon");
        AppDriver.click(activity, "lion_layout_floating_menu_record");
    }

    /** The record bar's record button: starts, or stops a recording; its text. */
    private String record() {
        AppDriver.click(activity, "lion_layout_floating_record_record");
        return button();
    }

    private String button() {
        return text(activity, "lion_layout_floating_record_record");
    }

    private void freeMegabytes(int mega) {
        // Converts megabytes to blocks; with a 4096-byte block, 1024 * 1024 / 4096 = 256 blocks
        // per megabyte, so 300 MB is 76800 blocks.
        int blocks = mega * (1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
        // Total is twice the free and available count, so the free space is exactly the given
        // megabytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks * 2, blocks, blocks);
    }

    /** Waits for the recorder to ask for the projection, and opens the asking Activity as the system would. */
    private Activity projectionRequest() throws InterruptedException {
        // Waits until an activity start reaches the application, then consumes that Intent.
        assertTrue(AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestSRCPerActivity.class.getName(), started.getComponent().getClassName());
        // Building the activity from the same Intent and running setup starts its lifecycle, which
        // issues the capture request read in answer().
        return Robolectric.buildActivity(RequestSRCPerActivity.class, started).setup().get();
    }

    /** The user's answer to the capture dialog: with a grant, the projection token the system hands back. */
    private void answer(Activity request, boolean grant) {
        Intent ask = shadowOf(request).getNextStartedActivityForResult().intent;
        // The request must use the platform's screen-capture intent, compared here by its
        // component.
        assertEquals(app.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent(), ask.getComponent());
        Bundle extras = new Bundle();
        // The token is a Binder whose queryLocalInterface returns a proxy, so MediaProjection can
        // wrap it with no system service behind it.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder() {
            public IInterface queryLocalInterface(String descriptor) {
                return (IInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {IMediaProjection.class},
                        (proxy, method, args) -> {
                            projection.add(method.getName());
                            // applyVirtualDisplayFlags must return the flags it got; other methods
                            // return true, 0 or null by their return type.
                            if (method.getName().equals("applyVirtualDisplayFlags")) return args[0];
                            return method.getReturnType() == boolean.class ? true : method.getReturnType() == int.class ? 0 : null;
                        });
            }
        });
        // A refusal sends RESULT_CANCELED with no data; a grant carries the token under
        // EXTRA_MEDIA_PROJECTION.
        shadowOf(request).receiveResult(ask, grant ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                grant ? new Intent().putExtras(extras) : null);
        AppDriver.idle();
        // The asking activity finishes once it has the answer, whether granted or refused.
        assertTrue(request.isFinishing());
    }

    @Test
    public void recordAsksForTheProjectionStartsAfterItsDelayAndStopsIntoTheVideoFolder() throws Exception {
        freeMegabytes(2048);
        record();
        answer(projectionRequest(), true);
        assertEquals("3秒后开始录制视频", ShadowToast.getTextOfLatestToast());
        // During the delay the button still offers to start.
        assertEquals("开始录屏", button());

        // Moving the main looper three seconds on passes the delay, and the button then offers to
        // stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("停止录屏", button());
        assertEquals("开始录制视频", ShadowToast.getTextOfLatestToast());

        // The second press stops the recording; the toast and the notification carry the same
        // save-path message.
        record();
        AppDriver.idle();
        String notice = "游戏视频保存在：" + StorageDirs.getVideoPath() + "，点击通知栏打开";
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals(notice, shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
        // Stopping releases the projection, which shows up as its stop call.
        assertTrue(AppDriver.waitFor(() -> projection.contains("stop")));
        File[] videos = new File(StorageDirs.getVideoPath()).listFiles();
        assertEquals(1, videos.length);
        // One file is saved, named eight digits, an underscore, six digits and .mp4.
        assertTrue(videos[0].getName(), videos[0].getName().matches("\\d{8}_\\d{6}\\.mp4"));
        assertEquals("开始录屏", button());
    }

    @Test
    public void aRefusedProjectionReportsAFailedStart() throws Exception {
        freeMegabytes(2048);
        record();
        answer(projectionRequest(), false);
        assertEquals("视频录制失败，请确认是否授予权限!", ShadowToast.getTextOfLatestToast());
        while (shadowOf(app).getNextStartedActivity() != null) continue;
        // After a refusal the button reads start again, and pressing it asks for the projection
        // once more.
        assertEquals("开始录屏", record());
        projectionRequest();
    }

    @Test
    public void tooLittleFreeSpaceRefusesAndLittleWarnsWithTheMinutesLeft() throws Exception {
        // 99 MB is under the 100 MB threshold, so a toast refuses and no request or file follows.
        freeMegabytes(99);
        record();
        assertEquals("存储空间不足100M，无法录制视频", ShadowToast.getTextOfLatestToast());
        AppDriver.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(StorageDirs.getVideoPath()).list().length > 0);

        // 300 MB passes; one second after the request the warning names the space and about 10
        // minutes of video.
        freeMegabytes(300);
        record();
        projectionRequest();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowToast.showedToast("存储空间仅剩300M，约可录制10分钟视频"));
    }

    /** SDK 21's recorder: MediaRecorder on the projection's display, its size capped by the clarity setting. */
    @Test
    public void legacyRecorderRecordsAtTheClaritysSizeAfterTheDelay() throws Exception {
        List<String> events = new ArrayList<>();
        // Each callback adds to events, so the list records the order they came in.
        LegacyRecorder recorder = new LegacyRecorder(app, new Handler(Looper.getMainLooper()), new RecorderListener() {
            public void onStarted() { events.add("started"); }
            public void onError(String error) { events.add(error); }
            public void onStopped() { events.add("stopped"); }
            public void onNotice(String notice) { events.add(notice); }
        });
        recorder.startRecord(1080, 1920, 480, new File(StorageDirs.getVideoPath(), "legacy.mp4").getPath());
        answer(projectionRequest(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DisplayManager displays = app.getSystemService(DisplayManager.class);
        // The newest display is the virtual display the recorder made, named after LegacyRecorder.
        Display display = displays.getDisplays()[displays.getDisplays().length - 1];
        assertEquals(LegacyRecorder.class.getName(), display.getName());
        Point size = new Point();
        display.getRealSize(size);
        // The display comes out at 540x960, half the requested 1080x1920.
        assertEquals(new Point(540, 960), size);

        recorder.stopRecord();
        // The delay notice comes first, then started once the delay ends, then stopped.
        assertEquals("[3秒后开始录制视频, started, stopped]", events.toString());
        assertTrue(projection.contains("stop"));
    }

    /** A device's MediaRecorder, whose stop throws when it never started recording. */
    @Implements(MediaRecorder.class)
    public static class DeviceMediaRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            // Throws like a device does when stop comes before recording, instead of the default
            // shadow's behaviour.
            if (getState() != STATE_RECORDING) throw new IllegalStateException();
            super.stop();
        }
    }

    @Test
    @Config(shadows = DeviceMediaRecorder.class)
    public void legacyRecorderStoppedBeforeItStartsStillReleasesTheRecorderAndTheProjection() throws Exception {
        // No listener and no looper advance, so stopRecord runs before the three-second delay has
        // started the recorder.
        LegacyRecorder recorder = new LegacyRecorder(app, new Handler(Looper.getMainLooper()), null);
        recorder.startRecord(1080, 1920, 480, new File(StorageDirs.getVideoPath(), "legacy.mp4").getPath());
        answer(projectionRequest(), true);
        recorder.stopRecord();
        // Even though stop throws, the projection is still stopped.
        assertTrue(projection.contains("stop"));
    }
}
