/*
 * Turns PGConnector callbacks into app connection states for one listener and keeps at most one
 * connector referenced at a time. initiatePGConnection creates a connector behind a
 * PGConnectorDelegateProxy. The connector, the proxy and isLoginSent are changed under the
 * instance lock, and they are cleared both by terminateConnector and by a failed or ended
 * connection, so the next initiate call can start over. After an accepted handshake the login is
 * sent on the current connector, and each status code is mapped to a ConnectionState, logged to
 * KibanaSliderLogger where it applies, and passed to ConnectionStateNotifier. A separate
 * RTMClient, made once, carries realtime notifications to NotificationMessageCenter.
 */
package com.ralvetro.gameserver.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brabelio.rtms.client.CloseReason;
import com.brabelio.rtms.client.LogEntry;
import com.brabelio.rtms.client.Notification;
import com.brabelio.rtms.client.RTMClient;
import com.brabelio.rtms.client.RTMClientListener;
import com.brabelio.rtms.client.RTMOptions;

import com.pg.client.connection.IPGConnectorDelegate;
import com.pg.client.connection.PGConnector;
import com.ralvetro.bridge.ConnectionStateListener;
import com.ralvetro.bridge.ConnectionStateNotifier;
import com.ralvetro.bridge.NotificationMessageCenter;
import com.ralvetro.kibana.KibanaSliderLogger;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;

import asynctask.AsyncTaskLog;
import common.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Opens the one game server connection of the app: connects to the server that SliderAuthorize
 * names, logs in with its SSO token, reports each state to the listener and hands the server's
 * messages to NotificationMessageCenter.
 */
public class PGConnectionOpener implements IPGConnectorDelegate {

    private static final String TAG = "##SG gameserver";
    /**
     * Made lazily by getInstance under the class lock.
     */
    private static PGConnectionOpener instance;

    /**
     * initiatePGConnection reports CONNECTING, and handshakeResponseStatus reports
     * HANDSHAKE_FAILED. updateConnectionStatus maps PGConnector codes to CONNECTED, LOGGED_IN,
     * LOGIN_FAILED and CONNECTION_FAILED, and maps any other code to DISCONNECTED, which
     * terminateConnector also reports.
     */
    public enum ConnectionState {
        CONNECTING, CONNECTED, HANDSHAKE_FAILED, LOGGED_IN, LOGIN_FAILED, CONNECTION_FAILED, DISCONNECTED
    }

    /** True from the login request until the connection ends or is terminated. */
    public volatile boolean isLoginSent;
    /**
     * Set and cleared by rtmListener; connectRTMSServer returns early while it is true.
     */
    public volatile boolean isRTMSServerConnected;

    /**
     * Null when no connection is open or opening; initiatePGConnection will not start a new one
     * while it is set.
     */
    private PGConnector connector;
    /**
     * Kept alongside the connector so that terminateConnector can redirect that connector's
     * callbacks.
     */
    private PGConnectorDelegateProxy proxy;
    private ConnectionStateListener listener;
    /**
     * Set by initiatePGConnection and never cleared here. connectRTMSServer and the message
     * callbacks read it, so they expect an earlier initiatePGConnection call.
     */
    private Context context;

    /** Destination of a terminated connector's proxy: its late callbacks go nowhere. */
    private static final IPGConnectorDelegate CLOSED = new IPGConnectorDelegate() {
        public void connectionSuccessforServer(String host, String ip) { }
        // Returns the given map rather than null, because the connector's thread reads the host
        // from whatever this returns.
        public Map<String, String> getDomainsFromApp(Map<String, String> domains) { return domains; }
        public void handleMessage(Message message, int msgSize) { }
        public void handshakeResponseStatus(boolean success, int statusCode) { }
        public void log(String logMessage) { }
        public void log(String message, Throwable t) { }
        public void updateConnectionStatus(int status, int statusDetail) { }
    };

    private PGConnectionOpener() {
    }

    public static synchronized PGConnectionOpener getInstance() {
        if (instance == null) {
            instance = new PGConnectionOpener();
        }
        return instance;
    }

    /**
     * Connects to the game server of the stored SliderAuthorize unless a connection is already
     * open or opening; nothing happens without a SliderAuthorize.
     */
    public void initiatePGConnection(ConnectionStateListener listener, Context context) {
        SliderAuthorize authorize = PGConnectionUtils.getInstance(context).getSliderAuthorize();
        PGConnector opened;
        synchronized (this) {
            // A call made while a connector exists returns at once and ignores the new listener,
            // so only one connection is open or opening.
            if (connector != null || authorize == null) {
                return;
            }
            this.listener = listener;
            this.context = context;
            // Set before connecting, so isLoginSent already reads true while the socket opens.
            isLoginSent = true;
            proxy = new PGConnectorDelegateProxy(this);
            connector = new PGConnector(proxy);
            // Copied to a local so that connect runs outside the lock on this exact connector,
            // even if terminateConnector clears the field meanwhile.
            opened = connector;
        }
        AsyncTaskLog.log(TAG, "connecting to " + authorize.getSliderGameServerIP() + ":" + authorize.getSliderGameServerPort());
        // Sent before connect starts the background thread, so CONNECTING precedes any state that
        // thread reports.
        ConnectionStateNotifier.notifyConnectionState(listener, ConnectionState.CONNECTING);
        try {
            // The port string is parsed here, so a non-numeric port never starts a connection.
            opened.connect(authorize.getSliderGameServerIP(), Integer.parseInt(authorize.getSliderGameServerPort()));
        } catch (NumberFormatException e) {
            log("Game server port is not a number", e);
            // Reported like a failed socket; going through updateConnectionStatus also clears the
            // connector, so a later call can retry.
            updateConnectionStatus(PGConnector.STATUS_CONNECTION_FAILED, 0);
        }
    }

    /**
     * Closes the connection and reports DISCONNECTED; a later initiatePGConnection opens a new one.
     */
    public void terminateConnector() {
        PGConnector closing;
        PGConnectorDelegateProxy closingProxy;
        synchronized (this) {
            closing = connector;
            closingProxy = proxy;
            // Cleared under the lock before disconnecting, so initiatePGConnection may start a new
            // connector right away.
            connector = null;
            proxy = null;
            isLoginSent = false;
        }
        // Nothing was open, so no DISCONNECTED is reported.
        if (closing == null) {
            return;
        }
        // The proxy is redirected before disconnect. The STATUS_DISCONNECTED that PGConnector's
        // thread sends after the socket closes then lands in CLOSED instead of clearing a newer
        // connector.
        closingProxy.replaceDestination(CLOSED);
        closing.disconnect();
        // Reported here directly, because the connector's own DISCONNECTED now goes to CLOSED.
        ConnectionStateNotifier.notifyConnectionState(listener, ConnectionState.DISCONNECTED);
    }

    /** Tag and notification type of the realtime server's win/loss notifications. */
    public static final String RTMS_WIN_LOSS_TAG = "WIN_LOSS";

    /** The realtime message client; made by the first connectRTMSServer that has a server URL. */
    private RTMClient rtmClient;

    /**
     * Keeps isRTMSServerConnected in step with the client and forwards notifications using the
     * context saved by initiatePGConnection.
     */
    private final RTMClientListener rtmListener = new RTMClientListener() {
        @Override
        public void onConnected(RTMClient client, String sessionId) {
            isRTMSServerConnected = true;
            log("RTMS connected, session " + sessionId);
        }

        @Override
        public void onClosed(RTMClient client, CloseReason reason) {
            isRTMSServerConnected = false;
            log("RTMS closed: " + reason);
        }

        @Override
        public void onNotification(RTMClient client, Notification notification) {
            NotificationMessageCenter.getInstance(context).messageFromRTMS(notification);
        }

        @Override
        public void onLog(RTMClient client, LogEntry entry) {
            log(entry.getMessage());
        }
    };

    /**
     * Connects to the realtime message server that SliderAuthorize names, with the session's
     * token, account, brand, product and channel, and subscribes to win/loss notifications. A
     * call while the client connects or is connected changes nothing.
     */
    public synchronized void connectRTMSServer() {
        SliderAuthorize authorize = PGConnectionUtils.getInstance(context).getSliderAuthorize();
        // Returns early when already connected, when there is no SliderAuthorize, or when the RTMS
        // URL is null or empty.
        if (isRTMSServerConnected || authorize == null || TextUtils.isEmpty(authorize.getRtmsServerURL())) {
            return;
        }
        // The client and its WIN_LOSS subscription are made once. Later calls reuse them and only
        // connect again, even if the URL has changed since.
        if (rtmClient == null) {
            rtmClient = RTMClient.CREATOR.create(new RTMOptions(authorize.getRtmsServerURL()), rtmListener);
            rtmClient.subscribe(new String[]{RTMS_WIN_LOSS_TAG});
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ssoToken", authorize.getSsoSecureToken());
        params.put("accountName", authorize.getAccountName());
        params.put("brandId", authorize.getBrand());
        params.put("productId", authorize.getRtmsInvokerProduct());
        params.put("channelId", authorize.getGameChannel());
        // Null values are dropped so that only present fields are sent; for example, a missing
        // channel leaves four keys.
        params.values().removeIf(Objects::isNull);
        rtmClient.connect(params);
    }

    @Override
    public void connectionSuccessforServer(String host, String ip) {
        AsyncTaskLog.log(TAG, "connected to " + host + " (" + ip + ")");
    }

    @Override
    public Map<String, String> getDomainsFromApp(Map<String, String> domains) {
        return domains;
    }

    @Override
    public void handleMessage(Message message, int msgSize) {
        // The message's own number is passed as the request tag.
        NotificationMessageCenter.getInstance(context).messageFromGameServer(message, message.getMsgNumber());
    }

    @Override
    public void handshakeResponseStatus(boolean success, int statusCode) {
        PGConnector current;
        synchronized (this) {
            // Read under the lock; if a terminate happened meanwhile, current is null and the
            // login is skipped.
            current = connector;
        }
        if (!success) {
            log("Handshake refused with status " + statusCode);
            ConnectionStateNotifier.notifyConnectionState(listener, ConnectionState.HANDSHAKE_FAILED);
        } else if (current != null) {
            // The login is sent here after an accepted handshake (status 0), using the SSO token
            // from PGConnectionUtils.
            current.login(PGConnectionUtils.getInstance(context).getSSOToken());
        }
    }

    @Override
    public void log(String logMessage) {
        AsyncTaskLog.log(TAG, logMessage);
    }

    @Override
    public void log(String message, Throwable t) {
        // Errors that carry a throwable go to the Android log, not to AsyncTaskLog.
        Log.e(TAG, message, t);
    }

    @Override
    public void updateConnectionStatus(int status, int statusDetail) {
        // Looked up on every call, though only the two login cases hand it to KibanaSliderLogger.
        SliderAuthorize authorize = PGConnectionUtils.getInstance(context).getSliderAuthorize();
        ConnectionState state;
        switch (status) {
            case PGConnector.STATUS_CONNECTED:
                KibanaSliderLogger.getInstance().logPGConnectionSocketStatus(true);
                state = ConnectionState.CONNECTED;
                break;
            case PGConnector.STATUS_LOGGED_IN:
                KibanaSliderLogger.getInstance().logLoginSuccess(authorize);
                state = ConnectionState.LOGGED_IN;
                break;
            case PGConnector.STATUS_LOGIN_FAILED:
                KibanaSliderLogger.getInstance().logLoginFailure(authorize);
                state = ConnectionState.LOGIN_FAILED;
                break;
            case PGConnector.STATUS_CONNECTION_FAILED:
                KibanaSliderLogger.getInstance().logPGConnectionSocketStatus(false);
                state = ConnectionState.CONNECTION_FAILED;
                break;
            // STATUS_DISCONNECTED and any unlisted code map to DISCONNECTED, with no Kibana entry.
            default:
                state = ConnectionState.DISCONNECTED;
                break;
        }
        // A failed login keeps the connector, so the socket stays open and initiatePGConnection
        // still refuses to start a new one.
        if (state == ConnectionState.CONNECTION_FAILED || state == ConnectionState.DISCONNECTED) {
            // The connection is over: a later initiatePGConnection opens a new one.
            synchronized (this) {
                connector = null;
                proxy = null;
                isLoginSent = false;
            }
        }
        // Notified outside the lock and after the fields are cleared, so a listener reacting to
        // DISCONNECTED can call initiatePGConnection at once.
        ConnectionStateNotifier.notifyConnectionState(listener, state);
    }
}
