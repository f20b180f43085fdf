package com.garnorio.ccsdk;

/** Told when the user has confirmed leaving the game. */
public interface SdkExitAppListener {
    void onExitApp();
}
