/*
 * Static helpers for the slider game. They read the stored game list and authorize data, load
 * fonts and Glide images, derive feature flags, the responsible gaming URL and RCPU timers, and
 * send JSON messages to the Unity game through UnityPlayer.UnitySendMessage. State is shared
 * through static fields. setContext must be called before the font helpers or sendUpdatedBalance,
 * because those use the static context. The game progress status is kept here and reads as
 * completed until another state is recorded.
 */
package com.ralvetro.slidergame.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvetro.gameserver.GeMessages.GEMessage;
import com.ralvetro.gameserver.GeMessages.GEMessageArgs;
import com.ralvetro.gameserver.GeMessages.SliderEnums;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.R;
import com.ralvetro.slidergame.databases.SliderPreferences;
import com.ralvetro.slidergame.fragments.GameFragment;
import com.ralvetro.slidergame.model.gamelist.GameListResponseObj;
import com.ralvetro.slidergame.model.gamelist.GameMetaData;
import com.ralvetro.slidergame.model.gamelist.LobbyFeedObj;
import com.ralvetro.slidergame.model.rcpu.RCPUGameInitResponse;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import logging.DebugLog;

import java.util.Currency;
import java.util.List;

public class SliderGameUtils {

    private static final String PT_LANG = "PT";
    /**
     * Null means no state has been recorded; getGameProgressStatus reports null as
     * GameProgressCompleted.
     */
    private static String gameProgressState = null;
    /**
     * Set through setContext. The font helpers and sendUpdatedBalance dereference it, so they need
     * it set first.
     */
    public static Context context;
    public static boolean isGameLoaded = false;
    public static boolean isSliderOpen = false;
    public static String lastLoadedGame = null;

    /**
     * Returns null for an empty list as well as a missing one. getGameListObj, by contrast,
     * returns an empty list as it is.
     */
    public static List<GameMetaData> getGameList() {
        GameListResponseObj responseObj = GameListResponseObj.getInstance().getsGameListResponseObj();
        if (responseObj != null) {
            LobbyFeedObj lobbyFeedObj = responseObj.getLobbyFeedObj();
            if (lobbyFeedObj != null) {
                List<GameMetaData> gameList = lobbyFeedObj.getGamemetadata();
                if (gameList != null && gameList.size() > 0) {
                    return gameList;
                }
            }
        }
        return null;
    }
    public static final List<GameMetaData> getGameListObj() {
        GameListResponseObj responseObj = GameListResponseObj.getInstance().getsGameListResponseObj();
        if (responseObj != null) {
            LobbyFeedObj lobbyFeedObj = responseObj.getLobbyFeedObj();
            if (lobbyFeedObj != null) {
                List<GameMetaData> gameList = lobbyFeedObj.getGamemetadata();
                if (gameList != null) {
                    return gameList;
                }
            }
        }
        return null;
    }
    /**
     * Returns the first entry whose game name matches, ignoring case, or null if there is no list
     * or no match.
     */
    public static GameMetaData getGameByName(String gameName) {
        List<GameMetaData> gameMetaDataList = getGameList();
        if (gameMetaDataList != null && gameMetaDataList.size() > 0) {
            for (GameMetaData gameMetaData : gameMetaDataList) {
                if (gameMetaData.getGame().equalsIgnoreCase(gameName)) {
                    return gameMetaData;
                }
            }
        }
        return null;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SliderGameUtils.context = context;
    }

    /**
     * Each call creates a new Typeface from the asset file and needs the static context to be set.
     */
    public static Typeface getNormalTypeFace() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/roboto_condensed.ttf");
    }
    public static Typeface getBoldTypeFace() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/roboto_condensed_bold.ttf");
    }
    public static void setBoldFont(TextView textView) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_condensed_bold.ttf");
        textView.setTypeface(font);
    }
    public static void setNormalFont(TextView textView) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_condensed.ttf");
        textView.setTypeface(font);
    }
    /**
     * Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217 and
     * NullPointerException for null. The symbol follows the default locale; for example, "USD"
     * gives "$" in a US locale but "US$" in many others.
     */
    public static String getCurrencySymbol(String currencyCode) {
        Currency currency = Currency.getInstance(currencyCode);
        return currency.getSymbol();
    }
    /**
     * Returns false when no authorize data is stored; the two flag helpers below behave the same
     * way.
     */
    public static boolean isDepositIconEnabled(Context context) {
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(context).getSliderAuthorize();
        if (sliderAuthorize != null) {
            return sliderAuthorize.isEnableDepositIconOnEzNav();
        }
        return false;
    }

    public static boolean isEzNavEnabled(Context context) {
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(context).getSliderAuthorize();
        if (sliderAuthorize != null) {
            return sliderAuthorize.isEnableEzNav2();
        }
        return false;
    }

    public static boolean isRGIconEnabled(Context context) {
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(context).getSliderAuthorize();
        if (sliderAuthorize != null) {
            return sliderAuthorize.isEnableRGIconOnEzNav();
        }
        return false;
    }
    /**
     * The language set through setLanguageForRGUrl wins; otherwise the current LocaleHelper
     * language is used. For example, "…/rg?l={lang_code}" with "de" becomes "…/rg?l=de". Returns
     * null without authorize data.
     */
    public static String getRegulatoryGamblingURL(Context context) {
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(context).getSliderAuthorize();
        if (sliderAuthorize != null) {
            String rgURL = sliderAuthorize.getResponsibleGamingURL();
            String language = sliderAuthorize.getLanguageForRGUrl() != null ? sliderAuthorize.getLanguageForRGUrl() : LocaleHelper.getCurrentLanguage();
            if (rgURL.contains("{lang_code}")) {
               return rgURL.replace("{lang_code}", language);
            }
            return rgURL;
        }
        return null;
    }
    /**
     * Converts the provided *dp* value to *px* value, And it returns the pixel value for the
     * provided dp value.
     *
     * @param context Context to pick display metrics.
     * @param dp      The dp value to be converted to pixels
     * @return Pixel value.
     */
    public static int getPixelForDp(Context context, float dp) {
        // applyDimension returns a float, and the cast truncates it; for example, 10dp at density
        // 2.75 gives 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Authorize data must already be stored, because its result is used without a null check.
     */
    public static void setLanguageForRGUrl( String language, Context context) {
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(context).getSliderAuthorize();
        sliderAuthorize.setLanguageForRGUrl(language);
    }

    /**
     * The image URL is the image base URL plus the name plus "_s.png" (selected) or "_u.png"
     * (unselected). For example, "roulette" selected loads base+"roulette_s.png" and, when
     * prefetchOtherState is set, preloads base+"roulette_u.png". Nothing loads if the authorize
     * data or the name is null.
     */
    public static void setGlideImageResource(Context context, String imageName, boolean isSelected, int defaultResourceId, ImageView imageView, boolean prefetchOtherState) {
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(context).getSliderAuthorize();
        if(sliderAuthorize != null && imageName != null ) {

                String currentStateSuffix = "_s.png";
                String otherStateSuffix = "_u.png";
                if (isSelected) {
                    currentStateSuffix = "_s.png";
                    otherStateSuffix = "_u.png";
                } else {
                    currentStateSuffix = "_u.png";
                    otherStateSuffix = "_s.png";
                }
                Glide.with(context).load(sliderAuthorize.getSliderGameImageBaseURL() + imageName + currentStateSuffix)
                        .apply(new RequestOptions().override(100, 100))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(defaultResourceId > 0 ? defaultResourceId : R.drawable.roulette_icon)
                        .into(imageView);
                if (prefetchOtherState) {
                    Glide.with(context).load(sliderAuthorize.getSliderGameImageBaseURL() + imageName + otherStateSuffix)
                            .preload(100, 100);
                }

        }
    }

    public static long getRCPUIdleTimer(Context context){
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(context).getSliderAuthorize();
        if (sliderAuthorize != null) {
           // Converts minutes to milliseconds; for example, 5 gives 300000. Returns 0 without
           // authorize data.
           return sliderAuthorize.getIdleTimeForOneHourPopup() * 60 * 1000;
        }
       return 0;
    }

    public static long getRCPUSessionTimeForOneHourPopup(Context context){
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(context).getSliderAuthorize();
        if (sliderAuthorize != null) {
            // The same minutes-to-milliseconds conversion as the idle timer.
            return sliderAuthorize.getSessionTimeForOneHourPopup() * 60 * 1000;
        }
        return 0;
    }

    public static boolean isUKUser(Context context){
        RCPUGameInitResponse response = PGConnectionUtils.getInstance(context).getRCPUGameInitResponse();
        // False until a game init response has been stored, or when it has no country; otherwise
        // the check is a case-insensitive match with "GB".
        return (response != null && response.getBIO_COUNTRY() != null && response.getBIO_COUNTRY().equalsIgnoreCase(SliderGameConstants.UK_USER_COUNTRY));
    }

    /**
     * Defaults to opted in. It returns false only for the string "false" (any case) or Boolean
     * false; for example, "FALSE" gives false, while "no", a missing response, a null status or
     * any other type gives true.
     */
    public static boolean isRCPUOpted(Context context){
        RCPUGameInitResponse response = PGConnectionUtils.getInstance(context).getRCPUGameInitResponse();
        if(response != null && response.getOptInStatus()!=null) {
            if ((response.getOptInStatus() instanceof String)) {
                if (((String) response.getOptInStatus()).equalsIgnoreCase("false")) {
                    return false;
                }
            } else if (response.getOptInStatus() instanceof Boolean) {
                return (Boolean) response.getOptInStatus();
            }
        }
        return true;
    }

    public static void updateSliderGameLocale(String lang, boolean allowImages) {
        /*
         * Sends the localization info to the Unity game.
         */
        if (lang!=null && lang.toUpperCase().startsWith(PT_LANG)) {
            lang = PT_LANG;
        }
        try {
            GEMessage message = new GEMessage();
            message.setType(SliderEnums.GEMessageType.localizationInfo.name());
            GEMessageArgs argsObj = new GEMessageArgs();
            argsObj.setLanguage(lang.toUpperCase());
            message.setArgs(argsObj);
            Gson gson = new Gson();
            String messageJson = gson.toJson(message);
            DebugLog.debug(SliderGameConstants.TAG_TO_UNITY,messageJson);
            // Send Message
            UnityPlayer.UnitySendMessage("GameManager", "messageFromNative", messageJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void reloadCurrentGame() {
        GameFragment.getInstance().reloadCurrentGame();
    }
    /**
     * Returns the name of the last recorded state, or GameProgressCompleted when none is recorded.
     */
    public static String getGameProgressStatus() {
        if (gameProgressState == null) {
            return SliderEnums.GameProgressStatus.GameProgressCompleted.name();
        }
        return gameProgressState;
    }
    /**
     * The game type saved in preferences wins; otherwise the first game in the stored list is
     * used, and null is returned when both are missing.
     */
    public static final String getLastSavedGameType(Context context) {
        String savedGame = SliderPreferences.fetchGameType(context);
        if (savedGame != null) {
            return savedGame;
        } else {
            List<GameMetaData> existingGamesList = getGameListObj();
            return ((existingGamesList != null && existingGamesList.size() > 0) ? existingGamesList.get(0).getGame() : null);
        }
    }

    public static void updateGameProgressStatus(SliderEnums.GameProgressStatus state) {
        gameProgressState = state.name();
    }
    public static void setGameProgressStatusCompleted() {
        updateGameProgressStatus(SliderEnums.GameProgressStatus.GameProgressCompleted);
    }

    /**
     * Balance refresh is done by reloading the current game; any exception is printed and
     * swallowed.
     */
    public static void getGameBalanceAfterDeposit() {
        try {
            reloadCurrentGame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendUpdatedBalance(double balance) {
        /*
         *@sendUpdatedBalance , this method is to send balance to slider game through unity
         * */

        try {
            // Progress is marked completed before the balance is sent.
            SliderGameUtils.setGameProgressStatusCompleted();
            GEMessage message = new GEMessage();
            message.setType(SliderEnums.GEMessageType.UpdateUnityBalance.name());
            GEMessageArgs argsObj = new GEMessageArgs();
            // String concatenation formats the double; for example, 12.5 becomes "12.5" and 10
            // becomes "10.0".
            argsObj.setBalance(balance+"");
            String lastGameType = getLastSavedGameType(context);
            // The game name is added only when a saved or listed game exists; otherwise the
            // message carries the balance alone.
            if (lastGameType != null) {
                argsObj.setGameName(lastGameType);
            }
            message.setArgs(argsObj);
            Gson gson = new Gson();
            String messageJson = gson.toJson(message);
            DebugLog.debug(SliderGameConstants.TAG_TO_UNITY,messageJson);
            // Send Message
            UnityPlayer.UnitySendMessage("GameManager", "messageFromNative", messageJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
