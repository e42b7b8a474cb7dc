/*
 * STAND-IN for the Unity engine's player (com.unity3d.player.UnityPlayer). The engine is not
 * rebuilt: this view only shows its state as text, and UnitySendMessage records every message
 * sent to a game object so a run can show it.
 */
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** One message sent to the engine: game object, method and the text argument. */
    public static final class SentMessage {
        public final String gameObject;
        public final String method;
        public final String message;

        SentMessage(String gameObject, String method, String message) {
            this.gameObject = gameObject;
            this.method = method;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + " " + message;
        }
    }

    private static final List<SentMessage> sentMessages = Collections.synchronizedList(new ArrayList<>());
    private final TextView stateView;

    public UnityPlayer(Context context) {
        super(context);
        stateView = new TextView(context);
        addView(stateView);
        setState("created");
    }

    private void setState(String state) {
        stateView.setText("Unity player: " + state);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new SentMessage(gameObject, method, message));
    }

    /** The messages recorded since the last clear, oldest first. */
    public static List<SentMessage> getSentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }

    public static void clearSentMessages() {
        sentMessages.clear();
    }

    public FrameLayout getView() {
        return this;
    }

    public void pause() {
        setState("paused");
    }

    public void resume() {
        setState("running");
    }

    public void quit() {
        setState("quit");
    }

    public void windowFocusChanged(boolean hasFocus) {
        setState(hasFocus ? "focused" : "unfocused");
    }
}
