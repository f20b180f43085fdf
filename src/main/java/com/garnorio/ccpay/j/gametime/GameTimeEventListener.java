package com.garnorio.ccpay.j.gametime;

import com.garnorio.ccpay.bean.ConfigInfo;

/** What the play-time limit asks of the SDK: the floating remaining-time view, the anti-addiction notice. */
public interface GameTimeEventListener {
    /**
     * Show and close come as a pair for the same floating view.
     */
    void onShowFWRemainGameTime();

    void onCloseFWRemainGameTime();

    void onShowAntiAddiction(ConfigInfo config);

    void onLoadUserConfigFail();
}
