/*
 * Receives slider open and close events and scroll progress as position, offset fraction and
 * offset pixels.
 */
package com.ralvetro.slidergame.model.slidemenu;

public interface SliderGameScrollListener {
    void onSliderOpened(boolean viaHandler);

    void onSliderClosed();

    void onSliderScrolling(int position, float positionOffset, int positionOffsetPixels);

    void onSliderStartScrolling();
}
