/*
 * Static helpers that set a view's click or focus-change listener.
 */
package listeners;

import android.view.View;

public final class ViewListeners {
    private ViewListeners() {
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setOnFocusChangeListener(View view, View.OnFocusChangeListener listener) {
        view.setOnFocusChangeListener(listener);
    }
}
