package com.brabelio.rtms.client

/**
 * One "notify" message from the server, as handed to RTMClientListener.onNotification.
 * payload is the notification's payload as a JSON string.
 */
interface Notification {
    val type: String
    val eventId: String
    val payload: String
}
