/*
 * Carries the new root View; toString quotes its toString inside a JSON-like string.
 */
package app.payload;

import android.view.View;

public class RootViewChangedEvent {
	public final View rootView;

	public RootViewChangedEvent(View view) {
		this.rootView = view;
	}

	@Override
	public String toString() {
		return "RootViewChangedEvent{\"rootView\":\"" + this.rootView + "\"}";
	}
}
