/*
 * Callbacks the client invokes, each on its own coroutine, for connection, close, notification and
 * log events.
 */
package com.brabelio.rtms.client

interface RTMClientListener {
    fun onConnected(client: RTMClient, sessionId: String)
    fun onClosed(client: RTMClient, reason: CloseReason)
    fun onNotification(client: RTMClient, notification: Notification)
    fun onLog(client: RTMClient, entry: LogEntry)
}
