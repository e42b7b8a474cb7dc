package com.ralvetro.slidergame.model.slidemenu;

import android.view.MotionEvent;

/**
 * These targets are plain int constants, implicitly public static final, so the return type of
 * dispatchTouch does not restrict it to the four values. IGNORE sends events nowhere, while
 * INACCESSIBLE still captures them.
 */
public interface TouchDelegate {

    /**
     * Events should be dispatched to the application view.
     */
    int APP = 0;

    /**
     * Events should be dispatched to pager's view.
     */
    int PAGER = 1;

    /**
     * Events should be ignored.
     */
    int IGNORE = 2;

    /**
     * Events are captured, but do nothing.
     */
    int INACCESSIBLE = 3;

    /**
     * Returns the target of the touch event. If the returned value is
     * {@link #APP}, the events are sent to the application. If it is
     * {@link #PAGER}, the events are sent to the pager's view. If it is
     * {@link #IGNORE}, the events are not sent anywhere. If it is
     * {@link #INACCESSIBLE}, the events are captured, but do nothing.
     *
     * @param event Touch event detected on the screen.
     * @return See valid values in {@link TouchDelegate}.
     */
    int dispatchTouch(MotionEvent event);
}
