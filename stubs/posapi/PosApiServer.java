/*
 * Stand-in for the POS API (the account service that com.pos.gvc.gvclibrary logs in against).
 * POST /api/login {token, language}: a token added with addAccount opens a session, any other gets
 * 403 {errorCode: 600}. GET /api/profile with header x-session-id: the session's profile, or 403
 * {errorCode: 655}. GET /post_login: a page whose buttons return a MESSAGE through PosApp.postMessage.
 * For a session: GET /api/tac gives the terms set with setTerms, POST /api/tac/accept records the
 * acceptance, POST /api/settings keeps the settings it is sent.
 */
package posapi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PosApiServer {

	public static class Account {
		public String userId, username, playerName, currency, country, region;
		public double balance;
		/** The code a login of this account answers with (0: nothing pending). */
		public int loginCode;
	}

	private final HttpServer server;
	private final Map<String, Account> accounts = new ConcurrentHashMap<>();
	private final Map<String, Account> sessions = new ConcurrentHashMap<>();
	private volatile String terms = "";
	/** The sessions whose user accepted the terms, and the settings each session stored. */
	public final Map<String, Boolean> accepted = new ConcurrentHashMap<>();
	public final Map<String, String> settings = new ConcurrentHashMap<>();

	/** Listens on 127.0.0.1:port (0 = any free port). */
	public static PosApiServer start(int port) throws IOException {
		return new PosApiServer(port);
	}

	private PosApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/login", this::login);
		server.createContext("/api/profile", this::profile);
		server.createContext("/post_login", this::postLogin);
		server.createContext("/api/tac", this::terms);
		server.createContext("/api/settings", this::settings);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public Account addAccount(String token, String username, String playerName, double balance,
			String currency, String country, String region) {
		Account a = new Account();
		a.userId = "u" + (accounts.size() + 1);
		a.username = username;
		a.playerName = playerName;
		a.balance = balance;
		a.currency = currency;
		a.country = country;
		a.region = region;
		accounts.put(token, a);
		return a;
	}

	private void login(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) {
			send(ex, 405, "application/json", error(405, "POST only"));
			return;
		}
		String token = null;
		try {
			JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
			token = body.has("token") ? body.get("token").getAsString() : null;
		} catch (RuntimeException e) {
			send(ex, 400, "application/json", error(400, "bad request body"));
			return;
		}
		Account a = token == null ? null : accounts.get(token);
		if (a == null) {
			send(ex, 403, "application/json", error(600, "unknown token"));
			return;
		}
		String sessionId = UUID.randomUUID().toString();
		sessions.put(sessionId, a);
		JsonObject r = new JsonObject();
		r.addProperty("code", a.loginCode);
		r.addProperty("userId", a.userId);
		r.addProperty("username", a.username);
		r.addProperty("sessionId", sessionId);
		r.addProperty("region", a.region);
		// The access id the client sends in its "x-...-accessId" header.
		ex.getRequestHeaders().forEach((name, values) -> {
			if (name.toLowerCase().endsWith("-accessid")) r.addProperty("accessId", values.get(0));
		});
		r.addProperty("currency", a.currency);
		r.addProperty("country", a.country);
		send(ex, 200, "application/json; charset=utf-8", r.toString());
	}

	private void profile(HttpExchange ex) throws IOException {
		String sessionId = ex.getRequestHeaders().getFirst("x-session-id");
		Account a = sessionId == null ? null : sessions.get(sessionId);
		if (a == null) {
			send(ex, 403, "application/json", error(655, "no session"));
			return;
		}
		JsonObject r = new JsonObject();
		r.addProperty("playerName", a.playerName);
		r.addProperty("playerId", "p-" + a.userId);
		r.addProperty("balance", a.balance);
		send(ex, 200, "application/json; charset=utf-8", r.toString());
	}

	public void setTerms(String text) {
		terms = text;
	}

	private void terms(HttpExchange ex) throws IOException {
		String sessionId = ex.getRequestHeaders().getFirst("x-session-id");
		if (sessionId == null || !sessions.containsKey(sessionId)) {
			send(ex, 403, "application/json", error(655, "no session"));
			return;
		}
		JsonObject r = new JsonObject();
		if (ex.getRequestURI().getPath().endsWith("/accept")) {
			accepted.put(sessionId, true);
			r.addProperty("accepted", true);
		} else {
			r.addProperty("content", terms);
		}
		send(ex, 200, "application/json; charset=utf-8", r.toString());
	}

	private void settings(HttpExchange ex) throws IOException {
		String sessionId = ex.getRequestHeaders().getFirst("x-session-id");
		if (sessionId == null || !sessions.containsKey(sessionId)) {
			send(ex, 403, "application/json", error(655, "no session"));
			return;
		}
		settings.put(sessionId, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		JsonObject r = new JsonObject();
		r.addProperty("saved", true);
		send(ex, 200, "application/json; charset=utf-8", r.toString());
	}

	private void postLogin(HttpExchange ex) throws IOException {
		String sessionId = ex.getRequestHeaders().getFirst("x-session-id");
		Account a = sessionId == null ? null : sessions.get(sessionId);
		String who = a == null ? "guest" : a.playerName;
		send(ex, 200, "text/html; charset=utf-8", "<html><body><p>Welcome, " + who + "</p>"
				+ "<button onclick='PosApp.postMessage(100)'>Log in again</button>"
				+ "<button onclick='PosApp.postMessage(200)'>Load profile</button>"
				+ "<button onclick='PosApp.postMessage(400)'>Done</button></body></html>");
	}

	private static String error(int code, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("errorCode", code);
		r.addProperty("message", message);
		return r.toString();
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
