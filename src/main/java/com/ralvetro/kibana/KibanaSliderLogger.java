/*
 * Sends slider game events to the shared KibanaEventTracker. Bet requests, the game list and
 * unfinished-game info are serialized to JSON with Gson before they are handed over. Login, socket
 * and error events forward only a flag or a tag. Callers reach it through getInstance, which
 * creates the single instance on first use.
 */
package com.ralvetro.kibana;

import com.ralvetro.slidergame.model.gamelist.GameMetaData;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.google.gson.Gson;

import java.util.List;

import messages.MHGNewGameReq;
import messages.MHPremiumBJNewGameReq;
import messages.RouletteNewGameReq;
import messages.UnfinishedGameInfo;

public class KibanaSliderLogger {

    /**
     * Created by the first getInstance call and reused afterwards; the private constructor leaves
     * getInstance as the only way to obtain it.
     */
    private static KibanaSliderLogger instance;

    private KibanaSliderLogger() {
    }

    public static KibanaSliderLogger getInstance() {
        if (instance == null) instance = new KibanaSliderLogger();
        return instance;
    }

    /**
     * Blackjack, premium blackjack and roulette requests all go to the same logSliderGameBetInfo
     * event, so only the JSON body tells the games apart.
     */
    public void logBlackJackBetInfo(MHGNewGameReq mhgNewGameReq) {
        KibanaEventTracker.getInstance().logSliderGameBetInfo(new Gson().toJson(mhgNewGameReq));
    }

    public void logBlackJackPremiumBetInfo(MHPremiumBJNewGameReq mhPremiumBJNewGameReq) {
        KibanaEventTracker.getInstance().logSliderGameBetInfo(new Gson().toJson(mhPremiumBJNewGameReq));
    }

    public void logGameList(List<GameMetaData> gameList) {
        KibanaEventTracker.getInstance().logSliderGameDynaconGamesList(new Gson().toJson(gameList));
    }

    public void logLastLoadedGame(String gameType) {
        KibanaEventTracker.getInstance().logSliderGameLastLoadedGame(gameType);
    }

    public void logLoginFailure(SliderAuthorize sliderAuthorize) {
        KibanaEventTracker.getInstance().logSliderGameLoginFailure();
    }

    public void logLoginSuccess(SliderAuthorize sliderAuthorize) {
        KibanaEventTracker.getInstance().logSliderGameLoginSuccess();
    }

    /**
     * true logs the success event and false logs the failure event; each call produces exactly one
     * of the two.
     */
    public void logPGConnectionSocketStatus(boolean success) {
        if (success)
            KibanaEventTracker.getInstance().logSliderGameSocketStatusSuccess();
        else
            KibanaEventTracker.getInstance().logSliderGameSocketStatusFailure();
    }

    public void logRouletteBetInfo(RouletteNewGameReq rouletteNewGameReq) {
        KibanaEventTracker.getInstance().logSliderGameBetInfo(new Gson().toJson(rouletteNewGameReq));
    }

    public void logServerError(String tag) {
        KibanaEventTracker.getInstance().logSliderGameServerError(tag);
    }

    /**
     * A null info logs nothing at all, so no empty JSON event is sent.
     */
    public void logUnfinishedGame(UnfinishedGameInfo unfinishedGameInfo) {
        if (unfinishedGameInfo != null)
            KibanaEventTracker.getInstance().logSliderGameUnfinishedGameInfo(new Gson().toJson(unfinishedGameInfo));
    }
}
