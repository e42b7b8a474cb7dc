/*
 * Callbacks from the slider to its host: opening the cashier with a URL and loading history from a
 * URL path. Others report balance updates, low balance, pending KYC, missing screen name, and game
 * and regulatory loads.
 */
package com.ralvetro.slidergame.model.slidemenu;

public interface SliderEventListener {
    void openCashier(String cashierUrl);

    void loadHistory(String urlPath);

    void onUpdateBalance();

    void onLowBalance();

    void showKYCVerificationPendingDialog();

    void onGameLoaded(String gameType);
    void onRegulatoryLoaded();
    void onScreenNameMissed();
    void trackGameLoaded(String gameType);
}
