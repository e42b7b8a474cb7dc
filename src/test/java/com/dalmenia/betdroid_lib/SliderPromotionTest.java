/*
 * Tests the slider prompter's timers by advancing the main looper's clock, together with the
 * slider's scroll listener. After login a long 30 s wait runs first and then a 5 s idle check, and
 * user interaction restarts the short one. The prompter stays silent once it has been shown, once
 * the user has tried the slider, while it is paused, or while animation is off. CountingHome
 * counts shows through the hook that prompt() calls.
 */
package com.dalmenia.betdroid_lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalmenia.betdroid_lib.slidergame.SliderPromotion;
import com.dalmenia.betdroid_lib.slidergame.SliderScrollListener;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.wrapper_handler.SensitivePageHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The slider prompter's timers (long 30 s, then idle 5 s) and the slider's scroll listener. */
@RunWith(RobolectricTestRunner.class)
public class SliderPromotionTest {

    /** Counts the prompter's shows: prompt() starts each with this hook. */
    public static class CountingHome extends HomeActivityWrapper {
        /**
         * Increased once for each prompt, so prompted() can compare it before and after.
         */
        int prompts;

        @Override
        public void onSliderPromotionStart() { prompts++; }
    }

    private CountingHome activity;
    private SliderPromotion promotion;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CountingHome.class).setup().get();
        // The slider config is fetched here, before the prompter is built; its return value isn't
        // kept.
        InitializeManager.getSliderGameConfigData(activity);
        promotion = new SliderPromotion(activity);
    }

    /** Whether the prompter was shown within the next millis. */
    private boolean prompted(long millis) {
        int before = activity.prompts;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return activity.prompts > before;
    }

    @Test
    public void afterLoginThePrompterShowsOnceWhenIdleAndInteractionRestartsTheShortInterval() {
        promotion.onLoggedIn();
        // In the first 30 s only the long wait runs, so there is no prompt.
        assertFalse(prompted(30_000));
        assertFalse(prompted(4_900));
        // At 4.9 s into the idle check, interaction restarts the 5 s count: 4.9 s later nothing
        // has shown, and 0.2 s after that (5.1 s in total) the prompt fires.
        promotion.onUserInteraction();
        assertFalse(prompted(4_900));
        assertTrue(prompted(200));
        // A shown prompt leaves the slider marked as animated.
        assertTrue(Prefs.isSliderAnimated(activity));

        // With animation switched off, neither interaction nor resume brings the prompt back
        // within 120 s.
        Prefs.setSliderAnimated(activity, false);
        promotion.onUserInteraction();
        promotion.onResume();
        assertFalse(prompted(120_000));
    }

    @Test
    public void pauseStopsThePrompter() {
        promotion.onLoggedIn();
        // Pausing right after login cancels the pending timers, so no prompt comes and the slider
        // is not marked as animated.
        promotion.onPause();
        assertFalse(prompted(120_000));
        assertFalse(Prefs.isSliderAnimated(activity));
    }

    @Test
    public void noPromptOnceTheUserOpenedTheSliderOrItWasShownBefore() {
        Prefs.setUserHadTriedOpenSliderGame(activity, true);
        promotion.onLoggedIn();
        assertFalse(prompted(120_000));

        Prefs.setUserHadTriedOpenSliderGame(activity, false);
        // The idle check went on repeating while the flag blocked it, so clearing the flag lets it
        // fire within one 5 s interval.
        assertTrue(prompted(5_000)); // the idle check kept running

        // A second prompter does not prompt again, because the earlier show is remembered.
        SliderPromotion again = new SliderPromotion(activity);
        again.onLoggedIn();
        assertFalse(prompted(120_000)); // shown before, as Prefs keeps
    }

    @Test
    public void scrollListenerRecordsTheTryAndOnlyAnOpenSliderIsSensitive() {
        SliderScrollListener listener = new SliderScrollListener();
        // Opening the slider records the user's try and, with true, marks notifications as
        // sensitive until it closes.
        listener.onSliderOpened(true);
        assertTrue(Prefs.isUserHadTriedOpenSliderGame(activity));
        assertTrue(SensitivePageHandler.getInstance().isNotificationSensitive());
        listener.onSliderClosed();
        assertFalse(SensitivePageHandler.getInstance().isNotificationSensitive());

        Prefs.setUserHadTriedOpenSliderGame(activity, false);
        // Opening with false, and scrolling, still record the try but don't make notifications
        // sensitive.
        listener.onSliderOpened(false);
        listener.onSliderStartScrolling();
        assertTrue(Prefs.isUserHadTriedOpenSliderGame(activity));
        assertFalse(SensitivePageHandler.getInstance().isNotificationSensitive());
    }
}
