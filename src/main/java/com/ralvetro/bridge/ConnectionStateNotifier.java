/*
 * Static helper that passes one connection state straight to one listener; a null listener throws
 * NullPointerException.
 */
package com.ralvetro.bridge;

import com.ralvetro.gameserver.impl.PGConnectionOpener;

public abstract  class ConnectionStateNotifier {

    /**
     * Hands the state to the listener.
     */
    public static void notifyConnectionState(ConnectionStateListener listener, PGConnectionOpener.ConnectionState state) {
        listener.connectionStateChanged(state);
    }
}
