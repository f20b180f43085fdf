/*
 * Turns recorder events into ScreenRecordManager state, toasts and RecordListener calls.
 */
package com.garnorio.ccpay.util.recording;

import android.widget.Toast;

import com.garnorio.ccpay.util.ToastUtils;

class ManagerCallback implements RecorderListener {

    final ScreenRecordManager manager;

    ManagerCallback(ScreenRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStarted() {
        manager.active = true;
        manager.period = 0L;
        // When storage is low, startRecord has already posted its storage notice, so the start
        // toast is skipped.
        if (!manager.lowStorage) {
            ToastUtils.postToast(manager.mUiHandler, manager.mContext, "开始录制视频", Toast.LENGTH_LONG);
        }
        manager.startRecordResult(true);
    }

    @Override
    public void onError(String error) {
        manager.active = false;
        manager.period = 0L;
        ToastUtils.postToast(manager.mUiHandler, manager.mContext, "视频录制失败，请确认是否授予权限!", Toast.LENGTH_LONG);
        manager.startRecordResult(false);
    }

    @Override
    public void onStopped() {
        manager.stopRecordResult(true);
    }

    /**
     * onNotice arrives when the projection is granted, before the delayed start, so
     * onPreStartRecord fires about 3000 ms before onStarted.
     */
    @Override
    public void onNotice(String notice) {
        if (notice != null) {
            ToastUtils.postToast(manager.mUiHandler, manager.mContext, notice, Toast.LENGTH_SHORT);
        }
        if (manager.listener != null) manager.listener.onPreStartRecord();
    }
}
