package com.dalmenia.betdroid_lib;

import android.app.Application;

/**
 * The betting app's Application; instance() gives it to code that has no context at hand.
 */
public class BetdroidApplication extends Application {
    private static BetdroidApplication instance;

    public static BetdroidApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
