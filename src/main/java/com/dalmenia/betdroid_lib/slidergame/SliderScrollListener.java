/*
 * Reacts to the slider being opened, scrolled or closed. Opening it or starting to scroll records
 * that the player tried the slider, which stops SliderPromotion from prompting. The
 * notification-sensitive flag is set true on open and false when scrolling starts or the slider
 * closes.
 */
package com.dalmenia.betdroid_lib.slidergame;

import com.ralvetro.slidergame.model.slidemenu.SliderGameScrollListener;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.wrapper_handler.SensitivePageHandler;

public class SliderScrollListener implements SliderGameScrollListener {

    @Override
    public void onSliderOpened(boolean viaHandler) {
        Prefs.setUserHadTriedOpenSliderGame(BetdroidApplication.instance(), true);
        SensitivePageHandler.getInstance().setNotificationSensitive(true);
    }

    @Override
    public void onSliderStartScrolling() {
        Prefs.setUserHadTriedOpenSliderGame(BetdroidApplication.instance(), true);
        SensitivePageHandler.getInstance().setNotificationSensitive(false);
    }

    @Override
    public void onSliderScrolling(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onSliderClosed() {
        SensitivePageHandler.getInstance().setNotificationSensitive(false);
    }
}
