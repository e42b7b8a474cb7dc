package com.brabelio.rtms.client

/**
 * A line of the client's log, as handed to RTMClientListener.onLog.
 */
data class LogEntry(val message: String)
