package com.pg.client.connection;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import common.Message;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Client side of the game server connection. connect opens the socket on a thread of its own,
 * sends the handshake and then reads the server's frames until the connection ends; every event
 * goes to the delegate.
 */
public class PGConnector {

	public static final int INFO_LOG_LEVEL = 0;
	public static final int ERROR_LOG_LEVEL = 1;

	public static final int STATUS_CONNECTED = 1;
	public static final int STATUS_DISCONNECTED = 2;
	public static final int STATUS_CONNECTION_FAILED = 3;
	public static final int STATUS_LOGGED_IN = 4;
	public static final int STATUS_LOGIN_FAILED = 5;

	/** Key of the game server's host in the domains map handed to getDomainsFromApp. */
	public static final String GAME_SERVER_DOMAIN = "gameserver";
	public static final int PROTOCOL_VERSION = 1;

	private static final String TAG = "PGConnector";
	/** Delegate of the newest connector; the timers and job threads log through it. */
	private static volatile IPGConnectorDelegate logDelegate;

	private final IPGConnectorDelegate delegate;
	private final ConnectionManager connection = new ConnectionManager();
	private volatile boolean closed;

	public PGConnector(IPGConnectorDelegate delegate) {
		this.delegate = delegate;
		logDelegate = delegate;
	}

	public static void appendToDelegateLog(String message, Throwable t) {
		IPGConnectorDelegate d = logDelegate;
		if (d != null) {
			d.log(message, t);
		} else {
			Log.e(TAG, message, t);
		}
	}

	public static void appendToDelegateLog(String message, int logLevel) {
		IPGConnectorDelegate d = logDelegate;
		if (d != null) {
			d.log(message);
		} else if (logLevel == ERROR_LOG_LEVEL) {
			Log.e(TAG, message);
		} else {
			Log.i(TAG, message);
		}
	}

	/**
	 * Opens the connection to host:port in the background. A refused or failed connection is
	 * reported as STATUS_CONNECTION_FAILED, an ended one as STATUS_DISCONNECTED.
	 */
	public void connect(final String host, final int port) {
		new Thread("PGConnector " + host + ":" + port) {
			public void run() {
				Map<String, String> domains = new HashMap<String, String>();
				domains.put(GAME_SERVER_DOMAIN, host);
				String server = delegate.getDomainsFromApp(domains).get(GAME_SERVER_DOMAIN);
				try {
					connection.open(server, port);
				} catch (IOException | IllegalArgumentException e) {
					if (!closed) {
						delegate.log("Connection to " + server + ":" + port + " failed", e);
						delegate.updateConnectionStatus(STATUS_CONNECTION_FAILED, 0);
					}
					return;
				}
				if (closed) {
					connection.close();
					return;
				}
				delegate.connectionSuccessforServer(server, connection.getIp());
				delegate.updateConnectionStatus(STATUS_CONNECTED, 0);
				try {
					JsonObject handshake = new JsonObject();
					handshake.addProperty("op", "handshake");
					handshake.addProperty("version", PROTOCOL_VERSION);
					connection.write(handshake);
					String line;
					while ((line = connection.readLine()) != null) {
						receive(line);
					}
				} catch (IOException e) {
					if (!closed) {
						delegate.log("Connection to " + server + " lost", e);
					}
				}
				connection.close();
				delegate.updateConnectionStatus(STATUS_DISCONNECTED, 0);
			}
		}.start();
	}

	private void receive(String line) {
		JsonObject frame;
		try {
			frame = ConnectionManager.parse(line);
		} catch (JsonParseException | IllegalStateException e) {
			delegate.log("Unreadable frame from server: " + line);
			return;
		}
		String op = frame.has("op") ? frame.get("op").getAsString() : "";
		int status = frame.has("status") ? frame.get("status").getAsInt() : 0;
		switch (op) {
			case "handshake":
				delegate.handshakeResponseStatus(status == 0, status);
				break;
			case "login":
				delegate.updateConnectionStatus(status == 0 ? STATUS_LOGGED_IN : STATUS_LOGIN_FAILED, status);
				break;
			case "message":
				Message message = connection.decode(frame);
				delegate.handleMessage(message, line.getBytes(StandardCharsets.UTF_8).length);
				break;
			default:
				delegate.log("Unknown frame from server: " + line);
		}
	}

	/**
	 * Sends the login with the player's SSO token; the answer comes as STATUS_LOGGED_IN or
	 * STATUS_LOGIN_FAILED.
	 */
	public void login(String ssoToken) {
		JsonObject login = new JsonObject();
		login.addProperty("op", "login");
		login.addProperty("ssoToken", ssoToken);
		try {
			connection.write(login);
		} catch (IOException e) {
			delegate.log("Login could not be sent", e);
		}
	}

	/** Closes the connection; the connector is not used again. */
	public void disconnect() {
		closed = true;
		connection.close();
	}
}
