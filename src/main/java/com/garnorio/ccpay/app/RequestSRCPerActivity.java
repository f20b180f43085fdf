package com.garnorio.ccpay.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.garnorio.ccpay.util.recording.ProjectionHolder;

/**
 * Asks the user to let the recorders capture the screen (translucent, so the game stays in sight), hands the answer
 * to ProjectionHolder, which calls the waiting recorder back, and closes.
 */
public class RequestSRCPerActivity extends Activity {
    private static final int REQUEST_SCREEN_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // One capture request per creation, so onActivityResult does not check the request code.
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            ProjectionHolder.requestProjection(this, resultCode, data);
        } else {
            ProjectionHolder.notifyFailed();
        }
        // unlock runs on both outcomes, after the answer is handed on, so the waiting recorder is
        // released whether capture was allowed or refused.
        ProjectionHolder.unlock();
        finish();
    }
}
