/*
 * Builds the recorder for this API level, checks free storage, names the output file and starts
 * the recorder. ManagerCallback then updates active and period and reports back through
 * startRecordResult and stopRecordResult, which pass the result on to the RecordListener. period
 * counts addPeriod calls and is reset on start, error and stop.
 */
package com.garnorio.ccpay.util.recording;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.garnorio.ccpay.util.MemoryUtil;
import com.garnorio.ccpay.util.NotificationUtil;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util2.ScreenUtil;

import java.io.File;

public class ScreenRecordManager {
    Context mContext;
    RecordListener listener;
    long period;
    /**
     * active is set true only by onStarted; lowStorage tells ManagerCallback to skip the start
     * toast.
     */
    boolean active, lowStorage;
    Handler mUiHandler;
    private BaseRecorder recorder;
    private String saveDir;
    private boolean recorderCreated;

    public ScreenRecordManager(Context pContext, Handler ui, String dir) {
        mContext = pContext;
        mUiHandler = ui;
        saveDir = dir;
        active = false;
        period = 0L;
        createRecorder();
    }

    public void createRecorder() {
        // Builds a recorder only on the first call, or when the last attempt gave null.
        if (!recorderCreated || recorder == null) {
            recorderCreated = true;
            recorder = BaseRecorder.create(mContext, mUiHandler, new ManagerCallback(this));
        }
    }

    public boolean isRecording() {
        return active;
    }

    public void startRecord() {
        // Gives the free size in MiB; for example, 314572800 gives 300. That is at least 100 and
        // below 500, so recording goes ahead with lowStorage set and a notice carrying 300 and 10,
        // posted after 1000 ms. Below 100 it refuses and returns.
        long mega = MemoryUtil.getAvailableSize() / (1024 * 1024);

        if (mega < 100) {
            ToastUtils.showLong(mContext, mContext.getString(R.string.lion_toast_floating_record_notice_slow));
            return;
        } else if (mega < 500) {
            lowStorage = true;
            String notice = mContext.getString(R.string.lion_toast_floating_record_notice, String.valueOf(mega), String.valueOf(mega / 30));
            ToastUtils.postToastDelayed(mUiHandler, mContext, notice, Toast.LENGTH_LONG, 1000L);
        } else {
            lowStorage = false;
        }

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        String outputPath;

        String time = ScreenUtil.getTimeStamp();
        File workDir = new File(saveDir);
        if (!workDir.exists()) {
            workDir.mkdirs();
        }
        outputPath = new File(workDir, time + ".mp4").getAbsolutePath();
        // Passes the full screen size, which the recorder's loadConfig then caps by clarity.
        recorder.startRecord(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi, outputPath);
    }

    public void stopRecord() {
        if (recorder != null)
            recorder.stopRecord();
    }

    public void addPeriod() {
        period++;
    }

    public long getPeriod() {
        return period;
    }

    public void startRecordResult(boolean result) {
        if (listener != null) listener.startRecordResult(result);
    }

    /**
     * ManagerCallback calls this with true. It clears the state, posts a notification and a toast,
     * then forwards the result.
     */
    public void stopRecordResult(boolean result) {
        active = false;
        period = 0L;
        String message;
        if (result) {
            message = "游戏视频保存在：" + saveDir + "，点击通知栏打开";
        } else {
            message = "视频录制失败，请确认是否授予权限!";
        }
        NotificationUtil.show(mContext, message, mContext.getString(R.string.lion_text_click_view), message);
        ToastUtils.postToast(mUiHandler, mContext, message, Toast.LENGTH_LONG);
        if (listener != null) listener.stopRecordResult(result);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }
}
