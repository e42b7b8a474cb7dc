/*
 * Reads and writes slider state in one private SharedPreferences file through static methods, each
 * of which opens the file again from the given context. Writes use apply, which saves in the
 * background while updating the in-memory values, so a read made right afterwards sees the new
 * value.
 */
package com.ralvetro.slidergame.databases;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

/**
 * The slider's saved state: the collapsed handler position and the last game type.
 */
public class SliderPreferences {
    private static final String PREFS_NAME = "slider_game_preferences";
    private static final String KEY_HANDLER_X = "handler_x";
    private static final String KEY_HANDLER_Y = "handler_y";
    private static final String KEY_GAME_TYPE = "game_type";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * (0,0) when nothing was saved.
     */
    public static Point fetchHandlerPosition(Context context) {
        SharedPreferences prefs = prefs(context);
        // Each coordinate falls back to 0 on its own, so a saved x with no saved y gives (x, 0).
        return new Point(prefs.getInt(KEY_HANDLER_X, 0), prefs.getInt(KEY_HANDLER_Y, 0));
    }

    public static void saveHandlerPosition(Context context, int x, int y) {
        // Both coordinates are put in one edit, so they are stored together.
        prefs(context).edit().putInt(KEY_HANDLER_X, x).putInt(KEY_HANDLER_Y, y).apply();
    }

    /**
     * Null when no game type was saved.
     */
    public static String fetchGameType(Context context) {
        return prefs(context).getString(KEY_GAME_TYPE, null);
    }

    public static void saveGameType(Context context, String gameType) {
        prefs(context).edit().putString(KEY_GAME_TYPE, gameType).apply();
    }
}
