/*
 * Abstract contract for an extension object with no behaviour of its own. It covers capturing a
 * scaled region into a bitmap, reading content and title-bar sizes, and showing or hiding the
 * title bar. It also covers pausing, resuming and seeking the player and reading its position,
 * selecting all text, pasting, intercepting touches, and reaching its settings and client. LOGTAG
 * holds the class's simple name for log output.
 */
package com.elberia.webkit;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public abstract class AwpExtension {
    public static final String LOGTAG = AwpExtension.class.getSimpleName();

    public abstract void capturePicture(Bitmap bitmap, float scaleX, float scaleY, int x, int y, int width, int height);

    public abstract void destroy();

    public abstract AwpExtensionClient getAwpExtensionClient();

    public abstract int getAwpPlayerCurrPos();

    public abstract AwpSettings getAwpSettings();

    public abstract int getBlockedAdsCount();

    public abstract int getContentHeight();

    public abstract int getContentWidth();

    public abstract boolean getIsMobileOptimizedHint();

    public abstract int getTitleBarHeight();

    public abstract void hideTitleBar();

    public abstract boolean isVideoPlaying();

    public abstract boolean onInterceptTouchEvent(MotionEvent motionEvent);

    public abstract void pasteFromClipboard();

    public abstract void pauseAwpPlayer();

    public abstract void resumeAwpPlayer();

    public abstract void seekAwpPlayer(int position);

    public abstract void selectAllText();

    public abstract void setAwpExtensionClient(AwpExtensionClient awpExtensionClient);

    public abstract void setTitleBarHeight(int height);

    public abstract void showTitleBar();
}
