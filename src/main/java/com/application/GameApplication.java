/*
 * The application's onCreate runs the parent's setup first and then initialises AwpEnvironment
 * with this context and false; attachBaseContext only delegates.
 */
package com.application;

import android.content.Context;

import com.elberia.webkit.AwpEnvironment;

import third.sdk.QiSuApplication;

public class GameApplication extends QiSuApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AwpEnvironment.init(this, false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
