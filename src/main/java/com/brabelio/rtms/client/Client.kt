/*
 * Keeps one WebSocket session to a realtime server alive and turns its text frames into listener
 * callbacks. Control runs through openSocket, then onOpen, which sends a "connect" message with
 * the stored params; the server's "connect" reply moves the state to HANDSHAKE, starts the health
 * timer and resends every stored tag. The state, the tag set and the last-receive time are shared
 * by the public calls, OkHttp's callbacks and the timer threads. Closes with codes up to 4000, and
 * failures, reopen the socket after one second, while other codes end the session and are reported
 * to the listener.
 */
package com.brabelio.rtms.client

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Acts as its own WebSocketListener, so every socket opened by openSocket reports back into the
 * overrides below.
 */
internal class Client(private val options: RTMOptions, private val listener: RTMClientListener) : WebSocketListener(), RTMClient {
    
    private val client = OkHttpClient()
    private var webSocket: WebSocket? = null
    /**
     * Moves DISCONNECTED to CONNECTING (openSocket), CONNECTED (onOpen), then HANDSHAKE (server
     * "connect" message); onClosed sets DISCONNECTED, or LOGOUT for code 4004.
     */
    private var state = ConnectionState.DISCONNECTED

    /**
     * Replaced on every connect call and sent unchanged by each connect message, including those
     * after a reconnect.
     */
    private var params: Map<String, Any> = mutableMapOf()    
    /**
     * Outlives single connections: a tag stays here until unsubscribed and is sent again each time
     * the server confirms a connect.
     */
    private var tags = CopyOnWriteArraySet<String>()
    /**
     * Remembers the last 50 notification event ids so a repeated delivery is neither acknowledged
     * nor passed on.
     */
    private var history = EventHistory(50)

    private var healthCheckTimer: Timer? = null
    /**
     * Epoch milliseconds of the latest non-empty frame; the health check measures silence from
     * here.
     */
    private var lastMessageReceivedTime: Long = 0

    /* Event Handlers */        
    private fun fireClosedEventAsync(reason: CloseReason) {
        // Listener callbacks run on a coroutine rather than on the OkHttp or timer thread, so a
        // slow listener does not hold up socket handling and callbacks can overlap.
        GlobalScope.launch {
            listener.onClosed(this@Client, reason)
        }
    }

    private fun fireConnectedEventAsync(sessionId: String) {
        GlobalScope.launch {
            listener.onConnected(this@Client, sessionId)
        }
    }

    private fun fireLogEventAsync(entry: LogEntry) {
        GlobalScope.launch {
            listener.onLog(this@Client, entry)
        }
    }

    private fun fireNotificationEventAsync(notification: Notification) {
        GlobalScope.launch {
            listener.onNotification(this@Client, notification)
        }
    }

    private fun startHealthCheckTimer() {
        // First check runs after 5 s, then every 5 s, on a dedicated timer thread; one from an
        // earlier connect message stops.
        stopHealthCheckTimer()
        healthCheckTimer = Timer("rtm-health-timer").apply {
            schedule(object : TimerTask() {
                override fun run() {
                    onHealthCheck()
                }
            }, 5000, 5000)
        }
    }

    private fun stopHealthCheckTimer() {
        healthCheckTimer?.cancel()
        healthCheckTimer = null
    }

    private fun onHealthCheck() {
        // With default options (9900 ms interval, 14850 ms threshold) and the 5 s timer, 10 s of
        // silence sends a ping and 15 s closes the socket with 1000, which onClosed turns into a
        // reconnect.
        val diffInReceiveTime = System.currentTimeMillis() - lastMessageReceivedTime
        if (diffInReceiveTime >= options.inactivityThreshold) {
            webSocket!!.close(1000, "Health Check Failure")
        } else if (diffInReceiveTime >= options.healthCheckInterval) {
            sendPingMessage()
        }
    }

    /**
     * Opens a fresh socket with the current params; the new onOpen resends connect and the
     * server's "connect" reply resubscribes the tags.
     */
    private fun reconnect() {
        openSocket()
    }

    /**
     * Runs for orderly closes and, through onFailure, for failures; the health timer stops first
     * so it cannot ping or close a socket that is gone.
     */
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        // Stop health timer if its been started
        stopHealthCheckTimer()
        state = ConnectionState.DISCONNECTED
        // Example: code 1000 from onFailure or the health check reopens; 4003 reports an auth
        // failure and stays DISCONNECTED with no retry.
        if (code <= 4000) {
            // One-shot timer that fires once after 1000 ms; its thread then ends.
            val reconnectTimer = Timer("rtm-reconnect-timer")
            reconnectTimer.schedule(object : TimerTask() {
                override fun run() {
                    reconnectTimer.cancel()
                    reconnect()
                }
            }, 1000)
        } else if (code == 4001) {
            fireClosedEventAsync(CloseReason.REASON_MALFORMED_MESSAGE)
        } else if (code == 4003) {
            fireClosedEventAsync(CloseReason.REASON_AUTH_FAILURE)
        } else if (code == 4004) {
            // LOGOUT lets a later connect call reopen the socket through reconnect.
            state = ConnectionState.LOGOUT
            // The reason text alone decides which side is reported as having logged out.
            if (reason.isNotEmpty()) {
                fireClosedEventAsync(CloseReason.REASON_SERVER_LOGOUT)
            } else {
                fireClosedEventAsync(CloseReason.REASON_CLIENT_LOGOUT)
            }
        } else {
            fireClosedEventAsync(CloseReason.REASON_UNKNOWN)
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // Answers a server's close; OkHttp then calls onClosed with the server's code and reason.
        webSocket.close(1000, null)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Treats any socket failure as a 1000 close, so it leads to a reconnect one second later.
        onClosed(webSocket, 1000, "Failure")
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // Empty frames are dropped without counting as activity.
        if (text.isNotEmpty()) {
            // Whenever a message is received - the last message received time is reset
            lastMessageReceivedTime = System.currentTimeMillis()
            val message = RTMessage.fromJson(text)
            when (message.method) {                
                "connect" -> {
                    // Inform consumer of Session Identifier and start health timer                    
                    state = ConnectionState.HANDSHAKE
                    // Tags added while not in HANDSHAKE were only stored, so the whole set is sent
                    // here.
                    startHealthCheckTimer()
                    if (tags.size > 0) {
                        sendSubscribeMessage(tags)
                    }
                    fireConnectedEventAsync(message.params!!["session"] as String)
                }
                "ping" -> {
                    val sendTimestamp = message.params!!["timestamp"] as Double
                }
                "notify" -> {
                    // Ensure we have not received event yet
                    if (history.push(message.params!!["eventId"] as String)) {
                        // If eventId is privileged, send acknowledgement message
                        if (message.params!!["privileged"] as Boolean) {
                            // Only happens on an event's first delivery, since duplicates fail the
                            // history check above.
                            sendAckMessage(message.params!!["eventId"] as String)
                        }
                        // Each getter reads the message params on every access, so payload is
                        // serialised again each time it is read.
                        fireNotificationEventAsync(object: Notification {
                            override val type: String get() {
                                return message.params!!["type"] as String
                            }
                            override val eventId: String get() {
                                return message.params!!["eventId"] as String
                            }
                            override val payload: String get() {
                                // Gson turns the parsed payload (maps, lists, numbers as doubles)
                                // back into JSON text.
                                return JsonUtil.toJSON(message.params!!["payload"]!!)
                            }
                        })
                    }
                }
                else -> {
                    // Unknown message method
                }
            }
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // CONNECTED means the socket is open but the server has not yet answered; subscribe and
        // unsubscribe send only in HANDSHAKE.
        state = ConnectionState.CONNECTED
        sendConnectMessage()
    }

    private fun openSocket() {
        state = ConnectionState.CONNECTING
        val request = Request.Builder().let {
            it.url(options.url)
            it.configure()
            it.build()
        }
        // newWebSocket returns at once; the connection proceeds asynchronously and reports through
        // onOpen or onFailure on OkHttp's threads.
        webSocket = client.newWebSocket(request, this)
    }

    override fun connect(params: Map<String, Any>) {
        // Params are stored before the state check, so a call while CONNECTING or CONNECTED is not
        // lost: onOpen's connect message uses them.
        this.params = params
        when (state) {
            ConnectionState.DISCONNECTED -> {
                openSocket()
            }
            ConnectionState.HANDSHAKE -> {
                // In HANDSHAKE the open socket is reused and the server gets a fresh connect
                // message with the new params.
                sendConnectMessage()
            }
            ConnectionState.LOGOUT -> {
                reconnect()
            }
            else -> {
                // Ignore
            }
        }
    }

    override fun close() {
        // Does nothing if no socket was ever opened; 4004 is the code onClosed maps to LOGOUT
        // instead of a reconnect.
        webSocket?.close(4004, "Connection suspended from client")
    }

    override fun subscribe(tags: Array<out String>) {
        // Only notify server if we are yet to subscribe
        val newTags = mutableListOf<String>().apply {
            tags.forEach {
                if (!this@Client.tags.contains(it)) {
                    add(it)
                }
            }
        }
        this.tags.addAll(newTags)
        if (state == ConnectionState.HANDSHAKE) {
            sendSubscribeMessage(newTags.toList())
        }
    }

    override fun unsubscribe(tags: Array<out String>) {
        // Only inform server if a tag was previously subscribed
        val removedTags = mutableListOf<String>().apply {
            tags.forEach {
                if (this@Client.tags.contains(it)) {
                    add(it)
                }
            }
        }
        this.tags.removeAll(removedTags)
        if (state == ConnectionState.HANDSHAKE) {
            sendUnsubscribeMessage(removedTags.toList())            
        }
    }

    /* Private Message Methods */
    private fun sendConnectMessage() {
        sendMessage(RTMessage("connect", params))
    }

    private fun sendPingMessage() {
        // Carries the send time in epoch milliseconds.
        val params = mapOf("timestamp" to System.currentTimeMillis())
        sendMessage(RTMessage("ping", params))
    }

    private fun sendAckMessage(eventId: String) {
        val params = mapOf("eventId" to eventId)
        // Sent for privileged notifications the first time their eventId is seen.
        sendMessage(RTMessage("acknowledge", params))
    }

    private fun sendSubscribeMessage(tags: Iterable<String>) {
        val params = mapOf("tags" to tags)
        sendMessage(RTMessage("subscribe", params))
    }

    private fun sendUnsubscribeMessage(tags: Iterable<String>) {
        val params = mapOf("tags" to tags)
        sendMessage(RTMessage("unsubscribe", params))
    }

    private fun sendMessage(message: RTMessage) {
        val json = message.toJsonString()
        // Requires openSocket to have run; OkHttp queues the text and returns without waiting for
        // delivery.
        webSocket!!.send(json)
    }
}
