package com.ralvetro.bridge;

import com.ralvetro.gameserver.impl.PGConnectionOpener;

public abstract  class ConnectionStateNotifier {

    /**
     * The body is empty, so calling this never reaches the listener.
     */
    public static void notifyConnectionState(ConnectionStateListener listener, PGConnectionOpener.ConnectionState state) {
    }
}
