/*
 * Reads and writes the app's flags in the private SharedPreferences file betdroid_prefs. Each call
 * opens the file through the given context, and each write is committed in the background with
 * apply, so a read right after a write on the same instance already sees the new value.
 */
package com.dalmenia.betdroid_lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The betting app's own stored flags, kept in one SharedPreferences file.
 */
public class Prefs {

    private static final String FILE = "betdroid_prefs";
    private static final String USER_HAD_TRIED_OPEN_SLIDER_GAME = "user_had_tried_open_slider_game";
    private static final String SLIDER_ANIMATED = "slider_animated";
    private static final String LAST_SHOWN_SLIDER_GAME_PROMPTER_VERSION = "last_shown_slider_game_prompter_version";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * False until setUserHadTriedOpenSliderGame has stored a value.
     */
    public static boolean isUserHadTriedOpenSliderGame(Context context) {
        return prefs(context).getBoolean(USER_HAD_TRIED_OPEN_SLIDER_GAME, false);
    }

    public static void setUserHadTriedOpenSliderGame(Context context, boolean tried) {
        prefs(context).edit().putBoolean(USER_HAD_TRIED_OPEN_SLIDER_GAME, tried).apply();
    }

    /**
     * Also false when the flag was never stored.
     */
    public static boolean isSliderAnimated(Context context) {
        return prefs(context).getBoolean(SLIDER_ANIMATED, false);
    }

    public static void setSliderAnimated(Context context, boolean animated) {
        prefs(context).edit().putBoolean(SLIDER_ANIMATED, animated).apply();
    }

    /**
     * Only stores the version; nothing in this class reads it back.
     */
    public static void setLastShownSliderGamePrompterVersion(Context context, String version) {
        prefs(context).edit().putString(LAST_SHOWN_SLIDER_GAME_PROMPTER_VERSION, version).apply();
    }
}
