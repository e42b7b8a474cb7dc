/*
 * One lazily made instance is shared, and getInstance is synchronized so that two concurrent first
 * calls still build only one. Every public log method passes a fixed event name to track, which is
 * the single place that writes to the log.
 */
package com.dalmenia.kibana.model;

import android.util.Log;

/**
 * Tracks the slider game's events: each event is logged under the tag "KibanaEventTracker" as
 * its name, followed by its payload when it has one.
 */
public class KibanaEventTracker {

    public static final String TAG = "KibanaEventTracker";
    private static KibanaEventTracker instance;

    private KibanaEventTracker() {
    }

    public static synchronized KibanaEventTracker getInstance() {
        if (instance == null) {
            instance = new KibanaEventTracker();
        }
        return instance;
    }

    private void track(String event, String payload) {
        // A null payload logs the bare name, but an empty payload still appends a space: event X
        // with "" logs "X ".
        Log.i(TAG, payload == null ? event : event + " " + payload);
    }

    public void logSliderGameBetInfo(String betInfo) {
        track("SliderGameBetInfo", betInfo);
    }

    public void logSliderGameDynaconGamesList(String gameList) {
        track("SliderGameDynaconGamesList", gameList);
    }

    public void logSliderGameLastLoadedGame(String gameType) {
        track("SliderGameLastLoadedGame", gameType);
    }

    /**
     * Login and socket events carry no payload, so only their names are logged.
     */
    public void logSliderGameLoginFailure() {
        track("SliderGameLoginFailure", null);
    }

    public void logSliderGameLoginSuccess() {
        track("SliderGameLoginSuccess", null);
    }

    public void logSliderGameSocketStatusSuccess() {
        track("SliderGameSocketStatusSuccess", null);
    }

    public void logSliderGameSocketStatusFailure() {
        track("SliderGameSocketStatusFailure", null);
    }

    /**
     * The error key is logged as given; a null key logs the event name alone.
     */
    public void logSliderGameServerError(String errorKey) {
        track("SliderGameServerError", errorKey);
    }

    public void logSliderGameUnfinishedGameInfo(String unfinishedGameInfo) {
        track("SliderGameUnfinishedGameInfo", unfinishedGameInfo);
    }
}
