/*
 * A process-wide timer that runs a given action once after the configured idle time, on the main
 * thread. Each start cancels any pending action, so at most one action is ever pending. timerState
 * tracks whether an action is waiting. An idle time of zero or less leaves the timer stopped.
 */
package com.ralvetro.timer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralvetro.slidergame.utils.SliderGameConstants;
import com.ralvetro.slidergame.utils.SliderGameUtils;

/**
 * The reality-check idle timer: after SliderGameUtils.getRCPUIdleTimer ms it runs the action it was
 * started with. One instance per process.
 */
public class RCPUIdleTimeTask {
    private static RCPUIdleTimeTask instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable idleAction;
    private int timerState = SliderGameConstants.RCPU_IDLE_TIMER_STOPPED;

    private RCPUIdleTimeTask(Context context) {
        // Holds only the application context, so the shared instance does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized RCPUIdleTimeTask getInstance(Context context) {
        if (instance == null) {
            instance = new RCPUIdleTimeTask(context);
        }
        return instance;
    }

    /**
     * Restarts the timer. Without an idle time (no authorization, or 0 minutes) it stays stopped.
     */
    public void startRCPUTimer(final Runnable onIdle) {
        // Any earlier pending action is cancelled before a new one is posted.
        stopRCPUTimer();
        long idleTime = SliderGameUtils.getRCPUIdleTimer(context);
        if (idleTime <= 0) {
            return;
        }
        idleAction = () -> {
            // The state is reset before the action runs, so the action itself may start the timer
            // again.
            timerState = SliderGameConstants.RCPU_IDLE_TIMER_STOPPED;
            onIdle.run();
        };
        timerState = SliderGameConstants.RCPU_IDLE_TIMER_STARTED;
        handler.postDelayed(idleAction, idleTime);
    }

    public void stopRCPUTimer() {
        if (idleAction != null) {
            handler.removeCallbacks(idleAction);
            idleAction = null;
        }
        timerState = SliderGameConstants.RCPU_IDLE_TIMER_STOPPED;
    }

    public int getTimerState() {
        return timerState;
    }
}
