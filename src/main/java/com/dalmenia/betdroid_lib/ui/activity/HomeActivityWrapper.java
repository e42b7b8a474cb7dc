/*
 * Shows the home web page inside the slider game activity, connects the Google Pay handlers to the
 * page's events and logs the user in through the POS platform. onCreate builds the web container,
 * dialogs, slider and platform. The login callback then stores the slider's authorisation, which
 * is what makes the slider report itself available, requests the game list and starts promotion
 * and scroll tracking. Touch, pause and resume are forwarded to SliderPromotion, so onCreate must
 * have created it before any of these arrive.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.login.Authorize;
import com.dalmenia.betdroid_lib.slidergame.SliderPromotion;
import com.dalmenia.betdroid_lib.slidergame.SliderScrollListener;
import com.dalmenia.betdroid_lib.slidergame.SliderGameLowBalanceDialog;
import com.dalmenia.betdroid_lib.slidergame.SliderKYCVerificationPendingDialog;
import com.dalmenia.betdroid_lib.ui.WebContainer;
import com.dalmenia.betdroid_lib.wrapper_handler.GPayAvailabilityHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.GPayPaymentHandler;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.activities.UnitySliderGameActivity;
import com.ralvetro.slidergame.model.slidemenu.SliderEventListener;
import com.ralvetro.slidergame.model.slidemenu.SliderGameAvailability;
import com.ralvetro.slidergame.network.PosSliderImpl;
import com.ralvetro.slidergame.view.SliderGameView;
import com.ralvetro.uploader.UploadDialogExample;
import com.pos.gvc.gvclibrary.GvcPlatform;
import com.pos.gvc.gvclibrary.IPosDataCallBack;

import session.FileHandle;
import session.PosEvent;
import session.SessionInfo;

/**
 * The launcher: the betting app's home screen with the slider game over it.
 */
public class HomeActivityWrapper extends UnitySliderGameActivity {
    private static final String TAG = "HomeActivityWrapper";

    /** The home page's web view and its bridge to the page's events. */
    public WebContainer webContainer;
    /**
     * Kept as a field because onActivityResult reports Google Pay refusals through it.
     */
    private GPayAvailabilityHandler gPayAvailabilityHandler;
    private SliderGameLowBalanceDialog lowBalanceDialog;
    private SliderKYCVerificationPendingDialog kycPendingDialog;
    private GvcPlatform gvcPlatform;
    private SliderPromotion sliderPromotion;
    private final SliderScrollListener sliderScrollListener = new SliderScrollListener();

    /** The POS login's answer: a logged-in user gets the slider's authorisation. */
    private final IPosDataCallBack loginCallBack = new IPosDataCallBack() {
        @Override
        public void successCallBack(FileHandle fileHandle) {
            // A null handle carries no user, so no authorisation is built and the slider stays
            // unavailable.
            if (fileHandle != null) onLoggedIn(fileHandle);
        }

        @Override
        public void failure(String reason) {
            Log.i(TAG, "login: " + reason);
        }
    };

    /** The slider may run once a user is authorised for it. */
    private final SliderGameAvailability availability = new SliderGameAvailability() {
        @Override
        public boolean isAvailable() {
            // False until onLoggedIn stores a SliderAuthorize in the shared PGConnectionUtils,
            // then true.
            return PGConnectionUtils.getInstance(getApplicationContext()).getSliderAuthorize() != null;
        }

        @Override
        public boolean isSliderEnabledForGameRequest() {
            // Game requests follow the same rule as general availability.
            return isAvailable();
        }
    };

    /** The host's answers to the slider's events. */
    private final SliderEventListener sliderEventListener = new SliderEventListener() {
        @Override
        public void openCashier(String cashierUrl) {
            openUrl(cashierUrl);
        }

        @Override
        public void loadHistory(String urlPath) {
            openUrl(urlPath);
        }

        @Override
        public void onUpdateBalance() {
            Log.i(TAG, "balance update requested");
        }

        @Override
        public void onLowBalance() {
            // Relies on onCreate having created the dialog before the slider sends this event.
            lowBalanceDialog.show();
        }

        @Override
        public void showKYCVerificationPendingDialog() {
            kycPendingDialog.show();
        }

        @Override
        public void onGameLoaded(String gameType) {
            Log.i(TAG, "game loaded: " + gameType);
        }

        @Override
        public void onRegulatoryLoaded() {
            Log.i(TAG, "regulatory page loaded");
        }

        @Override
        public void onScreenNameMissed() {
            Log.i(TAG, "screen name missing");
        }

        @Override
        public void trackGameLoaded(String gameType) {
            Log.i(TAG, "track game loaded: " + gameType);
        }
    };

    /**
     * Null URLs are ignored; any other opens in whatever app handles ACTION_VIEW for it.
     */
    private void openUrl(String url) {
        if (url != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        gPayAvailabilityHandler = new GPayAvailabilityHandler(this);
        // The web view has to be in the layout set just above, or findViewById gives null here.
        webContainer = new WebContainer(findViewById(R.id.home_web_view), gPayAvailabilityHandler, new GPayPaymentHandler(this));
        lowBalanceDialog = new SliderGameLowBalanceDialog(this);
        kycPendingDialog = new SliderKYCVerificationPendingDialog(this);
        SliderGameView sliderGameView = findViewById(R.id.slider_game_view);
        initSliderGame(sliderGameView, availability, sliderEventListener, true);
        // The home screen allows the slider; it shows once a user is logged in and a game loaded.
        updateSliderVisibility(() -> true);
        sliderPromotion = new SliderPromotion(this);
        gvcPlatform = new GvcPlatform(this);
        // Registers loginCallBack with the platform; the other arguments are passed as null.
        gvcPlatform.initialise(null, null, null, loginCallBack, null);
        // The upload dialog appears only when the starting intent carries this extra set to true.
        if (getIntent().getBooleanExtra(UploadDialogExample.EXTRA, false)) UploadDialogExample.show(this);
    }

    /** Logs the host app's session in through the POS login library. */
    public void login(String sessionToken) {
        // Wraps the token in a SessionInfo inside a PosEvent for the platform made in onCreate, so
        // this must not run before onCreate.
        gvcPlatform.handleEvent(new PosEvent(new SessionInfo(sessionToken)));
    }

    private void onLoggedIn(FileHandle fileHandle) {
        // Storing the authorisation first makes availability true before the game list is
        // requested.
        PGConnectionUtils.getInstance(this).setSliderAuthorize(Authorize.instance().sliderAuthorize(this, fileHandle));
        new PosSliderImpl(this).sendGameListRequest();
        sliderPromotion.onLoggedIn();
        addSliderScrollListener(sliderScrollListener);
        // The home screen offers the slider again (a logout left an always-false displayable).
        updateSliderVisibility(() -> true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back without data are not forwarded to the platform.
        if (data != null) gvcPlatform.onActivityResult(requestCode, data);
        // Google Pay's availability answer (request 1000): the page has a message only for a refusal.
        if (requestCode == 1000 && (resultCode != RESULT_OK || data == null || !data.getBooleanExtra("gpayAllowed", false))) {
            gPayAvailabilityHandler.sendGpayAvailabilityStatus();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each interaction is passed on to the promotion after the superclass has handled it.
        sliderPromotion.onUserInteraction();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, like resume below, reaches the promotion after the superclass has run.
        sliderPromotion.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sliderPromotion.onResume();
    }
}
