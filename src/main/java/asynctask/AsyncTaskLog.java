package asynctask;

import android.util.Log;

/** Log lines of the background (bridge and game server) work. */
public final class AsyncTaskLog {
    private AsyncTaskLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
