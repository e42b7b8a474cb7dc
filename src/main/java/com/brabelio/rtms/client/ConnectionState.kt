package com.brabelio.rtms.client

/**
 * Socket state of a Client: DISCONNECTED -> CONNECTING -> CONNECTED (socket open, connect sent)
 * -> HANDSHAKE (server answered connect). LOGOUT follows a logout close.
 */
internal enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    HANDSHAKE,
    LOGOUT
}
