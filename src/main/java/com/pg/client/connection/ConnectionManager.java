package com.pg.client.connection;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import common.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The socket of one game server connection. Each frame is one line of JSON with an "op" field:
 * "handshake", "login" or "message"; a message frame from the server carries the session domain,
 * the message's class name in "type" and the message itself in "body".
 */
public class ConnectionManager {

	public static final int CONNECT_TIMEOUT_MS = 10000;

	/**
	 * A message bound for one session domain of the server, as the Timer holds it.
	 */
	public static class PrivilegedPacket {
		private final int domain;
		private final Message message;

		public PrivilegedPacket(int domain, Message message) {
			this.domain = domain;
			this.message = message;
		}

		public int getDomain() {
			return domain;
		}

		public Message getMessage() {
			return message;
		}
	}

	private final Gson gson = new Gson();
	private Socket socket;
	private BufferedReader reader;
	private Writer writer;

	public void open(String host, int port) throws IOException {
		socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
		reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
	}

	public String getIp() {
		return socket.getInetAddress().getHostAddress();
	}

	/**
	 * Blocks until the next line arrives; null once the server closed the connection.
	 */
	public String readLine() throws IOException {
		return reader.readLine();
	}

	public synchronized void write(JsonObject frame) throws IOException {
		writer.write(frame.toString());
		writer.write('\n');
		writer.flush();
	}

	/**
	 * Builds the message of a message frame: the class its type names when that is a Message,
	 * otherwise a plain Message.
	 */
	public Message decode(JsonObject frame) {
		Class<? extends Message> type = Message.class;
		if (frame.has("type")) {
			try {
				Class<?> named = Class.forName(frame.get("type").getAsString());
				if (Message.class.isAssignableFrom(named)) {
					type = named.asSubclass(Message.class);
				}
			} catch (ClassNotFoundException e) {
				PGConnector.appendToDelegateLog("Unknown message type " + frame.get("type"), PGConnector.INFO_LOG_LEVEL);
			}
		}
		return gson.fromJson(frame.get("body"), type);
	}

	public static JsonObject parse(String line) {
		return JsonParser.parseString(line).getAsJsonObject();
	}

	public void close() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			PGConnector.appendToDelegateLog("Exception in ConnectionManager::close() ", e);
		}
	}
}
