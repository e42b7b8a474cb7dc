package asynctask;

import android.util.Log;

/** App-wide log lines, written to the Android log under the given tag. */
public final class AppLogger {
    private AppLogger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
