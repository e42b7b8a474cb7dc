/*
 * Times a one-off prompt that points the player to the slider game, run as two chained delays on a
 * Handler. After onLoggedIn enables it, a long delay starts, and when it ends a short delay starts
 * that each user interaction restarts. When the short delay ends, the prompt goes ahead only if
 * the player has never tried opening the slider, the current fragment allows the slider and no RTC
 * session is active. Otherwise the short delay restarts. onPause stops both delays, and onResume
 * starts the long one again while the feature is enabled.
 */
package com.dalmenia.betdroid_lib.slidergame;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.ralvetro.slidergame.activities.UnitySliderGameActivity;
import com.ralvetro.slidergame.model.slidemenu.SliderGameDisplayable;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.data.BwinProvider;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;

import java.lang.ref.WeakReference;

public class SliderPromotion {
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds this
     * object.
     */
    private Handler mHandler = new Handler();
    private Runnable mLong;
    private Runnable mShort;
    /**
     * Weak, so the activity can be collected. If it is gone when the short delay ends, nothing
     * runs and no delay is posted again.
     */
    private WeakReference<UnitySliderGameActivity> sliderActivity;

    private boolean isEnabled;
    private boolean isShortRunning = false;
    /**
     * Set by onFragmentChanged, and starts true so the prompt is allowed before any fragment
     * change is reported.
     */
    private boolean allowedFragment = true;

    public SliderPromotion(UnitySliderGameActivity sliderActivity) {
        this.sliderActivity = new WeakReference<>(sliderActivity);
    }

    /**
     * Called from onLoggedIn before the first delay is posted, since both runnables start out
     * null.
     */
    private void init(){
        mLong = new Runnable() {
            @Override
            public void run() {
                resetShortPrompterTimer();
            }
        };
        mShort  = new Runnable() {
            @Override
            public void run() {
                isShortRunning = false;
                if(sliderActivity.get() != null) {
                    if (!Prefs.isUserHadTriedOpenSliderGame(sliderActivity.get()) && allowedFragment
                            && !sliderActivity.get().isActiveRTC()) {
                        // Disabling here makes onPause, onResume and onUserInteraction do nothing
                        // from now on.
                        isEnabled = false;
                        // Once the stored flag is set, a later success skips the prompt and the
                        // refresh and only records the app version.
                        if (!Prefs.isSliderAnimated(sliderActivity.get())) {
                            Prefs.setSliderAnimated(sliderActivity.get(), true);
                            sliderActivity.get().prompt();
                            if (BwinProvider.getInstance() != null) {
                                BwinProvider.getInstance().refreshLocalDB(sliderActivity.get());
                            }
                        }

                        Prefs.setLastShownSliderGamePrompterVersion(sliderActivity.get(), ActivityHelper.versionName(sliderActivity.get()));

                        // Dropping both runnables ends the chain, and onLoggedIn calls init again
                        // to rebuild them.
                        mShort = null;
                        mLong = null;

                    } else {
                        resetShortPrompterTimer();
                    }
                }
            }
        };
    }

    /**
     * Removing first keeps at most one long delay pending, and the delay length comes from the
     * slider_prompter_long_interval resource.
     */
    private void resetLongPrompterTimer() {
        mHandler.removeCallbacks(mLong);
        int delay = BetdroidApplication.instance().getResources().getInteger(R.integer.slider_prompter_long_interval);
        mHandler.postDelayed(mLong,delay);
    }

    private void resetShortPrompterTimer() {
        // isShortRunning lets onUserInteraction restart only a pending short delay, so no short
        // delay starts during the long one.
        isShortRunning = true;
        mHandler.removeCallbacks(mShort);
        int delay = BetdroidApplication.instance().getResources().getInteger(R.integer.slider_prompter_short_interval);
        mHandler.postDelayed(mShort, delay);
    }

    private void stopPrompterTimer() {
        if (isEnabled) {
            mHandler.removeCallbacks(mShort);
            mHandler.removeCallbacks(mLong);
            isShortRunning = false;
        }
    }

    public void onFragmentChanged(Fragment currentFragment) {
        // A null fragment, or one that is not a SliderGameDisplayable, blocks the prompt.
        allowedFragment = currentFragment instanceof SliderGameDisplayable && ((SliderGameDisplayable) currentFragment).isShowSliderGame();
    }

    public void onLoggedIn() {
        if (InitializeManager.isNeedToShowSliderGamePrompter()) {
            isEnabled = true;
            init();
            resetLongPrompterTimer();
        }
    }

    public void onPause() {
        stopPrompterTimer();
    }

    public void onResume() {
        if (isEnabled) {
            resetLongPrompterTimer();
        }
    }

    public void onUserInteraction() {
        if (isShortRunning && isEnabled) {
            resetShortPrompterTimer();
        }
    }
}
