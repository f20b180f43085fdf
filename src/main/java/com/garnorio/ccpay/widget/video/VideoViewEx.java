/*
 * Wraps a platform VideoView and a title bar in one frame. Once inflation finishes, it takes the
 * video view from its first child and the title view by id, then passes path, play and pause calls
 * straight to the video view. It keeps the path to answer whether a video is set. It also tracks a
 * full-screen flag, which it applies to the hosting activity's window.
 */
package com.garnorio.ccpay.widget.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.garnorio.pay.sdk.community.R;

/**
 * A video player: the platform's VideoView with the video's title over it (a tap on the title is the action's),
 * playable once it has a video, on the whole screen when asked.
 */
public class VideoViewEx extends FrameLayout {
    private VideoView videoView;
    private TextView titleView;
    private String path;
    private boolean fullScreen;

    public VideoViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must put the VideoView first among the children. Every later method uses
        // these two fields, so none of them may run before inflation finishes.
        videoView = (VideoView) getChildAt(0);
        titleView = (TextView) findViewById(R.id.lion_layout_media_controller_title);
    }

    public void setVideoViewExAction(View.OnClickListener action) {
        titleView.setOnClickListener(action);
    }

    public void setVideoPath(String path) {
        this.path = path;
        videoView.setVideoPath(path);
    }

    public void setVideoTitle(String title) {
        titleView.setText(title);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean isPlayable() {
        return path != null;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // Adds or clears the window's FLAG_FULLSCREEN. The cast requires the view's context to be
        // an Activity. The view's own size is left unchanged.
        if (fullScreen) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
