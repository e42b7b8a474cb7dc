package app.logging;

import android.util.Log;

/** Log lines of the tile payload. */
public final class Log2 {
    private static final String TAG = "Log2";

    private Log2() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
