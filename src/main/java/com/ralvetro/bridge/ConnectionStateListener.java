package com.ralvetro.bridge;

import com.ralvetro.gameserver.impl.PGConnectionOpener;

/**
 * Receives each state of the game server connection.
 */
public interface ConnectionStateListener {

    void connectionStateChanged(PGConnectionOpener.ConnectionState connectionState);
}
