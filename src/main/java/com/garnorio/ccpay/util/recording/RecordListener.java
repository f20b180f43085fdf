/*
 * Callbacks from ScreenRecordManager to its client about the start and stop of a recording.
 */
package com.garnorio.ccpay.util.recording;

public interface RecordListener {


    void onPreStartRecord();

    void startRecordResult(boolean success);

    void stopRecordResult(boolean success);

}
