/*
 * STAND-IN for the game server that com.pg.client.connection.PGConnector talks to. The game server
 * is not rebuilt: this one speaks the client's exchange (one JSON object a line) and nothing more.
 * {"op":"handshake","version":1} gets status 0 (another version: 426). {"op":"login","ssoToken":t}
 * gets status 0 and a peerId for a token added with addPlayer, 401 for any other; any other frame
 * gets {"op":"error","status":400}. broadcast pushes a message frame (domain 0, a Message class
 * name and its JSON body) to every logged-in client.
 */
package com.pg.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GameServerStub {

	private final ServerSocket serverSocket;
	private final Set<String> players = ConcurrentHashMap.newKeySet();
	private final Set<Client> loggedIn = ConcurrentHashMap.newKeySet();
	private final List<String> received = Collections.synchronizedList(new ArrayList<>());
	private int nextPeerId = 1;

	/** Listens on 127.0.0.1:port (0 = any free port). */
	public static GameServerStub start(int port) throws IOException {
		return new GameServerStub(port);
	}

	private GameServerStub(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(this::acceptLoop, "GameServerStub");
		accept.setDaemon(true);
		accept.start();
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	public void addPlayer(String ssoToken) {
		players.add(ssoToken);
	}

	/** Every line received from any client, oldest first. */
	public List<String> getReceived() {
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}

	/** Sends a message of the given class name and JSON body to every logged-in client. */
	public void broadcast(String type, String bodyJson) {
		for (Client c : loggedIn) {
			JsonObject frame = new JsonObject();
			frame.addProperty("op", "message");
			frame.addProperty("domain", 0);
			frame.addProperty("type", type);
			frame.add("body", JsonParser.parseString(bodyJson));
			c.send(frame);
		}
	}

	public void stop() throws IOException {
		serverSocket.close();
		for (Client c : loggedIn) {
			c.close();
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				Thread t = new Thread(new Client(socket), "GameServerStub client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private class Client implements Runnable {
		private final Socket socket;
		private Writer out;
		private int peerId;

		Client(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				String line;
				while ((line = in.readLine()) != null) {
					received.add(line);
					handle(JsonParser.parseString(line).getAsJsonObject());
				}
			} catch (IOException | RuntimeException e) {
				// the client went away or sent something that is not a JSON object
			} finally {
				loggedIn.remove(this);
				close();
			}
		}

		private void handle(JsonObject frame) {
			String op = frame.has("op") ? frame.get("op").getAsString() : "";
			JsonObject reply = new JsonObject();
			reply.addProperty("op", op);
			switch (op) {
				case "handshake":
					reply.addProperty("status", frame.has("version") && frame.get("version").getAsInt() == 1 ? 0 : 426);
					break;
				case "login":
					String token = frame.has("ssoToken") && !frame.get("ssoToken").isJsonNull() ? frame.get("ssoToken").getAsString() : null;
					if (token != null && players.contains(token)) {
						synchronized (GameServerStub.this) {
							peerId = nextPeerId++;
						}
						loggedIn.add(this);
						reply.addProperty("status", 0);
						reply.addProperty("peerId", peerId);
					} else {
						reply.addProperty("status", 401);
					}
					break;
				default:
					reply.addProperty("op", "error");
					reply.addProperty("status", 400);
			}
			send(reply);
		}

		synchronized void send(JsonObject frame) {
			try {
				out.write(frame.toString());
				out.write('\n');
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}
}
