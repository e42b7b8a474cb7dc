package com.brabelio.rtms.client

/**
 * Why a session ended, as reported to RTMClientListener.onClosed. Closes that reconnect are not
 * reported.
 */
enum class CloseReason {
    REASON_MALFORMED_MESSAGE,
    REASON_AUTH_FAILURE,
    REASON_SERVER_LOGOUT,
    REASON_CLIENT_LOGOUT,
    REASON_UNKNOWN
}
