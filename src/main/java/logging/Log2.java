package logging;

import android.util.Log;

/** Log lines of the payload runner. */
public final class Log2 {
    private static final String TAG = "Log2";

    private Log2() {
    }

    public static void i(String message, Throwable t) {
        Log.i(TAG, message, t);
    }
}
