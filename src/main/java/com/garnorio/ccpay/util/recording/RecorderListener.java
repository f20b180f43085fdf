/*
 * Events a recorder reports to ScreenRecordManager through ManagerCallback.
 */
package com.garnorio.ccpay.util.recording;

public interface RecorderListener {

    void onStarted();

    void onError(String error);

    void onStopped();

    void onNotice(String notice);
}
