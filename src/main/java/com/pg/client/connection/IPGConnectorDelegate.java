package com.pg.client.connection;

import common.Message;

import java.util.Map;

/**
 * Receives what happens on a PGConnector's game server connection. Calls come from the
 * connector's own threads.
 */
public interface IPGConnectorDelegate {

	/** The socket to <code>host</code> (resolved to <code>ip</code>) is open. */
	void connectionSuccessforServer(String host, String ip);

	/** Lets the app replace the server addresses (name to host) before connecting. */
	Map<String, String> getDomainsFromApp(Map<String, String> domains);

	/** A message from the server; <code>msgSize</code> is its size on the wire in bytes. */
	void handleMessage(Message message, int msgSize);

	/** The server's answer to the handshake; statusCode 0 means accepted. */
	void handshakeResponseStatus(boolean success, int statusCode);

	void log(String logMessage);

	void log(String message, Throwable t);

	/** One of the PGConnector STATUS_ values, with the server's status code or 0. */
	void updateConnectionStatus(int status, int statusDetail);
}
