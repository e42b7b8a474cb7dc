package com.ralvetro.slidergame.model.slidemenu;

/**
 * Events of the game page, handed to the slider's host activity.
 */
public interface GameEventListener {
    void openCashier(String url);

    void loadHistory(String url);

    void onUpdateBalance();

    void onGameChanged(String gameType);

    void onRegulatoryLoaded();

    void trackGameLoaded(String gameType);

    void updateGameBubbleVisible(boolean visible);
}
