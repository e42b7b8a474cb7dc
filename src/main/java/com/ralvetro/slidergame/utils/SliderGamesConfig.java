/*
 * Per-game configuration lookups. They map a game type name to its promotion drawable, read an
 * asset file into a string, and supply the versions map and the tracker name.
 */
package com.ralvetro.slidergame.utils;

import android.content.Context;

import com.ralvetro.gameserver.GeMessages.SliderEnums;
import com.ralvetro.slidergame.R;

import logging.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class SliderGamesConfig {
    public static int getScreenResource(String gameName) {

        // valueOf needs an exact, case-sensitive enum constant name; any other name throws
        // IllegalArgumentException, and null throws NullPointerException.
        SliderEnums.GameType gameType = SliderEnums.GameType.valueOf(gameName);
        switch (gameType) {
            case ivyslidereuroroulette:
                return R.drawable.euroroulette_promotion;
            case ivysliderblackjack:
                return R.drawable.black_jack_promotion;
            case ivysliderperfectblackjackpro:
                return R.drawable.perfect_blackjack_pro_promotion;
            case ivyminislidereuroroulette:
                return R.drawable.miniroulette_promotion;
            // Game types without their own drawable log an error and fall back to the euro
            // roulette promotion image.
            default:
                DebugLog.error("Promotion", "Prompt Drawable is not added for this game: "+gameName);
                return R.drawable.euroroulette_promotion;

        }
    }
    /**
     * Lines are joined without their line breaks; for example, "a\nb" reads as "ab". The reader
     * uses the platform's default charset.
     */
    private static String readAsset(String fileName, Context context) throws IOException {
        StringBuilder buf = new StringBuilder();
        InputStream json = context.getAssets().open(fileName);
        BufferedReader in =
                new BufferedReader(new InputStreamReader(json));
        String str;

        while ((str = in.readLine()) != null) {
            buf.append(str);
        }

        in.close();

        return buf.toString();
    }

    /**
     * Returns a new, empty map on every call.
     */
    public static Map<String, String> getVersions(Context context) {
        Map<String, String> versionMap = new HashMap<>();
        return versionMap;
    }

    /**
     * Returns the game name unchanged as the tracker name.
     */
    public static String getTrackerName(String gameName) {
        return gameName;
    }
}
