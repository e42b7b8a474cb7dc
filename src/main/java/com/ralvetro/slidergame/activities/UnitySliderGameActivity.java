/*
 * Base activity that hosts a slider game pager, its handler prompter and the link to the game
 * connection. initSliderGame wires the pager, adapter, prompter and visibility qualifier, then
 * sets isInitialized, and most public methods do nothing until that flag is true. Whether the
 * slider shows is decided in updateSliderVisibility from the SSO token, the last displayable,
 * availability and isGameLoaded. That method can also start the game connection, and
 * updateGameBubbleVisible later marks the game loaded and shows the slider. Game events arrive
 * through GameEventListener and are fanned out to every registered SliderEventListener, some of
 * them posted to the UI thread.
 */
package com.ralvetro.slidergame.activities;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvetro.gameserver.GeMessages.GEMessage;
import com.ralvetro.gameserver.GeMessages.GEMessageArgs;
import com.ralvetro.gameserver.GeMessages.SliderEnums;
import com.ralvetro.gameserver.impl.PGConnectionOpener;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.R;
import com.ralvetro.slidergame.adapter.SliderAdapter;
import com.ralvetro.slidergame.databases.SliderPreferences;
import com.ralvetro.slidergame.fragments.GameFragment;
import com.ralvetro.slidergame.model.slidemenu.GameEventListener;
import com.ralvetro.slidergame.model.slidemenu.PagerActionListener;
import com.ralvetro.slidergame.model.slidemenu.Side;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;
import com.ralvetro.slidergame.model.slidemenu.SliderEventListener;
import com.ralvetro.slidergame.model.slidemenu.SliderGameAvailability;
import com.ralvetro.slidergame.model.slidemenu.SliderGameDisplayable;
import com.ralvetro.slidergame.model.slidemenu.SliderGameScrollListener;
import com.ralvetro.slidergame.utils.SliderGameConstants;
import com.ralvetro.slidergame.utils.SliderGameUtils;
import com.ralvetro.slidergame.view.PrompterView;
import com.ralvetro.slidergame.view.SliderGameView;
import com.ralvetro.slidergame.view.SliderPager;
import com.ralvetro.slidergame.view.VisibilityQualifier;
import com.ralvetro.timer.RCPUIdleTimeTask;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import asynctask.SliderLog;

import java.util.ArrayList;
import java.util.List;

public abstract class UnitySliderGameActivity extends FragmentActivity implements SliderGameScrollListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, SliderGameView.OnVisibilityChanged, GameEventListener, PagerActionListener {

    /**
     * Delay in milliseconds passed to Handler.postDelayed before the prompter is cleared once a
     * game has loaded.
     */
    private static final int HIDE_PROMPTER_ANIMATION_DURATION = 500;
    private SliderGameAvailability availability;
    /**
     * Kept so that the no-argument updateSliderVisibility can re-evaluate visibility after login
     * or load state changes.
     */
    private SliderGameDisplayable lastDisplayable;
    private PrompterView prompter;
    private SliderAdapter sliderAdapter;
    private SliderPager sliderPager;
    private VisibilityQualifier visibilityQualifier;
    /**
     * Set only at the end of a successful initSliderGame; it stays false on Android versions below
     * the supported level.
     */
    private boolean isInitialized = false;
    private boolean mActiveRTC = false;
    /**
     * Listeners are called in the order they were added, and a listener added twice is called
     * twice.
     */
    private List<SliderEventListener> eventListeners = new ArrayList<>();
    private boolean isGameLoaded = false;

    /**
     * The saved handler x decides the side: a positive x gives RIGHT, while 0 or a negative value
     * gives LEFT.
     */
    private Side getSide() {
        return (SliderPreferences.fetchHandlerPosition(this).x > 0) ? Side.RIGHT : Side.LEFT;
    }

    /**
     * Both the authorize object and its token must be non-null; an authorize object without a
     * token counts as not logged in.
     */
    private boolean hasSSOToken() {
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(this).getSliderAuthorize();
        return sliderAuthorize != null && sliderAuthorize.getSsoSecureToken() != null;
    }

    /**
     * A delay of 0 clears the prompter at once. Any other value posts the clear on a Handler bound
     * to the calling thread's looper. Before initSliderGame, prompter is null and nothing happens.
     */
    private void hidePrompter(int delay) {
        if (prompter != null) {
            if (delay == 0) {
                prompter.clear();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prompter.clear();
                    }
                }, delay);
            }
        }
    }

    /**
     * Close and open requests from the prompter go to the slider methods. When the prompter hides
     * the pager, the onSliderPromotionFinish hook runs.
     */
    private void initPrompter() {
        prompter.setActionListener(new PrompterView.ActionListener() {
            @Override
            public void onClose() {
                closeSliderGame();
            }

            @Override
            public void onOpen() {
                openSliderGame();
            }

            @Override
            public void onUpdateVisibility(boolean visible) {
                sliderPager.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                if (!visible) {
                    onSliderPromotionFinish();
                }
            }
        });
    }

    /**
     * API 14 is the minimum. Below it, initSliderGame hides the view and returns early, so
     * isInitialized stays false.
     */
    private boolean isSupportedAndroidVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    private void onHideGame() {
        closeSliderGame();
    }

    /**
     * Copies the last saved game type into the preferences and restyles the pager. If no type was
     * saved, the defaults stay.
     */
    private void onInitialized() {
        String gameType = SliderGameUtils.getLastSavedGameType(this);
        if (gameType != null) {
            SliderPreferences.saveGameType(this, gameType);
            sliderPager.changeLook(gameType);
        }
    }

    /**
     * Reached through onGameChanged. It saves the type, restyles the pager, clears the prompter
     * after 500 ms and then notifies listeners.
     */
    private void onLoaded(String gameType) {
        SliderPreferences.saveGameType(this, gameType);
        sliderPager.changeLook(gameType);
        hidePrompter(HIDE_PROMPTER_ANIMATION_DURATION);
        for (SliderEventListener listener : eventListeners)
            listener.onGameLoaded(gameType);
    }

    private void onLoginReady(String gameType) {
        sliderPager.changeLook(gameType);
        updateSliderVisibility(lastDisplayable);
    }

    /**
     * Tells the Unity GameManager object that the current game closed, through its
     * messageFromNative method with a JSON GEMessage. If no game type is saved, nothing is sent.
     */
    private void sendUnityCloseToGE() {
        String currentGameType = SliderPreferences.fetchGameType(this);
        if (currentGameType != null) {
            GEMessageArgs args = new GEMessageArgs();
            args.setGameName(currentGameType);
            GEMessage msg = new GEMessage(SliderEnums.GEMessageType.unityClose.name(), args);
            String jsonString = new Gson().toJson(msg);
            SliderLog.log(SliderGameConstants.TAG_TO_UNITY, SliderEnums.GEMessageType.unityClose.name());
            UnityPlayer.UnitySendMessage("GameManager", "messageFromNative", jsonString);
        }
    }

    private void showError() {
        closeSliderGame();
        if (visibilityQualifier.isVisible()) {
            String technicalError = getString(R.string.technical_error);
            Toast.makeText(SliderGameUtils.getContext(), technicalError, Toast.LENGTH_LONG).show();
        }
    }

    public void addSliderEventListener(SliderEventListener listener) {
        eventListeners.add(listener);
    }

    public void addSliderScrollListener(SliderGameScrollListener listener) {
        // Before initialization the listener is dropped, not queued, so it must be added again
        // after initSliderGame.
        if (isInitialized) sliderPager.addScrollUniqueListener(listener);
    }

    public void changeSide(Side side) {
        if (side == Side.LEFT) sliderAdapter.toLeft();
        else if (side == Side.RIGHT) sliderAdapter.toRight();
    }

    public void changeSliderHandlerState(boolean isHandlerPinched) {
        sliderAdapter.changeHandlerState(isHandlerPinched);
    }

    /**
     * Stops the adapter's RCP timer as well as closing the pager; before initialization the call
     * is ignored.
     */
    public void closeSliderGame() {
        if (isInitialized) {
            sliderPager.close(true);
            if (sliderAdapter != null) {
                sliderAdapter.stopRCPOnSliderClosed();
            }
        }
    }

    /**
     * Returns -1 while no pager has been attached.
     */
    public int getCurrentFragmentPosition() {
        if (sliderPager != null) {
            return sliderPager.getCurrentItem();
        } else return -1;
    }

    /**
     * Hiding the view because publicCasinoGames is false does not stop initialization. Only the
     * version check returns early, and then the listener is not registered either.
     */
    public void initSliderGame(SliderGameView sliderGameView, SliderGameAvailability availability, SliderEventListener eventListener, boolean publicCasinoGames) {
        sliderGameView.addVisibilityListener(this);
        if (!publicCasinoGames) sliderGameView.setVisibility(View.GONE);
        if (!isSupportedAndroidVersion()) {
            sliderGameView.setVisibility(View.GONE);
            return;
        }

        addSliderEventListener(eventListener);

        isInitialized = true;
        this.availability = availability;
        SliderGameUtils.setContext(getApplicationContext());
        sliderPager = sliderGameView.getPager();
        // With this behavior, only the pager's current fragment reaches the RESUMED lifecycle
        // state.
        sliderAdapter = new SliderAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this);
        sliderPager.setAdapter(sliderAdapter);
        visibilityQualifier = new VisibilityQualifier(sliderGameView);
        prompter = sliderGameView.getPrompter();
        // Must come after sliderPager and prompter are assigned, because the prompter callbacks
        // use both.
        initPrompter();
        sliderPager.addActionUniqueListener(this);
        sliderPager.addScrollUniqueListener(this);
        // Stops the framework from saving and restoring the pager's own view state.
        sliderPager.setSaveEnabled(false);
        // Runs last because it restyles the pager that was just attached.
        onInitialized();
    }

    public final boolean isActiveRTC() {
        return mActiveRTC;
    }

    public boolean isSliderGameOpened() {
        // isInitialized is checked first so that sliderPager is never read while it is still null.
        return isInitialized && sliderPager.getVisibility() == View.VISIBLE && sliderPager.isOpened();
    }

    /**
     * Assumes initSliderGame has run, since sliderAdapter is assigned only there.
     */
    public boolean isSliderHandlerCollapsed() {
        return sliderAdapter.isHandlerCollapsed();
    }

    @Override
    public void loadHistory(final String url) {
        // runOnUiThread runs the loop at once when already on the UI thread, and otherwise posts
        // it there.
        runOnUiThread(() -> {
            for (SliderEventListener listener : eventListeners) listener.loadHistory(url);
        });
    }

    public void onCloseRTCDialog() {
        // Together with onOpenRTCDialog this sets the flag that isActiveRTC reports.
        mActiveRTC = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onGameChanged(String gameType) {
        onLoaded(gameType);
    }

    /**
     * The always-false displayable is also stored as lastDisplayable. Later calls to
     * updateSliderVisibility() therefore keep the slider hidden until a new displayable arrives.
     * After that, auth is cleared, the connector is closed, Unity is told and the timers are
     * stopped. The next login waits for its game to load again.
     */
    public void onLogout() {
        isGameLoaded = false;
        updateSliderVisibility(() -> false);
        if (visibilityQualifier != null) {
            visibilityQualifier.updateVisibility(false);
        }
        PGConnectionUtils.getInstance(SliderGameUtils.context).setSSOTokenNull();
        PGConnectionUtils.getInstance(SliderGameUtils.context).setSliderAuthorize(null);
        PGConnectionOpener.getInstance().terminateConnector();
        sendUnityCloseToGE();
        RCPUIdleTimeTask.getInstance(this).stopRCPUTimer();
        GameFragment.getInstance().stopElapsedTimer();
    }

    @Override
    public void onLowBalance() {
        for (SliderEventListener listener : eventListeners)
            listener.onLowBalance();
    }

    @Override
    public void onMissingScreenName() {
        for (SliderEventListener listener : eventListeners)
            listener.onScreenNameMissed();
    }

    public void onOpenRTCDialog() {
        mActiveRTC = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the activity's own scroll listener is attached only while it is
        // resumed. Both calls do nothing before initialization.
        removeSliderScrollListener(this);
    }

    @Override
    public void onRegulatoryLoaded() {
        for (SliderEventListener listener : eventListeners)
            listener.onRegulatoryLoaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        addSliderScrollListener(this);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    @Override
    public void onSliderClosed() {
        // Opening and closing the slider start and stop the adapter's RCP timer.
        if (sliderAdapter != null) {
            sliderAdapter.stopRCPOnSliderClosed();
        }
    }

    public void onCollapsedStateChanged(boolean isHandlerCollapsed) {

    }

    @Override
    public void onSliderOpened(boolean viaHandler) {
        if (sliderAdapter != null) {
            sliderAdapter.startRCPOnSliderOpened();
        }
    }

    /**
     * Empty hooks for subclasses. prompt calls the start hook before showing the prompter, and the
     * prompter's hide callback calls the finish hook.
     */
    public void onSliderPromotionFinish() {

    }

    public void onSliderPromotionStart() {

    }

    @Override
    public void onSliderScrolling(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onSliderStartScrolling() {

    }

    @Override
    public void onSliderVisibilityChanged(int visibility) {

    }

    @Override
    public void onUpdateBalance() {
        runOnUiThread(() -> {
            for (SliderEventListener listener : eventListeners) listener.onUpdateBalance();
        });
    }

    @Override
    public void openCashier(String url) {
        runOnUiThread(() -> {
            for (SliderEventListener listener : eventListeners) listener.openCashier(url);
        });
    }

    public void openSliderGame() {
        // Ignored before initialization.
        if (isInitialized) sliderPager.open();
    }

    /**
     * Shows the prompter on the side and at the point saved for the handler. It assumes
     * initSliderGame has assigned prompter.
     */
    public void prompt() {
        if (isSupportedAndroidVersion()) {
            onSliderPromotionStart();
            Side side = getSide();
            Point position = SliderPreferences.fetchHandlerPosition(this);
            prompter.show(side, position);
        }
    }

    public void removeSliderEventListener(SliderEventListener listener) {
        eventListeners.remove(listener);
    }

    public void removeSliderScrollListener(SliderGameScrollListener listener) {
        if (isInitialized) {
            sliderPager.removeScrollListener(listener);
        }
    }

    @Override
    public void showKYCVerificationPendingDialog() {
        for (SliderEventListener listener : eventListeners)
            listener.showKYCVerificationPendingDialog();
    }

    @Override
    public void trackGameLoaded(String gameType) {
        for (SliderEventListener listener : eventListeners) listener.trackGameLoaded(gameType);
    }

    @Override
    public void updateGameBubbleVisible(boolean visible) {
        // This is the only place in this class that sets isGameLoaded; onLogout resets it.
        if (visible && hasSSOToken()) {
            isGameLoaded = true;
            updateSliderVisibility();
            // The handler image follows the last saved game type. With no saved type it is left as
            // it is.
            String gameType = SliderGameUtils.getLastSavedGameType(this);
            if (gameType != null) sliderPager.updateHandlerImage(gameType);
        }
    }

    public void updateSliderHeader(View sliderView) {
        if (isSupportedAndroidVersion()) {
        }
    }

    /**
     * A null displayable clears lastDisplayable and hides the slider. Otherwise it is remembered,
     * and the slider shows only if the token exists, the displayable allows it, availability
     * reports available and the game is loaded. Example: token present, show true, available,
     * isGameLoaded false and isLoginSent false. Then initPGConnection is called but visibility
     * stays false until updateGameBubbleVisible(true) runs this again.
     */
    public void updateSliderVisibility(final SliderGameDisplayable displayable) {
        if (isSupportedAndroidVersion()) {
            boolean visibility = false;
            if (displayable != null) {
                lastDisplayable = displayable;
                if (hasSSOToken() && displayable.isShowSliderGame()) {
                    if (availability != null && availability.isAvailable()) {
                        if (!isGameLoaded && !PGConnectionOpener.getInstance().isLoginSent)
                            PGConnectionUtils.getInstance(this).initPGConnection();
                        visibility = isGameLoaded;
                    }
                }
            } else {
                lastDisplayable = null;
            }
            // Before initialization there is no qualifier, so the computed value is discarded.
            if (visibilityQualifier != null)
                visibilityQualifier.updateVisibility(visibility);
        }
    }

    /**
     * Re-runs the decision with the remembered displayable, which may be null or the always-false
     * one stored by onLogout.
     */
    public void updateSliderVisibility() {
        updateSliderVisibility(lastDisplayable);
    }

    /**
     * Tests and the start app (src/start) call these accessors to reach the prompter and pager.
     */
    public static PrompterView getPrompter(UnitySliderGameActivity activity) {
        return activity.prompter;
    }

    /**
     * Returns null if initSliderGame has not attached a pager.
     */
    public static SliderPager getSliderPager(UnitySliderGameActivity activity) {
        return activity.sliderPager;
    }
}
