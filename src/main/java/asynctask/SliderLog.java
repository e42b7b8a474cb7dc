package asynctask;

import android.util.Log;

/** Log lines of the slider screens. */
public final class SliderLog {
    private SliderLog() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
