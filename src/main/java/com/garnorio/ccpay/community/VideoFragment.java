/*
 * Hosts a single video view, starting playback when the fragment resumes and pausing it when the
 * fragment pauses. Path, title and full-screen calls are forwarded to the view. They are ignored
 * before initView and after onReleaseViews, while the view is null.
 */
package com.garnorio.ccpay.community;

import android.view.View;

import com.garnorio.ccpay.feature.base.BaseViewFragment;
import com.garnorio.ccpay.widget.video.VideoViewEx;
import com.garnorio.pay.sdk.community.R;

public class VideoFragment extends BaseViewFragment {

    private VideoViewEx videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_media_videoview;
    }

    @Override
    protected void initView(View view) {
        videoView = (VideoViewEx) view.findViewById(R.id.lion_layout_media_videoview);
    }

    @Override
    protected void onReleaseViews() {
        if (videoView != null) {
            // The action handler is cleared and the children removed before the field is nulled.
            // After that, every null-checked method here becomes a no-op.
            videoView.setVideoViewExAction(null);
            videoView.removeAllViews();
            videoView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void setVideoPath(String path) {
        if (videoView != null) {
            videoView.setVideoPath(path);
        }
    }

    public void setVideoTitle(String title) {
        if (videoView != null) {
            videoView.setVideoTitle(title);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a view exists and reports itself playable; otherwise it returns
        // false.
        return videoView != null && videoView.isPlayable();
    }

    public boolean isFullScreen() {
        // Unlike the setters, this has no null check. It and isPlaying must only be called between
        // initView and onReleaseViews.
        return videoView.isFullScreen();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void setFullScreen(boolean fullScreen) {
        if (videoView != null) {
            videoView.setFullScreen(fullScreen);
        }
    }
}
