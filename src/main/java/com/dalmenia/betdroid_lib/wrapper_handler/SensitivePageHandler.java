package com.dalmenia.betdroid_lib.wrapper_handler;

/**
 * Tells whether the page on screen is sensitive, so notifications are not shown over it.
 */
public class SensitivePageHandler {

    private static final SensitivePageHandler instance = new SensitivePageHandler();
    private volatile boolean notificationSensitive;

    public static SensitivePageHandler getInstance() {
        return instance;
    }

    public boolean isNotificationSensitive() {
        return notificationSensitive;
    }

    public void setNotificationSensitive(boolean notificationSensitive) {
        this.notificationSensitive = notificationSensitive;
    }
}
