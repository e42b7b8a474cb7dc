/*
 * Gives one lazily created Authorize for the logged-in user. It finishes the terms and conditions
 * step through PosManager and builds the slider's SliderAuthorize. sliderAuthorize combines three
 * sources in one builder call: the login values carried by the FileHandle, the current host
 * session's token, and the slider game settings loaded from the app's assets.
 */
package com.dalmenia.betdroid_lib.login;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.betdroid_lib.slidergame.SliderGameConfigData;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;

import java.io.IOException;

import session.FileHandle;
import session.SessionInfo;
import session.SessionManager;

/**
 * The logged-in user's authorisation steps that follow the POS login.
 */
public class Authorize {

    private static Authorize instance;

    /**
     * Synchronized so concurrent first calls share a single instance.
     */
    public static synchronized Authorize instance() {
        if (instance == null) {
            instance = new Authorize();
        }
        return instance;
    }

    /**
     * Ends the terms and conditions step: the acceptance is sent to the POS API. A failed call
     * throws.
     */
    public void finalizeTACWorkflow(FragmentActivity activity) throws IOException {
        // acceptTac waits on the session's executor for the reply, so this returns only after the
        // POS API has answered, or throws.
        PosManager.instance().acceptTac();
    }

    /**
     * The slider's authorisation for the logged-in user: the user's values from the login, the
     * host session's token as the SSO token, and the slider game settings the app ships with.
     */
    public SliderAuthorize sliderAuthorize(Context context, FileHandle handle) {
        // Loaded from assets on first use and cached; a missing asset yields a default
        // SliderGameConfigData rather than null.
        SliderGameConfigData config = InitializeManager.getSliderGameConfigData(context);
        // With no current session the SSO token is passed as null instead of failing.
        SessionInfo session = SessionManager.getInstance().getSession();
        // The login's country is used both as country code and as IP country code, and it also
        // picks the supported game types. The server addresses, ids, popup times and feature flags
        // come straight from the config.
        return new SliderAuthorize.Builder()
                .accountName(handle.username)
                .screenName(handle.playerName)
                .nameIdentifier(handle.userId)
                .currencyCode(handle.currency)
                .countryCode(handle.country)
                .ipCountryCode(handle.country)
                .setUserBalance(handle.balance)
                .ssoSecureToken(session != null ? session.getToken() : null)
                .language(LocaleHelper.getCurrentLanguage())
                .appVersion(ActivityHelper.versionName(context))
                .gameTypes(config.getSupportedGameTypes(handle.country))
                .defaultGameType(config.getDefaultGameType())
                .baseUrl(config.getBaseUrl())
                .sliderGameServerIP(config.getSliderGameServerIP())
                .sliderGameServerPort(config.getSliderGameServerPort())
                .sliderGamesListBaseURL(config.getSliderGamesListBaseURL())
                .sliderGameImageBaseURL(config.getSliderGameImageBaseURL())
                .setRTMSServerURL(config.getRTMSServerURL())
                .setGameLaunchKPIURL(config.getGameLaunchkpiURL())
                .frontEndId(config.getFrontEndId())
                .productId(config.getProductId())
                .invokerProduct(config.getInvokerProduct())
                .setRTMSInvokerProduct(config.getRtmsInvokerProduct())
                .launchType(config.getLaunchType())
                .gameChannel(config.getGameChannel())
                .setIdleTimeForOneHourPopup(config.getIdleTimeForOneHourPopup())
                .setSessionTimeForOneHourPopup(config.getSessionTimeForOneHourPopup())
                .setIsEzNav2(config.isEnableEzNav2())
                .setResponsibleGamingURL(config.getResponsibleGamingURL())
                .setIsDepositIconOnEzNav(config.isEnableDepositIconOnEzNav())
                .setIsRGIconOnEzNav(config.isEnableRGIconOnEzNav())
                .setIsKYCVerificationEnabled(config.isEnableKYCVerification())
                .build();
    }
}
